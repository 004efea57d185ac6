/*
 * Dagger factory for PlaylistRepository, which takes no dependencies. create returns one shared
 * factory, while get and newInstance build a new repository on every call.
 */
package ru.jalnera.atmosphere.service.player;

import dagger.internal.Factory;

public final class PlaylistRepository_Factory implements Factory<PlaylistRepository> {
  @Override
  public PlaylistRepository get() {
    return newInstance();
  }

  public static PlaylistRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlaylistRepository newInstance() {
    return new PlaylistRepository();
  }

  /**
   * The shared factory is built when this holder class is first used.
   */
  private static final class InstanceHolder {
    static final PlaylistRepository_Factory INSTANCE = new PlaylistRepository_Factory();
  }
}
