// Stand-in for a device running the app (Robolectric is the app's host here), not part of the app.
// The device gets a random Android id, as a device picks one at its first start.
// Run through Maven (see the README), it starts the course server stand-in, launches the launcher
// activity, SplashActivity, follows every activity the app starts and prints the screen it
// reaches: the activity, the texts and ids on it, an open dialog, the latest toast and what was
// printed.
// -Dapp.steps holds ';'-separated user actions, each followed by the screen it leads to:
//   type:<id>=<text>  click:<id>  longclick:<id>  go:<id> (the keyboard's Go)  row:<list id>=<n>
//   button:<text> (in the open dialog)  back  offline  online
// -Dstub.api.version starts the server stand-in with another ApiVersion.
package stubs

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.Settings
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelterel.sundheebvalikaattii.R
import com.pelterel.sundheebvalikaattii.SplashActivity
import java.security.SecureRandom
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppHost {

    private val stack = mutableListOf<ActivityController<out Activity>>()
    private val stopped = mutableSetOf<ActivityController<out Activity>>()
    private var toastsSeen = 0
    private var printsSeen = 0
    private val activity get() = stack.last().get()

    @Test
    fun run() {
        StubServer.start(System.getProperty("stub.api.version"))
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "%016x".format(SecureRandom().nextLong()))
        stack += Robolectric.buildActivity(SplashActivity::class.java).setup()
        settle()
        show("start")
        for (step in System.getProperty("app.steps", "").split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            perform(step)
            settle()
            show(step)
        }
    }

    /** Lets the app run for a moment (network answers, delays, a frame's scroll steps) and follows the activities it starts. */
    private fun settle() {
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Robolectric draws no frames: step each view's scroll (a drawer's slide) as drawing would.
            stack.lastOrNull()?.let { views(it.get().window.decorView).forEach(View::computeScroll) }
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (intent != null) {
                stack.lastOrNull { !it.get().isFinishing }?.let { it.pause().stop(); stopped += it }
                val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                stack += Robolectric.buildActivity(type, intent).setup()
            }
            // A finished activity leaves; the one below it comes back to the front.
            if (stack.any { it.get().isFinishing } && stack.any { !it.get().isFinishing }) {
                stack.removeAll { it.get().isFinishing }
                if (stopped.remove(stack.last())) stack.last().restart().resume()
            }
            Thread.sleep(20)
        }
    }

    private fun id(name: String) = R.id::class.java.getField(name).getInt(null)

    private fun root(): View = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView

    private fun find(name: String): View = root().findViewById(id(name)) ?: activity.findViewById(id(name))

    private fun perform(step: String) {
        val action = step.substringBefore(':')
        val arg = step.substringAfter(':')
        when (action) {
            "type" -> (find(arg.substringBefore('=')) as TextView).text = arg.substringAfter('=')
            "click" -> find(arg).performClick()
            "longclick" -> find(arg).performLongClick()
            "go" -> (find(arg) as TextView).onEditorAction(EditorInfo.IME_ACTION_GO)
            "row" -> (find(arg.substringBefore('=')) as RecyclerView)
                .findViewHolderForAdapterPosition(arg.substringAfter('=').toInt())!!.itemView.performClick()
            "button" -> views(root()).first { it is TextView && it.text.toString() == arg }.performClick()
            "back" -> activity.onBackPressed()
            "offline", "online" -> setNetwork(action == "online")
            else -> error("unknown action: $step")
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun describe(root: View) = views(root).filter { it.isShown }.mapNotNull { view ->
        val name = if (view.id > 0) runCatching { "[" + view.resources.getResourceEntryName(view.id) + "] " }.getOrDefault("") else ""
        when {
            view is TextView && view.text.isNotEmpty() && view.transformationMethod is PasswordTransformationMethod -> "  $name" + "•".repeat(view.text.length)
            view is TextView && view.text.isNotEmpty() -> "  $name${view.text}"
            view is TextView && !view.hint.isNullOrEmpty() -> "  $name(${view.hint})"
            name.isNotEmpty() && view.isClickable -> "  ${name.trim()}"
            else -> null
        }
    }

    private fun show(step: String) {
        val top = activity
        println("== $step -> ${top.javaClass.simpleName}${if (top.isFinishing) " (closed)" else ""}")
        describe(top.window.decorView).forEach(::println)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            println("  dialog:")
            describe(dialog.window!!.decorView).forEach { println("  $it") }
        }
        ShadowPrintManager.printedFiles.drop(printsSeen).forEach { println("  printed: ${it.name} (${it.length()} bytes)") }
        printsSeen = ShadowPrintManager.printedFiles.size
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount()
            println("  toast: ${ShadowToast.getTextOfLatestToast()}")
        }
    }
}

/** The device's network switched on (Wi-Fi) or off, with the callbacks Android would make. */
fun setNetwork(online: Boolean) {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val before = connectivity.activeNetwork
    shadowOf(connectivity).setActiveNetworkInfo(if (!online) null else ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true))
    val now = connectivity.activeNetwork
    shadowOf(connectivity).networkCallbacks.forEach { if (now != null) it.onAvailable(now) else before?.let(it::onLost) }
}
