/*
 * Names the stages of phone verification, from not started to verified.
 */
package co.peldetia.mobile.ui.registration.phone

enum class VerificationState {
    VERIFICATION_NOT_STARTED,
    VERIFICATION_STARTED,
    VERIFICATION_CODE_SENT,
    VERIFIED
}
