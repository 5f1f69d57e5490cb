/*
 * Builds a search screen that first loads a pre-search listing of languages, genres and movies
 * through one request, then swaps it for a three-column result grid while the user types.
 * onViewCreated binds every view field and only then starts wsMovieList, whose reply fills three
 * lists through setLanguageList, setGenreList and setMovieList. Each text change goes through
 * wsSearch, and both request paths toggle the visibility of the same shared views. Genre and
 * language taps come back through the two ClickEvent callbacks, store an id in MySharedPref and
 * replace the container fragment.
 */
package com.dalveren.ui.fragment

import android.app.UiModeManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalveren.R
import com.dalveren.adapter.GenreSecondAdapter
import com.dalveren.adapter.LanguageShowListAdapter
import com.dalveren.adapter.SearchAdpter
import com.dalveren.adapter.SearchSecondAdapter
import com.dalveren.custom.GridSpacingItemDecoration
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.GenreListItemm
import com.dalveren.network.response.LanguageListItem
import com.dalveren.network.response.ResSearch
import com.dalveren.network.response.SearchBeforeListItem
import com.dalveren.network.response.SearchBeforeListResponse
import com.dalveren.utils.CustomProgressDialog
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.showDialogNoInternetConnection

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The fragment implements both adapters' click interfaces so it can register itself with
 * setOnClick; every view field stays null until onViewCreated assigns it.
 */
class SearchFragment : Fragment(),GenreSecondAdapter.ClickEvent,LanguageShowListAdapter.ClickEvent  {

