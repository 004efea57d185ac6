/*
 * Dagger factory for CollectionViewModel: create wraps the CollectionRepository provider, and each
 * get resolves the repository and builds a new view model through newInstance.
 */
package ru.jalnera.atmosphere.ui.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Provider;

import ru.jalnera.atmosphere.data.repository.CollectionRepository;

public final class CollectionViewModel_Factory implements Factory<CollectionViewModel> {
  private final Provider<CollectionRepository> collectionRepositoryProvider;

  private CollectionViewModel_Factory(Provider<CollectionRepository> collectionRepositoryProvider) {
    this.collectionRepositoryProvider = collectionRepositoryProvider;
  }

  @Override
  public CollectionViewModel get() {
    // The provider is asked on every call, so whether the repository is shared is decided where
    // the provider is bound.
    return newInstance(collectionRepositoryProvider.get());
  }

  public static CollectionViewModel_Factory create(
      Provider<CollectionRepository> collectionRepositoryProvider) {
    return new CollectionViewModel_Factory(collectionRepositoryProvider);
  }

  /**
   * Builds the view model from a repository the caller already has.
   */
  public static CollectionViewModel newInstance(CollectionRepository collectionRepository) {
    return new CollectionViewModel(collectionRepository);
  }
}
