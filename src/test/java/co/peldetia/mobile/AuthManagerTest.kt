/*
 * Checks sign-up and PIP authentication against the stub server, which setUp starts before each
 * test under Robolectric. The sign-up test checks the user stored in preferences and the FCM token
 * the server received. It also checks the biometric token another device reads back. The PIP test
 * checks that a wrong PIP fails with the server's message and that the right one then succeeds.
 */
package co.peldetia.mobile

import co.peldetia.mobile.TestSupport.OtherDevice
import co.peldetia.mobile.TestSupport.PIP
import co.peldetia.mobile.TestSupport.app
import co.peldetia.mobile.TestSupport.authManager
import co.peldetia.mobile.TestSupport.await
import co.peldetia.mobile.TestSupport.awaitError
import co.peldetia.mobile.TestSupport.newPhone
import co.peldetia.mobile.TestSupport.signUp
import co.peldetia.mobile.TestSupport.startServer
import co.peldetia.mobile.components.exceptions.ServerException
import co.peldetia.mobile.helpers.PrefsHelper
import co.peldetia.mobile.managers.network.requests.QueryRequest
import co.peldetia.stubs.FaceCamera
import co.peldetia.stubs.YodoServer
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthManagerTest {

    @Before
    fun setUp() = startServer()

    @Test
    fun signUpRegistersTheUserWithTheServer() {
        val phone = newPhone()
        val user = signUp(phone)

        assertNotNull(user.userId)
        assertEquals("0", user.balance)
        assertEquals(user, PrefsHelper.user)
        assertEquals(FirebaseInstanceId.getInstance().token, YodoServer.fcmToken(phone))
        // The face template captured at sign-up must be what another device receives as this
        // user's biometric token.
        assertEquals(FaceCamera.capture(), OtherDevice.request(QueryRequest(user, QueryRequest.BIOMETRIC)).biometricToken)
    }

    @Test
    fun aWrongPipReachesTheCallerAsTheServersError() {
        signUp()
        val auth = authManager()

        // 9999 is taken not to be the test PIP. The server's refusal reaches the caller as a
        // ServerException carrying the localized wrong-PIP text.
        val error = awaitError(auth.authenticate("9999"))
        assertTrue(error is ServerException)
        assertEquals(app.getString(R.string.error_pip_wrong), error.message)

        // The same manager still authenticates after a failure, and the successful PIP is then
        // stored on its user.
        assertEquals("AU00", await(auth.authenticate(PIP)).code)
        assertEquals(PIP, auth.user!!.pip)
    }
}
