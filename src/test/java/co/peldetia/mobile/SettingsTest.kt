package co.peldetia.mobile

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreferenceCompat
import co.peldetia.mobile.TestSupport.PIP
import co.peldetia.mobile.TestSupport.app
import co.peldetia.mobile.TestSupport.authManager
import co.peldetia.mobile.TestSupport.await
import co.peldetia.mobile.TestSupport.idle
import co.peldetia.mobile.TestSupport.launch
import co.peldetia.mobile.TestSupport.launchMain
import co.peldetia.mobile.TestSupport.row
import co.peldetia.mobile.TestSupport.shownDialog
import co.peldetia.mobile.TestSupport.signUp
import co.peldetia.mobile.TestSupport.startServer
import co.peldetia.mobile.helpers.PrefsHelper
import co.peldetia.mobile.ui.main.MainActivity
import co.peldetia.mobile.ui.registration.RegistrationActivity
import co.peldetia.mobile.ui.settings.SettingsFragment
import co.peldetia.mobile.ui.splash.SplashActivity
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private lateinit var main: MainActivity
    private lateinit var settings: SettingsFragment
    /**
     * Read when the test instance is built, before the test changes the default.
     */
    private val locale = Locale.getDefault()

    @Before
    fun setUp() {
        startServer()
        signUp()
        main = launchMain()
        main.findViewById<NavigationView>(R.id.nvMain).menu.performIdentifierAction(R.id.nav_settings, 0)
        idle()
        settings = main.supportFragmentManager.findFragmentByTag("TAG_SETTINGS") as SettingsFragment
    }

    @After
    fun tearDown() = Locale.setDefault(locale)

    @Test
    fun theSettingsShowTheAccountAndStoreTheChoices() {
        // The account row's summary is the signed-in user's id.
        assertEquals(authManager().user!!.userId, preference<Preference>(R.string.text_settings_account).summary)

        preference<Preference>(R.string.text_settings_rate).performClick()
        // The rate row starts a view intent on the market link of the app's package.
        val store = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=co.peldetia.mobile", store.dataString)

        // Authenticating keeps the PIP on the user, so the next steps can show that choosing a
        // lifetime clears it.
        await(authManager().authenticate(PIP))
        assertEquals(PIP, authManager().user!!.pip)
        choose(R.string.text_settings_pip, "4 hours")
        // The "4 hours" entry is stored as 4.
        assertEquals(4L, PrefsHelper.pipLifetime)
        assertNull(authManager().user!!.pip)

        // Tapping the switch makes the tips visible.
        preference<SwitchPreferenceCompat>(R.string.text_settings_tips).performClick()
        assertTrue(PrefsHelper.isTipVisible())

        // Choosing Español stores "es" and restarts the app from SplashActivity in a new, cleared
        // task while the main activity finishes.
        choose(R.string.text_settings_languages, "Español")
        assertEquals("es", PrefsHelper.language)
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        assertTrue(main.isFinishing)
        // Launching again follows the app to the main screen, whose title is now Spanish.
        assertEquals("Inicio", (launch() as MainActivity).supportActionBar!!.title)
        assertEquals("es", Locale.getDefault().language)
    }

    @Test
    fun logoutClearsThePreferencesAndEndsAtTheStart() {
        // Logout first asks for confirmation in a dialog, and only its positive button signs the
        // user out.
        preference<Preference>(R.string.text_settings_logout).performClick()
        idle()
        (shownDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        assertNull(PrefsHelper.user)
        assertNull(authManager().user)
        // Signing out leaves no stored or cached user and sends the app to SplashActivity, so a
        // fresh launch ends at registration.
        assertEquals(SplashActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertTrue(launch() is RegistrationActivity)
    }

    /**
     * The !! makes a missing key fail at the lookup itself.
     */
    private fun <T : Preference> preference(key: Int): T = settings.findPreference(app.getString(key))!!

    /** Taps the row of the list preference [key] and picks [entry] in the dialog it opens. */
    private fun choose(key: Int, entry: String) {
        // The list's adapter implements PreferencePositionCallback, which maps the key to the
        // row's adapter position.
        val position = (settings.listView.adapter as PreferenceGroup.PreferencePositionCallback)
                .getPreferenceAdapterPosition(app.getString(key))
        // row lays the list out at 480 by 800 so the view holder at that position exists.
        row(settings.listView, position).itemView.performClick()
        idle()
        val list = (shownDialog() as AlertDialog).listView
        // first throws when no entry has that text, so a renamed entry fails here.
        val index = (0 until list.count).first { list.adapter.getItem(it) == entry }
        // The click passes the row's view, index and id, as a real tap on the list would.
        list.performItemClick(list.adapter.getView(index, null, list), index, list.adapter.getItemId(index))
        idle()
    }
}
