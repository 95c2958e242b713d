/*
 * Login screen: it checks that both fields are filled, then sends the user name, password and the
 * device's ANDROID_ID to the login API. On status 100 it saves the session, opens HomeActivity
 * with the student and device ids and finishes itself; any other answer or an exception leaves the
 * screen open with a toast.
 */
package com.pelterel.sundheebvalikaattii

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.pelterel.sundheebvalikaattii.databinding.ActivityLoginBinding
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.loginButton.setOnClickListener { attemptLogin() }
    }

    private fun attemptLogin() {
        // Only the user name is trimmed: " user1 " is sent and saved as "user1", while the
        // password is sent exactly as typed.
        val userName = binding.username.text.toString().trim()
        val password = binding.password.text.toString()

        // An empty field is marked on its layout and nothing is sent.
        binding.usernameLayout.error = if (userName.isEmpty()) "Please enter your user name" else null
        binding.passwordLayout.error = if (password.isEmpty()) "Please enter your password" else null
        if (userName.isEmpty() || password.isEmpty()) return

        // Falls back to an empty string when Android returns no id.
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        binding.progressBar.visibility = View.VISIBLE
        // Stays disabled until the finally block, so a second tap cannot start a second request.
        binding.loginButton.isEnabled = false

        lifecycleScope.launch {
            try {
                // Retrofit gives a null body for a non-2xx response, so such a response ends in
                // "Login failed".
                val body = RetrofitClient.apiService.login(userName, password, deviceId).body()
                // Only status 100 logs in; any other answer is shown and the screen stays.
                if (body?.statusResult?.code == 100) {
                    val student = body.result.studentLists
                    // The ids saved and passed on are the ones the server returns, not the local
                    // ANDROID_ID.
                    SessionManager.getInstance(this@MainActivity).saveLoginSession(
                        student.studentId, student.deviceId, userName, student.documentPrint
                    )
                    startActivity(Intent(this@MainActivity, HomeActivity::class.java).apply {
                        // AccountTest's homeFor launches HomeActivity with these same extra keys.
                        putExtra("student_id", student.studentId)
                        putExtra("device_id", student.deviceId)
                    })
                    // Finishing removes the login screen, so back from HomeActivity does not
                    // return to it.
                    finish()
                } else {
                    showToast(body?.statusResult?.description ?: "Login failed")
                }
            } catch (e: Exception) {
                showToast("Error: ${e.localizedMessage}")
            } finally {
                binding.progressBar.visibility = View.GONE
                binding.loginButton.isEnabled = true
            }
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}
