// Stand-in for the label printer SDK's Bluetooth link to the printer (a device that can't be had): an SPP socket or BLE GATT over the framework's Bluetooth classes.
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.HandlerThread;

import com.syrovia.common.Logger;
import com.syrovia.data.DataPackage;
import com.syrovia.printer.IDzPrinter;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class BluetoothPrinter {

    /** Told of each change of the link, on the printer's own thread. */
    public interface StateListener {
        void onStateChange(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterState state);
    }

    private static final Logger log = Logger.getLogger("Bluetooth.Printer");
    /** Set once the link is closed; writes fail until the next connect. */
    private static final int FLAG_CLOSED = 16777216;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long TIMEOUT = 15000;

    private final StateListener listener;
    private final Handler handler;
    private final GattPackageReader gattReader = new GattPackageReader(this);
    private final Semaphore written = new Semaphore(0);
    private volatile int flags = FLAG_CLOSED;
    private volatile IDzPrinter.PrinterState state = IDzPrinter.PrinterState.Disconnected;
    private volatile CountDownLatch connecting, closing;
    private IDzPrinter.PrinterAddress address;
    private BluetoothDevice device;
    private BluetoothSocket socket;
    private OutputStream out;
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCharacteristic writer;
    private volatile int mtu = 23, writeStatus;

    public BluetoothPrinter(StateListener listener) {
        this.listener = listener;
        HandlerThread thread = new HandlerThread("BluetoothPrinter");
        thread.start();
        handler = new Handler(thread.getLooper(), msg -> {
            onEvent(msg.what, msg.arg1, msg.obj);
            return true;
        });
    }

    public IDzPrinter.PrinterAddress getAddress() {
        return address;
    }

    public boolean isOpened() {
        return state != IDzPrinter.PrinterState.Disconnected && (flags & FLAG_CLOSED) == 0;
    }

    /** Closes any earlier link, connects and waits until the printer is ready; false when it can't be reached. */
    public boolean connect(IDzPrinter.PrinterAddress address) {
        if (gatt != null || socket != null) {
            CountDownLatch closed = closing = new CountDownLatch(1);
            disconnect();
            await(closed);
        }
        BluetoothDevice device = BluetoothUtils2.getRemoteDevice(address.macAddress);
        if (device == null) return false;
        this.address = address;
        this.device = device;
        flags = 0;
        BluetoothUtils2.cancelDiscovery();
        try {
            if (address.addressType == IDzPrinter.AddressType.BLE) {
                CountDownLatch ready = connecting = new CountDownLatch(1);
                // The framework does not use the context, and this SDK is given none.
                gatt = device.connectGatt(null, false, new GattCallback(this));
                await(ready);
            } else {
                final BluetoothSocket s = socket = device.createRfcommSocketToServiceRecord(BluetoothUtils2.SPP_UUID);
                s.connect();
                out = s.getOutputStream();
                final PackageInputStream reader = new PackageInputStream(s.getInputStream()) {
                    @Override
                    protected void onPackage(DataPackage pkg) {
                        post(() -> onDataReceived(pkg));
                    }

                    @Override
                    protected void onCommand(String cmd) {
                        post(() -> onMessage(cmd));
                    }
                };
                new Thread(() -> {
                    reader.run();
                    post(() -> {
                        if (socket == s) disconnect();
                    });
                }, "BluetoothPrinter.reader").start();
                onConnectionChanged(device, IDzPrinter.PrinterState.Connected);
            }
        } catch (IOException | SecurityException e) {
            log.warn("Connecting %s failed for %s", address.macAddress, e.toString());
            disconnect();
        }
        if (!isOpened()) disconnect();
        return isOpened();
    }

    private static void await(CountDownLatch latch) {
        try {
            latch.await(TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Closes the link; Disconnected is reported once it is closed. */
    public synchronized void disconnect() {
        BluetoothGatt g = gatt;
        if (g != null) {
            gatt = null;
            writer = null;
            g.disconnect();
            post(new GattCloseTask(this, g, device));
        }
        BluetoothSocket s = socket;
        if (s != null) {
            socket = null;
            out = null;
            BluetoothUtils2.closeSocket(s);
            setFlags(FLAG_CLOSED);
            onConnectionChanged(device, IDzPrinter.PrinterState.Disconnected);
        }
    }

    /** Sends the bytes; over BLE in pieces that fit the MTU, each waiting for its write result. */
    public void write(byte[] data) throws IOException {
        if ((flags & FLAG_CLOSED) != 0) throw new IOException("Printer closed");
        OutputStream o = out;
        if (o != null) {
            o.write(data);
            o.flush();
            return;
        }
        BluetoothGatt g = gatt;
        BluetoothGattCharacteristic w = writer;
        if (g == null || w == null) throw new IOException("Printer closed");
        int size = mtu - 3;
        for (int i = 0; i < data.length; i += size) {
            written.drainPermits();
            w.setValue(Arrays.copyOfRange(data, i, Math.min(data.length, i + size)));
            try {
                // Refused while another GATT operation (e.g. enabling notifications) is running.
                for (int tries = 1; !g.writeCharacteristic(w); tries++) {
                    if (tries == 20) throw new IOException("Write refused");
                    Thread.sleep(50);
                }
                if (!written.tryAcquire(TIMEOUT, TimeUnit.MILLISECONDS)) throw new IOException("Write timed out");
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
            if (writeStatus != BluetoothGatt.GATT_SUCCESS) throw new IOException("Write failed: " + writeStatus);
        }
    }

    boolean isCurrentGatt(BluetoothGatt g) {
        return g != null && g == gatt;
    }

    void post(Runnable task) {
        handler.post(task);
    }

    void sendEvent(int what, int value) {
        sendEvent(what, value, null);
    }

    void sendEvent(int what, int value, Object obj) {
        handler.obtainMessage(what, value, 0, obj).sendToTarget();
    }

    void setFlags(int flags) {
        this.flags = flags;
    }

    void onConnectionChanged(BluetoothDevice device, IDzPrinter.PrinterState state) {
        this.state = state;
        if (listener != null && address != null) listener.onStateChange(address, state);
        if (connecting != null) connecting.countDown();
        if (state == IDzPrinter.PrinterState.Disconnected && closing != null) closing.countDown();
    }

    /** The printer's answers are only logged. */
    void onDataReceived(DataPackage pkg) {
        log.debug("Package 0x" + Integer.toHexString(pkg.command) + ", " + pkg.data.length + " bytes");
    }

    void onMessage(String message) {
        log.debug("Message: " + message);
    }

    /** GATT events, on the printer's thread (see the Gatt*Task classes). */
    private void onEvent(int what, int value, Object obj) {
        BluetoothGatt g = gatt;
        if (g == null) return;
        switch (what) {
            case 1: // connection state
                if (value == BluetoothProfile.STATE_CONNECTED) g.discoverServices();
                break;
            case 2: // services discovered (value: status)
                if (value == BluetoothGatt.GATT_SUCCESS && findCharacteristics(g)) {
                    onConnectionChanged(device, IDzPrinter.PrinterState.Connected2);
                } else {
                    disconnect();
                }
                break;
            case 5: // MTU changed (obj: status)
                if ((Integer) obj == BluetoothGatt.GATT_SUCCESS) mtu = value;
                break;
            case 257: // write result (value: status)
                writeStatus = value;
                written.release();
                break;
            case 258: // bytes from the printer
                gattReader.receiveBytes((byte[]) obj);
                break;
            default:
                break;
        }
    }

    /** The characteristic to write to, and notifications on the one the printer answers through. */
    private boolean findCharacteristics(BluetoothGatt g) {
        BluetoothGattCharacteristic notify = null;
        for (BluetoothGattService service : g.getServices()) {
            for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                int p = c.getProperties();
                if (writer == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) writer = c;
                if (notify == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) notify = c;
            }
        }
        if (notify != null && g.setCharacteristicNotification(notify, true)) {
            BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CONFIG);
            if (config != null) {
                config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                g.writeDescriptor(config);
            }
        }
        return writer != null;
    }

    /** Hands each GATT callback to the printer's thread as a task. */
    static final class GattCallback extends BluetoothGattCallback {
        final BluetoothPrinter printer;

        GattCallback(BluetoothPrinter printer) {
            this.printer = printer;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            printer.post(new GattStateTask(this, gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            printer.post(new GattDiscoveryTask(this, gatt, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            printer.post(new GattReadTask(this, gatt, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
            printer.post(new GattWriteResultTask(this, gatt, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic c) {
            printer.post(new GattWriteTask(this, gatt, c.getValue()));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            printer.post(new GattMtuTask(this, gatt, mtu, status));
        }
    }
}
