/*
 * Dagger Factory that supplies the Boolean returned by
 * CollectionViewModel_HiltModules.KeyModule.provide(). create() hands out one shared instance,
 * held in a nested class so it is built on first use.
 */
package ru.jalnera.atmosphere.ui.viewmodels;

import dagger.internal.Factory;

public final class CollectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CollectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CollectionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CollectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CollectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
