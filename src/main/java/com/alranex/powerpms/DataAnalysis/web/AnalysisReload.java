package com.alranex.powerpms.DataAnalysis.web;

/**
 * Parameter of a web page's close call: reload is "true" when the page below is to reload.
 */
public class AnalysisReload {
    /**
     * A string, not a boolean. Only the text "true" asks for a reload.
     */
    private String reload;

    public String getReload() {
        return reload;
    }

    public void setReload(String reload) {
        this.reload = reload;
    }
}
