/*
 * Supplies a PhoneAuthProvider that depends on a FirebaseAuth. get first resolves the FirebaseAuth
 * from authProvider, then passes it to the FirebaseModule's providesPhoneProvider through
 * proxyProvidesPhoneProvider. Both the module and the provider are fixed at construction, and
 * every get call repeats both steps.
 */
package co.peldetia.mobile.business.injection.module;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseModule_ProvidesPhoneProviderFactory implements Factory<PhoneAuthProvider> {
  private final FirebaseModule module;

  /**
   * Held as a Provider rather than a FirebaseAuth, so the value is looked up only when get runs,
   * not when this factory is built.
   */
  private final Provider<FirebaseAuth> authProvider;

  public FirebaseModule_ProvidesPhoneProviderFactory(FirebaseModule module,
      Provider<FirebaseAuth> authProvider) {
    this.module = module;
    this.authProvider = authProvider;
  }

  @Override
  public PhoneAuthProvider get() {
    return provideInstance(module, authProvider);
  }

  public static PhoneAuthProvider provideInstance(FirebaseModule module,
      Provider<FirebaseAuth> authProvider) {
    // authProvider.get() runs before the module method, so a failure in resolving FirebaseAuth
    // surfaces before providesPhoneProvider is called.
    return proxyProvidesPhoneProvider(module, authProvider.get());
  }

  public static FirebaseModule_ProvidesPhoneProviderFactory create(FirebaseModule module,
      Provider<FirebaseAuth> authProvider) {
    return new FirebaseModule_ProvidesPhoneProviderFactory(module, authProvider);
  }

  /**
   * Lets a caller that already holds a FirebaseAuth build the PhoneAuthProvider directly, skipping
   * the Provider lookup while keeping the null check.
   */
  public static PhoneAuthProvider proxyProvidesPhoneProvider(FirebaseModule instance,
      FirebaseAuth auth) {
    // A null PhoneAuthProvider from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesPhoneProvider(auth), "Cannot return null from a non-@Nullable @Provides method");
  }
}
