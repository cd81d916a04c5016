/*
 * Marks Int parameters that must be one of the QueryRequest constants ADVERTISING, BIOMETRIC,
 * LINKING_CODE or LINKED_ACCOUNTS. With SOURCE retention, only lint enforces this, and any other
 * Int passes unchecked at runtime.
 */
package co.peldetia.mobile.managers.network.requests

import androidx.annotation.IntDef

import co.peldetia.mobile.managers.network.requests.QueryRequest.Companion.ADVERTISING
import co.peldetia.mobile.managers.network.requests.QueryRequest.Companion.BIOMETRIC
import co.peldetia.mobile.managers.network.requests.QueryRequest.Companion.LINKED_ACCOUNTS
import co.peldetia.mobile.managers.network.requests.QueryRequest.Companion.LINKING_CODE

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@IntDef(ADVERTISING, BIOMETRIC, LINKING_CODE, LINKED_ACCOUNTS)
annotation class QueryRecord
