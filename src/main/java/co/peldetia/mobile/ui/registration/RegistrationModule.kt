/*
 * Wires the registration flow into Dagger: presenters are supplied at activity scope, two of them
 * built directly from their constructor arguments, and each of the three fragments gets a
 * generated injector. Including AndroidInjectionModule supplies the injector maps those generated
 * subcomponents register into.
 */
package co.peldetia.mobile.ui.registration

import co.peldetia.mobile.business.injection.scope.ActivityScope
import co.peldetia.mobile.business.injection.scope.FragmentScope
import co.peldetia.mobile.managers.AuthManager
import co.peldetia.mobile.ui.registration.biometric.BiometricFragment
import co.peldetia.mobile.ui.registration.biometric.BiometricPresenter
import co.peldetia.mobile.ui.registration.phone.PhoneFragment
import co.peldetia.mobile.ui.registration.phone.PhonePresenter
import co.peldetia.mobile.ui.registration.pip.PipFragment
import co.peldetia.mobile.ui.registration.pip.PipPresenter
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthProvider
import dagger.Module
import dagger.android.AndroidInjectionModule
import dagger.android.ContributesAndroidInjector

@Module(includes = [AndroidInjectionModule::class])
abstract class RegistrationModule {

    @ActivityScope
    fun registrationPresenter(authManager: AuthManager): RegistrationPresenter {
        return RegistrationPresenter(authManager)
    }

    @ActivityScope
    abstract fun pipPresenter(presenter: PipPresenter): PipPresenter

    @ActivityScope
    abstract fun biometricPresenter(presenter: BiometricPresenter): BiometricPresenter

    /**
     * Generates a fragment-scoped subcomponent so the phone fragment can receive its dependencies
     * through dagger.android injection.
     */
    @ContributesAndroidInjector
    @FragmentScope
    abstract fun phoneFragment(): PhoneFragment

    @ContributesAndroidInjector
    @FragmentScope
    abstract fun pipFragment(): PipFragment

    @ContributesAndroidInjector
    @FragmentScope
    abstract fun biometricFragment(): BiometricFragment

    /**
     * Builds the phone presenter from the Firebase auth instance and phone auth provider resolved
     * from the graph.
     */
    @ActivityScope
    fun phonePresenter(auth: FirebaseAuth, phoneAuth: PhoneAuthProvider): PhonePresenter {
        return PhonePresenter(auth, phoneAuth)
    }

}
