/*
 * Shows a home screen made of a banner carousel with action buttons and many horizontal content
 * rows, all filled from one home_page request. onViewCreated wires the buttons and calls
 * wsHomeList, which shows a progress bar and sends the stored user_id with menuId. On a SUCCESS
 * reply it hands the body to setView, which stores the banners and calls one setter per section;
 * each setter hides its section when its list is empty. The buttons read the banners field at the
 * pager's current page. A menu tap either reloads with a new menuId or, for id "5", passes the id
 * to the host activity.
 */
package com.dalveren.ui.fragment

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.afollestad.viewpagerdots.DotsIndicator
import com.galnebex.utils.AppHelper
import com.dalveren.R
import com.dalveren.adapter.PreviewsAdapter
import com.dalveren.adapter.RecentPlayListAdapter
import com.dalveren.adapter.SeriesListAdapter
import com.dalveren.adapter.SliderImageAdapter
import com.dalveren.adapter.TitleAdapter
import com.dalveren.adapter.home_page.MusicAdapter
import com.dalveren.adapter.home_page.PocketAudioAdapter
import com.dalveren.adapter.home_page.SunoKahaniAdapter
import com.dalveren.adapter.home_page.TopRatedAdapter
import com.dalveren.adapter.home_page.ver.BengaliAdapter
import com.dalveren.adapter.home_page.ver.BhojpuriAdapter
import com.dalveren.adapter.home_page.ver.HollywoodAdapter
import com.dalveren.adapter.home_page.ver.MarathiAdapter
import com.dalveren.adapter.home_page.ver.MixLanguageAdapter
import com.dalveren.adapter.home_page.ver.OriginalAdapter
import com.dalveren.adapter.home_page.ver.PunjabiAdapter
import com.dalveren.adapter.home_page.ver.TrendingNowAdapter
import com.dalveren.network.MyApi
import com.dalveren.network.response.ResHomeListData
import com.dalveren.network.response.ResponseStatusMessage
import com.dalveren.ui.editprofile.ViewProfileActivity
import com.dalveren.ui.player.PlayerActivity
import com.dalveren.ui.videoInformation.SerialInformationActivity
import com.dalveren.ui.videoInformation.VideoDetailActivity
import com.dalveren.utils.MySharedPref
import com.dalveren.utils.toast

