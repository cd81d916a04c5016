/*
 * Builds ReceiptsPresenter objects for Dagger from a DataManager provider. get delegates to
 * provideInstance, which reads the provider and calls the constructor on each call. Each call
 * therefore yields a new presenter.
 */
package co.peldetia.mobile.ui.receipts;

import co.peldetia.mobile.managers.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiptsPresenter_Factory implements Factory<ReceiptsPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public ReceiptsPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ReceiptsPresenter get() {
    return provideInstance(dataManagerProvider);
  }

  public static ReceiptsPresenter provideInstance(Provider<DataManager> dataManagerProvider) {
    return new ReceiptsPresenter(dataManagerProvider.get());
  }

  public static ReceiptsPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new ReceiptsPresenter_Factory(dataManagerProvider);
  }

  /**
   * Skips the provider and builds a presenter directly from a DataManager the caller already
   * holds.
   */
  public static ReceiptsPresenter newReceiptsPresenter(DataManager dataManager) {
    return new ReceiptsPresenter(dataManager);
  }
}
