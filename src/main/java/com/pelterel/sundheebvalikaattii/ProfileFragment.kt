/*
 * Shows the signed-in user's profile. On view creation it checks the session and sends the user
 * back to MainActivity when the user name is blank or the session is not logged in. Otherwise it
 * watches connectivity for the life of the view: a connected signal starts a profile fetch, and a
 * disconnected one shows an alert. Each fetch runs in the view's lifecycle scope and either fills
 * name, email and phone or shows a toast with the error. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.pelterel.sundheebvalikaattii

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.pelterel.sundheebvalikaattii.databinding.FragmentProfileBinding
import com.pelterel.sundheebvalikaattii.utils.NetworkMonitor
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class ProfileFragment : Fragment() {
    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws once onDestroyView has cleared the binding, so code that may run after that uses
     * _binding instead.
     */
    private val binding get() = _binding!!
    private lateinit var sessionManager: SessionManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        sessionManager = SessionManager.getInstance(requireContext())
        val studentId = sessionManager.getUserName()
        // A missing device id goes to the server as an empty string, not null.
        val deviceId = sessionManager.getDeviceId() ?: ""

        if (studentId.isNullOrBlank() || !sessionManager.isLoggedIn()) {
            Toast.makeText(requireContext(), "Please login first", Toast.LENGTH_SHORT).show()
            redirectToLogin()
            return
        }

        // Monitor network connectivity
        val networkMonitor = NetworkMonitor(requireContext())
        // Each connected value the monitor delivers starts a new request, and overlapping requests
        // are not deduplicated.
        networkMonitor.observe(viewLifecycleOwner) { isConnected ->
            if (isConnected) {
                loadProfileData(studentId, deviceId)
            } else {
                // Show no internet dialog
                DialogUtils.showSystemAlert(
                    requireContext(),
                    "No Internet",
                    "Please check your connection and try again.",
                    "OK"
                )
            }
        }

        binding.logoutButton.setOnClickListener {
            sessionManager.clearSession()
            redirectToLogin()
        }
    }

    private fun loadProfileData(studentId: String, deviceId: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            binding.progressBar.visibility = View.VISIBLE
            try {
                val response = RetrofitClient.apiService.getProfile(studentId, deviceId)

                if (response.isSuccessful) {
                    response.body()?.let { profileResponse ->
                        if (profileResponse.statusResult.code == 100) {
                            profileResponse.result?.userList?.let { user ->
                                binding.tvName.text = user.studentName
                                binding.tvEmail.text = user.emailId
                                binding.tvPhone.text = user.mobileNo
                            } ?: showError("User data not available")
                        } else {
                            showError(profileResponse.statusResult.description)
                        }
                    } ?: showError("Empty response")
                } else {
                    showError("Server error: ${response.code()}")
                }
            } catch (e: Exception) {
                // A request cancelled with its view has nothing to show.
                if (e is CancellationException) throw e
                showError("Network error: ${e.message}")
            } finally {
                // The safe calls keep this cleanup from throwing if the binding has already been
                // cleared.
                _binding?.progressBar?.visibility = View.GONE
            }
        }
    }

    private fun showError(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    private fun redirectToLogin() {
        startActivity(Intent(requireContext(), MainActivity::class.java).apply {
            // CLEAR_TASK with NEW_TASK empties the current task, so Back cannot return to this
            // screen.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        })
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
