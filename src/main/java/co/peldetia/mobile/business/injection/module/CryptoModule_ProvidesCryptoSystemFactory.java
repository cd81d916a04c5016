/*
 * Supplies a Crypto for injection: get hands the stored CryptoModule to provideInstance, which
 * goes through proxyProvidesCryptoSystem to the module's providesCryptoSystem. Nothing is cached
 * here, so every get call asks the module again.
 */
package co.peldetia.mobile.business.injection.module;

import co.peldetia.mobile.business.encryption.Crypto;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CryptoModule_ProvidesCryptoSystemFactory implements Factory<Crypto> {
  private final CryptoModule module;

  public CryptoModule_ProvidesCryptoSystemFactory(CryptoModule module) {
    this.module = module;
  }

  @Override
  public Crypto get() {
    return provideInstance(module);
  }

  public static Crypto provideInstance(CryptoModule module) {
    return proxyProvidesCryptoSystem(module);
  }

  public static CryptoModule_ProvidesCryptoSystemFactory create(CryptoModule module) {
    return new CryptoModule_ProvidesCryptoSystemFactory(module);
  }

  public static Crypto proxyProvidesCryptoSystem(CryptoModule instance) {
    // A null from providesCryptoSystem makes checkNotNull throw a NullPointerException with this
    // message, so get never returns null.
    return Preconditions.checkNotNull(instance.providesCryptoSystem(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
