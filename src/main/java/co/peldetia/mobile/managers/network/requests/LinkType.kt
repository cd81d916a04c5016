/*
 * Limits Int parameters to DeLinkRequest.FROM or TO. It has SOURCE retention, so lint checks it
 * but nothing checks it at runtime.
 */
package co.peldetia.mobile.managers.network.requests

import androidx.annotation.IntDef

import co.peldetia.mobile.managers.network.requests.DeLinkRequest.Companion.FROM
import co.peldetia.mobile.managers.network.requests.DeLinkRequest.Companion.TO

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
@IntDef(FROM, TO)
annotation class LinkType
