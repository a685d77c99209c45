/*
 * Runs each native call of a JNIMethodCall as a message handled on the looper of a
 * BrivatoCadJniLoopWrap thread, not on the caller's thread. Every wrapper follows the same path.
 * It builds a fresh BrivatoJniHandleWrap bound to that looper and packs its arguments into the
 * Message (arg1/arg2, a Bundle, or the shared mMap for arbitrary objects). It sends the message
 * with jnisendMessage, and handleMessageWrap unpacks the arguments and calls the matching native
 * method. Results come back through instance fields shared by all wrappers of the same return
 * type, and the caller returns whatever the field holds once jnisendMessage returns.
 */
package com.brivato.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.debugTools.debugTool;
import com.rensabex.JNIMethodCall;

import java.util.HashMap;
import java.util.Map;

/**
 * @ClassName BrivatoCADJniWrap
 * @Description 和C端的接口包装类
 */
public class BrivatoCADJniWrap {

    //包装后的函数均抛至子线程运行
    private int jni_int_return;
    /**
     * Like jni_int_return above, these hold the last result written by any handler of the matching
     * return type. A wrapper's return value belongs to its own call only if its handler has run
     * before the field is read back.
     */
    private boolean jni_bool_return;
    private long jni_long_return;
    private String jni_string_return;
    private Context mContext;
    /**
     * Carries arguments that fit neither a Message's int slots nor a typed Bundle setter, such as
     * a Runnable or raw Objects. Each user clears and refills it before sending, and the handler
     * reads it only when the message is handled. A later call that refills it first changes what
     * an earlier pending handler sees.
     */
    private Map<String, Object> mMap = null;
    private static String TAG = BrivatoCADJniWrap.class.getSimpleName();
    /**
     * Supplies the looper every handler here is bound to, and the resize_surface callback used by
     * FireViewSizeChanged.
     */
    protected BrivatoCadJniLoopWrap m_LoopThread;
    private int jnilock;
    /**
     * Instance through which most handlers reach native code; hasCommandExecutingNow, OnTimer and
     * SetMcFontPath instead call static methods on JNIMethodCall.
     */
    public JNIMethodCall m_JNIMethodCall;
    /**
     * Only stores its collaborators, zeroes the result slots and creates mMap; nothing is sent to
     * the loop thread here.
     */
    public BrivatoCADJniWrap(Context context,BrivatoCadJniLoopWrap parentThread,JNIMethodCall methodCall){
        debugTool.i(TAG,"CADJniWrap1");
        jni_int_return = 0;
        jni_bool_return = false;
        jni_long_return = 0;
        mContext = context;
        m_LoopThread = parentThread;
        jnilock = 0;
        m_JNIMethodCall = methodCall;
        mMap = new HashMap<String,Object>();
        debugTool.i(TAG,"CADJniWrap2");
    }