import de.hdodenhof.circleimageview.CircleImageView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment : Fragment() {

    /**
     * Banner list from the latest successful load; null until a reply with a non-empty banner list
     * arrives. The action buttons index it with the pager's current page, and the two stay aligned
     * because setBanner builds the pager from the same list.
     */
    private var banners: MutableList<ResHomeListData.Banner>? = null

    /**
     * Host activity cast in onAttach; it receives the menu id when tab "5" is tapped.
     */
    var mCallback: OnHeadlineSelectedListener? = null

    /**
     * Index of the selected menu tab, given to each new TitleAdapter in setMenu.
     */
    var menuPosition: Int = 0
    /**
     * Menu id sent with every home_page request. It starts at "1" for the first load and takes the
     * id of each tapped tab other than "5". The value "4" also makes setView hide the recently
     * played and top rated sections.
     */
    var menuId: String = "1"


    /**
     * Callback the host activity must implement; it receives menu ids that this fragment does not
     * load itself, which in setMenu is only id "5".
     */
    interface OnHeadlineSelectedListener {
        fun onArticleSelected(position: String)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        //checking target UI mode
        val uiModeManager = requireActivity().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Locks orientation by device type: landscape in television UI mode, portrait in every
        // other mode. Changing requestedOrientation can trigger a configuration change on the
        // activity.
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initialised before any click or request can happen, because wsHomeList and the
        // web-service methods read user_id from it.
        MySharedPref.init(requireContext())

        requireView().findViewById<CircleImageView>(R.id.imgProfile).setOnClickListener {

            val intent = Intent(requireContext(), ViewProfileActivity::class.java)
            startActivity(intent)
        }

        // Every banner button shares this guard. With no banners (null before the first successful
        // load, or an emptied list) it only shows a toast, so the later lookup at the pager
        // position has an entry to read.
        requireView().findViewById<LinearLayout>(R.id.llRate).setOnClickListener {

            if (banners.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "No movie found", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else {
                dialogRating()
            }
        }

        requireView().findViewById<LinearLayout>(R.id.llPlay).setOnClickListener {
            if (banners.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "No movie found", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else {
                // The pager's current page picks the banner, so page 2 reads banners[2]. The
                // player is told to treat the video as a trailer.
                requireView().findViewById<ViewPager>(R.id.pager_mainAct)?.currentItem?.let { pos ->

                    val intent = Intent(requireContext(), PlayerActivity::class.java)
                    intent.putExtra("flag_video_type", "trailer_coming_soon")
                    intent.putExtra("videoid", banners?.get(pos)?.ID)

                    startActivity(intent)
                }
            }
        }

        requireView().findViewById<LinearLayout>(R.id.llInfor).setOnClickListener {
            if (banners.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "No movie found", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else {
                // A banner whose TYPE equals "Movie" opens the movie detail screen with the extra
                // hollywoodd set to "1". Any other TYPE, including null, opens the series screen.
                // Both screens get the banner ID as videoid.
                requireView().findViewById<ViewPager>(R.id.pager_mainAct)?.currentItem?.let { pos ->
                    if (banners?.get(pos)?.TYPE == "Movie") {

                        val intent = Intent(context, VideoDetailActivity::class.java)
                        intent.putExtra("videoid", banners?.get(pos)?.ID)
                        intent.putExtra("hollywoodd", "1")
                        requireContext().startActivity(intent)
                    } else {

                        val intent = Intent(context, SerialInformationActivity::class.java)
                        intent.putExtra("videoid", banners?.get(pos)?.ID)
                        requireContext().startActivity(intent)
                    }


                }
            }
        }

        requireView().findViewById<LinearLayout>(R.id.llAddMyList).setOnClickListener {
            if (banners.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "No movie found", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else {
                // Sends the action "add" with the current banner's ID as text; wsAddToWatchlist
                // shows feedback only on success.
                requireView().findViewById<ViewPager>(R.id.pager_mainAct)?.currentItem?.let { pos ->
                    wsAddToWatchlist("add", banners?.get(pos)?.ID.toString())
                }
            }
        }

        requireView().findViewById<LinearLayout>(R.id.llShare).setOnClickListener {
            if (banners.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "No movie found", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            } else {
                // The page index is read but not used, so the shared text is the same whichever
                // banner is showing.
                requireView().findViewById<ViewPager>(R.id.pager_mainAct)?.currentItem?.let {
                    AppHelper.shareApp(
                        requireActivity(),
                        "Please download the Tamasha app and watch movies, series and listen audio."
                    )
                }
            }
        }

        // wsHomeList repeats this attachment check. The load runs once each time the view is
        // created, and again on each menu tap.
        if (isAdded && activity != null) {
            wsHomeList()
        }

    }

    /**
     * Sends the given action for a video id, with the type fixed to "movies" and the stored
     * user_id. A toast with the server message appears only when STATUS is "SUCCESS" and the
     * fragment is still attached. Other replies and network failures show nothing. Exceptions
     * raised while building the call, such as from the !! on a missing user_id, are caught and
     * dropped.
     */
    fun wsAddToWatchlist(action: String, id: String) {
        try {
            MyApi(requireContext()).reqAddToWatchlist(
                    videoid = id,
                    type = "movies", action = action, user_id = MySharedPref.getString("user_id")!!
            ).enqueue(object : Callback<ResponseStatusMessage> {
                override fun onResponse(
                        call: Call<ResponseStatusMessage>,
                        response: Response<ResponseStatusMessage>

                ) {

                    val STATUS = response.body()?.STATUS
                    val MESSAGE = response.body()?.MESSAGE

                    // The attachment check guards requireActivity, which throws once the fragment
                    // has left its activity.
                    if (STATUS == "SUCCESS") {
                        if (isAdded && activity != null) {
                            requireActivity().toast( MESSAGE!!)
                        }
                    }
                }

                override fun onFailure(call: Call<ResponseStatusMessage>, t: Throwable) {
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Sends a rating with the fixed type "like". The `rating` argument is passed through as the
     * rating value. The reply is read but changes nothing on screen.
     */
    fun wsAddRating(rating: String, watchid: String) {
        // An exception thrown before enqueue, such as from the !! on a missing user_id, is caught
        // here, and the rating is dropped without any message.
        try {
            MyApi(requireContext()).addrating(
                    watchid = watchid, rating = rating, type = "like",
                    userId = MySharedPref.getString("user_id")!!
            ).enqueue(object : Callback<ResponseStatusMessage> {
                override fun onResponse(
                        call: Call<ResponseStatusMessage>,
                        response: Response<ResponseStatusMessage>

                ) {

                    val STATUS = response.body()?.STATUS
                    val MESSAGE = response.body()?.MESSAGE

                    if (STATUS == "SUCCESS") {

                    }
                }

                override fun onFailure(call: Call<ResponseStatusMessage>, t: Throwable) {
                }
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the rating dialog. The star bar updates a label and a captured rating string, the
     * cross closes the dialog, and Next sends the rating for the banner on the pager's current
     * page. The dialog is only opened from llRate after the banner guard, so banners had entries
     * when it opened.
     */
    private fun dialogRating() {
        var tvRatingScale: TextView
        var ratingBar: RatingBar
        val builder = AlertDialog.Builder(requireContext())
        val itemView: View = layoutInflater.inflate(R.layout.dialog_rate, null)
        builder.setView(itemView)
        val alertDialog = builder.create()
        // Both calls make the window background transparent; the second call sets the value that
        // remains.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // A back press or a tap outside does not close it; only the cross or a Next with stars set
        // does.
        alertDialog.setCancelable(false)

        // Last value from the star bar, as text; it stays "0" until the user changes the bar.
        var rating: String = "0"
        tvRatingScale = itemView.findViewById(R.id.tvRatingScale)
        ratingBar = itemView.findViewById(R.id.ratingBar)
        val next = itemView.findViewById<TextView>(R.id.next)
        val imgCross = itemView.findViewById<ImageView>(R.id.imgCross)

        // Each change maps whole star counts 1 to 5 to a label. Any other value, such as 0, clears
        // the label.
        ratingBar.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { rb: RatingBar, _: Float, _: Boolean ->
                when (rb.rating) {
                    1.0f -> tvRatingScale.text = "Very bad"
                    2.0f -> tvRatingScale.text = "Need some improvement"
                    3.0f -> tvRatingScale.text = "Good"
                    4.0f -> tvRatingScale.text = "Great"
                    5.0f -> tvRatingScale.text = "Awesome"
                    else -> tvRatingScale.text = ""
                }

                // Converts the float to text, so 4 stars becomes "4.0", which is the value
                // wsAddRating later sends.
                rating = rb.rating.toString()


            }

        imgCross.setOnClickListener {
            alertDialog.dismiss()
        }

        next.setOnClickListener {
            // Zero stars keeps the dialog open and shows a prompt. Otherwise the thanks toast
            // appears before the request is sent, so it shows whatever the server replies.
            if (ratingBar.rating == 0f) {
                requireContext().toast("Please rate")
            } else {
                requireContext().toast("Thanks for rating")
                // The banner is looked up at the pager page current when Next is tapped, not when
                // the dialog opened.
                wsAddRating(rating, banners!![requireView().findViewById<ViewPager>(R.id.pager_mainAct).currentItem].ID)
                alertDialog.dismiss()
            }
        }


        alertDialog.show()
    }

    /**
     * Loads home data for the current menuId. While the request runs, the content and error views
     * are hidden and the progress bar is shown. The reply hides the progress bar and then shows
     * either the content, filled by setView, or the error text.
     */
    fun wsHomeList() {

        val currentActivity = activity
        // Returns without touching any views when the fragment is not attached, since requireView
        // and requireContext below throw in that state.
        if (!isAdded || currentActivity == null) {
            return
        }

        requireView().findViewById<NestedScrollView>(R.id.rootLayout).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_error).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.progress_home).visibility = View.VISIBLE

        // An exception before enqueue, such as from the !! on a missing user_id, is caught and
        // ignored. The views keep the state set above, with the progress bar visible.
        try {
            MyApi(requireContext()).home_page(
                    userId = MySharedPref.getString("user_id")!!, menuId = menuId
            ).enqueue(object : Callback<ResHomeListData> {
                override fun onResponse(
                        call: Call<ResHomeListData>,
                        response: Response<ResHomeListData>

                ) {
                    // The fragment may have been detached while the request was in flight, so
                    // attachment is checked again before any view is touched.
                    if (isAdded && currentActivity != null) {
                        requireView().findViewById<ProgressBar>(R.id.progress_home).visibility =
                            View.GONE
                    }
                    val STATUS = response.body()?.STATUS
                    val MESSAGE = response.body()?.MESSAGE

                    if (isAdded && currentActivity != null) {
                        // Any reply whose STATUS is not "SUCCESS" shows MESSAGE as text. With no
                        // body, both values are null and the error view shows "null".
                        if (STATUS == "SUCCESS") {
                            requireView().findViewById<NestedScrollView>(R.id.rootLayout).visibility = View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_error).visibility =
                                View.GONE
                            setView(response.body()!!)
                        } else {
                            requireView().findViewById<NestedScrollView>(R.id.rootLayout).visibility = View.GONE
                            requireView().findViewById<TextView>(R.id.tv_error).visibility =
                                View.VISIBLE
                            requireView().findViewById<TextView>(R.id.tv_error).text =
                                MESSAGE.toString()
                        }
                    }
                }

                // A network failure hides the progress bar and shows the error in `tv_error`.
                override fun onFailure(call: Call<ResHomeListData>, t: Throwable) {
                    if (isAdded && currentActivity != null) {
                        requireView().findViewById<ProgressBar>(R.id.progress_home).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.tv_error).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_error).text = t.message ?: t.toString()
                    }
                }
            })
        } catch (e: Exception) {


        }
    }

    /**
     * Refills the screen from one reply. The old banner list is emptied first. A non-empty new
     * list then replaces it, while an empty one leaves banners pointing at the emptied list, so
     * the banner buttons show their no-movie toast. The sections are filled in order, and the
     * menuId check runs after setTopRated, so it decides the top rated section's final visibility.
     */
    private fun setView(result: ResHomeListData) {

        banners?.clear()
        if (!result.banner.isEmpty()) {
            banners = result.banner as MutableList<ResHomeListData.Banner>
        }

        setBanner(result.banner)
        setMenu(result.menu)
        setHaxgaonnewRelease(result.newRelease)
        setTrendingNow(result.trendingNow)
        setOriginals(result.originals)
        setTopRated(result.topRated)
        setBhojpuri(result.bhojpuri)
        setBengali(result.bangali)
        setMarathi(result.marathi)
        setPunjabi(result.panjabi)
        setMusic(result.music)

        setHollywood(result.hollywood)
        setPocketAudio(result.pocketAudio)
        setllAwardWinningFilms(result.awardWinningFilms)
        setMixBundles(result.mixBundles)



        // For menu "4", the recently played and top rated sections stay hidden whatever their
        // data. For any other menu both are shown here, and setRecentPlayList below hides the
        // recent section again only when its list is empty.
        if (menuId == "4") {
            requireView().findViewById<LinearLayout>(R.id.llRecenetlyPlaylist).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.llTopRated).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llTopRated).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.llRecenetlyPlaylist).visibility =
                View.VISIBLE

        }

        // This cast assumes the response field is a list of that item type. A field of any
        // other type throws a `ClassCastException` here, after the sections above are already
        // filled.
        setRecentPlayList(result.recentList as List<ResHomeListData.RecentListItem>)

        setSeriesList(result.series)
    }

    /**
     * Hides the recently played section when its list is empty, but never makes it visible itself;
     * setView does that first. With menu "4" the adapter is still attached while the section stays
     * hidden.
     */
    private fun setRecentPlayList(recentList: List<ResHomeListData.RecentListItem>) {
        if (recentList.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llRecenetlyPlaylist).visibility =
                View.GONE
        } else {
            val adapter = RecentPlayListAdapter(requireActivity(), recentList)
            requireView().findViewById<RecyclerView>(R.id.rl_RecenetlyPlaylist).apply {
                layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                // setHasFixedSize tells the RecyclerView that changes to its items do not change
                // its own size, so it can skip a full relayout for them.
                setHasFixedSize(true)
                this.adapter = adapter
            }
        }

    }

    /**
     * Follows the shared section pattern: an empty list hides the section; otherwise the section
     * is shown with a new horizontal adapter built from the list.
     */
    private fun setSeriesList(seriesList: List<ResHomeListData.SeriesItem>) {
        if (seriesList.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llRecenetlySeries).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llRecenetlySeries).visibility = View.VISIBLE
            val adapter = SeriesListAdapter(requireActivity(), seriesList)
            requireView().findViewById<RecyclerView>(R.id.rl_series_list).apply {
                layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
                this.adapter = adapter
            }
        }

    }


    /**
     * Pocket audio row bound to PocketAudioAdapter; every reload replaces the previous adapter
     * with a fresh one.
     */
    private fun setPocketAudio(pocketAudio: List<ResHomeListData.PocketAudio>) {
        if (pocketAudio.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llPocketAudio).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llPocketAudio).visibility = View.VISIBLE
            val adapter = PocketAudioAdapter(requireActivity(), pocketAudio)
            requireView().findViewById<RecyclerView>(R.id.rl_PocketAudio).apply {
                layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
                this.adapter = adapter
            }
        }

    }

    /**
     * Filled from result.hollywood through HollywoodAdapter, with the same hide-when-empty rule.
     */
    private fun setHollywood(hollywood: List<ResHomeListData.Hollywood>) {
        if (hollywood.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llHollywood).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llHollywood).visibility = View.VISIBLE
            val adapter = HollywoodAdapter(requireActivity(), hollywood)
            requireView().findViewById<RecyclerView>(R.id.rl_Hollywood).apply {
                layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
                this.adapter = adapter
            }
        }

    }

    /**
     * The award-winning films list is bound to MixLanguageAdapter.
     */
    private fun setllAwardWinningFilms(awardWinningFilms: List<ResHomeListData.AwardWinningFilm>) {
        if (awardWinningFilms.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llAwardWinningFilms).visibility =
                View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llAwardWinningFilms).visibility =
                View.VISIBLE
            val adapter = MixLanguageAdapter(requireActivity(), awardWinningFilms)
            requireView().findViewById<RecyclerView>(R.id.rl_AwardWinningFilms).apply {
                layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
                this.adapter = adapter
            }
        }

    }


    /**
     * Music row bound to MusicAdapter; an empty list hides llMusic.
     */
    private fun setMusic(music: List<ResHomeListData.Music>) {
        if (music.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llMusic).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llMusic).visibility = View.VISIBLE
            val adapter = MusicAdapter(requireActivity(), music)
            requireView().findViewById<RecyclerView>(R.id.rl_Music).apply {
                layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
                this.adapter = adapter
            }
        }

    }


    /**
     * Filled from result.panjabi through PunjabiAdapter.
     */
    private fun setPunjabi(Punjabi: List<ResHomeListData.Panjabi>) {
        if (Punjabi.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llPunjabi).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llPunjabi).visibility = View.VISIBLE
            val adapter = PunjabiAdapter(requireActivity(), Punjabi)
            requireView().findViewById<RecyclerView>(R.id.rl_Punjabi).apply {
                layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
                this.adapter = adapter
            }
        }

    }

    /**
     * Filled from result.marathi through MarathiAdapter.
     */
    private fun setMarathi(Marathi: List<ResHomeListData.Marathi>) {
        if (Marathi.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llMarathi).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llMarathi).visibility = View.VISIBLE
            val adapter = MarathiAdapter(requireActivity(), Marathi)
            requireView().findViewById<RecyclerView>(R.id.rl_Marathi).apply {
                layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
                this.adapter = adapter
            }
        }

    }

    /**
     * The mix bundles list is bound to SunoKahaniAdapter.
     */
    private fun setMixBundles(MixBundles: List<ResHomeListData.MixBundle>) {
        if (MixBundles.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llMixBundles).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llMixBundles).visibility = View.VISIBLE
            val adapter = SunoKahaniAdapter(requireActivity(), MixBundles)
            requireView().findViewById<RecyclerView>(R.id.rl_MixBundles).apply {
                layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
                this.adapter = adapter
            }
        }

    }

    /**
     * Filled from result.bangali through BengaliAdapter.
     */
    private fun setBengali(Bengali: List<ResHomeListData.Bangali>) {
        if (Bengali.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llBengali).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llBengali).visibility = View.VISIBLE
            val adapter = BengaliAdapter(requireActivity(), Bengali)
            requireView().findViewById<RecyclerView>(R.id.rl_Bengali).apply {
                layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
                this.adapter = adapter
            }
        }

    }

    /**
     * Filled from result.bhojpuri through BhojpuriAdapter.
     */
    private fun setBhojpuri(Bhojpuri: List<ResHomeListData.Bhojpuri>) {
        if (Bhojpuri.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llBhojpuri).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llBhojpuri).visibility = View.VISIBLE
            val adapter = BhojpuriAdapter(requireActivity(), Bhojpuri)
            requireView().findViewById<RecyclerView>(R.id.rl_Bhojpuri).apply {
                layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
                this.adapter = adapter
            }
        }

    }

    /**
     * The visibility set here can be overridden by the menuId check in setView, which runs after
     * this call.
     */
    private fun setTopRated(TopRated: List<ResHomeListData.TopRated>) {
        if (TopRated.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llTopRated).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llTopRated).visibility = View.VISIBLE
            val adapter = TopRatedAdapter(requireActivity(), TopRated)
            requireView().findViewById<RecyclerView>(R.id.rl_TopRated).apply {
                layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
                this.adapter = adapter
            }
        }
    }

    /**
     * Filled from result.originals through OriginalAdapter.
     */
    private fun setOriginals(Originals: List<ResHomeListData.Original>) {
        if (Originals.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llOriginals).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llOriginals).visibility = View.VISIBLE
            val adapter = OriginalAdapter(requireActivity(), Originals)
            requireView().findViewById<RecyclerView>(R.id.rl_Originals).apply {
                layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
                this.adapter = adapter
            }
        }

    }

    /**
     * Filled from result.trendingNow through TrendingNowAdapter.
     */
    private fun setTrendingNow(trendingNow: List<ResHomeListData.TrendingNow>) {
        if (trendingNow.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llTrendingNow).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llTrendingNow).visibility = View.VISIBLE
            val adapter = TrendingNowAdapter(requireActivity(), trendingNow)
            requireView().findViewById<RecyclerView>(R.id.rl_TrendingNow).apply {
                layoutManager =
                    LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
                this.adapter = adapter
            }
        }
    }

    /**
     * Rebuilt on every reload with the stored menuPosition, so the new adapter receives the tab
     * that was chosen before the reload.
     */
    private fun setMenu(menuItems: List<ResHomeListData.Menu>) {
        val adapter = TitleAdapter(requireActivity(), menuItems, menuPosition)
        requireView().findViewById<RecyclerView>(R.id.rvTitle).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

            setHasFixedSize(true)

            this.adapter = adapter
        }
        adapter.setClickListner(object : TitleAdapter.onClick {
            override fun clickOnTitle(id: String, pos: Int) {
                // Id "5" goes to the host activity and no reload happens. Any other id becomes the
                // new menuId and reloads the whole screen, which rebuilds this menu as well.
                if (id == "5") {
                    mCallback?.onArticleSelected(id)
                } else {
                    menuPosition = pos
                    menuId = id
                    wsHomeList()
                }

            }
        })
    }

    /**
     * onAttach runs before onCreate and onViewCreated, so mCallback is set before any menu tap. A
     * host activity that does not implement the interface makes this throw a ClassCastException
     * that names the activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {

            mCallback = activity as OnHeadlineSelectedListener
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener")
        }
    }

    /**
     * New release row bound to PreviewsAdapter. Inside apply, context resolves to the
     * RecyclerView's own context, not the fragment's.
     */
    private fun setHaxgaonnewRelease(newRelease: List<ResHomeListData.NewRelease>) {

        if (newRelease.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.llNewRelease).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.llNewRelease).visibility = View.VISIBLE
            val adapter = PreviewsAdapter(requireActivity(), newRelease)
            requireView().findViewById<RecyclerView>(R.id.rl_NewRelease).apply {
                layoutManager =
                    LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                setHasFixedSize(true)
                this.adapter = adapter
            }
        }
    }


    /**
     * Each load puts a new SliderImageAdapter on the pager and reattaches the dot indicator, so
     * the dots follow the new page count. setView stores the same list as banners when it is
     * non-empty, which keeps page index and banner index in step.
     */
    private fun setBanner(banner: List<ResHomeListData.Banner>) {

        requireView().findViewById<ViewPager>(R.id.pager_mainAct)?.adapter =
            SliderImageAdapter(activity as Activity, banner)

        (requireView().findViewById<ViewPager>(R.id.pager_mainAct)?.adapter as SliderImageAdapter).notifyDataSetChanged()
        requireView().findViewById<DotsIndicator>(R.id.indicator_mainAct)
                .attachViewPager(requireView().findViewById(R.id.pager_mainAct))
    }


}
