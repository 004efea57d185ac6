/*
 * Fills the playlistRepository field of an AudioPlayerService after the service object already
 * exists, setting it by assignment rather than through a constructor. injectMembers resolves the
 * repository from its provider and stores it through the static helper.
 */
package ru.jalnera.atmosphere.service;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.jalnera.atmosphere.service.player.PlaylistRepository;

public final class AudioPlayerService_MembersInjector implements MembersInjector<AudioPlayerService> {
  private final Provider<PlaylistRepository> playlistRepositoryProvider;

  private AudioPlayerService_MembersInjector(
      Provider<PlaylistRepository> playlistRepositoryProvider) {
    this.playlistRepositoryProvider = playlistRepositoryProvider;
  }

  @Override
  public void injectMembers(AudioPlayerService instance) {
    injectPlaylistRepository(instance, playlistRepositoryProvider.get());
  }

  public static MembersInjector<AudioPlayerService> create(
      Provider<PlaylistRepository> playlistRepositoryProvider) {
    return new AudioPlayerService_MembersInjector(playlistRepositoryProvider);
  }

  public static void injectPlaylistRepository(AudioPlayerService instance,
      PlaylistRepository playlistRepository) {
    // Direct field assignment requires playlistRepository to be non-private so this class in the
    // same package can write it.
    instance.playlistRepository = playlistRepository;
  }
}
