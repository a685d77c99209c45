/*
 * Success flags for an upload and a download; the download flag also carries an address string.
 */
package com.alranex.powerpms.view;

public interface IWebViewView {
    void FileUpLoadIsOk(boolean isOk);
    void FileDownLoadIsOk(boolean isOk,String addres);
}
