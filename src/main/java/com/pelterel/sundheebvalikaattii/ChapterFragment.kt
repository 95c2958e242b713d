/*
 * Shows a course's chapters (sub-courses) as a list. The arguments bundle supplies the course,
 * student and device ids. It may also supply two arrays, one of sub-course ids and one of their
 * names. When the id array is present and not empty, the rows are built locally. Otherwise the
 * fragment watches connectivity and loads the rows from getSubCourses, showing a dialog while
 * offline. Both paths end in setupRecyclerView, which passes the student and device ids on to
 * ChaptersAdapter for navigation.
 */
package com.pelterel.sundheebvalikaattii

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelterel.sundheebvalikaattii.databinding.FragmentChapterBinding
import com.pelterel.sundheebvalikaattii.model.AssignModel
import com.pelterel.sundheebvalikaattii.utils.NetworkMonitor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class ChapterFragment : Fragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that
     * window throws.
     */
    private var _binding: FragmentChapterBinding? = null
    private val binding get() = _binding!!

    // Store course id, student id and device id
    private var courseId: Int = -1
    /**
     * The -1 and empty defaults remain only when there is no arguments bundle at all. With a
     * bundle, getInt returns 0 for a missing key.
     */
    private var studentId: Int = -1
    private var deviceId: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChapterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When arguments is null, this whole block is skipped, so no list is built and no request
        // is made.
        arguments?.let { args ->
            courseId = args.getInt("course_id")
            studentId = args.getInt("student_id")
            deviceId = args.getString("device_id") ?: ""

            // Check if SubCourse arrays were passed
            val subcourseIds = args.getIntArray("subcourse_ids")
            val subcourseNames = args.getStringArray("subcourse_names")

            // Only the id array is checked for emptiness. If the names array is a different
            // length, zip later truncates the list to the shorter one.
            if (subcourseIds != null && subcourseNames != null && subcourseIds.isNotEmpty()) {
                // Build chapters list directly from passed data
                setupRecyclerViewFromPassedData(subcourseIds, subcourseNames)
            } else {
                // Fallback: fetch from API
                NetworkMonitor(requireContext()).observe(viewLifecycleOwner) { isConnected ->
                    if (isConnected) {
                        // A new request is launched each time the observer reports a connection,
                        // and each successful reply replaces the adapter.
                        fetchChaptersFromApi()
                    } else {
                        // Show offline alert
                        DialogUtils.showSystemAlert(
                            requireContext(),
                            "No Internet",
                            "Please check your connection and try again.",
                            "OK"
                        )
                    }
                }
            }
        }
    }

    private fun setupRecyclerViewFromPassedData(subCourseIds: IntArray, subCourseNames: Array<String>) {
        // zip pairs ids with names by index, and mapIndexed numbers the rows from 1. For example,
        // ids [7, 9] with names ["A", "B"] give rows with assignId 1 and 2 and sub-course ids 7
        // and 9. The fields the adapter does not read are filled with empty strings, zeros or
        // fixed values.
        val chapters = subCourseIds.zip(subCourseNames).mapIndexed { index, pair ->
            AssignModel(
                assignId = index + 1,
                assignedBy = "",
                studentId = studentId,
                courseId = courseId,
                assignDate = "",
                currentSubCourseId = pair.first,       // SubCourseId
                subCourseName = pair.second,           // SubCourseName
                currentVideoId = 0,
                currentVideoWatchedMin = "0",
                videoTitle = "",
                remarks = "",
                courseName = "",
                expiryDate = "",
                flag = "A"
            )
        }

        binding.progressBar.visibility = View.GONE
        setupRecyclerView(chapters)
    }

    private fun fetchChaptersFromApi() {
        binding.progressBar.visibility = View.VISIBLE

        // The coroutine is tied to the view's lifecycle, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.getSubCourses(
                    studentId = studentId,
                    deviceId = deviceId,
                    courseId = courseId
                )

                if (response.isSuccessful) {
                    val responseData = response.body()

                    // Only a status code of 100 counts as success. A null result or a null model
                    // list then becomes an empty list, which shows no rows and no toast.
                    if (responseData != null && responseData.statusResult?.code == 100) {
                        val chapters = responseData.result?.assignModels ?: emptyList()

                        setupRecyclerView(chapters)

                    } else {
                        showToast("No chapters found")
                    }

                } else {
                    showToast("No chapters found")
                }

            } catch (e: Exception) {
                // A request cancelled with its view has nothing to show.
                if (e is CancellationException) throw e
                // localizedMessage can be null, in which case the toast reads "Error: null".
                showToast("Error: ${e.localizedMessage}")
            } finally {
                // The finally block also runs on cancellation, which can happen after
                // onDestroyView has cleared _binding. That is why it goes through the nullable
                // reference.
                _binding?.progressBar?.visibility = View.GONE
            }
        }
    }


    private fun setupRecyclerView(chapters: List<AssignModel>) {
        binding.progressBar.visibility = View.GONE
        binding.recyclerViewchapter.apply {
            // Each call builds a fresh layout manager and adapter, replacing whatever list was
            // shown before.
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ChaptersAdapter(chapters, studentId, deviceId)
        }
    }

    private fun showToast(message: String) {
        // requireContext throws if the fragment is no longer attached.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference stops the fragment from holding on to views after they are
        // destroyed.
        _binding = null
    }
}
