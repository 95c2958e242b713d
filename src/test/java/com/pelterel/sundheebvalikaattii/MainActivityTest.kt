/*
 * Tests the login screen against the local server. The right user name and password save the
 * session and open HomeActivity with the student and device ids. A refused login shows the
 * server's description as a toast and stays on the screen. An empty field is marked before any
 * request is made. The expected values, such as student id 1 and document print on for asha, are
 * what the server answers for that login.
 */
package com.pelterel.sundheebvalikaattii

import android.os.Looper
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() = freshApp()

    @Test
    fun loginSavesTheSessionAndOpensHome() {
        val home = logIn("asha", "asha@123")
        val session = SessionManager.getInstance(app)
        assertTrue(session.isLoggedIn())
        assertEquals(1, session.getStudentId())
        assertEquals("asha", session.getUserName())
        assertTrue(session.getDocumentPrint())
        assertEquals(1, home.intent.getIntExtra("student_id", -1))
        // HomeActivity must get the same device id that the session stored.
        assertEquals(session.getDeviceId(), home.intent.getStringExtra("device_id"))
    }

    @Test
    fun aRefusedLoginShowsTheServersDescriptionAndStays() {
        val login = submitLogin("asha", "wrong")
        // The toast appears only after the server's answer reaches the main looper, so the test
        // polls instead of idling once.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast())
        assertFalse(login.isFinishing)
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(SessionManager.getInstance(app).isLoggedIn())
    }

    @Test
    fun anEmptyFieldIsMarkedAndNothingIsSent() {
        val login = submitLogin("asha", "")
        assertNull(login.findViewById<TextInputLayout>(R.id.usernameLayout).error)
        assertNotNull(login.findViewById<TextInputLayout>(R.id.passwordLayout).error)
        assertEquals(View.GONE, login.findViewById<View>(R.id.progressBar).visibility)
        // The sleep and the idle give any request that had gone out time to come back, so the null
        // checks below would see its effect.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(login).nextStartedActivity)
        assertNull(ShadowToast.getTextOfLatestToast())
    }
}
