/*
 * Dagger factory for PlayerViewModel: create keeps providers for the controller and the settings
 * repository, and each get resolves both and builds the view model through newInstance.
 */
package ru.jalnera.atmosphere.service.player;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.jalnera.atmosphere.data.repository.SettingsRepository;

public final class PlayerViewModel_Factory implements Factory<PlayerViewModel> {
  private final Provider<PlayerController> controllerProvider;

  private final Provider<SettingsRepository> settingsRepoProvider;

  private PlayerViewModel_Factory(Provider<PlayerController> controllerProvider,
      Provider<SettingsRepository> settingsRepoProvider) {
    this.controllerProvider = controllerProvider;
    this.settingsRepoProvider = settingsRepoProvider;
  }

  @Override
  public PlayerViewModel get() {
    // The argument order must match the constructor, controller first and then the settings
    // repository, because both go straight to newInstance.
    return newInstance(controllerProvider.get(), settingsRepoProvider.get());
  }

  public static PlayerViewModel_Factory create(
      Provider<PlayerController> controllerProvider,
      Provider<SettingsRepository> settingsRepoProvider) {
    return new PlayerViewModel_Factory(controllerProvider, settingsRepoProvider);
  }

  /**
   * Builds the view model directly from ready dependencies, without providers.
   */
  public static PlayerViewModel newInstance(PlayerController controller,
      SettingsRepository settingsRepo) {
    return new PlayerViewModel(controller, settingsRepo);
  }
}
