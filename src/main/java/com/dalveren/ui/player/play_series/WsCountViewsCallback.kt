/*
 * Handles the reply to a view-count request. Only a successful HTTP response is inspected, and a
 * missing body yields a null status.
 */
package com.dalveren.ui.player.play_series

import com.dalveren.network.response.ResponseStatusMessage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WsCountViewsCallback : Callback<ResponseStatusMessage> {
    override fun onResponse(call: Call<ResponseStatusMessage>, response: Response<ResponseStatusMessage>) {
        if (response.isSuccessful) {
            val responseBody = response.body()
            val STATUS: String? = responseBody?.STATUS
            // the status is checked but the result is not used
            if (STATUS == "SUCCESS") {
            }
        }
    }

    /**
     * Network errors and conversion failures arrive here and produce no action.
     */
    override fun onFailure(call: Call<ResponseStatusMessage>, t: Throwable) {
    }

}
