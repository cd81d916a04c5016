/*
 * Base type for Yodoresponse XML replies.
 */
package co.peldetia.mobile.models

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "Yodoresponse", strict = false)
open class Response {

    /**
     * code, authNumber and rtime are required, so parsing fails if one is absent; only message is
     * optional.
     */
    @field:Element(name = "code")
    var code: String? = null

    @field:Element(name = "authNumber")
    var authNumber: String? = null

    @field:Element(name = "rtime")
    var time: Long? = null

    @field:Element(name = "message", required = false)
    var message: String? = null
}
