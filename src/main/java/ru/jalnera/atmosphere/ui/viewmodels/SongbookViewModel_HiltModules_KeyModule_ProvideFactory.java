/*
 * Wraps KeyModule.provide as a Factory of Boolean, so get boxes its true result. create returns
 * one shared, stateless instance from InstanceHolder.
 */
package ru.jalnera.atmosphere.ui.viewmodels;

import dagger.internal.Factory;

public final class SongbookViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SongbookViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Forwards to the module method so the two sources of the value cannot differ.
    return SongbookViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SongbookViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SongbookViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
