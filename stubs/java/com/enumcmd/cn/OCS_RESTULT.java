// Stand-in for the CAD SDK's result codes: the code compares the engine's answers with OCS_OK's
// ordinal, so OCS_OK comes first (0).
package com.enumcmd.cn;

public enum OCS_RESTULT {
    OCS_OK
}
