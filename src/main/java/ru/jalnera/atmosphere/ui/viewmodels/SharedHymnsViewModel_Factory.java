/*
 * Dagger factory for SharedHymnsViewModel, which depends on five repositories: hymns, collections,
 * preferences, favorites and languages. create stores one provider for each, and each get resolves
 * all five and passes them in a fixed order to newInstance, which calls the constructor. The
 * factory holds no other state.
 */
package ru.jalnera.atmosphere.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.jalnera.atmosphere.data.repository.CollectionRepository;
import ru.jalnera.atmosphere.data.repository.FavoriteRepository;
import ru.jalnera.atmosphere.data.repository.HymnRepository;
import ru.jalnera.atmosphere.data.repository.LanguageRepository;
import ru.jalnera.atmosphere.data.repository.PreferencesRepository;

public final class SharedHymnsViewModel_Factory implements Factory<SharedHymnsViewModel> {
  /**
   * Supplies the first constructor argument, the hymn repository.
   */
  private final Provider<HymnRepository> hymnRepositoryProvider;

  /**
   * Supplies the second argument, the collection repository.
   */
  private final Provider<CollectionRepository> collectionRepositoryProvider;

  /**
   * Supplies the third argument, the preferences repository.
   */
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * Supplies the fourth argument, the favorite repository.
   */
  private final Provider<FavoriteRepository> favoriteRepositoryProvider;

  /**
   * Supplies the fifth and last argument, the language repository.
   */
  private final Provider<LanguageRepository> languageRepositoryProvider;

  /**
   * Private so that instances come only from create.
   */
  private SharedHymnsViewModel_Factory(Provider<HymnRepository> hymnRepositoryProvider,
      Provider<CollectionRepository> collectionRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FavoriteRepository> favoriteRepositoryProvider,
      Provider<LanguageRepository> languageRepositoryProvider) {
    this.hymnRepositoryProvider = hymnRepositoryProvider;
    this.collectionRepositoryProvider = collectionRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
    this.languageRepositoryProvider = languageRepositoryProvider;
  }

  @Override
  public SharedHymnsViewModel get() {
    // The providers are called left to right in constructor order, and each call may return a new
    // or a shared instance depending on its binding. If the constructor's parameter order changes,
    // this call and newInstance must change with it.
    return newInstance(hymnRepositoryProvider.get(), collectionRepositoryProvider.get(), preferencesRepositoryProvider.get(), favoriteRepositoryProvider.get(), languageRepositoryProvider.get());
  }

  /**
   * The parameter order here must match the private constructor, because the providers are passed
   * through one to one.
   */
  public static SharedHymnsViewModel_Factory create(
      Provider<HymnRepository> hymnRepositoryProvider,
      Provider<CollectionRepository> collectionRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<FavoriteRepository> favoriteRepositoryProvider,
      Provider<LanguageRepository> languageRepositoryProvider) {
    return new SharedHymnsViewModel_Factory(hymnRepositoryProvider, collectionRepositoryProvider, preferencesRepositoryProvider, favoriteRepositoryProvider, languageRepositoryProvider);
  }

  /**
   * Static path for callers that already hold all five repositories; nothing is checked before the
   * constructor runs.
   */
  public static SharedHymnsViewModel newInstance(HymnRepository hymnRepository,
      CollectionRepository collectionRepository, PreferencesRepository preferencesRepository,
      FavoriteRepository favoriteRepository, LanguageRepository languageRepository) {
    return new SharedHymnsViewModel(hymnRepository, collectionRepository, preferencesRepository, favoriteRepository, languageRepository);
  }
}
