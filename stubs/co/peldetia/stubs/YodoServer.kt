/*
 * Stand-in for the Yodo server, which can't be had here. It serves every call of YodoEndpoint over
 * HTTP on this machine: it decrypts userData with the private key that matches the app's public key,
 * checks the TOTP of the user's PIP, keeps users, balances, biometric templates, linking codes and
 * links, moves transfers between users, and answers the Yodoresponse XML (the token update: JSON).
 */
package co.peldetia.stubs

import co.peldetia.mobile.utils.CryptUtils
import co.peldetia.mobile.utils.TOTPUtils
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher

object YodoServer {

    private const val PRIVATE_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQDSKgKybLJgfOPyK9VAHIYpCqiQXMg5TUjhzK9P/N9HX14akbv/lCFrCPkCcnsqJ1fimNsBsskMC9b+gpNYh30/gP89VWmFPrwfk3i0ifSStmggkvNctpZWwBavYYoJUI4PjQGXwxaavgk2ls7ZXG5MdtZvAICyp9WZJAbE7b6jEZyBByfUssP9OkkaqJbx3XRDYIvvH4qxETZS/A34y8mPIBceM2CQ4j5yr0pkzguBOEEoV0xcilQbnyejavmFTzEqFrx6VqtAwHhjndvIrYtFLIMEoIkfHHS961MExH37ChbyquKEazOngc/H4nHr6m9bXGVEWtROBrG39RoYVHNtAgMBAAECggEAFV9d1ljM/Bh/UuOnxGUSNK7HjSTOXNtx77qR0ovYBglaB9AtwvREwL6RGjFbuqH1I09hqEbPAMlcdBYB14Ux1Mkwy8M5n6oNVhW4dv23kEr6BGQFWTadS9WtiOjdsYxOYiD4Gj+l9xcf1zwXbY3jjqWgMXom3GRKidAa2yCFXE5RNXT/FMQMlPIzKCZmI0uU1JRPfeAF06QmlAWTYFZDjU3UrGM5rIXclirT74rB275YBB3Nrp3z0ZoYDtOucTSsUJdJfON2wUMYaFvNKMle7A/SI2Vidoj4to2/zDOMnEQQ2CNNuhAOIChf8qBS2KhcOnenQAch9qd3J4X/piLuCQKBgQDzaLJ8906d4Xj17z6/KDdkPGiPrTQHc5F8fAWkyliPNmktV7YQkhmwulGpfxnAVEz6IdRd5S9AbgLr3ZV1AiZf3CT1t8+bz4/2NANNEhM4/DN/E1F5M0u2T81vR3oJEmeRtMxtjgPDaP6MpU+FaVRoptR3KMvn5n8axv9tcVqIlQKBgQDdCRLbtq1u8g8LsUEsfHZ+zGpNs3Pua4GyF98NH4WkA0Ei3W80I0DaT4kieOqydnV19xsfsWsimUjbLoEqjtnmvL8tKqR/MzMnAm8VyEfEoLG3gYM61FHpIfVt5W+vKBVHYel8bdKgeH6DscKGmzgCi1IKaN1yEFbc6sAahZgReQKBgQDef67goqQfl9KdZPPDgzyXCM0/wMDVquOrmicCiuDHEKK2Cv5nSVXogXhSatecQrMW1sOsjOpTh/xtpOCQ08VGTRMP9dT2BZcAJG18DvC5X3inSX5pPuWPooUUmo7IKiW4QD+6SV3RS3GcGSSGvFCnVRDUV9uEgONhE9S7MynhvQKBgQDQmo6ks1wtF9+hPlFvBavjcVJmMJWaDvYhOSw2O2ip6LRhjjA0OY0sO+IFma6ObQPgKCz+FTgyOA4tZU9b9eOqQrn+i38h2RVOnJpwKUuqQ6pVsLJEJDuF1ZnGdMGZwi+K5dowp4kgD3f/HBWlafpLVGdCEcPksYz5A8f3f9uLqQKBgAKmRYXi0nCS7aQIhCRTdw/1PBUx+kLbr2J7qp3ienMzBnCos7ctdiqk7pVWGetGc7plHeEDmu1DrAeUpw34Q/cR6uDHccZWh3j92eBsji2ST6zuN1zzajxKDKu7GJjQXJ84Rcf/SNzUf6eNKcoxYxWV+2WobX0xKAnNmeW5/bz1"

    private const val OK = "AU00"
    private const val ERROR_FAILED = "ER00"
    private const val ERROR_ALREADY_LINKED = "ER10"
    private const val ERROR_INCORRECT_CODE = "ER103"
    private const val ERROR_NO_BALANCE = "ER21"
    private const val ERROR_INCORRECT_PIP = "ER22"
    private const val ERROR_USER_REGISTERED = "ER23"
    private const val ERROR_SECONDARY_ACCOUNT = "ER202"
    private const val ERROR_INSUFFICIENT_FUNDS = "ER203"

