/*
 * Holds shared strings; EditProfileActivity compares response STATUS against KEY_SUCCESS.
 */
package com.s.oyohotelvendor.networkcalls

object Constant {
    const val APP_KEY: String = "YOUR_APP_KEY"
    const val KEY_SUCCESS: String = "SUCCESS"
}
