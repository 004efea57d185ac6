/*
 * Gives KeyModule's lazy map key as a string class name for CollectionViewModel.
 */
package ru.jalnera.atmosphere.ui.viewmodels;

public final class CollectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "ru.jalnera.atmosphere.ui.viewmodels.CollectionViewModel";

  static CollectionViewModel keepFieldType;
}
