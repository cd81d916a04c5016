/*
 * Builds LinksPresenter objects that need only a SyncManager. get passes the stored provider to
 * provideInstance, which fetches one SyncManager and constructs the presenter, while
 * newLinksPresenter takes a SyncManager directly.
 */
package co.peldetia.mobile.ui.links;

import co.peldetia.mobile.managers.SyncManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinksPresenter_Factory implements Factory<LinksPresenter> {
  private final Provider<SyncManager> syncManagerProvider;

  public LinksPresenter_Factory(Provider<SyncManager> syncManagerProvider) {
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public LinksPresenter get() {
    // Each call yields a new LinksPresenter; nothing is cached.
    return provideInstance(syncManagerProvider);
  }

  public static LinksPresenter provideInstance(Provider<SyncManager> syncManagerProvider) {
    return new LinksPresenter(syncManagerProvider.get());
  }

  public static LinksPresenter_Factory create(Provider<SyncManager> syncManagerProvider) {
    return new LinksPresenter_Factory(syncManagerProvider);
  }

  public static LinksPresenter newLinksPresenter(SyncManager syncManager) {
    return new LinksPresenter(syncManager);
  }
}
