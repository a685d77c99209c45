// Stand-in for the label printer SDK's DzPrinter settings.
package com.syrovia.printer;

public class DzPrinter {
    /** Printers named in PrinterResources.lsppNames may be used. */
    public static boolean isLsppAllowed() {
        return true;
    }
}
