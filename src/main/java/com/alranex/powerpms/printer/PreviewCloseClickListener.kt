/*
 * Dismisses the given dialog on click and does nothing more, so no print is started from here,
 * unlike the print listener.
 */
package com.alranex.powerpms.printer

import android.app.AlertDialog
import android.graphics.Bitmap
import android.view.View

class PreviewCloseClickListener(private val dialog: AlertDialog,
                                private val activity: PrinterActivity,
                                private val view: View,
                                private val bitmap: Bitmap) :
        View.OnClickListener {

    override fun onClick(v: View?) {
        //销毁弹出框
        dialog.dismiss()
    }
}
