/*
 * Builds a DataManager from AppExecutors and an AppDatabase. Each get call resolves the executors
 * and then the database through their Providers and passes both to the DataManager constructor.
 * The database can come from the DatabaseModule factory, which rejects a null AppDatabase.
 */
package co.peldetia.mobile.managers;

import co.peldetia.mobile.managers.database.AppDatabase;
import co.peldetia.mobile.managers.database.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider<AppExecutors> executorsProvider;

  /**
   * Looking the database up through a Provider means it is only requested when a DataManager is
   * actually built.
   */
  private final Provider<AppDatabase> databaseProvider;

  public DataManager_Factory(Provider<AppExecutors> executorsProvider,
      Provider<AppDatabase> databaseProvider) {
    this.executorsProvider = executorsProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DataManager get() {
    return provideInstance(executorsProvider, databaseProvider);
  }

  public static DataManager provideInstance(Provider<AppExecutors> executorsProvider,
      Provider<AppDatabase> databaseProvider) {
    // Executors are resolved before the database, and neither value is kept here, so two get calls
    // may yield managers sharing or not sharing these parts depending on the Providers.
    return new DataManager(executorsProvider.get(), databaseProvider.get());
  }

  public static DataManager_Factory create(Provider<AppExecutors> executorsProvider,
      Provider<AppDatabase> databaseProvider) {
    return new DataManager_Factory(executorsProvider, databaseProvider);
  }

  /**
   * Constructs directly from resolved values, leaving out both Provider lookups.
   */
  public static DataManager newDataManager(AppExecutors executors, AppDatabase database) {
    return new DataManager(executors, database);
  }
}
