// Stand-in for the CAD SDK's entity colours, as their position.
package com.enumcmd.cn;

public enum OCS_COLOR {
    COLORRED, COLORYELLOW, COLORGREEN, COLORCYAN, COLORBLUE, COLORPURPLE, COLORWHILE, COLORBLACK;

    public int toInt() {
        return ordinal();
    }
}
