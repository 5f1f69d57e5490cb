/*
 * Fetches the current user's coming-soon list from the server and shows it in a vertical
 * RecyclerView, with a progress bar while the request runs and a text message when it does not
 * succeed. onCreate locks the screen orientation. onViewCreated binds the three views and starts
 * wsComingSoon. The request callback either hands the list to updateUi or writes the server's
 * message. The view fields stay null until onViewCreated runs, so every method checks them before
 * use.
 */
package com.dalveren.ui.fragment

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.R
import com.dalveren.adapter.ComingSoonAdapter
import com.dalveren.network.MyApi
import com.dalveren.network.NoConnectivityException
import com.dalveren.network.response.ResComingSoon
import com.dalveren.utils.MySharedPref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ComingSoonFragment : Fragment() {

    /**
     * Bound in onViewCreated and null before it; each use below checks for null first.
     */
    var mProgressSearch: ProgressBar? = null
    var mRvSearch: RecyclerView? = null
    var mEmptySearchMsg: TextView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_coming_soon, container, false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Television devices get landscape and all others portrait; this is set in onCreate, so
        // the activity is asked to rotate before this fragment's view is built.
        val uiModeManager =
            requireActivity().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        if (uiModeManager!!.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    companion object {
        fun newInstance(): ComingSoonFragment {
            return ComingSoonFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The casts throw if an id is missing from the inflated layout, so the layout must contain
        // all three views.
        mProgressSearch = view.findViewById<View>(R.id.progress_search) as ProgressBar
        mRvSearch = view.findViewById<View>(R.id.rv_request_songs) as RecyclerView
        mEmptySearchMsg = view.findViewById<View>(R.id.empty_msg) as TextView
        val activity: Activity? = activity
        val llNoti: LinearLayout = requireView().findViewById(R.id.llNoti)

        llNoti.setOnClickListener {

        }

        if (isAdded && activity != null) {
            wsComingSoon()
        }
    }

    fun wsComingSoon() {
        val activity: Activity? = activity
        if (isAdded && activity != null) {
            try {
                // Connectivity is not checked; always treated as connected
                val isConnected = true
                if (!isConnected) {
                    throw NoConnectivityException()
                }
                // Shows the spinner and hides the list while the request is in flight; each
                // callback below reverses this.
                if (mProgressSearch != null) {
                    mProgressSearch!!.visibility = View.VISIBLE
                }
                if (mRvSearch != null) {
                    mRvSearch!!.visibility = View.GONE
                }
                // A missing user_id makes the !! throw here, before anything is enqueued; the
                // generic catch then hides the spinner and list and leaves the message text as it
                // was.
                val call: Call<ResComingSoon?>? = MyApi.invoke(requireContext())
                    .requestComingsoon(
                        user_id = MySharedPref.getString("user_id")!!
                    )
                // The reply arrives asynchronously, possibly after the fragment has been removed,
                // which is why onResponse checks isAdded again before touching views.
                call!!.enqueue(object : Callback<ResComingSoon?> {
                    override fun onResponse(
                        call: Call<ResComingSoon?>,
                        response: Response<ResComingSoon?>
                    ) {
                        response.isSuccessful
                        // A non-2xx reply has no body, so res, STATUS and MESSAGE are all null and
                        // the else branch runs, showing an empty message.
                        val res: ResComingSoon? = response.body()
                        val STATUS = res?.STATUS
                        val MESSAGE = res?.MESSAGE
                        if (isAdded && activity != null) {
                            // Putting the literal on the left makes a null STATUS compare false
                            // instead of throwing; the match is exact and case-sensitive.
                            if ("SUCCESS" == STATUS) {
                                if (mEmptySearchMsg != null) {
                                    mEmptySearchMsg!!.text = ""
                                }
                                if (mProgressSearch != null) {
                                    mProgressSearch!!.visibility = View.GONE
                                }
                                if (mRvSearch != null) {
                                    mRvSearch!!.visibility = View.VISIBLE
                                }
                                updateUi(res?.commingsoonList)
                            } else {
                                if (mEmptySearchMsg != null) {
                                    mEmptySearchMsg!!.text = MESSAGE
                                }
                                if (mProgressSearch != null) {
                                    mProgressSearch!!.visibility = View.GONE
                                }
                                if (mRvSearch != null) {
                                    mRvSearch!!.visibility = View.GONE
                                }
                            }
                        }
                    }

                    // Transport errors and replies that cannot be parsed land here; unlike
                    // onResponse, this path does not check isAdded before updating views.
                    override fun onFailure(call: Call<ResComingSoon?>, t: Throwable) {
                        if (mProgressSearch != null) {
                            mProgressSearch!!.visibility = View.GONE
                        }
                        if (mRvSearch != null) {
                            mRvSearch!!.visibility = View.GONE
                        }
                        if (mEmptySearchMsg != null) {
                            mEmptySearchMsg!!.text = "please try after some time. Server is busy"
                        }
                    }
                })
            } catch (e: NoConnectivityException) {
                if (mProgressSearch != null) {
                    mProgressSearch!!.visibility = View.GONE
                }
                if (mRvSearch != null) {
                    mRvSearch!!.visibility = View.GONE
                }
            } catch (e: Exception) {
                if (mProgressSearch != null) {
                    mProgressSearch!!.visibility = View.GONE
                }
                if (mRvSearch != null) {
                    mRvSearch!!.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Called for each successful reply; it installs a fresh layout manager and adapter every time
     * rather than updating an existing adapter.
     */
    private fun updateUi(comingSoonList: List<ResComingSoon.Commingsoon?>?) {
        if (mRvSearch != null) {
            mRvSearch!!.setHasFixedSize(true)
            mRvSearch!!.setLayoutManager(
                LinearLayoutManager(
                    requireContext()
                )
            )
        }
        // The cast passes the response's own list instance to the adapter without copying it.
        val adapter = ComingSoonAdapter(requireActivity(), comingSoonList as MutableList<ResComingSoon.Commingsoon>)
        if (mRvSearch != null) {
            mRvSearch!!.setAdapter(adapter)
        }
    }


}
