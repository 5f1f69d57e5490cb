// Stand-in for Play services' ApiException: the failure a sign-in Task carries, with a status code.
package com.google.android.gms.common.api

class ApiException(val statusCode: Int, message: String? = null) : Exception(message ?: "API error $statusCode")
