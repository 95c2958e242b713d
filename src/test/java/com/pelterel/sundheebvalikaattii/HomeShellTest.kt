/*
 * Checks the HomeActivity shell after a login. The toolbar title and the menu icon follow the
 * current destination, and both the drawer and the bottom navigation move between destinations.
 * Back on home asks before finishing. Robolectric draws no frames, so every step that slides the
 * drawer is followed by settle, which runs the main looper and advances the DrawerLayout's scroll
 * by hand. Without it, isDrawerOpen would not reflect the click.
 */
package com.pelterel.sundheebvalikaattii

import android.content.DialogInterface
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeShellTest {

    @Before
    fun setUp() = freshApp()

    /** A second of frames; Robolectric draws nothing, so the drawer's slide is stepped by hand. */
    private fun HomeActivity.settle() = repeat(50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        findViewById<DrawerLayout>(R.id.drawerLayout).computeScroll()
    }

    @Test
    fun destinationsSetTitleAndIconAndBackOnHomeAsksToExit() {
        val home = logIn()
        val title = home.findViewById<TextView>(R.id.tvhome)
        val icon = home.findViewById<ImageView>(R.id.ivMenuIcon)
        val drawer = home.findViewById<DrawerLayout>(R.id.drawerLayout)
        // The server's version is the app's: no update dialog.
        assertNull(shownDialogTitle())

        // Home: the menu icon opens the drawer.
        assertEquals("Home", title.text)
        // createdFromResId names the drawable resource the icon was set from, so no bitmaps need
        // comparing.
        assertEquals(R.drawable.ic_menu, shadowOf(icon.drawable).createdFromResId)
        icon.performClick()
        home.settle()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        // The drawer reaches profile; there the icon is a back arrow that returns home.
        home.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.profileFragment, 0)
        home.settle()
        assertEquals(R.id.profileFragment, home.destination())
        assertEquals("Profile", title.text)
        assertEquals(R.drawable.ic_arrow_back, shadowOf(icon.drawable).createdFromResId)
        icon.performClick()
        home.settle()
        assertEquals(R.id.homeFragment, home.destination())
        // Besides returning home, the drawer opened earlier must have closed by now.
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        // The bottom navigation reaches about us, and its screen shows.
        home.navigateTo(R.id.aboutUsFragment)
        assertEquals("About Us", title.text)
        // Destination fragments live in the NavHostFragment's child fragment manager. isShown is
        // true only when the view and all its parents are visible.
        val shown = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first()
        assertTrue(shown is AboutUsFragment && shown.requireView().isShown)
        home.navigateTo(R.id.homeFragment)

        // On the home destination Back brings up the exit dialog instead of leaving at once.
        home.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Exit App", shownDialogTitle())
        // settle lets the click's handling run on the looper before isFinishing is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        home.settle()
        assertTrue(home.isFinishing)
    }
}
