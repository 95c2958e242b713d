// Stand-in for Android's print spooler, which Robolectric lacks: a Robolectric shadow of
// PrintManager, registered in robolectric.properties, whose print() lays out and writes the
// adapter's document into the cache dir as <job name>.pdf, the file a spooler would print, and
// keeps the list of those files. Not part of the app.
package stubs

import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintJob
import android.print.PrintManager
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

@Implements(PrintManager::class)
class ShadowPrintManager {

    @Implementation
    fun print(printJobName: String, documentAdapter: PrintDocumentAdapter, attributes: PrintAttributes?): PrintJob? {
        val output = File(RuntimeEnvironment.getApplication().cacheDir, "$printJobName.pdf")
        val layoutAttributes = attributes ?: PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).build()
        documentAdapter.onStart()
        documentAdapter.onLayout(null, layoutAttributes, CancellationSignal(), object : PrintDocumentAdapter.LayoutResultCallback() {
            override fun onLayoutFinished(info: PrintDocumentInfo, changed: Boolean) {
                val destination = ParcelFileDescriptor.open(output,
                    ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE)
                documentAdapter.onWrite(arrayOf(PageRange.ALL_PAGES), destination, CancellationSignal(),
                    object : PrintDocumentAdapter.WriteResultCallback() {
                        override fun onWriteFinished(pages: Array<PageRange>) {
                            printedFiles += output
                        }
                    })
            }
        }, null)
        documentAdapter.onFinish()
        // Unlike PrintManager, which returns the new print job on success, this always returns
        // null.
        return null
    }

    companion object {
        /** The files written for print, oldest first. */
        val printedFiles = mutableListOf<File>()

        @Resetter
        @JvmStatic
        fun reset() = printedFiles.clear()
    }
}
