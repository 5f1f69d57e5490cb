/*
 * Tests buying plans, with the gateway result set through test flags on the PayU and Razorpay
 * checkout classes. openPlan logs in user 1 with a chosen stored phone and e-mail, opens the plan
 * list and taps a plan; the later steps tap views in the latest dialog. After each purchase
 * attempt the test checks the subscription list with mySubscriptions and whether paid movie 49
 * plays. It also checks that an active plan blocks another purchase and shows as expired once the
 * backend clock moves past its term. The referral test checks code validation, the discounted
 * total and the checks on the contact fields.
 */
package com.dalveren.profile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.AppTest
import com.dalveren.R
import com.dalveren.ui.list.MySubscribedPlanActivity
import com.dalveren.ui.list.PlanListActivity
import com.dalveren.ui.player.PlayerActivity
import com.dalveren.ui.videoInformation.VideoDetailActivity
import com.dalveren.utils.MySharedPref
import com.payu.checkoutpro.PayUCheckoutPro
import com.razorpay.Checkout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Texts of the TextViews under [v], in layout order. */
fun texts(v: View): List<String> = when (v) {
    is TextView -> listOf(v.text.toString())
    is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

class SubscriptionTest : AppTest() {

    /**
     * All of these helpers act on the latest dialog, so they must be called after the tap that
     * opens it.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()
    private fun tap(id: Int) = dialog().findViewById<View>(id).performClick()
    private fun type(id: Int, text: String) = dialog().findViewById<EditText>(id).setText(text)
    private fun waitToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    /** Opens the plans as Asha with the stored phone and e-mail given, and taps plan [index]. */
    private fun openPlan(index: Int, phone: String = "9876543210", email: String = "asha@example.com"): Activity {
        loginAs("1")
        MySharedPref.put("mobile_number", phone)
        MySharedPref.put("emailid", email)
        val plans = Robolectric.buildActivity(PlanListActivity::class.java).setup().get()
        val list = plans.findViewById<RecyclerView>(R.id.planList)
        waitFor { list.adapter?.itemCount == 3 && list.childCount > 1 }
        list.getChildAt(index).performClick()
        return plans
    }

    private fun mySubscriptions(): List<String> {
        // Resets toasts so the wait ends either on rows or on this screen's own toast. With no
        // subscriptions it returns an empty list.
        ShadowToast.reset()
        val a = Robolectric.buildActivity(MySubscribedPlanActivity::class.java).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.rv_watchlist)
        waitFor { list.childCount > 0 || ShadowToast.getTextOfLatestToast() != null }
        return texts(list)
    }

    /** Whether Play on the paid movie 49 starts the player (else the screen asks to subscribe). */
    private fun paidMoviePlays(): Boolean {
        val intent = Intent(app, VideoDetailActivity::class.java).putExtra("videoid", "49")
        val detail = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.tvMbSize).text.startsWith("Size") }
        detail.findViewById<View>(R.id.llPlay).performClick()
        return shadowOf(detail).nextStartedActivity?.component?.className == PlayerActivity::class.java.name
    }

    /**
     * Waits for the activation message, taps OK and expects the plans screen to finish.
     */
    private fun congratulated(plans: Activity) {
        waitFor { (dialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text == "Subscription activated" }
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { plans.isFinishing }
    }

    @Test
    fun aPlanIsBoughtThroughPayUOnlyWhenTheGatewayPays() {
        openPlan(0)
        // Plan 0 costs 199.0; the label has two spaces after the colon.
        assertEquals("Your total amount is:  \u20B9199.0/-", dialog().findViewById<TextView>(R.id.total_amount).text.toString())
        tap(R.id.proceed)
        tap(R.id.payumoney)
        // By default the gateway reports failure, and no subscription may be recorded.
        waitToast("Payment failed, no subscription was made")
        assertEquals(listOf<String>(), mySubscriptions())
        assertEquals("You have not subscribed to any plan yet", ShadowToast.getTextOfLatestToast())
        assertFalse(paidMoviePlays())

        // The flag is set on the class, so it lasts beyond this test. The finally block turns it
        // off even when the purchase fails, so other tests see a failing gateway again.
        PayUCheckoutPro.payForTests = true
        try {
            val plans = openPlan(0)
            tap(R.id.proceed)
            tap(R.id.payumoney)
            congratulated(plans)
        } finally {
            PayUCheckoutPro.payForTests = false
        }
        val mine = mySubscriptions()
        // Row text item 0 holds plan name and amount, and item 2 holds the status.
        assertEquals("Plan name : Monthly\nPaid : \u20b9 199.0", mine[0])
        assertEquals("Status : Active", mine[2])
        assertTrue(paidMoviePlays())

        // once subscribed, the list marks the plan and refuses another purchase
        val plans = Robolectric.buildActivity(PlanListActivity::class.java).setup().get()
        val list = plans.findViewById<RecyclerView>(R.id.planList)
        waitFor { list.adapter?.itemCount == 3 && list.childCount > 1 }
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.tvSubscribed).visibility)
        // Tapping a different plan is also refused while the bought one is active.
        list.getChildAt(1).performClick()
        assertEquals("You've already subscribed the plan", ShadowToast.getTextOfLatestToast())

        val now = System.currentTimeMillis()
        // 31 × 86,400,000 ms moves the backend clock 31 days ahead, which makes the monthly plan
        // expired.
        backend.clock = { now + 31 * 86_400_000L }
        assertEquals("Status : Expired", mySubscriptions()[2])
    }

    @Test
    fun referralCodeLowersTheAmountAndMissingContactsAreAskedForBeforeRazorpay() {
        openPlan(1, phone = "")
        val total = dialog().findViewById<TextView>(R.id.total_amount)
        type(R.id.edtReferralCode, "NOPE99")
        tap(R.id.btn_submit)
        waitToast("Invalid referral code")
        // A rejected code leaves plan 1's full price of 499.0.
        assertEquals("Your total amount is:  \u20B9499.0/-", total.text.toString())
        // Lower case is accepted. The code takes a tenth off: 499.0 − 49.9 = 449.1.
        type(R.id.edtReferralCode, "ravi10")
        tap(R.id.btn_submit)
        waitFor { total.text.toString() == "Your final amount is:  \u20B9449.1/-" }
        tap(R.id.proceed)
        // One field, edtMobileNo, asks for whichever contact is missing. A five-digit number is
        // rejected.
        type(R.id.edtMobileNo, "98765")
        tap(R.id.proceed)
        assertEquals("Please enter valid mobile number", ShadowToast.getTextOfLatestToast())
        type(R.id.edtMobileNo, "9876543210")
        tap(R.id.proceed)
        tap(R.id.razorpay)
        // The failure toast includes the checkout's PAYMENT_FAILED code.
        waitToast("Payment failed: ${Checkout.PAYMENT_FAILED} No payment was made")

        Checkout.payForTests = true
        try {
            val plans = openPlan(1, email = "")
            type(R.id.edtReferralCode, "RAVI10")
            tap(R.id.btn_submit)
            waitToast("Referral code applied")
            tap(R.id.proceed)
            // Here the e-mail is missing, so the same field must hold a valid address.
            type(R.id.edtMobileNo, "asha@")
            tap(R.id.proceed)
            assertEquals("Please enter valid email id", ShadowToast.getTextOfLatestToast())
            type(R.id.edtMobileNo, "asha@example.com")
            tap(R.id.proceed)
            tap(R.id.razorpay)
            congratulated(plans)
        } finally {
            Checkout.payForTests = false
        }
        // The recorded amount is the discounted 449.1.
        assertEquals("Plan name : Quarterly\nPaid : \u20b9 449.1", mySubscriptions()[0])
    }
}
