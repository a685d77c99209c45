/*
 * Callbacks reporting the initialization result, a selected position and two setDoor flags.
 */
package com.alranex.powerpms.view;

public interface IInitializationView {
    void SaveCookieName(boolean back);
    void setSelectedPos(String selectedPos);
    void setDoor(boolean IsShouTiXiInit,boolean IsShouTiXiInitIsOk);
}
