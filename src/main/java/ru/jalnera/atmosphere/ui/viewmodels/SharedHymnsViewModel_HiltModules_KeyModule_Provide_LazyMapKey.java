/*
 * Gives KeyModule's lazy map key as a string class name for SharedHymnsViewModel.
 */
package ru.jalnera.atmosphere.ui.viewmodels;

public final class SharedHymnsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.jalnera.atmosphere.ui.viewmodels.SharedHymnsViewModel";

  static SharedHymnsViewModel keepFieldType;
}
