/*
 * Classic Bluetooth protocol parser that hands each parsed package and text command back to the
 * PackageInputStream that owns it.
 */
package com.syrovia.bluetooth;

/**
 * Package reader for classic bluetooth
 */
final class StreamPackageReader extends PrinterProtocol {

    StreamPackageReader(PackageInputStream owner) {
        this.owner = owner;
    }

    @Override
    protected final void onPackage(com.syrovia.data.DataPackage pkg) {
        owner.onPackage(pkg);
    }

    @Override
    protected final void onCommand(String cmd) {
        owner.onCommand(cmd);
    }

    private PackageInputStream owner;
}