    var mEdtSearch: EditText? = null
    var mProgressSearch: ProgressBar? = null
    var mLlSearchContent: LinearLayout? = null
    var mEmptySearchMsg: TextView? = null
    var mRvSearch: RecyclerView? = null
    /**
     * One dialog instance is shown by wsMovieList and hidden in each of that method's outcomes.
     */
    private var customProgressDialog = CustomProgressDialog()
    var list_for_genre: RecyclerView? = null
    var list_for_language: RecyclerView? = null
    var list_for_movies: RecyclerView? = null
    var languages: TextView? = null
    var genre_text: TextView? = null
    /**
     * namee and position hold the name and the id, as a string, of the genre or language tapped
     * last.
     */
    var namee: String = ""
    var position: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_search,container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Landscape on TV devices, portrait everywhere else
        val uiModeManager =
            requireActivity().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else{
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mEdtSearch = view.findViewById(R.id.edtSearch)
        mProgressSearch = view.findViewById(R.id.progress_search)
        mRvSearch = view.findViewById(R.id.rv_Search)
        mLlSearchContent = view.findViewById(R.id.ll_search_content)
        mEmptySearchMsg = view.findViewById(R.id.empty_msg)
        list_for_genre = view.findViewById(R.id.list_for_genre)
        list_for_language = view.findViewById(R.id.list_for_language)
        list_for_movies = view.findViewById(R.id.list_for_movies)
        genre_text = view.findViewById(R.id.genre_text)
        languages = view.findViewById(R.id.languages)
        // The request starts only after all findViewById calls, so its callback finds the list
        // fields already set.
        wsMovieList()

            // The grid layout and its spacing decoration are set once per created view; updateUi
            // later swaps only the adapter, so decorations do not stack up across replies.
            mRvSearch?.apply {
                setHasFixedSize(true)
                layoutManager = GridLayoutManager(requireContext(), 3)
                addItemDecoration(GridSpacingItemDecoration(3, 15, false))
            }

        // A query is sent only in afterTextChanged, so each edit fires one request. Clearing the
        // field hides the result area and shows the genre, language and movie lists again.
        mEdtSearch!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Typing "ab" fires for "a" and then for "ab"; both requests go out, and the reply
                // for "a" is dropped by the text check in the callback.
                if (s != null && s.isNotEmpty()) {
                    wsSearch(s.toString())
                } else {
                    // Hiding the progress bar here also covers a request still in flight, because
                    // its reply is dropped once the field no longer holds its text.
                    mLlSearchContent?.visibility = View.GONE
                    mProgressSearch?.visibility = View.GONE
                    listOf(list_for_genre, list_for_language, list_for_movies, languages, genre_text).forEach { it?.visibility = View.VISIBLE }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

    }

    /**
     * Runs a search for the given text. The isAdded check stops it from being started once the
     * fragment is detached; the callback ignores a reply that arrives after detaching or whose
     * text is no longer the one in the search field.
     */
    fun wsSearch(search: String) {
        val activity = activity

        if (isAdded && activity != null) {
            try {
                if (false) {
                    throw NoConnectivityException("")
                }
                // The previous results are hidden and the progress bar shown before the request,
                // so stale results never sit under a running query.
                mProgressSearch?.visibility = View.VISIBLE
                mLlSearchContent?.visibility = View.GONE
                // The !! on user_id throws synchronously inside the try when no id is stored, and
                // the generic catch then hides the progress bar and result area.
                MyApi.invoke(requireContext())
                    .requestSearch(MySharedPref.getString("user_id")!!,search)
                    .enqueue(object : Callback<ResSearch> {
                        override fun onResponse(call: Call<ResSearch>, response: Response<ResSearch>) {
                            // With search "ab" and the field now reading "abc", the reply returns
                            // early and leaves the progress bar to the newer request.
                            if (!isAdded || search != mEdtSearch?.text.toString()) return
                            if(response.isSuccessful){

                            }
                            val resSearch = response.body()
                            val resStatus = resSearch?.STATUS
                            val resMsg = resSearch?.MESSAGE
                            // A missing body gives a null status, which fails this comparison and
                            // takes the else branch.
                            if(resStatus=="SUCCESS"){
                                // On success the pre-search lists and their headings are hidden so
                                // that only the result area shows.
                                list_for_genre?.visibility=View.GONE
                                list_for_language?.visibility=View.GONE
                                list_for_movies?.visibility=View.GONE
                                languages?.visibility=View.GONE
                                genre_text?.visibility=View.GONE
                                mEmptySearchMsg?.text=""
                                mProgressSearch?.visibility=View.GONE
                                mLlSearchContent?.visibility=View.VISIBLE
                                updateUi(resSearch?.searchList)
                            }else{
                                // On a non-success status the server message is shown and the
                                // movie list comes back, while the genre and language lists keep
                                // their current visibility.
                                mEmptySearchMsg?.text = resMsg
                                list_for_movies?.visibility=View.VISIBLE
                                mProgressSearch?.visibility = View.GONE
                                mLlSearchContent?.visibility = View.GONE
                            }
                        }
                        // Failure gets the same staleness check, so only the request for the
                        // current text can post the busy message.
                        override fun onFailure(call: Call<ResSearch>, t: Throwable) {
                            if (!isAdded || search != mEdtSearch?.text.toString()) return
                            mProgressSearch?.visibility = View.GONE
                            mLlSearchContent?.visibility = View.GONE
                            mEmptySearchMsg?.setText("please try after some time. Server is busy")
                        }
                    })
            } catch (e: NoConnectivityException) {
                mProgressSearch?.visibility = View.GONE
                mLlSearchContent?.visibility = View.GONE
            }catch (e: java.lang.Exception) {
                mProgressSearch?.visibility = View.GONE
                mLlSearchContent?.visibility = View.GONE
            }
        }
    }

    /**
     * A new SearchAdpter is built from the activity and the reply's list on each successful
     * response.
     */
    private fun updateUi(searchList: List<ResSearch.Search>?) {
        // Replaces the grid adapter on each response; replies to older queries never get here.
        val adpter = requireActivity()?.let { SearchAdpter(it, searchList!! ) }
        mRvSearch?.adapter = adpter
    }

    /**
     * An empty list hides the genre view; otherwise a one-column grid shows the genres and this
     * fragment receives the taps through onClickItemm.
     */
    private fun setGenreList(genreList: List<GenreListItemm>) {

        if (genreList.isEmpty()) {
            list_for_genre?.visibility = View.GONE
        } else {
            genreList?.let {
                val adapter = GenreSecondAdapter(
                    requireActivity(),
                    it
                )
                list_for_genre?.apply {
                    layoutManager = GridLayoutManager(requireActivity(),1)
                }
                list_for_genre?.adapter = adapter
                // The click handler is set after the adapter is attached, before any tap can reach
                // it.
                adapter.setOnClick(this)
            }
        }

    }

    /**
     * Genre selection. The adapter hands over the genre's id as name; it is stored under GENREID for the next screen to
     * read before the transaction runs.
     */
    override fun onClickItemm(name: String, id: Int) {
        namee=name
        position=id.toString()
        println("kjuhytuk"+name)
        MySharedPref.put("GENREID",name)
        // A fresh GenreMovieFragment is created on each tap and replaces this screen.
        val fragment: Fragment = GenreMovieFragment()
        displaySelectedScreen(fragment, "Home")
    }

    /**
     * Language selection also stores the language's id under GENREID, the same key used for genres, then
     * opens the language screen.
     */
    override fun onClickItemmm(name: String, id: Int) {
        namee=name
        position=id.toString()
        println("kjuhytuk"+name)
        MySharedPref.put("GENREID",name)
        val fragment: Fragment = LanguageMovieFragment()
        displaySelectedScreen(fragment, "Home")
    }

    /**
     * Mirrors setGenreList for languages, with taps reaching onClickItemmm.
     */
    private fun setLanguageList(languageList: List<LanguageListItem>) {

        if (languageList.isEmpty()) {
            list_for_language?.visibility = View.GONE
        } else {
            languageList?.let {
                val adapter = LanguageShowListAdapter(
                    requireActivity(),
                    it
                )
                list_for_language?.apply {
                    layoutManager = GridLayoutManager(requireActivity(),1)
                }
                list_for_language?.adapter = adapter
                adapter.setOnClick(this)
            }
        }

    }

    /**
     * One request returns languages, genres and movies together, and the dialog is hidden on a
     * reply, on failure and in both catch blocks.
     */
    fun wsMovieList() {

        try {
            if (false) {
                throw NoConnectivityException("")
            }

            // The dialog is shown before the request is queued, so it covers the whole wait.
            customProgressDialog.show(requireActivity(), "Please wait...")

            val api = MyApi.invoke(requireActivity())
            val call = api.search1(MySharedPref.getString("user_id")!!)
            call.enqueue(object : Callback<SearchBeforeListResponse> {
                override fun onResponse(
                    call: Call<SearchBeforeListResponse>,
                    response: Response<SearchBeforeListResponse>
                ) {
                    if (response.isSuccessful) {

                    } else {

                    }
                    val searchListResponse = response.body()
                    // The dialog is hidden before the isAdded check, so it also closes when a late
                    // reply is discarded.
                    customProgressDialog.dialog.hide()
                    // A reply that arrives after the user has left the screen changes nothing.
                    if (!isAdded) return
                    val status = searchListResponse?.STATUS
                    val message = searchListResponse?.MESSAGE

                    if (status == "SUCCESS") {


                        // The lists are filled in the order languages, genres, movies, each setter
                        // handling its own empty case.
                        setLanguageList(response.body()!!.languageList as List<LanguageListItem>)
                        setGenreList(response.body()!!.genreList as List<GenreListItemm>)
                        setMovieList(response.body()!!.searchBeforeList as List<SearchBeforeListItem>)

                    } else {
                        // Without a MESSAGE (or a body) the HTTP reason phrase is shown.
                        Toast.makeText(requireActivity(), message ?: response.message(), Toast.LENGTH_SHORT).show()
                    }
                }
                // On failure only the dialog closes, and the lists keep whatever state the layout
                // gave them.
                override fun onFailure(call: Call<SearchBeforeListResponse>, t: Throwable) {
                    customProgressDialog.dialog.hide()
                }
            })

        } catch (e: NoConnectivityException) {
            customProgressDialog.dialog.hide()
            // The no-connection dialog gets the exception's message.
            showDialogNoInternetConnection(requireActivity(), e.message!!)

        }catch (e: Exception) {
            customProgressDialog.dialog.hide()
        }
    }
    /**
     * Movies use a three-column grid like the search results.
     */
    private fun setMovieList(movieList: List<SearchBeforeListItem>) {

        if (movieList.isEmpty()) {
            list_for_movies?.visibility = View.GONE
        } else {
            movieList?.let {
                // The list is made visible explicitly because a search may have hidden it earlier.
                list_for_movies?.visibility = View.VISIBLE
                val adapter = SearchSecondAdapter(
                    requireActivity(),
                    it
                )
                list_for_movies?.apply {
                    layoutManager = GridLayoutManager(requireActivity(),3)
                }
                list_for_movies?.adapter = adapter
            }
        }

    }
    /**
     * A null fragment is ignored; otherwise the new fragment replaces whatever R.id.container
     * holds.
     */
    private fun displaySelectedScreen(fragment: Fragment?, title: String) {
        if (fragment != null) {
            val ft = requireActivity().supportFragmentManager.beginTransaction()
            ft.replace(R.id.container, fragment)
            // The transaction is not added to the back stack, so Back does not reverse this
            // replacement.
            ft.commit()
        }
    }


}
