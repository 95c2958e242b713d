/*
 * Lists the videos of one sub-course. The ids come from the fragment arguments, and a
 * NetworkMonitor tied to the view lifecycle calls fetchVideos whenever it reports a connection and
 * shows an alert when it reports none. fetchVideos calls getCourseVideos in the view's lifecycle
 * scope. For a successful response with status code 100, it hands the video list to a new
 * VideoAdapter. The binding exists only between onCreateView and onDestroyView, so code that runs
 * after a suspension reads _binding rather than binding.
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

import com.pelterel.sundheebvalikaattii.databinding.FragmentVideoListBinding
import com.pelterel.sundheebvalikaattii.model.CourseVideo
import com.pelterel.sundheebvalikaattii.utils.NetworkMonitor

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class VideoListFragment : Fragment() {

    private var _binding: FragmentVideoListBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * These keep -1 or "" only when there are no arguments. A key missing from a present bundle
     * makes getInt return 0.
     */
    private var subCourseId: Int = -1
    private var courseId: Int = -1
    private var studentId: Int = -1
    private var deviceId: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVideoListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get parameters from arguments
        arguments?.let {
            subCourseId = it.getInt("sub_course_id")
            courseId = it.getInt("course_id")
            studentId = it.getInt("student_id")
            deviceId = it.getString("device_id").orEmpty()
        }

        val networkMonitor = NetworkMonitor(requireContext())
        // Each connected report starts another fetch and replaces the list. The observer is tied
        // to the view's lifecycle owner.
        networkMonitor.observe(viewLifecycleOwner) { isConnected ->
            if (isConnected)  {
                fetchVideos()
            } else {
                DialogUtils.showSystemAlert(requireContext(), "No Internet", "Please check your connection and try again.", "OK")
            }
        }

    }

    private fun fetchVideos() {
        binding.progressBar.visibility = View.VISIBLE

        // The view lifecycle scope cancels this request when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.getCourseVideos(
                    studentId = studentId,
                    deviceId = deviceId,
                    courseId = courseId,
                    subCourseId =  subCourseId
                )
                // Any other outcome (HTTP error, null body, or a code other than 100) leaves the
                // list as it was and shows no message.
                if (response.isSuccessful && response.body()?.statusResult?.code == 100) {
                    // A null result or null list becomes an empty list, which gives an empty
                    // RecyclerView.
                    val videos = response.body()?.result?.courseVideoLists.orEmpty()
                    setupRecyclerView(videos)
                }
            } catch (e: Exception) {
                // A request cancelled with its view has nothing to show.
                if (e is CancellationException) throw e
                showToast("Error: ${e.localizedMessage}")
            } finally {
                // finally also runs on cancellation, when the view may already be gone, which is
                // why this uses the nullable _binding.
                _binding?.progressBar?.visibility = View.GONE
            }
        }
    }

    private fun setupRecyclerView(videos: List<CourseVideo>) {
        // A new layout manager and adapter are set on every successful fetch.
        binding.recyclerViewDetailList.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewDetailList.adapter = VideoAdapter(videos)
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
