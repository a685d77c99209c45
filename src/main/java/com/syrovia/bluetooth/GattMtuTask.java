/*
 * Passes a GATT callback value and an extra argument, boxed as an Integer, to the printer as event
 * code 5, but only while the gatt is still the printer's current connection.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

final class GattMtuTask implements Runnable {
    private BluetoothPrinter.GattCallback owner;

    private BluetoothGatt gatt;
    private int value;
    private int arg;

    GattMtuTask(BluetoothPrinter.GattCallback owner, BluetoothGatt gatt, int value, int arg) {
        this.owner = owner;
        this.gatt = gatt;
        this.value = value;
        this.arg = arg;
    }

    @Override
    public final void run() {
        if (owner.printer.isCurrentGatt(gatt)) {
            owner.printer.sendEvent(5, value, Integer.valueOf(arg));
        }
    }
}
