/*
 * Passes LPAPI callbacks on to PrinterActivity, posting each forwarded event to activity.mHandler
 * instead of calling the activity directly from the callback. Only connect, disconnect, print
 * success and print failure are forwarded, and discovery, progress info and other states are
 * ignored.
 */
package com.alranex.powerpms.printer

import com.syrovia.lpapi.LPAPI
import com.syrovia.printer.IDzPrinter.PrintProgress
import com.syrovia.printer.IDzPrinter.PrinterAddress
import com.syrovia.printer.IDzPrinter.PrinterInfo
import com.syrovia.printer.IDzPrinter.PrinterState
import com.syrovia.printer.IDzPrinter.ProgressInfo

class PrinterCallback(private val activity: PrinterActivity) : LPAPI.Callback {

    override fun onStateChange(address: PrinterAddress, state: PrinterState) {
        // Connected and Connected2 both count as connected and reach onPrinterConnected with the
        // printer's address.
        when (state) {
            // 已连接
            PrinterState.Connected, PrinterState.Connected2 -> {
                activity.mHandler.post {
                    activity.onPrinterConnected(address)
                }
            }
            PrinterState.Disconnected -> {
                activity.mHandler.post {
                    activity.onPrinterDisconnected()
                }
            }
            else -> { }
        }
    }

    override fun onPrinterDiscovery(address: PrinterAddress, info: PrinterInfo) { }

    override fun onPrintProgress(address: PrinterAddress, bitmapData: Any, progress: PrintProgress, addiInfo: Any) {
        // Only the final Success or Failed outcome reaches the activity, and intermediate progress
        // values fall into the empty branch.
        when (progress) {
            // 成功
            PrintProgress.Success -> activity.mHandler.post {
                activity.onPrintSuccess()
            }
            // 失败
            PrintProgress.Failed -> activity.mHandler.post {
                activity.onPrintFailed()
            }
            else -> { }
        }
    }

    override fun onProgressInfo(info: ProgressInfo, addiInfo: Any) { }
}
