/*
 * BLE protocol parser that sends each parsed package to the printer's onDataReceived and each text
 * command to its onMessage.
 */
package com.syrovia.bluetooth;

/**
 * Package reader for ble
 */
final class GattPackageReader extends PrinterProtocol {

    GattPackageReader(BluetoothPrinter owner) {
        this.owner = owner;
    }

    @Override
    protected final void onPackage(com.syrovia.data.DataPackage pkg) {
        owner.onDataReceived(pkg);
    }

    @Override
    protected final void onCommand(String cmd) {
        owner.onMessage(cmd);
    }

    private BluetoothPrinter owner;
}
