/*
 * Binds a fixed list of CourseVideo items to rows that show each title. Tapping a row opens
 * ViewActivity with that item's file URL. The list comes in through the constructor and is never
 * changed, so the item count is always its size.
 */
package com.pelterel.sundheebvalikaattii

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.pelterel.sundheebvalikaattii.databinding.ItemVideoBinding
import com.pelterel.sundheebvalikaattii.model.CourseVideo

class VideoAdapter(private val videos: List<CourseVideo>) :
    RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {

    inner class VideoViewHolder(val binding: ItemVideoBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val binding = ItemVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VideoViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = videos[position]
        // A null title is shown as "Untitled".
        holder.binding.videoTitle.text = video.videoTitle ?: "Untitled"

        // The listener captures this position's video. Rows whose videoFile is null ignore taps.
        holder.binding.root.setOnClickListener {
            video.videoFile?.let { videoUrl ->
                val context = it.context
                val intent = Intent(context, ViewActivity::class.java)

                // The video URL is passed under the extra key "pdf_file_url".
                intent.putExtra("pdf_file_url", videoUrl)

                context.startActivity(intent)
            }
        }
    }

    override fun getItemCount(): Int = videos.size
}
