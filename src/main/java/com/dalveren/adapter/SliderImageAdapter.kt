/*
 * Feeds an image carousel: a ViewPager PagerAdapter that builds one slider_image_layout page per
 * Banner. Each page loads the banner image with Glide and, when tapped, opens the detail screen
 * for the banner's type. ViewPager calls instantiateItem to add a page to the container and return
 * it as the page key. isViewFromObject matches that key back to the view, and destroyItem removes
 * the view again. Routing follows the list adapters: "Movie" opens VideoDetailActivity with
 * "hollywoodd" set to "1", "audio" opens AudioDetailActivity, and anything else opens
 * SerialInformationActivity, each with ID under "videoid".
 */
package com.dalveren.adapter

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.dalveren.R
import com.dalveren.network.response.ResHomeListData
import com.dalveren.ui.videoInformation.AudioDetailActivity
import com.dalveren.ui.videoInformation.SerialInformationActivity
import com.dalveren.ui.videoInformation.VideoDetailActivity

class SliderImageAdapter(val context: Context, val urls: List<ResHomeListData.Banner>) : PagerAdapter() {

    /**
     * Created once from the constructor context and reused for every page that instantiateItem
     * inflates.
     */
    private var inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int {
        return urls.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast works because the object handed back by ViewPager is the page view that
        // instantiateItem returned.
        container.removeView(obj as View?)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val view: View = inflater.inflate(R.layout.slider_image_layout, container, false)
        val imageView = view.findViewById<ImageView>(R.id.slider_image_view)

        Glide.with(container.context).load(urls[position].image).placeholder(R.drawable.bg_placeholder)
            .into(imageView)

        imageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                if (urls[position].TYPE.equals("Movie")) {
                    var intent = Intent(context, VideoDetailActivity::class.java)
                    intent.putExtra("videoid", urls[position].ID)
                    intent.putExtra("hollywoodd", "1")
                    context.startActivity(intent)
                } else {
                    if (urls[position].TYPE.equals("audio")) {
                        var intent = Intent(context, AudioDetailActivity::class.java)
                        intent.putExtra("videoid", urls[position].ID)
                        context.startActivity(intent)
                    } else {
                        var intent = Intent(context, SerialInformationActivity::class.java)
                        intent.putExtra("videoid", urls[position].ID)
                        context.startActivity(intent)
                    }
                }

            }
        })

        // Index 0 inserts the page at the front of the container's children. ViewPager finds pages
        // through the returned key, not through child order.
        container.addView(view, 0)

        return view
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Identity comparison is enough because the key returned by instantiateItem is the view
        // itself.
        return view === obj
    }

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}

    /**
     * Returning null saves no adapter state, so after recreation ViewPager rebuilds every page
     * from urls through instantiateItem.
     */
    override fun saveState(): Parcelable? {
        return null
    }
}
