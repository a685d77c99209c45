/*
 * Wraps Android Bluetooth adapter and device calls so they return empty, null or false instead of
 * throwing, and decides from a device's name whether it is a printer and which link type it uses.
 * Most of the public type queries go through parsePrinterType. It first checks a list of LSPP
 * names, then checks the suffix after the last '-' against a pattern and a weighted check digit,
 * and reads the link type, and optionally dpi and a flag bit, from its digits. The LSPP names and
 * prefix filters are loaded lazily from resources into static maps on first use. Names that fail
 * any check go to PrinterTypeResolver.
 */
package com.syrovia.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.text.TextUtils;

import com.syrovia.common.Logger;
import com.syrovia.common.StringUtils;
import com.syrovia.printer.DzPrinter;
import com.syrovia.printer.IDzPrinter;
import com.syrovia.printer.PrinterResources;
import com.syrovia.view.ResUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

public class BluetoothUtils2 {
    private static Logger log = Logger.getLogger("Bluetooth.Utils");

    /**
     * Predefine SPP UUID
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Get all cached bluetooth device.
     */
    private static Set<BluetoothDevice> getBondedDevices() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) return adapter.getBondedDevices();
        } catch (Throwable e) {
            log.warn("BluetoothUtils.getBondedDevices() failed for %s", e.toString());
        }

        // A missing adapter or any error gives a new empty set, so callers can iterate without a
        // null check.
        return new HashSet<BluetoothDevice>();
    }

    /**
     * Get all cached bluetooth device that is printer.
     */
    public static Set<BluetoothDevice> getPrinterBondedDevices() {
        Set<BluetoothDevice> devices = getBondedDevices();
        Set<BluetoothDevice> printers = new HashSet<BluetoothDevice>();
        if (devices != null) {
            for (BluetoothDevice device : devices) {
                // Printers are picked by name only, through getPrinterType, so a bonded device
                // with no name counts as a non-printer.
                if (isPrinterDevice(device)) printers.add(device);
            }
        }
        return printers;
    }

    /**
     * Get the device with the given address.
     */
    public static BluetoothDevice getRemoteDevice(String address) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Null comes back when there is no adapter or the lookup throws, for example on an
            // address the platform rejects.
            return (adapter == null) ? null : getRemoteDevice(adapter, address);
        } catch (Throwable e) {
            log.warn("BluetoothUtils.getRemoteDevice(%s) failed for %s", address, e.toString());
        }
        return null;
    }

    /**
     * Get the device with the given address.
     */
    public static BluetoothDevice getRemoteDevice(BluetoothAdapter adapter, String address) {
        if (adapter == null) return null;
        try {
            return adapter.getRemoteDevice(address);
        } catch (Throwable e) {
            log.warn("BluetoothUtils.getRemoteDevice(.., %s) failed for %s", address, e.toString());
        }
        return null;
    }

    /**
     * Get the name of the device with the given address.
     */
    public static String getDeviceName(String address) {
        return getRemoteDeviceName(BluetoothAdapter.getDefaultAdapter(), address);
    }

    /**
     * Get the name of the device with the given address.
     */
    private static String getRemoteDeviceName(BluetoothAdapter adapter, String address) {
        try {
            BluetoothDevice device = getRemoteDevice(adapter, address);
            // An empty string, not null, stands for an unknown device or a failed lookup; getName
            // itself can still return null.
            return (device == null) ? "" : device.getName();
        } catch (Throwable e) {
        }
        return "";
    }

    /**
     * Get the address of the bluetooth device.
     */
    public static String getDeviceAddress(BluetoothDevice device) {
        if (device == null) return null;
        try {
            // The raw address passes through StringUtils.normalize; null comes back for a null
            // device or when reading the address throws.
            return StringUtils.normalize(device.getAddress());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Get the bluetooth device type.
     */
    public static IDzPrinter.AddressType getAddressType(BluetoothDevice device) {
        if (device == null) return null;

        // Unknown types fall to SPP along with classic devices.
        switch (device.getType()) {
            case BluetoothDevice.DEVICE_TYPE_LE:
                return IDzPrinter.AddressType.BLE;
            case BluetoothDevice.DEVICE_TYPE_DUAL:
                return IDzPrinter.AddressType.DUAL;
            case BluetoothDevice.DEVICE_TYPE_CLASSIC:
            default:
                return IDzPrinter.AddressType.SPP;
        }
    }

    /**
     * Get the bluetooth device type.
     */
    public static IDzPrinter.AddressType getAddressType(String name) {
        // Unlike the overload above, the type comes from parsing the name, so LSPP maps to SPP and
        // a name that is not a printer gives null.
        switch (parsePrinterType(name, true, null)) {
            case BLE:
                return IDzPrinter.AddressType.BLE;
            case Dual:
                return IDzPrinter.AddressType.DUAL;
            case LSPP:
            case SPP:
                return IDzPrinter.AddressType.SPP;
            case None:
            default:
                return null;
        }
    }

    /**
     * 获取蓝牙设备的名称、连接地址和蓝牙类型。
     */
    public static IDzPrinter.PrinterAddress getPrinterAddress(BluetoothDevice device) {
        // A null device parses as None, so it gives null here as well.
        if (getPrinterType(device) == PrinterType.None) return null;
        // The address type is taken from the name, not from the radio type the device reports.
        return new IDzPrinter.PrinterAddress(device.getName(), device.getAddress(), getAddressType(device.getName()));
    }

    /**
     * Get the bond state of the bluetooth device.
     */
    public static int getBondState(String address) {
        return getBondState(BluetoothAdapter.getDefaultAdapter(), address);
    }

    /**
     * Get the bond state of the bluetooth device.
     */
    private static int getBondState(BluetoothAdapter adapter, String address) {
        // BOND_NONE is also the answer when the device can't be found or the query throws.
        int bond = BluetoothDevice.BOND_NONE;
        try {
            BluetoothDevice device = getRemoteDevice(adapter, address);
            if (device == null) return bond;
            bond = device.getBondState();
        } catch (Throwable e) {
        }
        return bond;
    }

    /**
     * Create bond with the given bluetooth device.
     */
    public static boolean createBond(BluetoothDevice bluetoothDevice) {
        try {
            // createBond is looked up by reflection; any failure, including a null device, is
            // printed and reported as false.
            Method method = bluetoothDevice.getClass().getMethod("createBond");
            return (Boolean) method.invoke(bluetoothDevice);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Set pin with string for creating bond.
     */
    public static boolean setPin(BluetoothDevice bluetoothDevice, String sPin) {
        try {
            // The PIN is sent as its UTF-8 bytes; a null PIN throws inside the try and gives
            // false.
            return setPinBytes(bluetoothDevice, sPin.getBytes("UTF-8"));
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * Set pin with bytes for creating bond.
     */
    private static boolean setPinBytes(BluetoothDevice bluetoothDevice, byte[] pinBytes) {
        try {
            // Calls the device's setPin(byte[]) by reflection and returns its Boolean result.
            Method method = bluetoothDevice.getClass().getMethod("setPin", byte[].class);
            return (Boolean) method.invoke(bluetoothDevice, pinBytes);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Close the bluetooth socket.
     */
    public static void closeSocket(BluetoothSocket socket) {
        // The two streams and the socket each close in their own try block, so a failure closing
        // one still lets the rest close.
        if (socket != null) {
            try {
                socket.getInputStream().close();
            } catch (Throwable t) {
            }
            try {
                socket.getOutputStream().close();
            } catch (Throwable t) {
            }
            try {
                socket.close();
            } catch (Throwable t) {
            }
        }
    }

    /**
     * Cancels the current device discovery process.
     */
    public static void cancelDiscovery() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Discovery is cancelled only while it is running; errors are printed and swallowed.
            if (adapter != null && adapter.isDiscovering()) adapter.cancelDiscovery();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 去掉设备名称中最后一个“-”及其后面的后缀。
     */
    public static String trimSuffix(String shownName) {
        if (TextUtils.isEmpty(shownName)) return shownName;

        // Only a '-' after the first character counts, so "P1-ABC" becomes "P1", while "-ABC" and
        // names without a dash come back unchanged.
        int n = shownName.lastIndexOf('-');
        return (n > 0) ? shownName.substring(0, n) : shownName;
    }

    /**
     * Get the printer type for the bluetooth device.
     */
    public static PrinterType getPrinterType(BluetoothDevice device) {
        // A null device is not a printer; otherwise the type depends only on the device name.
        return (device == null) ? PrinterType.None : parsePrinterType(device.getName(), true, null);
    }

    /**
     * Get the printer type by the printer name.
     */
    public static PrinterType getPrinterType(String shownName) {
        return parsePrinterType(shownName, true, null);
    }

    /**
     * Get the printer type and options by the printer name.
     */
    public static PrinterType getPrinterType(String shownName, PrinterInfo info) {
        return parsePrinterType(shownName, true, info);
    }

    /**
     * 判断指定的打印机名称是所属什么类型的打印机，或者最合适的打印机类型。（可同时获取更多打印机信息）
     */
    private static PrinterType parsePrinterType(String shownName, boolean allowBle, PrinterInfo info) {
        if (TextUtils.isEmpty(shownName)) return PrinterType.None;

        // LSPP is chosen before any suffix parsing. isSppAllowed("") is true only when the filter
        // list is empty, so any configured filter turns this path off.
        if (DzPrinter.isLsppAllowed() && isLsppName(shownName) && isSppAllowed("")) {
            return PrinterType.LSPP;
        }

        int n = shownName.lastIndexOf('-');
        // The suffix after the last '-' must have at least 8 characters; "ABC-1234567" has a
        // 7-character suffix, so the whole name goes to the resolver.
        if (n <= 0 || n + 8 >= shownName.length()) {
            return PrinterTypeResolver.getDefaultPrinterType(shownName, info);
        }

        String name1 = shownName.substring(n + 1);
        // The suffix must be up to two uppercase letters, four or five digits, two or three digits
        // or letters, then two digits: 8 to 12 characters in all.
        if (!Pattern.matches("^[A-Z]{0,2}[0-9]{4,5}[0-9A-Z]{2,3}[0-9]{2}$", name1)) {
            // From here on the resolver gets only the suffix, and once the prefix is stripped,
            // only the body.
            return PrinterTypeResolver.getDefaultPrinterType(name1, info);
        }

        // This is computed on the full suffix, so any letter prefix makes it false and the
        // checksum below then sums character codes.
        boolean isAllDigits = TextUtils.isDigitsOnly(name1);
        String prefix = "";
        int sum = 0;
        // A letter at index 1 means a two-letter prefix, because the pattern allows letters in the
        // first two places; a letter only at index 0 means one. The prefix is cut from name1 and
        // its character codes seed the checksum with weights 11 and 13, or 17.
        if (!Character.isDigit(name1.charAt(1))) {
            prefix = name1.substring(0, 2);
            name1 = name1.substring(2);
            sum += prefix.charAt(0) * 11 + prefix.charAt(1) * 13;
        } else if (!Character.isDigit(name1.charAt(0))) {
            prefix = name1.substring(0, 1);
            name1 = name1.substring(1);
            sum += prefix.charAt(0) * 17;
        }
        // A name whose prefix the filters reject falls back to the resolver.
        if (name1.length() < 8 || !isSppAllowed(prefix)) {
            return PrinterTypeResolver.getDefaultPrinterType(name1, info);
        }
        // The check digit is skipped only for an all-digit 8-character suffix whose fourth
        // character is '0'; every other suffix must pass it.
        if (!isAllDigits || name1.length() >= 9 || name1.charAt(3) != '0') {
            if (isAllDigits) {
                // Weights 2, 3 and 5 go to the first three digits. Index 3 holds the check
                // character and is left out. From index 4 on, even positions weigh 7 and odd ones
                // 9.
                sum += ((int) (name1.charAt(0) - '0')) << 1;
                sum += ((int) (name1.charAt(1) - '0')) * 3;
                sum += ((int) (name1.charAt(2) - '0')) * 5;
                for (int i = 4; i < name1.length(); i++) {
                    sum += (name1.charAt(i) - '0') * (((i & 1) == 0) ? 7 : 9);
                }
            } else {
                // Here raw character codes are summed instead of digit values, since the body or
                // prefix holds letters.
                sum += ((int) name1.charAt(0)) << 1;
                sum += ((int) name1.charAt(1)) * 3;
                sum += ((int) name1.charAt(2)) * 5;
                for (int i = 4; i < name1.length(); i++) {
                    sum += name1.charAt(i) * (((i & 1) == 0) ? 7 : 9);
                }
            }
            // The total mod 10 indexes the table, and the character found there must equal the
            // body's character at index 3.
            sum %= 10;
            if ("5682904137".charAt(sum) != name1.charAt(3)) {
                return PrinterTypeResolver.getDefaultPrinterType(name1, info);
            }
        }

        PrinterType type = PrinterType.None;
        // Characters 1 and 2 form a two-digit number whose band of 20 picks the type: "07" gives
        // SPP, "25" gives Dual, "47" gives BLE, and 60 or more goes to the resolver.
        switch (Integer.parseInt(name1.substring(1, 3)) / 20) {
            case 0:
                type = PrinterType.SPP;
                break;
            case 1:
                type = PrinterType.Dual;
                break;
            case 2:
                type = PrinterType.BLE;
                break;
            default:
                return PrinterTypeResolver.getDefaultPrinterType(name1, info);
        }

        // info is filled in only on this successful path; fallbacks leave it to the resolver.
        if (info != null) {
            if (name1.length() >= 9 && Character.isDigit(name1.charAt(4))) {
                // With a 9- or 10-character body and a digit at index 4, a digit of 5 or more sets
                // flag bit 0x1000, and the digit mod 5 picks the dpi, so '7' sets the bit and
                // gives 203.
                sum = name1.charAt(4) - '0';
                if (sum >= 5) {
                    info.flagBits |= 0x1000;
                } else {
                    info.flagBits &= ~0x1000;
                }
                sum %= 5;
                switch (sum) {
                    case 0:
                        info.dpi = 360;
                        break;
                    case 1:
                        info.dpi = 180;
                        break;
                    case 2:
                        info.dpi = 203;
                        break;
                    case 3:
                        info.dpi = 300;
                        break;
                    case 4:
                        info.dpi = 600;
                        break;
                }
            } else {
                info.flagBits &= ~0x1000;
                // Without that digit the bit is cleared and dpi is 203, or 300 when the suffix had
                // a letter prefix.
                info.dpi = TextUtils.isEmpty(prefix) ? 203 : 300;
            }
            info.type = type;
            info.prefix = prefix;
        }
        return type;
    }

    /**
     * Normalized LSPP names from resources, built on the first lookup.
     */
    private static HashMap<String, Boolean> lsppNames = null;

    private static boolean isLsppName(String shownName) {
        if (lsppNames == null) {
            synchronized (BluetoothUtils2.class) {
                HashMap<String, Boolean> map = new HashMap<String, Boolean>();
                // Entries are trimmed, blanks are dropped, and each is stored normalized so that
                // it matches the normalized shown name looked up below.
                String[] keywords = StringUtils.splitList(ResUtils.getString(PrinterResources.lsppNames));
                if (keywords != null) {
                    for (String keyword : keywords) {
                        keyword = StringUtils.nonNull(keyword).trim();
                        if (!TextUtils.isEmpty(keyword)) map.put(StringUtils.normalize(keyword), true);
                    }
                }
                lsppNames = map;
            }
        }
        return lsppNames.containsKey(StringUtils.normalize(shownName));
    }

    /**
     * Prefix filters: true marks an included prefix, false an excluded one; filtersHaveInclude
     * records whether any include entry exists.
     */
    private static HashMap<String, Boolean> sppFilters = null;
    private static boolean filtersHaveInclude = false;

    private static boolean isSppAllowed(String prefix) {
        if (sppFilters == null) loadFilters(ResUtils.getString(PrinterResources.printerFilters));

        // An empty filter list allows every prefix. Once filters exist, an empty prefix is
        // refused, and "D" and "O" are always allowed.
        if (sppFilters.isEmpty()) return true;
        if (TextUtils.isEmpty(prefix)) return false;

        if ("D".equals(prefix) || "O".equals(prefix)) return true;
        // A listed prefix uses its own verdict. An unlisted one is allowed only when no include
        // entry exists: with entries "+A" and "-B", prefix "C" is refused, but with just "-B" it
        // is allowed.
        return sppFilters.containsKey(prefix) ? sppFilters.get(prefix) : (!filtersHaveInclude);
    }

    private static synchronized void loadFilters(String shownNames) {
        HashMap<String, Boolean> map = new HashMap<String, Boolean>();
        filtersHaveInclude = false;
        String[] filters = StringUtils.splitList(shownNames);
        if (filters != null) {
            for (String filter : filters) {
                filter = StringUtils.normalize(StringUtils.nonNull(filter).trim());
                if (!TextUtils.isEmpty(filter)) {
                    // A leading '+' or no sign adds an include and '-' adds an exclusion; a bare
                    // '+' or '-' is ignored.
                    switch (filter.charAt(0)) {
                        case '+': {
                            filter = filter.substring(1).trim();
                            if (!TextUtils.isEmpty(filter)) {
                                map.put(filter, true);
                                filtersHaveInclude = true;
                            }
                        }
                        break;
                        case '-': {
                            filter = filter.substring(1).trim();
                            if (!TextUtils.isEmpty(filter)) map.put(filter, false);
                        }
                        break;
                        default: {
                            map.put(filter, true);
                            filtersHaveInclude = true;
                        }
                        break;
                    }
                }
            }
        }
        sppFilters = map;
    }

    /**
     * Check if the bluetooth device is a printer.
     */
    public static boolean isPrinterDevice(BluetoothDevice device) {
        return getPrinterType(device) != PrinterType.None;
    }

    /**
     * Check if the bluetooth device is a printer by the name of the device.
     */
    public static boolean isPrinterName(String shownName) {
        return parsePrinterType(shownName, true, null) != PrinterType.None;
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
     * 检查是否包含指定名称的打印机，可同时查找多个名称。
     */
    public static IDzPrinter.PrinterAddress findPrinterAddress(String shownNames) {
        List<IDzPrinter.PrinterAddress> addrs = IDzPrinter.Factory.getAllPrinters();
        IDzPrinter.PrinterAddress addr = null;

        // Null comes back when there is no printer list or no names were given.
        if (addrs == null || TextUtils.isEmpty(shownNames)) return addr;

        // 搜索 MAC 地址
        if (shownNames.indexOf(':') > 0) {
            // A colon after the first character marks the input as one MAC address, matched whole
            // and case-insensitively; no name matching is tried then.
            for (IDzPrinter.PrinterAddress printer : addrs) {
                if (shownNames.equalsIgnoreCase(printer.macAddress)) return printer;
            }
            return addr;
        }

        // 搜索设备名称
        for (String shownName : StringUtils.splitList(shownNames)) {
            if (TextUtils.isEmpty(shownName)) continue;
            // Each name matches a printer's full shown name or that name with its last '-' suffix
            // trimmed. The break keeps the first printer for each name, but later names overwrite
            // addr, so the last name that matches wins.
            for (IDzPrinter.PrinterAddress printer : addrs) {
                if (shownName.equalsIgnoreCase(printer.shownName) ||
                        shownName.equalsIgnoreCase(trimSuffix(printer.shownName))) {
                    addr = printer;
                    break;
                }
            }
        }
        return addr;
    }

    /**
     * None marks a name that is not recognised as a printer.
     */
    public enum PrinterType {None, LSPP, SPP, BLE, Dual,}

    /**
     * Options read from a printer name; parsePrinterType writes type, prefix, dpi and flagBits.
     */
    public static final class PrinterInfo implements Cloneable {
        public short flags = (short) 0xFFFF9999;
        public short reserved = (short) 0;
        public PrinterType type;
        public String suffix = "0000";
        public String prefix;
        public int flagBits = 0;
        public int dpi = 203;

        public PrinterInfo() {
            PrinterType type = PrinterType.None;
        }

        @Override
        public final Object clone() {
            // Object.clone makes a shallow field copy.
            return copyInfo();
        }

        public final boolean hasFlags() {
            return flags != 0;
        }

        private PrinterInfo copyInfo() {
            try {
                return (PrinterInfo) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
