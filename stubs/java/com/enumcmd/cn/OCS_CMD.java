// Stand-in for the CAD SDK's command codes; the engine stand-in reads them as their position.
package com.enumcmd.cn;

public enum OCS_CMD {
    CMD_CANCEL, CMD_LAYER, CMD_LAYOUT, CMD_AREA, CMD_MEASURE, CMD_UNDO, CMD_REDO, CMD_ERASE, CMD_COPY, CMD_MOVE,
    CMD_ROTATE, CMD_SCALE, CMD_UPDATE_TEXT, CMD_LINE, CMD_PLINE, CMD_CIRCLE, CMD_ARC, CMD_RECTANGLE, CMD_CLOUD,
    CMD_SKETCH, CMD_TEXT, CMD_COMMENT, CMD_COLOR;

    public int toInt() {
        return ordinal();
    }
}
