/*
 * Checks PdfManager inside runBlocking. downloadToCache stores the served file in the app's cache
 * directory byte for byte, and extractTextFromPdf reads its text. A download answered with 404
 * gives null, and a file that is not a PDF gives the fallback message instead of throwing.
 */
package com.pelterel.sundheebvalikaattii

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PdfManagerTest {

    @Before
    fun setUp() = freshApp()

    @Test
    fun downloadsThePdfIntoTheCacheAndExtractsItsText() = runBlocking {
        val manager = PdfManager(app)
        val file = manager.downloadToCache(pdfUrl("forces.pdf"))!!
        assertEquals(app.cacheDir, file.parentFile)
        assertArrayEquals(File("stubs/pdf/forces.pdf").readBytes(), file.readBytes())
        assertTrue(manager.extractTextFromPdf(file).contains("A force is a push or a pull."))
    }

    @Test
    fun aMissingFileGivesNullAndABrokenOneTheFallbackMessage() = runBlocking {
        val manager = PdfManager(app)
        assertNull(manager.downloadToCache(pdfUrl("missing.pdf")))
        // The file is written straight into the cache, so only text extraction is tried on it.
        val broken = File(app.cacheDir, "broken.pdf").apply { writeText("not a pdf") }
        assertTrue(manager.extractTextFromPdf(broken).startsWith("Error extracting text from PDF"))
    }
}
