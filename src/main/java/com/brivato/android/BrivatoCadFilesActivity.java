/*
 * Hosts a native CAD drawing view in a full-screen window, opens one DWG or OCF file through the
 * BrivatoSDK JNI wrapper, and turns toolbar, radio-group and key presses into OCS_CMD command IDs
 * for the native layer. onCreate reads the intent extras and calls initControl, which finds every
 * view and attaches the listeners. It then calls showOpenMode, whose path openFileByOpenMode →
 * getCADFilePath → loadFile queues loadFileDelay/openOCFFile on the JNI wrapper and hands the
 * 2D/3D result to a main-looper handler. The field control is false in full screen and gates most
 * handlers. boolCurrentOpenMode (0 editable, 1 read-only) decides which menu bar is shown and
 * whether editing is allowed. The static instance and mContext fields are set in onCreate and used
 * by the static helpers, and onDestroy closes the native document handle m_iHelp.
 */
package com.brivato.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.enumcmd.cn.OCS_CMD;
import com.enumcmd.cn.OCS_COLOR;
import com.enumcmd.cn.OCS_RESTULT;
import com.brivato.sharedpreferences.AppSharedPreferences;
import com.brivato.widget.BrivatoRoundProgressView;
import com.brivato.widget.BrivatoTitlePopup;
import com.brivato.widget.BrivatoTitlePopupItem;
import com.rensabex.JNIMethodCall;
import com.rensabex.MyCADView;
import com.stone.tools.GstarFileUtils;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 ***************************************************************************************************************************************
 * BrivatoCAD Mobile drawing view; DWG\OCF interaction related SDK calls are implemented here
 *
 */
public class BrivatoCadFilesActivity extends BaseActivity {
	/**
	 * Top-bar buttons; initControl attaches all four, including buttonExitScreen, to TopBarClick.
	 */
	private Button buttonBack, buttonFitScreen, buttonFullScreen;// Top to ToolsBar display
	public Button buttonExitScreen;// GoOut  FullScreen button
	/**
	 * Command bar rebuilt by setCommandButton; its first child is kept and reused as the layout
	 * template for every added button.
	 */
	public static RadioGroup radioGroupCommand;
	private ImageButton imageButtonCmd_draw, imageButtonCmd_layer, imageButtonCmd_measure, imageButtonCmd_color,
			imageButtonCmd_layout;// Desktop version buttons
	private View imageButtonCmd_new_layout, imageButtonCmd_new_layer, imageButtonCmd_new_area,
			imageButtonCmd_new_length,
			imageButtonCmd_new_background;// New interface above buttons
	private ImageButton imageButtonCmd_new_background_Black, imageButtonCmd_new_background_White,
			imageButtonCmd_new_background_Beige;// Select background colors
	private ImageButton imageButtonCmd_redo, imageButtonCmd_undo;
	private Button buttonCmd_line, buttonCmd_pline, buttonCmd_circ, buttonCmd_arc, buttonCmd_rect, buttonCmd_cloud,
			buttonCmd_sketch, buttonCmd_text, buttonCmd_comment;
	private Button buttonCmd_lenth, buttonCmd_area;
	private Button buttonColor_red, buttonColor_yellow, buttonColor_green, buttonColor_cyan, buttonColor_blue,
			buttonColor_purple, buttonColor_white, buttonColor_black;
	private Button buttonCmd_erase, buttonCmd_copy, buttonCmd_move, buttonCmd_rotate, buttonCmd_scale, buttonCmd_textedit;
	private View buttonCmd_textedit_padding;
	/**
	 * Created in initControl with this activity as context and added to linearLayoutDrawings;
	 * onDestroy releases it and sets it to null.
	 */
	public MyCADView m_MyCADView; // Drawings View;

	// New Interface Add
	public static View viewNewBackgroundShow;// BackgroundColor Show area

	/**
	 * Set to this activity in onCreate before any view lookup; every id lookup by name in this
	 * class, including those in the static helpers, resolves through it.
	 */
	private static Context mContext; // Global context information
	/**
	 * Set in onCreate; the static helpers such as setButtonScreenShow and getCmdLayoutListView
	 * call findViewById on it, so they fail before onCreate has run.
	 */
	public static BrivatoCadFilesActivity instance;

	/**
	 * Both are looked up in initBottomToolsBar; hideToolbar hides them, and getcmdTableEditItem
	 * exposes the edit panel to other classes.
	 */
	private static View cmdTableDrawItem, cmdTableEditItem;
	/**
	 * Starts as the "fileName" extra; getCADFilePath replaces it with outOpenFilePath when a
	 * VIEW-style intent carries a non-empty path.
	 */
	public String openFilePath = "";
	public String outOpenFilePath = "";

	/**
	 * True when the activity was started from inside the app with extras; it selects the branch in
	 * getCADFilePath and whether exit returns an "EditStatus" result.
	 */
	public boolean isAppInOrOut = false;
	public boolean isNewFile = false;
	/**
	 * True in normal mode, false while full screen is active; almost every toolbar handler,
	 * clickCanvas, hideToolbar and backDone do nothing while it is false.
	 */
	public boolean control = true;
	/**
	 * This private field keeps its initial 0 in this class, so every LoadOcfFile call from
	 * loadFileDelay passes 0 as the new-drawing flag.
	 */
	private int isNewFlag = 0; // New drawing flag passed to the loader
	/**
	 * Native document handle returned by WillLoadDocument; 0 means the native side could not
	 * prepare a document. It is passed to LoadOcfFile and CloseDocumented and reset to 0 on
	 * destroy.
	 */
	private long m_iHelp = 0L;
	public int colorCount = 255;

	/**
	 * Lower-cased extension of the opened file, recomputed in openOCFFile; it keeps "dwg" until a
	 * file name is processed.
	 */
	public String sFileType = "dwg";
	public boolean boolExit_Save_Yes = false;
	/**
	 * Reset to false in onCreate and returned to the caller as the "EditStatus" extra by exit.
	 */
	public boolean boolFileStatusEdit = false;
	public boolean boolOpenModeChange = false;
	/**
	 * Set once loading has finished, and also just before finish on each failure path;
	 * fitscreenDone, fullscreenDone and the Back key ignore input until it is true.
	 */
	public boolean isloadOk = false;
	/**
	 * Newline-separated list of missing font entries read by showFontsLosts; the OK button of that
	 * dialog clears it.
	 */
	public static String strFontsLostsShow = "";
	private StringBuffer mFontsLostsBuffer = null; // Display Font Missing Initialization

	public Button progressBarClose = null; // Progress bar closing button
	private boolean isLand = false; // This parameter is to judge the horizontal and vertical screen switching
	private boolean is3dOk = false; // A True 3D drawing judgment

	public View layoutProgressBar = null; // Progress bar view
	public BrivatoRoundProgressView mRoundProgressBar = null; // Progress bar controls circle view
	public ImageView mainPromptProgressLeft = null;// Progress bar nearby image
	public ImageView mainPromptProgressRight = null;
	/**
	 * Non-cancelable dialog built by initProgressView around layoutProgressBar, which holds the
	 * round progress view, the close button and the two side images.
	 */
	public Dialog progressDialog = null;
	/**
	 * Simplified menu bar used in open mode 1; openFileByOpenMode shows it in mode 1 and hides it
	 * in mode 0, and full screen hides it.
	 */
	public static View layoutMenusNew; // New View Click area
	/**
	 * Set true by the success handler in loadFile; while it is true, the in-app branch of
	 * getCADFilePath does not start another load.
	 */
	public boolean nowLoading = false;// Is loading?
	/**
	 * 0 means editable with cmdTableMainMenus shown, 1 means read-only with layoutMenusNew shown;
	 * leaving full screen and the Back key restore editing from it.
	 */
	public int boolCurrentOpenMode = 0;
	/**
	 * Created in initControl only when isTablet is false; setCommandButton fills it with overflow
	 * commands, and the radio button tagged 1000 opens it.
	 */
	private BrivatoTitlePopup m_titlePopup; // Popup menu for the extra command buttons

