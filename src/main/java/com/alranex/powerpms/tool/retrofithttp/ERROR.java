package com.alranex.powerpms.tool.retrofithttp;

/*
 * 错误码  */

public class ERROR {

    /*未知错误    */
    public static final int UNKNOWN = 1000;

    /*解析错误   */
    public static final int PARSE_ERROR = 1001;

    /*网络错误   */
    public static final int NETWORD_ERROR = 1002;

    /*协议出错    */
    public static final int HTTP_ERROR = 1003;
    /*返回错误信息   */
    public static final int HTTP_SERVICE_ERROR = 0;

}
