/*
 * Registers a Dagger subcomponent for YodoMessagingService and puts its builder into the
 * multibound map of service injector factories, keyed by that service class, so dagger.android can
 * find it when injecting the service.
 */
package co.peldetia.mobile.business.injection.module;

import android.app.Service;

import co.peldetia.mobile.business.injection.scope.ApplicationScope;
import co.peldetia.mobile.services.YodoMessagingService;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ServiceKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = {
      ServiceBindingModule_BindMessagingService.YodoMessagingServiceSubcomponent.class
  }
)
public abstract class ServiceBindingModule_BindMessagingService {
  // Holds only abstract bindings and nested types, so Dagger never needs an instance.
  private ServiceBindingModule_BindMessagingService() {}

  // The builder itself serves as the factory; without this map entry no factory exists for the
  // service key.
  @Binds
  @IntoMap
  @ServiceKey(YodoMessagingService.class)
  abstract AndroidInjector.Factory<? extends Service> bindAndroidInjectorFactory(YodoMessagingServiceSubcomponent.Builder builder);

  @ApplicationScope
  @Subcomponent
  public interface YodoMessagingServiceSubcomponent extends AndroidInjector<YodoMessagingService> {
    /**
     * Dagger generates this builder, which is seeded with the service instance before building the
     * subcomponent.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<YodoMessagingService> {}
  }
}
