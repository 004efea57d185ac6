/*
 * Supplies a KeyManager to the dependency graph by calling provideKeyManager on the
 * DataStoreModule it was built with, making a fresh call on each get with no caching here.
 */
package ru.jalnera.atmosphere.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.jalnera.atmosphere.data.nativekey.KeyManager;

public final class DataStoreModule_ProvideKeyManagerFactory implements Factory<KeyManager> {
  private final DataStoreModule module;

  private DataStoreModule_ProvideKeyManagerFactory(DataStoreModule module) {
    this.module = module;
  }

  @Override
  public KeyManager get() {
    return provideKeyManager(module);
  }

  public static DataStoreModule_ProvideKeyManagerFactory create(DataStoreModule module) {
    return new DataStoreModule_ProvideKeyManagerFactory(module);
  }

  public static KeyManager provideKeyManager(DataStoreModule instance) {
    // A null return from the module method fails here with a NullPointerException instead of
    // reaching the class that asked for it.
    return Preconditions.checkNotNullFromProvides(instance.provideKeyManager());
  }
}
