/*
 * Builds PhonePresenter objects from a FirebaseAuth and a PhoneAuthProvider. The factory holds
 * providers rather than values, and get resolves both on every call, so each call constructs a new
 * presenter. create wraps two providers in a new factory, while newPhonePresenter skips providers
 * and takes ready values.
 */
package co.peldetia.mobile.ui.registration.phone;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * A {@link Factory} for {@link PhonePresenter}.
 */
public final class PhonePresenter_Factory implements Factory<PhonePresenter> {
  private final Provider<FirebaseAuth> authProvider;
  private final Provider<PhoneAuthProvider> phoneAuthProvider;

  public PhonePresenter_Factory(
      Provider<FirebaseAuth> authProvider,
      Provider<PhoneAuthProvider> phoneAuthProvider) {
    this.authProvider = authProvider;
    this.phoneAuthProvider = phoneAuthProvider;
  }

  @Override
  public PhonePresenter get() {
    // Delegates to the static builder so that instance and static paths share one construction
    // step.
    return provideInstance(authProvider, phoneAuthProvider);
  }

  public static PhonePresenter provideInstance(
      Provider<FirebaseAuth> authProvider,
      Provider<PhoneAuthProvider> phoneAuthProvider) {
    // Resolves the auth provider before the phone auth provider, and passes them positionally in
    // that order.
    return new PhonePresenter(authProvider.get(), phoneAuthProvider.get());
  }

  public static PhonePresenter_Factory create(
      Provider<FirebaseAuth> authProvider,
      Provider<PhoneAuthProvider> phoneAuthProvider) {
    return new PhonePresenter_Factory(authProvider, phoneAuthProvider);
  }

  public static PhonePresenter newPhonePresenter(FirebaseAuth authProvider,
      PhoneAuthProvider phoneAuthProvider) {
    return new PhonePresenter(authProvider, phoneAuthProvider);
  }
}
