/*
 * Entity for the task table; a null id lets Room generate the key on insert.
 */
package com.dalveren.appdb

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "task")
data class TaskModel(

    var title: String,
    var image_url: String,
    var downloaded_size: String,
    var movie_url: String

): Serializable {

    @PrimaryKey(autoGenerate = true)
    var id: Long? = null

}
