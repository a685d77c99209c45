/*
 * Keeps the printer list in PrinterActivity in step with Bluetooth broadcasts for discovered
 * devices and for links that connect or drop. mDeviceAddressList acts as the set of known
 * addresses and mDeviceList holds the matching Device rows. Discovery adds printers, and link
 * events change the status of rows already known. The lists are changed on the broadcast thread,
 * while dialog and adapter refreshes are posted to the UI thread. On the first search, a found
 * device whose name matches the saved "printName" is connected automatically.
 */
package com.alranex.powerpms.printer

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.alranex.powerpms.utils.SPUtils

class BluetoothStateReceiver(private val activity: PrinterActivity) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null) {
            val action = intent.action
            // Every action handled below needs the remote device, so EXTRA_DEVICE is read once,
            // before branching on the action.
            val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)!!
            val address = device.address
            when (action) {
                BluetoothDevice.ACTION_FOUND -> {
                    val deviceName = device.name
                    val bluetoothClass = device.bluetoothClass
                    // 1664: imaging / printer device class
                    val isPrinter = bluetoothClass.deviceClass == 1664
                    // Drops repeats, unnamed devices and anything outside the printer class, so
                    // each address yields at most one row.
                    if (activity.mDeviceAddressList.contains(address) || deviceName == null || !isPrinter) {
                        return
                    }
                    // The address is recorded before the row is built, so a later ACTION_FOUND for
                    // the same device returns at the check above.
                    activity.mDeviceAddressList.add(address)
                    val dev: Device
                    // The starting status follows the current bond state: a bonded printer starts
                    // at 12 and any other starts at 10.
                    if (device.bondState == BluetoothDevice.BOND_BONDED) {
                        dev = Device(deviceName, address, 12)
                    } else {
                        dev = Device(deviceName, address, 10)
                    }
                    activity.mDeviceList.add(dev)
                    activity.runOnUiThread {
                        activity.promptDialog.dismiss()
                        activity.mDeviceAdapter.notifyDataSetChanged()
                        // Auto-connect uses indexOf to give connectPrinter the row's position in
                        // the list just updated.
                        if (activity.isFirstSearch) {
                            val saveName = SPUtils.getParam(activity, "printName", "")
                            if (dev.deviceName == saveName) {
                                activity.connectPrinter(dev, activity.mDeviceList.indexOf(dev))
                            }
                        }
                    }
                }
                // Link events for addresses never listed are ignored. A listed printer moves to
                // 14, and the adapter is refreshed only if the status actually changed.
                BluetoothDevice.ACTION_ACL_CONNECTED -> {
                    if (!activity.mDeviceAddressList.contains(address)) {
                        return
                    }
                    for (dev in activity.mDeviceList) {
                        if (dev.deviceAddress == address) {
                            if (dev.deviceStatus != 14) {
                                dev.deviceStatus = 14
                                activity.runOnUiThread {
                                    activity.mDeviceAdapter.notifyDataSetChanged()
                                }
                            }
                            // Addresses are unique in the list, so the search stops at the first
                            // match.
                            return
                        }
                    }
                }
                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    if (!activity.mDeviceAddressList.contains(address)) {
                        return
                    }
                    for (dev in activity.mDeviceList) {
                        if (dev.deviceAddress == address) {
                            // A row already at 10 or 12 has no connection to undo, so it is left
                            // alone.
                            if (dev.deviceStatus == 10 || dev.deviceStatus == 12) {
                                return
                            }
                            // 外设断开连接后如果还是配对状态则修改为配对状态
                            if (device.bondState == BluetoothDevice.BOND_BONDED) {
                                dev.deviceStatus = 12
                            } else {
                                dev.deviceStatus = 10
                            }
                            activity.runOnUiThread {
                                activity.mDeviceAdapter.notifyDataSetChanged()
                            }
                            return
                        }
                    }
                }
            }
        }
    }
}
