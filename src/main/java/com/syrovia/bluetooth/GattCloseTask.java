/*
 * Closes a BluetoothGatt, then queues a DisconnectNotifyTask on the owning printer, so the
 * Disconnected report runs as a separate posted step after the close. A failure to close is
 * printed and does not stop the notification.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

/**
 * Ble closing task
 */
final class GattCloseTask implements Runnable {
    GattCloseTask(BluetoothPrinter owner, BluetoothGatt gatt, BluetoothDevice device) {
        this.owner = owner;
        this.gatt = gatt;
        this.device = device;
    }

    @Override
    public final void run() {
        try {
            gatt.close();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        owner.post(new DisconnectNotifyTask(this));
    }

    final BluetoothPrinter owner;
    private BluetoothGatt gatt;

    final BluetoothDevice device;
}
