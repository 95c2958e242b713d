package com.pelterel.sundheebvalikaattii

import android.content.Context
import android.util.Log
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.text.PDFTextStripper
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PdfManager(private val context: Context) {

    /**
     * PDFBox needs its resource loader initialised before any load or text extraction, so every
     * instance does it once on creation.
     */
    init {
        // Initialize PDFBox for Android
        PDFBoxResourceLoader.init(context)
    }

    /**
     * Downloads a PDF from the given URL into the app's private cache directory.
     * @param pdfUrl The HTTP/HTTPS URL of the PDF.
     * @return The local File pointing to the downloaded PDF, or null on failure.
     */
    suspend fun downloadToCache(pdfUrl: String): File? = withContext(Dispatchers.IO) {
        var cacheFile: File? = null
        try {
            val url = URL(pdfUrl)
            val connection = url.openConnection() as HttpURLConnection
            connection.connect()

            // Only HTTP 200 is accepted. Any other status returns null before a cache file is
            // created.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                Log.e("PdfManager", "Server returned HTTP ${connection.responseCode}")
                return@withContext null
            }

            // Create a temporary file in the cache directory
            cacheFile = File.createTempFile("quotation_", ".pdf", context.cacheDir)

            // Both streams close even if the copy throws. The exception then reaches the catch
            // below, which deletes the partial file, and null is returned.
            connection.inputStream.use { input ->
                FileOutputStream(cacheFile).use { output ->
                    input.copyTo(output)
                }
            }
            Log.d("PdfManager", "PDF saved to: ${cacheFile.absolutePath}, size: ${cacheFile.length()} bytes")
            return@withContext cacheFile
        } catch (e: Exception) {
            Log.e("PdfManager", "Download error: ${e.message}", e)
            cacheFile?.delete()
            return@withContext null
        }
    }

    /**
     * Extracts text content from a PDF file.
     * @param pdfFile The local PDF file.
     * @return The extracted text, or a fallback message with limited info if extraction fails.
     */
    suspend fun extractTextFromPdf(pdfFile: File): String = withContext(Dispatchers.IO) {
        // The document is declared outside the inner try so finally can close it when load
        // succeeded but getText failed.
        var document: PDDocument? = null
        try {
            // The inner finally closes the document before the outer catch runs. Failures in load,
            // getText or close all return the fallback message, which has the same String type as
            // real text.
            try {
                document = PDDocument.load(pdfFile)
                val stripper = PDFTextStripper()
                return@withContext stripper.getText(document)
            } finally {
                document?.close()
            }
        } catch (e: Exception) {
            Log.e("PdfManager", "Text extraction error: ${e.message}", e)
            return@withContext "Error extracting text from PDF: ${e.message}\n\n" +
                    "Quotation details will be printed instead."
        }
    }
}
