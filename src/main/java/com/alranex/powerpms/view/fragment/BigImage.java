/*
 * Shows one image full-screen in a zoomable PhotoView and lets the user save the part currently
 * visible as a PNG. onCreateView reads the "url" argument and passes it to ImageLoadUtlis together
 * with the PhotoView found in iniView, so iniView has to run first. A tap closes the host
 * activity. A long press opens a dialog whose OK button builds a file name from the current time,
 * takes the visible bitmap and calls saveBitmap, which reads both of those fields.
 * getTransformation is a static Picasso helper that shrinks a bitmap to a view's width and uses no
 * fragment state.
 */
package com.alranex.powerpms.view.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.alranex.powerpms.R;
import com.alranex.powerpms.utils.FileUtil;
import com.alranex.powerpms.utils.ImageLoadUtlis;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.PublicUtil;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 *
 * 点击查看大图
 */

public class BigImage extends BaseFragment implements View.OnClickListener{


    private View v;
    private PhotoView img;
    private int width;
    private String url;
    /**
     * Holds the visible-area bitmap captured by the OK button just before saveBitmap runs;
     * saveBitmap writes whatever is stored here.
     */
    private  Bitmap bitmap;

    private static final String TAG = "BigImage";
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    private Calendar calendar = Calendar.getInstance();
    private Date date = null;
    /**
     * File name stem for the next save, set from the current timestamp in the same click that
     * calls saveBitmap.
     */
    private String imgNameDta;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.big_img, container,false);
        // Must run before the load below, because img is only assigned inside iniView.
        iniView();
        Bundle b = getArguments();
        // getArguments() must carry a bundle with "url"; without a bundle the getString call
        // fails.
        url = b.getString("url");
        System.out.println("图片地址"+url);
        ImageLoadUtlis.BigImageLoad(getActivity(), url,img );
        return v;
    }


    void iniView(){
        //初始化文件路径
        File folder = new File(Environment.getExternalStorageDirectory().getPath()+"/PostBar");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // 取得屏幕密度和方式
        DisplayMetrics dm = new DisplayMetrics();
        // Only the pixel width is kept from these metrics.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //得到屏幕的宽度
        width = dm.widthPixels;
        img = (PhotoView)v.findViewById(R.id.img);

        //点击图片回调
        img.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // Closes the whole host activity, not just this fragment, and swaps in a
                // slide-right exit animation with no enter animation.
                getActivity().finish();
                getActivity().overridePendingTransition(0, R.anim.base_slide_right_out);

            }
        });

        //长按监听
        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showDialog();
                // Returning false leaves the long press unconsumed, so other long-press handling
                // on the view can still run after the dialog opens.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }

    private void showDialog() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.save_picture_select, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        Button btn_no = (Button) view.findViewById(R.id.btn_no);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                java.sql.Timestamp time = new java.sql.Timestamp(System.currentTimeMillis());
                System.out.println("now-->" + time);
                // The name is the Timestamp's string form, which includes the date, the time and
                // fractional seconds, so two saves in the same instant would get the same name.
                imgNameDta = time + "";
//              获取bitmap对象
                bitmap = img.getVisibleRectangleBitmap();
                if (bitmap!=null){
                    saveBitmap();
                }
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow(); // 得到对话框的窗口．
        window.setWindowAnimations(R.style.main_menu_animstyle); // 设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        // With x at 0, the window is offset downward by the full display height; together with
        // full width and content height this places the sheet against the bottom edge.
        wl.y = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // 设置dialog宽度
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The attribute changes take effect only after they are passed back to the dialog here.
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }




    /**
     * 调整图片样式的类
     * @param img ImageView控件
     */
    public static Transformation getTransformation(final ImageView img) {
        return new Transformation() {

            @Override
            public Bitmap transform(Bitmap source) {
                //获取view的宽度
                int targetWidth = img.getWidth();

                // A bitmap that is zero-width, or narrower than the view, is returned unscaled;
                // Picasso images are never enlarged by this helper.
                if (source.getWidth() == 0 || source.getWidth() < targetWidth) {
                    //如果图片小于设置的宽度，则返回原图
                    return source;
                } else {
                    //如果图片大于设置的宽度，则等比例缩放
                    double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                    // Height keeps the source's aspect ratio. For example, a 2000x1000 source in a
                    // 500-pixel-wide view gives a ratio of 0.5 and a 500x250 result.
                    int targetHeight = (int) (targetWidth * aspectRatio);
                    if (targetHeight != 0 && targetWidth != 0) {
                        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
                        // Picasso requires the source to be recycled when a different bitmap is
                        // returned; recycling the same instance would destroy the result.
                        if (result != source) {
                            // Same bitmap is returned if sizes are the same
                        source.recycle();
                        }
                        return result;
                    } else {
                        return source;
                    }
                }
            }

            @Override
            public String key() {
                //自定义的转换方法名称
                return "transformation" + " desiredWidth";
            }
        };
    }

    /**
     * 保存图片
     */
    public void saveBitmap(){
        Log.e("BIG_IMage", "保存图片");
        // Writes into FileUtil.LocalPathImage. Both imgNameDta and bitmap must already be set by
        // the dialog's OK handler.
        File f = new File(FileUtil.LocalPathImage , imgNameDta + ".png");
        FileUtil.CreateFile();
        // An existing file with the same name is removed first, so a save replaces it rather than
        // failing.
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Log.i("BIGIMage", "已经保存");
            showText("成功保存至"+FileUtil.LocalPathImage+"目录下");
            MyLog.d(TAG, "成功保存至"+f.getPath()+"目录下");
            // Asks the media database to rescan FileUtil.LocalPath so the new image shows up in
            // gallery apps; this runs only after the write succeeded.
            PublicUtil.updateMediaDataBase(getActivity(),FileUtil.LocalPath.getPath());
        } catch (FileNotFoundException e) {
            // Failures are only printed; the user sees no message, and the success toast above is
            // skipped.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
