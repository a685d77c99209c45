// Stand-in for the CAD SDK's edit modes, as their position.
package com.enumcmd.cn;

public enum McEditType {
    editNone, editText;

    public int toInt() {
        return ordinal();
    }
}
