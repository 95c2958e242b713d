/*
 * Downloads a PDF from the URL in the launching intent into a cache file and shows it one page at
 * a time as a bitmap sized to the screen width. loadPdf does the network and file work on the IO
 * dispatcher, then switches to the main thread. showPdfViewer then resumes from the page saved in
 * SharedPreferences. Each showPage call renders one page and saves its index. Bookmarks are stored
 * per document as a string set under the same pdfId suffix, and long presses add them, remove them
 * or jump between them. Printing passes the open renderer to an inner PrintDocumentAdapter that
 * copies the downloaded file into the print job.
 */
package com.pelterel.sundheebvalikaattii

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import android.util.Log
import android.view.View
import android.view.WindowInsetsController
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope

import com.google.android.material.floatingactionbutton.FloatingActionButton

import java.io.File
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ViewActivity : AppCompatActivity() {

    // UI Components
    private lateinit var loadingLayout: FrameLayout
    /**
     * Only one of these three layouts is visible at a time; showLoading, showError and
     * showPdfViewer each set all three.
     */
    private lateinit var errorLayout: FrameLayout
    private lateinit var pdfViewerLayout: LinearLayout
    private lateinit var errorTextView: TextView
    private lateinit var retryButton: Button

    private lateinit var pdfImageView: ImageView
    private lateinit var btnPrevious: ImageButton
    private lateinit var btnNext: ImageButton
    private lateinit var etPageNumber: EditText
    private lateinit var tvTotalPages: TextView

    private lateinit var zoomableScrollView: ScrollView
    private lateinit var btnPrint: FloatingActionButton

    // PDF data
    private var pdfUrl: String? = null
    /**
     * Set on the IO thread inside loadPdf and read later from click handlers; printing treats null
     * as "not loaded yet".
     */
    private var pdfRenderer: PdfRenderer? = null
    /**
     * Held so showPage can close it before opening the next one, since PdfRenderer allows only one
     * open page at a time.
     */
    private var currentPage: PdfRenderer.Page? = null
    private var totalPages = 0
    /**
     * Zero-based, while the page field and toasts show it plus one.
     */
    private var currentPageIndex = 0
    /**
     * The cache copy of the download; the print adapter streams this file, and onDestroy deletes
     * it.
     */
    private var pdfFile: File? = null
    private var parcelFileDescriptor: ParcelFileDescriptor? = null

    // Study progress tracking
    private val prefs by lazy { getSharedPreferences("student_progress", MODE_PRIVATE) }
    /**
     * Suffix for the "current_page_" and "bookmarks_" preference keys, so each URL keeps its own
     * progress.
     */
    private var pdfId: String = ""

    private companion object {
        const val TAG = "ViewActivity"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_view)

        // With true, content is laid out inside the system bars rather than behind them.
        WindowCompat.setDecorFitsSystemWindows(window, true)

        // Dark blue system bars
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.statusBarColor = getColor(R.color.darkblue)
            window.navigationBarColor = getColor(R.color.darkblue)
            window.insetsController?.setSystemBarsAppearance(
                0, // Clear the light appearance so icons stay light on the dark bars
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
            )
        } else {
            // Fallback for older APIs
            @Suppress("DEPRECATION")
            window.statusBarColor = resources.getColor(R.color.darkblue)
            @Suppress("DEPRECATION")
            window.navigationBarColor = resources.getColor(R.color.darkblue)
        }

        // Adjust top padding to avoid being hidden under status bar
        findViewById<View>(R.id.appBar)?.let { appBar ->
            ViewCompat.setOnApplyWindowInsetsListener(appBar) { view, insets ->
                val statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                // Only the top padding follows the status bar inset; returning the insets
                // unchanged lets child views still receive them.
                view.setPadding(view.paddingLeft, statusBarInset, view.paddingRight, view.paddingBottom)
                insets
            }
        }

        // Must run first: the later setup calls and showError use these lateinit views and would
        // throw if they were not yet assigned.
        initializeViews()
        setupClickListeners()
        setupToolbar()
        checkPrintVisibility()

        pdfUrl = intent.getStringExtra("pdf_file_url")
        if (pdfUrl.isNullOrEmpty()) {
            showError("No PDF URL provided")
            return
        }

        // The URL's Int hash as text, for example "-1234"; the ?: 0 branch is never reached
        // because null and empty URLs returned above.
        pdfId = (pdfUrl?.hashCode() ?: 0).toString() // for saving study progress per PDF
        loadPdf()
    }


    private fun initializeViews() {
        loadingLayout = findViewById(R.id.loadingLayout)
        errorLayout = findViewById(R.id.errorLayout)
        pdfViewerLayout = findViewById(R.id.pdfViewerLayout)
        errorTextView = findViewById(R.id.errorTextView)
        retryButton = findViewById(R.id.retryButton)

        pdfImageView = findViewById(R.id.pdfImageView)
        btnPrevious = findViewById(R.id.btnPrevious)
        btnNext = findViewById(R.id.btnNext)
        etPageNumber = findViewById(R.id.etPageNumber)
        tvTotalPages = findViewById(R.id.tvTotalPages)

        zoomableScrollView = findViewById(R.id.zoomableScrollView)
        btnPrint = findViewById(R.id.btnPrint)
    }

    private fun setupToolbar() {
        // Toolbar's up arrow and onSupportNavigateUp both just finish the activity.
        val toolbar = findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun checkPrintVisibility() {
        val sessionManager = SessionManager.getInstance(this)
        // The print button stays hidden unless the session allows document printing.
        btnPrint.visibility = if (sessionManager.getDocumentPrint()) View.VISIBLE else View.GONE
    }

    private fun setupClickListeners() {
        // Retry starts a new download into a new temp file; fields from an earlier failed attempt,
        // released when it failed, are overwritten.
        retryButton.setOnClickListener { loadPdf() }

        btnNext.setOnClickListener {
            // totalPages is 0 until loading succeeds, so next does nothing before then.
            if (currentPageIndex < totalPages - 1) {
                showPage(currentPageIndex + 1)
            }
        }
        btnPrevious.setOnClickListener {
            if (currentPageIndex > 0) {
                showPage(currentPageIndex - 1)
            }
        }

        // Study bookmarks with long press
        etPageNumber.setOnLongClickListener {
            toggleBookmark()
            true
        }

        btnNext.setOnLongClickListener {
            jumpToNextBookmark()
            true
        }

        btnPrevious.setOnLongClickListener {
            jumpToPreviousBookmark()
            true
        }

        // PDF operations
        btnPrint.setOnClickListener {
            // Checked again at click time because the session setting is read fresh rather than
            // cached from checkPrintVisibility.
            if (SessionManager.getInstance(this).getDocumentPrint()) {
                openAndroidPrintManager()
            } else {
                Toast.makeText(this, "Print permission not granted", Toast.LENGTH_SHORT).show()
            }
        }

        // Page navigation
        etPageNumber.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // Input is one-based: with 12 pages, "12" opens index 11, while "0", "13" or "abc"
                // give the toast.
                val page = v.text.toString().toIntOrNull()
                if (page != null && page in 1..totalPages) {
                    showPage(page - 1)
                } else {
                    Toast.makeText(this, "Invalid page number", Toast.LENGTH_SHORT).show()
                }
                // Returning true consumes the Go action; other IME actions return false so default
                // handling still runs.
                true
            } else false
        }
    }

    private fun openAndroidPrintManager() {
        // Null until loadPdf has succeeded.
        if (pdfRenderer == null) {
            Toast.makeText(this, "PDF not available for printing", Toast.LENGTH_SHORT).show()
            return
        }

        try {
            val printManager = getSystemService(Context.PRINT_SERVICE) as PrintManager
            // Timestamp makes each job name distinct, for example "PDF_Document_1700000000000".
            val jobName = "PDF_Document_${System.currentTimeMillis()}"

            // Pass the already opened pdfRenderer
            val printAdapter = CustomPdfPrintAdapter(pdfRenderer!!)

            // Null attributes leave paper size and other choices to the print dialog.
            printManager.print(jobName, printAdapter, null)
        } catch (e: Exception) {
            Log.e(TAG, "Error opening print manager: ${e.message}", e)
            Toast.makeText(this, "Unable to open print manager: ${e.message}", Toast.LENGTH_LONG).show()
        }
    }


    /**
     * Shows the loading view and then downloads the file. It opens a read-only descriptor and
     * renderer on it, reads the page count, and only then shows the viewer on the main thread. Any
     * exception along the way ends in the error view.
     */
    private fun loadPdf() {
        showLoading()
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // The millisecond timestamp gives each attempt, including retries, its own file in
                // the app cache.
                val tempFile = File(cacheDir, "temp_${System.currentTimeMillis()}.pdf")
                pdfFile = tempFile
                tempFile.outputStream().use { out ->
                    URL(pdfUrl).openStream().use { `in` ->
                        `in`.copyTo(out)
                    }
                }
                parcelFileDescriptor = ParcelFileDescriptor.open(
                    pdfFile, ParcelFileDescriptor.MODE_READ_ONLY
                )
                // PdfRenderer needs a seekable descriptor, which is why the stream is first saved
                // to a file.
                pdfRenderer = PdfRenderer(parcelFileDescriptor!!)
                totalPages = pdfRenderer!!.pageCount
                // showPdfViewer shows either the saved page or page 0.
                withContext(Dispatchers.Main) {
                    showPdfViewer()
                }
            } catch (e: Exception) {
                // A failed attempt, or one the closed screen left, closes its descriptor and
                // deletes its file.
                parcelFileDescriptor?.close()
                pdfFile?.delete()
                withContext(Dispatchers.Main) {
                    showError("Failed to load PDF: ${e.message}")
                }
            }
        }
    }

    private fun showPage(index: Int) {
        // Closing first keeps the one-open-page rule before openPage runs.
        currentPage?.close()
        currentPageIndex = index
        pdfRenderer?.openPage(index)?.let { page ->
            currentPage = page
            val screenWidth = resources.displayMetrics.widthPixels
            // Scales height by the same factor as width: a 600×800 page on a 1080-pixel-wide
            // screen gives 800×1080/600 = 1440 pixels tall.
            val pageHeight = (page.height.toFloat() * screenWidth / page.width).toInt()
            val bitmap = Bitmap.createBitmap(screenWidth, pageHeight, Bitmap.Config.ARGB_8888)
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
            pdfImageView.setImageBitmap(bitmap)
            etPageNumber.setText((currentPageIndex + 1).toString())
            tvTotalPages.text = " / $totalPages"
            // Every page change overwrites the saved position; apply() writes asynchronously
            // without blocking the UI.
            prefs.edit().putInt("current_page_$pdfId", currentPageIndex).apply()
        }
    }

    private fun showLoading() {
        loadingLayout.visibility = View.VISIBLE
        errorLayout.visibility = View.GONE
        pdfViewerLayout.visibility = View.GONE
    }

    /**
     * Also used before any download when the intent has no URL.
     */
    private fun showError(message: String) {
        loadingLayout.visibility = View.GONE
        errorLayout.visibility = View.VISIBLE
        pdfViewerLayout.visibility = View.GONE
        errorTextView.text = message
    }

    private fun showPdfViewer() {
        loadingLayout.visibility = View.GONE
        errorLayout.visibility = View.GONE
        pdfViewerLayout.visibility = View.VISIBLE

        // Defaults to 0 when this document has never been opened.
        val lastPage = prefs.getInt("current_page_$pdfId", 0)

        // A saved index of 4 with 10 pages opens page 5 with a toast. A saved 0, or a stale 12
        // after the document shrank, opens the first page with no toast.
        if (lastPage in 1 until totalPages) {
            showPage(lastPage)
            Toast.makeText(this, "\uD83D\uDCDA Resumed from page ${lastPage + 1}", Toast.LENGTH_SHORT).show()
        } else {
            showPage(0)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun toggleBookmark() {
        // Copy the stored set; the instance returned by SharedPreferences must not be modified
        val bookmarks =
            prefs.getStringSet("bookmarks_$pdfId", mutableSetOf())?.toMutableSet() ?: mutableSetOf()
        // Stored as "page_" plus the zero-based index; both jump methods strip this prefix to get
        // the index back.
        val pageKey = "page_$currentPageIndex"

        if (bookmarks.contains(pageKey)) {
            bookmarks.remove(pageKey)
            Toast.makeText(this, "\uD83D\uDD16 Bookmark removed from page ${currentPageIndex + 1}", Toast.LENGTH_SHORT).show()
        } else {
            bookmarks.add(pageKey)
            Toast.makeText(this, "\uD83D\uDD16 Page ${currentPageIndex + 1} bookmarked for study", Toast.LENGTH_SHORT).show()
        }

        // Writes the new copy back, so removing the last bookmark stores an empty set.
        prefs.edit().putStringSet("bookmarks_$pdfId", bookmarks).apply()
        Log.d(TAG, "Bookmarks: ${bookmarks.size} for PDF: $pdfId")
    }

    /**
     * Moves to the lowest bookmarked index above the current one, wrapping to the lowest overall.
     */
    private fun jumpToNextBookmark() {
        val bookmarks =
            prefs.getStringSet("bookmarks_$pdfId", mutableSetOf()) ?: mutableSetOf()

        if (bookmarks.isEmpty()) {
            Toast.makeText(this, "No bookmarks found. Long press to bookmark pages.", Toast.LENGTH_SHORT).show()
            return
        }

        // Extract page numbers from bookmarks and sort them
        val bookmarkPages = bookmarks.map { it.removePrefix("page_").toInt() }.sorted()

        // Find next bookmark after current page
        val nextBookmark = bookmarkPages.find { it > currentPageIndex }

        if (nextBookmark != null) {
            showPage(nextBookmark)
            Toast.makeText(this, "\uD83D\uDCD6 Jumped to bookmarked page ${nextBookmark + 1}", Toast.LENGTH_SHORT).show()
        } else {
            // If no next bookmark, jump to first bookmark
            val firstBookmark = bookmarkPages.first()
            showPage(firstBookmark)
            Toast.makeText(this, "\uD83D\uDCD6 Jumped to first bookmarked page ${firstBookmark + 1}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Mirror of jumpToNextBookmark: highest bookmarked index below the current one, wrapping to
     * the highest overall.
     */
    private fun jumpToPreviousBookmark() {
        val bookmarks = prefs.getStringSet("bookmarks_$pdfId", mutableSetOf()) ?: mutableSetOf()

        if (bookmarks.isEmpty()) {
            Toast.makeText(this, "No bookmarks found. Long press to bookmark pages.", Toast.LENGTH_SHORT).show()
            return
        }

        // Extract page numbers from bookmarks and sort them
        val bookmarkPages = bookmarks.map { it.removePrefix("page_").toInt() }.sorted()

        // Find previous bookmark before current page
        val previousBookmark = bookmarkPages.findLast { it < currentPageIndex }

        if (previousBookmark != null) {
            showPage(previousBookmark)
            Toast.makeText(this, "\uD83D\uDCD6 Jumped to bookmarked page ${previousBookmark + 1}", Toast.LENGTH_SHORT).show()
        } else {
            // If no previous bookmark, jump to last bookmark
            val lastBookmark = bookmarkPages.last()
            showPage(lastBookmark)
            Toast.makeText(this, "\uD83D\uDCD6 Jumped to last bookmarked page ${lastBookmark + 1}", Toast.LENGTH_SHORT).show()
        }
    }

    // ===== PRINT ADAPTER =====
    private inner class CustomPdfPrintAdapter(private val renderer: PdfRenderer) : PrintDocumentAdapter() {

        override fun onLayout(
            oldAttributes: PrintAttributes?,
            newAttributes: PrintAttributes,
            cancellationSignal: CancellationSignal?,
            callback: LayoutResultCallback,
            extras: Bundle?
        ) {
            if (cancellationSignal?.isCanceled == true) {
                callback.onLayoutCancelled()
                return
            }

            // The page count comes straight from the renderer's document; the print attributes are
            // not used to lay anything out.
            val info = PrintDocumentInfo.Builder("PDF_Document")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(renderer.pageCount)
                .build()

            // true tells the framework the content changed, so it goes on to request onWrite.
            callback.onLayoutFinished(info, true)
        }

        override fun onWrite(
            pages: Array<out PageRange>,
            destination: ParcelFileDescriptor,
            cancellationSignal: CancellationSignal?,
            callback: WriteResultCallback
        ) {
            try {
                // Cancellation is checked once before copying; a copy already under way is not
                // interrupted.
                if (cancellationSignal?.isCanceled == true) {
                    callback.onWriteCancelled()
                    return
                }

                // Copies the whole downloaded file byte for byte, whatever ranges were requested.
                // AutoCloseOutputStream closes the destination descriptor when the block ends.
                pdfFile?.let { file ->
                    file.inputStream().use { input ->
                        ParcelFileDescriptor.AutoCloseOutputStream(destination).use { output ->
                            input.copyTo(output)
                        }
                    }
                }

                // Reporting ALL_PAGES matches writing the complete file.
                callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
            } catch (e: Exception) {
                Log.e(TAG, "Error writing PDF for print: ${e.message}", e)
                // The exception message, which can be null, is passed to the framework as the
                // failure reason.
                callback.onWriteFailed(e.message)
            }
        }
    }

    /**
     * Release order goes page, renderer, then descriptor, since each depends on the next; the
     * cache file is deleted last.
     */
    override fun onDestroy() {
        super.onDestroy()
        currentPage?.close()
        pdfRenderer?.close()
        parcelFileDescriptor?.close()
        pdfFile?.delete()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Only delegates to the default back handling, which finishes the activity.
        super.onBackPressed()
    }
}
