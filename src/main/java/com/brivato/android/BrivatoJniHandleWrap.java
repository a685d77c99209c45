/*
 * Handler base whose jnisendMessage runs a message on the CAD JNI thread and blocks the caller
 * until it completes, tracking progress in jnilock from PENDING through EXECUTING to FINISHED or
 * CANCELD. It must be built on the looper of a BrivatoCadJniLoopWrap, because jnisendMessage casts
 * that looper's thread. Subclasses supply handleMessageWrap.
 */
package com.brivato.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.debugTools.debugTool;

abstract public class BrivatoJniHandleWrap extends Handler {
	private static final String TAG = BrivatoJniHandleWrap.class.getSimpleName();

	final static int PENDING = 1;
	final static int EXECUTING = 2;
	final static int FINISHED = 3;
	final static int CANCELD = 4;
	final static int QUITLOOP = 123456;

	int jnilock = PENDING;
	Message mMsg = null;
	
	public BrivatoJniHandleWrap(Looper looper) {
		super(looper);
		debugTool.i(TAG, "JniHandleWrap" );
	}
	
	/**
	 * Takes one of three paths. On the JNI thread it dispatches directly. If RunUILoop is active,
	 * it queues itself through SendMessage. Otherwise it sends through the normal Handler queue
	 * and polls every second until handleMessage sets FINISHED or RunUILoop sets CANCELD. The
	 * previous UI handle is then restored.
	 */
	public boolean jnisendMessage(Message msg) {
		debugTool.i(TAG, "jnisendMessage" );
		BrivatoCadJniLoopWrap looper = (BrivatoCadJniLoopWrap)getLooper().getThread();
		BrivatoJniHandleWrap ui = null;
		boolean res = true;
		Thread thread = Thread.currentThread();
		if (thread == looper)
		{
			// Called from jni thread, can't wait, execute directly.
			dispatchMessage(msg);
			debugTool.i(TAG, "jnisendMessage1" );
			return true;
		}
		else if (looper.isRunLooping()){
			mMsg = msg;
			looper.SendMessage(this);
			debugTool.i(TAG, "jnisendMessage2" );
			return true;
		}
		else {
			jnilock = PENDING;
			mMsg = msg;
			ui = looper.SetUIHandle(this);
			res = super.sendMessage(msg);
			mMsg = null;
		}

		if (jnilock != FINISHED && jnilock != CANCELD && res == true)
		{
			synchronized(this)
			{
				do{
					try {
						this.wait(1000);
					} catch (InterruptedException e) {
					}

				}while(jnilock != FINISHED && jnilock != CANCELD);
			}
		}

		looper.SetUIHandle(ui);
		debugTool.i(TAG, "jnisendMessage3" );
		return res;
	}
	
	@Override
	public void handleMessage(Message msg) {
		debugTool.i(TAG, "handleMessage1" );
		synchronized(this) {
			this.jnilock = EXECUTING;
		}
		handleMessageWrap(msg);
		synchronized(this) {
			this.jnilock = FINISHED;
			this.notify();
		}
		debugTool.i(TAG, "handleMessage2" );
	}
	
	
	abstract void handleMessageWrap(Message msg);

}
