/*
 * Gives BindsModule's lazy map key as a string class name for SongbookViewModel.
 */
package ru.jalnera.atmosphere.ui.viewmodels;

public final class SongbookViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "ru.jalnera.atmosphere.ui.viewmodels.SongbookViewModel";

  static SongbookViewModel keepFieldType;
}
