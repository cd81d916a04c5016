/*
 * Registers CameraActivity with the dagger.android injector map. The @Binds method stores the
 * subcomponent's builder under the CameraActivity key. The subcomponent is scoped with
 * ActivityScope, lists no modules of its own and injects a CameraActivity when asked.
 */
package co.peldetia.mobile.business.injection.module;

import android.app.Activity;

import co.peldetia.mobile.business.injection.scope.ActivityScope;
import co.peldetia.mobile.ui.camera.CameraActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_BindCameraActivity.CameraActivitySubcomponent.class)
public abstract class ActivityBindingModule_BindCameraActivity {
  /**
   * The private constructor keeps this module from being instantiated; only its abstract binding
   * is used.
   */
  private ActivityBindingModule_BindCameraActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(CameraActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      CameraActivitySubcomponent.Builder builder);

  /**
   * With no modules listed, only the parent's bindings and constructor-injected types reach
   * CameraActivity.
   */
  @Subcomponent
  @ActivityScope
  public interface CameraActivitySubcomponent extends AndroidInjector<CameraActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CameraActivity> {}
  }
}
