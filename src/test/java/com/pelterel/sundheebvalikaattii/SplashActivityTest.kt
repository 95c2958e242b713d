/*
 * Checks where SplashActivity leads. With no saved session it starts the login screen, and with a
 * session saved through SessionManager it starts HomeActivity carrying that session's student and
 * device ids. launchSplash idles 800 ms of main-looper time, by which the splash must be
 * finishing. follow then builds the activity it started.
 */
package com.pelterel.sundheebvalikaattii

import android.os.Looper
import android.view.View
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun setUp() = freshApp()

    private fun launchSplash(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        assertTrue(splash.isFinishing)
        return splash
    }

    @Test
    fun withoutSessionTheLauncherShowsTheLoginScreen() {
        val login = follow(launchSplash(), MainActivity::class.java)
        assertTrue(login.findViewById<View>(R.id.loginButton).isShown)
        assertTrue(login.findViewById<View>(R.id.username).isShown)
    }

    @Test
    fun withSavedSessionTheLauncherOpensHomeWithItsIds() {
        // The session is saved before the splash is built, so it is there when the splash decides.
        SessionManager.getInstance(app).saveLoginSession(2, "device-7", "ravi", false)
        val home = follow(launchSplash(), HomeActivity::class.java)
        assertEquals(2, home.intent.getIntExtra("student_id", -1))
        assertEquals("device-7", home.intent.getStringExtra("device_id"))
    }
}
