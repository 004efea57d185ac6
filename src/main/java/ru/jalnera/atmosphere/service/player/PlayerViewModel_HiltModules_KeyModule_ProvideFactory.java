/*
 * Supplies the Boolean from PlayerViewModel_HiltModules.KeyModule.provide through one shared
 * factory. create always returns that instance, which the holder class builds lazily on first use.
 */
package ru.jalnera.atmosphere.service.player;

import dagger.internal.Factory;

public final class PlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlayerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded only when create first runs, giving a lazy single instance without locking.
   */
  private static final class InstanceHolder {
    static final PlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
