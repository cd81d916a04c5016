/*
 * Builds the app's dependency graph with Dagger's Android injection support. The Builder requires
 * an Application, fills in default modules, and the constructor creates cached singleton providers
 * for networking, crypto, database, Firebase and the managers, each after the ones it depends on.
 * inject(DaggerApplication) gives the application dispatching injectors whose maps key each
 * Activity and Service class to a provider of a fresh subcomponent builder, and MainActivity and
 * RegistrationActivity nest fragment maps the same way. A subcomponent is seeded with one
 * instance, built, and then sets that instance's presenter and fields. Managers are created once
 * in the outer component and shared by every subcomponent, while presenters are made new for each
 * injection.
 */
package co.peldetia.mobile.business.injection.component;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import androidx.fragment.app.Fragment;

import co.peldetia.mobile.business.encryption.Crypto;
import co.peldetia.mobile.business.injection.module.ActivityBindingModule_BindCameraActivity.CameraActivitySubcomponent;
import co.peldetia.mobile.business.injection.module.ActivityBindingModule_BindMainActivity.MainActivitySubcomponent;
import co.peldetia.mobile.business.injection.module.ActivityBindingModule_BindP2pActivity.P2pActivitySubcomponent;
import co.peldetia.mobile.business.injection.module.ActivityBindingModule_BindRegistrationActivity.RegistrationActivitySubcomponent;
import co.peldetia.mobile.business.injection.module.ActivityBindingModule_BindSplashActivity.SplashActivitySubcomponent;
import co.peldetia.mobile.business.injection.module.ApiClientModule;
import co.peldetia.mobile.business.injection.module.ApiClientModule_ProvidesBaseUrlFactory;
import co.peldetia.mobile.business.injection.module.ApiClientModule_ProvidesEndpointFactory;
import co.peldetia.mobile.business.injection.module.ApiClientModule_ProvidesInterceptorFactory;
import co.peldetia.mobile.business.injection.module.ApiClientModule_ProvidesOkHttpClientFactory;
import co.peldetia.mobile.business.injection.module.ApiClientModule_ProvidesRetrofitFactory;
import co.peldetia.mobile.business.injection.module.CryptoModule;
import co.peldetia.mobile.business.injection.module.CryptoModule_ProvidesCryptoSystemFactory;
import co.peldetia.mobile.business.injection.module.DatabaseModule;
import co.peldetia.mobile.business.injection.module.DatabaseModule_ProvidesDatabaseFactory;
import co.peldetia.mobile.business.injection.module.FirebaseModule;
import co.peldetia.mobile.business.injection.module.FirebaseModule_ProvidesFirebaseAuthFactory;
import co.peldetia.mobile.business.injection.module.FirebaseModule_ProvidesPhoneProviderFactory;
import co.peldetia.mobile.business.injection.module.ServiceBindingModule_BindInstanceIdService.YodoInstanceIDServiceSubcomponent;
import co.peldetia.mobile.business.injection.module.ServiceBindingModule_BindMessagingService.YodoMessagingServiceSubcomponent;
import co.peldetia.mobile.components.currency.CurrencyPickerDialog;
import co.peldetia.mobile.components.currency.CurrencyPickerDialog_Factory;
import co.peldetia.mobile.managers.ApiClient;
import co.peldetia.mobile.managers.ApiClient_Factory;
import co.peldetia.mobile.managers.AuthManager;
import co.peldetia.mobile.managers.AuthManager_Factory;
import co.peldetia.mobile.managers.DataManager;
import co.peldetia.mobile.managers.DataManager_Factory;
import co.peldetia.mobile.managers.SyncManager;
import co.peldetia.mobile.managers.SyncManager_Factory;
import co.peldetia.mobile.managers.database.AppDatabase;
import co.peldetia.mobile.managers.database.AppExecutors;
import co.peldetia.mobile.managers.database.AppExecutors_Factory;
import co.peldetia.mobile.managers.network.YodoEndpoint;
import co.peldetia.mobile.services.YodoInstanceIDService;
import co.peldetia.mobile.services.YodoInstanceIDService_MembersInjector;
import co.peldetia.mobile.services.YodoMessagingService;
import co.peldetia.mobile.services.YodoMessagingService_MembersInjector;
import co.peldetia.mobile.ui.camera.CameraActivity;
import co.peldetia.mobile.ui.camera.CameraActivity_MembersInjector;
import co.peldetia.mobile.ui.camera.CameraPresenter;
import co.peldetia.mobile.ui.home.HomeFragment;
import co.peldetia.mobile.ui.home.HomeFragment_MembersInjector;
import co.peldetia.mobile.ui.home.HomePresenter;
import co.peldetia.mobile.ui.links.LinksFragment;
import co.peldetia.mobile.ui.links.LinksFragment_MembersInjector;
import co.peldetia.mobile.ui.links.LinksPresenter;
import co.peldetia.mobile.ui.main.MainActivity;
import co.peldetia.mobile.ui.main.MainActivity_MembersInjector;
import co.peldetia.mobile.ui.main.MainModule_HomeFragment.HomeFragmentSubcomponent;
import co.peldetia.mobile.ui.main.MainModule_LinksFragment.LinksFragmentSubcomponent;
import co.peldetia.mobile.ui.main.MainModule_ReceiptsFragment.ReceiptsFragmentSubcomponent;
import co.peldetia.mobile.ui.main.MainModule_ResetPipFragment.ResetPipFragmentSubcomponent;
import co.peldetia.mobile.ui.main.MainModule_SettingsFragment.SettingsFragmentSubcomponent;
import co.peldetia.mobile.ui.main.MainPresenter;
import co.peldetia.mobile.ui.receipts.ReceiptsFragment;
import co.peldetia.mobile.ui.receipts.ReceiptsFragment_MembersInjector;
import co.peldetia.mobile.ui.receipts.ReceiptsPresenter;
import co.peldetia.mobile.ui.registration.RegistrationActivity;
import co.peldetia.mobile.ui.registration.RegistrationActivity_MembersInjector;
import co.peldetia.mobile.ui.registration.RegistrationModule_BiometricFragment.BiometricFragmentSubcomponent;
import co.peldetia.mobile.ui.registration.RegistrationModule_PhoneFragment.PhoneFragmentSubcomponent;
import co.peldetia.mobile.ui.registration.RegistrationModule_PipFragment.PipFragmentSubcomponent;
import co.peldetia.mobile.ui.registration.RegistrationPresenter;
import co.peldetia.mobile.ui.registration.biometric.BiometricFragment;
import co.peldetia.mobile.ui.registration.biometric.BiometricFragment_MembersInjector;
import co.peldetia.mobile.ui.registration.biometric.BiometricPresenter;
import co.peldetia.mobile.ui.registration.phone.PhoneFragment;
import co.peldetia.mobile.ui.registration.phone.PhoneFragment_MembersInjector;
import co.peldetia.mobile.ui.registration.phone.PhonePresenter;
import co.peldetia.mobile.ui.registration.pip.PipFragment;
import co.peldetia.mobile.ui.registration.pip.PipFragment_MembersInjector;
import co.peldetia.mobile.ui.registration.pip.PipPresenter;
import co.peldetia.mobile.ui.resetpip.ResetPipFragment;
import co.peldetia.mobile.ui.resetpip.ResetPipFragment_MembersInjector;
import co.peldetia.mobile.ui.resetpip.ResetPipPresenter;
import co.peldetia.mobile.ui.settings.SettingsFragment;
import co.peldetia.mobile.ui.settings.SettingsFragment_MembersInjector;
import co.peldetia.mobile.ui.settings.SettingsPresenter;
import co.peldetia.mobile.ui.splash.SplashActivity;
import co.peldetia.mobile.ui.splash.SplashActivity_MembersInjector;
import co.peldetia.mobile.ui.splash.SplashPresenter;
import co.peldetia.mobile.ui.transfer.P2pActivity;
import co.peldetia.mobile.ui.transfer.P2pActivity_MembersInjector;
import co.peldetia.mobile.ui.transfer.P2pPresenter;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthProvider;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerApplication;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Root component. All singleton state lives in the Provider fields below, which initialize sets
 * once from the constructor. The inner subcomponent classes are non-static, so they read these
 * fields through DaggerGraphComponent.this instead of holding copies.
 */
