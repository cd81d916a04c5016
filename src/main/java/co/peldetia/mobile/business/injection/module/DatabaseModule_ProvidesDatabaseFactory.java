/*
 * Supplies the AppDatabase for injection by passing the stored DatabaseModule from get through
 * provideInstance and proxyProvidesDatabase to the module's providesDatabase. This class keeps no
 * instance, so whether repeated get calls share one database is left to the module.
 */
package co.peldetia.mobile.business.injection.module;

import co.peldetia.mobile.managers.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_ProvidesDatabaseFactory implements Factory<AppDatabase> {
  private final DatabaseModule module;

  public DatabaseModule_ProvidesDatabaseFactory(DatabaseModule module) {
    this.module = module;
  }

  @Override
  public AppDatabase get() {
    return provideInstance(module);
  }

  public static AppDatabase provideInstance(DatabaseModule module) {
    return proxyProvidesDatabase(module);
  }

  public static DatabaseModule_ProvidesDatabaseFactory create(DatabaseModule module) {
    return new DatabaseModule_ProvidesDatabaseFactory(module);
  }

  public static AppDatabase proxyProvidesDatabase(DatabaseModule instance) {
    // If providesDatabase returns null, checkNotNull throws a NullPointerException carrying this
    // message rather than handing null on.
    return Preconditions.checkNotNull(instance.providesDatabase(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
