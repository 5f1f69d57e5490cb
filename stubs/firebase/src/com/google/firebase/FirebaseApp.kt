// Stand-in for Firebase's FirebaseApp: remembers the application context the other Firebase stand-ins work with.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        private var defaultApp: FirebaseApp? = null

        fun initializeApp(context: Context): FirebaseApp? {
            // Never null here, unlike Firebase without default options.
            if (defaultApp == null) defaultApp = FirebaseApp(context.applicationContext ?: context)
            return defaultApp
        }

        fun getInstance(): FirebaseApp =
            defaultApp ?: throw IllegalStateException("FirebaseApp is not initialized: call FirebaseApp.initializeApp(context) first")
    }
}
