/*
 * Lets the user choose a country calling code. It lists every region known to libphonenumber,
 * sorted by display label. On creation it selects the device locale's country, or the first entry
 * if none matches. The selected `CountryInfo` is kept as the view's tag for callers to read.
 * Clicks open a list dialog, and an outside click listener is still notified.
 */
package co.peldetia.mobile.components.country

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

/**
 * Shows the selected country and lets the user choose another. Its tag is the selected [CountryInfo].
 */
class CountryListSpinner(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs), View.OnClickListener {

    /**
     * Sorted by the full label, so the order follows the localised country names.
     */
    private val countries: List<CountryInfo> = PhoneNumberUtil.getInstance().supportedRegions
            .map { CountryInfo(it, PhoneNumberUtil.getInstance().getCountryCodeForRegion(it)) }
            .sortedBy { it.toString() }

    private var listener: OnClickListener? = null

    init {
        super.setOnClickListener(this)
        // Falls back to the first sorted country when the locale's country is not a supported
        // region.
        select(countries.firstOrNull { it.countryIso == Locale.getDefault().country } ?: countries.first())
    }

    /**
     * Stores the caller's listener instead of replacing this view's own handler, which must stay
     * to open the picker.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        this.listener = listener
    }

    /**
     * The caller's listener fires as soon as the dialog opens, before the user has picked
     * anything.
     */
    override fun onClick(view: View) {
        AlertDialog.Builder(context)
                .setItems(countries.map { it.toString() }.toTypedArray()) { _, which -> select(countries[which]) }
                .show()
        listener?.onClick(view)
    }

    /**
     * Tag and text are updated together, so the tag always matches what is shown.
     */
    private fun select(country: CountryInfo) {
        tag = country
        text = country.toString()
    }
}
