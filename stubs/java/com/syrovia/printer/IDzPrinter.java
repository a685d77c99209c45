// Stand-in for the label printer SDK's IDzPrinter: the printer's address, state and progress types.
package com.syrovia.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

import com.syrovia.bluetooth.BluetoothUtils2;

import java.util.ArrayList;
import java.util.List;

public interface IDzPrinter {

    enum AddressType {BLE, DUAL, SPP}

    /** Connected: over a classic (SPP) socket; Connected2: over BLE (GATT). */
    enum PrinterState {Disconnected, Connected, Connected2}

    enum PrintProgress {Success, Failed}

    /** Details of a found printer (none are reported here). */
    final class PrinterInfo {
    }

    /** Progress details (none are reported here). */
    final class ProgressInfo {
    }

    final class PrinterAddress {
        public final String shownName;
        public final String macAddress;
        public final AddressType addressType;

        public PrinterAddress(String shownName, String macAddress, AddressType addressType) {
            this.shownName = shownName;
            this.macAddress = macAddress;
            this.addressType = addressType;
        }
    }

    final class Factory {
        /** The paired devices that are printers: by name, or by their Bluetooth class (imaging). */
        public static List<PrinterAddress> getAllPrinters() {
            List<PrinterAddress> printers = new ArrayList<>();
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) return printers;
            try {
                for (BluetoothDevice device : adapter.getBondedDevices()) {
                    BluetoothClass cls = device.getBluetoothClass();
                    if (BluetoothUtils2.isPrinterDevice(device) || cls != null && cls.getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
                        printers.add(new PrinterAddress(device.getName(), device.getAddress(), BluetoothUtils2.getAddressType(device)));
                    }
                }
            } catch (SecurityException e) {
                // no Bluetooth permission: no printers
            }
            return printers;
        }
    }
}
