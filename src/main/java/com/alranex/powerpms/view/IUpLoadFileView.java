/*
 * Callbacks for attachment screens: an enclosure file list, an upload result, a folder list and an
 * add-folder result, each with a code string. Folders reuse the enclosure file bean type.
 */
package com.alranex.powerpms.view;

import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.EnclosureFileBean;

import java.util.List;

public interface IUpLoadFileView {
    void setEnclosureListData(List<EnclosureFileBean> enclosureFileBeanList, String code);
    void UpLoadResult(BaseEntity data, String code);
    void setFolderListData(List<EnclosureFileBean> folderListBeanList, String code);
    void addFolderIsOk(BaseEntity data, String code);
}
