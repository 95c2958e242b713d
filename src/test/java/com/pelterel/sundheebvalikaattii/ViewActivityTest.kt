/*
 * Tests ViewActivity, the PDF viewer, against files served by the local server. It covers paging
 * within bounds, typed page numbers, the error screen and retry, bookmarks, resuming at the last
 * page read, the print button and pinch zoom. open passes the URL in the pdf_file_url extra and
 * waits until loadingLayout is gone, so every test starts after the load has either succeeded or
 * failed. goTo sends the keyboard's Go action, as a user typing a page would.
 */
package com.pelterel.sundheebvalikaattii

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubs.CourseServer
import stubs.ShadowPrintManager
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ViewActivityTest {

    @Before
    fun setUp() = freshApp()

    private fun open(url: String?): ActivityController<ViewActivity> {
        val controller = Robolectric.buildActivity(ViewActivity::class.java, Intent(app, ViewActivity::class.java).putExtra("pdf_file_url", url)).setup()
        // waitUntil polls the main looper for up to its default five seconds and fails the test if
        // loading never finishes.
        waitUntil { controller.get().findViewById<View>(R.id.loadingLayout).visibility == View.GONE }
        return controller
    }

    private val ViewActivity.page get() = findViewById<EditText>(R.id.etPageNumber).text.toString()
    /**
     * The page is read back as the ImageView's bitmap, so its size and identity can be checked.
     */
    private val ViewActivity.image get() = (findViewById<ImageView>(R.id.pdfImageView).drawable as BitmapDrawable).bitmap
    private fun ViewActivity.click(id: Int) = findViewById<View>(id).performClick()
    private fun ViewActivity.longClick(id: Int) = findViewById<View>(id).performLongClick()

    private fun ViewActivity.goTo(page: String) {
        findViewById<EditText>(R.id.etPageNumber).setText(page)
        findViewById<EditText>(R.id.etPageNumber).onEditorAction(EditorInfo.IME_ACTION_GO)
    }

    @Test
    fun downloadsAndPagesWithinBounds() {
        val viewer = open(pdfUrl("motion.pdf")).get()
        assertEquals("1", viewer.page)
        // The total of three pages bounds the paging below.
        assertEquals(" / 3", viewer.findViewById<TextView>(R.id.tvTotalPages).text.toString())
        // The page image keeps the page's 612x792 shape at screen width.
        val width = viewer.resources.displayMetrics.widthPixels
        // Integer arithmetic: on a screen 480 pixels wide the expected height is 792 * 480 / 612 =
        // 621.
        assertEquals(792 * width / 612, viewer.image.height)

        // Previous on page 1 stays at 1, and three Next clicks from 1 stop at 3, the last page.
        viewer.click(R.id.btnPrevious)
        assertEquals("1", viewer.page)
        repeat(3) { viewer.click(R.id.btnNext) }
        assertEquals("3", viewer.page)
        viewer.click(R.id.btnPrevious)
        assertEquals("2", viewer.page)
    }

    @Test
    fun aTypedPageIsShownAndABadOneOnlyToasts() {
        val viewer = open(pdfUrl("motion.pdf")).get()
        viewer.goTo("3")
        assertEquals("3", viewer.page)
        val shown = viewer.image
        // An empty entry, 0, and 4 (one past the last page) are each refused.
        for (bad in listOf("", "0", "4")) {
            viewer.goTo(bad)
            assertEquals("Invalid page number", ShadowToast.getTextOfLatestToast())
            // assertSame shows the very same Bitmap object is kept, so a bad number renders no
            // page.
            assertSame(shown, viewer.image)
        }
    }

    @Test
    fun aFailedDownloadShowsTheErrorScreenAndRetryLoadsAgain() {
        // The URL points at the port after the server's, where the test expects nothing to answer
        // at first.
        val otherPort = StubServer.port + 1
        val viewer = open(pdfUrl("light.pdf", otherPort)).get()
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.errorLayout).visibility)
        assertTrue(viewer.findViewById<TextView>(R.id.errorTextView).text.startsWith("Failed to load PDF"))

        // A second CourseServer on that port serves the same stubs folder, so the retry loads.
        // finally stops it so the port is free for later tests.
        val server = CourseServer(otherPort, File("stubs"))
        try {
            viewer.click(R.id.retryButton)
            waitUntil { viewer.findViewById<View>(R.id.pdfViewerLayout).visibility == View.VISIBLE }
            assertEquals("1", viewer.page)
        } finally {
            server.stop()
        }
    }

    @Test
    fun withoutUrlTheErrorSaysSo() {
        val viewer = open(null).get()
        assertEquals("No PDF URL provided", viewer.findViewById<TextView>(R.id.errorTextView).text.toString())
    }

    @Test
    fun bookmarksToggleAndJumpsWrapAround() {
        val viewer = open(pdfUrl("forces.pdf")).get()
        // A long press on Next jumps to the next bookmark; with none set it only toasts.
        viewer.longClick(R.id.btnNext)
        assertEquals("No bookmarks found. Long press to bookmark pages.", ShadowToast.getTextOfLatestToast())

        // Long presses on the page field toggle a bookmark on the current page, here on pages 1
        // and 3.
        viewer.longClick(R.id.etPageNumber)
        viewer.goTo("3")
        viewer.longClick(R.id.etPageNumber)
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Page 3 bookmarked for study"))

        // Past the last bookmark, next wraps to the first; before the first, previous wraps to the last.
        viewer.longClick(R.id.btnNext)
        assertEquals("1", viewer.page)
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Jumped to first bookmarked page 1"))
        viewer.longClick(R.id.btnPrevious)
        assertEquals("3", viewer.page)
        // From page 2 the next bookmark is 3, reached without wrapping.
        viewer.goTo("2")
        viewer.longClick(R.id.btnNext)
        assertEquals("3", viewer.page)

        // A second long press removes the bookmark.
        viewer.longClick(R.id.etPageNumber)
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Bookmark removed from page 3"))
        // Only page 1 is still bookmarked, so Previous from 3 lands on 1.
        viewer.longClick(R.id.btnPrevious)
        assertEquals("1", viewer.page)
    }

    @Test
    fun reopeningResumesAtTheLastPageRead() {
        val first = open(pdfUrl("sound.pdf"))
        first.get().click(R.id.btnNext)
        // The first viewer goes through pause, stop and destroy, as leaving the screen would,
        // before a second one opens the same URL.
        first.pause().stop().destroy()

        val viewer = open(pdfUrl("sound.pdf")).get()
        assertEquals("2", viewer.page)
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Resumed from page 2"))
    }

    @Test
    fun printShowsOnlyForDocumentPrintAndHandsThePdfToThePrintManager() {
        // With the session's last flag false the print button is hidden. With it true the button
        // shows, and printing hands over the downloaded file.
        SessionManager.getInstance(app).saveLoginSession(2, "device", "ravi", false)
        assertEquals(View.GONE, open(pdfUrl("forces.pdf")).get().findViewById<View>(R.id.btnPrint).visibility)

        SessionManager.getInstance(app).saveLoginSession(1, "device", "asha", true)
        val viewer = open(pdfUrl("forces.pdf")).get()
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.btnPrint).visibility)
        viewer.click(R.id.btnPrint)
        assertArrayEquals(File("stubs/pdf/forces.pdf").readBytes(), ShadowPrintManager.printedFiles.last().readBytes())
    }

    @Test
    fun aPinchZoomsThePageWithinOneToFiveTimes() {
        val viewer = open(pdfUrl("forces.pdf")).get()
        val scrollView = viewer.findViewById<View>(R.id.zoomableScrollView)
        val image = viewer.findViewById<View>(R.id.pdfImageView)

        // pinch builds a two-finger gesture from three parts. One finger goes down, then a second
        // pointer, then one move per spread, 20 ms apart. The fingers sit at x 700 minus and plus
        // the spread, on the line y 400.
        fun pinch(spreads: List<Float>) {
            val start = SystemClock.uptimeMillis()
            fun event(action: Int, step: Int, spread: Float, pointers: Int) = MotionEvent.obtain(
                start, start + step * 20L, action, pointers,
                Array(pointers) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } },
                Array(pointers) { i -> MotionEvent.PointerCoords().apply { x = 700f + (if (i == 0) -spread else spread); y = 400f } },
                0, 0, 1f, 1f, 0, 0, 0, 0
            )
            scrollView.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0, spreads[0], 1))
            // ACTION_POINTER_DOWN with pointer index 1 shifted into its bits marks the second
            // finger going down.
            scrollView.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 1, spreads[0], 2))
            spreads.forEachIndexed { i, spread -> scrollView.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, i + 2, spread, 2)) }
        }

        // The spans stay above Android's minimum scaling span. Scrolled down, the zoom stays under the fingers.
        scrollView.scrollTo(0, 50)
        assertEquals(50, scrollView.scrollY)
        // The span grows from 200 to 500 pixels (twice each spread), so the image scales up evenly
        // on both axes.
        pinch(listOf(100f, 150f, 200f, 250f))
        assertTrue(image.scaleX > 1f && image.scaleX == image.scaleY)
        // 450 is the fingers' y of 400 plus the scroll of 50, so the pivot stays under the fingers
        // in the image's coordinates.
        assertEquals(450f, image.pivotY)
        pinch(listOf(100f, 250f, 600f, 900f))
        // Spreads up to 900 would pass five times, so the scale stops at 5. Pinching in stops at
        // 1.
        assertEquals(5f, image.scaleX)
        pinch(listOf(900f, 600f, 300f, 100f))
        assertEquals(1f, image.scaleX)
    }
}
