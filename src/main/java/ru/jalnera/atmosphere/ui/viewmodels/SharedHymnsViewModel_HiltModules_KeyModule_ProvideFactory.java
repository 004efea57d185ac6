/*
 * Wraps KeyModule.provide as a Factory of Boolean, so get boxes the true it returns. The factory
 * holds no fields, so create returns a single shared instance.
 */
package ru.jalnera.atmosphere.ui.viewmodels;

import dagger.internal.Factory;

public final class SharedHymnsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SharedHymnsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Forwards to the module method so the factory and the module give the same value.
    return SharedHymnsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SharedHymnsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SharedHymnsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
