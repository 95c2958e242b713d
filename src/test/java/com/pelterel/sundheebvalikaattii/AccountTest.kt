/*
 * Robolectric tests that drive the login, home and splash activities against the course API
 * reached through RetrofitClient. Each test starts from freshApp, and homeFor stores a session and
 * launches HomeActivity with the same extras MainActivity sends, so a test can skip the login
 * screen. Requests finish asynchronously, so checks are made inside waitUntil or after runFor, and
 * dialogs and toasts are read through Robolectric's shadows.
 */
package com.pelterel.sundheebvalikaattii

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.setNetwork

/** Profile and logout, the API version check, and the screens without network. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    @Before
    fun setUp() = freshApp()

    /**
     * Saves a logged-in session with documentPrint true, then creates, starts and resumes
     * HomeActivity through setup().
     */
    private fun homeFor(studentId: Int, deviceId: String, userName: String): ActivityController<HomeActivity> {
        SessionManager.getInstance(app).saveLoginSession(studentId, deviceId, userName, true)
        return Robolectric.buildActivity(HomeActivity::class.java, Intent(app, HomeActivity::class.java)
            .putExtra("student_id", studentId).putExtra("device_id", deviceId)).setup()
    }

    private fun HomeActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun profileShowsTheStudentAndLogoutGoesToLogin() {
        val home = logIn()
        home.navigateTo(R.id.profileFragment)
        waitUntil { home.text(R.id.tvName).isNotEmpty() }
        // The three fields are read in the order name, email, phone and compared as one list.
        assertEquals(listOf("Asha Menon", "asha.menon@example.com", "9800000001"), listOf(R.id.tvName, R.id.tvEmail, R.id.tvPhone).map { home.text(it) })

        home.findViewById<View>(R.id.logoutButton).performClick()
        val login = shadowOf(home).nextStartedActivity
        assertEquals(MainActivity::class.java.name, login.component?.className)
        // Compares the whole flags value, so any other flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
        assertFalse(SessionManager.getInstance(app).isLoggedIn())

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Gives the splash screen 800 ms of main-looper time; follow then checks it leads to
        // MainActivity, as no session is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        follow(splash, MainActivity::class.java)
    }

    @Test
    fun turningThePhoneWhileAScreenLoadsLoadsItAgain() {
        var crash: Throwable? = null
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // An exception escaping a launched coroutine goes to the current thread's
        // uncaught-exception handler, so this records a crash from a stale screen; the old handler
        // is restored before the final assertNull.
        thread.setUncaughtExceptionHandler { _, e -> crash = e }
        // Logs in once so the server has seen this device log in; the refusal test below shows an
        // unseen device is refused.
        runBlocking { RetrofitClient.apiService.login("asha", "asha@123", "device") }
        val controller = homeFor(1, "device", "asha")
        // Each screen's request is under way when the phone turns: the old screen's answer is
        // dropped and the new screen loads again.
        fun turnWhileLoading(open: HomeActivity.() -> Unit) {
            controller.get().open()
            // Runs the pending navigation now, so the new screen's fragment exists and its request
            // is launched before recreate.
            controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.executePendingTransactions()
            controller.recreate()
        }
        turnWhileLoading { findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.profileFragment }
        waitUntil { controller.get().text(R.id.tvName) == "Asha Menon" }
        controller.get().navigateTo(R.id.homeFragment)
        // Reads, and drops, the course rows so the list is there before its first row is clicked.
        controller.get().rows(R.id.recyclerView)
        turnWhileLoading { row(R.id.recyclerView, 0).performClick() }
        // Read from the recreated activity, so the rows come from the load made after the turn.
        assertEquals(listOf("Cells", "Body systems"), controller.get().rows(R.id.recyclerViewchapter))
        turnWhileLoading { row(R.id.recyclerViewchapter, 0).performClick() }
        assertEquals(listOf("Cell structure", "Cell division"), controller.get().rows(R.id.recyclerViewDetailList))
        thread.uncaughtExceptionHandler = handler
        assertNull(crash)
    }

    @Test
    fun profileWithoutSessionSendsToLoginAndARefusalShowsItsDescription() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.navigateTo(R.id.profileFragment)
        assertTrue(ShadowToast.showedToast("Please login first"))
        follow(home, MainActivity::class.java)

        // A device the server has not seen log in is refused (home's course list is refused first).
        val refused = homeFor(1, "unknown-device", "asha").get()
        // Gives home's own refused course request time to show its toast; reset then clears it so
        // waitUntil sees only the profile's toast.
        runFor(500)
        ShadowToast.reset()
        refused.navigateTo(R.id.profileFragment)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This device is not registered for the student, please log in again", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anotherServerVersionShowsTheUpdateDialogOnceAndItsOkClearsTheSessionAndCloses() {
        freshApp(apiVersion = "2.0")
        val controller = homeFor(1, "device", "asha")
        // A server version other than the app's brings up the dialog as soon as home opens.
        waitUntil { shownDialogTitle() == "Update Required" }
        // onResume checks again; the dialog is not shown a second time.
        controller.pause().resume()
        runFor(500)
        // Counts every dialog shown with this title, so a second one from onResume would make this
        // 2.
        assertEquals(1, shownDialogs("Update Required"))
        val dialog = ShadowDialog.getLatestDialog()
        // Not cancelable, so back or a touch outside cannot dismiss it without OK.
        assertFalse(shadowOf(dialog).isCancelable)
        assertTrue(dialog.findViewById<TextView>(R.id.dialogMessage).text.contains("(2.0)"))

        dialog.findViewById<View>(R.id.dialogOkButton).performClick()
        assertFalse(SessionManager.getInstance(app).isLoggedIn())
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun anEmptyServerVersionCountsAsAMismatch() {
        freshApp(apiVersion = "")
        homeFor(1, "device", "asha")
        waitUntil { shownDialogTitle() == "Update Required" }
        // With an empty version the message has no version in parentheses, unlike the 2.0 case.
        assertEquals("A new version of this app is available. Please update to continue.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialogMessage).text.toString())
    }

    @Test
    fun offlineTheVersionCheckIsSkippedAndScreensAskForNetworkThenLoadWhenItReturns() {
        freshApp(apiVersion = "2.0")
        runBlocking { RetrofitClient.apiService.login("asha", "asha@123", "device") }
        // The network is off before home opens, so no version dialog appears even with version
        // 2.0.
        setNetwork(false)
        val home = homeFor(1, "device", "asha").get()
        runFor(500)
        assertEquals(0, shownDialogs("Update Required"))

        // Chapters, then the profile: each asks for the network, then loads when it returns.
        setNetwork(true)
        home.rows(R.id.recyclerView)
        setNetwork(false)
        home.row(R.id.recyclerView, 0).performClick()
        waitUntil { home.destination() == R.id.chapterFragment && shownDialogTitle() == "No Internet" }
        setNetwork(true)
        assertEquals(listOf("Cells", "Body systems"), home.rows(R.id.recyclerViewchapter))

        home.onBackPressed()
        setNetwork(false)
        // Lets home react to losing the network before the count is taken, so the +1 waited for
        // next is the profile's own request for network.
        runFor(100)
        val before = shownDialogs("No Internet")
        home.navigateTo(R.id.profileFragment)
        waitUntil { shownDialogs("No Internet") == before + 1 }
        setNetwork(true)
        waitUntil { home.text(R.id.tvName) == "Asha Menon" }
    }
}
