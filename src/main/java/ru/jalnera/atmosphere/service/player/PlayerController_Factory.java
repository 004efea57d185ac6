/*
 * Dagger factory for PlayerController: create stores the two providers, get pulls a Context and a
 * PlaylistRepository from them, and newInstance passes both to the constructor.
 */
package ru.jalnera.atmosphere.service.player;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlayerController_Factory implements Factory<PlayerController> {
  private final Provider<Context> contextProvider;

  private final Provider<PlaylistRepository> playlistRepositoryProvider;

  private PlayerController_Factory(Provider<Context> contextProvider,
      Provider<PlaylistRepository> playlistRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.playlistRepositoryProvider = playlistRepositoryProvider;
  }

  @Override
  public PlayerController get() {
    // Both providers are asked again on every get call, so whether the dependencies are shared
    // depends on how they are scoped, not on this factory.
    return newInstance(contextProvider.get(), playlistRepositoryProvider.get());
  }

  public static PlayerController_Factory create(Provider<Context> contextProvider,
      Provider<PlaylistRepository> playlistRepositoryProvider) {
    return new PlayerController_Factory(contextProvider, playlistRepositoryProvider);
  }

  /**
   * Static path that skips the providers, for callers already holding both dependencies.
   */
  public static PlayerController newInstance(Context context, PlaylistRepository playlistRepository) {
    return new PlayerController(context, playlistRepository);
  }
}
