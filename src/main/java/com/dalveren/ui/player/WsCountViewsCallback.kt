/*
 * Retrofit callback for a call that returns ResponseStatusMessage. On a successful HTTP response
 * it reads the body's STATUS and compares it with "SUCCESS"; neither outcome nor a transport
 * failure changes any state.
 */
package com.dalveren.ui.player

import com.dalveren.network.response.ResponseStatusMessage

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WsCountViewsCallback : Callback<ResponseStatusMessage> {

    override fun onResponse(call: Call<ResponseStatusMessage>, response: Response<ResponseStatusMessage>) {

        if (response.isSuccessful)
        {
            val responseStatusMessage = response.body()
            // A null body leaves status null, so it takes the non-SUCCESS branch.
            val status = responseStatusMessage?.STATUS

            if (status == "SUCCESS")
            {

            }
            else
            {

            }
        }
        else
        {

        }
    }

    override fun onFailure(call: Call<ResponseStatusMessage>, t: Throwable) {

    }

}
