/*
 * Passes a GATT callback value to the printer as event code 2, dropping it when the gatt is no
 * longer the printer's current connection, so results from a stale connection are ignored.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

final class GattDiscoveryTask implements Runnable {
    private BluetoothPrinter.GattCallback owner;

    private BluetoothGatt gatt;
    private int value;

    GattDiscoveryTask(BluetoothPrinter.GattCallback owner, BluetoothGatt gatt, int value) {
        this.owner = owner;
        this.gatt = gatt;
        this.value = value;
    }

    @Override
    public final void run() {
        if (owner.printer.isCurrentGatt(gatt)) {
            owner.printer.sendEvent(2, value);
        }
    }
}
