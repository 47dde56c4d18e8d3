/*
 * Builds the application-wide object graph from one AppModule and keeps it for the life of the
 * component. The builder requires the module, and initialize wires every provider once; afterwards
 * getRepository and inject only read from those providers. Providers wrapped in DoubleCheck create
 * their object on the first get and return it afterwards, while the others call the module every
 * time. The repository chain runs from the context and app name through the rating preferences,
 * the HTTP stack and the mix store into the data manager, which is exposed as DataSource.
 */
package com.core.imosys.injection.component;

import android.app.Application;
import android.content.Context;

import com.core.imosys.ApplicationImpl;
import com.core.imosys.ApplicationMembersInjector;
import com.core.imosys.data.DataManager;
import com.core.imosys.data.DataManagerFactory;
import com.core.imosys.data.DataSource;
import com.core.imosys.data.network.ApiService;
import com.core.imosys.data.rating.RatingPreferences;
import com.core.imosys.data.rating.RatingPreferencesFactory;
import com.core.imosys.data.rating.RatingStore;
import com.core.imosys.data.realm.MixRealmStore;
import com.core.imosys.data.realm.MixRealmStoreFactory;
import com.core.imosys.data.realm.MixStore;
import com.core.imosys.di.network.ApiServiceFactory;
import com.core.imosys.di.network.ApplicationFactory;
import com.core.imosys.di.network.AppModule;
import com.core.imosys.di.network.AppNameFactory;
import com.core.imosys.di.network.BaseUrlFactory;
import com.core.imosys.di.network.CalligraphyConfigFactory;
import com.core.imosys.di.network.ContextFactory;
import com.core.imosys.di.network.GsonFactory;
import com.core.imosys.di.network.LocalDataSourceFactory;
import com.core.imosys.di.network.OkHttpClientFactory;
import com.core.imosys.di.network.RepositoryFactory;
import com.core.imosys.di.network.RetrofitFactory;
import com.core.imosys.di.network.SettingsFactory;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public final class DaggerAppComponent implements AppComponent {
  private Provider<CalligraphyConfig> calligraphyConfigProvider;

  private MembersInjector<ApplicationImpl> applicationMembersInjector;

  private Provider<Context> contextProvider;

  private Provider<Application> applicationProvider;

  private Provider<String> appNameProvider;

  private Provider<RatingPreferences> localDataSourceProvider;

  private Provider<RatingStore> localDataSourceImplProvider;

  private Provider<Gson> gsonProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<String> baseUrlProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<MixRealmStore> mixRealmStoreProvider;

  private Provider<MixStore> mixStoreProvider;

  private Provider<DataManager> repositoryImplProvider;

  private Provider<DataSource> repositoryProvider;

  /**
   * Private, so instances come only from AppComponentBuilder.build, which has already checked the
   * module.
   */
  private DaggerAppComponent(AppComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each provider is assigned before any line that passes it to another factory, because factories
   * capture the field's value at that moment; moving a line above its dependencies would hand a
   * null provider to the factory.
   */
  private void initialize(final AppComponentBuilder builder) {
    // One configuration for the whole app; the members injector on the next line receives this
    // cached provider.
    this.calligraphyConfigProvider =
        DoubleCheck.provider(CalligraphyConfigFactory.create(builder.appModule));
    this.applicationMembersInjector = ApplicationMembersInjector.create(calligraphyConfigProvider);
    // Context, application and app name are not cached, but the module returns the same
    // Application and a fixed string, so repeated gets give the same values.
    this.contextProvider = ContextFactory.create(builder.appModule);
    this.applicationProvider = ApplicationFactory.create(builder.appModule);
    this.appNameProvider = AppNameFactory.create(builder.appModule);
    // The rating preferences are built from the context and app name on the first get, and that
    // one object is reused afterwards.
    this.localDataSourceProvider =
        DoubleCheck.provider(RatingPreferencesFactory.newInstance(contextProvider, appNameProvider));
    // Caching the RatingStore binding as well keeps the interface view tied to the one preferences
    // instance.
    this.localDataSourceImplProvider =
        DoubleCheck.provider(
            LocalDataSourceFactory.create(
                builder.appModule,
                localDataSourceProvider));
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(builder.appModule));
    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(builder.appModule));
    // The base URL is left unscoped, but only the cached Retrofit provider reads it, so it is
    // asked for once, when Retrofit is first built.
    this.baseUrlProvider = BaseUrlFactory.create(builder.appModule);
    // Retrofit is built at most once, on the first API service request, from the cached Gson and
    // OkHttpClient.
    this.retrofitProvider =
        DoubleCheck.provider(
            RetrofitFactory.create(
                builder.appModule,
                gsonProvider,
                okHttpClientProvider,
                baseUrlProvider));
    this.apiServiceProvider =
        DoubleCheck.provider(
            ApiServiceFactory.create(builder.appModule, retrofitProvider));
    // The mix store depends only on the context.
    this.mixRealmStoreProvider = DoubleCheck.provider(MixRealmStoreFactory.newInstance(contextProvider));
    this.mixStoreProvider =
        DoubleCheck.provider(
            SettingsFactory.create(
                builder.appModule,
                mixRealmStoreProvider));
    // The data manager combines the context, rating store, API service and mix store; its first
    // get builds whichever of these do not exist yet.
    this.repositoryImplProvider =
        DoubleCheck.provider(
            DataManagerFactory.create(
                contextProvider,
                localDataSourceImplProvider,
                apiServiceProvider,
                mixStoreProvider));
    // getRepository reads this provider, so every caller, including the UI injector, receives the
    // same DataManager typed as DataSource.
    this.repositoryProvider =
        DoubleCheck.provider(
            RepositoryFactory.create(
                builder.appModule,
                repositoryImplProvider));
  }

  /**
   * setAppModule must be called on the returned builder before build.
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  @Override
  public DataSource getRepository() {
    return repositoryProvider.get();
  }

  @Override
  public void inject(ApplicationImpl application) {
    // Fills the application's injected members; this injector's only dependency is the cached font
    // configuration.
    applicationMembersInjector.injectMembers(application);
  }

  /**
   * Holds the module until build; each build call makes an independent graph with its own cached
   * objects.
   */
  public static final class AppComponentBuilder {
    private AppModule appModule;

    private AppComponentBuilder() {}

    public AppComponent build() {
      // Without this check, initialize would hand a null module to every factory.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public AppComponentBuilder setAppModule(AppModule appModule) {
      // Null is rejected at once with NullPointerException, so build only finds the module missing
      // when this setter was never called.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
