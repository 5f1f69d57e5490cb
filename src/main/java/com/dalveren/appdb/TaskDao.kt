/*
 * Declares the calls Room implements for the task table: insert, a newest-first live list, and
 * delete.
 */
package com.dalveren.appdb

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TaskDao {

    /**
     * REPLACE overwrites a row with the same id, and the Long returned is the row id.
     */
    @Insert(onConflict =OnConflictStrategy.REPLACE)
    suspend fun insert(taskModel: TaskModel) : Long

    @Query("Select * from task order by id desc")
    fun allTask(): LiveData<List<TaskModel>>

    @Delete
     fun delete(taskModel: TaskModel?)


}
