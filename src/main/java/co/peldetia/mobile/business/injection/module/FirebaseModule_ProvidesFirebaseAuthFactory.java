/*
 * Supplies FirebaseAuth for injection: get, provideInstance and proxyProvidesFirebaseAuth each
 * delegate to the next, ending at the stored FirebaseModule's providesFirebaseAuth. The
 * PhoneAuthProvider factory can take a Provider of FirebaseAuth, and this factory's get fits that
 * role.
 */
package co.peldetia.mobile.business.injection.module;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvidesFirebaseAuthFactory implements Factory<FirebaseAuth> {
  private final FirebaseModule module;

  public FirebaseModule_ProvidesFirebaseAuthFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAuth get() {
    return provideInstance(module);
  }

  public static FirebaseAuth provideInstance(FirebaseModule module) {
    return proxyProvidesFirebaseAuth(module);
  }

  public static FirebaseModule_ProvidesFirebaseAuthFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvidesFirebaseAuthFactory(module);
  }

  public static FirebaseAuth proxyProvidesFirebaseAuth(FirebaseModule instance) {
    // checkNotNull turns a null from the module into a NullPointerException with this message, so
    // a missing FirebaseAuth fails here and not later at its first use.
    return Preconditions.checkNotNull(instance.providesFirebaseAuth(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
