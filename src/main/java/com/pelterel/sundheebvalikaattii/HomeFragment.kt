/*
 * Lists the student's assigned courses and opens a course's chapter screen on tap. It observes a
 * NetworkMonitor tied to the view's lifecycle: each connected value fetches the list for the
 * student taken from the HomeActivity host, and each disconnected value shows an alert. A
 * successful answer becomes a CourseAdapter whose click navigates with the course, student and
 * device ids. The request coroutine is cancelled with the view.
 */
package com.pelterel.sundheebvalikaattii

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelterel.sundheebvalikaattii.databinding.FragmentHomeBinding
import com.pelterel.sundheebvalikaattii.databinding.ItemHomeBinding
import com.pelterel.sundheebvalikaattii.model.AssignCourseItem
import com.pelterel.sundheebvalikaattii.model.StudentInfo
import com.pelterel.sundheebvalikaattii.utils.NetworkMonitor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {

    /**
     * Valid only from onCreateView to onDestroyView; binding throws outside that span, so code
     * that may run after the view is gone reads _binding instead.
     */
    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        NetworkMonitor(requireContext()).observe(viewLifecycleOwner) { isConnected ->
            if (isConnected) {
                // The host must be a HomeActivity or the cast throws. NetworkMonitor sets its
                // value on each activation, so each return to the started state while connected
                // fetches the list again.
                fetchCourses((activity as HomeActivity).getStudentInfo())
            } else {
                DialogUtils.showSystemAlert(requireContext(), "No Internet", "Please check your connection and try again.", "OK")
            }
        }
    }

    private fun fetchCourses(student: StudentInfo) {
        binding.progressBar.visibility = View.VISIBLE

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = RetrofitClient.apiService.getAssignedCourses(student.studentId, student.deviceId)
                val body = response.body()
                // An HTTP error or a status code other than 100 goes to the toast, with "No
                // courses found" when there is no description; a 100 answer without courses shows
                // an empty list and no message.
                if (response.isSuccessful && body?.statusResult?.code == 100) {
                    binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
                    binding.recyclerView.adapter = CourseAdapter(body.result?.assignCourse.orEmpty()) { course ->
                        openChapters(course, student)
                    }
                } else {
                    showToast(body?.statusResult?.description ?: "No courses found")
                }
            } catch (e: Exception) {
                // A request cancelled with its view has nothing to show.
                if (e is CancellationException) throw e
                showToast("Error: ${e.localizedMessage}")
            } finally {
                // Also runs on cancellation with the view, which can come after onDestroyView has
                // cleared _binding, hence the safe calls.
                _binding?.progressBar?.visibility = View.GONE
            }
        }
    }

    private fun openChapters(course: AssignCourseItem, student: StudentInfo) {
        // The keys ChapterFragment reads.
        val bundle = Bundle().apply {
            putInt("course_id", course.courseId)
            putInt("student_id", student.studentId)
            putString("device_id", student.deviceId)
        }
        Navigation.findNavController(requireView()).navigate(R.id.action_homeFragment_to_chapterFragment, bundle)
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view on the back stack; dropping the binding lets the
        // destroyed views go.
        _binding = null
    }

    /**
     * Its list is fixed; each successful fetch replaces the whole adapter rather than updating it.
     */
    private class CourseAdapter(
        private val courses: List<AssignCourseItem>,
        private val onCourseClick: (AssignCourseItem) -> Unit
    ) : RecyclerView.Adapter<CourseAdapter.CourseViewHolder>() {

        class CourseViewHolder(val binding: ItemHomeBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            CourseViewHolder(ItemHomeBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
            val course = courses[position]
            holder.binding.textTitle.text = course.courseName
            /**
             * Set on every bind because holders are reused for other positions, so the click must
             * carry this position's course.
             */
            holder.binding.root.setOnClickListener { onCourseClick(course) }
        }

        override fun getItemCount(): Int = courses.size
    }
}
