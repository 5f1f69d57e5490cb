// Stand-in for Play services' Task: the outcome (a result or an exception) of a sign-in, token or auth call.
// The stand-ins finish their tasks at once; listeners are told on the main looper.
package com.google.android.gms.tasks

import android.app.Activity
import android.os.Handler
import android.os.Looper

class Task<TResult> {

    private val handler = Handler(Looper.getMainLooper())
    private val waiting = ArrayList<OnCompleteListener<TResult>>()
    private var value: TResult? = null

    var isComplete = false
        private set
    var exception: Exception? = null
        private set
    val isSuccessful: Boolean
        get() = isComplete && exception == null

    /** The result; throws IllegalStateException before the task is done, RuntimeException (with the cause) if it failed. */
    val result: TResult?
        get() {
            check(isComplete) { "Task is not yet complete" }
            exception?.let { throw RuntimeException(it) }
            return value
        }

    /** Like result, but a failure of the given type is thrown as it is. */
    fun <X : Throwable> getResult(exceptionType: Class<X>): TResult? {
        val failure = exception
        if (failure != null && exceptionType.isInstance(failure)) throw exceptionType.cast(failure)!!
        return result
    }

    fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
        if (isComplete) handler.post { listener.onComplete(this) } else waiting.add(listener)
        return this
    }

    /** As addOnCompleteListener, but the listener is skipped once the activity is destroyed. */
    fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<TResult>): Task<TResult> =
        addOnCompleteListener(OnCompleteListener<TResult> { if (!activity.isDestroyed) listener.onComplete(it) })

    internal fun succeed(result: TResult?): Task<TResult> = finish(result, null)

    internal fun fail(failure: Exception): Task<TResult> = finish(null, failure)

    private fun finish(result: TResult?, failure: Exception?): Task<TResult> {
        check(!isComplete) { "Task is already complete" }
        value = result
        exception = failure
        isComplete = true
        for (listener in waiting) handler.post { listener.onComplete(this) }
        waiting.clear()
        return this
    }
}
