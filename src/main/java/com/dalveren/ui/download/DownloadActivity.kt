package com.dalveren.ui.download

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.R
import com.dalveren.adapter.DownloadVideosAdapter
import com.dalveren.appdb.TaskModel
import com.dalveren.custom.MainActivity
import com.dalveren.database.TaskRepository
import java.io.File

/**
 * The dashboard's Download tab (a Fragment despite its name). Lists the titles the detail screens
 * stored after downloading them; the list follows the table, so a deleted row leaves it by itself.
 * A tap plays the stored file offline in custom.MainActivity; a delete removes the row and the file.
 */
class DownloadActivity : Fragment(), DownloadVideosAdapter.onClick {

    lateinit var list_for_downloads: RecyclerView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_download, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        list_for_downloads = view.findViewById(R.id.list_for_downloads)
        list_for_downloads.layoutManager = LinearLayoutManager(requireActivity())

        TaskRepository.getAllTask(requireActivity())?.observe(viewLifecycleOwner, Observer { tasks ->
            val adapter = DownloadVideosAdapter(
                requireActivity(), tasks.toMutableList(), ArrayList(tasks.map { it.movie_url })
            )
            adapter.setClickListner(this)
            list_for_downloads.adapter = adapter
        })
    }

    override fun clickItem(taskmodel: TaskModel, position: Int) {
        val intent = Intent(requireActivity(), MainActivity::class.java)
        intent.putExtra("dashUrl", taskmodel.movie_url)
        startActivity(intent)
    }

    override fun deleteItem(taskmodel: TaskModel, position: Int) {
        TaskRepository.deleteItem(requireActivity(), taskmodel)
        File(requireActivity().getExternalFilesDir(null), taskmodel.movie_url).delete()
    }
}
