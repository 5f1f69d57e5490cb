package com.dalveren.network

import java.io.IOException

/**
 * Thrown by the MyApi connectivity interceptor when the device has no connected network; callers
 * show its message.
 */
class NoConnectivityException(message: String) : IOException(message) {
    /**
     * The interceptor throws with no arguments and so gets this fixed message.
     */
    constructor() : this("No Internet Connection")
}
