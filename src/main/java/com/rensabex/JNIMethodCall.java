/*
 * Connects a native CAD engine to the Android UI. Native methods are declared here, and public
 * Java methods draw, show prompts and dialogs, fill the layout and layer lists, run timers and
 * report loading progress. Drawing works on the static drawbuffer, an ARGB pixel array of width by
 * height. Each drawing method copies that buffer into a temporary bitmap, draws on it and copies
 * the pixels back, and EndPaint blits the buffer onto the view's canvas. Methods that touch views
 * post a Message to a Handler on the main looper, so the work runs on the UI thread whatever
 * thread calls them. Keyword, layout and layer lists are filled in three steps: a count call
 * empties them, value calls add entries, and a separate show call displays them.
 */
package com.rensabex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.debugTools.debugTool;
import com.enumcmd.cn.McEditType;
import com.enumcmd.cn.OCS_CMD;
import com.enumcmd.cn.OCS_IMAGETYPE;
import com.enumcmd.cn.OCS_RESTULT;
import com.brivato.android.BrivatoCadFilesActivity;
import com.brivato.android.BrivatoCadJniLoopWrap;
import com.brivato.android.BrivatoMResource;
import com.brivato.android.BrivatoSDK;
import com.brivato.widget.BrivatoRoundProgressView;
import com.stone.tools.GstarFileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;

/**
 * Drawing state such as width, height and the image parameters lives in instance fields. The pixel
 * buffer, the context and several flags are static, so a second instance shares them and replaces
 * them.
 */
public class JNIMethodCall 
{
	/**
	 * Static, so each constructor call overwrites it. Every resource lookup and every SDK
	 * singleton access below goes through this context.
	 */
	private static Context mContext = null;
	private BrivatoCadJniLoopWrap mJniLoop = null;
        /**
         * Row-major ARGB pixels, where pixel (x, y) is at index y*width + x and the length is
         * width*height. CreateDeviceContext must allocate it before drawing starts; of the
         * readers, only EndPaint checks it for null.
         */
        public static int[] drawbuffer = null; 
    public int width;
    public int height;
    /**
     * Set by newImageInfo and cleared by releaseImageInfo. DrawImage returns at once while it is
     * null.
     */
    public ImageInfo myimageInfo=null;
    /**
     * Created by newClipImageInfo and filled point by point through setPolygonPnt. DrawClipImage2
     * draws from it.
     */
    public ImageClipParam myClipParaminfo=null;
    /**
     * One-shot gate for showEditView. A text dialog opens only while this is true, and opening one
     * resets it, so it must be set again before each request.
     */
    public boolean tk = false;

    public static boolean bRedraw;
    /**
     * Set by InitView and cleared only after RunModelLoop's call to RunUILoop returns.
     */
    public static boolean isBackPerform;
    public static int x1;
    public static int x2;
    public static int y1;
    public static int y2;
	
	/**
	 * Progress polling timer. showProgressBar creates it, and hideProgressBar cancels it and sets
	 * it to null.
	 */
	private Timer progressTimer;
	/**
	 * Timers started by setTimmer, keyed by the id their ticks pass to OnTimer. An elapse of 0
	 * removes and cancels the timer stored under that key.
	 */
	private Map<Integer, Timer> mtimerMap = new HashMap<Integer, Timer>();

    
    /**
     * Upper bound for setKWValue indices. setKWCount resets it together with the keyword map.
     */
    private int mapCmdKeyCount = 0;
    private int layoutCount = 0;
    private int layerCount = 0;
    
    /**
     * Maps keyword text to its command value. setKWValue fills it and showDynBar hands the whole
     * map to the activity; a repeated text keeps only its last value.
     */
    private Map<String, Integer> mapCmdKey = new HashMap<String, Integer>();
    /**
     * Filled together with listLayoutKey by setSelectLayoutValue, keyed by the layout index.
     */
    private Map<Integer, String> mapLayoutKey = new HashMap<Integer, String>();
    /**
     * Rows for the layout list's SimpleAdapter. Each row maps "cmdKey" to the layout index and
     * "cmdValue" to the name, and the name is bound to the row's text view.
     */
    private List<Map<String, Object>> listLayoutKey = new ArrayList<Map<String, Object>>();
    
    /**
     * Passed by reference to LayerListView, so toggles made through the adapter change these same
     * model objects.
     */
    private List<LayerModel> m_ListLayerData = new ArrayList<LayerModel>();
    
    /**
     * Maps prompt text, exactly as the engine spells it, to a localized string resource. initMap
     * fills it once and getButtonText reads it.
     */
    private Map<String, String> mapTipsMessage = new HashMap<String, String>();

    /**
     * Position of the checked row in the layout list. It starts as the itemFlag given to
     * showSelectLayoutBar and is updated on each click.
     */
    private int tempItemflag = 0;
    private boolean boolCancel = false;

    /**
     * Bold sans typeface. GetTextWidth creates it lazily, and DrawMCText creates it again on every
     * call.
     */
    private Typeface font;
    public static final String MC_VIEWCMD_FRONT_VIEW       = "$$FRONTVIEW$$";         // 前
    public static final String MC_VIEWCMD_BACK_VIEW        = "$$BACKVIEW$$";          // 后
    public static final String MC_VIEWCMD_LEFT_VIEW        = "$$LEFTVIEW$$";          // 左
    public static final String MC_VIEWCMD_RIGHT_VIEW       = "$$RIGHTVIEW$$";         // 右
    public static final String MC_VIEWCMD_UP_VIEW          = "$$UPVIEW$$";            // 上
    public static final String MC_VIEWCMD_DOWN_VIEW        = "$$DOWNVIEW$$";          // 下
    public static final String MC_VIEWCMD_ES_VIEW          = "$$ESVIEW$$";            // 东南
    public static final String MC_VIEWCMD_EN_VIEW          = "$$ENVIEW$$";            // 东北
    public static final String MC_VIEWCMD_WN_VIEW          = "$$WNVIEW$$";            // 西北
    public static final String MC_VIEWCMD_WS_VIEW          = "$$WSVIEW$$";            // 西南
    public static final String MC_RENDER_2DOptimized = "$$2DOPTIMIZED$$" ;                // 2DOptimized 线框
    public static final String MC_RENDER_3dWireframe = "$$3DWIREFRAME$$" ;                // 3DWireframe 线框
    public static final String MC_RENDER_HIDE        = "$$HIDE$$" ;                       // 消隐
    public static final String MC_RENDER_GouraudShaded = "$$GOURAUDSHADED$$" ;            // 着色
    public static final String MC_RENDER_GouraudShadedWithWireframe = "$$GOURAUDSHADEDWITHWIREFRAME$$" ; // 带边框着色

    private int textColor;

	private View layoutProgressBar= null;
	private BrivatoRoundProgressView mRoundProgressBar = null;
	private ImageView mainPromptProgressLeft = null;
	private ImageView mainPromptProgressRight = null;
	private Button progressBarClose = null;
	private Dialog dialog = null;
	/**
	 * Drawable ids for the digits 0 to 9, so mImages[d] shows digit d in the progress counter.
	 */
	private int[] mImages;
	/**
	 * Document handle stored by InitView. The progress poll and both cancel listeners pass it to
	 * native code.
	 */
	public long mHandle;
	/**
	 * Latest parse of the progress XML. Each timer tick replaces it, and it is cleared when the
	 * progress dialog is dismissed.
	 */
	private List<Envelope> envelopes = null;

	public JNIMethodCall(Context context,BrivatoCadJniLoopWrap jniLoop, int[] intdrawbuffer) 
	{
		// The context is stored first because native initialization receives it with the pixel
		// buffer, and initMap and the digit ids below need it for resource lookups.
		mContext = context;
		mJniLoop = jniLoop;
		InitAndoidApplication(mContext, intdrawbuffer);

		// The native check must return the ordinal of OCS_OK. Any other value ends the whole
		// process with exit code -1 before the object can be used.
		int fake=OCS_RESTULT.OCS_OK.ordinal();
		if(InitS1_c()!=fake)
		{
			System.exit(-1);
		}
        initMap();
        mImages = new int[] { 
        		BrivatoMResource.getIdByName(mContext, "R.drawable.cadviewscreen_count_0"),
        		BrivatoMResource.getIdByName(mContext, "R.drawable.cadviewscreen_count_1"),
        		BrivatoMResource.getIdByName(mContext, "R.drawable.cadviewscreen_count_2"),
                BrivatoMResource.getIdByName(mContext, "R.drawable.cadviewscreen_count_3"),
                BrivatoMResource.getIdByName(mContext, "R.drawable.cadviewscreen_count_4"),
                BrivatoMResource.getIdByName(mContext, "R.drawable.cadviewscreen_count_5"),
                BrivatoMResource.getIdByName(mContext, "R.drawable.cadviewscreen_count_6"),
                BrivatoMResource.getIdByName(mContext, "R.drawable.cadviewscreen_count_7"),
                BrivatoMResource.getIdByName(mContext, "R.drawable.cadviewscreen_count_8"),
                BrivatoMResource.getIdByName(mContext, "R.drawable.cadviewscreen_count_9") 
                };
	}
	
