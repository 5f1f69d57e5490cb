package com.dalveren.account

import android.widget.EditText
import com.dalveren.AppTest
import com.dalveren.R
import com.dalveren.ui.LoginActivity
import com.dalveren.ui.dashboard.DashboardActivity
import com.dalveren.utils.MySharedPref
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {

    @Test
    fun passwordLoginOpensTheDashboardAndStoresTheUser() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.edtMobileNumberOrEmail).setText("asha@example.com")
        login.findViewById<EditText>(R.id.edtPassword).setText("asha1234")
        login.findViewById<android.view.View>(R.id.btLogin).performClick()
        waitFor { login.isFinishing }
        assertEquals(DashboardActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        assertEquals("1", MySharedPref.getString("user_id"))
    }
}
