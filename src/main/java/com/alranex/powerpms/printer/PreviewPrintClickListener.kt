/*
 * Dismisses the given dialog on click and then calls activity.startPrint, so the dialog is already
 * closed when printing begins.
 */
package com.alranex.powerpms.printer

import android.app.AlertDialog
import android.graphics.Bitmap
import android.view.View

class PreviewPrintClickListener(private val dialog: AlertDialog,
                                private val activity: PrinterActivity,
                                private val view: View,
                                private val bitmap: Bitmap) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        //销毁弹出框
        dialog.dismiss()
        activity.startPrint()
    }
}
