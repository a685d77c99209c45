package com.alranex.powerpms.model;

import com.alranex.powerpms.tool.OnRefreshData;

/**
 * UpLoadFile follows the same chunked upload contract as IWebViewModel.UpLoadFile.
 */
public interface IPersonalCenterModel {
    void ModifyData(String s, String name, String phone, String email, String address);


    /**
     * comfirmPassWord is passed on with the others, so the server can check it against
     * newPassWord.
     */
    void ModifyPassWord(String userName, String oldPassWord, String newPassWord, String comfirmPassWord);
    /**
     * 上传文件
     * @param uRL 连接地址
     * @param keyWord 关键字
     * @param keyValue  关键字内容
     * @param FileAddress 文件绝对路径
     * @param FileId 上传文件所属
     */
    void UpLoadFile(String uRL, String keyWord, String keyValue, String FileAddress, String FileId);

    void setOnRefreshData(OnRefreshData onRefreshData);
}
