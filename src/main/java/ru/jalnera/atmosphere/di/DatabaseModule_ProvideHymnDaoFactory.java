/*
 * Yields a HymnDao by taking the database from its provider and asking DatabaseModule's
 * provideHymnDao for that database's DAO on every get. Nothing is cached here, and a null DAO
 * raises an exception instead of being injected.
 */
package ru.jalnera.atmosphere.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.jalnera.atmosphere.data.local.dao.HymnDao;
import ru.jalnera.atmosphere.data.local.database.AppDatabase;

public final class DatabaseModule_ProvideHymnDaoFactory implements Factory<HymnDao> {
  private final Provider<AppDatabase> databaseProvider;

  private DatabaseModule_ProvideHymnDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public HymnDao get() {
    // The database is resolved first, so a DAO request can be what causes the database to be
    // built.
    return provideHymnDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideHymnDaoFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideHymnDaoFactory(databaseProvider);
  }

  public static HymnDao provideHymnDao(AppDatabase database) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideHymnDao(database));
  }
}
