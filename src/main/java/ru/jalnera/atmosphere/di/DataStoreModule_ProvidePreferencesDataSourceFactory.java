/*
 * Builds a PreferencesDataSource from a Preferences DataStore. get first pulls the DataStore from
 * its provider, then hands it to providePreferencesDataSource on the DataStoreModule held by this
 * factory. The static helper lets a caller that already holds a DataStore skip the provider.
 * Nothing is cached, so each get repeats both steps.
 */
package ru.jalnera.atmosphere.di;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.jalnera.atmosphere.data.local.preferences.PreferencesDataSource;

public final class DataStoreModule_ProvidePreferencesDataSourceFactory implements Factory<PreferencesDataSource> {
  private final DataStoreModule module;

  private final Provider<DataStore<Preferences>> dataStoreProvider;

  private DataStoreModule_ProvidePreferencesDataSourceFactory(DataStoreModule module,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public PreferencesDataSource get() {
    // The DataStore is resolved on every get, so whether one store is shared across data sources
    // depends on how that provider is scoped.
    return providePreferencesDataSource(module, dataStoreProvider.get());
  }

  public static DataStoreModule_ProvidePreferencesDataSourceFactory create(DataStoreModule module,
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new DataStoreModule_ProvidePreferencesDataSourceFactory(module, dataStoreProvider);
  }

  public static PreferencesDataSource providePreferencesDataSource(DataStoreModule instance,
      DataStore<Preferences> dataStore) {
    // A null data source from the module is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePreferencesDataSource(dataStore));
  }
}
