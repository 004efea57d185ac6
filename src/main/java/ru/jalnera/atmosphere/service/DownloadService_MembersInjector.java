/*
 * Sets the hymnRepository and songbookRepository fields of an existing DownloadService.
 * injectMembers resolves each repository from its provider and assigns it through a static helper,
 * the hymn repository first and then the songbook repository. Until injectMembers runs, both
 * fields keep whatever value the service itself gave them.
 */
package ru.jalnera.atmosphere.service;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.jalnera.atmosphere.data.repository.HymnRepository;
import ru.jalnera.atmosphere.data.repository.SongbookRepository;

public final class DownloadService_MembersInjector implements MembersInjector<DownloadService> {
  private final Provider<HymnRepository> hymnRepositoryProvider;

  private final Provider<SongbookRepository> songbookRepositoryProvider;

  private DownloadService_MembersInjector(Provider<HymnRepository> hymnRepositoryProvider,
      Provider<SongbookRepository> songbookRepositoryProvider) {
    this.hymnRepositoryProvider = hymnRepositoryProvider;
    this.songbookRepositoryProvider = songbookRepositoryProvider;
  }

  @Override
  public void injectMembers(DownloadService instance) {
    injectHymnRepository(instance, hymnRepositoryProvider.get());
    // The two injections are independent, so if resolving the songbook repository throws, the hymn
    // repository has already been assigned.
    injectSongbookRepository(instance, songbookRepositoryProvider.get());
  }

  public static MembersInjector<DownloadService> create(
      Provider<HymnRepository> hymnRepositoryProvider,
      Provider<SongbookRepository> songbookRepositoryProvider) {
    return new DownloadService_MembersInjector(hymnRepositoryProvider, songbookRepositoryProvider);
  }

  public static void injectHymnRepository(DownloadService instance,
      HymnRepository hymnRepository) {
    instance.hymnRepository = hymnRepository;
  }

  public static void injectSongbookRepository(DownloadService instance,
      SongbookRepository songbookRepository) {
    // Like the hymn setter, this writes the field directly and overwrites any earlier value, so a
    // second injectMembers call replaces both repositories with fresh provider results.
    instance.songbookRepository = songbookRepository;
  }
}
