/*
 * Loads subscription plans from the server into a one-column list and walks the user through
 * paying for the chosen plan with PayU Checkout Pro or Razorpay. Tapping a plan stores its id, a
 * new transaction id and the amount, then opens a dialog where a referral code can reprice the
 * amount before proceeding. Proceeding checks the phone and email read from shared preferences,
 * asks for a missing one, and offers the two gateways. PayU has its hashes computed by the server,
 * which also returns a subscribe id, final amount and transaction id, and each gateway outcome
 * that is handled is sent back through wsTakeSubscribe. Mutable fields carry this state from step
 * to step, so the order plan tap, dialogs, gateway, callbacks matters.
 */
package com.dalveren.ui.list

import android.app.Activity
import android.app.UiModeManager
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.payu.base.models.ErrorResponse
import com.payu.base.models.PayUPaymentParams
import com.payu.checkoutpro.PayUCheckoutPro
import com.payu.ui.model.listeners.PayUCheckoutProListener
import com.payu.ui.model.listeners.PayUHashGenerationListener
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import com.galnebex.utils.AppHelper
import com.dalveren.R
import com.dalveren.adapter.NewSubscriptionAdapter
import com.dalveren.custom.GridSpacingItemDecoration
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.Checksum.ChecksumData
import com.dalveren.network.response.PaymentMediumResponse
import com.dalveren.network.response.ResPlanList
import com.dalveren.network.response.ResponseStatusMessage
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogNoInternetConnection
import com.dalveren.utils.toast
import java.util.Random
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implementing the adapter's click callback and Razorpay's PaymentResultListener makes both plan
 * taps and Razorpay results arrive at this activity.
 */
class PlanListActivity : FragmentActivity(), NewSubscriptionAdapter.onClick, PaymentResultListener {

    /**
     * Holds the selected plan id, set in clickOn and sent as plan_id to the referral, checksum and
     * subscribe calls.
     */
    var mPaymentId = ""
    /**
     * Read from shared preferences in onCreate; used only in the PayU user credential.
     */
    var useriD = ""
    /**
     * Empty until a checksum response succeeds; sent unchanged in wsTakeSubscribe, so a Razorpay
     * payment reports whatever value it holds at that moment.
     */
    var SUBSCRIBE_ID = ""

    /**
     * One progress dialog shared by every request; the hide calls dereference its dialog with !!,
     * so they depend on show having run earlier in the same flow.
     */
    private var customProgressDialog = CustomProgressDialog()
    /**
     * Last checksum returned by the server for PayU; empty until generateHash gets a successful
     * response.
     */
    var hashGeneratedFromServer = ""
    var referral_code = ""
    /**
     * Orientation is forced by UI mode: landscape when the device reports television mode,
     * portrait otherwise.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan_list)
        val manager = getSystemService(UI_MODE_SERVICE) as UiModeManager
        // runs on tv
        if (manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        }
        findViewById<ImageView>(R.id.imgHeaderBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvHeaderTitle).text = "Subscription Plan"
        // Must run before any getString call. Phone stays nullable, which is why later checks use
        // isNullOrEmpty, while email and name are forced non-null.
        MySharedPref.init(this)
        phone = MySharedPref.getString("mobile_number", "")
        email = MySharedPref.getString("emailid", "")!!
        firstname = MySharedPref.getString("name", "")!!
        println("ygtrh$email")
        println("uyghjk$phone")
        useriD = MySharedPref.getString("user_id", "")!!
        // The plan request starts only after the user id has been read from preferences.
        wsPlanList()
    }


    /**
     * Set in clickOn with ".0" appended, e.g. "499" becomes "499.0", then may be replaced by the
     * referral response or the checksum response; Razorpay parses it with toFloat.
     */
    var amount: String = ""
    /**
     * Created in clickOn and overwritten by the paymentId of a successful checksum response.
     */
    var txnid: String = ""
    var phone: String? = ""
    var prodname: String = "products"
    var firstname: String = ""
    var email: String = ""
    var merchantId: String = "YOUR_MERCHANT_ID"

