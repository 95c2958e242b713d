/*
 * Shows the system splash screen and, after 800 ms, routes to HomeActivity with the saved student
 * and device ids if a session is logged in, or to MainActivity if not, then finishes. The splash
 * stays visible until that delayed routing sets isReadyToNavigate.
 */
package com.pelterel.sundheebvalikaattii

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

class SplashActivity : AppCompatActivity() {

    private var isReadyToNavigate = false
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        val splash = installSplashScreen()


        // The splash stays on screen while this returns true, which is until the posted routing
        // runs. installSplashScreen is called before super.onCreate.
        splash.setKeepOnScreenCondition { !isReadyToNavigate }

        super.onCreate(savedInstanceState)

        handler.postDelayed({
            val session = SessionManager.getInstance(this)
            // Only the logged-in flag picks the route. If those keys are missing, student_id can
            // be -1 and device_id can be null.
            val targetIntent = if (session.isLoggedIn()) {
                Intent(this, HomeActivity::class.java).apply {
                    putExtra("student_id", session.getStudentId())
                    putExtra("device_id", session.getDeviceId())
                }
            } else {
                Intent(this, MainActivity::class.java)
            }

            isReadyToNavigate = true
            startActivity(targetIntent)

            // Finishing removes the splash from the back stack, so Back from the target screen
            // does not return here.
            finish()
        }, 800L)
    }

    override fun onDestroy() {
        // A recreated splash posts its own routing; this instance's is dropped.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
