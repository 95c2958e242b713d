/*
 * Drives one path through the logged-in app under Robolectric. It logs in, opens the second
 * course, opens that course's second chapter by its arrow icon, then taps the second material. It
 * checks that the PDF viewer is started with that material's file. Each list is read through rows,
 * which waits until the list has children, because the data comes back from the local HTTP server
 * that freshApp starts.
 */
package com.pelterel.sundheebvalikaattii

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CourseWalkTest {

    @Before
    fun setUp() = freshApp()

    @Test
    fun homeChaptersMaterialsThenTheViewerWithTheTappedMaterialsPdf() {
        val home = logIn()
        assertEquals(listOf("Human Biology", "Physics Basics"), home.rows(R.id.recyclerView))

        home.row(R.id.recyclerView, 1).performClick()
        assertEquals(R.id.chapterFragment, home.destination())
        assertEquals(listOf("Mechanics", "Waves"), home.rows(R.id.recyclerViewchapter))

        // The arrow opens the chapter as the row does.
        home.row(R.id.recyclerViewchapter, 1).findViewById<View>(R.id.ivNavigate).performClick()
        assertEquals(R.id.videoListFragment, home.destination())
        assertEquals(listOf("Light", "Sound"), home.rows(R.id.recyclerViewDetailList))

        home.row(R.id.recyclerViewDetailList, 1).performClick()
        // The viewer is only checked as the intent HomeActivity started; it is never built here.
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ViewActivity::class.java.name, intent.component?.className)
        // Only the end of the URL is compared, so the host and port the server was reached on
        // don't matter.
        assertTrue(intent.getStringExtra("pdf_file_url")!!.endsWith("/files/sound.pdf"))
    }
}
