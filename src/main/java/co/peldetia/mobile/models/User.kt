/*
 * Holds the app's user data in a plain data class, with nested Uuid and Balance types that parse
 * Yodoresponse replies alongside Response's shared fields.
 */
package co.peldetia.mobile.models

import org.simpleframework.xml.Element
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

data class User(

        var userId: String? = null,
        var fcmId: String? = null,
        var currency: String? = null,
        var phoneNumber: String? = null,
        var balance: String? = null

) {

    /**
     * Declared in the body, pip and biometric are left out of equals, hashCode, copy and toString.
     */
    var pip: String? = null
    var biometric: String? = null

    @Root(name = "Yodoresponse", strict = false)
    data class Uuid(

            @field:Element(name = "uuid", required = false)
            @field:Path("params")
            var uuid: String? = null

    ) : Response()

    /**
     * Reads balance and currency from params; either stays null when absent.
     */
    @Root(name = "Yodoresponse", strict = false)
    data class Balance(

            @field:Element(name = "balance", required = false)
            @field:Path("params")
            var balance: String? = null,

            @field:Element(name = "currency", required = false)
            @field:Path("params")
            var currency: String? = null

    ) : Response()
}
