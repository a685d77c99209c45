/*
 * Binds each Device into an item_printer row showing its name, address and a status label whose
 * text, colour and icon follow deviceStatus. Bonding states come from BluetoothDevice, while
 * STATUS_CONNECTED marks a live connection. Taps on the status label are reported as child clicks
 * for the adapter's owner to handle.
 */
package com.alranex.powerpms.printer

import android.bluetooth.BluetoothDevice
import android.support.v4.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.alranex.powerpms.R

class DeviceAdapter(list : List<Device>) : BaseQuickAdapter<Device, BaseViewHolder>(R.layout.item_printer, list) {

    companion object {
        /**
         * Kept apart from the BluetoothDevice bond states (BOND_NONE 10, BOND_BONDING 11,
         * BOND_BONDED 12) so one deviceStatus field can hold either kind of value.
         */
        const val STATUS_CONNECTED = 14
    }
    override fun convert(helper: BaseViewHolder, device : Device) {
        helper.setText(R.id.tv_name, device.deviceName)
        helper.setText(R.id.tv_address, device.deviceAddress)
        // Statuses not listed here, such as BOND_BONDING, match no branch and leave the status
        // views unchanged.
        when(device.deviceStatus){
            BluetoothDevice.BOND_NONE -> {
                //未配对，可以配对
                helper.setText(R.id.tv_status, "配 对")
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.text_on))
                helper.setImageResource(R.id.iv_status, R.drawable.icon_bluetooth)
            }
            STATUS_CONNECTED -> {
                //已连接，可以断开
                helper.setText(R.id.tv_status, "断 开")
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.red2))
                helper.setImageResource(R.id.iv_status, R.drawable.icon_finish_green)
            }
            BluetoothDevice.BOND_BONDED -> {
                //已配对，可以连接
                helper.setText(R.id.tv_status, "连 接")
                helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, R.color.text_on))
                helper.setImageResource(R.id.iv_status, R.drawable.icon_bluetooth)
            }
        }
        helper.addOnClickListener(R.id.tv_status)
    }


}
