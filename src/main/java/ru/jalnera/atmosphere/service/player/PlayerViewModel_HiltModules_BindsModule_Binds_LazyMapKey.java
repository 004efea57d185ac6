/*
 * Gives BindsModule's lazy map key as a string class name for PlayerViewModel.
 */
package ru.jalnera.atmosphere.service.player;

public final class PlayerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.jalnera.atmosphere.service.player.PlayerViewModel";

  static PlayerViewModel keepFieldType;
}
