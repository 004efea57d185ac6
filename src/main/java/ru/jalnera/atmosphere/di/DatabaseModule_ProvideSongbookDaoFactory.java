/*
 * Hands out a SongbookDao taken from an AppDatabase. get resolves the database from its provider
 * and passes it to the static provideSongbookDao, which calls the singleton
 * DatabaseModule.INSTANCE, so this factory keeps no module object.
 */
package ru.jalnera.atmosphere.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.jalnera.atmosphere.data.local.dao.SongbookDao;
import ru.jalnera.atmosphere.data.local.database.AppDatabase;

public final class DatabaseModule_ProvideSongbookDaoFactory implements Factory<SongbookDao> {
  private final Provider<AppDatabase> databaseProvider;

  private DatabaseModule_ProvideSongbookDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SongbookDao get() {
    return provideSongbookDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideSongbookDaoFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideSongbookDaoFactory(databaseProvider);
  }

  public static SongbookDao provideSongbookDao(AppDatabase database) {
    // A null DAO from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSongbookDao(database));
  }
}
