/*
 * Fills MainActivity's appPreferences field with a PreferencesRepository. create wraps a provider,
 * and injectMembers takes one instance from it and assigns it through injectAppPreferences.
 */
package ru.jalnera.atmosphere;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.jalnera.atmosphere.data.repository.PreferencesRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  // Queried on each injectMembers call; whether the repository is new or shared depends on how its
  // binding is scoped.
  private final Provider<PreferencesRepository> appPreferencesProvider;

  private MainActivity_MembersInjector(Provider<PreferencesRepository> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    injectAppPreferences(instance, appPreferencesProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<PreferencesRepository> appPreferencesProvider) {
    return new MainActivity_MembersInjector(appPreferencesProvider);
  }

  public static void injectAppPreferences(MainActivity instance,
      PreferencesRepository appPreferences) {
    // This is a direct field write, so appPreferences must be visible to this class, and the field
    // stays unset until injection runs.
    instance.appPreferences = appPreferences;
  }
}
