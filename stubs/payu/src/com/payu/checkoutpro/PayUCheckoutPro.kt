// Stand-in for PayU CheckoutPro (billing): no payment page and no gateway. open() asks the app for the payment
// hash (so the app's own checksum call runs) and, once the hash comes back, reports the payment as failed:
// nothing is ever paid, unless a test has set payForTests.
package com.payu.checkoutpro

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.payu.base.models.ErrorResponse
import com.payu.base.models.PayUPaymentParams
import com.payu.ui.model.listeners.PayUCheckoutProListener
import com.payu.ui.model.listeners.PayUHashGenerationListener
import org.json.JSONObject
import java.util.UUID

object PayUCheckoutPro {

    /** Test-only: a test may set this so that open() reports success. Main code never sets it. */
    @JvmStatic
    var payForTests = false

    const val HASH_NAME = "payment_hash"

    fun open(activity: Activity, params: PayUPaymentParams, listener: PayUCheckoutProListener) {
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            if (params.key.isNullOrEmpty() || params.transactionId.isNullOrEmpty() || params.amount.isNullOrEmpty()) {
                listener.onError(ErrorResponse("Key, transaction id and amount are required"))
                return@post
            }
            val hashString = listOf(params.key, params.transactionId, params.amount, params.productInfo, params.firstName, params.email)
                .joinToString("|") { it ?: "" }
            val valueMap = hashMapOf("hashName" to HASH_NAME, "hashString" to hashString)
            listener.generateHash(valueMap, PayUHashGenerationListener { hashes ->
                handler.post { report(params, hashes[HASH_NAME], listener) }
            })
        }
    }

    private fun report(params: PayUPaymentParams, hash: String?, listener: PayUCheckoutProListener) {
        val paid = payForTests
        val payuResponse = JSONObject()
            .put("txnid", params.transactionId)
            .put("amount", params.amount)
            .put("hash", hash)
            .put("status", if (paid) "success" else "failure")
        if (paid) payuResponse.put("mihpayid", UUID.randomUUID().toString())
        else payuResponse.put("error_Message", "No payment was made")
        val response = hashMapOf<String, Any?>("payuResponse" to payuResponse.toString(), "merchantResponse" to null)
        if (paid) listener.onPaymentSuccess(response) else listener.onPaymentFailure(response)
    }
}
