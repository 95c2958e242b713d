package com.pelterel.sundheebvalikaattii

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import stubs.StubServer

/** Runs the main looper until [done] holds, while the stand-in server answers on its threads. */
fun waitUntil(timeoutMillis: Long = 5000, done: () -> Boolean) {
    // Wall-clock time is used because the server answers on real threads that Robolectric's paused
    // clock does not drive.
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        // idle() runs only the tasks already posted; callbacks posted later from network threads
        // run on a later pass.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        // Fails with a message instead of looping forever when the condition never holds.
        check(System.currentTimeMillis() < end) { "condition not reached in $timeoutMillis ms" }
        Thread.sleep(20)
    }
}

/** Runs the main looper for a while, letting the stand-in server answer. */
fun runFor(millis: Long) {
    // Unlike waitUntil, this checks no condition and always takes the full time.
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** The stand-in server up, and the SessionManager singleton of an earlier test's application dropped. */
fun freshApp(apiVersion: String? = null) {
    StubServer.start(apiVersion)
    // The static field named instance would otherwise carry the previous test's session into this
    // one.
    ReflectionHelpers.setStaticField(SessionManager::class.java, "instance", null)
}

/** The activity that [from] started, built and resumed as the system would. */
fun <T : Activity> follow(from: Activity, type: Class<T>): T {
    // nextStartedActivity removes the intent it returns, so each call sees the next started
    // activity.
    val intent: Intent = shadowOf(from).nextStartedActivity ?: error("nothing started")
    assertEquals(type.name, intent.component?.className)
    // The intent is passed so that extras such as student_id reach the new activity.
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Types the user name and password into a new login screen and taps Login. */
fun submitLogin(userName: String, password: String): MainActivity {
    val login = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    login.findViewById<TextView>(R.id.username).text = userName
    login.findViewById<TextView>(R.id.password).text = password
    login.findViewById<View>(R.id.loginButton).performClick()
    return login
}

/** Logs in through the login screen and returns the HomeActivity it opens. */
fun logIn(userName: String = "asha", password: String = "asha@123"): HomeActivity {
    val login = submitLogin(userName, password)
    // Login finishes after it starts home; waiting on isFinishing covers the network round trip.
    waitUntil { login.isFinishing }
    return follow(login, HomeActivity::class.java)
}

/** The address of one of the stand-in server's PDF files. */
fun pdfUrl(file: String, port: Int = StubServer.port) = "http://localhost:$port/files/$file"

/**
 * Null while the nav controller has no current destination.
 */
fun HomeActivity.destination() =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.currentDestination?.id

/** The texts of the list's rows, once it has them. */
fun HomeActivity.rows(listId: Int): List<String> {
    // Rows appear only after the network answer and a layout pass. Only laid-out children are
    // read, so rows off screen are missing.
    waitUntil { (findViewById<RecyclerView>(listId)?.childCount ?: 0) > 0 }
    val list = findViewById<RecyclerView>(listId)
    // Each row's first child is taken to be its title TextView.
    return (0 until list.childCount).map { ((list.getChildAt(it) as ViewGroup).getChildAt(0) as TextView).text.toString() }
}

fun HomeActivity.row(listId: Int, position: Int): View =
    findViewById<RecyclerView>(listId).findViewHolderForAdapterPosition(position)!!.itemView

/** Goes to a top-level destination through the bottom navigation, as a tap on it would. */
fun HomeActivity.navigateTo(destinationId: Int) {
    // Setting selectedItemId fires the same listener as a tap.
    findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = destinationId
    shadowOf(Looper.getMainLooper()).idle()
}

/** The title of the dialog on screen, if one is showing (DialogUtils' or an AlertDialog). */
fun shownDialogTitle(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
    dialog.findViewById<TextView>(R.id.dialogTitle)?.text?.toString()
        ?: dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()
}

/** How many DialogUtils dialogs with this title have been shown. */
fun shownDialogs(title: String) = ShadowDialog.getShownDialogs().count { it.findViewById<TextView>(R.id.dialogTitle)?.text == title }

val app get() = RuntimeEnvironment.getApplication()
