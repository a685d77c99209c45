/*
 * Byte-by-byte parser shared by the BLE and classic readers. It collects bytes into a 1024-byte
 * buffer and emits a DataPackage when the buffer starts with the package start byte, or a text
 * command ended by NUL, CR or LF. An optional ProtocolListener sees the buffer first and can
 * consume bytes itself. receiveByte adds timing rules: a partial buffer is dropped when the next
 * byte comes 10 seconds or more after the previous one, and after an error, input is skipped until
 * the line has been quiet for 1 second.
 */
package com.syrovia.bluetooth;

import android.os.SystemClock;
import android.text.TextUtils;

import com.syrovia.common.HexUtils;
import com.syrovia.common.Logger;
import com.syrovia.common.StringUtils;

import java.io.InvalidObjectException;

/**
 * Universal package parser for ble and classic bluetooth
 */
public abstract class PrinterProtocol {
    private static Logger log = Logger.getLogger("Bluetooth.PackageReader");

    private byte[] buffer = new byte[1024];
    private int length = 0;
    private ProtocolListener listener = null;
    /**
     * 0 means normal. A positive value is the deadline for a pending partial buffer. A negative
     * value is minus the end of a quiet period during which bytes are dropped.
     */
    private long ignoreUntil = 0;

    ///////////////////////////////////////////////////////////////////////////

    public interface ProtocolListener {
        /**
         * Returns how many bytes it consumed from offset, 0 to stop without consuming, or a
         * negative value to stop and count the byte as handled.
         */
        int parse(byte[] buffer, int offset, int count);
    }

    public final void setListener(ProtocolListener p) {
        listener = p;
        // Bytes already buffered are offered to the new listener straight away.
        if (listener != null) consumeBuffer();
    }

    protected abstract void onPackage(com.syrovia.data.DataPackage pkg);

    protected abstract void onCommand(String cmd);

    ///////////////////////////////////////////////////////////////////////////

    public final void receiveByte(byte b) {
        long now = SystemClock.uptimeMillis();

        if (ignoreUntil != 0) {
            if (ignoreUntil > 0) {
                if (now >= ignoreUntil) {
                    // Past the deadline the stale partial buffer is thrown away. A byte within 1
                    // second of the deadline is also dropped and starts a quiet period; a later
                    // byte is parsed fresh.
                    if (length != 0) {
                        log.error("Ignored data: " + com.syrovia.common.ByteUtils.toHexString(buffer, 0, length));
                        length = 0;
                    }
                    if (now < ignoreUntil + 1000) {
                        log.error("Ignored data: 0x" + HexUtils.toHex(b, false));
                        ignoreUntil = -(now + 1000);
                        return;
                    }
                }
            } else {
                // Each byte inside the quiet period is dropped and moves the end to 1 second after
                // itself. An error at t=5000 sets -6000; a byte at 5800 is dropped and moves it to
                // -6800; a byte at 7000 is parsed.
                if (now < -ignoreUntil) {
                    log.error("Ignored data: 0x" + HexUtils.toHex(b, false));
                    ignoreUntil = -(now + 1000);
                    return;
                }
            }
        }

        // A partial buffer arms the 10-second deadline from this byte, and an empty one clears the
        // timer. A failure empties the buffer and starts a 1-second quiet period.
        if (processByte(b)) {
            if (length > 0) {
                ignoreUntil = now + 10000;
            } else {
                ignoreUntil = 0;
            }
        } else {
            ignoreUntil = -(now + 1000);
            length = 0;
        }
    }

    public final void receiveBytes(byte[] data) {
        if (data != null && data.length > 0) {
            for (byte b : data) {
                receiveByte(b);
            }
        }
    }

    private boolean processByte(byte b) {
        // The buffer never grows, so 1024 bytes without a complete package or command count as an
        // error.
        if (length >= buffer.length) {
            log.error("Package exceeds max package size!");
            return false;
        }

        buffer[length++] = b;

        if (listener != null) {
            // A negative listener result, or a listener that consumed every byte, ends this byte's
            // handling without the built-in parsing.
            if (consumeBuffer()) return true;
            if (length <= 0) return true;
        }

        if (buffer[0] == com.syrovia.data.DataPackage.START_BYTE) {
            try {
                com.syrovia.data.DataPackage pkg = com.syrovia.data.DataPackage.parse(buffer, 0, length);
                // A null result means the package is still incomplete, so bytes keep accumulating;
                // a parse exception counts as an error.
                if (pkg != null) {
                    // Handler exceptions are printed and not treated as parse errors, and the
                    // buffer is reset either way.
                    try {
                        onPackage(pkg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    length = 0;
                }
            } catch (InvalidObjectException e) {
                log.error("Invalid package: " + com.syrovia.common.ByteUtils.toHexString(buffer, 0, length));
                e.printStackTrace();
                return false;
            }
        } else if (buffer[0] >= 0 && buffer[0] < 127) {
            if (b == '\0' || b == '\r' || b == '\n') {
                if (length > 1) {
                    String cmd = StringUtils.fromBytes(buffer, 0, length);
                    if (cmd == null) {
                        log.error("Invalid command: " + com.syrovia.common.ByteUtils.toHexString(buffer, 0, length));
                        return false;
                    }
                    cmd = cmd.trim();
                    if (!TextUtils.isEmpty(cmd)) {
                        if (log.isDebugEnabled()) log.debug("onReadCommand: " + cmd);
                        try {
                            onCommand(cmd);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                length = 0;
            }
        } else {
            // Leading bytes of 127 and above (negative as signed bytes) are rejected.
            log.error("Invalid leading byte: " + com.syrovia.common.ByteUtils.toHexString(buffer, 0, length));
            return false;
        }

        return true;
    }

    private boolean consumeBuffer() {
        int i = 0, k = 0;
        while (i < length && listener != null && (k = listener.parse(buffer, i, length - i)) > 0) i += k;
        // Consumed bytes are removed from the front so the buffer keeps only the unparsed tail, or
        // is emptied when every byte was consumed.
        if (i > 0) {
            if (i < length) {
                com.syrovia.common.ByteUtils.copy(buffer, 0, buffer, i, length);
                length -= i;
            } else {
                length = 0;
            }
        }
        // True only when the last parse call returned a negative value.
        return k < 0;
    }
}
