/*
 * Dagger factory for CameraPresenter, which takes no dependencies. create always hands back the
 * one shared factory, while get, provideInstance and newCameraPresenter each build a new
 * presenter.
 */
package co.peldetia.mobile.ui.camera;

import dagger.internal.Factory;

public final class CameraPresenter_Factory implements Factory<CameraPresenter> {
  private static final CameraPresenter_Factory INSTANCE = new CameraPresenter_Factory();

  @Override
  public CameraPresenter get() {
    return provideInstance();
  }

  public static CameraPresenter provideInstance() {
    return new CameraPresenter();
  }

  public static CameraPresenter_Factory create() {
    return INSTANCE;
  }

  public static CameraPresenter newCameraPresenter() {
    return new CameraPresenter();
  }
}
