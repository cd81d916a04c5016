/*
 * Maps a Yodoresponse XML reply onto optional fields, most under params and the two account lists
 * under params/linked_accounts, on top of the code, authNumber, time and message read by Response.
 */
package co.peldetia.mobile.models

import org.simpleframework.xml.Element
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

/**
 * strict = false skips unknown elements, and required = false leaves any absent element null, so
 * this one class fits replies that carry only some of these fields.
 */
@Root(name = "Yodoresponse", strict = false)
data class Data(

        @field:Element(name = "linking_code", required = false)
        @field:Path("params")
        var linkingCode: String? = null,

        @field:Element(name = "to", required = false)
        @field:Path("params/linked_accounts")
        var toAccounts: String? = null,

        @field:Element(name = "from", required = false)
        @field:Path("params/linked_accounts")
        var fromAccounts: String? = null,

        @field:Element(name = "BiometricToken", required = false)
        @field:Path("params")
        var biometricToken: String? = null,

        @field:Element(name = "account", required = false)
        @field:Path("params")
        var account: String? = null,

        @field:Element(name = "balance", required = false)
        @field:Path("params")
        var balance: String? = null,

        @field:Element(name = "currency", required = false)
        @field:Path("params")
        var currency: String? = null

) : Response()
