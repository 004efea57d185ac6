/*
 * Produces a Retrofit instance from an OkHttpClient and a KeyManager, which get resolves and
 * passes to NetworkModule.INSTANCE.provideRetrofit. With the OkHttpClient and AtmosphereApiService
 * factories it forms a chain: the client feeds Retrofit, and Retrofit feeds the API service.
 */
package ru.jalnera.atmosphere.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ru.jalnera.atmosphere.data.nativekey.KeyManager;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<KeyManager> ndkManagerProvider;

  private NetworkModule_ProvideRetrofitFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<KeyManager> ndkManagerProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.ndkManagerProvider = ndkManagerProvider;
  }

  @Override
  public Retrofit get() {
    // The client is resolved before the key manager, and both are fetched again on every get,
    // since this factory caches nothing.
    return provideRetrofit(okHttpClientProvider.get(), ndkManagerProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      Provider<OkHttpClient> okHttpClientProvider, Provider<KeyManager> ndkManagerProvider) {
    return new NetworkModule_ProvideRetrofitFactory(okHttpClientProvider, ndkManagerProvider);
  }

  public static Retrofit provideRetrofit(OkHttpClient okHttpClient, KeyManager ndkManager) {
    // A null Retrofit from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(okHttpClient, ndkManager));
  }
}
