// Stand-in for Play services' OnCompleteListener: told, on the main looper, when a Task has finished.
package com.google.android.gms.tasks

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
