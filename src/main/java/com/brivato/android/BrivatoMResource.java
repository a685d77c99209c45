package com.brivato.android;

import android.content.Context;

/**
 * Finds a resource of the app by the name its R field has, e.g. "R.layout.cadmain" or
 * "R.id.buttonBack"; 0 when the app has none of that name.
 */
public class BrivatoMResource {
    public static int getIdByName(Context context, String name) {
        String[] parts = name.split("\\.");
        // A name needs exactly three dot-separated parts. "R.layout.cadmain" gives type "layout"
        // and entry "cadmain".
        if (parts.length != 3) {
            return 0;
        }
        return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
    }
}
