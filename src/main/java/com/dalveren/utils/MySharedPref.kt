/*
 * Wraps one SharedPreferences file, named after the app's package and opened in private mode, with
 * typed get and put helpers and key constants. init must run before any other call, or the !! on
 * mSharedPref throws NullPointerException.
 */
package com.dalveren.utils

import android.content.Context
import android.content.SharedPreferences

object MySharedPref {
    private var mSharedPref: SharedPreferences? = null
    const val REGISTRATION = "registration"
    const val IS_LOGIN = "islogin"

    const val DETAIL_STATUS = "detail_status"

    const val USER_ID = "user_id"
    const val NAME = "name"
    const val PROFILE_IMAGE = "profile_image"
    const val ACCOUNT_TYPE = "account_type"
    const val ISCOUNTRY = "ISCOUNTRY"

    const val EMAIL_ID = "emailid"

    const val MOBILE_NUMBER = "mobile_number"
    const val CART_COUNT = "cartcount"

    const val FIRST_TIME_SIGNUP = "FIRST_TIME_SIGNUP"


    const val GENREID = "GENREID"



    fun init(context: Context) {
        // Only the first init opens the file; later calls keep it, whatever context they pass.
        if (mSharedPref == null)
            mSharedPref = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    }

    fun getString(key: String?, defValue: String? = ""): String? {
        return mSharedPref!!.getString(key, defValue)
    }

    fun put(key: String?, value: String?) {
        val editor = mSharedPref!!.edit()
        editor.putString(key, value)
        // commit writes synchronously, so the value is stored on disk when put returns.
        editor.commit()
    }

    fun getBoolean(key: String?, defValue: Boolean = false): Boolean {
        return mSharedPref!!.getBoolean(key, defValue)
    }

    fun put(key: String?, value: Boolean) {
        val editor = mSharedPref!!.edit()
        editor.putBoolean(key, value)
        editor.commit()
    }

    fun getInt(key: String?, defValue: Int = 0): Int {
        return mSharedPref!!.getInt(key, defValue)
    }

    fun put(key: String?, value: Int?) {
        val editor = mSharedPref!!.edit()
        // A null value fails at value!! with NullPointerException before anything is written.
        editor.putInt(key, value!!).commit()
    }

}
