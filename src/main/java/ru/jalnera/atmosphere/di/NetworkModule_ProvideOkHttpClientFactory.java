/*
 * Produces an OkHttpClient from two inputs, a SongBookIdInterceptor and a KeyManager. get resolves
 * both from providers and passes them in that order to NetworkModule.INSTANCE.provideOkHttpClient.
 * The static provideOkHttpClient helper can be called directly with ready instances, bypassing the
 * providers.
 */
package ru.jalnera.atmosphere.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import ru.jalnera.atmosphere.data.nativekey.KeyManager;
import ru.jalnera.atmosphere.data.remote.service.interceptors.SongBookIdInterceptor;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<SongBookIdInterceptor> songBookIdInterceptorProvider;

  /**
   * Holds the KeyManager provider under the name ndkManager, matching the parameter name of the
   * module method it feeds.
   */
  private final Provider<KeyManager> ndkManagerProvider;

  private NetworkModule_ProvideOkHttpClientFactory(
      Provider<SongBookIdInterceptor> songBookIdInterceptorProvider,
      Provider<KeyManager> ndkManagerProvider) {
    this.songBookIdInterceptorProvider = songBookIdInterceptorProvider;
    this.ndkManagerProvider = ndkManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor provider is read before the key manager provider, so any work done while
    // resolving them happens in that order.
    return provideOkHttpClient(songBookIdInterceptorProvider.get(), ndkManagerProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<SongBookIdInterceptor> songBookIdInterceptorProvider,
      Provider<KeyManager> ndkManagerProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(songBookIdInterceptorProvider, ndkManagerProvider);
  }

  public static OkHttpClient provideOkHttpClient(SongBookIdInterceptor songBookIdInterceptor,
      KeyManager ndkManager) {
    // A null client from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(songBookIdInterceptor, ndkManager));
  }
}
