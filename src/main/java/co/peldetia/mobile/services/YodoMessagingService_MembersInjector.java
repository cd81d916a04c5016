/*
 * Dagger members injector for YodoMessagingService that fills its authManager and dataManager
 * fields. injectMembers asks each provider for a value and hands it to the matching static inject
 * method, AuthManager first and then DataManager. The static methods can also be used on their own
 * to set a single field.
 */
package co.peldetia.mobile.services;

import co.peldetia.mobile.managers.AuthManager;
import co.peldetia.mobile.managers.DataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YodoMessagingService_MembersInjector implements MembersInjector<YodoMessagingService> {
  private final Provider<AuthManager> authManagerProvider;

  private final Provider<DataManager> dataManagerProvider;

  public YodoMessagingService_MembersInjector(Provider<AuthManager> authManagerProvider,
      Provider<DataManager> dataManagerProvider) {
    this.authManagerProvider = authManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<YodoMessagingService> create(
      Provider<AuthManager> authManagerProvider, Provider<DataManager> dataManagerProvider) {
    return new YodoMessagingService_MembersInjector(authManagerProvider, dataManagerProvider);
  }

  @Override
  public void injectMembers(YodoMessagingService instance) {
    // Each provider is queried once per injection, in the order shown, and neither value is
    // checked for null before it is assigned.
    injectAuthManager(instance, authManagerProvider.get());
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectAuthManager(YodoMessagingService instance, AuthManager authManager) {
    instance.authManager = authManager;
  }

  public static void injectDataManager(YodoMessagingService instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