@SuppressWarnings("unchecked")
public final class DaggerGraphComponent implements GraphComponent {

	/**
	 * Uncached provider: every get() returns a new builder, so each SplashActivity instance gets
	 * its own subcomponent and seed. The four activity builder providers after it work the same
	 * way.
	 */
	private Provider<SplashActivitySubcomponent.Builder>
			splashActivitySubcomponentBuilderProvider;

	private Provider<RegistrationActivitySubcomponent.Builder>
			registrationActivitySubcomponentBuilderProvider;

	private Provider<CameraActivitySubcomponent.Builder>
			cameraActivitySubcomponentBuilderProvider;

	private Provider<MainActivitySubcomponent.Builder>
			mainActivitySubcomponentBuilderProvider;

	private Provider<P2pActivitySubcomponent.Builder>
			p2pActivitySubcomponentBuilderProvider;

	/**
	 * Singleton providers wrapped in DoubleCheck, so the first get() builds the value and every
	 * later get() returns that same object. For example, the first authManagerProvider.get()
	 * builds the interceptor, OkHttpClient, Retrofit, endpoint, crypto, ApiClient, executors,
	 * database and DataManager once, and later calls reuse all of them.
	 */
	private Provider<YodoEndpoint> providesEndpointProvider;
	private Provider<PhoneAuthProvider> providesPhoneProvider;
	private Provider<AppExecutors> appExecutorsProvider;
	private Provider<AuthManager> authManagerProvider;
	private Provider<DataManager> dataManagerProvider;
	private Provider<SyncManager> syncManagerProvider;
	private Provider<ApiClient> apiClientProvider;
	private Provider<CurrencyPickerDialog>currencyPickerDialogProvider;
	private Provider<Retrofit> providesRetrofitProvider;
	private Provider<FirebaseAuth> providesFirebaseAuthProvider;
	private Provider<AppDatabase> providesDatabaseProvider;
	private Provider<Crypto> providesCryptoSystemProvider;
	private Provider<OkHttpClient> providesOkHttpClientProvider;
	private Provider<HttpLoggingInterceptor> providesInterceptorProvider;

	/**
	 * Not wrapped in DoubleCheck, so every get() asks the module again. It is only read through
	 * the Retrofit provider, which is cached, so in practice it is asked once per component.
	 */
	private ApiClientModule_ProvidesBaseUrlFactory providesBaseUrlProvider;
	/**
	 * Uncached builder providers for the two services. They feed the service map the same way the
	 * activity builders feed the activity map.
	 */
	private Provider<YodoInstanceIDServiceSubcomponent.Builder>
			yodoInstanceIDServiceSubcomponentBuilderProvider;

	private Provider<YodoMessagingServiceSubcomponent.Builder>
			yodoMessagingServiceSubcomponentBuilderProvider;

	/**
	 * Private, so an instance comes only from Builder.build, after the builder has checked that an
	 * Application was supplied. All provider fields are set here, before any inject call can read
	 * them.
	 */
	private DaggerGraphComponent(Builder builder) {
		initialize(builder);
	}

	/**
	 * Entry point for creating the component. A caller must set application(...) before build(),
	 * or build throws.
	 */
	public static GraphComponent.Builder builder() {
		return new Builder();
	}

	/**
	 * Maps the five activity classes to their subcomponent builder providers. The raw casts let a
	 * provider typed to a specific subcomponent builder act as a provider of
	 * AndroidInjector.Factory, which each builder is. For example, for a MainActivity the
	 * dispatcher finds mainActivitySubcomponentBuilderProvider, gets a new
	 * MainActivitySubcomponentBuilder, seeds it with the activity, builds
	 * MainActivitySubcomponentImpl and calls inject. Each call builds a new map, and
	 * newMapBuilder(5) is sized for exactly the five puts.
	 */
	private Map<Class<? extends Activity>,
			Provider<AndroidInjector.Factory<?extends Activity>>>
			getMapOfClassOfAndProviderOfFactoryOf() {
		return MapBuilder.<Class<? extends Activity>,
				Provider<AndroidInjector.Factory<?extends Activity>>>newMapBuilder(5)
				.put(SplashActivity.class,
						(Provider)splashActivitySubcomponentBuilderProvider)

				.put(RegistrationActivity.class,
						(Provider)registrationActivitySubcomponentBuilderProvider)

				.put(CameraActivity.class,
						(Provider)cameraActivitySubcomponentBuilderProvider)

				.put(MainActivity.class,
						(Provider)mainActivitySubcomponentBuilderProvider)

				.put(P2pActivity.class,
						(Provider)p2pActivitySubcomponentBuilderProvider)
				.build();
	}

	/**
	 * Service counterpart of the activity map, with two entries sized to match: one for the
	 * instance-ID service and one for the messaging service. It reads the service builder
	 * providers, so it must only run after initialize.
	 */
	private Map<Class<? extends Service>,
			Provider<
					AndroidInjector.Factory<?extends Service>>> getMapOfClassOfAndProviderOfFactoryOf2() {
		return MapBuilder.<Class<? extends Service>,
				Provider<AndroidInjector.Factory<?extends Service>>>newMapBuilder(2)
				.put(YodoInstanceIDService.class,
						(Provider)yodoInstanceIDServiceSubcomponentBuilderProvider)

				.put(YodoMessagingService.class,
						(Provider)yodoMessagingServiceSubcomponentBuilderProvider)
				.build();
	}

