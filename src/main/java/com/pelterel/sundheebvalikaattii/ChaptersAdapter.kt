/*
 * Binds a fixed list of chapter rows, showing each row's name and opening the video list when the
 * row is tapped. The student and device ids come from the constructor and are the same for every
 * row. The course and sub-course ids come from each row. The row and its arrow icon start the same
 * navigation with the same bundle. The list is held by reference and never changed here, and
 * getItemCount reads its size directly.
 */
package com.pelterel.sundheebvalikaattii

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.pelterel.sundheebvalikaattii.databinding.ItemChapterBinding
import com.pelterel.sundheebvalikaattii.model.AssignModel

class ChaptersAdapter(
    private val chapters: List<AssignModel>,
    private val studentId: Int,
    private val deviceId: String
) : RecyclerView.Adapter<ChaptersAdapter.ChapterViewHolder>() {

    inner class ChapterViewHolder(val binding: ItemChapterBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val binding = ItemChapterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ChapterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        val chapter = chapters[position]

        // Bind chapter name
        holder.binding.chaptername.text = chapter.subCourseName ?: "Untitled Chapter"

        // Prepare bundle for navigation
        val bundle = Bundle().apply {
            // The video list receives the row's currentSubCourseId as its sub-course. In rows
            // built from passed arrays, this is the passed id.
            putInt("sub_course_id", chapter.currentSubCourseId)
            putInt("course_id", chapter.courseId)
            putInt("student_id", studentId)
            putString("device_id", deviceId)
        }

        // Navigate to VideoListFragment when the row is clicked
        holder.binding.root.setOnClickListener {
            // findNavController searches up from the row's view for the hosting NavController.
            // navigate throws if this action is not defined for the current destination, for
            // example after a quick double tap has already navigated away.
            Navigation.findNavController(holder.binding.root).navigate(
                R.id.action_chapterFragment_to_videoListFragment,
                bundle
            )
        }

        // Navigate when the arrow icon is clicked
        holder.binding.ivNavigate.setOnClickListener {
            // This repeats the row's click handling, so tapping the arrow behaves exactly like
            // tapping the row.
            Navigation.findNavController(holder.binding.root).navigate(
                R.id.action_chapterFragment_to_videoListFragment,
                bundle
            )
        }
    }

    override fun getItemCount(): Int = chapters.size
}
