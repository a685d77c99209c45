/*
 * Passes a GATT callback value to the printer as event code 3; it is ignored unless the gatt is
 * still the printer's current connection.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

final class GattReadTask implements Runnable {
    private BluetoothPrinter.GattCallback owner;

    private BluetoothGatt gatt;
    private int value;

    GattReadTask(BluetoothPrinter.GattCallback owner, BluetoothGatt gatt, int value) {
        this.owner = owner;
        this.gatt = gatt;
        this.value = value;
    }

    @Override
    public final void run() {
        if (owner.printer.isCurrentGatt(gatt)) {
            owner.printer.sendEvent(3, value);
        }
    }
}
