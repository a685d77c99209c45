package com.alranex.powerpms.tool;

/**
 * Hands a model's reply to its presenter: the data (null on failure), an extra object and the
 * tag of the request.
 */
public interface OnRefreshData {
    /**
     * The tag lets one listener tell apart the replies of several requests.
     */
    void onReData(Object data, Object extra, String tag);
}
