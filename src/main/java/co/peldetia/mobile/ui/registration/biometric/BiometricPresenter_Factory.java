/*
 * Produces BiometricPresenter objects, which take no constructor arguments. The factory therefore
 * keeps no state, and create always returns one shared instance.
 */
package co.peldetia.mobile.ui.registration.biometric;

import dagger.internal.Factory;

public final class BiometricPresenter_Factory implements Factory<BiometricPresenter> {
  /**
   * One stateless factory is shared by every call to create.
   */
  private static final BiometricPresenter_Factory INSTANCE = new BiometricPresenter_Factory();

  @Override
  public BiometricPresenter get() {
    return provideInstance();
  }

  public static BiometricPresenter provideInstance() {
    // Each call still builds a new presenter; only the factory object is shared.
    return new BiometricPresenter();
  }

  public static BiometricPresenter_Factory create() {
    return INSTANCE;
  }

  public static BiometricPresenter newBiometricPresenter() {
    return new BiometricPresenter();
  }
}
