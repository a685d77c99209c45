/*
 * Runnable that marks the owning BluetoothPrinter with a flag and then reports the GATT device as
 * Disconnected; the flag is set before the state change is announced.
 */
package com.syrovia.bluetooth;

import com.syrovia.printer.IDzPrinter;

/**
 * Disconnected notification task
 */
final class DisconnectNotifyTask implements Runnable {
    private GattCloseTask task;

    DisconnectNotifyTask(GattCloseTask t) {
        task = t;
    }

    @Override
    public final void run() {
        task.owner.setFlags(16777216);
        task.owner.onConnectionChanged(task.device, IDzPrinter.PrinterState.Disconnected);
    }
}