    // 可调用包装函数
    public void packageCall(final Runnable run){
        // Runs an arbitrary Runnable on the loop thread. The Runnable travels in mMap under key
        // "1" rather than in the Message, because a Bundle has no setter for it.
        try{
            debugTool.i(TAG,"packageCall1");
            BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper())
            {
                @Override
                public void handleMessageWrap(Message msg) {
                    // The map is read at handling time. If another call clears or refills mMap
                    // between this send and the handling, this handler runs a different Runnable,
                    // or nothing when the slot is empty or holds a non-Runnable that fails the
                    // cast.
                    if(mMap.get("1") != null){
                        Runnable r = (Runnable) mMap.get("1");
                        r.run();
                   }
                }
            };
            jniHandleWrap.obtainMessage();
            // Clearing first drops objects left by earlier calls, so the slot under "1" holds only
            // this Runnable.
            mMap.clear();
            mMap.put("1",run);
            jniHandleWrap.jnisendMessage(jniHandleWrap.obtainMessage());
            debugTool.i(TAG,"packageCall2");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void InitAndoidApplication() {
        debugTool.i(TAG, "InitAndoidApplication1");
        // The handler body is empty, so this only pushes one message through the loop thread's
        // queue and calls no native method.
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
            }
        };
        jniHandleWrap.jnisendMessage(jniHandleWrap.obtainMessage());
        debugTool.i(TAG, "InitAndoidApplication2");
    }

    public int InitS1_c(){
        debugTool.i(TAG, "InitS1_c1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // Writes into the shared int slot that the caller reads back after sending.
                jni_int_return =  m_JNIMethodCall.InitS1_c();
            }
        };
        jniHandleWrap.jnisendMessage(jniHandleWrap.obtainMessage());
        debugTool.i(TAG, "InitS1_c2");
        // The same int slot also carries the results of isAppExist, OnLayout, IsDrawImmediately,
        // LoadOcfFile, CloseDocumented, JavaSaveDocument and SetMcFontPath.
        return jni_int_return;
    }

    public boolean isNewDoc(){
        debugTool.i(TAG, "isNewDoc1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // Shares jni_bool_return with every boolean wrapper, from OnClickCommand through
                // is3DDwg.
                jni_bool_return =  m_JNIMethodCall.isNewDoc();
            }
        };
        jniHandleWrap.jnisendMessage(jniHandleWrap.obtainMessage());
        debugTool.i(TAG, "isNewDoc2");
        return jni_bool_return;
    }

    public void SetFileName(String strFullPath) {
        debugTool.i(TAG, "SetFileName1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // The path is written and read under Bundle key "1"; the two keys must match,
                // because getString on a missing key yields null.
                m_JNIMethodCall.SetFileName(msg.getData().getString("1"));
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("1", strFullPath);
        msg.setData(bundle);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "SetFileName2");
    }

    public String GetFileName() {
        debugTool.i(TAG, "GetFileName1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // The string slot is shared with PreReadThumbnailPic, getProgressStatus and
                // GetCompiledTime.
                jni_string_return =  m_JNIMethodCall.GetFileName();
            }
        };
        jniHandleWrap.jnisendMessage(jniHandleWrap.obtainMessage());
        debugTool.i(TAG, "GetFileName2");
        return jni_string_return;
    }

    public int isAppExist(){
        debugTool.i(TAG, "isAppExist1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                jni_int_return =  m_JNIMethodCall.isAppExist();
            }
        };
        jniHandleWrap.jnisendMessage(jniHandleWrap.obtainMessage());
        debugTool.i(TAG, "isAppExist2");
        return jni_int_return;
    }

    public void ZoomExtend(){
        debugTool.i(TAG, "ZoomExtend1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                m_JNIMethodCall.ZoomExtend();
            }
        };
        jniHandleWrap.jnisendMessage(jniHandleWrap.obtainMessage());
        debugTool.i(TAG, "ZoomExtend2");
    }

    public void SetBgColor(int dwColor){
        debugTool.i(TAG, "SetBgColor1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // A single int argument rides in arg1, so no Bundle is needed; SetSsCount,
                // SetMagSize, SetMagPos, OnLayout and OnTimer use the same pattern.
                m_JNIMethodCall.SetBgColor(msg.arg1);
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        msg.arg1 = dwColor;
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "SetBgColor2");
    }

    public long GetBackColor(){
        debugTool.i(TAG, "GetBackColor1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // The colour comes back as a long through the shared long slot, which
                // getCurrentColor and WillLoadDocument also use.
                jni_long_return =  m_JNIMethodCall.GetBackColor();
            }
        };
        jniHandleWrap.jnisendMessage(jniHandleWrap.obtainMessage());
        debugTool.i(TAG, "GetBackColor2");
        return jni_long_return;
    }

    public void SetSsCount(int nCount){
        debugTool.i(TAG, "SetSsCount1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                m_JNIMethodCall.SetSsCount(msg.arg1);
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        msg.arg1 = nCount;
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "SetSsCount2");
    }

    public void SetMagSize(int nIndex){
        debugTool.i(TAG, "SetMagSize1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                m_JNIMethodCall.SetMagSize(msg.arg1);
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        msg.arg1 = nIndex;
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "SetMagSize2");
    }

    public void SetMagPos(int nIndex){
        debugTool.i(TAG, "SetMagPos1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                m_JNIMethodCall.SetMagPos(msg.arg1);
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        msg.arg1 = nIndex;
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "SetMagPos2");
    }

    public void FireViewSizeChanged(int viewId,int cx, int cy){
        debugTool.i(TAG, "FireViewSizeChanged1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // Message has only two int fields, so viewId goes in arg1, cx in arg2 and cy in
                // the Bundle under "cy". For viewId 3, cx 1080 and cy 1920, the loop thread first
                // calls resize_surface(1080, 1920) and then FireViewSizeChanged(3, 1080, 1920), so
                // the surface is resized before native code hears of the new size.
                m_LoopThread.resize_surface(msg.arg2,msg.getData().getInt("cy"));
                m_JNIMethodCall.FireViewSizeChanged(msg.arg1,msg.arg2,msg.getData().getInt("cy"));
            }
        };
        // The message fields filled below must match what the handler above reads: arg1 for the
        // view id, arg2 for width, Bundle "cy" for height.
        Message msg = jniHandleWrap.obtainMessage();
        msg.arg1 = viewId;
        msg.arg2 = cx;
        Bundle bundle = new Bundle();
        bundle.putInt("cy", cy);
        msg.setData(bundle);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "FireViewSizeChanged2");
    }

    public boolean OnClickCommand(int id){
        debugTool.i(TAG, "OnClickCommand1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // The command id arrives in arg1 and the boolean result goes into the shared slot.
                jni_bool_return =  m_JNIMethodCall.OnClickCommand(msg.arg1);
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        msg.arg1 = id;
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "OnClickCommand2");
        return jni_bool_return;
    }

    public boolean OnExecuteCommand(String sCommandName){
        debugTool.i(TAG, "OnExecuteCommand1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                jni_bool_return = m_JNIMethodCall.OnExecuteCommand(msg.getData().getString("1"));
                // Logs the command name and its result from the loop thread, after the native call
                // has returned.
                debugTool.i(TAG, "LAI LE:"+msg.getData().getString("1")+"," + jni_bool_return);
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("1", sCommandName);
        msg.setData(bundle);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "OnExecuteCommand2");
        return jni_bool_return;
    }

    public boolean onSetColor(int color){
        debugTool.i(TAG, "onSetColor1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // The colour int travels in arg1; the result lands in the shared boolean slot.
                jni_bool_return =  m_JNIMethodCall.onSetColor(msg.arg1);
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        msg.arg1 = color;
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "onSetColor2");
        return jni_bool_return;
    }

    public long getCurrentColor(){
        debugTool.i(TAG, "getCurrentColor1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // Reads the current colour into the shared long slot, which GetBackColor also
                // writes.
                jni_long_return =  m_JNIMethodCall.getCurrentColor();
            }
        };
        jniHandleWrap.jnisendMessage(jniHandleWrap.obtainMessage());
        debugTool.i(TAG, "getCurrentColor2");
        return jni_long_return;
    }

    public boolean onText(String text){
        debugTool.i(TAG, "onText1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // The text is passed under Bundle key "1"; a missing key would hand null to the
                // native call.
                jni_bool_return =  m_JNIMethodCall.onText(msg.getData().getString("1"));
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("1", text);
        msg.setData(bundle);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "onText2");
        return jni_bool_return;
    }

    public boolean onLayer(String szLayerName,int nRed,int nGreen,int nBlue,int nBrushIndex){
        debugTool.i(TAG, "onLayer1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // Keys "1" to "5" map in order to layer name, red, green, blue and brush index.
                // Bundle.getInt returns 0 for a missing key, so a renamed key silently becomes 0
                // rather than failing.
                jni_bool_return =  m_JNIMethodCall.onLayer(msg.getData().getString("1"),msg.getData().getInt("2"),
                        msg.getData().getInt("3"),msg.getData().getInt("4"),msg.getData().getInt("5"));
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("1", szLayerName);
        bundle.putInt("2",nRed);
        bundle.putInt("3",nGreen);
        bundle.putInt("4",nBlue);
        bundle.putInt("5",nBrushIndex);
        msg.setData(bundle);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "onLayer2");

        return jni_bool_return;
    }

    public boolean onPanelInput(int id,String szPanelName){
        debugTool.i(TAG, "onPanelInput1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // Here key "1" holds an int and "2" a string; keys are scoped to each message's
                // own Bundle, so reusing the same names with other types elsewhere does not clash.
                jni_bool_return =  m_JNIMethodCall.onPanelInput(msg.getData().getInt("1"),msg.getData().getString("2"));
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("1", id);
        bundle.putString("2",szPanelName);
        msg.setData(bundle);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "onPanelInput2");
        return jni_bool_return;
    }

    public int OnLayout(int id){
        debugTool.i(TAG, "OnLayout1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // The layout id travels in arg1, and the int result shares jni_int_return.
                jni_int_return =  m_JNIMethodCall.OnLayout(msg.arg1);
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        msg.arg1 = id;
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "OnLayout2");
        return jni_int_return;
    }

    public boolean OnClickCommandKeyWord(int id){
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // Same arg1 pattern as OnClickCommand, but this wrapper writes no log lines around
                // the send.
                jni_bool_return = m_JNIMethodCall.OnClickCommandKeyWord(msg.arg1);
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        msg.arg1 = id;
        jniHandleWrap.jnisendMessage(msg);
        return jni_bool_return;
    }

    public boolean OnTouchMessage(int nFlags, int point_x, int point_y, int nPoint){

        debugTool.i(TAG, "OnTouchMessage1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // Keys "1" to "4" carry flags, x, y and point count in the order the native method
                // expects.
                jni_bool_return =  m_JNIMethodCall.OnTouchMessage(msg.getData().getInt("1"),msg.getData().getInt("2"),
                        msg.getData().getInt("3"),msg.getData().getInt("4"));
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("1", nFlags);
        bundle.putInt("2",point_x);
        bundle.putInt("3",point_y);
        bundle.putInt("4",nPoint);
        msg.setData(bundle);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "OnTouchMessage2");
        return jni_bool_return;
    }

    public boolean OnTouch2Message(int iTouch, int iId, int iX, int iY,int snapType){
        debugTool.i(TAG, "OnTouch2Message1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // Five ints exceed the two arg fields, so all of them go through the Bundle under
                // keys "1" to "5": touch, id, x, y and snap type.
                jni_bool_return =  m_JNIMethodCall.OnTouch2Message(msg.getData().getInt("1"),msg.getData().getInt("2"),
                        msg.getData().getInt("3"),msg.getData().getInt("4"),msg.getData().getInt("5"));
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("1", iTouch);
        bundle.putInt("2",iId);
        bundle.putInt("3",iX);
        bundle.putInt("4",iY);
        bundle.putInt("5",snapType);
        msg.setData(bundle);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "OnTouch2Message2");
        return jni_bool_return;
    }

    public boolean OnTouchZoomMessage(int c_x, int c_y, float fScale){
        debugTool.i(TAG, "OnTouchZoomMessage1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // The scale is stored with putFloat and must be read with getFloat. Reading it
                // with getInt would not find an int under "3" and would give 0.
                jni_bool_return =  m_JNIMethodCall.OnTouchZoomMessage(msg.getData().getInt("1"),msg.getData().getInt("2"),
                        msg.getData().getFloat("3"));
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("1", c_x);
        bundle.putInt("2",c_y);
        bundle.putFloat("3",fScale);
        msg.setData(bundle);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "OnTouchZoomMessage2");
        return jni_bool_return;
    }

    public String PreReadThumbnailPic(String sFilePathName){
        debugTool.i(TAG, "PreReadThumbnailPic1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // The file path travels under Bundle key "1"; the string result shares
                // jni_string_return with the other string wrappers.
                jni_string_return =  m_JNIMethodCall.PreReadThumbnailPic(msg.getData().getString("1"));
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("1", sFilePathName);
        msg.setData(bundle);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "PreReadThumbnailPic2");
        return jni_string_return;
    }

    public void FullView(){
        debugTool.i(TAG, "FullView1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // Takes no arguments, so the message carries nothing but still runs the native
                // call on the loop thread.
                m_JNIMethodCall.FullView();
            }
        };
        jniHandleWrap.jnisendMessage(jniHandleWrap.obtainMessage());
        debugTool.i(TAG, "FullView2");
    }

    public int IsDrawImmediately(){
        debugTool.i(TAG, "IsDrawImmediately1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // The int result shares jni_int_return with InitS1_c and the other int wrappers.
                jni_int_return = m_JNIMethodCall.IsDrawImmediately();
            }
        };
        jniHandleWrap.jnisendMessage(jniHandleWrap.obtainMessage());
        debugTool.i(TAG, "IsDrawImmediately2");
        return jni_int_return;
    }

    public long WillLoadDocument(Object ptrParent, Object drawableImpl, Object flags, Object pInstance, Object pStartInfo){
        debugTool.i(TAG, "WillLoadDocument1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // Five arbitrary Objects have no typed Bundle setter, so they pass through mMap
                // keys "1" to "5" and are fetched only when the message is handled.
                jni_long_return = m_JNIMethodCall.WillLoadDocument(mMap.get("1"),mMap.get("2"),
                        mMap.get("3"),mMap.get("4"),mMap.get("5"));
            }
        };
        // Obtaining the message before filling mMap is harmless, since the message itself carries
        // no arguments.
        Message msg = jniHandleWrap.obtainMessage();
        // Clearing here also discards any Runnable a pending packageCall left under "1", which
        // that handler then no longer finds.
        mMap.clear();
        mMap.put("1",ptrParent);
        mMap.put("2",drawableImpl);
        mMap.put("3",flags);
        mMap.put("4",pInstance);
        mMap.put("5",pStartInfo);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "WillLoadDocument2");
        return jni_long_return;
    }

    public int LoadOcfFile(long ptr,String sFileName, int submat_H, int submat_V) {
        debugTool.i(TAG, "LoadOcfFile1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // The pointer travels whole as a long in the Bundle. CloseDocumented,
                // getProgressStatus and OnMeterCancel instead split their long across arg1 and
                // arg2.
                jni_int_return = m_JNIMethodCall.LoadOcfFile(msg.getData().getLong("1"),msg.getData().getString("2"),
                        msg.getData().getInt("3"), msg.getData().getInt("4"));
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putLong("1",ptr);
        bundle.putString("2",sFileName);
        bundle.putInt("3",submat_H);
        bundle.putInt("4",submat_V);
        msg.setData(bundle);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "LoadOcfFile2");
        return jni_int_return;
    }

    public int CloseDocumented(long pInstance) {
        debugTool.i(TAG, "CloseDocumented1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // 高32位在arg1，低32位在arg2
                long object = msg.arg1;
                // Rebuilds the long from its halves. The mask on arg2 stops sign extension: for
                // pInstance 0x00000000FFFFFFFF, arg1 is 0 and arg2 is -1, and (long)-1 &
                // 0xFFFFFFFF gives 0xFFFFFFFF, so the result matches. Without the mask, OR-ing in
                // -1 would set all 64 bits.
                object = ((object << 32) & 0xFFFFFFFF00000000L) | ((long)msg.arg2 & 0x00000000FFFFFFFFL);
                jni_int_return = m_JNIMethodCall.CloseDocumented(object);
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        // Splits the 64-bit value into two ints. For 0x0000000100000002, arg1 becomes 1 and arg2
        // becomes 2, and the handler above reassembles (1 << 32) | 2.
        msg.arg1 = (int) (pInstance >> 32);
        msg.arg2 = (int) (pInstance & 0xFFFFFFFFL);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "CloseDocumented2");
        return jni_int_return;
    }

    public int JavaTest(int arg,int savePath,int flag) {
        return 0;
    }

    public int JavaSaveDocument(String path, int version) {
        debugTool.i(TAG, "JavaSaveDocument1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // Path under "1" and version under "2" are read back with the same types they were
                // stored with.
                jni_int_return = m_JNIMethodCall.JavaSaveDocument(msg.getData().getString("1"),msg.getData().getInt("2"));
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("1",path);
        bundle.putInt("2",version);
        msg.setData(bundle);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "JavaSaveDocument2");
        return jni_int_return;
    }

    public boolean Draw2Device(Object pInstance) {
        debugTool.i(TAG, "Draw2Device1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // Uses mMap key "1" because the instance is an arbitrary Object. It shares the map
                // with WillLoadDocument and packageCall, so overlapping sends can swap each
                // other's arguments.
                jni_bool_return = m_JNIMethodCall.Draw2Device(mMap.get("1"));
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        mMap.clear();
        // Cleared and refilled just before sending, so the handler finds only this instance under
        // "1".
        mMap.put("1",pInstance);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "Draw2Device2");
        return jni_bool_return;
    }

    public boolean isUpdate(){
        debugTool.i(TAG, "isUpdate1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // No arguments; the result shares the boolean slot.
                jni_bool_return =  m_JNIMethodCall.isUpdate();
            }
        };
        jniHandleWrap.jnisendMessage(jniHandleWrap.obtainMessage());
        debugTool.i(TAG, "isUpdate2");
        return jni_bool_return;
    }

    public boolean hasCommandExecutingNow(){
        debugTool.i(TAG, "hasCommandExecutingNow1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // Calls the static method on JNIMethodCall rather than on m_JNIMethodCall, so it
                // reaches the same code whichever instance was passed to the constructor.
                jni_bool_return =  JNIMethodCall.hasCommandExecutingNow();
            }
        };
        jniHandleWrap.jnisendMessage(jniHandleWrap.obtainMessage());
        debugTool.i(TAG, "hasCommandExecutingNow2");
        return jni_bool_return;
    }

    public void OnTimer(int nIDEvent){
        debugTool.i(TAG, "OnTimer1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // Also a static native call, with the timer event id carried in arg1.
                JNIMethodCall.OnTimer(msg.arg1);
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        msg.arg1 = nIDEvent;
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "OnTimer2");
    }

    public boolean is3DDwg(){
        debugTool.i(TAG, "is3DDwg1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // No arguments; the result lands in the shared boolean slot.
                jni_bool_return =  m_JNIMethodCall.is3DDwg();
            }
        };
        jniHandleWrap.jnisendMessage(jniHandleWrap.obtainMessage());
        debugTool.i(TAG, "is3DDwg2");
        return jni_bool_return;
    }

    public void exeLisp(String sCode){
        debugTool.i(TAG, "exeLisp1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // The code string goes under Bundle key "1"; nothing is returned to the caller.
                m_JNIMethodCall.exeLisp(msg.getData().getString("1"));
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("1",sCode);
        msg.setData(bundle);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "exeLisp2");
    }

    public String getProgressStatus(long process){
        debugTool.i(TAG, "getProgressStatus1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                long m = msg.arg1;
                // Same high/low reassembly as CloseDocumented. For process -1, both halves are -1,
                // and (-1L << 32) & mask | (-1L & 0xFFFFFFFF) rebuilds -1.
                m = ((m << 32) & 0xFFFFFFFF00000000L) | ((long)msg.arg2 & 0x00000000FFFFFFFFL);
                jni_string_return =  m_JNIMethodCall.getProgressStatus(m);
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        // The high half goes in arg1 and the low half in arg2, matching the reassembly order
        // above.
        msg.arg1 = (int) (process >> 32);
        msg.arg2 = (int) (process & 0xFFFFFFFFL);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "getProgressStatus2");
        return jni_string_return;
    }

    public void OnMeterCancel(long process){
        debugTool.i(TAG, "OnMeterCancel1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                long m = msg.arg1;
                // Reassembles the process value exactly as getProgressStatus does, before the
                // cancel call.
                m = ((m << 32) & 0xFFFFFFFF00000000L) | ((long)msg.arg2 & 0x00000000FFFFFFFFL);
                m_JNIMethodCall.OnMeterCancel(m);
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        // The same split as getProgressStatus, so both sides of the long survive the int-only arg
        // fields.
        msg.arg1 = (int) (process >> 32);
        msg.arg2 = (int) (process & 0xFFFFFFFFL);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "OnMeterCancel2");
    }

    public void LoopCanEnd(){
        debugTool.i(TAG, "LoopCanEnd1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // No arguments; it only forwards the call onto the loop thread.
                m_JNIMethodCall.LoopCanEnd();
            }
        };
        jniHandleWrap.jnisendMessage(jniHandleWrap.obtainMessage());
        debugTool.i(TAG, "LoopCanEnd2");
    }

    public void SetEditable(boolean bEdit){
        debugTool.i(TAG, "SetEditable1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // The boolean is encoded as 1 or 0 in arg1. Any nonzero value decodes to true, so
                // only 0 means not editable.
                m_JNIMethodCall.SetEditable((msg.arg1 == 0) ? false : true);
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        msg.arg1 = (bEdit ? 1:0);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "SetEditable2");
    }

    public String GetCompiledTime(){
        debugTool.i(TAG, "GetCompiledTime1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // Forwards to the native getCompiledTime; the string result shares
                // jni_string_return.
                jni_string_return = m_JNIMethodCall.getCompiledTime();
            }
        };
        jniHandleWrap.jnisendMessage(jniHandleWrap.obtainMessage());
        debugTool.i(TAG, "GetCompiledTime2");
        return jni_string_return;
    }

    public int SetMcFontPath(String str){
        debugTool.i(TAG, "SetFontPath1");
        BrivatoJniHandleWrap jniHandleWrap = new BrivatoJniHandleWrap(m_LoopThread.getLooper()) {
            @Override
            public void handleMessageWrap(Message msg) {
                // Calls the static setFontPath on JNIMethodCall, even though the wrapper and its
                // log tags use different names.
                jni_int_return = JNIMethodCall.setFontPath(msg.getData().getString("1"));
            }
        };
        Message msg = jniHandleWrap.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("1",str);
        msg.setData(bundle);
        jniHandleWrap.jnisendMessage(msg);
        debugTool.i(TAG, "SetFontPath2");
        return jni_int_return;
    }

}