	/**
	 * A later put replaces an earlier one under the same key. The next-point text is put four
	 * times, so it ends with tipmessage_22. The first-point text ends with tipmessage_21, and the
	 * text-content prompt ends with tipmessage_37.
	 */
	public void initMap()
    {
        mapTipsMessage.put("对象自交!", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_1")));
        mapTipsMessage.put("直线", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_2")));
        mapTipsMessage.put("弧", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_3")));
        mapTipsMessage.put("测长度", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_4")));
        mapTipsMessage.put("测面积", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_5")));
        mapTipsMessage.put("单击以指定闭合多段线的起点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_6")));
        mapTipsMessage.put("单击或拖动以指定下一点 (绘制线)", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_7")));
        mapTipsMessage.put("单击或拖动以指定下一点 (绘制弧)", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_8")));
        mapTipsMessage.put("单击或拖动以指定第一点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_9")));
        mapTipsMessage.put("单击或拖动以指定下一点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_10")));
        mapTipsMessage.put("按下手指以指定云线的起点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_11")));
        mapTipsMessage.put("拖动以获取云线的各个顶点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_12")));
        mapTipsMessage.put("开始绘制多段线，单击或者拖动以指定多段线的起点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_13")));
        mapTipsMessage.put("单击或拖动以指定下一点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_14")));
        mapTipsMessage.put("单击或拖动指定矩形的第一个角点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_15")));
        mapTipsMessage.put("单击或拖动以指定与起始顶点相对的顶点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_16")));
        mapTipsMessage.put("单击以指定第一点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_17")));
        mapTipsMessage.put("单击或拖动以指定下一点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_18")));
        mapTipsMessage.put("单击以指定文字的左下角点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_19")));
        mapTipsMessage.put("输入文字的内容", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_20")));
        mapTipsMessage.put("单击以指定第一点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_21")));
        mapTipsMessage.put("单击或拖动以指定下一点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_22")));
        mapTipsMessage.put("单击以指定中心点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_23")));
        mapTipsMessage.put("单击或拖动以指定起始点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_24")));
        mapTipsMessage.put("单击或拖动以指定终止点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_25")));
        mapTipsMessage.put("单击或拖动以指定半径", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_26")));
        mapTipsMessage.put("拖动以绘制手绘线", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_27")));
        mapTipsMessage.put("拖动以绘制选择区域", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_28")));
        mapTipsMessage.put("单击以选择指引线起点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_29")));
        mapTipsMessage.put("单击或拖动以选择指引线终点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_30")));
        mapTipsMessage.put("单击以指定基点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_31")));
        mapTipsMessage.put("单击或拖动以指定第二点", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_32")));
        mapTipsMessage.put("单击或拖动以指定旋转角度", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_33")));
        mapTipsMessage.put("单击或拖动以指定比例因子", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_34")));
        mapTipsMessage.put("结束", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_35")));
        mapTipsMessage.put("闭合", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_36")));
        mapTipsMessage.put("输入文字的内容", mContext.getString(BrivatoMResource.getIdByName(mContext, "R.string.tipmessage_37")));
    }
	/**
	 * Does no work and returns true for any canvas. All output happens in EndPaint.
	 */
	public boolean BeginPaint(Object canvas)
	{
		return true;
	}
	
	/**
	 * Blits drawbuffer row by row with stride width and hasAlpha false, so the pixels' alpha bytes
	 * are ignored. The argument must be an android.graphics.Canvas, or the cast throws.
	 */
	public boolean EndPaint(Object canvas)
	{
		if(drawbuffer!=null){
			((Canvas)canvas).drawBitmap(drawbuffer, 0, width, 0, 0, width, height, false, null);
		}
		return true;
	}
	public native boolean Draw2Device(Object canvas);
	/**
	 * 加载OCF文件
	 * @param docHandle
	 * @param fileName
	 * @param fileNameLength
	 * @param option
	 */
	public native int LoadOcfFile(long docHandle, String fileName,int fileNameLength,int option);
	
	/**
	 * fire 通知JNI视图大小发生改变
	 * @param width
	 * @param height
	 * @param dpi
	 */
	public native void FireViewSizeChanged(int width,int height,int dpi);
	
	
	public native int IsDrawImmediately();

	/**
	 * A new main-looper Handler is built on each call so that invalidate runs on the UI thread. If
	 * the activity or its CAD view is gone, the message is dropped without effect.
	 */
	public void NotifyViewNeedRedraw() {
		Handler mHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				if(BrivatoCadFilesActivity.instance!=null && BrivatoCadFilesActivity.instance.m_MyCADView!=null)
				{
					BrivatoCadFilesActivity.instance.m_MyCADView.invalidate();
				}
			}
		};
		mHandler.sendMessage(Message.obtain());
	}
	

	/**
	 * JNI获取当前工程路径
	 * @return 工程路径字符串
	 */
	public String GetExecutePath()
	{
		return BrivatoSDK.getInstance(mContext).getAppSystemPath();
	}

    /**
     * GetExecutePath, GetSysPath, GetWorkPath and GetTempPath all return the same system path from
     * the SDK singleton. Only GetFontPath returns a different folder.
     */
    public String GetSysPath()
    {
    	return BrivatoSDK.getInstance(mContext).getAppSystemPath();
    }
    
    public String GetFontPath()
    {
    	return BrivatoSDK.getInstance(mContext).getAppFontsPath();
    }
    
    public String GetWorkPath()
    {
    	return BrivatoSDK.getInstance(mContext).getAppSystemPath();
    }
    
    public String GetTempPath()
    {
    	return BrivatoSDK.getInstance(mContext).getAppSystemPath();
    }
	
    //测量JNI传入文字的宽度
    public float GetTextWidth(String s,float size){
    	// Measures the tight bounding box of the whole string in the bold sans face at the given
    	// size. The result is a whole number of pixels and can differ from the advance width; an
    	// empty string measures 0.
    	Paint paint = new Paint();    	
    	paint.setTextSize(size);
        if (font == null)
        {
            font = Typeface.create("sans",Typeface.BOLD);
        }
        paint.setTypeface(font);
    	Rect r_lib = new Rect();
	  
    	paint.getTextBounds(s, 0, s.length(), r_lib);
	 
	    return r_lib.width();
    }

	/**
	 * Returns 0 for any title and type without showing anything.
	 */
	public int AlertDialog(String title, int type) {
		return 0;
	}
	
	/**
	 * 绘制文字
	 * @param x
	 * @param y
	 * @param str
	 * @param angle
	 * @param textSize
	 * @param styleId
	 * @param color 为1时使用灰色，否则使用当前颜色
	 */
	public void DrawMCText(float x, float y, String str, double angle, double textSize, int styleId, int color)
    {
    	Paint paint = new Paint();
        // The size is truncated to an int before use, so 12.9 becomes 12.
        paint.setTextSize((int) textSize);
        if(1 == color) {
        	paint.setColor( 0xFF7F7F7F );
        }
        else {
        	// The native current colour arrives as a long and is narrowed to int, which keeps its
        	// low 32 bits as the ARGB value.
        	int curColor = (int)BrivatoSDK.getInstance(mContext).getJNIMethodCall().getCurrentColor();
        	paint.setColor( curColor );
        }
        paint.setAntiAlias(true);

        String fontFamily = "sans";
        font = Typeface.create(fontFamily,Typeface.BOLD);
        paint.setTypeface(font);

        // The shared buffer makes a round trip: it is copied into a temporary bitmap, the text is
        // drawn, and getPixels copies the result back into drawbuffer.
        Bitmap tempbmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempbmp);
        canvas.drawBitmap(drawbuffer, 0, width, 0, 0, width, height, false, null);
        canvas.save();
	   // The angle is in radians and rotates the canvas about the text origin. For example, angle
	   // π/2 becomes 180*(π/2)/π = 90 degrees about (x, y).
	   canvas.rotate((float)(180*angle/Math.PI),x,y);
        canvas.drawText(str, x, y, paint);
        canvas.restore();
        
        tempbmp.getPixels(JNIMethodCall.drawbuffer, 0, width, 0, 0, width, height);
    }

    /**
     * JNI绘制普通图片
     */
    public void DrawImage()
    {   
    	// Requires newImageInfo to have run first; without image info the call draws nothing.
    	if(myimageInfo==null)
    	{
            return;
    	}
    
      	Bitmap bitmaptmp=null;
      	//各格式均按同一方式解码
    	if(myimageInfo.m_imageFormat==OCS_IMAGETYPE.eBmp.toInt())
    	{
    	}
    	else if(myimageInfo.m_imageFormat==OCS_IMAGETYPE.eJPg.toInt())
    	{
    	}
    	
    	// The matrix maps the unit square to the image's placement. Column 0 is the U vector,
    	// column 1 the V vector and column 2 the origin, so unit point (s, t) lands at orig + s*U
    	// + t*V.
    	Matrix m = new Matrix();
    	//利用矩阵表示图片偏移量
        m.setValues( new float[] {
        		myimageInfo.m_imageU.x, myimageInfo.m_imageV.x, myimageInfo.m_imageOrig.x,	
        		myimageInfo.m_imageU.y, myimageInfo.m_imageV.y, myimageInfo.m_imageOrig.y, 
        		0.0f, 0.0f, 1.0f } );
        
        
        String Info =  "drawimage bmp size=" + myimageInfo.m_dataSize;
        debugTool.i("JNIMethodCall DrawImage():", Info);

        // Every format is decoded the same way, since the empty format branches above do nothing.
        // If the data does not decode, nothing is drawn.
        bitmaptmp = BitmapFactory.decodeByteArray(myimageInfo.imgDrawBufer, 0, myimageInfo.m_dataSize);
        if (bitmaptmp == null)
        {
            return;
        }
       
        Bitmap tempbmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempbmp);
        canvas.drawBitmap(drawbuffer, 0, width, 0, 0, width, height, false, null);
        
        Matrix flip = new   Matrix();
        //在单位区域内垂直翻转
        flip.setScale(1f, -1f, 0f, 0.5f);
        // preConcat applies the flip before m. The bitmap's top-left corner goes to unit point
        // (0,0), flips to (0,1) and lands at orig + V, while its bottom-left corner lands at orig.
        m.preConcat(flip);
        
        canvas.setMatrix(m);
        // The whole decoded bitmap is squeezed into a 1 by 1 destination, and the canvas matrix
        // then stretches it to the U and V extents.
        Rect rt = new Rect(0, 0, 1, 1);
        Rect tt = new Rect(0, 0, bitmaptmp.getWidth(), bitmaptmp.getHeight());
        canvas.drawBitmap(bitmaptmp, tt, rt,null);
        tempbmp.getPixels(JNIMethodCall.drawbuffer, 0, width, 0, 0, width, height);
    }
    
    /**
     * Draws from myClipParaminfo, so newClipImageInfo and its setPolygonPnt calls must come first.
     */
    public void DrawClipImage2()
    {
    	DrawClipImage(myClipParaminfo);
    }

    public void DrawClipImage(ImageClipParam param)
    {   
    	// All polygons are gathered into one clip path, and each is closed back to its first
    	// point. The source bitmap is drawn with its top-left corner at the destination point, and
    	// only pixels inside the combined path under the default fill rule reach drawbuffer.
    	Matrix m = new Matrix();
    	
    	// The source array must hold at least srcWidth × srcHeight ARGB values, or createBitmap
    	// throws.
    	Bitmap bitmaptmp = Bitmap.createBitmap(param.m_imgDrawBufer,  param.m_srctWidth,   param.m_srcHeight,Bitmap.Config.ARGB_8888); 	

        Bitmap tempbmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tempbmp);
        canvas.drawBitmap(drawbuffer, 0, width, 0, 0, width, height, false, null);
        
        Path allPath = new Path();
        for ( int j = 0; j < param.m_PolygonCount; j++ )
        {
            // Polygons with fewer than two points are skipped. If none remain, the clip path is
            // empty and nothing is drawn.
            if ( param.m_PolyonPointCount[j] >= 2 )
            {
            	Path path=new Path();
            	path.moveTo((float)param.getPolygonPnt(j,0).x, (float)param.getPolygonPnt(j,0).y);
            	for ( int k = 1; k < param.m_PolyonPointCount[j]; k++ )
                {
            		path.lineTo(param.getPolygonPnt(j,k).x, param.getPolygonPnt(j,k).y);
                }
            	path.close();
            	allPath.addPath(path);
            }
        }
        canvas.clipPath(allPath);
        canvas.drawBitmap(bitmaptmp,  param.m_imageDestPnt.x, param.m_imageDestPnt.y,null);
        String info="1111";
        debugTool.i("JNIMethodCall DrawClipImage(ImageClipParam param)", info);

        // Copying the pixels back is what makes the clipped draw visible, because EndPaint reads
        // only drawbuffer.
        tempbmp.getPixels(JNIMethodCall.drawbuffer, 0, width, 0, 0, width, height);
    }
    
    /**
     * 
     * @param vp_width
     * @param vp_height
     * @param view_type
     * @return
     */
    public boolean CreateDeviceContext(int vp_width,int vp_height,int view_type)
	{
		width=vp_width;
		height=vp_height;
		try{
			// The buffer is reallocated only when the pixel count changes. A 100×200 view followed
			// by a 200×100 view keeps the same array and its old contents.
			if(drawbuffer==null || drawbuffer.length!=(width*height))
			{
				drawbuffer = new int[width*height];
				debugTool.i("JNIMethodCall CreateDeviceContext drawbuffer",""+drawbuffer);
			}
			return true;
		}
		catch(Exception e){
			return false;
		}		
	}
    
    /**
     * Starts a new keyword set. The count bounds later setKWValue indices, the old entries are
     * dropped, and the count is returned to the caller.
     */
    public int setKWCount(int count)
    {
        mapCmdKeyCount = count;
        mapCmdKey.clear();
        return mapCmdKeyCount;
    }
    
    /**
     * Index is accepted only when it is below the count from setKWCount. With count 3, Index 2
     * returns 0 and Index 3 returns -1. The index only gates the call; the entry is keyed by
     * kString.
     */
    public int setKWValue(int Index, int kValue, String kString)
    {
        if(mapCmdKeyCount >= Index + 1)
        {
            mapCmdKey.put(kString, kValue);
            return 0;
        }
        return -1;
    }
    
    /**
     * Hands the whole keyword map to the activity on the main thread, with arg1 carrying the show
     * flag as 1 or 0.
     */
    public int showDynBar(boolean bShow)
    {
        Handler mHandler = new Handler(Looper.getMainLooper()) {
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg)
            {
                if (BrivatoCadFilesActivity.instance != null)
                    BrivatoCadFilesActivity.instance.setCommandButton(msg.arg1 != 0, mapCmdKey);
            }
        };
        Message msg = new Message();
        msg.arg1 = (bShow?1:0);
        mHandler.sendMessage(msg);
        return 0;
    }
    
    /**
     * Returns null for any text that initMap did not register.
     */
    public String getButtonText(String kString)
    {
        return mapTipsMessage.get(kString);
    }
    
    /**
     * Posts the text as the message object so the activity updates its prompt line on the UI
     * thread.
     */
    public int writePrompt(String buffer)
    {
        Handler mHandler = new Handler(Looper.getMainLooper())
        {
            public void handleMessage(Message msg)
            {
                String content = (String) msg.obj;
                BrivatoCadFilesActivity.instance.setTipsMessageValue(content);
            }
        };
        Message message = new Message();
        message.obj = buffer;
        mHandler.sendMessage(message);
        return 0;
    }
    
    /**
     * Calls the activity directly on the calling thread, without the main-looper hop that
     * writePrompt uses.
     */
    public int clearPrompt()
    {
        BrivatoCadFilesActivity.instance.setTipsMessageValue("");
        return 0;
    }
    
    
    /**
     * Copies in 1 KB chunks until read returns -1. An existing destination is truncated by
     * FileOutputStream. A missing source makes the constructor throw, which is reported as false.
     */
    public boolean copyfile(String src, String dsec)
    {
        File file1 = new File(src);
        File file2 = new File(dsec);

        if (file1.isDirectory() || file2.isDirectory())
        {
            return false;
        }
        
        try
        {
            InputStream inStream = new FileInputStream(file1);
            FileOutputStream fs = new FileOutputStream(file2);
            byte[] buffer = new byte[1024];
            int length ;
            while ((length = inStream.read(buffer)) != -1) 
            {
                fs.write(buffer, 0, length);
            }
            fs.flush();
            fs.close();
            inStream.close();                
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        // False is returned when the copy fails inside the try or an argument is a directory.
        return true;
    }
    
    /**
     * Uses the same chunked copy as copyfile, then deletes the source once the copy is written and
     * closed.
     */
    public boolean movefile(String src, String dsec)
    {
        File file1 = new File(src);
        File file2 = new File(dsec);

        if (file1.isDirectory() || file2.isDirectory())
        {
            return false;
        }
        
        try
        {
            InputStream inStream = new FileInputStream(file1);
            FileOutputStream fs = new FileOutputStream(file2);
            byte[] buffer = new byte[1024];
            int length ;
            while ((length = inStream.read(buffer)) != -1) 
            {
                fs.write(buffer, 0, length);
            }
            // The source is deleted only after the output is flushed and closed.
            fs.flush();
            fs.close();
            inStream.close();
            file1.delete();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean access(String fileName, int access)
    {
        // Only the low byte of the mode is tested: 4 asks whether the file exists, and 6 asks
        // whether it exists and is writable. For example, 0x104 masks to 4. Any other value
        // returns false, even for an existing file.
        int value = access & 0x000000FF;
        if ( value == 4 )
        {
            File tempf = new File( fileName );
            if( tempf.exists() )
            {
                return true;
            }
        }
        else if ( value == 6 )
        {
            File tempf = new File( fileName );
            if( tempf.exists() && tempf.canWrite() )
            {
                return true;
            }
        } 
        return false;
    }

	public void setEntColor(int color)
	{
		textColor = color;
	}

	/**
	 * Starts a new layout list. The count bounds later setSelectLayoutValue indices, and both the
	 * map and the adapter rows are emptied.
	 */
	public void setSelectLayoutCnt(int cnt)
	{
		layoutCount = cnt;
		mapLayoutKey.clear();
		listLayoutKey.clear();
	}

	/**
	 * The index must be below the count. Rows are appended in call order, and each row stores its
	 * index so a click reports that index whatever the order of calls.
	 */
	public int setSelectLayoutValue(int index, String sValue)
	{
		if(layoutCount >= index + 1)
		{
			mapLayoutKey.put(index, sValue);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("cmdKey", index);
			map.put("cmdValue", sValue);
			listLayoutKey.add(map);
			return 0;
		}
		return -1;
	}

	/**
	 * Hops to the main thread because selectLayoutBar builds and binds views.
	 */
	public void showSelectLayoutBar(int itemFlag)
	{
		Handler mHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				selectLayoutBar(msg.arg1);
			}
		};
		Message message = new Message();
		message.arg1 = itemFlag;
		mHandler.sendMessage(message);
	}

	private void selectLayoutBar(int itemFlag)
	{
		tempItemflag = itemFlag;
		//获取布局listview并设置
		ListView listView = BrivatoCadFilesActivity.getCmdLayoutListView();
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		DisplayMetrics dm = BrivatoCadFilesActivity.instance.getResources().getDisplayMetrics();
		// The integer division happens first, so Math.round has no fraction to round. A
		// 1920-pixel-tall screen gives 1920/4 = 480.
		params.height = Math.round(dm.heightPixels / 4);
		listView.setLayoutParams(params);

		// The adapter reads listLayoutKey directly, so the rows must be filled through
		// setSelectLayoutValue before this runs.
		listView.setAdapter(new SimpleAdapter(mContext, listLayoutKey,
				BrivatoMResource.getIdByName(mContext, "R.layout.cadmain_layout_items"), new String[]{"cmdValue"},
				new int[]{BrivatoMResource.getIdByName(mContext, "R.id.text1")}));
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setSelected(true);
		// Marks the row at itemFlag as checked in single-choice mode.
		listView.setItemChecked(tempItemflag, true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Map<String, Object> map = listLayoutKey.get(position);
				tempItemflag = position;
				String sKey = map.get("cmdKey").toString();
				String sValue = map.get("cmdValue").toString();
				// The layout index comes from the stored cmdKey, not from the click position, so
				// it is exactly what setSelectLayoutValue received.
				int index = Integer.valueOf(sKey);
				// Only a layout named exactly Model enables the 3D controls and fits the view. Any
				// other name disables them before the layout switches.
				if("Model".equals(sValue))
				{
					BrivatoCadFilesActivity.setControl3d(true);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().FullView();
				}
				else
				{
					BrivatoCadFilesActivity.setControl3d(false);
				}
				BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnLayout(index);
				BrivatoCadFilesActivity.instance.clickCanvas(view);
			}
		});
	}
    
    public native boolean OnTouchMessage(int keyCode,int x,int y,int flag);
    public native void SetEditable(boolean bEditable);
    public native void exeLisp(String command);
	/**
	 * 传入Button的Key值
	 * @param key
	 */
	public native boolean OnClickCommand(int key);
	
	/**
	 * Called by the text dialog with CMD_CANCEL when input is empty or the user taps cancel.
	 */
	public native boolean OnClickCommandKeyWord(int key);
	
	public native boolean OnExecuteCommand(String command);
	
	public native void LoopCanEnd();

	/**
	 * JNI获取当前指令名
	 */
	public static native String getCurCommandName();
	
	public static native boolean hasCommandExecutingNow();

	/**
	 * Fire triggers a function in native code.
	 */
	public native boolean OnTouch2Message(int flag, int x, int y, int pen, int ptnum);
	
	public native void InitAndoidApplication(Object context, int[] intdrawbuffer);

	/**
	 * The constructor calls this once and compares the result with the ordinal of OCS_OK.
	 */
	public native int InitS1_c();
	
	/**
	 * 保存文件
	 * @param path
	 * @param fileType
	 */
	public native int JavaSaveDocument(String path, int fileType);
	
	/**
	 * 测试
	 * @param count
	 * @param index
	 * @param flag
	 */
	public native int JavaTest(int count, int index, int flag);
	
	/**
	 * Called from the layout list click with the stored layout index.
	 */
	public native int OnLayout(int index);
	
	/**
	 * Receives the layer's open, locked and frozen states as 1 or 0, plus its colour.
	 */
	public native boolean onLayer(String layerName, int bOpen, int bLocked, int bFrozen, int color);
	
	public native void ZoomExtend();

    public native boolean onPanelInput(int x, String text);
	
    public void setInputPanelStatus(String str_key, int msg, String all) 
    {
    	Handler mHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				BrivatoCadFilesActivity.AccurateInputShow(msg.arg1, (String) msg.obj);
			}
		};
		// The activity's accurate-input panel receives msg as arg1 and all as obj, on the main
		// thread.
		Message message = new Message();
		message.arg1 = msg;
		message.obj = all;
		mHandler.sendMessage(message);
    	
	}

	/**
	 * 传递需要接受的键盘文字
	 * @param string
	 */
	public void NotifyReceiveText(String string) 
	{
		Handler mHandler = new Handler(Looper.getMainLooper())
		{
			public void handleMessage(Message msg)
			{
				showEditView(msg);
			}
		};
		// Bundle key "1" holds the initial text and key "2" the title. The title is null here, so
		// showEditView chooses a default title.
		Message message = new Message();
		Bundle b = new Bundle();
		 b.putString("1", string);
		 b.putString("2", null);
		 message.setData(b);
		mHandler.sendMessage(message);
	}

	public void NotifyReceiveMText(String string,String string2) 
	{
		
		Handler mHandler = new Handler(Looper.getMainLooper())
		{
			public void handleMessage(Message msg)
			{
				showEditView(msg);
			}
		};
		// A null text sends nothing, so no dialog appears. A null title is allowed and handled by
		// showEditView.
		if( string != null )
		{
			Message message = new Message();
			Bundle b = new Bundle();
			 b.putString("1", string);
			 b.putString("2", string2);
			 message.setData(b);
			mHandler.sendMessage(message);
		}			
	}
	/**
	 * NotifyMenuChange, the no-argument NotifyShowEditBar and NotifyClearInput do nothing.
	 */
	public void NotifyMenuChange() {
	}

	public void NotifyShowEditBar()
	{
	}
    
    public void NotifyClearInput() 
    {
	}
	
	/**
	 * 显示或隐藏编辑栏
	 * @param isShow
	 * @param textMode
	 */
	public void NotifyShowEditBar(boolean isShow,int textMode) 
	{
		Handler mHandler = new Handler(Looper.getMainLooper())
		{
			public void handleMessage(Message msg)
			{
				int nType = msg.arg1;
				boolean isShow = (msg.arg2 == 0 ? false : true);
				
				View editItem = BrivatoCadFilesActivity.getcmdTableEditItem();
			    // Showing always hides the toolbar, but the edit item becomes visible only when
			    // the open mode is not 1. Hiding only sets the edit item to GONE and leaves the
			    // toolbar and text editor as they are.
			    if(isShow)
			    {
			    	BrivatoCadFilesActivity.instance.hideToolbar();
			    	if( BrivatoCadFilesActivity.instance.boolCurrentOpenMode != 1 )
			    	{
			    		editItem.setVisibility(View.VISIBLE);
			    	}
			    	// Edit modes other than editNone and editText leave the text editor's
			    	// visibility unchanged.
			    	if( msg.arg1 == McEditType.editNone.toInt() )
			    	{
			    		//取消编辑模式
			    		BrivatoCadFilesActivity.instance.setTextEditShow(false);
			    	}
			    	else if( nType == McEditType.editText.toInt() )
			    	{
			    		//输入模式
			    		BrivatoCadFilesActivity.instance.setTextEditShow(true);
			    	}
			    }
			    else{
			    	editItem.setVisibility(View.GONE);
			    }
			}
		};
		// arg1 carries the edit mode and arg2 carries the show flag as 1 or 0.
		Message message = new Message();
		message.arg1 = textMode;
		message.arg2 = (isShow?1:0);
		mHandler.sendMessage(message);
	}

	
	/**
	 * 设置图层数量并清空图层列表
	 */
	public void setSelectLayerCnt(int cnt)
	{
		layerCount = cnt;
		m_ListLayerData.clear();
	}

	public int getLayerColor(int index)
	{
		int Color = 0;
		// Colours repeat every ten indices. For example, 13 gives 3 and DKGRAY. Index 0, any
		// multiple of ten and negative indices fall to the default purple rgb(125, 0, 200); -1 %
		// 10 is -1 in Java, for instance.
		int colorIndex = index % 10; //0--9
		switch(colorIndex)
		{
	    case 1:
	        Color = android.graphics.Color.BLUE;
	        break;
	    case 2:
	    	Color = android.graphics.Color.CYAN; 
	        break;
	    case 3:
	    	Color = android.graphics.Color.DKGRAY;  
	        break;
	    case 4:
	    	Color = android.graphics.Color.GRAY 	;  
	        break;
	    case 5:
	    	Color = android.graphics.Color.GREEN   ;  
	        break;
	    case 6:
	    	Color = android.graphics.Color.LTGRAY ;  
	        break;
	    case 7:
	    	Color = android.graphics.Color.MAGENTA    ;  
	        break;
	    case 8:
	    	Color = android.graphics.Color.RED ;  
	        break;
	    case 9:
	    	Color = android.graphics.Color.YELLOW    ;  
	        break;
	    default:
	    	Color = android.graphics.Color.rgb(125, 0, 200) ;  
	        break;
		}   	
		return Color;
	}
	
	public int setLayerValue(String sValue,boolean bOn,boolean bLocked,boolean bFrozen,int entityColor,int pos) 
	{
		// pos must be below the count from setSelectLayerCnt, but it only gates the call. Models
		// are appended, so the list order is the order of the calls.
		if(layerCount>pos)
		{
			LayerModel model = new LayerModel();
			model.setsName(sValue);
			model.setbOpen(bOn);
			model.setbLock(bLocked);
			model.setbFrozen(bFrozen);
			model.setColor(entityColor);

			m_ListLayerData.add(model);

			return 0;
		}
        return -1;
	}
	
	/**
	 * Hops to the main thread because showLaOperUi builds and binds views.
	 */
	public void NotifyShowLaOperUi() 
	{
		
		Handler mHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				showLaOperUi();
			}

		};

		Message message = new Message();
		mHandler.sendMessage(message);
	}
	private void showLaOperUi() 
	{
		//获取listview并设置
		ListView listView = BrivatoCadFilesActivity.getCmdLayerListView();
		ViewGroup.LayoutParams params = listView.getLayoutParams(); 
		DisplayMetrics dm = BrivatoCadFilesActivity.instance.getResources().getDisplayMetrics();
		int Totalheight = dm.heightPixels;
		// The integer division happens before rounding, as in the layout list, so 1920/3 = 640
		// pixels.
		params.height = Math.round(Totalheight/3);  
		
		listView.setLayoutParams(params);
		
		// The adapter shares m_ListLayerData, so the click handler's toggles change the stored
		// models.
		listView.setAdapter(new LayerListView(mContext,m_ListLayerData));
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
		              int position, long id)
			{
				// The adapter is found through the clicked row's parent list view, not through the
				// captured listView.
				ListView listViewTag = (ListView) view.getParent();
				LayerListView adapter = (LayerListView) listViewTag.getAdapter();
				if( position < adapter.m_List.size() )
				{
					LayerModel model = adapter.m_List.get(position);
					// A click toggles only the open state. Lock, frozen and colour are sent back
					// unchanged, with the flags as 1 or 0.
					if(model.isbOpen())
					{
						model.setbOpen(false);
					}
					else
					{
						model.setbOpen(true);
					}
					
					
					adapter.notifyDataSetChanged();
					String sName = model.getsName();
					boolean bOn	 = (model.isbOpen()?true:false);
					boolean bLocked = (model.isbLock()?true:false);
					boolean bFrozen	 = (model.isbFrozen()?true:false);
					int entityColor = model.getColor();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().onLayer(sName,bOn?1:0,bLocked?1:0,bFrozen?1:0,entityColor);
									
				}
			}
		});
	}

	/**
	 * Adapter for the layer rows. It keeps the list it is given, or an empty list for null, and
	 * getItem returns the position rather than the model.
	 */
	public class LayerListView extends BaseAdapter
	{
		public  Context  context;
		public List<LayerModel> m_List = new ArrayList<LayerModel>();
        
		
		public LayerListView(Context context, List<LayerModel> list)
		{
			this.context = context;
			if(list!=null)
			{
				this.m_List = list;
			}
			else
			{
				this.m_List = new ArrayList<LayerModel>();
			}
		}

		@Override
		public int getCount() 
		{		
			return this.m_List.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return position;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder = null;
			View view = null;
		
			// A row is inflated, and its four child views are cached in a ViewHolder tag, only
			// when no recycled view is offered. Recycled rows reuse the cached holder.
			if (convertView == null) 
			{
				holder = new ViewHolder();
				
				view = View.inflate(context, BrivatoMResource.getIdByName(mContext,"R.layout.cadmain_layer_items"), null);
				holder.layerColor = (ImageButton) view.findViewById(BrivatoMResource.getIdByName(mContext,"R.id.layerColor"));
				holder.layerOn	  = (ImageButton) view.findViewById(BrivatoMResource.getIdByName(mContext,"R.id.layerOn"));
				holder.layerLock = (ImageButton) view.findViewById(BrivatoMResource.getIdByName(mContext,"R.id.layerLock"));
				holder.layerName = (TextView)view.findViewById(BrivatoMResource.getIdByName(mContext,"R.id.layerName"));
				
				view.setTag(holder);
			} 
			else 
			{
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}
			
			
			TextView titleName = null;
			LayerModel model = m_List.get(position);
			int entityColor = model.getColor();
			// White and black layer colours are not shown as stored. With background colour 0 both
			// display as white, otherwise both display as black, so the two share one swatch.
			if(entityColor == Color.WHITE|| entityColor == Color.BLACK)
        	{
        		if( BrivatoSDK.getInstance(mContext).getBackgroundColor() == 0)
        		{
        			entityColor = Color.WHITE;
        		}
        		else
        		{
        			entityColor = Color.BLACK;
        		}
        	}
			
			holder.layerColor.setBackgroundColor(entityColor);
			
			// Open layers show a white name and the on icon; closed layers show a grey name and
			// the off icon.
			if(model.isbOpen())
			{
				titleName = holder.layerName;
				titleName.setTextColor(Color.WHITE);
				holder.layerOn.setImageResource(BrivatoMResource.getIdByName(mContext,"R.drawable.layer_on"));
			}
			else
			{
				titleName = holder.layerName;
				titleName.setTextColor(Color.GRAY);
				holder.layerOn.setImageResource(BrivatoMResource.getIdByName(mContext,"R.drawable.layer_off"));
			}
			
			if(model.isbLock())
			{
				holder.layerLock.setImageResource(BrivatoMResource.getIdByName(mContext,"R.drawable.layer_lock"));
			}
			else
			{
				holder.layerLock.setImageResource(BrivatoMResource.getIdByName(mContext, "R.drawable.layer_unlock"));
			}	

			holder.layerName.setText(model.getsName());
			
			return view;
		}

		public class ViewHolder 
		{			
			ImageButton layerColor;			//颜色
			ImageButton layerOn;			//状态
			ImageButton layerLock;			//锁定
			TextView layerName;
		}
	}
	
	public native boolean onSetColor(int entityColor);
    
    public int popSetColorDialog(boolean isEnable,int selIndex)
    {    	
    	return 0;
    }
    
	/**
	 * Scans only the asset root and copies each asset ending in .object into the system path.
	 * Returns null when none matches or listing the assets throws.
	 */
	public File getresetFile()
	{
		File file = null;
		try 
		{
			String[] assets = mContext.getResources().getAssets().list("");
			for(int i = 0; i < assets.length; i++)
			{
				if(assets[i].endsWith(".object"))
				{
					// The last matching asset wins. It is copied into the system folder, as
					// createAppFolder copies the others, so that callers can open the file.
					String path = BrivatoSDK.getInstance(mContext).getAppSystemPath();
					GstarFileUtils.copyAssetsFile2Dir(mContext, assets[i], path);
					file = new File(path, assets[i]);
				}
			}
        
			if(file != null)
				return file;
		}
		catch (IOException e){}        
		return null;
	}
	
	/**
	 * Receives the edit dialog's trimmed text with its line breaks removed.
	 */
	public native boolean onText(String str);
	
	public native void SetMagSize(int magSize);	
	public native void SetMagPos(int magPos);	
	public native void SetSsCount(int SsCount);	

	public void GetThumbnail(String fileName, float PicTh_W, float PicTh_H) 
	{
		// Snapshot of the current drawbuffer. It needs the buffer from CreateDeviceContext, with
		// width and height matching its length.
		Bitmap bitmap = Bitmap.createBitmap(drawbuffer, width, height, Bitmap.Config.ARGB_8888);

		// 产生reSize后的Bitmap对象
		Matrix matrix = new Matrix();
		// Each axis is scaled separately, so the output takes the requested size whatever the
		// view's shape. A 1080×1920 view scaled to 200×200 uses factors of about 0.185 and 0.104.
		matrix.postScale(PicTh_W / bitmap.getWidth(), PicTh_H
				/ bitmap.getHeight());
		Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);

		try {
			FileOutputStream fos;
			fos = new FileOutputStream(fileName);

			// PNG is lossless, so the quality value of 100 has no effect. Any exception in this
			// block is swallowed without a report.
			if (resizeBmp.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
				fos.flush();
				fos.close();
			}
		} catch (Exception e) {

		}

	}

	/**
	 * Returns true only when ImageInfo reports that its buffer was allocated. The new object
	 * replaces myimageInfo once construction completes, even if that flag is false.
	 */
	public boolean newImageInfo(int dataSize, int imageFormat, int imageWidth, int imageHeight,
			float origX, float origY, float origZ, float uX, float uY, float uZ, float vX, float vY, float vZ)
	{
		GePnt3d orig = new GePnt3d(origX, origY, origZ);
		GeVector3d u = new GeVector3d(uX, uY, uZ);
		GeVector3d v = new GeVector3d(vX, vY, vZ);
		try
		{
			myimageInfo = new ImageInfo(dataSize, imageFormat, imageWidth, imageHeight, orig, u, v);
			if(myimageInfo.bAllocMemoOk)
			{
				return true;
			}
		}
		catch(Exception e){}
		return false;
	}

	/**
	 * Replaces any earlier clip parameters, and returns false only when building them throws.
	 */
	public boolean newClipImageInfo(int srcWidth, int srcHeight, int polygonCount, int destX, int destY, int param5, int param6)
	{
		try
		{
			GePnt2d destPnt = new GePnt2d(destX, destY);
			myClipParaminfo = new ImageClipParam(srcWidth, srcHeight, polygonCount, destPnt, param5, param6);
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}

	/**
	 * Throws NullPointerException unless newClipImageInfo has succeeded first.
	 */
	public void setPolygonPnt(int index, float x, float y)
	{
		myClipParaminfo.setPolygonPnt(index, x, y);
	}

	/**
	 * With the reference gone, later DrawImage calls draw nothing.
	 */
	public void releaseImageInfo()
	{
		myimageInfo = null;
	}

	public void releaseClipImageInfo()
	{
		myClipParaminfo = null;
	}

	public String getCPUSerial()
	{
		try
		{
			// Reads /proc/cpuinfo through cat and scans at most 99 lines for the first one
			// containing Serial. It returns the text after that line's first colon, trimmed, so
			// "Serial : abc123" gives "abc123".
			Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			InputStreamReader ir = new InputStreamReader(process.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			for(int i = 1; i < 100; i++)
			{
				String line = input.readLine();
				if(line == null)
				{
					break;
				}
				if(line.indexOf("Serial") > -1)
				{
					return line.substring(line.indexOf(":") + 1, line.length()).trim();
				}
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		return "0000000000000000";
	}
	
	public native void SetFileName(String sFileName);
	
	public native String GetFileName();
	
	public native long GetBackColor();
	
	public native int isAppExist();
	
	public native boolean isNewDoc();
	
	public static void DataAnalysis(String sCurLabel,int eCurDataType,int iDataCnt)
	{
	}

    public static int showHTMLDialg(boolean bShow, String sHtml)
    {
    	return 0;
    }
    
    /**
     * 辅助函数
     */
    public boolean makepath(String withfilename, String filesep, String path_type, String pfname)
    {
        return true;
    }
    
	public void InitView(int cmdWillRun, long docHandle)
    {
		debugTool.i("Stone", "InitView");
    	// The handle is stored before the listeners are attached, because both cancel paths read
    	// mHandle when they fire.
    	mHandle = docHandle;
    	
    	// Needs the activity's progress views and dialog to exist. The dialog is fetched from the
    	// activity on each call because hideProgressBar sets this field to null.
    	layoutProgressBar = BrivatoCadFilesActivity.instance.layoutProgressBar;
    	dialog = BrivatoCadFilesActivity.instance.progressDialog;
    	dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// The back key cancels the load through OnMeterCancel and consumes the event.
				// Other keys get the dialog's default handling.
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					OnMeterCancel(mHandle);
					return true;
				default:
					return false;
				}
			}
    	});
    	mRoundProgressBar = BrivatoCadFilesActivity.instance.mRoundProgressBar;
    	mainPromptProgressLeft = BrivatoCadFilesActivity.instance.mainPromptProgressLeft;
    	mainPromptProgressRight = BrivatoCadFilesActivity.instance.mainPromptProgressRight;
    	progressBarClose = BrivatoCadFilesActivity.instance.progressBarClose;
    	progressBarClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnMeterCancel(mHandle);
			}
    	});
    	isBackPerform = true;
    	
    	Handler mHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				switch (msg.what) 
				{
	    		case 1:
	    			progressBarClose.setVisibility(View.GONE);
	    			break;
	    		case 2:
	    			progressBarClose.setVisibility(View.GONE);
	    			break;
	    		default:
	    			;
	    		}
			}
		};
		// Both message codes hide the close button, so cmdWillRun only changes which code is sent.
		if(cmdWillRun==0)
		{
			mHandler.sendEmptyMessage(1);
		}
		else
		{
			mHandler.sendEmptyMessage(2);
		}
    }

	
	public void EndViewMessage(long docHandle)
    {
		debugTool.i("Stone", "EndViewMessage");
        
    }
    
	/**
	 * Shows progress, then enters the UI loop. isBackPerform is cleared only when RunUILoop
	 * returns; hideProgressBar requests that return through QuitUILoop.
	 */
	public void RunModelLoop(long docHandle)
    {
		debugTool.i("Stone", "RunModelLoop");
		
		showProgressBar();
        mJniLoop.RunUILoop();
        isBackPerform = false;
    }
	
	private void showProgressBar() {
		// Does nothing unless InitView found a progress layout.
		if (layoutProgressBar == null)
			return;
		
		try {
			new Handler(Looper.getMainLooper()) {
        		public void handleMessage(android.os.Message msg) {
        			if (dialog == null || dialog.isShowing())
        				;
        			else
        				dialog.show();
        		};
        	}.sendMessage(Message.obtain());
        	
        	// Daemon timer whose first tick comes after 200 ms, then every 200 ms. Each tick
        	// fetches the status XML, parses it and either updates the progress or hides it.
        	progressTimer = new Timer(true);
    		progressTimer.schedule(new TimerTask() {
    			@Override
    			public void run() {
    				try
    				{
    					String xmlData = getProgressStatus(mHandle);
    					envelopes = getEnvelopes(string2InputStream(xmlData));
    					showProgress(envelopes);
    				} 
    				catch (Exception e) 
    				{ 
    					e.printStackTrace();
    				}
    			}
    		}, 200, 200);
        } catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	private void hideProgressBar() {
		// Reached from the timer thread through showProgress. Cancelling the timer from inside its
		// own task stops further ticks. The dialog is dismissed later on the main thread, and the
		// quit request below is made without waiting for that.
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		new Handler(Looper.getMainLooper()) {
    		public void handleMessage(android.os.Message msg) {
    			if (dialog == null || !dialog.isShowing())
    				;
    			else {
    				dialog.dismiss();
    				// With dialog set to null, a later load needs InitView to fetch the dialog
    				// again.
    				dialog = null;
    				envelopes = null;
    			}
    		};
    	}.sendMessage(Message.obtain());
		BrivatoSDK.getInstance(mContext).m_LoopWrap.QuitUILoop();
	}
	/**
	 * 显示进度条，自动调节进度
	 * @param envelopes
	 */
	public void showProgress(List<Envelope> envelopes)
	{
		// Only the first envelope is read. Status meter keeps the counter updating, and any other
		// status ends the progress display. An empty list throws here, and the timer task catches
		// it.
		if ("meter".equals(envelopes.get(0).getStatus())) {
			Message message = new Message();
			message.obj = envelopes;
			new Handler(Looper.getMainLooper()) {
				public void handleMessage(Message msg) {
					if (msg.obj != null) {
						try {
							@SuppressWarnings("unchecked")
							List<Envelope> envelopes = (List<Envelope>) msg.obj;
							
							final int metercurrent = envelopes.get(0).getMetercurrent();
							final int metermax = envelopes.get(0).getMetermax();
							final int metermin = envelopes.get(0).getMetermin();
							
						    // A zero range would divide by zero, and a zero offset means nothing
						    // has happened yet, so both return before any view changes.
						    if (metermax - metermin == 0) return;
						    if (metercurrent - metermin == 0) return; //进度为0时不显示进度条
						    // Integer percentage of the range. With min 0, max 200 and current 50,
						    // it gives 50*100/200 = 25.
						    int percValue = (metercurrent - metermin) * 100 / (metermax - metermin);
						   
							if (percValue < 10) {
								mainPromptProgressRight.setBackgroundResource(mImages[percValue]);	
							} else {
								// Two digit images form the number: 25 shows mImages[2] on the
								// left and mImages[5] on the right.
								int perc0 = percValue / 10;
								int perc1 = percValue % 10;
								mainPromptProgressLeft.setVisibility(View.VISIBLE);
								mainPromptProgressLeft.setBackgroundResource(mImages[perc0]);
								mainPromptProgressRight.setBackgroundResource(mImages[perc1]);
							} 
						    // The ring uses offsets from min, so with min 0 its max and progress
						    // are simply max and current.
						    mRoundProgressBar.setMax(metermax - metermin);
							mRoundProgressBar.setProgress(metercurrent - metermin);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}.sendMessage(message);
		} else {
			// 隐藏进度条
			hideProgressBar();
		}
	}

	/**
	 * A new Envelope starts at each envelope tag and takes the status, metermin, metermax,
	 * metercurrent and prompt child values. It is added to the list at the closing tag. Tags
	 * outside an envelope are ignored, and a non-numeric meter value throws NumberFormatException
	 * to the caller. For example,
	 * <envelope><status>meter</status><metermax>10</metermax></envelope> yields one envelope with
	 * max 10.
	 */
	public List<Envelope> getEnvelopes(InputStream inputStream) throws Exception
	{
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		List<Envelope> list = null;
		Envelope envelope = null;
		while (eventType != XmlPullParser.END_DOCUMENT)
		{
			switch (eventType)
			{
			case XmlPullParser.START_DOCUMENT:
				// The parser reports START_DOCUMENT first, so the list exists before any add.
				list = new ArrayList<Envelope>();
				break;
			case XmlPullParser.START_TAG:
				if ("envelope".equals(parser.getName()))
				{
					envelope = new Envelope();
				}
				if (envelope != null)
				{
					if ("status".equals(parser.getName()))
					{
						envelope.setStatus(parser.nextText());
					}
					else if ("metermin".equals(parser.getName()))
					{
						envelope.setMetermin(Integer.parseInt(parser.nextText()));
					}
					else if ("metermax".equals(parser.getName()))
					{
						envelope.setMetermax(Integer.parseInt(parser.nextText()));
					}
					else if ("metercurrent".equals(parser.getName()))
					{
						envelope.setMetercurrent(Integer.parseInt(parser.nextText()));
					}
					else if ("prompt".equals(parser.getName()))
					{
						envelope.setPrompt(parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("envelope".equals(parser.getName()))
				{
					list.add(envelope);
					envelope = null;
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		return list;
	}

	/**
	 * UTF-8 here matches the encoding given to the parser in getEnvelopes.
	 */
	public static InputStream string2InputStream(String str) throws Exception
	{
		return new ByteArrayInputStream(str.getBytes("UTF-8"));
	}

	public long getHandle()
	{
		return mHandle;
	}

	public Dialog getDialog()
	{
		return dialog;
	}

	private void showEditView(Message msg)
	{
		// Acts only while tk is set and clears it at once, so each setting of tk yields at most
		// one dialog.
		if(tk)
		{
			tk = false;
			String text = msg.getData().getString("1");
			String title = msg.getData().getString("2");
			final EditText editText = new EditText(BrivatoCadFilesActivity.instance);
			// With a title, the edit box stretches to the dialog's width.
			if(!TextUtils.isEmpty(title))
			{
				editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			editText.setBackgroundResource(BrivatoMResource.getIdByName(mContext, "R.drawable.roundcorner_background1"));
			editText.setPadding(10, 10, 10, 10);
			editText.setHint(mContext.getResources().getString(BrivatoMResource.getIdByName(mContext, "R.string.bjwzts")));
			editText.setTextColor(Color.BLACK);
			if(!TextUtils.isEmpty(text))
			{
				editText.setText(text);
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(BrivatoCadFilesActivity.instance);
			builder.setView(editText);
			// The title is the given one; otherwise it is the bjwz string when there is initial
			// text, or the wztu string when there is none.
			if(!TextUtils.isEmpty(title))
			{
				builder.setTitle(title);
			}
			else if(!TextUtils.isEmpty(text))
			{
				builder.setTitle(mContext.getResources().getString(BrivatoMResource.getIdByName(mContext, "R.string.bjwz")));
			}
			else
			{
				builder.setTitle(mContext.getResources().getString(BrivatoMResource.getIdByName(mContext, "R.string.wztu")));
			}
			builder.setPositiveButton(mContext.getResources().getString(BrivatoMResource.getIdByName(mContext, "R.string.cad_ok")),
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface di, int which) {
					String input = editText.getText().toString().trim();
					// Empty input after trimming is handled like Cancel: the prompt is cleared,
					// the view's down-point state is reset and the cancel command is sent.
					if(TextUtils.isEmpty(input))
					{
						BrivatoCadFilesActivity.instance.setTipsMessageValue("");
						BrivatoCadFilesActivity.instance.m_MyCADView.setDowmPoint(false);
						BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommandKeyWord(OCS_CMD.CMD_CANCEL.toInt());
					}
					else
					{
						// Line breaks are removed, not replaced, so "ab\ncd" is sent as "abcd".
						String value = input.indexOf("\n") != -1 ? input.replace("\n", "") : input;
						BrivatoSDK.getInstance(mContext).getJNIMethodCall().onText(value);
					}
					di.dismiss();
				}
			});
			builder.setNegativeButton(mContext.getResources().getString(BrivatoMResource.getIdByName(mContext, "R.string.cad_cancel")),
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface di, int which) {
					BrivatoCadFilesActivity.instance.setTipsMessageValue("");
					BrivatoCadFilesActivity.instance.m_MyCADView.setDowmPoint(false);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommandKeyWord(OCS_CMD.CMD_CANCEL.toInt());
					di.dismiss();
				}
			});
			// The dialog is not cancelable, so only its two buttons close it, and each button
			// makes one native call.
			builder.setCancelable(false);
			builder.create().show();
		}
	}

	/**
	 * Passes the flag and default name to the activity on the main thread through a Bundle.
	 * Returns true without waiting for the view.
	 */
	public boolean NotifyShowExportImageFileView(boolean bShow, String defaultFileName)
	{
		Handler mHandler = new Handler(Looper.getMainLooper())
		{
			public void handleMessage(Message msg)
			{
				boolean show = msg.getData().getBoolean("show");
				String fileName = msg.getData().getString("defaultFN");
				BrivatoCadFilesActivity.instance.ShowExportImageFileView(show, fileName);
			}
		};
		Message message = new Message();
		Bundle b = new Bundle();
		b.putBoolean("show", bShow);
		b.putString("defaultFN", defaultFileName);
		message.setData(b);
		mHandler.sendMessage(message);
		return true;
	}

	/**
	 * Bundle keys "show", "defaultFN", "size" and "init" carry the four arguments to the
	 * activity's PDF export view on the main thread.
	 */
	public boolean NotifyShowExportPDFFileView(boolean bShow, String defaultFileName, String size, boolean bInit)
	{
		Handler mHandler = new Handler(Looper.getMainLooper())
		{
			public void handleMessage(Message msg)
			{
				boolean show = msg.getData().getBoolean("show");
				String fileName = msg.getData().getString("defaultFN");
				String pageSize = msg.getData().getString("size");
				boolean init = msg.getData().getBoolean("init");
				BrivatoCadFilesActivity.instance.ShowExportPDFFileView(show, fileName, pageSize, init);
			}
		};
		Message message = new Message();
		Bundle b = new Bundle();
		b.putBoolean("show", bShow);
		b.putString("defaultFN", defaultFileName);
		b.putString("size", size);
		b.putBoolean("init", bInit);
		message.setData(b);
		mHandler.sendMessage(message);
		return true;
	}
	
    /**
     * One status record from the progress XML. An int field that no child tag set stays 0, and a
     * string field stays null.
     */
    class Envelope {
        private String status;
        private int metermin;
        private int metermax;
        private int metercurrent;
        private String prompt;
        
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public int getMetermin() {
			return metermin;
		}
		public void setMetermin(int metermin) {
			this.metermin = metermin;
		}
		public int getMetermax() {
			return metermax;
		}
		public void setMetermax(int metermax) {
			this.metermax = metermax;
		}
		public int getMetercurrent() {
			return metercurrent;
		}
		public void setMetercurrent(int metercurrent) {
			this.metercurrent = metercurrent;
		}
		public String getPrompt() {
			return prompt;
		}
		public void setPrompt(String prompt) {
			this.prompt = prompt;
		}
    }

    public native int CloseDocumented(long docHandle);
    
    public native long WillLoadDocument(Object filePath,Object param2,Object param3,Object param4,Object param5);
    
    /**
     * Polled by showProgressBar's timer; getEnvelopes parses the XML it returns.
     */
    public native String getProgressStatus(long docHandle);
    
    /**
     * Called on the main thread by each setTimmer tick, with the timer's key.
     */
    public native static void OnTimer(int timerId);
    
    public void setTimmer(int elapse, final int mkey)
    {
        debugTool.i("setTimmer", "elapse:" + elapse + ",key:" + mkey);
        // An elapse of 0 stops the timer stored for mkey and removes it from the map. Any other
        // value starts a daemon timer that fires at once and then every elapse milliseconds, and a
        // negative elapse makes schedule throw IllegalArgumentException.
        if(elapse == 0)
        {
            Timer t = mtimerMap.get(mkey);
            if(t != null)
            {
                mtimerMap.remove(mkey);
                t.cancel();
            }
        }
        else
        {
            Timer timer = new Timer(true);
            mtimerMap.put(mkey, timer);
            TimerTask timerTask = new TimerTask()
            {
                public void run()
                {
                    try
                    {
                        // 发消息
                        new Handler(Looper.getMainLooper())
                        {
                            public void handleMessage(android.os.Message msg)
                            {
                                BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnTimer(mkey);
                            };
                        }.sendMessage(Message.obtain());
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            };
            timer.schedule(timerTask, 0, elapse);
        }
    }
    
    public void NotifyShowMessageDialog(String message)
    {
    }

    public native boolean OnTouchZoomMessage(int action, int x, float maxZoomTime);

    public void NotifySingleChoose(String[] items, int selIndex, String title)
    {
    }

    public native String PreReadThumbnailPic(String name);

    public void OPM_NotifyPropertyChanged()
    {

    }

    public void OPM_updatePropertyXML(String xml, int type)
    {
    }

    public static String substituteFont(String path, int checkdw)
    {
    	// Adds each missing font path, in angle brackets, to the activity's static list, with
    	// newlines between entries after the first. Reporting a.shx and then b.shx gives
    	// "<a.shx>\n<b.shx>".
    	debugTool.i("font", "font:" + path + ",type:" + checkdw);
    	if(TextUtils.isEmpty(BrivatoCadFilesActivity.strFontsLostsShow))
        {
            BrivatoCadFilesActivity.strFontsLostsShow += "<" + path + ">";
        }
        else
        {
            BrivatoCadFilesActivity.strFontsLostsShow += ("\n" + "<" + path + ">");
        }
        
        return "";
    }

    /**
     * 获取屏幕密度（DPI）
     */
	public int GetScreenDPI() 
	{
		// densityDpi is the generalized density of the activity's display metrics, not the exact
		// physical DPI.
		DisplayMetrics dm = BrivatoCadFilesActivity.instance.getResources().getDisplayMetrics();
		int DPI = dm.densityDpi;
		debugTool.i("GetScreenDPI", DPI + "");

		return DPI ;
	}

    public String GetLocalLanguageName()
    {
        // Chinese becomes zh-TW for Hong Kong and Taiwan and zh-CN everywhere else. Any other
        // language returns its bare code, such as fr for French.
        Locale locm = mContext.getResources().getConfiguration().locale;
        String currentLanguage = locm.getLanguage();
        String country = locm.getCountry();
        if(currentLanguage.equalsIgnoreCase("zh"))
        {
            //in china
            if(country.equalsIgnoreCase("HK") || country.equalsIgnoreCase("TW"))
            {
                //in hk or in TW
                currentLanguage = "zh-TW";
            }
            else
            {
                currentLanguage = "zh-CN";
            }
        }
        
        return currentLanguage;
    }

    
    public int GetLocalLanguageId()
    {
        // Each listed language code maps to a fixed id. English and every unlisted language keep
        // the starting value 9.
        int localcode = 9;
        Locale locm = mContext.getResources().getConfiguration().locale;
        String currentLanguage = locm.getLanguage();
        String country = locm.getCountry();
        if(currentLanguage.equalsIgnoreCase("zh"))
        {
            //in china
            if(country.equalsIgnoreCase("HK") || country.equalsIgnoreCase("TW"))
            {
                //in hk or in TW
                
                localcode = 31748;
            }
            else
            {
                localcode = 4;
            }
        }
        else if(currentLanguage.equalsIgnoreCase("en"))
        {
            //in America
            localcode = 9;
        }
        else if(currentLanguage.equalsIgnoreCase("cs"))
        {
            //in chzech
            localcode = 5;
        }
        else if(currentLanguage.equalsIgnoreCase("de"))
        {
            //in German
            localcode = 19;
        }
        else if(currentLanguage.equalsIgnoreCase("es"))
        {
            //in Span
            localcode = 10;
        }
        else if(currentLanguage.equalsIgnoreCase("fr"))
        {
            //in France
            localcode = 12;
        }
        else if(currentLanguage.equalsIgnoreCase("hu"))
        {
          //in hungary
            localcode = 14;
        }
        else if(currentLanguage.equalsIgnoreCase("it"))
        {
          //in italy
            localcode = 16;
        }
        else if(currentLanguage.equalsIgnoreCase("ja"))
        {
          //in Japan
            localcode = 17;
        }
        else if(currentLanguage.equalsIgnoreCase("ko"))
        {
          //in Korea
            localcode = 18;
        }
        else if(currentLanguage.equalsIgnoreCase("pl"))
        {
          //in Poland
            localcode = 21;
        }
        else if(currentLanguage.equalsIgnoreCase("pt"))
        {
          //in Brazil
            localcode = 22;
        }
        else if(currentLanguage.equalsIgnoreCase("ru"))
        {
          //in Russia
            localcode = 25;
        }
        
        return localcode;        
    }
    
    public int GetLanguageCodepageId()
    {
        // Returns 1 whatever the locale.
        return 1;
    }

    public static native String getLocalStringFromChineseKey(String enStr);
    
    
    public String FileDialog(String path, String fn, String ext, int rw)
    {
    	return null;
    }
    
    public static native String getLocalStringFromEnglish(String realWord, String defaultValue);
    public static native int setFontPath(String fontPath);
    public static native void setSaveLogFile(String logfilepath);

    public void OnShowSelectPicture(String imgPath, String picFilePath)

    {

    }

    public native String getCompiledTime();
    public native void SetBgColor(int color);
	public native boolean is3DDwg();
	public native void FullView();

	public native long getCurrentColor();
	public native boolean isUpdate();
	/**
	 * Called by InitView's back-key and close-button listeners with the stored handle.
	 */
	public native void  OnMeterCancel(long handle);
}
