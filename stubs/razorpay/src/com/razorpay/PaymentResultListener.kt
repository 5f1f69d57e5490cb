// Stand-in for Razorpay's PaymentResultListener: the activity that opens a checkout is told how it ended.
package com.razorpay

interface PaymentResultListener {
    fun onPaymentSuccess(razorpayPaymentID: String)
    fun onPaymentError(code: Int, response: String)
}