	// Click on the new background screen corresponding to the button to create a monitoring
	private View.OnClickListener myClickMenusNew = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each branch compares the clicked id with an id resolved by name at click time. The
			// layer and layout buttons toggle: if their panel is open, they close it, clear the
			// down-point mode and cancel the command; otherwise they hide the other panels, open
			// their own and start CMD_LAYER or CMD_LAYOUT in the native layer.
			if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_new_layer")) {
				if (cmdTableLayer.getVisibility() == View.VISIBLE) {
					cmdTableLayer.setVisibility(View.GONE);
					m_MyCADView.setDowmPoint(false);
					runCommandKeyWord(OCS_CMD.CMD_CANCEL.toInt());
				} else {
					// hideToolbar runs first so that only one panel is open; it also cancels the
					// running command if the layer or layout panel was already showing.
					hideToolbar(v);
					int iCommandID = OCS_CMD.CMD_LAYER.toInt(); // Get command category and switch to the command that needs to be run
					cmdTableLayer.setVisibility(View.VISIBLE);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(iCommandID);
				}
				// The background chooser is closed whichever way the layer panel was toggled.
				viewNewBackgroundShow.setVisibility(View.GONE);
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_new_layout")) {
				if (cmdTableLayoutItem.getVisibility() == View.VISIBLE) {
					cmdTableLayoutItem.setVisibility(View.GONE);
					m_MyCADView.setDowmPoint(false);
					runCommandKeyWord(OCS_CMD.CMD_CANCEL.toInt());
				} else {
					hideToolbar(v);
					int iCommandID = OCS_CMD.CMD_LAYOUT.toInt(); // Get command category and switch to the command that needs to be run
					cmdTableLayoutItem.setVisibility(View.VISIBLE);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(iCommandID);
				}
				viewNewBackgroundShow.setVisibility(View.GONE);
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_new_area")) {
				// Area and length first close the panels and cancel any running command, then set
				// down-point mode to true before the new measure command starts, so the cancel
				// cannot end the command just started.
				hideToolbar(v);
				runCommandKeyWord(OCS_CMD.CMD_CANCEL.toInt());
				m_MyCADView.setDowmPoint(true);
				int iCommandID = OCS_CMD.CMD_AREA.toInt(); // Get command category and switch to the command that needs to be run
				BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(iCommandID);
				viewNewBackgroundShow.setVisibility(View.GONE);
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_new_length")) {
				hideToolbar(v);
				runCommandKeyWord(OCS_CMD.CMD_CANCEL.toInt());
				m_MyCADView.setDowmPoint(true);
				int iCommandID = OCS_CMD.CMD_MEASURE.toInt(); // Get command category and switch to the command that needs to be run
				BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(iCommandID);
				viewNewBackgroundShow.setVisibility(View.GONE);
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_new_background")) {
				// 1. Exit the original
				runCommandKeyWord(OCS_CMD.CMD_CANCEL.toInt());
				// The background button toggles the color chooser; opening it also closes the
				// other panels through hideToolbar.
				if (viewNewBackgroundShow.getVisibility() == View.VISIBLE) {
					viewNewBackgroundShow.setVisibility(View.GONE);
				} else {
					hideToolbar(v);
					viewNewBackgroundShow.setVisibility(View.VISIBLE);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_new_background_Black")) {
				// SDK Set background color to black
				changeBackgroundColor(0);
				// To refresh Linerlayout 
				LinearLayout drawingsLayout = (LinearLayout) findViewById(
						BrivatoMResource.getIdByName(mContext, "R.id.linearLayoutDrawings"));
				// The flags 0, 1 and 2 passed to changeBackgroundColor for black, white and beige
				// match its switch cases; invalidating the drawings layout makes it redraw with
				// the new color.
				drawingsLayout.invalidate();
				viewNewBackgroundShow.setVisibility(View.GONE);
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_new_background_White")) {
				// SDK Set background color to white
				changeBackgroundColor(1);
				// To refresh Linerlayout
				LinearLayout drawingsLayout = (LinearLayout) findViewById(
						BrivatoMResource.getIdByName(mContext, "R.id.linearLayoutDrawings"));
				drawingsLayout.invalidate();
				viewNewBackgroundShow.setVisibility(View.GONE);
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_new_background_Beige")) {
				// SDK Set background color to light yellow
				changeBackgroundColor(2);
				// To refresh Linerlayout
				LinearLayout drawingsLayout = (LinearLayout) findViewById(
						BrivatoMResource.getIdByName(mContext, "R.id.linearLayoutDrawings"));
				drawingsLayout.invalidate();
				viewNewBackgroundShow.setVisibility(View.GONE);
			}
		}
	};
	private boolean boolOpenModeShowNow = false;
	private View cmdTableMainMenus = null;
	private View cmdTableLayer = null;
	private View cmdTableMeasure = null;
	/**
	 * Request code compared in onActivityResult; a result with this code makes the activity reload
	 * the configuration and push it to the native layer.
	 */
	private static final int SETTING_CHANGE = 444; // whether the settings change in order to refresh the drawing interface parameters
	private View cmdTableColorItem = null;
	private View cmdTableLayoutItem = null;
	/**
	 * Handles the back, fit, full-screen and exit-full-screen buttons; any exception thrown by a
	 * handler is printed and swallowed, so a click never crashes the activity.
	 */
	private View.OnClickListener TopBarClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				int id = v.getId();
				if (id == BrivatoMResource.getIdByName(mContext, "R.id.buttonBack")) {
					backDone();
				} else if (id == BrivatoMResource.getIdByName(mContext, "R.id.buttonFitScreen")) {
					fitscreenDone();
				} else if (id == BrivatoMResource.getIdByName(mContext, "R.id.buttonFullScreen")) {
					fullscreenDone();
				} else if (id == BrivatoMResource.getIdByName(mContext, "R.id.buttonExitScreen")) {
					// In full screen, top bar out of full screen button
					control = true;
					// Leaving full screen restores editing from the open mode, 0 editable and 1
					// read-only, the same rule openFileByOpenMode applies and the Back key
					// repeats.
					if (boolCurrentOpenMode == 0) {
						BrivatoSDK.getInstance(mContext).getJNIMethodCall().SetEditable(true);
					} else {
						BrivatoSDK.getInstance(mContext).getJNIMethodCall().SetEditable(false);
					}
					if (null != m_MyCADView) {
						m_MyCADView.bFullScreen = false;
					}
					// The full-screen bar is swapped back for the normal toolbar, and the
					// simplified menu returns only in mode 1 because mode 0 uses cmdTableMainMenus
					// instead.
					linearLayoutTopToolsBarRightToFullScreen.setVisibility(View.GONE);
					linearLayoutParentToolsBar.setVisibility(View.VISIBLE);
					if(boolCurrentOpenMode == 1){
						layoutMenusNew.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	private View linearLayoutParentToolsBar;
	private View linearLayoutTopToolsBarRightToFullScreen;

	// navigate Click listening event
	private View.OnClickListener myClickNavigate = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Desktop toolbar; every branch is gated by control, so nothing happens in full
			// screen. The draw, measure and color buttons only toggle their panel's visibility,
			// while layer and layout also start a native command when their panel opens.
			if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_draw")) {
				if (control) {
					if (cmdTableDrawItem.getVisibility() == View.VISIBLE) {
						cmdTableDrawItem.setVisibility(View.GONE);
						m_MyCADView.setDowmPoint(false);
						runCommandKeyWord(OCS_CMD.CMD_CANCEL.toInt());
					} else {
						hideToolbar(v);
						cmdTableDrawItem.setVisibility(View.VISIBLE);
					}
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_layer")) {
				if (control) {
					if (cmdTableLayer.getVisibility() == View.VISIBLE) {
						cmdTableLayer.setVisibility(View.GONE);
						m_MyCADView.setDowmPoint(false);
						runCommandKeyWord(OCS_CMD.CMD_CANCEL.toInt());
					} else {
						hideToolbar(v);
						int iCommandID = OCS_CMD.CMD_LAYER.toInt(); // Get command category and switch to the command that needs to be run
						cmdTableLayer.setVisibility(View.VISIBLE);
						BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(iCommandID);

					}
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_measure")) {
				if (control) {
					if (cmdTableMeasure.getVisibility() == View.VISIBLE) {
						cmdTableMeasure.setVisibility(View.GONE);
						m_MyCADView.setDowmPoint(false);
						runCommandKeyWord(OCS_CMD.CMD_CANCEL.toInt());
					} else {
						hideToolbar(v);
						cmdTableMeasure.setVisibility(View.VISIBLE);
					}
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_color")) {
				if (control) {
					if (cmdTableColorItem.getVisibility() == View.VISIBLE) {
						cmdTableColorItem.setVisibility(View.GONE);
						m_MyCADView.setDowmPoint(false);
						runCommandKeyWord(OCS_CMD.CMD_CANCEL.toInt());
					} else {
						hideToolbar(v);
						cmdTableColorItem.setVisibility(View.VISIBLE);
					}
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_layout")) {
				if (control) {
					if (cmdTableLayoutItem.getVisibility() == View.VISIBLE) {
						cmdTableLayoutItem.setVisibility(View.GONE);
						m_MyCADView.setDowmPoint(false);
						runCommandKeyWord(OCS_CMD.CMD_CANCEL.toInt());
					} else {
						hideToolbar(v);
						int iCommandID = OCS_CMD.CMD_LAYOUT.toInt(); // Get command category and switch to the command that needs to be run
						cmdTableLayoutItem.setVisibility(View.VISIBLE);
						BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(iCommandID);
					}
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_undo")) {
				if (control) {
					// Undo and redo close every panel and send their command at once; they have no
					// panel of their own.
					int iCommandID = OCS_CMD.CMD_UNDO.toInt(); // Get command category and switch to the command that needs to be run
					hideToolbar(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(iCommandID);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_redo")) {
				if (control) {
					int iCommandID = OCS_CMD.CMD_REDO.toInt(); // Get command category and switch to the command that needs to be run
					hideToolbar(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(iCommandID);
				}
			}
		}
	};

	// Edit setting Btn
	private View.OnClickListener myClickEdit = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each edit command hides the panels through clickCanvas and then sends its OCS_CMD
			// value; no cancel is sent first, so the native side handles any command still
			// running.
			if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_erase")) {
				if (control) {
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(OCS_CMD.CMD_ERASE.toInt());
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_copy")) {
				if (control) {
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(OCS_CMD.CMD_COPY.toInt());
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_move")) {
				if (control) {
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(OCS_CMD.CMD_MOVE.toInt());
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_rotate")) {
				if (control) {
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(OCS_CMD.CMD_ROTATE.toInt());
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_scale")) {
				if (control) {
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(OCS_CMD.CMD_SCALE.toInt());
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_textedit")) {
				if (control) {
					// Text edit, like text and comment drawing, sets the tk field of the JNI
					// instance to true before the panels close and the command is sent.
					BrivatoSDK.getInstance(mContext).getJNIInstance().tk = true;
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(OCS_CMD.CMD_UPDATE_TEXT.toInt());
				}
			}
		}
	};

	// Draw Btn
	private View.OnClickListener myClickDraw = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each draw button maps to one OCS_CMD value passed to OnClickCommand after
			// clickCanvas has closed the panels.
			if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_line")) {
				if (control) {
					int iCommandID = OCS_CMD.CMD_LINE.toInt(); // Get command category and switch to the command that needs to be run
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(iCommandID);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_pline")) {
				if (control) {
					int iCommandID = OCS_CMD.CMD_PLINE.toInt(); // Get command category and switch to the command that needs to be run
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(iCommandID);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_circ")) {
				if (control) {
					int iCommandID = OCS_CMD.CMD_CIRCLE.toInt(); // Get command category and switch to the command that needs to be run
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(iCommandID);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_arc")) {
				if (control) {
					int iCommandID = OCS_CMD.CMD_ARC.toInt(); // Get command category and switch to the command that needs to be run
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(iCommandID);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_rect")) {
				if (control) {
					int iCommandID = OCS_CMD.CMD_RECTANGLE.toInt(); // Get command category and switch to the command that needs to be run
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(iCommandID);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_cloud")) {
				if (control) {
					int iCommandID = OCS_CMD.CMD_CLOUD.toInt(); // Get command category and switch to the command that needs to be run
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(iCommandID);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_sketch")) {
				if (control) {
					int iCommandID = OCS_CMD.CMD_SKETCH.toInt();
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(iCommandID);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_text")) {
				if (control) {
					BrivatoSDK.getInstance(mContext).getJNIInstance().tk = true;
					int iCommandID = OCS_CMD.CMD_TEXT.toInt(); // Get command category and switch to the command that needs to be run
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(iCommandID);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_comment")) {
				if (control) {
					BrivatoSDK.getInstance(mContext).getJNIInstance().tk = true;
					int iCommandID = OCS_CMD.CMD_COMMENT.toInt(); // Get command category and switch to the command that needs to be run
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(iCommandID);
				}
			}
		}
	};

	// Measure Click
	private View.OnClickListener myClickMeasure = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The measure panel's buttons close the panels and start CMD_MEASURE or CMD_AREA
			// without setting down-point mode, unlike the area and length buttons of the
			// simplified menu.
			if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_lenth")) {
				if (control) {
					int iCommandID = OCS_CMD.CMD_MEASURE.toInt(); // Get command category and switch to the command that needs to be run
					hideToolbar(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(iCommandID);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_area")) {
				if (control) {
					int iCommandID = OCS_CMD.CMD_AREA.toInt(); // Get command category and switch to the command that needs to be run
					hideToolbar(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(iCommandID);
				}
			}
		}
	};

	// Color Btn
	private View.OnClickListener myClickColor = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each color button first starts CMD_COLOR and only then calls onSetColor with the
			// matching OCS_COLOR value, so the color is applied within that command.
			if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_red")) {
				if (control) {
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(OCS_CMD.CMD_COLOR.toInt());
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().onSetColor(OCS_COLOR.COLORRED.toInt());
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_yellow")) {
				if (control) {
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(OCS_CMD.CMD_COLOR.toInt());
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().onSetColor(OCS_COLOR.COLORYELLOW.toInt());
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_green")) {
				if (control) {
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(OCS_CMD.CMD_COLOR.toInt());
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().onSetColor(OCS_COLOR.COLORGREEN.toInt());
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_cyan")) {
				if (control) {
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(OCS_CMD.CMD_COLOR.toInt());
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().onSetColor(OCS_COLOR.COLORCYAN.toInt());
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_blue")) {
				if (control) {
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(OCS_CMD.CMD_COLOR.toInt());
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().onSetColor(OCS_COLOR.COLORBLUE.toInt());
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_purple")) {
				if (control) {
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(OCS_CMD.CMD_COLOR.toInt());
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().onSetColor(OCS_COLOR.COLORPURPLE.toInt());
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_white")) {
				if (control) {
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(OCS_CMD.CMD_COLOR.toInt());
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().onSetColor(OCS_COLOR.COLORWHILE.toInt());
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_black")) {
				if (control) {
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(OCS_CMD.CMD_COLOR.toInt());
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().onSetColor(OCS_COLOR.COLORBLACK.toInt());
				}
			}
		}
	};

	private Handler handlerMain = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// instance and mContext are set before any lookup because every id resolution, including
		// the one in setContentView's argument, goes through mContext.
		instance = this;
		mContext = this;
		// Android requires requestWindowFeature to be called before setContentView, so the title
		// is removed before the layout is inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //Hidden title
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // Full screen
		setContentView(BrivatoMResource.getIdByName(mContext, "R.layout.cadmain"));

		// These extras may be read again in getCADFilePath, which also handles intents that carry
		// a data URI instead.
		openFilePath = getIntent().getStringExtra("fileName");
		isAppInOrOut = getIntent().getBooleanExtra("isAppInOrOut", false);
		isNewFile = getIntent().getBooleanExtra("isNewFile", false);

		boolFileStatusEdit = false;
		// initControl must run before showOpenMode because openFileByOpenMode dereferences
		// layoutMenusNew and cmdTableMainMenus, which initControl looks up.
		initControl();
		showOpenMode();
	}

	// Show the drawing in layout mode
	private void showOpenMode() {
		try {
			// The activity opens in mode 1, so the drawing starts read-only with the simplified
			// menu bar.
			openFileByOpenMode(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the simplified menu's buttons inside layoutMenusNew, attaches all of them to
	 * myClickMenusNew and hides the bar until openFileByOpenMode shows it.
	 */
	private void initOpenModeNew() {
		try {
			layoutMenusNew = (View) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.layoutMenusNew"));
			viewNewBackgroundShow = layoutMenusNew
					.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.viewNewBackgroundShow"));
			imageButtonCmd_new_layout = layoutMenusNew
					.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_new_layout"));
			imageButtonCmd_new_layer = layoutMenusNew
					.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_new_layer"));
			imageButtonCmd_new_area = layoutMenusNew
					.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_new_area"));
			imageButtonCmd_new_length = layoutMenusNew
					.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_new_length"));
			imageButtonCmd_new_background = layoutMenusNew
					.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_new_background"));
			imageButtonCmd_new_background_Black = (ImageButton) layoutMenusNew
					.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_new_background_Black"));
			imageButtonCmd_new_background_White = (ImageButton) layoutMenusNew
					.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_new_background_White"));
			imageButtonCmd_new_background_Beige = (ImageButton) layoutMenusNew
					.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_new_background_Beige"));

			imageButtonCmd_new_layout.setOnClickListener(myClickMenusNew);
			imageButtonCmd_new_layer.setOnClickListener(myClickMenusNew);
			imageButtonCmd_new_area.setOnClickListener(myClickMenusNew);
			imageButtonCmd_new_length.setOnClickListener(myClickMenusNew);
			imageButtonCmd_new_background.setOnClickListener(myClickMenusNew);
			imageButtonCmd_new_background_Black.setOnClickListener(myClickMenusNew);
			imageButtonCmd_new_background_White.setOnClickListener(myClickMenusNew);
			imageButtonCmd_new_background_Beige.setOnClickListener(myClickMenusNew);

			layoutMenusNew.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Set the background color, black, white and khaki
	private void changeBackgroundColor(int iColorFlag) {
		// Stores the flag in the SDK and then updates the UI: 0 hides the black ink button and
		// shows the white one, while 1 and 2 do the reverse, so the button whose ink matches the
		// background is the one hidden. It also marks the chosen background image and picks the
		// matching exit-full-screen drawable.
		try {
			BrivatoSDK.getInstance(mContext).setBackgroundColor(iColorFlag);
			switch (iColorFlag) {
			case 0:
				// Setting the background black
				buttonColor_black.setVisibility(View.GONE);
				findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_black_padding"))
						.setVisibility(View.GONE);
				buttonColor_white.setVisibility(View.VISIBLE);
				findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_white_padding"))
						.setVisibility(View.VISIBLE);
				// Mark the selected background on the interface
				imageButtonCmd_new_background_Black.setImageResource(
						BrivatoMResource.getIdByName(mContext, "R.drawable.new_background_black_down"));
				imageButtonCmd_new_background_White.setImageResource(
						BrivatoMResource.getIdByName(mContext, "R.drawable.new_background_white"));
				imageButtonCmd_new_background_Beige.setImageResource(
						BrivatoMResource.getIdByName(mContext, "R.drawable.new_background_beige"));
				buttonExitScreen.setBackgroundResource(BrivatoMResource.getIdByName(mContext,
						"R.drawable.selector_button_top_exitfullscreen_black"));
				break;
			case 1:
				// Setting the background white
				buttonColor_black.setVisibility(View.VISIBLE);
				findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_black_padding"))
						.setVisibility(View.VISIBLE);
				buttonColor_white.setVisibility(View.GONE);
				findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_white_padding"))
						.setVisibility(View.GONE);
				// Mark the selected background on the interface
				imageButtonCmd_new_background_Black.setImageResource(
						BrivatoMResource.getIdByName(mContext, "R.drawable.new_background_black"));
				imageButtonCmd_new_background_White.setImageResource(
						BrivatoMResource.getIdByName(mContext, "R.drawable.new_background_white_down"));
				imageButtonCmd_new_background_Beige.setImageResource(
						BrivatoMResource.getIdByName(mContext, "R.drawable.new_background_beige"));
				buttonExitScreen.setBackgroundResource(BrivatoMResource.getIdByName(mContext,
						"R.drawable.selector_button_top_exitfullscreen_white"));
				break;
			case 2:
				// Setting the background khaki
				buttonColor_black.setVisibility(View.VISIBLE);
				findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_black_padding"))
						.setVisibility(View.VISIBLE);
				buttonColor_white.setVisibility(View.GONE);
				findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_white_padding"))
						.setVisibility(View.GONE);
				// Mark the selected background on the interface
				imageButtonCmd_new_background_Black.setImageResource(
						BrivatoMResource.getIdByName(mContext, "R.drawable.new_background_black"));
				imageButtonCmd_new_background_White.setImageResource(
						BrivatoMResource.getIdByName(mContext, "R.drawable.new_background_white"));
				imageButtonCmd_new_background_Beige.setImageResource(
						BrivatoMResource.getIdByName(mContext, "R.drawable.new_background_beige_down"));
				buttonExitScreen.setBackgroundResource(BrivatoMResource.getIdByName(mContext,
						"R.drawable.selector_button_top_exitfullscreen_white"));
				break;
			// A flag outside 0 to 2 changes no buttons but is still passed to the SDK and to
			// SetBgColor below.
			default:
				break;
			}

			// Here through JNI, the color of the Android backgroundcolor out to the lib layer
			BrivatoSDK.getInstance(mContext).getJNIMethodCall().SetBgColor(iColorFlag);
			// The view takes the color value the native layer reports after SetBgColor, cast to
			// int, rather than computing one from the flag.
			int iColor = (int) BrivatoSDK.getInstance(mContext).getJNIMethodCall().GetBackColor();
			if (null != m_MyCADView) {
				m_MyCADView.setBackgroundColor(iColor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Keep the screen ON
		try {
			if (BrivatoSDK.getInstance(mContext).getKeepScreenOn() == 1) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
						WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// Drawing view page display adjustment 0: to show the modeling drawings; 1: to show the configuration drawings layout
	private void openFileByOpenMode(int boolOpenMode) {
		// Mode 0 makes the drawing editable and raises cmdTableMainMenus, and mode 1 makes it
		// read-only and raises layoutMenusNew; any other value changes neither but still loads the
		// file.
		try {
			// Any running native command is cancelled before the editable state changes.
			runCommandKeyWord(OCS_CMD.CMD_CANCEL.toInt());
			if (boolOpenMode == 0) {
				boolCurrentOpenMode = 0;
				BrivatoSDK.getInstance(mContext).getJNIMethodCall().SetEditable(true);
				// INVISIBLE keeps the hidden bar's space in the layout, unlike the GONE used when
				// full screen hides it.
				layoutMenusNew.setVisibility(View.INVISIBLE);
				cmdTableMainMenus.setVisibility(View.VISIBLE);
				cmdTableMainMenus.bringToFront();
			}
			if (boolOpenMode == 1) {
				boolCurrentOpenMode = 1;
				BrivatoSDK.getInstance(mContext).getJNIMethodCall().SetEditable(false);
				cmdTableMainMenus.setVisibility(View.INVISIBLE);
				layoutMenusNew.setVisibility(View.VISIBLE);
				layoutMenusNew.bringToFront();
			}
			getCADFilePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses the file source. The in-app branch re-reads the extras and loads unless a load has
	 * already succeeded. The other branch resolves the intent's data URI, through GstarFileUtils
	 * for content URIs and through the path otherwise, and always loads.
	 */
	private void getCADFilePath() {
		Intent intent = this.getIntent();
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		// An in-app launch that still carries a VIEW action is treated like an outside open and
		// goes to the URI branch.
		if (isAppInOrOut && !(Intent.ACTION_VIEW.equals(action))) {
			try {
				openFilePath = intent.getStringExtra("fileName");
				isAppInOrOut = intent.getBooleanExtra("isAppInOrOut", false);
				isNewFile = intent.getBooleanExtra("isNewFile", false);
				if(!nowLoading){
					JNIMethodCall.DataAnalysis("OPEN_INSIDE_DRAWING", 0, 1);
					loadFile();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Uri uri = intent.getData();
			// With no URI, or with a URI that resolves to an empty path, openFilePath keeps the
			// "fileName" extra value.
			if (uri != null) {
				if (uri.getScheme().compareTo("content") == 0) {
					outOpenFilePath = GstarFileUtils.getGamiFilePath(mContext, uri);
				} else {
					outOpenFilePath = uri.getPath();
				}
			}

			try {
				// The open counts as an outside open from here on, so exit finishes without a
				// result.
				isAppInOrOut = false;
				if (!TextUtils.isEmpty(outOpenFilePath)) {
					openFilePath = outOpenFilePath;
				}
				JNIMethodCall.DataAnalysis("OPEN_OUTSIDE_DRAWING", 0, 1);
				loadFile();

				// After loading, the action is cleared and the intent is stored back, so later
				// getIntent calls no longer see a VIEW action.
				intent.setAction(null);
				setIntent(intent);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Return to the last page
	public void exit() {
		// An in-app launch returns RESULT_OK with boolFileStatusEdit in the "EditStatus" extra;
		// any other launch just finishes.
		try {
			if (!isAppInOrOut) {
				this.finish();
			} else {
				Intent intent = new Intent();
				intent.putExtra("EditStatus", boolFileStatusEdit);
				setResult(RESULT_OK, intent);
				this.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the native isUpdate result, or false if the call throws.
	 */
	public boolean goutType() {
		try {
			return BrivatoSDK.getInstance(mContext).getJNIMethodCall().isUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	// Custom navigation bar
	private void initControl()
	{
		// Wires the top bar, the command radio group, the desktop toolbar and the panel buttons,
		// then calls initBottomToolsBar and initOpenModeNew, then adds the drawing view and builds
		// the progress dialog. The listeners look up panel fields only when clicked, so attaching
		// them before the panels are found is allowed.
		try
		{
			buttonBack = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonBack"));
			buttonFitScreen = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonFitScreen"));
			buttonFullScreen = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonFullScreen"));
			buttonExitScreen = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonExitScreen"));
			buttonBack.setOnClickListener(TopBarClick);
			buttonFitScreen.setOnClickListener(TopBarClick);
			buttonFullScreen.setOnClickListener(TopBarClick);
			buttonExitScreen.setOnClickListener(TopBarClick);

			textViewTipsMessageValue = (TextView) findViewById(
					BrivatoMResource.getIdByName(mContext, "R.id.textViewTipsMessageValue"));
			linearLayoutTopToolsBarRightToFullScreen = findViewById(
					BrivatoMResource.getIdByName(mContext, "R.id.linearLayoutTopToolsBarRightToFullScreen"));
			linearLayoutParentToolsBar = findViewById(
					BrivatoMResource.getIdByName(mContext, "R.id.linearLayoutParentToolsBar"));
			radioGroupCommand = (RadioGroup) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.radioGroupCommand"));
			// The overflow popup is created only on phones, and only once.
			if(!isTablet && m_titlePopup == null){
				m_titlePopup = new BrivatoTitlePopup(mContext);
			}
			radioGroupCommand.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// group.clearCheck below fires this listener again with -1, and this check
					// makes that second call do nothing.
					if (checkedId > -1) {
						RadioButton rb = (RadioButton) group.findViewById(checkedId);
						// The tag holds the command id; setCommandButton stores an Integer, so
						// toString yields text such as "1000". A tag that does not parse falls
						// back to CMD_CANCEL.
						String strTag = rb.getTag().toString();
						if (strTag != null) {
							int cmdtabletag;
							try {
								cmdtabletag = Integer.parseInt(strTag);
							} catch (NumberFormatException e) {
								cmdtabletag = OCS_CMD.CMD_CANCEL.toInt();
							}
							if(!isTablet){
								// 更多选项
								if (cmdtabletag == 1000) {
									if(null != m_titlePopup)
										m_titlePopup.showMenu(rb);
								} else {
									BrivatoCadFilesActivity.this.runCommandKeyWord(cmdtabletag);
								}
							}else{
								BrivatoCadFilesActivity.this.runCommandKeyWord(cmdtabletag);
							}

							// After each command, comdEndDo clears down-point mode when no native
							// command is still running.
							comdEndDo();// Comman mcompleted 
						}
						// Clearing the check lets the same button fire again on the next tap,
						// because tapping an already checked radio button triggers no change
						// event.
						group.clearCheck();
					}

				}
			});

			imageButtonCmd_draw = (ImageButton) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_draw"));
			imageButtonCmd_layer = (ImageButton) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_layer"));
			imageButtonCmd_measure = (ImageButton) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_measure"));
			imageButtonCmd_color = (ImageButton) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_color"));
			imageButtonCmd_layout = (ImageButton) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_layout"));
			imageButtonCmd_undo = (ImageButton) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_undo"));
			imageButtonCmd_redo = (ImageButton) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.imageButtonCmd_redo"));
			imageButtonCmd_draw.setOnClickListener(myClickNavigate);
			imageButtonCmd_layer.setOnClickListener(myClickNavigate);
			imageButtonCmd_measure.setOnClickListener(myClickNavigate);
			imageButtonCmd_color.setOnClickListener(myClickNavigate);
			imageButtonCmd_layout.setOnClickListener(myClickNavigate);
			imageButtonCmd_undo.setOnClickListener(myClickNavigate);
			imageButtonCmd_redo.setOnClickListener(myClickNavigate);

			buttonCmd_line = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_line"));
			buttonCmd_pline = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_pline"));
			buttonCmd_circ = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_circ"));
			buttonCmd_arc = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_arc"));
			buttonCmd_rect = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_rect"));
			buttonCmd_cloud = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_cloud"));
			buttonCmd_sketch = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_sketch"));
			buttonCmd_text = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_text"));
			buttonCmd_comment = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_comment"));
			buttonCmd_line.setOnClickListener(myClickDraw);
			buttonCmd_pline.setOnClickListener(myClickDraw);
			buttonCmd_circ.setOnClickListener(myClickDraw);
			buttonCmd_arc.setOnClickListener(myClickDraw);
			buttonCmd_rect.setOnClickListener(myClickDraw);
			buttonCmd_cloud.setOnClickListener(myClickDraw);
			buttonCmd_sketch.setOnClickListener(myClickDraw);
			buttonCmd_text.setOnClickListener(myClickDraw);
			buttonCmd_comment.setOnClickListener(myClickDraw);

			buttonCmd_lenth = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_lenth"));
			buttonCmd_area = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_area"));

			buttonColor_red = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_red"));
			buttonColor_yellow = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_yellow"));
			buttonColor_green = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_green"));
			buttonColor_cyan = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_cyan"));
			buttonColor_blue = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_blue"));
			buttonColor_purple = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_purple"));
			buttonColor_white = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_white"));
			buttonColor_black = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonColor_black"));

			buttonCmd_erase = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_erase"));
			buttonCmd_copy = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_copy"));
			buttonCmd_move = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_move"));
			buttonCmd_rotate = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_rotate"));
			buttonCmd_scale = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_scale"));
			buttonCmd_textedit = (Button) findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonCmd_textedit"));
			buttonCmd_textedit_padding = buttonCmd_textedit_padding;
			buttonCmd_lenth.setOnClickListener(myClickMeasure);
			buttonCmd_area.setOnClickListener(myClickMeasure);

			buttonColor_red.setOnClickListener(myClickColor);
			buttonColor_yellow.setOnClickListener(myClickColor);
			buttonColor_green.setOnClickListener(myClickColor);
			buttonColor_cyan.setOnClickListener(myClickColor);
			buttonColor_blue.setOnClickListener(myClickColor);
			buttonColor_purple.setOnClickListener(myClickColor);
			buttonColor_white.setOnClickListener(myClickColor);
			buttonColor_black.setOnClickListener(myClickColor);

			buttonCmd_erase.setOnClickListener(myClickEdit);
			buttonCmd_copy.setOnClickListener(myClickEdit);
			buttonCmd_move.setOnClickListener(myClickEdit);
			buttonCmd_rotate.setOnClickListener(myClickEdit);
			buttonCmd_scale.setOnClickListener(myClickEdit);
			buttonCmd_textedit.setOnClickListener(myClickEdit);

			this.initBottomToolsBar();
			this.initOpenModeNew();

			// The drawing view is created here rather than in the layout and is attached to
			// linearLayoutDrawings before the progress dialog is built.
			m_MyCADView = new MyCADView(instance); // Instantiate the drawing view
			LinearLayout drawingCanvas = (LinearLayout) findViewById(
					BrivatoMResource.getIdByName(mContext, "R.id.linearLayoutDrawings"));
			drawingCanvas.addView(m_MyCADView);
			drawingCanvas.invalidate();
			this.initProgressView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// progress bar view 
	private void initProgressView() {
		// Inflates cadmain_loading with no parent and wraps it in a dialog styled
		// BrivatoProgressDialog that the back key cannot close.
		try {
			layoutProgressBar = View.inflate(mContext,
					BrivatoMResource.getIdByName(mContext, "R.layout.cadmain_loading"), null);
			progressDialog = new Dialog(instance, BrivatoMResource.getIdByName(mContext, "R.style.BrivatoProgressDialog"));
			progressDialog.setContentView(layoutProgressBar);
			progressDialog.setCancelable(false);
			mRoundProgressBar = (BrivatoRoundProgressView) layoutProgressBar
					.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.roundProgressBarView"));
			progressBarClose = (Button) layoutProgressBar
					.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.progressBarClose"));
			mainPromptProgressLeft = (ImageView) layoutProgressBar
					.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.main_prompt_progress0"));
			mainPromptProgressRight = (ImageView) layoutProgressBar
					.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.main_prompt_progress1"));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initBottomToolsBar() {
		try {
			// The panel fields cmdTableLayer and cmdTableMeasure come from the ids
			// cmdTableLayerItem and cmdTableMeasureItem.
			cmdTableMainMenus = findViewById(BrivatoMResource.getIdByName(mContext, "R.id.cmdTableMainMenus"));

			cmdTableDrawItem = findViewById(BrivatoMResource.getIdByName(mContext, "R.id.cmdTableDrawItem"));
			cmdTableEditItem = findViewById(BrivatoMResource.getIdByName(mContext, "R.id.cmdTableEditItem"));
			cmdTableLayer = findViewById(BrivatoMResource.getIdByName(mContext, "R.id.cmdTableLayerItem"));
			cmdTableMeasure = findViewById(BrivatoMResource.getIdByName(mContext, "R.id.cmdTableMeasureItem"));
			cmdTableColorItem = findViewById(BrivatoMResource.getIdByName(mContext, "R.id.cmdTableColorItem"));
			cmdTableLayoutItem = findViewById(BrivatoMResource.getIdByName(mContext, "R.id.cmdTableLayoutItem"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Canvas Click listen hidden Toolbar
	public void clickCanvas(View v) {
		// Called with a view from the command listeners; it closes the panels only outside full
		// screen.
		if (this.control) {
			hideToolbar(v);
		}
	}

	public void hideToolbar(View view) {
		// The view argument is ignored; both overloads behave the same.
		hideToolbar();
	}

	public void hideToolbar() {
		try {
			if (this.control) {
				// The layer and layout panels start CMD_LAYER or CMD_LAYOUT when they open, so
				// closing either of them also cancels that native command; the other panels start
				// nothing, so closing them cancels nothing.
				if (cmdTableLayer.getVisibility() == View.VISIBLE || cmdTableLayoutItem.getVisibility() == View.VISIBLE) {
					m_MyCADView.setDowmPoint(false);
					runCommandKeyWord(OCS_CMD.CMD_CANCEL.toInt());
				}
				// Every panel and the background chooser are hidden, whichever one was open.
				cmdTableDrawItem.setVisibility(View.GONE);
				cmdTableLayer.setVisibility(View.GONE);
				cmdTableMeasure.setVisibility(View.GONE);
				cmdTableColorItem.setVisibility(View.GONE);
				cmdTableLayoutItem.setVisibility(View.GONE);
				cmdTableEditItem.setVisibility(View.GONE);
				viewNewBackgroundShow.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setTextEditShow(boolean isShow) {
		// Shows or hides the text-edit button together with its padding view, so the toolbar
		// spacing stays consistent.
		try {
			if (isShow) {
				buttonCmd_textedit.setVisibility(View.VISIBLE);
				buttonCmd_textedit_padding.setVisibility(View.VISIBLE);
			} else {
				buttonCmd_textedit.setVisibility(View.GONE);
				buttonCmd_textedit_padding.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Set the type of drawing display, 3D or 2D
	private void showViewType(boolean bShow3DView) {
		// A 3D drawing turns off single move and hides draw, measure, color, undo and redo; a 2D
		// drawing shows them again and applies the SDK single-move setting, where 1 means on. The
		// layer and layout buttons stay visible in both cases.
		try {
			if (bShow3DView) {
				m_MyCADView.setSingleMove(false);
				imageButtonCmd_draw.setVisibility(View.GONE);
				imageButtonCmd_measure.setVisibility(View.GONE);
				imageButtonCmd_color.setVisibility(View.GONE);
				imageButtonCmd_undo.setVisibility(View.GONE);
				imageButtonCmd_redo.setVisibility(View.GONE);
				m_MyCADView.use3dView = true;

			} else {
				if (BrivatoSDK.getInstance(mContext).getSingleMove() == 1) {
					m_MyCADView.setSingleMove(true);
				} else {
					m_MyCADView.setSingleMove(false);
				}
				imageButtonCmd_draw.setVisibility(View.VISIBLE);
				imageButtonCmd_measure.setVisibility(View.VISIBLE);
				imageButtonCmd_color.setVisibility(View.VISIBLE);
				imageButtonCmd_undo.setVisibility(View.VISIBLE);
				imageButtonCmd_redo.setVisibility(View.VISIBLE);
				m_MyCADView.use3dView = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showDialogBackTo() {
		// No dialog is shown here: the accumulated tips are cleared and the activity exits at
		// once.
		try {
			if (!"".equals(strTipsMessageValue)) {
				strTipsMessageValue = "";
			}
			exit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Accumulates every tip passed to setTipsMessageValue, joined by newlines; showDialogBackTo
	 * clears it.
	 */
	public static String strTipsMessageValue = ""; // Accumulated tips messages
	private TextView textViewTipsMessageValue = null;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (SETTING_CHANGE == requestCode) {
				BrivatoSDK.getInstance(mContext).getConfigInfo();
				BrivatoSDK.getInstance(mContext).getJNIMethodCall()
						.SetBgColor(BrivatoSDK.getInstance(mContext).getBackgroundColor());
				BrivatoSDK.getInstance(mContext).getJNIMethodCall()
						.SetSsCount(BrivatoSDK.getInstance(mContext).getMaxEntityNum());
				BrivatoSDK.getInstance(mContext).getJNIMethodCall()
						.SetMagPos(BrivatoSDK.getInstance(mContext).getMagnifierPosition());
				BrivatoSDK.getInstance(mContext).getJNIMethodCall()
						.SetMagSize(BrivatoSDK.getInstance(mContext).getMagnifierSize());
				changeBackgroundColor(BrivatoSDK.getInstance(mContext).getBackgroundColor());
				if (BrivatoSDK.getInstance(mContext).getSingleMove() == 1) {
					m_MyCADView.setSingleMove(true);
				} else {
					m_MyCADView.setSingleMove(false);
				}
			}
			// Any result other than RESULT_OK resets the save-on-exit and open-mode-change flags.
			if (resultCode != RESULT_OK) {
				boolExit_Save_Yes = false;
				boolOpenModeChange = false;
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean runCommandKeyWord(int iCommand) {
		// Returns the native result, or false if the wrapper call throws.
		try {
			return BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommandKeyWord(iCommand);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void backDone() {
		// Works only outside full screen; it cancels the command, lets comdEndDo clear down-point
		// mode, and then leaves through showDialogBackTo.
		try {
			if (this.control) {
				runCommandKeyWord(OCS_CMD.CMD_CANCEL.toInt());
				comdEndDo();// Comman mcompleted 
				showDialogBackTo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void fitscreenDone() {
		try {
			// Ignored until loading has finished; FullView then asks the native layer to fit the
			// whole drawing in the view.
			if (!isloadOk) {
				return;
			}
			BrivatoSDK.getInstance(mContext).getJNIMethodCall().FullView();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void fullscreenDone() {
		// Full screen makes the drawing read-only and sets control to false, which disables the
		// gated handlers; only the exit-full-screen button or the Back key brings the toolbars
		// back.
		try {
			if (!isloadOk) {
				return;
			}
			BrivatoSDK.getInstance(mContext).getJNIMethodCall().SetEditable(false);
			if (null != m_MyCADView) {
				m_MyCADView.bFullScreen = true;
			}
			this.control = false;
			linearLayoutParentToolsBar.setVisibility(View.GONE);
			linearLayoutTopToolsBarRightToFullScreen.setVisibility(View.VISIBLE);
			layoutMenusNew.setVisibility(View.GONE);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void notifyViewNeedRedraw() {
		// invalidate must be called on the UI thread; loadFile's handler uses postInvalidate
		// instead.
		m_MyCADView.invalidate();  
	}

	public boolean openOCFFile(String fileName, int isNewFlag, int filePermission) {
		
		// Reports the view size in display pixels, asks WillLoadDocument for a document handle and
		// pushes the configuration. It finishes the activity if the handle is 0, derives sFileType
		// and returns true only when LoadOcfFile returns OCS_OK's ordinal.
		try {
			if(TextUtils.isEmpty(fileName)){
				return false;
			}		
            DisplayMetrics dm = getResources().getDisplayMetrics();
			BrivatoSDK.getInstance(mContext).getJNIMethodCall().FireViewSizeChanged(0,dm.widthPixels,dm.heightPixels);

			// The same JNI instance is passed for all five callback arguments.
			m_iHelp = BrivatoSDK
					.getInstance(mContext).getJNIMethodCall()
					.WillLoadDocument(BrivatoSDK.getInstance(mContext).getJNIInstance(), BrivatoSDK
							.getInstance(mContext).getJNIInstance(), BrivatoSDK
							.getInstance(mContext).getJNIInstance(), BrivatoSDK.getInstance(mContext).getJNIInstance(),
							BrivatoSDK.getInstance(mContext).getJNIInstance());
			
			// load layout setting
			BrivatoSDK.getInstance(mContext).getConfigInfo();
			BrivatoSDK.getInstance(mContext).getJNIMethodCall().SetBgColor(BrivatoSDK.getInstance(mContext).getBackgroundColor());
			BrivatoSDK.getInstance(mContext).getJNIMethodCall().SetSsCount(BrivatoSDK.getInstance(mContext).getMaxEntityNum());
			BrivatoSDK.getInstance(mContext).getJNIMethodCall().SetMagPos(BrivatoSDK.getInstance(mContext).getMagnifierPosition());
			BrivatoSDK.getInstance(mContext).getJNIMethodCall().SetMagSize(BrivatoSDK.getInstance(mContext).getMagnifierSize());
			
			// The configuration and background are applied before the handle is checked, so they
			// run even when the activity then finishes.
			changeBackgroundColor(BrivatoSDK.getInstance(mContext).getBackgroundColor());
			if (m_iHelp == 0) {
				this.finish();
				return false;
			}
			int iRet = OCS_RESTULT.OCS_OK.ordinal();
			if (fileName.length() > 0) {
				// The extension is the text after the last dot, trimmed and lower-cased:
				// "/sdcard/a.b/Plan.DWG " gives "DWG " and then "dwg". A name with no dot makes
				// lastIndexOf return -1, so the whole name is used, lower-cased.
				sFileType = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).trim().toLowerCase();	
			}
			
			iRet = BrivatoSDK.getInstance(mContext).getJNIMethodCall().LoadOcfFile(m_iHelp, fileName.toString(),
					isNewFlag, filePermission);
			
			if (iRet == OCS_RESTULT.OCS_OK.ordinal()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;

	}

	// content information about the setting changes
	public void setTipsMessageValue(String strValue) {
		// An empty value hides the tip view and leaves the accumulated text alone. A non-empty
		// value is shown and appended with a newline separator, so "A" followed by "B" leaves
		// "A\nB" accumulated while the view shows only "B".
		try {
			if(TextUtils.isEmpty(strValue)) {
				textViewTipsMessageValue.setVisibility(View.GONE);
			} else {
				textViewTipsMessageValue.setVisibility(View.VISIBLE);
				textViewTipsMessageValue.setText(strValue);
				if(TextUtils.isEmpty(strTipsMessageValue)) {
					strTipsMessageValue += strValue;
				} else {
					strTipsMessageValue += "\n" + strValue;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getTipsMessageValue() {
		// Returns the text currently shown, which is the latest tip, not the accumulated
		// strTipsMessageValue.
		return textViewTipsMessageValue.getText().toString();
	}

	// set the fitscreen/fullscreenbtn and backbutton display style
	// true can display the button, false can't
	public static void setButtonScreenShow(boolean isShow) {
		// Static, so it works through instance and fails if no activity has been created yet; it
		// shows or hides back, fit and full screen together.
		try {
			if (isShow) {
				instance.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonBack")).setVisibility(View.VISIBLE);
				instance.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonFitScreen"))
						.setVisibility(View.VISIBLE);
				instance.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonFullScreen"))
						.setVisibility(View.VISIBLE);
			} else {
				instance.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonBack")).setVisibility(View.GONE);
				instance.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonFitScreen"))
						.setVisibility(View.GONE);
				instance.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonFullScreen"))
						.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setCommandButton(boolean isShow, Map<String, Integer> map) {
		// Rebuilds the command bar from map. A non-empty map hides the fit and full-screen buttons
		// and shows the bar; an empty or null map, or isShow false, does the reverse. When
		// radioGroupCommand is null, only the fit and full-screen buttons are shown.
		try {
			// Command button showcase start position IsFileOpenOk
			// After loading the file successfully after the call command button
			// setting
			if (radioGroupCommand == null) {
				instance.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonFitScreen"))
						.setVisibility(View.VISIBLE);
				instance.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonFullScreen"))
						.setVisibility(View.VISIBLE);
				return;
			}
			if (isShow && null != map) {
				// The complete list of commands are dynamically added to the interface
				int cmdCount = map.size();
				// cmdCount counts every entry, including those with empty keys that the phone loop
				// skips.
				if (cmdCount < 1) {
					instance.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonFitScreen"))
							.setVisibility(View.VISIBLE);
					instance.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonFullScreen"))
							.setVisibility(View.VISIBLE);
					radioGroupCommand.setVisibility(View.GONE);
				} else {
					instance.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonFitScreen"))
							.setVisibility(View.GONE);
					instance.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonFullScreen"))
							.setVisibility(View.GONE);
					radioGroupCommand.setVisibility(View.VISIBLE);
				}
				// Clear interface radiobutton data 
				int iSize = radioGroupCommand.getChildCount();
				int i = iSize - 1;
				// Children are removed from the last down to index 1, keeping child 0 so it can be
				// relabelled and used as the layout template.
				for (i = iSize - 1; i > 0; i--) {
					radioGroupCommand.removeViewAt(i);
				}
				if(!isTablet){
					RadioButton tmpRadionButtonOld = (RadioButton) radioGroupCommand.getChildAt(0);// 获取第一个菜单项
					m_titlePopup.cleanAction();
					i = 0;
					// Buttons follow the map's iteration order. On a phone with four entries A, B,
					// C and D, A relabels child 0; at B a single "more" button tagged 1000 is
					// added, and B, C and D all go into the popup. With two entries, B gets its
					// own button.
					for (Map.Entry<String, Integer> entry : map.entrySet()) {
						String key = entry.getKey();
						int velue = entry.getValue();
						if (TextUtils.isEmpty(key)) {
							continue;
						}
						if (i == 0) {
							tmpRadionButtonOld.setText(key);
							tmpRadionButtonOld.setTag(velue);
							i++;
						} else {
							// More than two commands: the rest go into the "more" popup menu
							if (cmdCount > 2) {
								if (i == 1) {
									RadioButton tmpRadionButtonNew = (RadioButton) View.inflate(mContext,
											BrivatoMResource.getIdByName(mContext, "R.layout.cadmain_radio"), null);
									tmpRadionButtonNew.setLayoutParams(tmpRadionButtonOld.getLayoutParams());
									tmpRadionButtonNew.setText(mContext.getResources()
											.getString(BrivatoMResource.getIdByName(mContext, "R.string.cad_more")));
									tmpRadionButtonNew.setTag(1000);
									radioGroupCommand.addView(tmpRadionButtonNew); // More operation
									i++;
								}
								m_titlePopup.addAction(new BrivatoTitlePopupItem(this,key,velue,0));
							} else {
								RadioButton tmpRadionButtonNew = (RadioButton) View.inflate(mContext,
										BrivatoMResource.getIdByName(mContext, "R.layout.cadmain_radio"), null);
								tmpRadionButtonNew.setLayoutParams(tmpRadionButtonOld.getLayoutParams());
								tmpRadionButtonNew.setText(key);
								tmpRadionButtonNew.setTag(velue);
								radioGroupCommand.addView(tmpRadionButtonNew);
							}
						}
					}
					tmpRadionButtonOld = null;
				}else{
					// On a tablet, every entry gets a button. The first entry relabels child 0
					// even when its key is empty; empty keys are skipped only after that.
					RadioButton tmpRadionButtonOld = (RadioButton) radioGroupCommand.getChildAt(0);
					i = 0;
					for (Map.Entry<String, Integer> entry : map.entrySet()) {
						String key = entry.getKey();
						int velue = entry.getValue();
						if (i == 0) {
							tmpRadionButtonOld.setText(key);
							tmpRadionButtonOld.setTag(velue);
							i++;
						} else {
							if (TextUtils.isEmpty(key)) {
								continue;
							}
							RadioButton tmpRadionButtonNew = (RadioButton) View.inflate(mContext,
									BrivatoMResource.getIdByName(mContext, "R.layout.cadmain_radio"), null);
							tmpRadionButtonNew.setLayoutParams(tmpRadionButtonOld.getLayoutParams());
							tmpRadionButtonNew.setText(key);
							tmpRadionButtonNew.setTag(velue);
							radioGroupCommand.addView(tmpRadionButtonNew);
						}
					}   
				}
			} else {
				instance.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonFitScreen")).setVisibility(View.VISIBLE);
				instance.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.buttonFullScreen")).setVisibility(View.VISIBLE);
				radioGroupCommand.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Static flag changed only through setControl3d.
	 */
	public static boolean control3d = true;

	// To get the drawings in the List
	public static ListView getCmdLayoutListView() {
		// Looks up the layout list through instance, so it needs a created activity.
		return (ListView) instance.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.listViewLayout"));
	}

	public static ListView getCmdLayerListView() { 
		return (ListView) instance.findViewById(BrivatoMResource.getIdByName(mContext, "R.id.listViewLayer"));
	}

	public static View getcmdTableEditItem() {
		return cmdTableEditItem;
	}

	public static void setControl3d(boolean controlNew) {
		control3d = controlNew;
	}

	@Override
	protected void onDestroy() {
		// The running command is cancelled only when a load finished; the native document is then
		// closed with m_iHelp, the shared draw buffer is dropped and the view is released. Any
		// exception is printed and super.onDestroy still runs.
		try {
			if (isloadOk) {
				m_MyCADView.setDowmPoint(false);
				runCommandKeyWord(OCS_CMD.CMD_CANCEL.toInt());
			}
			BrivatoSDK.getInstance(mContext).getJNIMethodCall().CloseDocumented(m_iHelp);
			JNIMethodCall.drawbuffer = null;
			m_MyCADView.releaseAll();

			m_MyCADView = null;
			m_iHelp = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// Click the cancel button in full screen state
			if (this.control == false)
				if (keyCode == KeyEvent.KEYCODE_MENU) {
					return true;
				}
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// The Back behaviour depends on the saved open-file mode; boolCurrentOpenMode
				// decides the menus and editing restored. In mode 0, Back first leaves full
				// screen, if active, and only closes the activity on a second press.
				if (AppSharedPreferences.getInstance(mContext).getOpenFileMode() == 0) {
					if (boolCurrentOpenMode == 0) {
						cmdTableMainMenus.setVisibility(View.VISIBLE);
					}
					// While isBackPerform is set, and until loading has finished, Back is consumed
					// and does nothing.
					if (JNIMethodCall.isBackPerform) {
						return true;
					}
					if (!isloadOk) {
						return true;
					}
					// The running command is cancelled before full screen is left or the activity
					// exits.
					runCommandKeyWord(OCS_CMD.CMD_CANCEL.toInt());
					JNIMethodCall.hasCommandExecutingNow();
					if (!this.control) {
						this.control = true;
						BrivatoSDK.getInstance(mContext).getJNIMethodCall().SetEditable(boolCurrentOpenMode == 0);
						if (null != m_MyCADView) {
							m_MyCADView.bFullScreen = false;
						}
						linearLayoutParentToolsBar.setVisibility(View.VISIBLE);
						linearLayoutTopToolsBarRightToFullScreen.setVisibility(View.GONE);
						if (boolCurrentOpenMode == 1) {
							layoutMenusNew.setVisibility(View.VISIBLE);
						}
						return true;
					}
					backDone();
				} else {
					// With any other saved open mode, Back cancels the command and exits at once,
					// whatever the full-screen state.
					m_MyCADView.setDowmPoint(false);
					runCommandKeyWord(OCS_CMD.CMD_CANCEL.toInt());
					showDialogBackTo();
					JNIMethodCall.hasCommandExecutingNow();
				}
				// Back is always consumed here; other keys fall through to the default handling.
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		//关闭气泡菜单
		try {
			// The popup exists only on phones, hence the null check; a failing dismiss is caught
			// so the configuration change still completes.
			if(this.m_titlePopup != null)
				m_titlePopup.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loading thread open dwg, ocf Process
	 */
	private void loadFile() {
		// Both branches apply the same check: a file type that is not supported shows a toast,
		// marks loading as done and finishes before any native work starts.
		try {
			if(isAppInOrOut) {
				if (!(BrivatoSDK.getInstance(mContext).isSupportFileType_Dwg(openFilePath))) {
					BrivatoSDK.getInstance(mContext).showToastPublic(mContext.getResources()
							.getString(BrivatoMResource.getIdByName(mContext, "R.string.cad_filetype_error")));
					isloadOk = true;
					this.finish();
					return;
				}
			} else {
				if (!(BrivatoSDK.getInstance(mContext).isSupportFileType_Dwg(openFilePath))) {
					BrivatoSDK.getInstance(mContext).showToastPublic(mContext.getResources()
							.getString(BrivatoMResource.getIdByName(mContext, "R.string.cad_filetype_error")));
					isloadOk = true;
					this.finish();
					return;
				}
			}
			BrivatoSDK instance = BrivatoSDK.getInstance(mContext);
			BrivatoCADJniWrap jniWrap = instance.getJNIMethodCall();
			// If the SDK has no wrapper yet, onLooperPrepared on m_LoopWrap is called to create
			// it, and the wrapper is fetched again.
			if(jniWrap == null){
				instance.m_LoopWrap.onLooperPrepared();
				jniWrap = instance.getJNIMethodCall();
			}
			// The load runs inside packageCall. On success, the 3D flag is queried and sent as a
			// Boolean to a handler bound to the main looper, so the view changes it makes run on
			// the UI thread whichever thread ran the runnable.
			jniWrap.packageCall(new Runnable() {
				@Override
				public void run() {
					if (loadFileDelay()) {
						boolean is3d = BrivatoSDK.getInstance(mContext).getJNIMethodCall().is3DDwg();
						Handler handlerTmp = new Handler(Looper.getMainLooper()) {
							@Override
							public void handleMessage(Message msg) {
								is3dOk = (Boolean) msg.obj;
								if (is3dOk) {
									showViewType(true);
								} else {
									showViewType(false);
								}
								// Loading is marked complete only after the toolbar has been
								// switched between 2D and 3D, and before the redraw and the
								// missing-fonts dialog.
								isloadOk = true;
								nowLoading = true;
								m_MyCADView.postInvalidate();
								showFontsLosts();
							}
						};

						Message newMsg = new Message();
						newMsg.obj = is3d;
						handlerTmp.sendMessage(newMsg);
					} else {
						// On failure, nowLoading goes false so an in-app reload remains possible,
						// an error toast is shown and the activity finishes.
						nowLoading = false;
						BrivatoSDK.getInstance(mContext).showToastPublic(mContext.getResources()
								.getString(BrivatoMResource.getIdByName(mContext, "R.string.cad_openfile_error")));
						isloadOk = true;
						finish();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean loadFileDelay() {
		// A missing file shows a toast with the path appended after ":", marks loading as done and
		// finishes; otherwise openOCFFile loads it with the permission GstarFileUtils reports for
		// that path.
		try {
			if (GstarFileUtils.isFileExist(openFilePath)) {
				boolean boolLoadOk = openOCFFile(openFilePath, isNewFlag,
						GstarFileUtils.getFilePermission(openFilePath));
				return boolLoadOk;
			} else {
				BrivatoSDK.getInstance(mContext).showToastPublic(
						getString(BrivatoMResource.getIdByName(mContext, "R.string.tudangbucunzai")) + ":" + openFilePath);
				isloadOk = true;
				this.finish();
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	// Missing fonts dialog
	private void showFontsLosts() {
		// Splits the list on newlines, lower-cases each entry, and removes duplicates and sorts
		// through a TreeSet, keeping only entries with a dot.
		// "Arial.TTF\ntxt.shx\nARIAL.ttf\nwarning" becomes "arial.ttf\ntxt.shx\n".
		if ((null == strFontsLostsShow) || ("".equals(strFontsLostsShow))) {
			return;
		}
		mFontsLostsBuffer = new StringBuffer();

		// Sorted set of distinct missing font entries
		Set<String> strSet = new TreeSet<String>();
		String[] fontslosts = strFontsLostsShow.split("\n");
		for (String font : fontslosts) {
			font = font.toLowerCase();
			strSet.add(font);
		}

		// just the missing font names
		for (String strTmp : strSet) {
			// Only entries containing "." are treated as font names
			if (strTmp.contains(".")) {
				mFontsLostsBuffer.append(strTmp + "\n");
			}
		}

		String strFontsLosts = mFontsLostsBuffer.toString();

		// The dialog appears only when the SDK fonts setting is 1 and at least one entry survived
		// the filter.
		if (BrivatoSDK.getInstance(mContext).getFontsShow() == 1) {
			if (!TextUtils.isEmpty(strFontsLosts)) {
				AlertDialog.Builder m_Dialog = new AlertDialog.Builder(instance);
				m_Dialog.setTitle(mContext.getResources()
						.getString(BrivatoMResource.getIdByName(mContext, "R.string.cad_fonts_lost")));
				m_Dialog.setMessage(strFontsLosts);
				m_Dialog.setPositiveButton(
						mContext.getResources().getString(BrivatoMResource.getIdByName(mContext, "R.string.cad_ok")),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only the OK button clears the static list, so closing the dialog
								// another way leaves it set for the next call.
								strFontsLostsShow = "";
								mFontsLostsBuffer = null;
								strSet.clear();
								dialog.dismiss();
							}
						});
				m_Dialog.create().show();
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent is stored so that later getIntent calls see it; no reload starts here.
		super.onNewIntent(intent);
		setIntent(intent);
	}
	public void comdEndDo(){
		// Down-point mode is turned off only when the native layer reports that no command is
		// still executing.
		try {
			if(!BrivatoSDK.getInstance(mContext).getJNIMethodCall().hasCommandExecutingNow()){
				m_MyCADView.setDowmPoint(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
				
	}
	public  static void AccurateInputShow(int flag,String fontStr){
		
	}
	public void ShowExportImageFileView(boolean isShow,String fileType){
		
	}
	public void ShowExportPDFFileView(boolean isShow,String fileName,String strpath,boolean IsExportAllLayout){
		
	}
	
	
}
