package com.alranex.powerpms.utils;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.entity.DownLoadInfo;
import com.alranex.powerpms.tool.retrofithttp.OKhttpManager;
import com.alranex.powerpms.view.activity.base.BaseActivity;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

/**
 * 文件下载: fetches a file with the session cookie into FileUtil.LocalPathDown and opens it.
 */
public class DownLoadUtils {

    /**
     * The file is named after the record's name and suffix (the suffix with its dot, e.g. ".pdf");
     * the activity's progress dialog shows while it downloads.
     */
    public static void CurrencyDownLoadFile(final BaseActivity activity, DownLoadInfo downLoadInfo) {
        // The download folder must exist before the file is written into it.
        FileUtil.CreateFile();
        String suffix = downLoadInfo.getFileSuffix() == null ? "" : downLoadInfo.getFileSuffix();
        // With no name, the current milliseconds are used as the name.
        String name = downLoadInfo.getName() == null ? String.valueOf(System.currentTimeMillis()) : downLoadInfo.getName();
        // A name already ending in the suffix is kept, e.g. ("plan.pdf", ".pdf") gives plan.pdf,
        // not plan.pdf.pdf.
        File file = new File(FileUtil.LocalPathDown, name.endsWith(suffix) ? name : name + suffix);
        activity.pd.show();
        OKhttpManager.postDownLoadFile(downLoadInfo.getNetUrl(), AppCurrentUser.getInstance().getUserCookie(), file.getPath(),
                new OKhttpManager.DataCallBack() {
                    @Override
                    public void requestFailure(Call call, IOException e) {
                        // The dialog is dismissed on both outcomes so that it never stays up.
                        activity.pd.dismiss();
                        activity.showText("下载失败");
                    }

                    @Override
                    public void requestSuccess(String result) {
                        activity.pd.dismiss();
                        // The result is taken as the path of the written file.
                        PublicUtil.openFile(activity, new File(result));
                    }
                });
    }
}
