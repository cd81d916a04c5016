package co.peldetia.mobile.components.country

import java.util.Locale

/**
 * A country (its ISO code) and its calling code.
 */
data class CountryInfo(val countryIso: String, val countryCode: Int) {

    override fun toString(): String = "${Locale("", countryIso).displayCountry} (+$countryCode)"
}
