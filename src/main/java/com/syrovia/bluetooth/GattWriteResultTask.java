/*
 * Passes a write result value to the printer as event code 257 while the gatt is still the
 * printer's current connection; results from older connections are dropped.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

final class GattWriteResultTask implements Runnable {
    private BluetoothPrinter.GattCallback owner;

    private BluetoothGatt gatt;
    private int value;

    GattWriteResultTask(BluetoothPrinter.GattCallback owner, BluetoothGatt gatt, int value) {
        this.owner = owner;
        this.gatt = gatt;
        this.value = value;
    }

    @Override
    public final void run() {
        if (owner.printer.isCurrentGatt(gatt)) {
            owner.printer.sendEvent(257, value);
        }
    }
}
