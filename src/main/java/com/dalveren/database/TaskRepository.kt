/*
 * Static front over the task DAO. Each call fetches the shared database, and writes run in new
 * IO-dispatcher coroutines, so callers return before the write finishes. Reads return LiveData
 * that Room updates as the table changes.
 */
package com.dalveren.database

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import com.dalveren.appdb.AppDatabase
import com.dalveren.appdb.TaskModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TaskRepository {

    companion object {
        private var appDatabase: AppDatabase?=null
        private fun initialiseDB(context: Context): AppDatabase? {
            return AppDatabase.getInstance(context)
        }

        fun insertTask(context: Context,taskModel: TaskModel) {
            appDatabase = initialiseDB(context)
            // The insert's row id is only logged, so callers cannot learn it or know when the row
            // exists.
            CoroutineScope(Dispatchers.IO).launch {
                val insert = appDatabase?.taskDao?.insert(taskModel)
                Log.d ("db insert > ", insert.toString())
            }
        }

        fun getAllTask(context: Context): LiveData<List<TaskModel>>? {
            var task: LiveData<List<TaskModel>>? = null
            appDatabase = initialiseDB(context)
            appDatabase?.taskDao?.let{
                task=it.allTask()
            }
            return  task
        }

        fun deleteItem(context: Context, taskmodel: TaskModel) {
            appDatabase = initialiseDB(context)
            // delete is a plain blocking DAO call, so it runs on the IO coroutine rather than on
            // the caller's thread.
            CoroutineScope(Dispatchers.IO).launch {
              appDatabase?.taskDao?.delete(taskmodel)
            }

        }

    }
}
