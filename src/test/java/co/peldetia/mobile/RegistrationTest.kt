/*
 * Walks registration through the splash screen, the country and currency dialogs, SMS code
 * confirmation, PIP entry and a camera capture. It runs against a started server and a
 * PhoneAuthProvider whose smsInbox holds the code sent to each number. Each helper does one step
 * and runs the looper so the next can read the screen. openRegistration must run first, since it
 * sets activity and picks Bolivia, so every number is +591 followed by one from newNationalNumber.
 * One test completes a registration and relaunches; the other provokes each refusal in turn and
 * checks where its message appears.
 */
package co.peldetia.mobile

import android.Manifest
import android.app.Activity
import android.view.MotionEvent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import co.peldetia.mobile.TestSupport.OtherDevice
import co.peldetia.mobile.TestSupport.app
import co.peldetia.mobile.TestSupport.dialogMessage
import co.peldetia.mobile.TestSupport.idle
import co.peldetia.mobile.TestSupport.shownDialog
import co.peldetia.mobile.TestSupport.snackbar
import co.peldetia.mobile.TestSupport.startServer
import co.peldetia.mobile.TestSupport.textOf
import co.peldetia.mobile.TestSupport.waitFor
import co.peldetia.mobile.helpers.PrefsHelper
import co.peldetia.mobile.ui.camera.CameraActivity
import co.peldetia.mobile.ui.main.MainActivity
import co.peldetia.mobile.ui.registration.RegistrationActivity
import co.peldetia.mobile.ui.registration.biometric.BiometricFragment
import co.peldetia.mobile.ui.registration.pip.PipFragment
import co.peldetia.mobile.ui.splash.SplashActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.auth.PhoneAuthProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Currency
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    /**
     * Set by openRegistration and read by every other helper.
     */
    private lateinit var activity: RegistrationActivity

    @Before
    fun setUp() {
        startServer()
        // Granted before each test, ahead of the capture step that opens the camera screen.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    @Test
    fun aNewUserRegistersAndTheNextLaunchGoesToMain() {
        val national = newNationalNumber()
        openRegistration()
        verifyPhone(national)
        chooseCurrency("BOB")
        next()
        enterPips("1234", "1234")
        next()
        capture()
        next()

        // The final next starts MainActivity only later, so it is polled for.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // Main is built from the exact intent that registration started.
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        idle()
        assertEquals("+591$national", textOf(main.window.decorView, R.id.tvPhone))
        assertEquals("0.00 BOB", textOf(main.window.decorView, R.id.tvBalance))
        // No auth number is left in preferences once registration completes.
        assertNull(PrefsHelper.authNumber)

        val relaunch = Robolectric.buildActivity(SplashActivity::class.java, launchIntent()).setup().get()
        idle()
        // A fresh launch of the splash screen now goes straight to main.
        assertEquals(MainActivity::class.java.name, shadowOf(relaunch).nextStartedActivity.component!!.className)
    }

    @Test
    fun refusedInputsAreShownWhereTheyAre() {
        val national = newNationalNumber()
        // The number is taken on the server before registration starts, so the final step has to
        // be refused.
        OtherDevice.register("00591$national")
        openRegistration()
        val root = activity.window.decorView

        // Empty and two-digit numbers are both refused as invalid.
        sendCode("")
        assertEquals(app.getString(R.string.error_phone_invalid), textOf(root, R.id.tvPhoneNumberError))
        sendCode("12")
        assertEquals(app.getString(R.string.error_phone_invalid), textOf(root, R.id.tvPhoneNumberError))

        // Next with no verified phone and no currency shows both errors at once.
        next()
        assertEquals(app.getString(R.string.error_phone), textOf(root, R.id.tvPhoneNumberError))
        assertEquals(app.getString(R.string.error_currency), textOf(root, R.id.tvCurrencyError))

        sendCode(national)
        // Picks 000000 unless that happens to be the real code, then 111111, so the code is sure
        // to be wrong.
        submitCode("000000".takeIf { it != PhoneAuthProvider.smsInbox["+591$national"] } ?: "111111")
        assertEquals(app.getString(R.string.error_phone_confirmation), snackbar(activity))

        submitCode(PhoneAuthProvider.smsInbox["+591$national"]!!)
        chooseCurrency("BOB")
        next()

        // A two-digit PIP fails the length check, then differing PIPs fail the match, and the
        // screen stays on the PIP step.
        enterPips("12", "12")
        next()
        assertEquals(app.getString(R.string.error_pip_length), (root.findViewById<TextInputLayout>(R.id.tilPip)).error)
        enterPips("1234", "4321")
        next()
        assertEquals(app.getString(R.string.error_pip_match), (root.findViewById<TextInputLayout>(R.id.tilConfirmPip)).error)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.flContent) is PipFragment)
        enterPips("1234", "1234")
        next()

        // Next without a capture stops at the biometric step with its error.
        next()
        assertEquals(app.getString(R.string.error_biometric), textOf(root, R.id.tvBiometricError))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.flContent) is BiometricFragment)

        capture()
        next()
        waitFor { dialogMessage() != null }
        // Only after the capture is the number refused as already registered, and no activity
        // starts.
        assertEquals(app.getString(R.string.error_user_registered), dialogMessage())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    private fun launchIntent() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    private fun openRegistration() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launchIntent()).setup().get()
        idle()
        activity = Robolectric.buildActivity(RegistrationActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        idle()
        (shownDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        // Bolivia, from the country chooser
        activity.findViewById<android.view.View>(R.id.clsCountries).performClick()
        val countries = (shownDialog() as AlertDialog).listView
        // The country list is searched for the item ending in (+591).
        val bolivia = (0 until countries.adapter.count).first { countries.adapter.getItem(it).toString().endsWith("(+591)") }
        countries.performItemClick(null, bolivia, 0)
        idle()
    }

    private fun sendCode(national: String) {
        activity.findViewById<EditText>(R.id.etPhoneNumber).setText(national)
        activity.findViewById<android.view.View>(R.id.bSendCode).performClick()
        idle()
    }

    private fun submitCode(code: String) {
        // The code dialog is the one currently shown; its positive button submits the entered
        // code.
        val dialog = shownDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.etCode)!!.setText(code)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun verifyPhone(national: String) {
        sendCode(national)
        submitCode(PhoneAuthProvider.smsInbox["+591$national"]!!)
        val sendCode = activity.findViewById<android.widget.Button>(R.id.bSendCode)
        // A confirmed phone turns the send button into a disabled validated label.
        assertEquals(app.getString(R.string.text_phone_validated), sendCode.text.toString())
        assertFalse(sendCode.isEnabled)
    }

    private fun chooseCurrency(code: String) {
        val etCurrency = activity.findViewById<EditText>(R.id.etCurrency)
        // The currency field opens its chooser on a touch release, not a click.
        etCurrency.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        idle()
        val currencies = (shownDialog() as AlertDialog).listView
        // Chooser items are Currency objects, matched by ISO code.
        val index = (0 until currencies.adapter.count).first { (currencies.adapter.getItem(it) as Currency).currencyCode == code }
        currencies.performItemClick(null, index, 0)
        idle()
        assertEquals(code, etCurrency.text.toString())
    }

    private fun next() {
        activity.findViewById<android.view.View>(R.id.acbNext).performClick()
        idle()
    }

    private fun enterPips(pip: String, confirm: String) {
        activity.findViewById<EditText>(R.id.etPip).setText(pip)
        activity.findViewById<EditText>(R.id.etConfirmPip).setText(confirm)
    }

    private fun capture() {
        activity.findViewById<android.view.View>(R.id.bCapture).performClick()
        // The capture must go out as a start for result, and the plain started-activity queue must
        // hold the same intent.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(request.intent, shadowOf(activity).nextStartedActivity)
        val camera = Robolectric.buildActivity(CameraActivity::class.java, request.intent).setup().get()
        camera.findViewById<android.view.View>(R.id.bCapture).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        // The camera's result code and intent are fed back to registration as its activity result.
        shadowOf(activity).receiveResult(request.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        idle()
    }

    companion object {
        private val numbers = AtomicInteger()

        /**
         * Each call takes the next counter value, so the first gives 60000001 and the second
         * 60000002. The counter lives in the companion, so numbers stay distinct across the tests
         * of one run.
         */
        fun newNationalNumber(): String = String.format("6%07d", numbers.incrementAndGet())
    }
}
