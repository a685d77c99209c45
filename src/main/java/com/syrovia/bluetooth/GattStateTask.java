/*
 * Applies a GATT connection-state callback to the printer, but only for its current gatt. A
 * successful status is sent as event 1 with the new state; a failed status, or a successful change
 * to disconnected, leads to a disconnect call on the printer.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothGatt;

final class GattStateTask implements Runnable {
    private BluetoothPrinter.GattCallback owner;

    private BluetoothGatt gatt;
    private int status;
    private int state;

    GattStateTask(BluetoothPrinter.GattCallback owner, BluetoothGatt gatt, int status, int state) {
        this.owner = owner;
        this.gatt = gatt;
        this.status = status;
        this.state = state;
    }

    @Override
    public final void run() {
        if (owner.printer.isCurrentGatt(gatt)) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                owner.printer.sendEvent(1, state);
                // Only a successful change to a state other than disconnected returns here.
                if (state != android.bluetooth.BluetoothProfile.STATE_DISCONNECTED) return;
            }
            owner.printer.disconnect();
        }
    }
}
