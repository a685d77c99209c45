/*
 * Handles taps on a child view of a device row and acts on that row's status. A paired printer is
 * connected, a connected one is closed and reset to paired, and an unpaired one is bonded and then
 * connected. All work runs inside runOnUiThread, so the nested runOnUiThread calls run at once on
 * the UI thread.
 */
package com.alranex.powerpms.printer

import android.bluetooth.BluetoothAdapter
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alranex.powerpms.utils.BluetoothUtils
import com.alranex.powerpms.utils.SPUtils

class ItemChildClickListener(private val activity: PrinterActivity) :
        BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
        activity.runOnUiThread {
            // The tapped position indexes the adapter's data directly, and each entry is cast to
            // Device.
            val device = activity.mDeviceAdapter.data[position] as Device
            val devAddress = device.deviceAddress
            val bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(devAddress)
            // 10: not paired, 12: paired, 14: connected
            when (device.deviceStatus) {
                12 -> {
                    activity.connectPrinter(device, position)
                }
                // Closing the printer also removes the saved "printName", so a later first search
                // will not auto-connect to this printer. The row position is stored in
                // mLastConnectSuccessItemPosition.
                14 -> {
                    activity.api.closePrinter()
                    device.deviceStatus = 12
                    activity.mLastConnectSuccessItemPosition = position
                    SPUtils.remove(activity, "printName")
                    activity.runOnUiThread {
                        activity.mDeviceAdapter.notifyDataSetChanged()
                    }
                }
                10 -> {
                    try {
                        // Bonding goes through BluetoothUtils. Only a true result sets status 12
                        // and goes on to connect, while a false result just shows a toast.
                        val bondSuc: Boolean = BluetoothUtils.createBond(bluetoothDevice.javaClass, bluetoothDevice)
                        if (bondSuc) {
                            activity.runOnUiThread {
                                device.deviceStatus = 12
                                activity.mDeviceAdapter.notifyDataSetChanged()
                                activity.toast("配对完成，正在连接")
                                activity.connectPrinter(device, position)
                            }
                        } else {
                            activity.runOnUiThread { activity.toast("配对失败") }
                        }
                    } catch (e: Exception) {
                        // If bonding throws, only the stack trace is printed, and the row keeps
                        // status 10.
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
