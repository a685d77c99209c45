// Stand-in for the label printer SDK's PrinterResources: ids of its settings texts, read through ResUtils.
package com.syrovia.printer;

public class PrinterResources {
    /** Names of the printers that speak LSPP, as a list. */
    public static final int lsppNames = 0;
    /** Printer name prefixes to allow (+P or P) or refuse (-P), as a list; empty allows all. */
    public static final int printerFilters = 1;
}
