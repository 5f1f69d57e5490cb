// Stand-in for PayU CheckoutPro's ErrorResponse: why a checkout could not start.
package com.payu.base.models

class ErrorResponse(private val message: String?) {
    fun getErrorMessage(): String? = message
}
