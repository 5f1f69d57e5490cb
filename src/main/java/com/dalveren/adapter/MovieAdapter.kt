/*
 * Feeds a card slider with images, one card per string in movies, each loaded by Glide into the
 * card's poster view.
 */
package com.dalveren.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.github.islamkhsh.CardSliderAdapter
import com.dalveren.R

import java.util.ArrayList

class MovieAdapter(val context: Context, private val movies:ArrayList<String>) : CardSliderAdapter<MovieAdapter.MovieViewHolder>() {

    override fun getItemCount(): Int {
        return movies.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MovieViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_slider_home_page, parent, false)
        return MovieViewHolder(v)
    }

    /**
     * CardSliderAdapter calls bindVH to bind a card; the placeholder shows until the load
     * finishes, and no separate error image is set.
     */
    override fun bindVH(holder: MovieViewHolder, position: Int) {
        Glide.with(context).load(movies[position]).placeholder(R.drawable.bg_placeholder).into(holder.imgSlider)
    }

    /**
     * Holds the poster view, found once when the card is created and reused on every bind.
     */
    class MovieViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgSlider = view.findViewById<ImageView>(R.id.movie_poster)
    }

}
