/*
 * Dagger members injector for CameraActivity. injectMembers first sets the two fragment injectors
 * that CameraActivity inherits, delegating to DaggerAppCompatActivity_MembersInjector for the
 * support and framework Fragment types. It then assigns the CameraPresenter to the activity's
 * presenter field. The constructor and create only store the three providers, and nothing is
 * fetched from them until injectMembers runs.
 */
package co.peldetia.mobile.ui.camera;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class CameraActivity_MembersInjector implements MembersInjector<CameraActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<CameraPresenter> presenterProvider;

  public CameraActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CameraPresenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CameraActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CameraPresenter> presenterProvider) {
    return new CameraActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CameraActivity instance) {
    // Inherited fields are filled before the activity's own presenter field, and each provider is
    // asked once per call.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Sets the presenter field directly, so a presenter can be injected without going through the
   * providers.
   */
  public static void injectPresenter(CameraActivity instance, CameraPresenter presenter) {
    instance.presenter = presenter;
  }
}
