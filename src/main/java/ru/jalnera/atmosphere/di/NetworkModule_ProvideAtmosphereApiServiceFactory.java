/*
 * Produces the AtmosphereApiService by resolving a Retrofit instance and passing it to
 * NetworkModule.INSTANCE.provideAtmosphereApiService. Retrofit must be resolvable first, since get
 * fetches it before the module call.
 */
package ru.jalnera.atmosphere.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.jalnera.atmosphere.data.remote.service.AtmosphereApiService;

public final class NetworkModule_ProvideAtmosphereApiServiceFactory implements Factory<AtmosphereApiService> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideAtmosphereApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AtmosphereApiService get() {
    return provideAtmosphereApiService(retrofitProvider.get());
  }

  public static NetworkModule_ProvideAtmosphereApiServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAtmosphereApiServiceFactory(retrofitProvider);
  }

  public static AtmosphereApiService provideAtmosphereApiService(Retrofit retrofit) {
    // Each call goes to the module again, so whether one service is shared is left to how the
    // graph scopes this binding; a null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAtmosphereApiService(retrofit));
  }
}
