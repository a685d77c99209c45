/*
 * Fallback used by BluetoothUtils2.parsePrinterType for names it cannot classify; as shown, it
 * returns None for every input, so such names count as non-printers.
 */
package com.syrovia.bluetooth;

public abstract class PrinterTypeResolver {
    private static PrinterTypeResolver instance;

    public static BluetoothUtils2.PrinterType getDefaultPrinterType(String suffix, BluetoothUtils2.PrinterInfo info) {
        return BluetoothUtils2.PrinterType.None;
    }

}
