package com.pelterel.sundheebvalikaattii

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView

/**
 * Stateless helper. Each call inflates and shows a new dialog.
 */
object DialogUtils {

    /**
     * Shows a custom alert dialog with a single OK button
     * @param title The title text
     * @param message The message text
     * @param positiveText Text for the OK button
     * @param onPositiveClick Callback for OK click (optional)
     * @param negativeText Not shown by this dialog
     * @param onNegativeClick Not used by this dialog
     * @param cancelable Whether dialog can be canceled by touching outside
     */
    fun showSystemAlert(
        context: Context,
        title: String,
        message: String,
        positiveText: String,
        onPositiveClick: (() -> Unit)? = null,
        negativeText: String? = null,
        onNegativeClick: (() -> Unit)? = null,
        cancelable: Boolean = true
    ) {
        // Inflated with a null parent because AlertDialog supplies the container.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_alert, null)

        val dialogTitle: TextView = dialogView.findViewById(R.id.dialogTitle)
        val dialogMessage: TextView = dialogView.findViewById(R.id.dialogMessage)
        val dialogOkButton: Button = dialogView.findViewById(R.id.dialogOkButton)

        dialogTitle.text = title
        dialogMessage.text = message
        dialogOkButton.text = positiveText

        // cancelable controls both the back button and touches outside the dialog.
        val dialog = AlertDialog.Builder(context)
            .setView(dialogView)
            .setCancelable(cancelable)
            .create()

        // OK button click
        dialogOkButton.setOnClickListener {
            // The callback runs before dismiss, while the dialog is still showing.
            onPositiveClick?.invoke()
            dialog.dismiss()
        }

        dialog.show()
    }
}
