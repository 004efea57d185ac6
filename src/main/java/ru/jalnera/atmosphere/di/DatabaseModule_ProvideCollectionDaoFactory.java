/*
 * Hands out a CollectionDao taken from an AppDatabase. get resolves the database through its
 * provider and passes it to the static provideCollectionDao, which calls the singleton
 * DatabaseModule.INSTANCE, so no module field is kept.
 */
package ru.jalnera.atmosphere.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.jalnera.atmosphere.data.local.dao.CollectionDao;
import ru.jalnera.atmosphere.data.local.database.AppDatabase;

public final class DatabaseModule_ProvideCollectionDaoFactory implements Factory<CollectionDao> {
  private final Provider<AppDatabase> databaseProvider;

  private DatabaseModule_ProvideCollectionDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public CollectionDao get() {
    return provideCollectionDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideCollectionDaoFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideCollectionDaoFactory(databaseProvider);
  }

  public static CollectionDao provideCollectionDao(AppDatabase database) {
    // A null DAO from the module stops here with a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCollectionDao(database));
  }
}