    /**
     * Used only as the prefix of the PayU user credential "key:userId"; the key handed to PayU
     * itself is merchantkeyProduction.
     */
    var merchantkey: String = "YOUR_MERCHANT_KEY"
    var merchantkeyProduction: String = "YOUR_PRODUCTION_MERCHANT_KEY"
    var salt: String = "YOUR_SALT"


    /**
     * Each call builds a new dialog. It stores its total label in total_amount so that a later
     * referral response can rewrite the shown amount in place.
     */
    fun dialogPaymentMode() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_payment_medium, null)
        builder.setView(dialogView)
        // Create the alert dialog using the builder
        val alertDialog = builder.create()
        // The referral code is read from this field.
        val edtamount = dialogView.findViewById<EditText>(R.id.edtReferralCode)
        val btn_submit = dialogView.findViewById<TextView>(R.id.btn_submit)
        total_amount = dialogView.findViewById<TextView>(R.id.total_amount)
        total_amount.text = "Your total amount is:  \u20B9$amount/-"


        val close = dialogView.findViewById<TextView>(R.id.close)
        val proceed = dialogView.findViewById<TextView>(R.id.proceed)


        btn_submit.setOnClickListener {
            // Only an empty field is rejected; spaces alone pass this check and are then trimmed
            // to an empty code.
            if (edtamount.getText().toString().isEmpty()) {
                Toast.makeText(this, "Please Enter Referral Code", Toast.LENGTH_SHORT).show()
            } else {
                referral_code = edtamount.getText().toString().trim()
                println("tyhjk$referral_code")

                RefferalCodeSetup()
            }

        }



        // The dialog closes first. The phone must be exactly 10 characters, with no digit check,
        // and the email must be non-empty; the first failing check opens its own prompt, and only
        // when both pass is the gateway choice shown.
        proceed.setOnClickListener {
            alertDialog.dismiss()

            if (phone.isNullOrEmpty() || phone!!.length != 10) {
                dialogNoNumber()
            } else if (email.isEmpty()) {
                dialogNoEmailId()
            } else {
                dialogChoosePaymentGateway()
            }

        }

        close.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    /**
     * Prompts for a mobile number when the stored one is missing or not 10 characters long. A
     * valid entry replaces phone and goes straight to the gateway choice without checking email
     * again.
     */
    fun dialogNoNumber() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_no_number_subscribe, null)
        builder.setView(dialogView)
        val alertDialog = builder.create()
        val edtMobileNo = dialogView.findViewById<EditText>(R.id.edtMobileNo)
        val close = dialogView.findViewById<TextView>(R.id.close)
        val proceed = dialogView.findViewById<TextView>(R.id.proceed)
        proceed.setOnClickListener {
            if (edtMobileNo.text.toString().isEmpty()) {
                toast(this, "Please enter mobile number")
            } else {
                // Only the outer whitespace and control characters are trimmed, so "98765 4321"
                // counts as 10 characters and is accepted.
                if (edtMobileNo.text.toString().trim { it <= ' ' }.length != 10) {
                    toast(this, "Please enter valid mobile number")
                } else {
                    phone = edtMobileNo.text.toString().trim { it <= ' ' }
                    alertDialog.dismiss()
                    dialogChoosePaymentGateway()
                }
            }
        }
        close.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Prompts for an email address when none is stored. The trimmed input is accepted only when
     * AppHelper.isValidEmail returns true, then replaces email and opens the gateway choice.
     */
    fun dialogNoEmailId() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_no_emailid_subscribe, null)
        builder.setView(dialogView)
        val alertDialog = builder.create()
        val edtMobileNo = dialogView.findViewById<EditText>(R.id.edtMobileNo)
        val close = dialogView.findViewById<TextView>(R.id.close)
        val proceed = dialogView.findViewById<TextView>(R.id.proceed)
        proceed.setOnClickListener {
            if (edtMobileNo.text.toString().isEmpty()) {
                toast(this, "Please enter email id")
            } else {
                if (!AppHelper.isValidEmail(edtMobileNo.text.toString().trim { it <= ' ' })) {
                    toast(this, "Please enter valid email id")
                } else {
                    email = edtMobileNo.text.toString().trim { it <= ' ' }
                    println("tyhjk$email")
                    alertDialog.dismiss()
                    dialogChoosePaymentGateway()
                }
            }
        }
        close.setOnClickListener { alertDialog.dismiss() }
        alertDialog.show()
    }

    /**
     * Each option starts its gateway before dismissing this dialog; the result comes back later
     * through that gateway's callbacks.
     */
    fun dialogChoosePaymentGateway() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_for_payment_gateway, null)
        builder.setView(dialogView)
        val alertDialog = builder.create()
        val payumoney = dialogView.findViewById<RelativeLayout>(R.id.payumoney)
        val razorpay = dialogView.findViewById<RelativeLayout>(R.id.razorpay)
        payumoney.setOnClickListener {
            startPayPro()
            alertDialog.dismiss()
        }
        razorpay.setOnClickListener {
            startPayment()
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    /*will call web service for plan list*/
    fun wsPlanList() {
        // Exceptions thrown while building or queuing the call are caught below, while the network
        // result arrives in the callbacks. Success needs STATUS to equal exactly "SUCCESS";
        // otherwise the server message is shown, or the HTTP reason if the body has none.
        try {
            customProgressDialog.show(this, "Please wait...")
            val api = MyApi(this)
            val user_id = MySharedPref.getString("user_id")!!
            val call = api.requestSubscriptionplanlist(user_id = user_id)
            call!!.enqueue(object : Callback<ResPlanList?> {
                override fun onResponse(call: Call<ResPlanList?>, response: Response<ResPlanList?>) {
                    val responseOnline = response.isSuccessful
                    val responseLists = response.body()
                    customProgressDialog.dialog!!.hide()
                    val STATUS = responseLists?.sTATUS
                    val MESSAGE = responseLists?.mESSAGE
                    if (STATUS == "SUCCESS") {
                        val ResPlan = responseLists?.plan
                        // Plans are handed to the list only on success, so setPlanList's !! is
                        // reached only when the body carried a plan list or a null one.
                        setPlanList(ResPlan)
                    } else {
                        toast(this@PlanListActivity, MESSAGE ?: response.message())
                    }
                }

                override fun onFailure(call: Call<ResPlanList?>, t: Throwable) {
                    toast(this@PlanListActivity, t.message ?: t.toString())
                    customProgressDialog.dialog!!.hide()
                }
            })
        } catch (e: NoConnectivityException) {
            customProgressDialog.dialog!!.hide()
            showDialogNoInternetConnection(this, e.message!!)
        } catch (e: Exception) {
            customProgressDialog.dialog!!.hide()
            showDialogNoInternetConnection(this, "Check your internet connection or restart your application")
        }
    }

    /*will call web service to record the subscription payment*/
    fun wsTakeSubscribe(response: String, status: String) {
        // Reports a gateway outcome: status is "success" or "failure" and response is the raw
        // gateway payload, which for Razorpay is just the payment id. A "SUCCESS" reply opens the
        // closing dialog, and any other reply only shows a toast.
        try {
            customProgressDialog.show(this, "Please wait...\nDo not press back button")
            val api = MyApi(this)
            val user_id = MySharedPref.getString("user_id")!!
            val call = api.take_subscribe(
                user_id = user_id,
                plan_id = mPaymentId,
                status = status,
                subscribe_id = SUBSCRIBE_ID,
                response = response.toString()
            )
            call!!.enqueue(object : Callback<ResponseStatusMessage?> {
                override fun onResponse(call: Call<ResponseStatusMessage?>, response: Response<ResponseStatusMessage?>) {
                    val responseOnline = response.isSuccessful
                    val responseLists = response.body()
                    customProgressDialog.dialog!!.hide()
                    val STATUS = responseLists?.STATUS
                    val MESSAGE = responseLists?.MESSAGE
                    if (STATUS == "SUCCESS") {
                        showDialogSuccess(MESSAGE)
                    } else {
                        toast(this@PlanListActivity, MESSAGE ?: response.message())
                    }
                }

                override fun onFailure(call: Call<ResponseStatusMessage?>, t: Throwable) {
                    toast(this@PlanListActivity, t.message ?: t.toString())
                    customProgressDialog.dialog!!.hide()
                }
            })
        } catch (e: NoConnectivityException) {
            customProgressDialog.dialog!!.hide()
            showDialogNoInternetConnection(this, e.message!!)
        } catch (e: Exception) {
            customProgressDialog.dialog!!.hide()
            showDialogNoInternetConnection(this, "Check your internet connection or restart your application")
        }
    }

    /**
     * Not cancelable, so the Ok button is the only way out, and it finishes the activity.
     */
    private fun showDialogSuccess(MESSAGE: String?) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Congratulations")
        builder.setMessage(MESSAGE)
        builder.setPositiveButton("Ok") { dialog, which -> finish() }
        val alert = builder.create()
        alert.setCancelable(false)
        alert.show()
    }






    /**
     * The list uses a single column. planlist!! throws if the list is null, and the click listener
     * is set on the adapter after it is attached.
     */
    private fun setPlanList(planlist: List<ResPlanList.Plan>?) {
        findViewById<RecyclerView>(R.id.planList).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.planList).layoutManager = GridLayoutManager(this, 1)
        findViewById<RecyclerView>(R.id.planList).addItemDecoration(GridSpacingItemDecoration(1, 15, false))
        val mAdapter = NewSubscriptionAdapter(this, planlist!!)
        findViewById<RecyclerView>(R.id.planList).adapter = mAdapter
        mAdapter.setClickListner(this)
    }

    /**
     * Random().nextInt(1000) gives 0 to 999, so 1 to 1000 is added to the current milliseconds,
     * e.g. 5000 plus 41 plus 1 gives "5042". The amount gets ".0" appended before the dialog reads
     * it.
     */
    override fun clickOn(planId: String, price: String) {
        mPaymentId = planId
        txnid = ((System.currentTimeMillis() + Random().nextInt(1000) + 1).toString())
        amount = price + ".0"
        dialogPaymentMode()
    }

    /**
     * Builds production PayU parameters from the current amount, txnid, phone, name and email
     * fields. No hash is computed here; PayU asks for hashes through generateHash.
     */
    fun startPayPro() {

        println("ihygtrjkl" + email)
        println("njbhythujk" + firstname)
        toast(this, "Please do not press any key... Connecting to payment gateway")
        val checkoutPayment = PayUPaymentParams.Builder()
            .setAmount(amount)
            .setIsProduction(true)
            .setKey(merchantkeyProduction)
            .setProductInfo(prodname)
            .setPhone(phone)
            .setTransactionId(txnid)
            .setFirstName(firstname)
            .setEmail(email)
            .setSurl("https://payuresponse.firebaseapp.com/success")
            .setFurl("https://payuresponse.firebaseapp.com/failure")
            .setUserCredential("$merchantkey:$useriD")
            .build()

        PayUCheckoutPro.open(this,
            checkoutPayment,
            object : PayUCheckoutProListener {
                override fun onPaymentSuccess(response: Any) {
                    // Both lookups assume the response is a Map; a different type would throw a
                    // ClassCastException.
                    val payUResponse = response as HashMap<*, *>?
                    val payuResponse = (response as Map<*, *>)["payuResponse"]
                    val merchantResponse = (response as Map<*, *>)["merchantResponse"]
                    Log.e("Payu response ", payuResponse.toString())
                    // Only the "payuResponse" entry is forwarded to the server as the payload.
                    wsTakeSubscribe(payuResponse.toString(), "success")
                }

                override fun onPaymentFailure(response: Any) {
                    val payUResponse = response as HashMap<*, *>?
                    val payuResponse = (response as Map<*, *>)["payuResponse"]
                    val merchantResponse = (response as Map<*, *>)["merchantResponse"]
                    Log.e("Payu response fail ", payuResponse.toString())
                    // A failed payment is still recorded on the server, with status "failure".
                    wsTakeSubscribe(payuResponse.toString(), "failure")

                }

                // A cancel sends nothing to the server and closes no dialog.
                override fun onPaymentCancel(isTxnInitiated: Boolean) {}
                // Falls back to the some_error_occurred string when PayU gives no message; the
                // error is only logged and the progress dialog hidden.
                override fun onError(errorResponse: ErrorResponse) {
                    val errorMessage: String
                    errorMessage = if (errorResponse.getErrorMessage() != null && errorResponse.getErrorMessage()!!.length > 0) errorResponse.getErrorMessage()!! else resources.getString(R.string.some_error_occurred)
                    customProgressDialog?.dialog?.hide()
                    Log.e("error payu ", errorMessage)
                }

                override fun setWebViewProperties(webView: WebView, bank: Any?) {}
                // PayU passes hashString and hashName. If either key is missing, the listener is
                // never called back. The server computes the checksum and also returns the
                // subscribe id, payable amount and transaction id, which replace the local fields.
                override fun generateHash(valueMap: HashMap<String, String>, hashGenerationListener: PayUHashGenerationListener) {
                    if (valueMap.containsKey("hashString") && valueMap.containsKey("hashName")) {
                        val hashData = valueMap["hashString"]
                        val hashName = valueMap["hashName"]
                        try {
                            customProgressDialog.show(this@PlanListActivity, "Please wait...\nDo not press back button")
                            val api = MyApi(this@PlanListActivity)
                            val user_id = MySharedPref.getString("user_id")!!
                            val call = api.checkSum(
                                user_id = user_id,
                                plan_id = mPaymentId,
                                txnid = txnid,
                                hash_string = hashData!!,
                                amount = amount
                            )

                            call!!.enqueue(object : Callback<ChecksumData?> {
                                override fun onResponse(call: Call<ChecksumData?>, response: Response<ChecksumData?>) {
                                    val responseOnline = response.isSuccessful
                                    val responseLists = response.body()
                                    customProgressDialog.dialog!!.hide()
                                    // This reply is compared with "Success" in mixed case, unlike
                                    // the "SUCCESS" used by the other endpoints.
                                    if (responseLists != null && responseLists.sTATUS == "Success") {
                                        SUBSCRIBE_ID = responseLists.subscribe_id.toString()
                                        hashGeneratedFromServer = responseLists.checksum.toString()
                                        amount = responseLists.payAmount
                                        txnid = responseLists.paymentId

                                        // With an empty checksum nothing is returned to PayU's
                                        // listener. Otherwise the hash is returned under the name
                                        // PayU asked for.
                                        if (!TextUtils.isEmpty(hashGeneratedFromServer)) {
                                            val dataMap = HashMap<String, String?>()
                                            dataMap[hashName!!] = hashGeneratedFromServer
                                            hashGenerationListener.onHashGenerated(dataMap)
                                        }
                                    } else {
                                        toast(this@PlanListActivity, "Server is not working,please try after some time or contact to admin")
                                    }
                                }

                                override fun onFailure(call: Call<ChecksumData?>, t: Throwable) {
                                    toast(this@PlanListActivity, t.message ?: t.toString())
                                    customProgressDialog.dialog!!.hide()
                                }
                            })
                        } catch (e: NoConnectivityException) {
                            customProgressDialog.dialog!!.hide()
                            showDialogNoInternetConnection(this@PlanListActivity, e.message!!)
                        } catch (e: Exception) {
                            customProgressDialog.dialog!!.hide()
                            showDialogNoInternetConnection(this@PlanListActivity, "Check your internet connection or restart your application")
                        }
                        // Runs as soon as the request is queued, so it logs the hash the field
                        // held before this response arrives.
                        Log.e("checksum ", hashGeneratedFromServer)
                    }
                }
            })
    }

    /**
     * Opens Razorpay Checkout. toFloat runs outside the try, so an amount that is not numeric
     * throws out of this method. The result arrives in onPaymentSuccess or onPaymentError.
     */
    fun startPayment() {
        val activity: Activity = this
        val co = Checkout()
        val amt = amount.toFloat()

        try {
            val options = JSONObject()
            options.put("name", "Example Media")
            options.put("description", "test Charges")
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png")
            options.put("currency", "INR")
            // The amount is sent in the currency's smallest unit, e.g. "499.0" becomes 49900.0.
            options.put("amount", amt * 100)
            val preFill = JSONObject()
            preFill.put("email", email)
            preFill.put("contact", phone)
            options.put("prefill", preFill)


            co.open(activity, options)
        } catch (e: Exception) {
            Toast.makeText(activity, "Error in payment: " + e.message, Toast.LENGTH_SHORT)
                .show()
            e.printStackTrace()
        }
    }

    /**
     * Records the payment with its id as the payload, then shows a toast. Any exception is
     * swallowed.
     */
    override fun onPaymentSuccess(razorpayPaymentID: String) {
        try {
            wsTakeSubscribe(razorpayPaymentID, "success")
            Toast.makeText(this, "Payment Successful: $razorpayPaymentID", Toast.LENGTH_SHORT)
                .show()

        } catch (e: Exception) {
        }
    }

    /**
     * A Razorpay error only shows a toast and is not reported to the server.
     */
    override fun onPaymentError(code: Int, response: String) {
        try {
            Toast.makeText(this, "Payment failed: $code $response", Toast.LENGTH_SHORT)
                .show()
        } catch (e: Exception) {
        }
    }

    /**
     * Assigned in dialogPaymentMode. RefferalCodeSetup is reached only from that dialog's button,
     * so the field is set before the referral response writes it.
     */
    lateinit var total_amount: TextView

    /**
     * Asks the server to reprice the plan with payment type "refferal" and the entered code. No
     * progress dialog is shown, and a network failure shows nothing.
     */
    fun RefferalCodeSetup() {
        try {
            val api = MyApi(this)
            val user_id = MySharedPref.getString("user_id")!!
            val call = api.payment_medium(
                user_id = user_id,
                plan_id = mPaymentId,
                payment_type = "refferal",
                referral_code = referral_code,
                amount = amount
            )
            call!!.enqueue(object : Callback<PaymentMediumResponse?> {
                override fun onResponse(call: Call<PaymentMediumResponse?>, response: Response<PaymentMediumResponse?>) {

                    val responseOnline = response.isSuccessful
                    val responseLists = response.body()
                    val STATUS = responseLists?.STATUS
                    val MESSAGE = responseLists?.MESSAGE
                    if (STATUS == "SUCCESS") {


                        if (STATUS == "SUCCESS") {
                          // On success the body and AMOUNTPAYABLE are forced non-null, and the new
                          // amount replaces the field that both gateways later charge.
                          amount=responseLists!!.AMOUNTPAYABLE!!
                            total_amount.text = "Your final amount is:  \u20B9$amount/-"


                        }
                        Toast.makeText(this@PlanListActivity, MESSAGE, Toast.LENGTH_SHORT).show()


                    }
                    else {

                        Toast.makeText(this@PlanListActivity,MESSAGE,Toast.LENGTH_SHORT).show()
                    }

                }

               override fun onFailure(call: Call<PaymentMediumResponse?>, t: Throwable) {
                }
            })
        } catch (e: NoConnectivityException) {
        } catch (e: Exception) {
            Log.e("error - > ", e.message.toString())

        }

    }

}
