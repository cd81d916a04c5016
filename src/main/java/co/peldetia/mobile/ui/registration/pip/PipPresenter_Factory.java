/*
 * Supplies PipPresenter objects that take no dependencies. create always returns one shared
 * factory, yet get and both static builders construct a new presenter on every call.
 */
package co.peldetia.mobile.ui.registration.pip;

import dagger.internal.Factory;

/**
 * A {@link Factory} for {@link PipPresenter}.
 */
public final class PipPresenter_Factory implements Factory<PipPresenter> {
  /**
   * The factory holds no state, so this single instance serves every create call.
   */
  private static final PipPresenter_Factory INSTANCE = new PipPresenter_Factory();

  @Override
  public PipPresenter get() {
    return provideInstance();
  }

  public static PipPresenter provideInstance() {
    return new PipPresenter();
  }

  public static PipPresenter_Factory create() {
    return INSTANCE;
  }

  public static PipPresenter newPipPresenter() {
    return new PipPresenter();
  }
}
