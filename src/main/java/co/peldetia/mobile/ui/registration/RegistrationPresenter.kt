/*
 * Runs the phone, pip and biometric registration steps for RegistrationActivity. The step tag, the
 * user and any pending sign-up stream live in RegistrationViewModel, so they survive recreation of
 * the activity. attach binds the view model and resubscribes to a stored stream, and detach
 * disposes that subscription. A step moves forward only when its fragment validates the user, and
 * the last step signs up through authManager using the FCM token. The auth listener, added in
 * subscribe, moves the user to the main screen once a user appears.
 */
package co.peldetia.mobile.ui.registration

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProviders
import co.peldetia.mobile.R
import co.peldetia.mobile.helpers.EulaHelper
import co.peldetia.mobile.helpers.PrefsHelper
import co.peldetia.mobile.managers.AuthManager
import co.peldetia.mobile.models.User
import co.peldetia.mobile.ui.registration.RegistrationActivity.Companion.TAG_BIOMETRIC
import co.peldetia.mobile.ui.registration.RegistrationActivity.Companion.TAG_PHONE
import co.peldetia.mobile.ui.registration.RegistrationActivity.Companion.TAG_PIP
import com.google.firebase.iid.FirebaseInstanceId
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class RegistrationPresenter @Inject constructor(
        private val authManager: AuthManager
) : RegistrationContract.Presenter<RegistrationActivity>() {

    private val authStateListener = object : AuthManager.AuthStateListener{
        override fun onAuthStateChanged(user: User?) {
            // A null user is ignored. Any non-null user sends the view to the main screen.
            user?.let { viewOrThrow.goToMain() }
        }
    }

    private var disposable: Disposable? = null

    private lateinit var registrationViewModel: RegistrationViewModel

    override fun attach(view: RegistrationActivity, lifecycle: Lifecycle) {
        super.attach(view, lifecycle)
        // The view model is scoped to the activity, so the same instance comes back after
        // rotation.
        registrationViewModel = ViewModelProviders.of(view).get(RegistrationViewModel::class.java)
        // If a sign-up was in progress before recreation, this reattaches to it. If the stored
        // observable is null, nothing is subscribed.
        disposable = subscribeTo(
                registrationViewModel.observable,
                registrationViewModel.operation)
    }

    override fun detach() {
        super.detach()
        // Only the subscription is disposed. The observable stays in the view model for the next
        // attach.
        disposable?.dispose()
    }

    override fun subscribe() {
        authManager.addAuthStateListener(authStateListener)
    }

    override fun unsubscribe() {
        authManager.removeAuthStateListener(authStateListener)
    }

    override fun showEULA() {
        viewOrThrow.setLayoutVisible(false)
        EulaHelper.show(viewOrThrow, object : EulaHelper.EulaCallback {
            override fun onEulaAgreedTo() {
                // Once the EULA is accepted, the saved prefs are copied into the user before the
                // layout is shown.
                updateUser(registrationViewModel.user)
                viewOrThrow.setLayoutVisible(true)
            }
        })
    }

    override fun prepareCurrentFragment() {
        // If the phone number or currency is missing, the flow starts at the phone step. Otherwise
        // it starts at the pip step.
        registrationViewModel.currentTag =
                if (PrefsHelper.phoneNumber == null || PrefsHelper.currency == null) {
                    TAG_PHONE
                } else if (PrefsHelper.authNumber != null) {
                    TAG_PIP
                } else {
                    TAG_PIP
                }
        viewOrThrow.loadCurrentFragment(registrationViewModel.currentTag)
    }

    override fun nextStep(fragment: Registration) {
        // If validation returns false, the tag and the shown fragment stay as they are.
        if (fragment.validate(registrationViewModel.user)) {
            when (registrationViewModel.currentTag) {
                TAG_PHONE -> registrationViewModel.currentTag = TAG_PIP
                TAG_PIP -> registrationViewModel.currentTag = TAG_BIOMETRIC
                // The return skips loading a fragment, because the last step ends with sign-up
                // instead.
                TAG_BIOMETRIC -> {
                    registerUser(registrationViewModel.user)
                    return
                }
                else -> throw ArrayIndexOutOfBoundsException("Fragment doesn't exist")
            }
            viewOrThrow.loadCurrentFragment(registrationViewModel.currentTag)
        }
    }

    override fun previousStep() {
        // Only the biometric step has a previous tag. Any other tag is left unchanged.
        when (registrationViewModel.currentTag) {
            TAG_BIOMETRIC -> registrationViewModel.currentTag = TAG_PIP
        }
    }

    private fun updateUser(user: User) {
        user.userId = PrefsHelper.userId
        user.currency = PrefsHelper.currency
        user.phoneNumber = PrefsHelper.phoneNumber
    }

    private fun registerUser(user: User) {
        // If no token is available yet, an error is shown and the flow stays on the biometric
        // step.
        val fcmToken = FirebaseInstanceId.getInstance().token
        if (fcmToken == null) {
            viewOrThrow.showError(R.string.error_token_fcm)
        } else {
            viewOrThrow.showProgress(R.string.text_register_account)
            user.fcmId = fcmToken
            // The earlier subscription is disposed so that only the sign-up stream is observed.
            disposable?.dispose()
            disposable = subscribeTo(authManager.signUp(user)) { _ ->
                PrefsHelper.currency = null
                PrefsHelper.phoneNumber = null
                PrefsHelper.userId = null
                PrefsHelper.authNumber = null
                dismissRegistration()
            }
        }
    }

    private fun dismissRegistration() {
        viewOrThrow.showProgress(false)
        // The stored stream is cleared so that a later attach does not resubscribe to it.
        registrationViewModel.observable = null
        registrationViewModel.operation = null
    }

    private fun subscribeTo(
            observable: Observable<User>?,
            operation: ((User) -> Unit)?
    ): Disposable? {
        // The stream and callback are stored in the view model so attach can restore them later.
        // The operation is read from the view model each time a user is emitted.
        registrationViewModel.observable = observable
        registrationViewModel.operation = operation
        return registrationViewModel.observable?.subscribe({ user ->
            registrationViewModel.operation?.invoke(user)
        }, { throwable ->
            viewOrThrow.showError(throwable.message)
            // Errors also clear the stored stream and hide progress.
            dismissRegistration()
        })
    }

}
