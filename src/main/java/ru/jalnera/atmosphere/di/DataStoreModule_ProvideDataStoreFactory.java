/*
 * Builds the preferences DataStore for the dependency graph by calling
 * DataStoreModule.provideDataStore with a Context taken from its provider. Each get calls the
 * module again and this factory keeps no store of its own. A null result from the module raises an
 * exception instead of entering the graph.
 */
package ru.jalnera.atmosphere.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataStoreModule_ProvideDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final DataStoreModule module;

  private final Provider<Context> contextProvider;

  private DataStoreModule_ProvideDataStoreFactory(DataStoreModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    // The Context is resolved on each call, not when the factory is created.
    return provideDataStore(module, contextProvider.get());
  }

  public static DataStoreModule_ProvideDataStoreFactory create(DataStoreModule module,
      Provider<Context> contextProvider) {
    return new DataStoreModule_ProvideDataStoreFactory(module, contextProvider);
  }

  public static DataStore<Preferences> provideDataStore(DataStoreModule instance, Context context) {
    // checkNotNullFromProvides throws when the module returns null, since the binding is declared
    // non-null.
    return Preconditions.checkNotNullFromProvides(instance.provideDataStore(context));
  }
}
