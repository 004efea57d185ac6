/*
 * Hands out a LanguageDao taken from an AppDatabase. get resolves the database from its provider
 * and passes it to the static provideLanguageDao, which calls the singleton
 * DatabaseModule.INSTANCE, so this factory keeps no module object.
 */
package ru.jalnera.atmosphere.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.jalnera.atmosphere.data.local.dao.LanguageDao;
import ru.jalnera.atmosphere.data.local.database.AppDatabase;

public final class DatabaseModule_ProvideLanguageDaoFactory implements Factory<LanguageDao> {
  private final Provider<AppDatabase> databaseProvider;

  private DatabaseModule_ProvideLanguageDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LanguageDao get() {
    return provideLanguageDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideLanguageDaoFactory create(
      Provider<AppDatabase> databaseProvider) {
    return new DatabaseModule_ProvideLanguageDaoFactory(databaseProvider);
  }

  public static LanguageDao provideLanguageDao(AppDatabase database) {
    // A null DAO from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideLanguageDao(database));
  }
}
