/*
 * Room access to Verse rows: a bulk upsert and an observable lookup by id.
 */
package ru.jalnera.atmosphere.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.jalnera.atmosphere.data.model.Verse

@Dao
interface VerseDao {
    /**
     * A row whose key already exists is replaced; the returned row ids follow the list's order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWithSuspend(verses: List<Verse>): List<Long>

    @Query("SELECT * FROM Verse WHERE id =:id LIMIT 1")
    fun getById(id: Long): LiveData<Verse>
}
