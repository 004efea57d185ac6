/*
 * Room database base class; Room's generated subclass implements these abstract accessors, giving
 * callers one entry point to language, songbook, hymn and collection data.
 */
package ru.jalnera.atmosphere.data.local.database

import androidx.room.RoomDatabase
import ru.jalnera.atmosphere.data.local.dao.CollectionDao
import ru.jalnera.atmosphere.data.local.dao.HymnDao
import ru.jalnera.atmosphere.data.local.dao.LanguageDao
import ru.jalnera.atmosphere.data.local.dao.SongbookDao

abstract class AppDatabase : RoomDatabase() {
    abstract fun languageDao(): LanguageDao
    abstract fun songbookDao(): SongbookDao
    /**
     * Returns HymnDao, so callers reach hymn queries through songDao().
     */
    abstract fun songDao(): HymnDao
    abstract fun collectionDao(): CollectionDao
}
