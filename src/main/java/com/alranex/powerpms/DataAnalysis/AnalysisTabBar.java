/*
 * Wraps one AnalysisTabBar1 in the data field, set by the constructor or the setter; the
 * no-argument constructor leaves it null.
 */
package com.alranex.powerpms.DataAnalysis;

public class AnalysisTabBar extends Analysis {

    private AnalysisTabBar1 data;

    public AnalysisTabBar() {
    }

    public AnalysisTabBar(AnalysisTabBar1 data) {
        this.data = data;
    }

    public AnalysisTabBar1 getData() {
        return data;
    }

    public void setData(AnalysisTabBar1 data) {
        this.data = data;
    }

}
