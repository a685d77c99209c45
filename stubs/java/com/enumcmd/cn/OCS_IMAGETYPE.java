// Stand-in for the CAD SDK's image formats, as their position.
package com.enumcmd.cn;

public enum OCS_IMAGETYPE {
    eBmp, eJPg;

    public int toInt() {
        return ordinal();
    }
}
