/*
 * Input stream base that feeds each byte it receives to a StreamPackageReader. That reader parses
 * the bytes and calls back this stream's onPackage and onCommand, which subclasses implement.
 */
package com.syrovia.bluetooth;

import java.io.InputStream;

public abstract class PackageInputStream extends PackageStreamBase {
    public PackageInputStream(InputStream is) {
        super(is);
    }

    private PrinterProtocol packageReader = new StreamPackageReader(this);

    /**
     * An optional listener gets first use of the buffered bytes, before the built-in package and
     * command parsing.
     */
    public final void setPackageParser(PrinterProtocol.ProtocolListener p) {
        packageReader.setListener(p);
    }

    @Override
    protected final void receiveByte(byte b) {
        packageReader.receiveByte(b);
    }

    protected abstract void onPackage(com.syrovia.data.DataPackage pkg);

    protected abstract void onCommand(String cmd);
}
