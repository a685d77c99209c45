// Stand-in for the label printer SDK's PackageStreamBase: reads a stream and hands on each byte, until it ends.
package com.syrovia.bluetooth;

import java.io.IOException;
import java.io.InputStream;

public abstract class PackageStreamBase implements Runnable {
    private final InputStream is;

    public PackageStreamBase(InputStream is) {
        this.is = is;
    }

    protected abstract void receiveByte(byte b);

    /** Returns when the stream ends or fails. */
    @Override
    public void run() {
        try {
            int b;
            while ((b = is.read()) >= 0) receiveByte((byte) b);
        } catch (IOException e) {
            // the connection is closed
        }
    }
}
