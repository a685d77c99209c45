package com.alranex.powerpms.view.activity.currency.web;

/**
 *webView处理流程
 */
public interface OnViewSwitchListener {

    /**
     * 打开页面
     */
    void onOpen(String parameter, Object more, String More);

    /**
     * 关闭页面
     */
    void onClose(String fragmentClassName);

    /**
     * 弹出菜单
     */
    void onLeftMenuClick();

    /**
     * 关闭页面提交结果
     */
    void onCloseWizardResultData(int resultCode, String data, String function);
}
