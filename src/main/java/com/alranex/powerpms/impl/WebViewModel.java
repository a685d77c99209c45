/*
 * Uploads a local file to a server handler in fixed-size parts and posts file download requests,
 * reporting every result to an OnRefreshData listener tagged with a caller name. UpLoadFile
 * normalizes the address, has PartitionBinary split the file into temporary part files, and sends
 * the first part. Each success callback in HttpSignRequest then sends the next part, so parts go
 * out strictly one after another. The fields (url, identification, FileNames, PartitionFileNum,
 * _total, KeyWord, KeyValue, _fileid) carry this state between the chained requests. A new
 * UpLoadFile call overwrites them while an earlier chain may still be running.
 */
package com.alranex.powerpms.impl;

import android.util.Log;
import android.widget.Toast;

import com.alranex.powerpms.application.AppCurrentUser;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.model.IWebViewModel;
import com.alranex.powerpms.tool.OnRefreshData;
import com.alranex.powerpms.tool.division.PartitionBinary;
import com.alranex.powerpms.tool.retrofithttp.OKhttpManager;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class WebViewModel implements IWebViewModel {

    private static final String TAG ="WebViewModel" ;
    private OnRefreshData onRefreshData;//封装过的网络请求数据回调接口
    /**
     * Request address shared by every request method. UpLoadFile and DownLoadFile set it, and
     * HttpGetRequest reuses whatever the last call left here.
     */
    private String url;
    public OnRefreshData getOnRefreshData() {
        return onRefreshData;
    }

    private String[] FileNames;//拆分之后的文件地址
    private String uName;
    /**
     * Also serves as the index of the next part to send, because it is incremented once per
     * answered part request, whether that request succeeded or failed.
     */
    private int identification = 0;//上传状态标识，用来判断文件是否全部上传完毕，看是否发出刷新任务
    private String KeyWord;//上传文件关键字
    private String KeyValue;//上传文件关键字值
    private String _fileid;//上传文件所属ID
    private String fileName;
    private String languag;//语言
    /**
     * Read once when the object is built, so a cookie changed later is not seen by this instance.
     */
    private String sessionid = AppCurrentUser.getInstance().getUserCookie();//登录凭证

    private String action;//请求的方法
    private long _start;//上传文件的开始位
    private long _end;//上传文件的结束位
    private long _total;//上传文件的总长
    private String _filename;//上传文件的文件名
    private String name;//上传文件的名称 可有可无'

    private PartitionBinary partitionBinary = new PartitionBinary();//初始化文件拆分工具类
    /**
     * Number of parts the file is split into. The success callback compares identification against
     * it to detect the end of the chain.
     */
    private int PartitionFileNum;//拆分份数

    @Override
    public void setOnRefreshData(OnRefreshData onRefreshData) {
        this.onRefreshData = onRefreshData;
    }

    @Override
    public void UpLoadFile(String uRL, String keyWord, String keyValue, String FileAddress, String FileId) {
        url = uRL;
        identification = 0;
        // Addresses of four characters or fewer are left unprefixed. The "http" test also matches
        // "https" addresses, so those are kept as they are.
        if (url.length() > 4) {
            if (!url.substring(0, 4).equals("http")) {
                url = "http://" + url;
            }
        }
        // Appended on every call, which is safe because url was reset from uRL above.
        url += "/PowerPlat/Control/File.ashx";
        File file = new File(FileAddress);
        KeyWord = keyWord;
        KeyValue = keyValue;
        _fileid = FileId;
        _total = partitionBinary.getFileLength(file);
        action = "upload";
        // Strips only the last extension, so "report.v2.pdf" becomes "report.v2". A name without a
        // dot is left unchanged.
        name = file.getName().replaceAll("[.][^.]+$", "");
        _filename = file.getName();
        fileName = file.getName();
        //计算拆分份数
        PartitionFileNum = partitionBinary.getPartitionFileNum(file);
        MyLog.d(TAG, "需要拆分为" + PartitionFileNum+"份\n");
        //将file文件拆分为PartitionFileNum份并生成文件
        try {
            // Only the first part is sent here. Later parts are sent from the success callback in
            // HttpSignRequest, which computes their offsets.
            FileNames = partitionBinary.partitionFile(file, PartitionFileNum);
            _start = 0;//上传文件的开始位
            _end = PartitionBinary.MAX_BYTE;//上传文件的结束位
            MyLog.d(TAG,"拆分出的文件0地址为："+FileNames[0]);
            HttpSignRequest("UpLoadFile", sessionid, keyWord, keyValue, FileNames[0], FileId, _filename, name, _start,_end,_total);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void DownLoadFile(String uRL, String FileId) {
        url = uRL;
        //如果地址长度大于4，判断是不是https 或者 http
        if (url.length() > 4) {
            // Addresses of four characters or fewer trigger no request and no callback. Unlike
            // uploads, no handler path is appended, so the address is posted as given.
            if (url.substring(0, 4).equals("http")) {
                HttpDownLoad("DownLoadFile", sessionid, FileId);
            } else {
                url = "http://" + url;
                HttpDownLoad("DownLoadFile", sessionid, FileId);
            }
        }
    }

    //文件下载请求
    public void HttpDownLoad(final String type, String sessionId, String FileId) {
        System.out.println("请求地址" + url);
        System.out.println("调用者" + type);
        // Both outcomes call the listener with the same type tag. A null result signals failure.
        OKhttpManager.postDownLoadFile(url, sessionId, FileId, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
                if (onRefreshData != null) {
                    onRefreshData.onReData(null, null, type);
                }
            }

            @Override
            public void requestSuccess(String result) {
                System.out.println(result);
                if (onRefreshData != null) {
                    onRefreshData.onReData(result, null, type);
                }
            }
        });
    }

    /**
     * HttpGet请求网络数据，type为调用者
     */
    public void HttpGetRequest(final String type) {
        //如果地址长度大于4，判断是不是https 或者 http
        if (url.length() > 4) {
            // Normalizes the shared url field in place, so the prefix persists for later requests.
            if (!url.substring(0, 4).equals("http")) {
                url = "http://" + url;
            }
        }
        System.out.println("请求地址" + url);
        System.out.println("调用者" + type);
        OKhttpManager.getAsync(url, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
                Toast.makeText(MainApplication.getContext(),"请求失败请检查网络",Toast.LENGTH_SHORT).show();
                if (onRefreshData != null) {
                    onRefreshData.onReData(null, null, type);
                }
            }

            @Override
            public void requestSuccess(String result) {
                System.out.println(result);
                if (onRefreshData != null) {
                    onRefreshData.onReData(result, null, type);
                }
            }

        });
    }

    /**
     * 文件Post请求
     */
    public void HttpSignRequest(final String type, final String sessionId, final String keyWord, final String keyValue, final String FileAddress, final String FileId, final String filename, final String name, final long start, final long end, final long total) {

        File file = new File(FileAddress);
        //1、封装Body
        Map<String, String> fileNVP = new HashMap<>();
        // _start, _end and _total are sent as decimal strings. name and _filename are read from
        // the fields set in UpLoadFile, so the name and filename parameters do not change the
        // body.
        fileNVP.put("KeyWord", keyWord);
        fileNVP.put("KeyValue", keyValue);
        fileNVP.put("_fileid", FileId);
        fileNVP.put("_start", start + "");
        fileNVP.put("_end", end + "");
        fileNVP.put("_total", total + "");
        fileNVP.put("action", "upload");
        fileNVP.put("name", this.name);//可有可无
        fileNVP.put("_filename", _filename);
        fileNVP.put("fileName", _filename);
        //遍历Map，输出通过文件完善的键值对
        for (Map.Entry<String, String> entry : fileNVP.entrySet()) {
            MyLog.d(TAG, "KEY：" + entry.getKey() + "\t" + "VALUE：" + entry.getValue().toString());
        }
        //3、封装文件地址
        Map<String, File> fileMap = new HashMap<>();
        // "FileData" is the multipart field name under which the part file is posted.
        fileMap.put("FileData", new File(FileAddress));//指定文件数组key，对应服务器Name
        System.out.println("请求地址" + url);
        System.out.println("调用者" + type);
        Log.e("---->", "HttpSignRequest: "+url +" -- "+fileNVP.toString());
        OKhttpManager.postAsyncFile(url,sessionId, fileNVP, fileMap, new OKhttpManager.DataCallBack() {
            @Override
            public void requestFailure(Call call, IOException e) {
                // A failure still advances the counter but sends no further part, so the chain
                // stops and the listener receives null.
                identification++;
                Toast.makeText(MainApplication.getContext(),"请求失败",Toast.LENGTH_SHORT).show();
                if (onRefreshData != null) {
                    onRefreshData.onReData(null, null, type);
                }
            }

            @Override
            public void requestSuccess(String result) {
                identification++;
                // After the increment, identification equals the number of parts answered.
                // Reaching PartitionFileNum means the last part has been sent.
                if (identification == PartitionFileNum) {
                    if (onRefreshData != null) {
                        //删除拆分出的临时文件
                        for (int i = 0; i < FileNames.length; i++) {
                            MyLog.e(TAG,"删除文件"+i+FileNames[i]);
                            PublicUtil.deleteFile(new File(FileNames[i]));
                        }
                        onRefreshData.onReData(result, null, type);
                    }
                } else {
                    //识别,文件上传的第几份,本条向服务器发送出去的数据就是第几份
                    MyLog.d(TAG,"拆分出的文件" + identification + "地址为：" + FileNames[identification]);
                    // The int is cast to long before multiplying, to avoid overflow on large
                    // files. For example, with a MAX_BYTE of 1000 and a _total of 2500 split into
                    // 3 parts, part 1 gets start 1000 and end 2000.
                    long start = (long) identification * partitionBinary.MAX_BYTE, end = (long) (identification + 1) * partitionBinary.MAX_BYTE;
                    // The last part's end is clamped to the file length, so in the example above
                    // part 2 gets start 2000 and end 2500.
                    if (identification == PartitionFileNum - 1) {
                        end = _total;
                    }
                    // Uses the fields saved by UpLoadFile, because this callback has no access to
                    // the original arguments.
                    HttpSignRequest("UpLoadFile", sessionid, KeyWord, KeyValue, FileNames[identification], _fileid, _filename, WebViewModel.this.name, start,end,_total);
                }
                MyLog.d(TAG,result);
            }

        });
    }

}
