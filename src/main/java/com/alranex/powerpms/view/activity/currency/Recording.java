/*
 * Records voice clips to MP3, lists saved clips from the database, and plays them or hands one
 * back to the caller. The record button toggles isRecording and goes through cameraTask. That
 * either starts the recorder and chronometer, or asks for storage and microphone permission.
 * EasyPermissions then calls onPermissionsGranted, which retries cameraTask, or
 * onPermissionsDenied, which opens the app's settings page. Stopping converts the raw capture,
 * stores a SongBean row and reloads the list. util lives from one start until the matching stop,
 * while url keeps the last file so the play button can replay it.
 */
package com.alranex.powerpms.view.activity.currency;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.alranex.powerpms.R;
import com.alranex.powerpms.application.MainApplication;
import com.alranex.powerpms.entity.SongBean;
import com.alranex.powerpms.sql.greendao.SongBeanDao;
import com.alranex.powerpms.tool.AudioRecorder2Mp3Util;
import com.alranex.powerpms.tool.media.MediaPlayerManager;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.activity.base.SwipeBackActivity;
import com.alranex.powerpms.view.adapter.VoiceListAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class Recording extends SwipeBackActivity implements EasyPermissions.PermissionCallbacks, VoiceListAdapter.OnRecyclerViewListener, View.OnClickListener {
    private TextView btn_ok;
    private ImageView btn_recording;
    private ImageView btn_play;
    private static final String TAG = "Recording";
    /**
     * Request code passed to requestPermissions so the result comes back through
     * onRequestPermissionsResult with the same value.
     */
    private static final int RC_CAMERA_PERM = 21845;
    /**
     * Both permissions must be held before recording starts, because the clip is written to
     * external storage and captured from the microphone.
     */
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    private boolean isHasSurface = false;
    private Chronometer Chronometer_timer;
    private boolean isRecording = false;
    private boolean canClean = false;
    private AudioRecorder2Mp3Util util = null;
    private String url = null;
    private RelativeLayout back;
    private VoiceListAdapter adapter;
    //布局管理器
    private LinearLayoutManager linearLayoutManager;
    //RecyclerView实例
    private RecyclerView recyclerView;
    //数据集合
    private List<SongBean> songBeanMp3List = new ArrayList<>();
    private SongBean songBeanMp3;
    private XRefreshView outView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content is set, so this comes ahead of
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recording);
        iniView();

    }

    /**
     * Starts recording only when every permission in perms is held; otherwise it asks for them,
     * and recording begins later from onPermissionsGranted, which calls this method again.
     */
    private void cameraTask() {
        if (EasyPermissions.hasPermissions(this, perms)) {//判断是否拥有权限
            isHasSurface = true;

            startRecordListener();
            // Resetting the base to now makes the chronometer count from zero for this clip;
            // stopRecordListener later reads its text back as the clip length.
            Chronometer_timer.setBase(SystemClock.elapsedRealtime());//计时器清零

            Chronometer_timer.start();
            btn_recording.setImageResource(R.mipmap.suspend);
            btn_play.setImageResource(R.mipmap.no_play);
            btn_ok.setTextColor(ContextCompat.getColor(this, R.color.text_color_context));
        } else {
            //没有权限，进行请求
            isHasSurface = false;

            EasyPermissions.requestPermissions(this, "调用录音设备需要您授予权限……", RC_CAMERA_PERM, perms);
        }
    }

    void start(View view) {
        cameraTask();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Leaving while a clip is in progress stops it first, so the capture is converted
                // and saved instead of being left as a raw file.
                if (isRecording) {
                    isRecording = false;
                    Chronometer_timer.stop();
                    stopRecordListener();
                }
                finish();
                break;
            case R.id.btn_recording:

                // The flag is flipped before branching, so true here means a new clip is starting
                // and false means the running one is being stopped.
                isRecording = !isRecording;
                if (isRecording)  //录音控制
                {
                    cameraTask();
                } else {
                    Chronometer_timer.stop();
                    btn_recording.setImageResource(R.mipmap.start_recording);
                    btn_play.setImageResource(R.mipmap.play);
                    btn_ok.setTextColor(ContextCompat.getColor(this, R.color.white));
                    stopRecordListener();
                }
                break;
            case R.id.btn_play:
                // Replays only the latest clip made on this screen, and only while nothing is
                // recording; url stays null until the first recording starts.
                if (isRecording == false) {
                    if (url != null) {
                        playMp3(url);
                    }
                }
                break;
            case R.id.btn_ok:
                break;
        }
    }

    //初始化控件
    private void iniView() {

        // mkdirs also creates any missing parent folders, so the voice folder exists before
        // anything is written into it.
        File dirFirstFolder = new File(PublicUtil.LocalPath + "/voice");//创建文件夹，判断文件是否存在
        if (!dirFirstFolder.exists()) { //文件不存在时
            dirFirstFolder.mkdirs(); //创建文件夹
        }
        adapter = new VoiceListAdapter(this);
        adapter.setOnRecyclerViewListener(this);
        // Loads every stored clip in descending TabId order; a null result leaves the adapter
        // without data.
        songBeanMp3List = dbHelper.queryDescAll(daoInstant.getSongBeanDao(), SongBeanDao.Properties.TabId);
        if (songBeanMp3List != null) {
            adapter.setData(songBeanMp3List);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        btn_recording = (ImageView) findViewById(R.id.btn_recording);
        btn_play = (ImageView) findViewById(R.id.btn_play);
        Chronometer_timer = (Chronometer) findViewById(R.id.timer);
        btn_ok = (TextView) findViewById(R.id.btn_ok);
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        btn_play.setOnClickListener(this);
        btn_recording.setOnClickListener(this);
        // Minutes since the chronometer's base, used to build a fixed prefix; with m equal to 0
        // the format becomes "00:%s".
        long time = SystemClock.elapsedRealtime() - Chronometer_timer.getBase();
        int m = (int) (time / 1000 / 60);
        Chronometer_timer.setFormat("0" + String.valueOf(m) + ":%s");
        outView = (XRefreshView) findViewById(R.id.custom_view);
        outView.setPullLoadEnable(false);
        outView.setPullRefreshEnable(false);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The result is forwarded to EasyPermissions, which dispatches to onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Called by EasyPermissions once the permissions are granted; it reruns cameraTask, which now
     * finds them held and starts recording.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // 获取到权限，开始录音
        cameraTask();
        isHasSurface = true;
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 用户拒绝，弹出提示信息
        showText("调用录音操作需要您授予文件读写和录音权限");
        //打开设置
        Intent localIntent = new Intent();
        // The settings screen is launched with the new-task flag.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API level 9 the standard app-details action is used with a package URI; older
        // releases fall back to the InstalledAppDetails settings screen, with the package name
        // passed as an extra.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }


    /**
     * String 转换long类型
     *
     * @param timeStr 时间00:00
     * @return long 类型时间
     */
    protected long convertStrTimeToLong(String timeStr) {
        // Splits the chronometer text on colons and turns the parts into an amount in
        // milliseconds. It returns the time since boot minus that amount, and stopRecordListener
        // only checks whether the result is above zero. Text with anything other than two or three
        // parts leaves the amount at 0.
        long minute = 0;
        long second = 0;
        long millisecond = 0;
        String[] timeStrs = timeStr.split(":");
        if (timeStrs.length == 2) {
            // 分秒
            minute = Integer.parseInt(timeStrs[0]) * 1000 * 60;
            second = Integer.parseInt(timeStrs[1]);
            millisecond = minute + second;
        } else if (timeStrs.length == 3) {
            // 时分秒
            minute = Integer.parseInt(timeStrs[0]) * 1000 * 60 * 60 + Integer.parseInt(timeStrs[1]) * 1000 * 60;
            second = Integer.parseInt(timeStrs[0]);
            millisecond = minute + second;
        }


        return SystemClock.elapsedRealtime() - millisecond;
    }

    /**
     * 开始录音
     */
    public void startRecordListener() {

        // A recorder is created only when none is active; the MP3 path is stored in url before
        // construction, while the raw file gets its own name in the same folder.
        if (util == null) {
            File dirFirstFolder = new File(PublicUtil.LocalPath + "/voice");//创建文件夹，判断文件是否存在
            if (!dirFirstFolder.exists()) { //文件不存在时
                dirFirstFolder.mkdir(); //创建文件夹
            }
            url = PublicUtil.LocalPath + "/voice/" + PublicUtil.getPhotoFileName() + ".mp3";
            util = new AudioRecorder2Mp3Util(null, PublicUtil.LocalPath + "/voice/" + PublicUtil.getPhotoFileName() + ".raw", url);

        }
        // canClean becomes true on the first start and nothing here sets it back, so every later
        // start first calls cleanFile(3) on the recorder.
        if (canClean) {
            util.cleanFile(3);//如果曾经录过音，则将其清理掉
        }
        Toast.makeText(this, "请说话", Toast.LENGTH_SHORT).show();
//开始录音

        util.startRecording();
        canClean = true;
    }

    /**
     * 结束录音
     */
    public void stopRecordListener() {
        if (util != null) {
//判断录音时长，过短则提示并清理
            long timeLength = convertStrTimeToLong(Chronometer_timer.getText().toString());
            // A positive value keeps the clip: it is converted to MP3, the raw file is removed,
            // and the recorder is closed and released so the next start builds a new one.
            // Otherwise both files are removed and the user is told the clip was too short.
            if (timeLength > 0) {
                util.stopRecordingAndConvertFile();//将曾经录过的音转成mp3格式文件
                util.cleanFile(1);//将原始文件删除
                util.close();
                util = null;

                String time = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
                String newName;
                // The name is the part of url after the voice folder; for a path ending in
                // "/voice/abc.mp3", newName is "abc.mp3".
                if (url.contains(PublicUtil.LocalPath + "/voice")) {
                    int satartNum = url.indexOf(PublicUtil.LocalPath + "/voice") + (PublicUtil.LocalPath + "/voice/").length();
                    newName = url.substring(satartNum, url.length());
                    MyLog.d(TAG, "长度为：" + satartNum + "到" + url.length() + "\n" + newName);
                } else {
                    newName = "新录音";
                }
                // The title number is the list size before this insert, so with three stored clips
                // the new one is titled 新录音3.
                if (songBeanMp3List != null) {
                    songBeanMp3 = new SongBean(newName, "新录音" + songBeanMp3List.size(), Chronometer_timer.getText().toString(), "", "", time, TAG, "", url);
                } else {
                    songBeanMp3 = new SongBean(newName, "新录音" + 0, Chronometer_timer.getText().toString(), "", "", time, TAG, "", url);

                }
                try {
                    // The row is inserted, then the whole list is queried again so the adapter
                    // shows the new clip in the same descending order; any failure along the way
                    // only shows a toast.
                    dbHelper.insertData(daoInstant.getSongBeanDao(), songBeanMp3);
                    songBeanMp3List = dbHelper.queryDescAll(daoInstant.getSongBeanDao(), SongBeanDao.Properties.TabId);

                    adapter.setData(songBeanMp3List);//将当前数据传进adapter
                    adapter.notifyDataSetChanged();

                } catch (Exception e) {
                    Toast.makeText(MainApplication.getContext(), "数据插入错误", Toast.LENGTH_SHORT).show();
                }


            } else {
                showText("录音时间太短，请重新录制。");
                util.cleanFile(1);//将原始文件删除
                util.cleanFile(2);//将目标文件删除
                util.close();
                util = null;
            }
        }
    }

    /**
     * Plays a file through the shared player from MediaPlayerManager; a missing file only shows a
     * message.
     */
    void playMp3(String pathStr) {
        File path = new File(pathStr);
        if (path.exists()) {
            MediaPlayer player = MediaPlayerManager.getMedia();
            MyLog.d(TAG, "音频路径=" + pathStr);

            try {
                // stop and reset bring the player back to its idle state, because MediaPlayer
                // accepts setDataSource only when idle. prepare runs synchronously, and any
                // exception is printed while playback is skipped.
                player.stop();
                player.reset();
                player.setDataSource(pathStr);
                player.prepare();
                player.seekTo(0);
                player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showText("播放出错 目标文件不存在");
        }
    }

    @Override
    public void onItemClick(int position) {
        // Tapping an item plays its file; the position indexes the adapter's current list.
        String path = adapter.getData().get(position).getFileUrl();
        playMp3(path);
    }

    @Override
    public void onItemSelect(int position) {
        Intent intent = new Intent();
        // Selecting an item hands its file path back under the key "url" with RESULT_OK and closes
        // the screen, so a caller that started this activity for a result receives it.
        intent.putExtra("url", adapter.getData().get(position).getFileUrl());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
