package co.peldetia.mobile

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.widget.EditText
import co.peldetia.mobile.TestSupport.PIP
import co.peldetia.mobile.TestSupport.app
import co.peldetia.mobile.TestSupport.authManager
import co.peldetia.mobile.TestSupport.await
import co.peldetia.mobile.TestSupport.awaitError
import co.peldetia.mobile.TestSupport.close
import co.peldetia.mobile.TestSupport.dialogMessage
import co.peldetia.mobile.TestSupport.held
import co.peldetia.mobile.TestSupport.idle
import co.peldetia.mobile.TestSupport.launchMain
import co.peldetia.mobile.TestSupport.signUp
import co.peldetia.mobile.TestSupport.startServer
import co.peldetia.mobile.TestSupport.waitFor
import co.peldetia.mobile.ui.camera.CameraActivity
import co.peldetia.mobile.ui.home.HomeFragment
import co.peldetia.mobile.ui.main.MainActivity
import co.peldetia.stubs.FaceCamera
import com.google.android.material.navigation.NavigationView
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

@RunWith(RobolectricTestRunner::class)
class ResetPipTest {

    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        startServer()
        signUp()
        main = launchMain()
        open()
    }

    /**
     * FaceCamera holds one face for the whole JVM, and signUp stores the template of the face
     * shown, so leaving "stranger" here would give the next test's user the stranger's face.
     */
    @After
    fun tearDown() = FaceCamera.showFace("owner")

    @Test
    fun thePipIsChangedWithTheCurrentOne() {
        // With all three fields empty the error lands on the current-PIP field, so that field is
        // checked before the others.
        fill("", "", "")
        click(R.id.bResetPip)
        assertEquals(app.getString(R.string.error_pip), error(R.id.tilCurrentPip))
        // "12" is too short, so the length error shows there even though the new PIPs also differ.
        fill("12", "5678", "5679")
        click(R.id.bResetPip)
        assertEquals(app.getString(R.string.error_pip_length), error(R.id.tilCurrentPip))
        // Once the current PIP is well formed its error is cleared, and "56" trips the length
        // check on the new-PIP field.
        fill(PIP, "56", "56")
        click(R.id.bResetPip)
        assertNull(error(R.id.tilCurrentPip))
        assertEquals(app.getString(R.string.error_pip_length), error(R.id.tilPip))
        // Two well-formed PIPs that differ by one digit fail only on the confirmation field.
        fill(PIP, "5678", "5679")
        click(R.id.bResetPip)
        assertEquals(app.getString(R.string.error_pip_match), error(R.id.tilConfirmPip))

        // "9999" passes every local check, so the refusal comes from the server and shows in a
        // dialog; waitFor keeps idling until that answer arrives over HTTP.
        fill("9999", "5678", "5678")
        click(R.id.bResetPip)
        waitFor { dialogMessage() == app.getString(R.string.error_pip_wrong) }

        fill(PIP, "5678", "5678")
        click(R.id.bResetPip)
        // Success puts HomeFragment back into flContent.
        waitFor { main.supportFragmentManager.findFragmentById(R.id.flContent) is HomeFragment }
        // The old PIP must now be refused and 5678 accepted.
        assertPip("5678", refused = PIP)

        // Leaving while the PIP is changed leaves nothing to run on the closed screen
        open()
        // The current PIP is 5678 after the change above.
        fill("5678", "4321", "4321")
        // held keeps the request on the io scheduler until release, so the screen is destroyed
        // before the answer runs; held then rethrows anything the subscriptions left unhandled.
        held { release ->
            click(R.id.bResetPip)
            close(main)
            release()
        }
    }

    @Test
    fun aForgottenPipIsRecoveredWithTheFaceAndNotWithAnother() {
        // The stranger's capture is refused, so the PIP stays PIP and 4321 is refused.
        recover("4321", face = "stranger")
        assertPip(PIP, refused = "4321")

        // The first call granted the camera permission, so this time asked is false and no request
        // is waited for.
        recover("4321", face = "owner")
        waitFor { main.supportFragmentManager.findFragmentById(R.id.flContent) is HomeFragment }
        assertPip("4321", refused = PIP)
    }

    private fun open() {
        main.findViewById<NavigationView>(R.id.nvMain).menu.performIdentifierAction(R.id.nav_reset_pip, 0)
        idle()
    }

    private fun recover(newPip: String, face: String) {
        // Read before the tap, since the first recovery grants the permission for the rest of the
        // test.
        val asked = main.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
        // The current field is left empty, and only the new PIP and its confirmation are filled.
        fill("", newPip, newPip)
        click(R.id.bForgotPip)

        if (asked) {
            // The camera permission is asked for the first time, then granted
            waitFor { shadowOf(main).lastRequestedPermission != null }
            val request = shadowOf(main).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
            // Granting in the shadow application changes what checkSelfPermission returns; the
            // activity's result callback is then delivered here by hand with the same request
            // code.
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        }
        // The capture, beside the permission's own request when there was one
        val started = mutableListOf<ShadowActivity.IntentForResult>()
        waitFor {
            // Drains every started-for-result intent into started, since the queue hands each one
            // out once and the permission's own request may be among them; generateSequence stops
            // at the first null.
            generateSequence { shadowOf(main).nextStartedActivityForResult }.forEach { started += it }
            started.any { it.intent.component?.className == CameraActivity::class.java.name }
        }
        // single also fails if the capture was started more than once.
        val capture = started.single { it.intent.component?.className == CameraActivity::class.java.name }
        // Set before the camera activity is built, so its capture sees this face.
        FaceCamera.showFace(face)
        val camera = Robolectric.buildActivity(CameraActivity::class.java, capture.intent).setup().get()
        camera.findViewById<android.view.View>(R.id.bCapture).performClick()
        // Only "owner" matches the template signUp stored, because that was the face shown when
        // the user was created.
        assertEquals(if (face == "owner") Activity.RESULT_OK else Activity.RESULT_CANCELED, shadowOf(camera).resultCode)
        // Hands the camera's result code and data to the main activity, as the system would
        // deliver them.
        shadowOf(main).receiveResult(capture.intent, shadowOf(camera).resultCode, shadowOf(camera).resultIntent)
        idle()
    }

    private fun fill(current: String, new: String, confirm: String) {
        main.findViewById<EditText>(R.id.etCurrentPip).setText(current)
        main.findViewById<EditText>(R.id.etPip).setText(new)
        main.findViewById<EditText>(R.id.etConfirmPip).setText(confirm)
    }

    private fun click(id: Int) {
        main.findViewById<android.view.View>(id).performClick()
        idle()
    }

    /**
     * Null when the field shows no error.
     */
    private fun error(id: Int) = main.findViewById<TextInputLayout>(id).error?.toString()

    private fun assertPip(pip: String, refused: String) {
        // The refused PIP must fail with the wrong-PIP text; await then throws if the accepted PIP
        // fails.
        assertEquals(app.getString(R.string.error_pip_wrong), awaitError(authManager().authenticate(refused)).message)
        await(authManager().authenticate(pip))
    }
}
