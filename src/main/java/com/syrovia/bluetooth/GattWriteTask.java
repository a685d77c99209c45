/*
 * Passes a block of bytes to the printer as event code 258 with argument 0, provided the gatt is
 * still the printer's current connection.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

final class GattWriteTask implements Runnable {
    private BluetoothPrinter.GattCallback owner;

    private BluetoothGatt gatt;
    private byte[] data;

    GattWriteTask(BluetoothPrinter.GattCallback owner, BluetoothGatt gatt, byte[] data) {
        this.owner = owner;
        this.gatt = gatt;
        this.data = data;
    }

    @Override
    public final void run() {
        if (owner.printer.isCurrentGatt(gatt)) {
            owner.printer.sendEvent(258, 0, data);
        }
    }
}
