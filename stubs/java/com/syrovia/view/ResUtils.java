// Stand-in for the label printer SDK's ResUtils: its settings texts (none of either list is set here).
package com.syrovia.view;

import com.syrovia.printer.PrinterResources;

public class ResUtils {
    private static final String[] strings = new String[2];

    static {
        strings[PrinterResources.lsppNames] = "";
        strings[PrinterResources.printerFilters] = "";
    }

    public static String getString(int id) {
        return strings[id];
    }
}
