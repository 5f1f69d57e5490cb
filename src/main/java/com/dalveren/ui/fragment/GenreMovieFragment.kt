/*
 * Loads the movies for the genre id saved in shared preferences and shows them in a three-column
 * grid. onCreate reads the optional arguments and locks the orientation. onViewCreated binds the
 * grid and calls wsMovieList, and a successful reply goes to setMovieList. A single progress
 * dialog is shown before the request and hidden on every outcome, while errors surface as a Toast
 * or a no-connection dialog.
 */
package com.dalveren.ui.fragment

import android.app.UiModeManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.R
import com.dalveren.adapter.GenreMovieAdapter
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.MovieByGenreListItem
import com.dalveren.network.response.MovieGenreResponse
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogNoInternetConnection
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [GenreMovieFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class GenreMovieFragment : Fragment() {

    /**
     * Assigned in onViewCreated before the request starts; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var list_for_movies: RecyclerView
    private var param1: String? = null
    private var param2: String? = null

    /**
     * One dialog per fragment instance, reused by every show and hide in wsMovieList.
     */
    private var customProgressDialog: CustomProgressDialog = CustomProgressDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fragment is created without newInstance, arguments is null and both params stay
        // null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        val uiModeManager =
            requireActivity().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list_for_movies = view.findViewById(R.id.list_for_movies)

        // Runs on every view creation, so returning to this fragment from the back stack fetches
        // the list again.
        wsMovieList()
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment GenreMovieFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            GenreMovieFragment().apply {
                // The values go in the arguments Bundle so the fragment manager can restore them
                // when it recreates the fragment.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_genre_movie, container, false)
    }

    fun wsMovieList() {
        try {
            // Connectivity is not checked; always treated as connected
            val isConnected = true
            if (!isConnected) {
                throw NoConnectivityException()
            }

            customProgressDialog.show(requireActivity(), "Please wait...")

            // Both ids come from shared preferences; if either is absent, the !! throws before
            // anything is enqueued and the generic catch only hides the dialog.
            val call: Call<MovieGenreResponse?>? =
                MyApi.invoke(requireActivity())
                    .movieByGenre(
                        user_id = MySharedPref.getString("user_id")!!,
                        genre_id = MySharedPref.getString("GENREID")!!
                    )
            call!!.enqueue(object : Callback<MovieGenreResponse?> {

                override fun onResponse(
                    call: Call<MovieGenreResponse?>,
                    response: Response<MovieGenreResponse?>
                ) {
                    response.isSuccessful
                    val res = response.body()
                    // The dialog is hidden before the isAdded check, so it does not stay on screen
                    // when the reply arrives after the user has left.
                    customProgressDialog.dialog.hide()
                    // A reply that arrives after the user has left the screen changes nothing.
                    if (!isAdded) return
                    val STATUS = res?.STATUS
                    val MESSAGE = res?.MESSAGE
                    if ("SUCCESS" == STATUS) {
                        // A SUCCESS status means the body was non-null, so the second body() call
                        // and its !! hold here.
                        setMovieList(response.body()!!.movieByGenreList as List<MovieByGenreListItem>)
                    } else {
                        // A null body or missing message shows the HTTP reason phrase instead.
                        Toast.makeText(requireActivity(), MESSAGE ?: response.message(), Toast.LENGTH_SHORT).show()
                    }
                }
                // Network and parsing failures only dismiss the dialog; the user gets no message.
                override fun onFailure(call: Call<MovieGenreResponse?>, t: Throwable) {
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

    /**
     * An empty list hides the grid; otherwise the grid is shown with three columns, so seven
     * movies fill rows of 3, 3 and 1.
     */
    private fun setMovieList(movies: List<MovieByGenreListItem>) {
        if (movies.isEmpty()) {
            list_for_movies.visibility = View.GONE
            return
        } else {
            if (movies.isNotEmpty()) {
                list_for_movies.visibility = View.VISIBLE
                val adapter = GenreMovieAdapter(requireActivity(), movies)
                list_for_movies.layoutManager = GridLayoutManager(requireActivity(), 3)
                list_for_movies.adapter = adapter
            }
        }
    }

}
