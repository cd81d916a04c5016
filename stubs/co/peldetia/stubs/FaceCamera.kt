/*
 * Stand-in for the device's camera and the vendor's face engine, which are not here.
 * It "sees" one face at a time and yields that face's template; only tests change the face.
 */
package co.peldetia.stubs

import java.security.MessageDigest

object FaceCamera {

    private var face = "owner"

    /**
     * Puts another face before the camera. Only tests call this.
     */
    fun showFace(face: String) {
        this.face = face
    }

    /**
     * Captures the face before the camera as a template.
     */
    fun capture(): String = MessageDigest.getInstance("SHA-256").digest(face.toByteArray())
            .joinToString("") { String.format("%02x", it) }

    /**
     * Whether a capture is of the face of a template.
     */
    fun matches(template: String, capture: String): Boolean = template == capture
}
