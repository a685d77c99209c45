/*
 * Dedicated HandlerThread that owns an offscreen EGL pbuffer context plus the JNI objects, and
 * runs a nested message loop through which other threads execute BrivatoJniHandleWrap work on it
 * synchronously. When the looper starts, onLooperPrepared makes an EGL context current on this
 * thread, then creates JNIMethodCall and BrivatoCADJniWrap under the same monitor used by the lazy
 * getters. Callers queue handles with SendMessage (front of the queue, blocks until finished or
 * cancelled) or PostMessage (back of the queue, returns at once). RunUILoop drains that queue
 * while m_LoopDepths counts active loops, and QuitUILoop queues a marker that ends the loop which
 * dequeues it. This object's monitor guards the queue, the depth and the current UI handle, while
 * each handle's own monitor guards its jnilock.
 */
package com.brivato.android;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.debugTools.debugTool;
import com.rensabex.JNIMethodCall;

import java.util.Vector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class BrivatoCadJniLoopWrap extends HandlerThread{
	private static String TAG = BrivatoCadJniLoopWrap.class.getSimpleName();
	public JNIMethodCall m_JNIMethodCall = null;
	/**
	 * Handle whose caller is waiting through the regular Handler path; RunUILoop cancels it when a
	 * loop starts so that caller stops waiting.
	 */
	BrivatoJniHandleWrap m_CurrentUIHandle = null;
	/**
	 * Pending handles; index 0 is taken next, so SendMessage's front insertion jumps ahead of
	 * posted work.
	 */
	public Vector<BrivatoJniHandleWrap> m_JniHandleWraps = null;
	/**
	 * Nesting count of active RunUILoop calls; isRunLooping reports whether it is above zero.
	 */
	private int m_LoopDepths = 0;
	private EGL10 egl;
	private EGLDisplay eglDisplay = null;
	private EGLSurface eglSurface = null;
	private EGLContext eglContext = null;
	private int[] mKeyCode = null;
	public Context mContext;

	private BrivatoCADJniWrap cadJniWrap;

	public BrivatoCadJniLoopWrap(Context context, int[] keyCode){
		super("cadJni");
		this.mKeyCode = keyCode;

    	debugTool.i(TAG, "CadJniLoopWrap constructor1" );
    	mContext = context;
    	m_JniHandleWraps = new Vector<BrivatoJniHandleWrap>();
		m_LoopDepths = 0;
    	debugTool.i(TAG, "CadJniLoopWrap constructor2" );
	}
	
	/**
	 * Runs display lookup, initialize, choosing an RGB888 config with a 16-bit depth buffer,
	 * context creation, a 512x512 pbuffer, then binding all of them to the calling thread. Any
	 * failed step calls destroyEGL and returns false. The context ends up current only on the
	 * thread that calls this method.
	 */
	private boolean initEGL()
	{
		debugTool.i(TAG, "initEGL start" );
		egl = (EGL10)EGLContext.getEGL();
		debugTool.i(TAG, "CadJniLoopWrap getEGLok" );
		eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		debugTool.i(TAG, "CadJniLoopWrap eglGetDisplayok" );
		if (EGL10.EGL_NO_DISPLAY == eglDisplay)
		{
			debugTool.i(TAG, "initEGL failed1" );
			destroyEGL();
			return false;
		}

		int[] version = new int[2];
		if(egl.eglInitialize(eglDisplay, version))
		{
			debugTool.i(TAG, "EGL version = " + version[0] + "." + version[1] );

			int[] attrib_list = new int[] { EGL10.EGL_SURFACE_TYPE,
					EGL10.EGL_WINDOW_BIT, EGL10.EGL_RED_SIZE, 8,
					EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
					EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE // EGL_NONE表示数组结束
			};
			EGLConfig[] configs = new EGLConfig[1];
			int[] num_config = new int[1];
			if (!egl.eglChooseConfig(eglDisplay, attrib_list, configs, 1,
					num_config) || num_config[0] <= 0)
			{
				destroyEGL();
				debugTool.i(TAG, "initEGL failed3" );
				return false;
			}
			EGLConfig eglConfig = configs[0];
			debugTool.i(TAG, "initEGL eglConfigok" );
			eglContext = egl.eglCreateContext(eglDisplay, eglConfig,
					EGL10.EGL_NO_CONTEXT, null);
			debugTool.i(TAG, "initEGL eglCreateContextok" );
			if (EGL10.EGL_NO_CONTEXT == eglContext)
			{
				destroyEGL();
				debugTool.i(TAG, "initEGL failed4" );
				return false;
			}

			int[] attrs = new int[] { EGL10.EGL_WIDTH, 512,
					EGL10.EGL_HEIGHT, 512, EGL10.EGL_LARGEST_PBUFFER, 1,
					EGL10.EGL_NONE // EGL_NONE表示数组结束
			};

			eglSurface = egl.eglCreatePbufferSurface(eglDisplay, eglConfig,
					attrs);
			if (EGL10.EGL_NO_SURFACE == eglSurface)
			{
				destroyEGL();
				debugTool.i(TAG, "initEGL failed5" );
				return false;
			}

			if (egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface,
					eglContext) == false)
			{
				destroyEGL();
				debugTool.i(TAG, "initEGL failed6" );
				return false;
			}
			debugTool.i(TAG, "initEGL stop" );
			return true;
		}
		else
		{
			destroyEGL();
			debugTool.i(TAG, "initEGL failed2" );
			return false;
		}
	}

	/**
	 * Acts only when a surface exists: it unbinds, destroys the context and surface, and nulls egl
	 * so resize_surface rebuilds everything through initEGL. When eglSurface is null, nothing is
	 * released and egl keeps its value.
	 */
	private void destroyEGL()
	{
		if (eglSurface != null)
		{
			egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);

			egl.eglDestroyContext(eglDisplay, eglContext);
			egl.eglDestroySurface(eglDisplay, eglSurface);
			eglSurface = null;
			eglContext = null;
			egl = null;
		}
	}

	/**
	 * Replaces the pbuffer with one of the requested size and makes it current on the calling
	 * thread. The main thread is refused with false. Any EGL failure tears down the whole EGL
	 * state, which the next call rebuilds.
	 */
	boolean resize_surface(int width, int height)
	{
		debugTool.i(TAG, "surface start" );
		if (Looper.getMainLooper().getThread() == Thread.currentThread())
		{
			debugTool.i(TAG, "surface failed1" );
			return false;
		}

		// If EGL was torn down by an earlier failure, it is rebuilt here through initEGL
		// first.
		if (null == egl && !initEGL())
			return false;

		// Unbinds the current surface before the old one is destroyed and a new one is created.
		egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE,
				EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);

		int[] attrib_list = new int[] { EGL10.EGL_SURFACE_TYPE,
				EGL10.EGL_WINDOW_BIT, EGL10.EGL_RED_SIZE, 8,
				EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
				EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE // EGL_NONE表示数组结束
		};
		EGLConfig[] configs = new EGLConfig[1];
		int[] num_config = new int[1];
		if (!egl.eglChooseConfig(eglDisplay, attrib_list, configs, 1,
				num_config) || num_config[0] <= 0)
		{
			destroyEGL();
			debugTool.i(TAG, "surface failed2" );
			return false;
		}
		EGLConfig eglConfig = configs[0];

		// Sizes are clamped to at least 1: a request of 0 x 600 creates a 1 x 600 pbuffer.
		int[] attrs = new int[] { EGL10.EGL_WIDTH, width < 1 ? 1 : width,
				EGL10.EGL_HEIGHT, height < 1 ? 1 : height, EGL10.EGL_LARGEST_PBUFFER,
				1, EGL10.EGL_NONE // EGL_NONE表示数组结束
		};

		egl.eglDestroySurface(eglDisplay, eglSurface);

		eglSurface = egl.eglCreatePbufferSurface(eglDisplay, eglConfig,
				attrs);
		if (EGL10.EGL_NO_SURFACE == eglSurface)
		{
			destroyEGL();
			debugTool.i(TAG, "surface failed3" );
			return false;
		}

		if (egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface,
				eglContext) == false)
		{
			destroyEGL();
			debugTool.i(TAG, "surface failed4" );
			return false;
		}
		debugTool.i(TAG, "surface stop" );
		return true;
	}

	@Override
	protected void onLooperPrepared() {
    	debugTool.i(TAG, "onLooperPrepared1" );
    	// An EGL failure, a host without EGL included, is ignored and the JNI objects are still created.
    	try{
    		initEGL();
    	}
	    catch(Exception | LinkageError e){

	    }
    	synchronized (this) {
    	if( m_JNIMethodCall == null ){
    		debugTool.i(TAG, "onLooperPrepared2" );
    		m_JNIMethodCall = new JNIMethodCall(mContext, this, mKeyCode);
			cadJniWrap = new BrivatoCADJniWrap(mContext, this, m_JNIMethodCall);
    		debugTool.i(TAG, "onLooperPrepared3" );
    	}
    	}
    	debugTool.i(TAG, "onLooperPrepared4" );
	}

	/**
	 * Lazily builds the wrapper on this object's monitor, creating the JNIMethodCall first if it
	 * does not exist yet.
	 */
	public synchronized BrivatoCADJniWrap getCADJniWrap() {
		if (cadJniWrap == null){
			cadJniWrap = new BrivatoCADJniWrap(mContext, this, getCADJniInstance());
		}
		return cadJniWrap;
	}

	public synchronized JNIMethodCall getCADJniInstance() {
		if (m_JNIMethodCall == null){
			m_JNIMethodCall = new JNIMethodCall(mContext, this, mKeyCode);
		}
		return m_JNIMethodCall;
	}

	/**
	 * Inserts at the front and wakes a loop waiting in RunUILoop. It then polls the handle's
	 * monitor every second until the loop marks it FINISHED or CANCELD, ignoring interrupts.
	 * jnisendMessage uses it only from threads other than this one.
	 */
	void SendMessage(BrivatoJniHandleWrap msg) {
		debugTool.i(TAG, "SendMessage1" );
		synchronized (this) {
			msg.jnilock = BrivatoJniHandleWrap.PENDING;
			m_JniHandleWraps.insertElementAt(msg, 0);
			this.notify();
		}
		while(true) {
			synchronized(msg) {
				try {
					msg.wait(1000);
				} catch (InterruptedException e) {
				}
				if (msg.jnilock == BrivatoJniHandleWrap.FINISHED || msg.jnilock == BrivatoJniHandleWrap.CANCELD)
					break;
			}
		};
		debugTool.i(TAG, "SendMessage2" );
	}
	
	/**
	 * Appends to the back of the queue and returns without waiting; the handle stays PENDING until
	 * a loop takes it.
	 */
	void PostMessage(BrivatoJniHandleWrap msg) {
		debugTool.i(TAG, "PostMessage1" );
		synchronized (this) {
			msg.jnilock = BrivatoJniHandleWrap.PENDING;
			m_JniHandleWraps.add(msg);
			this.notify();
		}
		debugTool.i(TAG, "PostMessage2" );
	}
	
	/**
	 * Returns null when the queue is empty, which sends RunUILoop into its timed wait.
	 */
	BrivatoJniHandleWrap getAndRemoveFirstMessage() {
		debugTool.i(TAG, "getAndRemoveFirstMessage1" );
		synchronized (this) {
			if (m_JniHandleWraps.size() > 0)
			{
				BrivatoJniHandleWrap msg = m_JniHandleWraps.elementAt(0);
				m_JniHandleWraps.remove(0);
				debugTool.i(TAG, "getAndRemoveFirstMessage2" );
				return msg;
			}
		}
		debugTool.i(TAG, "getAndRemoveFirstMessage3" );
		return null;
	}
	
	synchronized boolean isRunLooping() {
		debugTool.i(TAG, "isRunLooping" );
		return m_LoopDepths > 0;
	}


	/**
	 * Swaps in the new handle and returns the previous one, so jnisendMessage can restore it after
	 * its own wait.
	 */
	synchronized BrivatoJniHandleWrap SetUIHandle(BrivatoJniHandleWrap msg) {
		debugTool.i(TAG, "SetUIHandle1" );
		BrivatoJniHandleWrap oldhandle =  m_CurrentUIHandle;
		m_CurrentUIHandle = msg;
		debugTool.i(TAG, "SetUIHandle2" );
		return oldhandle;
	}

	/**
	 * First cancels and wakes any caller waiting through the regular Handler path, then counts
	 * itself in m_LoopDepths. Each dequeued handle is marked EXECUTING, dispatched on the calling
	 * thread, then marked FINISHED and notified. While the queue is empty, it waits on this object
	 * for up to one second; SendMessage and PostMessage cut that wait short with notify.
	 */
	public void RunUILoop() {
		debugTool.i(TAG, "RunUILoop1" );
		boolean looping = false;
		BrivatoJniHandleWrap callingmessage = null;
		synchronized (this) {
			if (m_CurrentUIHandle != null) {
				synchronized (m_CurrentUIHandle) {
					m_CurrentUIHandle.jnilock = BrivatoJniHandleWrap.CANCELD;
					m_CurrentUIHandle.notifyAll();
				}
			}
			m_LoopDepths += 1;
			looping = true;
		}

		while (looping) {
			callingmessage = getAndRemoveFirstMessage();
			if (callingmessage != null) {
				Message m = null;
				synchronized (callingmessage) {
					callingmessage.jnilock = BrivatoJniHandleWrap.EXECUTING;
					m = callingmessage.mMsg;
				}
				
				if (m != null) {
					// The quit marker is recognised by a null target plus arg1 QUITLOOP. It is
					// completed without being dispatched and ends only this loop.
					if (m.getTarget() == null && m.arg1 == BrivatoJniHandleWrap.QUITLOOP) {
						looping = false;
						synchronized (callingmessage) {
							callingmessage.jnilock = BrivatoJniHandleWrap.FINISHED;
							callingmessage.notify();
							callingmessage = null;
						}
						continue;
					}
					callingmessage.dispatchMessage(m);
					synchronized (callingmessage) {
						callingmessage.jnilock = BrivatoJniHandleWrap.FINISHED;
						callingmessage.notify();
					}
				}
				// A handle whose mMsg is null is dropped here with no change to its jnilock.
				callingmessage = null;
				continue;
			}
			if (looping == false)
				break;
			synchronized (this) {
				try {
					this.wait(1000);
				} catch (InterruptedException e) {
				}
			}
		};
		// Decremented only after the loop exits, so isRunLooping stays true until the outermost
		// loop ends.
		synchronized (this) {
			m_LoopDepths -= 1;
		}

		debugTool.i(TAG, "RunUILoop2" );
		return;
	}

	/**
	 * Builds a no-op handle on this looper and gives it a message with arg1 QUITLOOP and a null
	 * target, the pair RunUILoop checks. The marker is posted to the back, so work queued earlier
	 * runs first.
	 */
	public void QuitUILoop() {
		debugTool.i(TAG, "QuitUILoop1" );
		BrivatoJniHandleWrap qutmsg = new BrivatoJniHandleWrap(this.getLooper())
		{

			@Override
			public void handleMessageWrap(Message msg) {
			}
		};
		Message msg = qutmsg.obtainMessage();
		msg.arg1 = BrivatoJniHandleWrap.QUITLOOP;
		msg.setTarget(null);
		qutmsg.mMsg = msg;
		PostMessage(qutmsg);
		debugTool.i(TAG, "QuitUILoop2" );
	}
}
