// Stand-in for PayU CheckoutPro's PayUPaymentParams: the payment's details, set through its Builder.
package com.payu.base.models

class PayUPaymentParams private constructor(
    val amount: String?,
    val isProduction: Boolean,
    val key: String?,
    val productInfo: String?,
    val phone: String?,
    val transactionId: String?,
    val firstName: String?,
    val email: String?,
    val surl: String?,
    val furl: String?,
    val userCredential: String?
) {
    class Builder {
        private var amount: String? = null
        private var isProduction = false
        private var key: String? = null
        private var productInfo: String? = null
        private var phone: String? = null
        private var transactionId: String? = null
        private var firstName: String? = null
        private var email: String? = null
        private var surl: String? = null
        private var furl: String? = null
        private var userCredential: String? = null

        fun setAmount(amount: String?) = apply { this.amount = amount }
        fun setIsProduction(isProduction: Boolean) = apply { this.isProduction = isProduction }
        fun setKey(key: String?) = apply { this.key = key }
        fun setProductInfo(productInfo: String?) = apply { this.productInfo = productInfo }
        fun setPhone(phone: String?) = apply { this.phone = phone }
        fun setTransactionId(transactionId: String?) = apply { this.transactionId = transactionId }
        fun setFirstName(firstName: String?) = apply { this.firstName = firstName }
        fun setEmail(email: String?) = apply { this.email = email }
        fun setSurl(surl: String?) = apply { this.surl = surl }
        fun setFurl(furl: String?) = apply { this.furl = furl }
        fun setUserCredential(userCredential: String?) = apply { this.userCredential = userCredential }

        fun build() = PayUPaymentParams(
            amount, isProduction, key, productInfo, phone, transactionId, firstName, email, surl, furl, userCredential
        )
    }
}
