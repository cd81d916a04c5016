/*
 * Keeps the app's session, registration values and settings in the default shared preferences,
 * reached through the application context on every access. Writes use apply, so they are stored in
 * the background. The user is kept as Gson JSON. Settings values use keys taken from string
 * resources; the other values use the fixed constants below.
 */
package co.peldetia.mobile.helpers

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import co.peldetia.mobile.R
import co.peldetia.mobile.YodoApplication
import co.peldetia.mobile.models.User
import com.google.gson.Gson

/**
 * The app's stored values: the session, the registration in progress and the settings.
 */
object PrefsHelper {

    private const val USER = "user"
    private const val USER_ID = "user_id"
    private const val AUTH_NUMBER = "auth_number"
    private const val PHONE_NUMBER = "phone_number"
    private const val CURRENCY = "currency"
    /**
     * Prefix for the per-permission flags: "android.permission.CAMERA" is stored under
     * "permission_android.permission.CAMERA".
     */
    private const val PERMISSION = "permission_"
    private const val DEFAULT_PIP_LIFETIME = "1"

    private val prefs: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(YodoApplication.context)

    private fun key(resId: Int) = YodoApplication.context.getString(resId)

    /**
     * Writing null removes the key, so setting user or userId to null makes its getter return null
     * again.
     */
    private fun put(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    var user: User?
        get() = prefs.getString(USER, null)?.let { Gson().fromJson(it, User::class.java) }
        set(value) = put(USER, value?.let { Gson().toJson(it) })

    var userId: String?
        get() = prefs.getString(USER_ID, null)
        set(value) = put(USER_ID, value)

    var authNumber: String?
        get() = prefs.getString(AUTH_NUMBER, null)
        set(value) = put(AUTH_NUMBER, value)

    var phoneNumber: String?
        get() = prefs.getString(PHONE_NUMBER, null)
        set(value) = put(PHONE_NUMBER, value)

    var currency: String?
        get() = prefs.getString(CURRENCY, null)
        set(value) = put(CURRENCY, value)

    /** The language chosen in the settings. */
    var language: String?
        get() = prefs.getString(key(R.string.text_settings_languages), null)
        set(value) = put(key(R.string.text_settings_languages), value)

    /** Hours a PIP stays cached, chosen in the settings. */
    val pipLifetime: Long
        get() = prefs.getString(key(R.string.text_settings_pip), DEFAULT_PIP_LIFETIME)!!.toLong()

    fun isTipVisible(): Boolean = prefs.getBoolean(key(R.string.text_settings_tips), false)

    /**
     * An alias is stored under the account string itself; when none is stored, the account serves
     * as its own alias.
     */
    fun getAccountAlias(account: String): String = prefs.getString(account, account)!!

    fun isPermissionFirstTime(permission: String): Boolean = prefs.getBoolean(PERMISSION + permission, true)

    fun setPermissionNotFirstTime(permission: String) {
        prefs.edit().putBoolean(PERMISSION + permission, false).apply()
    }

    /**
     * Removes every stored value in the default preferences, so the EULA acceptance and the
     * permission flags go as well.
     */
    fun clear() {
        prefs.edit().clear().apply()
    }
}
