// Stand-in for the CAD SDK's debug log: hands on to android.util.Log.
package com.debugTools;

import android.util.Log;

public class debugTool {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
