/*
 * Supplies the app-wide objects: the application and its context, a fixed name and base URL, font
 * configuration, the JSON and HTTP stack, and bindings from concrete stores to their interfaces.
 * The Gson, OkHttpClient and base URL methods feed provideRetrofit, and provideApiService is built
 * from that Retrofit, so these methods form one chain. The app component wraps the providers of
 * the @Singleton methods in DoubleCheck, so each of those objects is created once; the other
 * methods are called again on every request.
 */
package com.core.imosys.di.network;

import android.app.Application;
import android.content.Context;

import com.core.imosys.data.DataManager;
import com.core.imosys.data.DataSource;
import com.core.imosys.data.network.ApiService;
import com.core.imosys.data.rating.RatingPreferences;
import com.core.imosys.data.rating.RatingStore;
import com.core.imosys.data.realm.MixRealmStore;
import com.core.imosys.data.realm.MixStore;
import com.google.gson.FieldNamingPolicy;
import com.omgapps.sleep.samppo.R;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class AppModule {

  private final Application application;

  public AppModule(Application application) {
    this.application = application;
  }

  Application provideApplication() {
    return application;
  }

  @Singleton
  CalligraphyConfig provideCalligraphyConfig() {
    return new CalligraphyConfig.Builder()
        .setDefaultFontPath("fonts/Roboto/Roboto-Medium.ttf")
        .setFontAttrId(R.attr.fontPath)
        .build();
  }

  /**
   * Returns the same Application object as provideApplication, so Context and Application requests
   * resolve to one instance.
   */
  Context provideContext() {
    return application;
  }

  String provideAppName() {
    return "ssv_android_app";
  }

  @Singleton
  RatingStore provideLocalDataSourceImpl(RatingPreferences ratingPreferences) {
    return ratingPreferences;
  }

  @Singleton
  MixStore provideMixStore(MixRealmStore mixRealmStore) {
    return mixRealmStore;
  }

  @Singleton
  DataSource provideRepository(DataManager repositoryImpl) {
    return repositoryImpl;
  }

  @Singleton
  com.google.gson.Gson provideGson() {
    com.google.gson.GsonBuilder gsonBuilder = new com.google.gson.GsonBuilder();
    // Maps camel-case Java field names to lower-case JSON keys joined by underscores; a field
    // named userName reads and writes the key user_name.
    gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
    return gsonBuilder.create();
  }

  @Singleton
  OkHttpClient provideOkHttpClient() {
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    // At BODY level the interceptor logs the request and response lines, the headers and the full
    // bodies of every call made through this client.
    interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

    return new OkHttpClient.Builder().addInterceptor(interceptor).build();
  }

  String provideBaseUrl() {
    return "https://api.example/";
  }

  @Singleton
  Retrofit provideRetrofit(com.google.gson.Gson gson, OkHttpClient client, String baseUrl) {
    // Gson converts bodies using the naming policy above, and the RxJava2 adapter lets ApiService
    // methods return RxJava types instead of Call.
    return new Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
        .build();
  }

  @Singleton
  ApiService provideApiService(Retrofit retrofit) {
    // Retrofit builds the ApiService implementation at runtime from the annotations on its
    // methods.
    return retrofit.create(ApiService.class);
  }
}
