/*
 * Holds one Bluetooth device's name, address and integer status for listing.
 */
package com.alranex.powerpms.printer

data class Device(//蓝牙设备
        var deviceName :String,
        var deviceAddress :String,
        var deviceStatus :Int
)
