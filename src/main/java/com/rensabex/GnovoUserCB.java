/*
 * Thumbnail callback for GnovoUser.fileList; OnSetThumbnail does nothing unless overridden.
 */
package com.rensabex;

public class GnovoUserCB {
	public void OnSetThumbnail(String fileCode, String path)
	{
		//fileCode为设置的缩略图的服务器文件名，如果为文件列表界面中，刷新缩略图list中的文件
		//path 为缓存的文件对应的本地路径,拷贝该缩略图文件到需要显示的地方
    }	
}