    private const val TOTP_STEP_MILLIS = 30_000L

    private class User(val uuid: String, val phone: String, var pip: String, val currency: String, val authNumber: String) {
        var balance: BigDecimal = BigDecimal.ZERO
        var biometric: String? = null
        var fcmToken: String? = null
        var resetAuthNumber: String? = null
        val to = mutableSetOf<String>()
        val from = mutableSetOf<String>()
    }

    private class Answer(val code: String, val params: Map<String, String> = emptyMap(), val authNumber: String = newNumber())

    private val users = mutableMapOf<String, User>()
    private val linkingCodes = mutableMapOf<String, String>()
    private val random = SecureRandom()
    private var server: HttpServer? = null

    private val cipher: Cipher by lazy {
        val key = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)))
        Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.DECRYPT_MODE, key) }
    }

    /**
     * Serves on the host and port of [url], once.
     */
    @Synchronized
    fun start(url: String) {
        if (server != null) return
        val uri = URI(url)
        server = HttpServer.create(InetSocketAddress(uri.host, uri.port), 0).apply {
            createContext("/") { exchange -> exchange.use { handle(it) } }
            start()
        }
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    /**
     * Tops up the account of a phone number. Only tests call this.
     */
    @Synchronized
    fun credit(phone: String, amount: String) {
        val user = users.values.first { it.phone == phone }
        user.balance += BigDecimal(amount)
    }

    /**
     * The balance of the account of a phone number, null when there is none.
     */
    @Synchronized
    fun balance(phone: String): String? = users.values.firstOrNull { it.phone == phone }?.balance?.toPlainString()

    /**
     * The FCM token stored for the account of a phone number.
     */
    @Synchronized
    fun fcmToken(phone: String): String? = users.values.firstOrNull { it.phone == phone }?.fcmToken

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val (type, body) = if (exchange.requestMethod == "POST") {
            "application/json" to update(exchange.requestBody.bufferedReader().readText())
        } else {
            val parts = exchange.requestURI.path.substringAfterLast('/').split(",", limit = 4)
            "text/xml" to xml(request(parts[1], parts[2], parts[3]))
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun request(type: String, subType: String, userData: String): Answer = try {
        when ("$type,$subType") {
            "9,10" -> register(decrypt(userData).split("**"))
            "9,3" -> registerBiometric(decrypt(userData).split(","))
            "0,2" -> withPip(decrypt(userData).split("/"), 0, 1) { Answer(OK) }
            "3,1" -> decrypt(userData).split(",").let { f -> withPip(f, 0, 1) { it.pip = f[2]; Answer(OK) } }
            "3,2" -> resetPipBiometric(decrypt(userData).split(","))
            "4,1" -> withPip(decrypt(userData).split("/"), 0, 1) { balanceOf(it) }
            "4,3" -> query(decrypt(userData).split(","))
            "7,7" -> transfer(decrypt(userData).split(","))
            "8,1" -> decrypt(userData).split("**").let { f -> withPip(f, 1, 0) { close(it) } }
            "10,0" -> link(decrypt(userData).split(","))
            "11,0", "11,1" -> delink(decrypt(userData).split(","), subType == "1")
            // Static (merchant) recipients are not kept here
            "7,8" -> Answer(ERROR_SECONDARY_ACCOUNT)
            else -> Answer(ERROR_FAILED)
        }
    } catch (e: Exception) {
        Answer(ERROR_FAILED)
    }

    private fun register(fields: List<String>): Answer {
        val (phone, pip, currency) = fields
        if (users.values.any { it.phone == phone }) return Answer(ERROR_USER_REGISTERED)
        // The apps join account ids with '-'
        val user = User(UUID.randomUUID().toString().replace("-", ""), phone, pip, currency, newNumber())
        users[user.uuid] = user
        return Answer(OK, mapOf("uuid" to user.uuid), user.authNumber)
    }

    private fun registerBiometric(fields: List<String>): Answer {
        val user = users.values.firstOrNull { it.authNumber == fields[0] } ?: return Answer(ERROR_FAILED)
        user.biometric = fields[1]
        return Answer(OK)
    }

    private fun resetPipBiometric(fields: List<String>): Answer {
        val (authNumber, uuid, newPip) = fields
        val user = users[uuid]
        if (user?.resetAuthNumber == null || user.resetAuthNumber != authNumber) return Answer(ERROR_FAILED)
        user.pip = newPip
        user.resetAuthNumber = null
        return Answer(OK)
    }

    private fun balanceOf(user: User) = Answer(OK, mapOf("balance" to user.balance.toPlainString(), "currency" to user.currency))

    private fun query(fields: List<String>): Answer {
        val record = fields.last()
        if (fields.size == 2) {
            // The biometric token is asked for without a PIP, to recover it
            val user = users[fields[0]] ?: return Answer(ERROR_FAILED)
            if (record != "24" || user.biometric == null) return Answer(ERROR_FAILED)
            user.resetAuthNumber = newNumber()
            return Answer(OK, mapOf("BiometricToken" to user.biometric!!), user.resetAuthNumber!!)
        }
        return withPip(fields, 0, 1) { user ->
            when (record) {
                "25" -> {
                    val code = newNumber()
                    linkingCodes[code] = user.uuid
                    Answer(OK, mapOf("linking_code" to code))
                }
                "26" -> Answer(OK, listOfNotNull(
                        user.to.takeIf { it.isNotEmpty() }?.let { "linked_accounts/to" to it.joinToString("-") },
                        user.from.takeIf { it.isNotEmpty() }?.let { "linked_accounts/from" to it.joinToString("-") }
                ).toMap())
                else -> Answer(ERROR_FAILED)
            }
        }
    }

    private fun transfer(fields: List<String>): Answer {
        val (uuid, recipientPhone, amountText) = fields
        val sender = users[uuid] ?: return Answer(ERROR_FAILED)
        val recipient = users.values.firstOrNull { it.phone == recipientPhone } ?: return Answer(ERROR_SECONDARY_ACCOUNT)
        val amount = BigDecimal(amountText)
        return when {
            sender.balance.signum() == 0 -> Answer(ERROR_NO_BALANCE)
            amount > sender.balance -> Answer(ERROR_INSUFFICIENT_FUNDS)
            else -> {
                sender.balance -= amount
                recipient.balance += amount
                balanceOf(sender)
            }
        }
    }

    private fun close(user: User): Answer {
        users.remove(user.uuid)
        linkingCodes.values.removeAll { it == user.uuid }
        users.values.forEach {
            it.to.remove(user.uuid)
            it.from.remove(user.uuid)
        }
        return Answer(OK)
    }

    private fun link(fields: List<String>): Answer {
        val user = users[fields[0]] ?: return Answer(ERROR_FAILED)
        val donor = linkingCodes[fields[1]]?.let { users[it] } ?: return Answer(ERROR_INCORRECT_CODE)
        if (user.uuid in donor.to) return Answer(ERROR_ALREADY_LINKED)
        linkingCodes.remove(fields[1])
        donor.to.add(user.uuid)
        user.from.add(donor.uuid)
        return Answer(OK)
    }

    private fun delink(fields: List<String>, from: Boolean): Answer {
        val user = users[fields[0]] ?: return Answer(ERROR_FAILED)
        val other = users[fields[1]] ?: return Answer(ERROR_FAILED)
        val (donor, receiver) = if (from) other to user else user to other
        if (!donor.to.remove(receiver.uuid) or !receiver.from.remove(donor.uuid)) return Answer(ERROR_FAILED)
        return Answer(OK)
    }

    /**
     * Runs [action] for the user of the request when the TOTP it carries is of the user's PIP.
     */
    private fun withPip(fields: List<String>, uuidIndex: Int, otpIndex: Int, action: (User) -> Answer): Answer {
        val user = users[fields[uuidIndex]] ?: return Answer(ERROR_FAILED)
        val now = System.currentTimeMillis()
        val valid = listOf(now, now - TOTP_STEP_MILLIS).any { TOTPUtils.defaultOTP(user.pip, it) == fields[otpIndex] }
        return if (valid) action(user) else Answer(ERROR_INCORRECT_PIP)
    }

    /**
     * The token update: par is the encrypted user id, the token and the device type.
     */
    private fun update(form: String): String {
        val params = form.split("&").associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
        val code = try {
            val (userId, token) = params.getValue("par").split(",")
            val user = users[decrypt(userId)]
            user?.fcmToken = token
            if (user == null) ERROR_FAILED else OK
        } catch (e: Exception) {
            ERROR_FAILED
        }
        return "{\"respCode\": \"$code\"}"
    }

    private fun decrypt(userData: String): String = String(cipher.doFinal(CryptUtils.hexToBytes(userData)))

    private fun newNumber(): String = String.format("%06d", random.nextInt(1_000_000))

    private fun xml(answer: Answer): String {
        val params = answer.params.entries.groupBy({ it.key.substringBefore('/', "") }, { it.key.substringAfter('/') to it.value })
                .entries.joinToString("") { (group, elements) ->
                    val inner = elements.joinToString("") { (name, value) -> "<$name>$value</$name>" }
                    if (group.isEmpty()) inner else "<$group>$inner</$group>"
                }
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Yodoresponse><code>${answer.code}</code>" +
                "<authNumber>${answer.authNumber}</authNumber><rtime>${System.currentTimeMillis() / 1000}</rtime>" +
                "<params>$params</params></Yodoresponse>"
    }
}
