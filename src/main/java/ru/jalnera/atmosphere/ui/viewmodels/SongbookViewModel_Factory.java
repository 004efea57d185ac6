/*
 * Dagger factory for SongbookViewModel: create stores providers for the songbook repository, the
 * preferences repository and the Application, and each get resolves all three and passes them to
 * newInstance in constructor order. The factory keeps no other state.
 */
package ru.jalnera.atmosphere.ui.viewmodels;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.jalnera.atmosphere.data.repository.PreferencesRepository;
import ru.jalnera.atmosphere.data.repository.SongbookRepository;

public final class SongbookViewModel_Factory implements Factory<SongbookViewModel> {
  private final Provider<SongbookRepository> songbookRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * The Application comes from a provider like the repositories, so the view model receives it as
   * a constructor argument.
   */
  private final Provider<Application> applicationProvider;

  /**
   * Private, so instances come only from create.
   */
  private SongbookViewModel_Factory(Provider<SongbookRepository> songbookRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<Application> applicationProvider) {
    this.songbookRepositoryProvider = songbookRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SongbookViewModel get() {
    // The order of the arguments is songbook repository, then preferences, then Application; it
    // must match the constructor. Each provider is asked on every call.
    return newInstance(songbookRepositoryProvider.get(), preferencesRepositoryProvider.get(), applicationProvider.get());
  }

  /**
   * The parameters are passed to the constructor one to one.
   */
  public static SongbookViewModel_Factory create(
      Provider<SongbookRepository> songbookRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<Application> applicationProvider) {
    return new SongbookViewModel_Factory(songbookRepositoryProvider, preferencesRepositoryProvider, applicationProvider);
  }

  /**
   * Builds the view model from dependencies the caller already has, without providers.
   */
  public static SongbookViewModel newInstance(SongbookRepository songbookRepository,
      PreferencesRepository preferencesRepository, Application application) {
    return new SongbookViewModel(songbookRepository, preferencesRepository, application);
  }
}