	/**
	 * Dispatcher for activities, keyed by the five-entry map above. The second map is empty, so
	 * lookup uses the class keys only.
	 */
	private DispatchingAndroidInjector<Activity>
			getDispatchingAndroidInjectorOfActivity() {
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
				getMapOfClassOfAndProviderOfFactoryOf(),
				Collections.emptyMap());
	}

	/**
	 * Both maps are empty, so this dispatcher has no factory for any BroadcastReceiver class. The
	 * application still needs an injector in that slot.
	 */
	private DispatchingAndroidInjector<BroadcastReceiver>
			getDispatchingAndroidInjectorOfBroadcastReceiver() {
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
				Collections.emptyMap(),
				Collections.emptyMap());
	}

	/**
	 * Dispatcher for framework android.app.Fragment, with no entries. Every activity subcomponent
	 * also uses it as the activity's framework fragment injector.
	 */
	private DispatchingAndroidInjector<android.app.Fragment>
			getDispatchingAndroidInjectorOfFragment() {
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
				Collections.emptyMap(),
				Collections.emptyMap());
	}

	/**
	 * Service dispatcher built from the two-entry service map.
	 */
	private DispatchingAndroidInjector<Service>
			getDispatchingAndroidInjectorOfService() {
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
				getMapOfClassOfAndProviderOfFactoryOf2(),
				Collections.emptyMap());
	}

	/**
	 * ContentProvider dispatcher, with no entries in either map.
	 */
	private DispatchingAndroidInjector<ContentProvider>
			getDispatchingAndroidInjectorOfContentProvider() {
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
				Collections.emptyMap(),
				Collections.emptyMap());
	}

	/**
	 * Application-level dispatcher for support Fragments, with no entries. Camera, P2p and Splash
	 * activities receive this one, so only MainActivity and RegistrationActivity can dispatch to
	 * fragment subcomponents.
	 */
	private DispatchingAndroidInjector<Fragment>
			getDispatchingAndroidInjectorOfFragment2() {
		return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
				Collections.emptyMap(),
				Collections.emptyMap());
	}

	/**
	 * Builder providers are anonymous classes that only construct a builder when asked, so they
	 * need nothing else and come first. Each create(...) below takes the provider objects as they
	 * are at that moment, so a field still null when passed would stay null inside the factory.
	 * That is why each assignment must follow the fields it reads.
	 */
	@SuppressWarnings("unchecked")
	private void initialize(final Builder builder) {
		// Builder provider for SplashActivity. It has no dependency of its own, because the
		// returned builder reads outer fields only later, when it is used.
		this.splashActivitySubcomponentBuilderProvider =
				new Provider<SplashActivitySubcomponent.Builder>() {
					@Override
					public SplashActivitySubcomponent.Builder get() {
						return new SplashActivitySubcomponentBuilder();
					}
				};

		this.registrationActivitySubcomponentBuilderProvider =
				new Provider<RegistrationActivitySubcomponent.Builder>() {
					@Override
					public RegistrationActivitySubcomponent.Builder get() {
						return new RegistrationActivitySubcomponentBuilder();
					}
				};

		this.cameraActivitySubcomponentBuilderProvider =
				new Provider<CameraActivitySubcomponent.Builder>() {
					@Override
					public CameraActivitySubcomponent.Builder get() {
						return new CameraActivitySubcomponentBuilder();
					}
				};

		this.mainActivitySubcomponentBuilderProvider =
				new Provider<MainActivitySubcomponent.Builder>() {
					@Override
					public MainActivitySubcomponent.Builder get() {
						return new MainActivitySubcomponentBuilder();
					}
				};

		this.p2pActivitySubcomponentBuilderProvider =
				new Provider<P2pActivitySubcomponent.Builder>() {
					@Override
					public P2pActivitySubcomponent.Builder get() {
						return new P2pActivitySubcomponentBuilder();
					}
				};

		this.yodoInstanceIDServiceSubcomponentBuilderProvider =
				new Provider<YodoInstanceIDServiceSubcomponent.Builder>() {
					@Override
					public YodoInstanceIDServiceSubcomponent.Builder get() {
						return new YodoInstanceIDServiceSubcomponentBuilder();
					}
				};

		this.yodoMessagingServiceSubcomponentBuilderProvider =
				new Provider<YodoMessagingServiceSubcomponent.Builder>() {
					@Override
					public YodoMessagingServiceSubcomponent.Builder get() {
						return new YodoMessagingServiceSubcomponentBuilder();
					}
				};

		// Each provider is created after the providers it depends on
		this.providesInterceptorProvider =
				DoubleCheck.provider(ApiClientModule_ProvidesInterceptorFactory
						.create(builder.apiClientModule));

		// The OkHttpClient factory takes the interceptor provider, so this must come after
		// providesInterceptorProvider is assigned.
		this.providesOkHttpClientProvider =
				DoubleCheck.provider(ApiClientModule_ProvidesOkHttpClientFactory
						.create(builder.apiClientModule, providesInterceptorProvider));

		// The base URL comes from the API client module and is used only by the Retrofit factory
		// next.
		this.providesBaseUrlProvider =
				ApiClientModule_ProvidesBaseUrlFactory.create(builder.apiClientModule);

		// Retrofit needs both the cached client provider and the base-URL factory, so both must be
		// assigned above.
		this.providesRetrofitProvider =
				DoubleCheck.provider(ApiClientModule_ProvidesRetrofitFactory
						.create(builder.apiClientModule, providesOkHttpClientProvider, providesBaseUrlProvider));

		// The endpoint is derived from the cached Retrofit, so every consumer shares one endpoint
		// object.
		this.providesEndpointProvider =
				DoubleCheck.provider(ApiClientModule_ProvidesEndpointFactory
						.create(builder.apiClientModule, providesRetrofitProvider));

		// Crypto depends only on its module. It must exist before the ApiClient factory receives
		// it.
		this.providesCryptoSystemProvider =
				DoubleCheck.provider(CryptoModule_ProvidesCryptoSystemFactory
						.create(builder.cryptoModule));

		// ApiClient combines the endpoint and crypto singletons, so both must be assigned first.
		this.apiClientProvider =
				DoubleCheck.provider(ApiClient_Factory
						.create(providesEndpointProvider, providesCryptoSystemProvider));

		// Executors have no inputs, so their position only matters relative to DataManager, which
		// follows.
		this.appExecutorsProvider =
				DoubleCheck.provider(AppExecutors_Factory.create());

		// The database comes from its module. It is built lazily on the first DataManager get(),
		// not here.
		this.providesDatabaseProvider =
				DoubleCheck.provider(DatabaseModule_ProvidesDatabaseFactory
						.create(builder.databaseModule));

		// DataManager takes the executors and database providers, so both must already be set.
		this.dataManagerProvider =
				DoubleCheck.provider(DataManager_Factory
						.create(appExecutorsProvider, providesDatabaseProvider));

		// AuthManager takes the ApiClient and DataManager providers, so it must follow both of
		// them.
		this.authManagerProvider =
				DoubleCheck.provider(AuthManager_Factory
						.create(apiClientProvider, dataManagerProvider));

		// FirebaseAuth singleton. The phone auth provider below and PhonePresenter both read it.
		this.providesFirebaseAuthProvider =
				DoubleCheck.provider(FirebaseModule_ProvidesFirebaseAuthFactory
						.create(builder.firebaseModule));

		// The phone auth provider is built from the cached FirebaseAuth, so it must come after
		// that field.
		this.providesPhoneProvider =
				DoubleCheck.provider(FirebaseModule_ProvidesPhoneProviderFactory
						.create(builder.firebaseModule, providesFirebaseAuthProvider));

		// Cached, so the same CurrencyPickerDialog object is injected into every PhoneFragment for
		// the life of the component.
		this.currencyPickerDialogProvider =
				DoubleCheck.provider(CurrencyPickerDialog_Factory.create());

		// SyncManager takes AuthManager and ApiClient and is assigned last. Nothing else in
		// initialize reads it.
		this.syncManagerProvider =
				DoubleCheck.provider(SyncManager_Factory
						.create(authManagerProvider, apiClientProvider));
	}

	/**
	 * Public injection point for the application. It delegates to the method that fills every
	 * dispatcher field.
	 */
	@Override public void inject(DaggerApplication daggerApplication) {
		injectDaggerApplication(daggerApplication);
	}

	/**
	 * Sets the five framework dispatchers through dagger.android's members injector and marks the
	 * instance injected through its setInjected member. It then uses the support-library members
	 * injector to add the support Fragment dispatcher. Each getter builds a new dispatcher and
	 * map, so calling this twice installs fresh but equivalent injectors.
	 */
	private DaggerApplication injectDaggerApplication(DaggerApplication
			                                                  instance) {
		DaggerApplication_MembersInjector
				.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());

		DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance,
				getDispatchingAndroidInjectorOfBroadcastReceiver());

		DaggerApplication_MembersInjector.injectFragmentInjector(instance,
				getDispatchingAndroidInjectorOfFragment());

		DaggerApplication_MembersInjector.injectServiceInjector(instance,
				getDispatchingAndroidInjectorOfService());

		DaggerApplication_MembersInjector
				.injectContentProviderInjector(instance,
						getDispatchingAndroidInjectorOfContentProvider());

		DaggerApplication_MembersInjector.injectSetInjected(instance);
		dagger.android.support.DaggerApplication_MembersInjector
				.injectSupportFragmentInjector(instance,
						getDispatchingAndroidInjectorOfFragment2());

		return instance;
	}

	/**
	 * Builder for one SplashActivity subcomponent. seedInstance rejects null through
	 * Preconditions.checkNotNull, and build throws IllegalStateException if no seed was ever
	 * given. The seed is kept only for that check, since the Impl constructor ignores the builder.
	 */
	private final class SplashActivitySubcomponentBuilder
			extends SplashActivitySubcomponent.Builder {
		private SplashActivity seedInstance;
		@Override
		public SplashActivitySubcomponent build() {
			if (seedInstance == null) {
				// The message names the missing type by its canonical class name.
				throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
			}
			return new SplashActivitySubcomponentImpl(this);
		}

		@Override
		public void seedInstance(SplashActivity activity) {
			this.seedInstance = Preconditions.checkNotNull(activity);
		}
	}

	/**
	 * Same seed check as the splash builder, for RegistrationActivity. Its Impl does read the
	 * builder, but only to pass it to initialize, which does not use it.
	 */
	private final class RegistrationActivitySubcomponentBuilder
			extends RegistrationActivitySubcomponent.Builder {
		private RegistrationActivity seedInstance;
		@Override
		public RegistrationActivitySubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(RegistrationActivity.class.getCanonicalName() + " must be set");
			}
			return new RegistrationActivitySubcomponentImpl(this);
		}

		@Override
		public void seedInstance(RegistrationActivity activity) {
			this.seedInstance = Preconditions.checkNotNull(activity);
		}
	}

	/**
	 * Seeded builder for CameraActivity with the same null and missing-seed checks.
	 */
	private final class CameraActivitySubcomponentBuilder
			extends CameraActivitySubcomponent.Builder {
		private CameraActivity seedInstance;
		@Override
		public CameraActivitySubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(CameraActivity.class.getCanonicalName() + " must be set");
			}
			return new CameraActivitySubcomponentImpl(this);
		}

		@Override
		public void seedInstance(CameraActivity activity) {
			this.seedInstance = Preconditions.checkNotNull(activity);
		}
	}

	/**
	 * Seeded builder for MainActivity. Each build() makes a new MainActivitySubcomponentImpl with
	 * its own fragment builder providers.
	 */
	private final class MainActivitySubcomponentBuilder
			extends MainActivitySubcomponent.Builder {
		private MainActivity seedInstance;
		@Override
		public MainActivitySubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
			}
			return new MainActivitySubcomponentImpl(this);
		}

		@Override
		public void seedInstance(MainActivity activity) {
			this.seedInstance = Preconditions.checkNotNull(activity);
		}
	}

	/**
	 * Seeded builder for P2pActivity with the same checks.
	 */
	private final class P2pActivitySubcomponentBuilder
			extends P2pActivitySubcomponent.Builder {
		private P2pActivity seedInstance;
		@Override
		public P2pActivitySubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(P2pActivity.class.getCanonicalName() + " must be set");
			}
			return new P2pActivitySubcomponentImpl(this);
		}

		@Override
		public void seedInstance(P2pActivity activity) {
			this.seedInstance = Preconditions.checkNotNull(activity);
		}
	}

	/**
	 * Seeded builder for the instance-ID service. Its parameter is a service, but it follows the
	 * same null and missing-seed rules.
	 */
	private final class YodoInstanceIDServiceSubcomponentBuilder
			extends YodoInstanceIDServiceSubcomponent.Builder {
		private YodoInstanceIDService seedInstance;
		@Override
		public YodoInstanceIDServiceSubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(YodoInstanceIDService.class.getCanonicalName() + " must be set");
			}
			return new YodoInstanceIDServiceSubcomponentImpl(this);
		}

		@Override
		public void seedInstance(YodoInstanceIDService service) {
			this.seedInstance = Preconditions.checkNotNull(service);
		}
	}

	/**
	 * Seeded builder for the messaging service, following the same rules.
	 */
	private final class YodoMessagingServiceSubcomponentBuilder
			extends YodoMessagingServiceSubcomponent.Builder {
		private YodoMessagingService seedInstance;
		@Override
		public YodoMessagingServiceSubcomponent build() {
			if (seedInstance == null) {
				throw new IllegalStateException(YodoMessagingService.class.getCanonicalName() + " must be set");
			}
			return new YodoMessagingServiceSubcomponentImpl(this);
		}

		@Override
		public void seedInstance(YodoMessagingService service) {
			this.seedInstance = Preconditions.checkNotNull(service);
		}
	}

	/**
	 * Per-MainActivity subcomponent. It holds builder providers for five fragment types. The
	 * fragment subcomponents are inner classes of this one, so they read this instance's methods
	 * and the outer component's singletons.
	 */
	private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
		private Provider<HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;
		private Provider<ResetPipFragmentSubcomponent.Builder> resetPipFragmentSubcomponentBuilderProvider;
		private Provider<LinksFragmentSubcomponent.Builder> linksFragmentSubcomponentBuilderProvider;
		private Provider<ReceiptsFragmentSubcomponent.Builder> receiptsFragmentSubcomponentBuilderProvider;
		private Provider<SettingsFragmentSubcomponent.Builder> settingsFragmentSubcomponentBuilderProvider;

		@SuppressWarnings("unchecked")
		private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
			initialize(builder);
		}

		@SuppressWarnings("unchecked")
		private void initialize(final MainActivitySubcomponentBuilder builder) {
			// Like the activity builders, each provider returns a new builder on every get(), so
			// each fragment instance gets its own subcomponent.
			this.homeFragmentSubcomponentBuilderProvider =
					new Provider<HomeFragmentSubcomponent.Builder>() {
						@Override public HomeFragmentSubcomponent.Builder get() {
							return new HomeFragmentSubcomponentBuilder();
						}
					};

			this.resetPipFragmentSubcomponentBuilderProvider =
					new Provider<ResetPipFragmentSubcomponent.Builder>() {
						@Override public ResetPipFragmentSubcomponent.Builder get() {
							return new ResetPipFragmentSubcomponentBuilder();
						}
					};

			this.linksFragmentSubcomponentBuilderProvider =
					new Provider<LinksFragmentSubcomponent.Builder>() {
						@Override public LinksFragmentSubcomponent.Builder get() {
							return new LinksFragmentSubcomponentBuilder();
						}
					};

			this.receiptsFragmentSubcomponentBuilderProvider =
					new Provider<ReceiptsFragmentSubcomponent.Builder>() {
						@Override public ReceiptsFragmentSubcomponent.Builder get() {
							return new ReceiptsFragmentSubcomponentBuilder();
						}
					};

			this.settingsFragmentSubcomponentBuilderProvider =
					new Provider<SettingsFragmentSubcomponent.Builder>() {
						@Override public SettingsFragmentSubcomponent.Builder get() {
							return new SettingsFragmentSubcomponentBuilder();
						}
					};
		}

		/**
		 * Maps the five fragment classes hosted by MainActivity to their builder providers, with
		 * raw casts as in the activity map. For example, a ResetPipFragment resolves to
		 * resetPipFragmentSubcomponentBuilderProvider, then to a new
		 * ResetPipFragmentSubcomponentImpl.
		 */
		private Map<Class<? extends Fragment>,
				Provider<AndroidInjector.Factory<?extends Fragment>>>
				getMapOfClassOfAndProviderOfFactoryOf() {
			return MapBuilder.<Class<? extends Fragment>,
					Provider<AndroidInjector.Factory<?extends Fragment>>>newMapBuilder(5)
					.put(HomeFragment.class,
							(Provider) homeFragmentSubcomponentBuilderProvider)

					.put(ResetPipFragment.class,
							(Provider) resetPipFragmentSubcomponentBuilderProvider)

					.put(LinksFragment.class,
							(Provider) linksFragmentSubcomponentBuilderProvider)

					.put(ReceiptsFragment.class,
							(Provider) receiptsFragmentSubcomponentBuilderProvider)

					.put(SettingsFragment.class,
							(Provider) settingsFragmentSubcomponentBuilderProvider)
					.build();
		}

		/**
		 * Support-fragment dispatcher backed by the five-entry map. The inner fragment
		 * subcomponents call this name without a qualifier, and Java resolves it here, not to the
		 * outer component's empty one, so a child of any of these fragments can only be one of the
		 * same five types.
		 */
		private DispatchingAndroidInjector<Fragment>
				getDispatchingAndroidInjectorOfFragment() {
			return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
					getMapOfClassOfAndProviderOfFactoryOf(),
					Collections.emptyMap());
		}

		@Override
		public void inject(MainActivity activity) {
			injectMainActivity(activity);
		}

		/**
		 * The activity's own map becomes its support fragment injector, and the outer empty map
		 * becomes its framework fragment injector. Then a new presenter is set.
		 */
		private MainActivity injectMainActivity(MainActivity instance) {
			DaggerAppCompatActivity_MembersInjector
					.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());

			DaggerAppCompatActivity_MembersInjector
					.injectFrameworkFragmentInjector(instance,
							DaggerGraphComponent.this.getDispatchingAndroidInjectorOfFragment());

			MainActivity_MembersInjector.injectPresenter(instance, getMainPresenter());
			return instance;
		}

		/**
		 * A new MainPresenter on each injection, built from the shared AuthManager and SyncManager
		 * singletons.
		 */
		private MainPresenter getMainPresenter() {
			return new MainPresenter(
					DaggerGraphComponent.this.authManagerProvider.get(),
					DaggerGraphComponent.this.syncManagerProvider.get());
		}

		/**
		 * Seeded builder for HomeFragment, with the same null and missing-seed checks as the
		 * activity builders.
		 */
		private final class HomeFragmentSubcomponentBuilder
				extends HomeFragmentSubcomponent.Builder {
			private HomeFragment seedInstance;
			@Override
			public HomeFragmentSubcomponent build() {
				if (seedInstance == null) {
					throw new IllegalStateException(HomeFragment.class.getCanonicalName() + " must be set");
				}
				return new HomeFragmentSubcomponentImpl(this);
			}

			@Override
			public void seedInstance(HomeFragment fragment) {
				this.seedInstance = Preconditions.checkNotNull(fragment);
			}
		}

		/**
		 * Seeded builder for ResetPipFragment, with the same checks.
		 */
		private final class ResetPipFragmentSubcomponentBuilder
				extends ResetPipFragmentSubcomponent.Builder {
			private ResetPipFragment seedInstance;
			@Override public ResetPipFragmentSubcomponent build() {
				if (seedInstance == null) {
					throw new IllegalStateException(
							ResetPipFragment.class.getCanonicalName() + " must be set");
				}
				return new ResetPipFragmentSubcomponentImpl(this);
			}

			@Override public void seedInstance(ResetPipFragment fragment) {
				this.seedInstance = Preconditions.checkNotNull(fragment);
			}
		}

		/**
		 * Seeded builder for LinksFragment.
		 */
		private final class LinksFragmentSubcomponentBuilder
				extends LinksFragmentSubcomponent.Builder {
			private LinksFragment seedInstance;
			@Override public LinksFragmentSubcomponent build() {
				if (seedInstance == null) {
					throw new IllegalStateException(
							LinksFragment.class.getCanonicalName() + " must be set");
				}
				return new LinksFragmentSubcomponentImpl(this);
			}

			@Override public void seedInstance(LinksFragment fragment) {
				this.seedInstance = Preconditions.checkNotNull(fragment);
			}
		}

		/**
		 * Seeded builder for ReceiptsFragment.
		 */
		private final class ReceiptsFragmentSubcomponentBuilder
				extends ReceiptsFragmentSubcomponent.Builder {
			private ReceiptsFragment seedInstance;
			@Override public ReceiptsFragmentSubcomponent build() {
				if (seedInstance == null) {
					throw new IllegalStateException(
							ReceiptsFragment.class.getCanonicalName() + " must be set");
				}
				return new ReceiptsFragmentSubcomponentImpl(this);
			}

			@Override public void seedInstance(ReceiptsFragment fragment) {
				this.seedInstance = Preconditions.checkNotNull(fragment);
			}
		}

		/**
		 * Seeded builder for SettingsFragment.
		 */
		private final class SettingsFragmentSubcomponentBuilder
				extends SettingsFragmentSubcomponent.Builder {
			private SettingsFragment seedInstance;
			@Override
			public SettingsFragmentSubcomponent build() {
				if (seedInstance == null) {
					throw new IllegalStateException(
							SettingsFragment.class.getCanonicalName() + " must be set");
				}
				return new SettingsFragmentSubcomponentImpl(this);
			}

			@Override
			public void seedInstance(SettingsFragment fragment) {
				this.seedInstance = Preconditions.checkNotNull(fragment);
			}
		}

		/**
		 * Holds no state of its own. The builder is accepted but not read, so the seed serves only
		 * the null check in build().
		 */
		private final class HomeFragmentSubcomponentImpl
				implements HomeFragmentSubcomponent {
			@SuppressWarnings("unchecked")
			private HomeFragmentSubcomponentImpl(HomeFragmentSubcomponentBuilder builder) {
			}

			@Override
			public void inject(HomeFragment fragment) {
				injectHomeFragment(fragment);
			}

			/**
			 * The child fragment injector is the enclosing MainActivity subcomponent's five-entry
			 * dispatcher. Then a new HomePresenter is injected.
			 */
			private HomeFragment injectHomeFragment(HomeFragment instance) {
				DaggerFragment_MembersInjector.injectChildFragmentInjector(instance,
						getDispatchingAndroidInjectorOfFragment());

				HomeFragment_MembersInjector.injectPresenter(instance, getHomePresenter());
				return instance;
			}

			/**
			 * HomePresenter takes AuthManager, SyncManager and DataManager, all shared singletons,
			 * in that order.
			 */
			private HomePresenter getHomePresenter() {
				return new HomePresenter
								(DaggerGraphComponent.this.authManagerProvider.get(),
										DaggerGraphComponent.this.syncManagerProvider.get(),
										DaggerGraphComponent.this.dataManagerProvider.get());
			}
		}

		/**
		 * Stateless subcomponent for ResetPipFragment, with the same structure as the home one.
		 */
		private final class ResetPipFragmentSubcomponentImpl
				implements ResetPipFragmentSubcomponent {
			@SuppressWarnings("unchecked")
			private ResetPipFragmentSubcomponentImpl(ResetPipFragmentSubcomponentBuilder builder) {
			}

			@Override
			public void inject(ResetPipFragment fragment) {
				injectResetPipFragment(fragment);
			}

			/**
			 * Sets the child injector from the MainActivity map, then a new presenter.
			 */
			private ResetPipFragment injectResetPipFragment(ResetPipFragment instance) {
				DaggerFragment_MembersInjector.injectChildFragmentInjector(instance,
						getDispatchingAndroidInjectorOfFragment());

				ResetPipFragment_MembersInjector.injectPresenter(instance, getResetPipPresenter());
				return instance;
			}

			/**
			 * Built from the AuthManager and SyncManager singletons.
			 */
			private ResetPipPresenter getResetPipPresenter() {
				return new ResetPipPresenter
								(DaggerGraphComponent.this.authManagerProvider.get(),
										DaggerGraphComponent.this.syncManagerProvider.get());
			}
		}

		/**
		 * Stateless subcomponent for LinksFragment.
		 */
		private final class LinksFragmentSubcomponentImpl
				implements LinksFragmentSubcomponent {
			@SuppressWarnings("unchecked")
			private LinksFragmentSubcomponentImpl(LinksFragmentSubcomponentBuilder builder) {
			}

			@Override
			public void inject(LinksFragment fragment) {
				injectLinksFragment(fragment);
			}

			private LinksFragment injectLinksFragment(LinksFragment instance) {
				DaggerFragment_MembersInjector.injectChildFragmentInjector(instance,
						getDispatchingAndroidInjectorOfFragment());

				LinksFragment_MembersInjector.injectPresenter(instance, getLinksPresenter());
				return instance;
			}

			/**
			 * LinksPresenter needs only the shared SyncManager.
			 */
			private LinksPresenter getLinksPresenter() {
				return new LinksPresenter
						(DaggerGraphComponent.this.syncManagerProvider.get());
			}
		}

		/**
		 * Stateless subcomponent for ReceiptsFragment.
		 */
		private final class ReceiptsFragmentSubcomponentImpl
				implements ReceiptsFragmentSubcomponent {
			@SuppressWarnings("unchecked")
			private ReceiptsFragmentSubcomponentImpl(ReceiptsFragmentSubcomponentBuilder builder) {
			}

			@Override public void inject(ReceiptsFragment fragment) {
				injectReceiptsFragment(fragment);
			}

			/**
			 * Sets the child injector from the MainActivity map, then a presenter backed by
			 * DataManager.
			 */
			private ReceiptsFragment injectReceiptsFragment(ReceiptsFragment instance) {
				DaggerFragment_MembersInjector
						.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());

				ReceiptsFragment_MembersInjector
						.injectPresenter(instance, getReceiptsPresenter());

				return instance;
			}

			/**
			 * The only dependency is the DataManager singleton.
			 */
			private ReceiptsPresenter getReceiptsPresenter() {
				return new ReceiptsPresenter
								(DaggerGraphComponent.this.dataManagerProvider.get());
			}
		}

		/**
		 * Stateless subcomponent for SettingsFragment.
		 */
		private final class SettingsFragmentSubcomponentImpl
				implements SettingsFragmentSubcomponent{
			@SuppressWarnings("unchecked")
			private SettingsFragmentSubcomponentImpl(SettingsFragmentSubcomponentBuilder builder) {
			}

			@Override
			public void inject(SettingsFragment fragment) {
				injectSettingsFragment(fragment);
			}

			/**
			 * Only the presenter is set here. No child fragment injector is passed to
			 * SettingsFragment by this method.
			 */
			private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
				SettingsFragment_MembersInjector.injectPresenter(instance, getSettingsPresenter());
				return instance;
			}

			/**
			 * SettingsPresenter takes only the AuthManager singleton.
			 */
			private SettingsPresenter getSettingsPresenter() {
				return new SettingsPresenter
								(DaggerGraphComponent.this.authManagerProvider.get());
			}
		}
	}

	/**
	 * Per-RegistrationActivity subcomponent with builder providers for the three registration
	 * fragments. Its structure matches the MainActivity subcomponent.
	 */
	private final class RegistrationActivitySubcomponentImpl
			implements RegistrationActivitySubcomponent {
		private Provider<PhoneFragmentSubcomponent.Builder> phoneFragmentSubcomponentBuilderProvider;
		private Provider<PipFragmentSubcomponent.Builder> pipFragmentSubcomponentBuilderProvider;
		private Provider<BiometricFragmentSubcomponent.Builder> biometricFragmentSubcomponentBuilderProvider;

		@SuppressWarnings("unchecked")
		private RegistrationActivitySubcomponentImpl(RegistrationActivitySubcomponentBuilder builder) {
			// Builds the three fragment builder providers before any inject can read them.
			initialize(builder);
		}

		@SuppressWarnings("unchecked")
		private void initialize(final RegistrationActivitySubcomponentBuilder builder) {
			// Each get() returns a new PhoneFragment builder. The pip and biometric providers
			// below work the same way.
			this.phoneFragmentSubcomponentBuilderProvider =
					new Provider<PhoneFragmentSubcomponent.Builder>() {
						@Override
						public PhoneFragmentSubcomponent.Builder get() {
							return new PhoneFragmentSubcomponentBuilder();
						}
					};

			this.pipFragmentSubcomponentBuilderProvider =
					new Provider<PipFragmentSubcomponent.Builder>() {
						@Override
						public PipFragmentSubcomponent.Builder get() {
							return new PipFragmentSubcomponentBuilder();
						}
					};

			this.biometricFragmentSubcomponentBuilderProvider =
					new Provider<BiometricFragmentSubcomponent.Builder>() {
						@Override
						public BiometricFragmentSubcomponent.Builder get() {
							return new BiometricFragmentSubcomponentBuilder();
						}
					};
		}

		/**
		 * Three-entry map, sized to match the three puts: phone, pip and biometric fragments.
		 */
		private Map<Class<? extends Fragment>,
				Provider<AndroidInjector.Factory<?extends Fragment>>>
				getMapOfClassOfAndProviderOfFactoryOf() {
			return MapBuilder.<Class<? extends Fragment>,
					Provider<AndroidInjector.Factory<?extends Fragment>>>newMapBuilder(3)
					.put(PhoneFragment.class,
							(Provider) phoneFragmentSubcomponentBuilderProvider)

					.put(PipFragment.class,
							(Provider) pipFragmentSubcomponentBuilderProvider)

					.put(BiometricFragment.class,
							(Provider) biometricFragmentSubcomponentBuilderProvider)
					.build();

		}

		/**
		 * Dispatcher over the registration fragment map. The three inner fragment subcomponents
		 * also use it for their child fragments.
		 */
		private DispatchingAndroidInjector<Fragment>
				getDispatchingAndroidInjectorOfFragment() {
			return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
					getMapOfClassOfAndProviderOfFactoryOf(),
					Collections.emptyMap());
		}

		@Override
		public void inject(RegistrationActivity activity) {
			injectRegistrationActivity(activity);
		}

		/**
		 * Same order as MainActivity: the activity's own support fragment map, the outer empty
		 * framework map, then a new presenter.
		 */
		private RegistrationActivity injectRegistrationActivity(RegistrationActivity instance) {
			DaggerAppCompatActivity_MembersInjector
					.injectSupportFragmentInjector(instance,
							getDispatchingAndroidInjectorOfFragment());

			DaggerAppCompatActivity_MembersInjector
					.injectFrameworkFragmentInjector(instance,
							DaggerGraphComponent.this.getDispatchingAndroidInjectorOfFragment());

			RegistrationActivity_MembersInjector.injectPresenter(instance, getRegistrationPresenter());
			return instance;
		}

		/**
		 * RegistrationPresenter depends only on the AuthManager singleton.
		 */
		private RegistrationPresenter getRegistrationPresenter() {
			return new RegistrationPresenter(
							DaggerGraphComponent.this.authManagerProvider.get());
		}

		/**
		 * Seeded builder for PhoneFragment, with a null check in seedInstance and a missing-seed
		 * check in build.
		 */
		private final class PhoneFragmentSubcomponentBuilder
				extends PhoneFragmentSubcomponent.Builder {
			private PhoneFragment seedInstance;
			@Override
			public PhoneFragmentSubcomponent build() {
				if (seedInstance == null) {
					throw new IllegalStateException(PhoneFragment.class.getCanonicalName() + " must be set");
				}
				return new PhoneFragmentSubcomponentImpl(this);
			}

			@Override
			public void seedInstance(PhoneFragment fragment) {
				this.seedInstance = Preconditions.checkNotNull(fragment);
			}
		}

		/**
		 * Seeded builder for PipFragment.
		 */
		private final class PipFragmentSubcomponentBuilder
				extends PipFragmentSubcomponent.Builder {
			private PipFragment seedInstance;
			@Override
			public PipFragmentSubcomponent build() {
				if (seedInstance == null) {
					throw new IllegalStateException(PipFragment.class.getCanonicalName() + " must be set");
				}
				return new PipFragmentSubcomponentImpl(this);
			}

			@Override
			public void seedInstance(PipFragment fragment) {
				this.seedInstance = Preconditions.checkNotNull(fragment);
			}
		}

		/**
		 * Seeded builder for BiometricFragment.
		 */
		private final class BiometricFragmentSubcomponentBuilder
				extends BiometricFragmentSubcomponent.Builder {
			private BiometricFragment seedInstance;
			@Override
			public BiometricFragmentSubcomponent build() {
				if (seedInstance == null) {
					throw new IllegalStateException(BiometricFragment.class.getCanonicalName() + " must be set");
				}
				return new BiometricFragmentSubcomponentImpl(this);
			}

			@Override
			public void seedInstance(BiometricFragment fragment) {
				this.seedInstance = Preconditions.checkNotNull(fragment);
			}
		}

		/**
		 * Stateless subcomponent. It is the only fragment injection here that sets a second field
		 * besides the presenter.
		 */
		private final class PhoneFragmentSubcomponentImpl implements PhoneFragmentSubcomponent {
			@SuppressWarnings("unchecked")
			private PhoneFragmentSubcomponentImpl(PhoneFragmentSubcomponentBuilder builder) {
			}

			@Override
			public void inject(PhoneFragment fragment) {
				injectPhoneFragment(fragment);
			}

			/**
			 * Sets the child injector, a new PhonePresenter and the cached CurrencyPickerDialog.
			 * That dialog is shared, so two PhoneFragment instances receive the same dialog
			 * object.
			 */
			private PhoneFragment injectPhoneFragment(PhoneFragment instance) {
				DaggerFragment_MembersInjector
						.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());

				PhoneFragment_MembersInjector.injectPresenter(instance, getPhonePresenter());

				PhoneFragment_MembersInjector
						.injectCurrencyDialog(instance, DaggerGraphComponent.this.currencyPickerDialogProvider.get());

				return instance;
			}

			/**
			 * Passes FirebaseAuth and the PhoneAuthProvider built from that same cached
			 * FirebaseAuth.
			 */
			private PhonePresenter getPhonePresenter() {
				return new PhonePresenter(
						DaggerGraphComponent.this.providesFirebaseAuthProvider.get(),
						DaggerGraphComponent.this.providesPhoneProvider.get());
			}
		}

		/**
		 * Stateless subcomponent for PipFragment.
		 */
		private final class PipFragmentSubcomponentImpl implements PipFragmentSubcomponent {
			@SuppressWarnings("unchecked")
			private PipFragmentSubcomponentImpl(PipFragmentSubcomponentBuilder builder) {
			}

			@Override
			public void inject(PipFragment fragment) {
				injectPipFragment(fragment);
			}

			/**
			 * PipPresenter has no dependencies here and is constructed directly, new for each
			 * fragment.
			 */
			private PipFragment injectPipFragment(PipFragment instance) {
				DaggerFragment_MembersInjector
						.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());

				PipFragment_MembersInjector.injectPresenter(instance, new PipPresenter());
				return instance;
			}
		}

		/**
		 * Stateless subcomponent for BiometricFragment.
		 */
		private final class BiometricFragmentSubcomponentImpl
				implements BiometricFragmentSubcomponent {
			@SuppressWarnings("unchecked")
			private BiometricFragmentSubcomponentImpl(BiometricFragmentSubcomponentBuilder builder) {
			}

			@Override
			public void inject(BiometricFragment fragment) {
				injectBiometricFragment(fragment);
			}

			/**
			 * Sets the child injector, then a directly constructed BiometricPresenter.
			 */
			private BiometricFragment injectBiometricFragment(BiometricFragment instance) {
				DaggerFragment_MembersInjector.injectChildFragmentInjector(instance,
						getDispatchingAndroidInjectorOfFragment());

				BiometricFragment_MembersInjector
						.injectPresenter(instance, new BiometricPresenter());

				return instance;
			}
		}
	}

	/**
	 * CameraActivity has no fragment map of its own, so it gets the outer empty support and
	 * framework dispatchers.
	 */
	private final class CameraActivitySubcomponentImpl implements CameraActivitySubcomponent {
		@SuppressWarnings("unchecked")
		private CameraActivitySubcomponentImpl(CameraActivitySubcomponentBuilder builder) {
		}

		@Override
		public void inject(CameraActivity activity) {
			injectCameraActivity(activity);
		}

		/**
		 * Support injector from the application-level empty map, framework injector from the empty
		 * one, then a new CameraPresenter with no arguments.
		 */
		private CameraActivity injectCameraActivity(CameraActivity instance) {
			DaggerAppCompatActivity_MembersInjector
					.injectSupportFragmentInjector(instance,
							DaggerGraphComponent.this.getDispatchingAndroidInjectorOfFragment2());

			DaggerAppCompatActivity_MembersInjector
					.injectFrameworkFragmentInjector(instance,
							DaggerGraphComponent.this.getDispatchingAndroidInjectorOfFragment());

			CameraActivity_MembersInjector.injectPresenter(instance, new CameraPresenter());
			return instance;
		}
	}

	/**
	 * P2pActivity subcomponent. Like Camera, it has no fragment entries, but its presenter uses
	 * the shared managers.
	 */
	private final class P2pActivitySubcomponentImpl implements P2pActivitySubcomponent {
		@SuppressWarnings("unchecked")
		private P2pActivitySubcomponentImpl(P2pActivitySubcomponentBuilder builder) {
		}

		@Override
		public void inject(P2pActivity activity) {
			injectP2pActivity(activity);
		}

		/**
		 * Both fragment injectors are the outer empty dispatchers, and the presenter is made per
		 * injection.
		 */
		private P2pActivity injectP2pActivity(P2pActivity instance) {
			DaggerAppCompatActivity_MembersInjector
					.injectSupportFragmentInjector(instance,
							DaggerGraphComponent.this.getDispatchingAndroidInjectorOfFragment2());

			DaggerAppCompatActivity_MembersInjector
					.injectFrameworkFragmentInjector(instance,
							DaggerGraphComponent.this.getDispatchingAndroidInjectorOfFragment());

			P2pActivity_MembersInjector.injectPresenter(instance, getP2pPresenter());
			return instance;
		}

		/**
		 * Same three singletons as HomePresenter, in the same order: AuthManager, SyncManager and
		 * DataManager.
		 */
		private P2pPresenter getP2pPresenter() {
			return new P2pPresenter(
					DaggerGraphComponent.this.authManagerProvider.get(),
					DaggerGraphComponent.this.syncManagerProvider.get(),
					DaggerGraphComponent.this.dataManagerProvider.get());
		}
	}

	/**
	 * Service subcomponents set no fragment injectors, only the fields the service declares.
	 */
	private final class YodoInstanceIDServiceSubcomponentImpl
			implements YodoInstanceIDServiceSubcomponent{
		@SuppressWarnings("unchecked")
		private YodoInstanceIDServiceSubcomponentImpl(YodoInstanceIDServiceSubcomponentBuilder builder) {
		}

		@Override
		public void inject(YodoInstanceIDService service) {
			injectYodoInstanceIDService(service);
		}

		/**
		 * Sets the shared AuthManager on the service. The same object is handed to every other
		 * consumer.
		 */
		private YodoInstanceIDService injectYodoInstanceIDService(YodoInstanceIDService instance) {
			YodoInstanceIDService_MembersInjector
					.injectAuthManager(instance, DaggerGraphComponent.this.authManagerProvider.get());

			return instance;
		}
	}

	/**
	 * Messaging service subcomponent that sets two manager fields.
	 */
	private final class YodoMessagingServiceSubcomponentImpl implements YodoMessagingServiceSubcomponent {
		@SuppressWarnings("unchecked")
		private YodoMessagingServiceSubcomponentImpl(YodoMessagingServiceSubcomponentBuilder builder) {
		}

		@Override
		public void inject(YodoMessagingService service) {
			injectYodoMessagingService(service);
		}

		/**
		 * Injects AuthManager and then DataManager, both cached singletons.
		 */
		private YodoMessagingService injectYodoMessagingService(YodoMessagingService instance) {
			YodoMessagingService_MembersInjector
					.injectAuthManager(instance, DaggerGraphComponent.this.authManagerProvider.get());

			YodoMessagingService_MembersInjector
					.injectDataManager(instance, DaggerGraphComponent.this.dataManagerProvider.get());

			return instance;
		}
	}

	/**
	 * Splash subcomponent with no fragment entries of its own.
	 */
	private final class SplashActivitySubcomponentImpl
			implements SplashActivitySubcomponent{
		@SuppressWarnings("unchecked")
		private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {
		}

		@Override
		public void inject(SplashActivity activity) {
			injectSplashActivity(activity);
		}

		/**
		 * Empty outer dispatchers for both fragment injectors, then a presenter made from the
		 * shared AuthManager.
		 */
		private SplashActivity injectSplashActivity(SplashActivity instance) {
			DaggerAppCompatActivity_MembersInjector
					.injectSupportFragmentInjector(instance,
							DaggerGraphComponent.this.getDispatchingAndroidInjectorOfFragment2());

			DaggerAppCompatActivity_MembersInjector
					.injectFrameworkFragmentInjector(instance,
							DaggerGraphComponent.this.getDispatchingAndroidInjectorOfFragment());

			SplashActivity_MembersInjector.injectPresenter(instance, getSplashPresenter());
			return instance;
		}

		/**
		 * A new SplashPresenter per injection over the cached AuthManager.
		 */
		private SplashPresenter getSplashPresenter() {
			return new SplashPresenter(DaggerGraphComponent.this.authManagerProvider.get());
		}
	}

	/**
	 * Only application(...) is exposed as a setter. Nothing shown assigns the module fields
	 * outside build, so build always supplies default modules.
	 */
	private static final class Builder implements GraphComponent.Builder {
		private ApiClientModule apiClientModule;
		private CryptoModule cryptoModule;
		private DatabaseModule databaseModule;
		private FirebaseModule firebaseModule;
		private Application application;

		/**
		 * Defaults each module, then requires the Application. Leaving out application(...) throws
		 * IllegalStateException here rather than failing later during injection.
		 */
		@Override
		public GraphComponent build() {
			if (apiClientModule == null) {
				this.apiClientModule = new ApiClientModule();
			}

			if (cryptoModule == null) {
				this.cryptoModule = new CryptoModule();
			}

			if (databaseModule == null) {
				this.databaseModule = new DatabaseModule();
			}

			if (firebaseModule == null) {
				this.firebaseModule = new FirebaseModule();
			}

			if (application == null) {
				throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
			}

			// The constructor runs initialize, so all providers exist on return. The singleton
			// values themselves are built only on their first get().
			return new DaggerGraphComponent(this);
		}

		/**
		 * A null argument fails fast through Preconditions.checkNotNull. The builder returns
		 * itself so build() can be chained.
		 */
		@Override public Builder application(Application application) {
			this.application = Preconditions.checkNotNull(application);
			return this;
		}
	}
}
