/*
 * Holds the app's single Room database of task rows, reached through taskDao. getInstance builds
 * it on the first call and returns that same object on later calls.
 */
package com.dalveren.appdb

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities =[TaskModel::class], version =1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract val taskDao: TaskDao

    companion object {

        const val DATABASE_NAME = "myapptamashadb"
        @Volatile
        var appDatabase: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase? {

            if (appDatabase == null) {
                synchronized(AppDatabase::class.java) {
                    // This is checked again inside the lock so that two threads passing the outer
                    // check together still build only one database. @Volatile makes the stored
                    // reference visible to other threads.
                    if (appDatabase == null) {
                        appDatabase = Room.databaseBuilder(
                            context,
                            AppDatabase::class.java,
                            DATABASE_NAME
                        )
                            .build()
                    }
                }
            }
            return appDatabase
        }
    }

}
