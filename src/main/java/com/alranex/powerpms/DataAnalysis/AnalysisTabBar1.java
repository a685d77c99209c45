/*
 * Holds two strings, selectedIndex and app_mainbutton, with plain accessors; the one-argument
 * constructor fills only app_mainbutton, and selectedIndex stays null until setSelectedIndex is
 * called.
 */
package com.alranex.powerpms.DataAnalysis;

/**
 * 第二个data中的数据
 */

public class AnalysisTabBar1 extends Analysis {
    private String selectedIndex;

    public String getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(String selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public AnalysisTabBar1() {
    }

    /**
     * Sets only app_mainbutton; selectedIndex stays null.
     */
    public AnalysisTabBar1(String app_mainbutton) {
        this.app_mainbutton = app_mainbutton;
    }

    private String app_mainbutton;

    public String getApp_mainbutton() {
        return app_mainbutton;
    }

    public void setApp_mainbutton(String app_mainbutton) {
        this.app_mainbutton = app_mainbutton;
    }

}
