/*
 * Gives every View a short ctx property that returns its own context.
 */
package com.dalveren.network

import android.content.Context
import android.view.View

val View.ctx: Context
    get() = context
