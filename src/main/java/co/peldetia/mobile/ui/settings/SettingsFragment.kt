/*
 * Shows the settings preference screen and hands user actions to SettingsPresenter. Injection runs
 * in onAttach, the presenter attaches in onCreate, and onCreatePreferences then fills in the
 * account summary and click listeners from it. While resumed, the fragment listens for preference
 * changes: a language change restarts the app from SplashActivity, and a change to the reminder
 * key asks the presenter to clear the reminder. Logout is confirmed through a MessageDialog whose
 * positive button calls back onClick.
 */
package co.peldetia.mobile.ui.settings

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.preference.Preference

import co.peldetia.mobile.R
import co.peldetia.mobile.components.dialogs.MessageDialog
import co.peldetia.mobile.ui.splash.SplashActivity

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class SettingsFragment : SettingsContract.View(), SharedPreferences.OnSharedPreferenceChangeListener,
        MessageDialog.OnClickListener {

    private lateinit var languagesKey: String
    private lateinit var remindPipKey: String

    @Inject
    lateinit var presenter: SettingsPresenter

    override fun onAttach(context: Context) {
        // Injection must come before super.onAttach so the presenter field is set before onCreate
        // and onCreatePreferences use it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attach(this, lifecycle)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.fragment_settings)
        prepareUI()
    }

    override fun onResume() {
        super.onResume()
        // The listener is registered only between onResume and onPause, so preference changes made
        // while the fragment is paused trigger no restart; these two calls must stay paired.
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    private fun prepareUI() {
        // Keys are cached from string resources so onSharedPreferenceChanged can compare against
        // them, which relies on prepareUI having run first.
        languagesKey = getString(R.string.text_settings_languages)
        remindPipKey = getString(R.string.text_settings_pip)

        val accountPreference: Preference? = findPreference(getString(R.string.text_settings_account))
        val rateAppPreference: Preference? = findPreference(getString(R.string.text_settings_rate))
        val logoutPreference: Preference? = findPreference(getString(R.string.text_settings_logout))

        accountPreference?.summary = presenter.getAccountId()
        rateAppPreference?.setOnPreferenceClickListener { presenter.openStore() }
        logoutPreference?.setOnPreferenceClickListener {
            // Only the positive button is given this fragment as listener, so cancel never reaches
            // onClick and logout happens only after OK.
            MessageDialog.Builder(context!!)
                    .setMessage(R.string.text_settings_logout_dialog)
                    .setPositiveButton(android.R.string.ok, this)
                    .setNegativeButton(android.R.string.cancel)
                    .show(activity!!.supportFragmentManager)

            return@setOnPreferenceClickListener false
        }
    }

    override fun goToStore(uri: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    /********************************************************************************************
     * EVENTS
     ********************************************************************************************/

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            languagesKey -> {
                // Reinitialize the whole app
                val intent = Intent(activity, SplashActivity::class.java)
                // NEW_TASK together with CLEAR_TASK drops the whole back stack, so every screen is
                // rebuilt and SplashActivity applies the new language on create.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                activity!!.finish()
            }
            remindPipKey -> {
                presenter.clearPipReminder()
            }
        }
    }

    /**
     * This fragment registers itself only as the logout dialog's positive listener, so
     * responseCode is not checked.
     */
    override fun onClick(view: View, responseCode: Int) {
        presenter.clearUserData()
    }
}
