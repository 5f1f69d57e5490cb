// Stand-in for PayU CheckoutPro's PayUHashGenerationListener: the app hands back the hash it got from its server.
package com.payu.ui.model.listeners

fun interface PayUHashGenerationListener {
    fun onHashGenerated(map: HashMap<String, String?>)
}
