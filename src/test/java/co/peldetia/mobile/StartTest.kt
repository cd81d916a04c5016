/*
 * Follows a fresh install from the launcher intent: the splash screen forwards to registration,
 * which shows a licence dialog, and accepting it shows the phone step. Activities are built with
 * Robolectric directly, so no server is started and no user exists.
 */
package co.peldetia.mobile

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import co.peldetia.mobile.ui.registration.RegistrationActivity
import co.peldetia.mobile.ui.registration.phone.PhoneFragment
import co.peldetia.mobile.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun freshInstallShowsTheLicenceThenThePhoneStep() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Runs what the splash posted, so its next activity has been started.
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(RegistrationActivity::class.java.name, next.component!!.className)

        // Registration is built from the very intent the splash sent.
        val registration = Robolectric.buildActivity(RegistrationActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // The latest dialog is the licence.
        val licence = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(licence.isShowing)
        licence.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The phone step is found by the tag RegistrationActivity gives it.
        val fragment = registration.supportFragmentManager.findFragmentByTag(RegistrationActivity.TAG_PHONE)
        assertTrue(fragment is PhoneFragment && fragment.isVisible)
    }
}
