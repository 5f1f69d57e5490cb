/*
 * Shows the titles of one language as a 3-column grid. Once the view exists, it reads the user id
 * and the language id from MySharedPref, calls movieByLanguage, and fills the grid from the reply
 * that Retrofit hands to the callback. A progress dialog is shown before the call and hidden on
 * each outcome: a reply of any kind, a network failure, or an exception thrown while the call is
 * being built.
 */
package com.dalveren.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.R
import com.dalveren.adapter.LanguageMovieAdapter
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.MovieByLanguageListItem
import com.dalveren.network.response.MovieByLanguageListResponse
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogNoInternetConnection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The titles in one language, in a 3-column grid. The language is the one SearchFragment stored
 * under the "GENREID" preference.
 */
class LanguageMovieFragment : Fragment() {

    /**
     * Bound in onViewCreated before wsMovieList runs, so setMovieList always finds it set.
     */
    lateinit var list_for_movies: RecyclerView

    /**
     * One dialog per fragment instance; the same dialog is shown and then hidden on each path of
     * wsMovieList.
     */
    private var customProgressDialog: CustomProgressDialog = CustomProgressDialog()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_genre_movie, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list_for_movies = view.findViewById(R.id.list_for_movies)

        // Must follow the findViewById above, because the reply's handler writes to
        // list_for_movies.
        wsMovieList()
    }

    fun wsMovieList() {
        try {
            customProgressDialog.show(requireActivity(), "Please wait...")

            // A missing "user_id" or "GENREID" preference makes the !! throw before enqueue. The
            // generic catch below takes that case and only hides the dialog.
            MyApi.invoke(requireActivity())
                .movieByLanguage(
                    user_id = MySharedPref.getString("user_id")!!,
                    language_id = MySharedPref.getString("GENREID")!!
                ).enqueue(object : Callback<MovieByLanguageListResponse?> {

                override fun onResponse(
                    call: Call<MovieByLanguageListResponse?>,
                    response: Response<MovieByLanguageListResponse?>
                ) {
                    // Runs for every HTTP reply, including errors. A non-2xx reply has a null
                    // body, so it reaches the else branch and shows an empty toast.
                    customProgressDialog.dialog.hide()
                    val res = response.body()
                    if ("SUCCESS" == res?.sTATUS) {
                        // A null list is treated as empty, which hides the grid.
                        setMovieList(res.movieByLanguageList ?: emptyList())
                    } else {
                        Toast.makeText(requireActivity(), res?.mESSAGE ?: "", Toast.LENGTH_SHORT).show()
                    }
                }
                // A network failure only hides the dialog and leaves the grid unchanged.
                override fun onFailure(call: Call<MovieByLanguageListResponse?>, t: Throwable) {
                    customProgressDialog.dialog.hide()
                }
            })
        } catch (e: NoConnectivityException) {
            customProgressDialog.dialog.hide()
            showDialogNoInternetConnection(requireActivity(), e.message!!)
        } catch (e: Exception) {
            customProgressDialog.dialog.hide()
        }
    }

    private fun setMovieList(movies: List<MovieByLanguageListItem>) {
        // An empty result hides the grid and shows no message. A non-empty one gets a fresh layout
        // manager and adapter on each call.
        if (movies.isEmpty()) {
            list_for_movies.visibility = View.GONE
        } else {
            list_for_movies.visibility = View.VISIBLE
            list_for_movies.layoutManager = GridLayoutManager(requireActivity(), 3)
            list_for_movies.adapter = LanguageMovieAdapter(requireActivity(), movies)
        }
    }
}
