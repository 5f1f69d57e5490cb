/*
 * Holds shared string keys as compile-time constants; each value equals its constant's name
 * without the KEY_ prefix, for example KEY_MESSAGE is "MESSAGE".
 */
package com.dalveren.utils

object Constant {
    const val ADID = "ADID"

    const val KEY_APP_KEY = "APP_KEY"
    const val KEY_MESSAGE = "MESSAGE"
    const val KEY_SUCCESS = "SUCCESS"
    const val KEY_FAILURE = "FAILURE"
    const val KEY_CLASS = "CLASS"
    const val KEY_ADDRESS = "ADDRESS"
    const val KEY_MOBILE = "MOBILE"
    const val KEY_PHONE = "PHONE"
    const val KEY_NAME = "NAME"
    const val KEY_OTP = "OTP"
    const val KEY_STATUS = "STATUS"
}
