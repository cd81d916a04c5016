/*
 * Gathers device and app helpers: reading asset text, copying labelled text to the clipboard,
 * reporting carrier, OS and device strings, and applying the stored language. All but setLanguage
 * reach resources through YodoApplication.context.
 */
package co.peldetia.mobile.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.telephony.TelephonyManager
import co.peldetia.mobile.YodoApplication
import co.peldetia.mobile.helpers.PrefsHelper
import java.util.Locale

object SystemUtils {

    /**
     * The reader is closed by use even if reading throws.
     */
    fun readFromAssets(fileName: String): String = YodoApplication.context
            .assets.open(fileName).bufferedReader().use { it.readText() }

    fun copyText(nameResId: Int, text: String) {
        val context = YodoApplication.context
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The resource string is only the clip's label, not the copied content.
        val clip = ClipData.newPlainText(context.getString(nameResId), text)
        clipboard.primaryClip = clip
    }

    val carrierName: String?
        get() {
            val manager = YodoApplication.context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            return manager.networkOperatorName
        }

    val OSVersion: String
        get() = Build.VERSION.RELEASE

    val deviceModel: String
        get() = "${Build.MANUFACTURER} ${Build.MODEL}"

    fun setLanguage(context: Context) {
        val lang = PrefsHelper.language
        // A stored code such as "es" becomes Locale("es"), replacing both the JVM default and this
        // context's resource locale.
        if (lang != null) {
            val locale = Locale(lang)
            Locale.setDefault(locale)
            val res = context.resources
            // Edits a copy, then pushes it back through updateConfiguration.
            val config = Configuration(res.configuration)
            config.setLocale(locale)
            res.updateConfiguration(config, res.displayMetrics)
        } else {
            // No stored language yet: remember the one currently in use
            val locale = context.resources.configuration.locale
            val appLang = locale.language
            PrefsHelper.language = appLang
        }
    }
}
