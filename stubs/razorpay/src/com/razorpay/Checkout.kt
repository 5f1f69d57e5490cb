// Stand-in for Razorpay's Checkout (billing): no payment page and no gateway. open() tells the activity (a
// PaymentResultListener) that the payment failed: nothing is ever paid, unless a test has set payForTests.
package com.razorpay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.util.UUID

class Checkout {

    fun open(activity: Activity, options: JSONObject) {
        val listener = activity as? PaymentResultListener ?: return
        Handler(Looper.getMainLooper()).post {
            when {
                !options.has("amount") -> listener.onPaymentError(INVALID_OPTIONS, "No amount given")
                payForTests -> listener.onPaymentSuccess("pay_" + UUID.randomUUID().toString().replace("-", ""))
                else -> listener.onPaymentError(PAYMENT_FAILED, "No payment was made")
            }
        }
    }

    companion object {
        const val PAYMENT_FAILED = 1
        const val INVALID_OPTIONS = 3

        /** Test-only: a test may set this so that open() reports success. Main code never sets it. */
        @JvmStatic
        var payForTests = false
    }
}
