package com.pelterel.sundheebvalikaattii

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import stubs.StubServer

/** Runs the main looper until [done] holds, while the stand-in server answers on its threads. */
fun waitUntil(timeoutMillis: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "condition not reached in $timeoutMillis ms" }
        Thread.sleep(20)
    }
}

/** The stand-in server up, and the SessionManager singleton of an earlier test's application dropped. */
fun freshApp(apiVersion: String? = null) {
    StubServer.start(apiVersion)
    ReflectionHelpers.setStaticField(SessionManager::class.java, "instance", null)
}

/** The activity that [from] started, built and resumed as the system would. */
fun <T : Activity> follow(from: Activity, type: Class<T>): T {
    val intent: Intent = shadowOf(from).nextStartedActivity ?: error("nothing started")
    assertEquals(type.name, intent.component?.className)
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Logs in through the login screen and returns the HomeActivity it opens. */
fun logIn(userName: String = "asha", password: String = "asha@123"): HomeActivity {
    val login = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    login.findViewById<TextView>(R.id.username).text = userName
    login.findViewById<TextView>(R.id.password).text = password
    login.findViewById<View>(R.id.loginButton).performClick()
    waitUntil { login.isFinishing }
    return follow(login, HomeActivity::class.java)
}

val app get() = RuntimeEnvironment.getApplication()
