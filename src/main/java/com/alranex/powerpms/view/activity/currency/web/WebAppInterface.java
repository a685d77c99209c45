/*
 * Exposes two JavaScript-callable AppCall overloads to the page shown in a MainWebViewFragment and
 * turns each call into native work on the UI thread. Both overloads first copy order, parameter
 * and function into the fragment's shared fields, then branch on the order string. The
 * four-argument form handles only appOpenNewWebView and forwards its extra argument. The
 * three-argument form also downloads or reopens cached files and videos, marks a message as read
 * before opening a native screen, launches camera, album, video, audio and QR pickers, and reports
 * pages opening or closing through the fragment's OnViewSwitchListener.
 */
package com.alranex.powerpms.view.activity.currency.web;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alranex.powerpms.DataAnalysis.NewMessageParameterBean;
import com.alranex.powerpms.DataAnalysis.web.AnalysisUpload;
import com.alranex.powerpms.DataAnalysis.web.PlayVideosBean;
import com.alranex.powerpms.entity.BaseEntity;
import com.alranex.powerpms.entity.Message;
import com.alranex.powerpms.entity.OpenViewBean;
import com.alranex.powerpms.presenter.MessagePresenter;
import com.alranex.powerpms.utils.MD5Builder;
import com.alranex.powerpms.utils.MyLog;
import com.alranex.powerpms.utils.OpenModuleUtils;
import com.alranex.powerpms.utils.PublicUtil;
import com.alranex.powerpms.view.activity.currency.Recording;
import com.alranex.powerpms.view.fragment.ItemMy;

import java.io.File;
import java.io.IOException;

import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

class WebAppInterface {
	/**
	 * Every bridge call reads and writes fields on this fragment, so the page's latest order,
	 * parameter and function stay there for later use.
	 */
	final MainWebViewFragment fragment;

	WebAppInterface(MainWebViewFragment mainWebViewFragment) {
		this.fragment = mainWebViewFragment;
	}

	/**
	 * Both paths are resolved with getCanonicalPath, which removes .. segments, and a separator is
	 * appended to the folder so that a sibling such as DownLoadFileX does not match DownLoadFile.
	 * For example, a folder /a/DownLoadFile and a path /a/DownLoadFile/../x.pdf resolve to
	 * /a/x.pdf, which fails the test. Any IOException counts as outside.
	 */
	private static boolean isInsideFolder(File folder, String path) {
		try {
			String folderPath = folder.getCanonicalPath() + File.separator;
			return new File(path).getCanonicalPath().startsWith(folderPath);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * WebView calls bridge methods on a background thread, so the work is posted to the activity's
	 * UI thread and the page gets no return value.
	 */
	@JavascriptInterface
	// h5和原生交互
	public void AppCall(final String order, final String parameter, final String function, final String More) {
		MyLog.e("MAIN_WEBVIEW-->", "isAppCall+More");
		fragment.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// 申明为全局变量

				MyLog.e("MAIN_WEBVIEW-->", "order=" + order);
				fragment.order = order;
				MyLog.e("MAIN_WEBVIEW-->", "parameter=" + parameter);
				fragment.parameter = parameter;
				MyLog.e("MAIN_WEBVIEW-->", "function=" + function);
				MyLog.e("MAIN_WEBVIEW-->", "more=" + More);
				fragment.function = function;
				if (order.equals("appOpenNewWebView")) {// 打开页面
					if (fragment.onViewSwitchListener != null) {
						// function is passed as the Object argument and More as the trailing
						// String.
						fragment.onViewSwitchListener.onOpen(parameter, function, More);
					}
				}
			}
		});
	}

	@JavascriptInterface
	// h5和原生交互
	public void AppCall(final String order, final String parameter, final String function) {
		MyLog.e("MAIN_WEBVIEW-->", "isAppCall");
		// The fields are set before any branch, so an order that matches no branch still leaves
		// them updated.
		fragment.getActivity().runOnUiThread(()->{

			// 申明为全局变量

				MyLog.e("MAIN_WEBVIEW-->", "order=" + order);
				fragment.order = order;
				MyLog.e("MAIN_WEBVIEW-->", "parameter=" + parameter);
				fragment.parameter = parameter;
				MyLog.e("MAIN_WEBVIEW-->", "function=" + function);
				fragment.function = function;
				if (order.equals("appOpenNewWebView")) {// 打开页面
					// Action and fileext choose the route. openfile with a downloadable extension,
					// and downloadfile, fetch into DownLoadFile. Anything else, including a null
					// action or extension, opens the page through the listener and then calls the
					// page's function with no arguments; for example, function refresh runs
					// javascript:refresh().
					OpenViewBean newQuery = JSON.parseObject(parameter, OpenViewBean.class);
					if (newQuery.getAction() != null) {
						if (newQuery.getFileext() != null) {
							if (newQuery.getAction().equals("openfile")
									&& PublicUtil.isDownloadFile(newQuery.getFileext())) {
								String fileext = newQuery.getFileext();
								// mkdir creates only the last path segment, so LocalPath itself
								// must already exist.
								File f = new File(PublicUtil.LocalPath + "/DownLoadFile");

								if (!f.exists() && !f.isDirectory()) {
									f.mkdir();
								}
								String DownLoadPath = fragment.codeSiteUrl + newQuery.getUrl();
								if (DownLoadPath != null) {
									if (DownLoadPath.length() > 4) {
										// The prefixed string is only searched for the file id;
										// the download URL is rebuilt from codeSiteUrl right
										// after.
										if (!DownLoadPath.substring(0, 4).equals("http")) {

											DownLoadPath = "http://" + DownLoadPath;
										}
										String strFileId = "";
										try {
											// "fileid=" is 7 characters long, so the id is
											// everything after its last occurrence; for example,
											// site/x?fileid=42 gives 42.
											strFileId = DownLoadPath.substring(
													DownLoadPath.lastIndexOf("fileid=") + 7, DownLoadPath.length());
										} catch (Exception e) {

										}

										DownLoadPath = fragment.codeSiteUrl + "/File/Download/default/"
												+ strFileId;
										File dir = f;
										// A file counts as already downloaded when its name, minus
										// the last extension, equals the MD5 of the final download
										// URL. The first match is opened and no download starts.
										// listFiles returns null when the folder can't be listed,
										// and the download then runs without this check.
										File[] pictues = dir.listFiles();
										boolean isDownload = true;
										if (pictues != null) {// 判断文件夹是否存在，不存在下载
											for (final File pictue : pictues) {
												if (pictue.isFile()) {
													String pictuename = pictue.getName();
													// The pattern strips only the last extension; for
													// example, report.v2.pdf becomes report.v2.
													pictuename = pictuename.replaceAll("[.][^.]+$", "");
													if (pictuename.equals(MD5Builder.build(DownLoadPath))) {
														PublicUtil.openFile(fragment.getActivity(), pictue);
														isDownload = false;
														break;
													}
												}
											}
											String localFile = PublicUtil.LocalPath + "/DownLoadFile/"
													+ MD5Builder.build(DownLoadPath) + fileext;
											// The target name is the URL's MD5 plus fileext, the
											// same key the cache check compares. The download runs
											// only when nothing matched and the resolved path
											// stays inside DownLoadFile.
											if (isDownload && isInsideFolder(f, localFile)) {
												fragment.DownLoadFile(DownLoadPath, localFile);
											}
										} else {
											String localFile = PublicUtil.LocalPath + "/DownLoadFile/"
													+ MD5Builder.build(DownLoadPath) + fileext;
											if (isInsideFolder(f, localFile)) {
												fragment.DownLoadFile(DownLoadPath, localFile);
											}
										}
									}
								}
								MyLog.d("MAIN_WEBVIEW-->", "下载地址" + DownLoadPath);
								MyLog.d("MAIN_WEBVIEW-->",
										"本地地址" + PublicUtil.LocalPath + "/DownLoadFile/"
												+ MD5Builder.build(DownLoadPath)+".pdf");
							} else if (newQuery.getAction().equals("downloadfile")) {
								String fileext = newQuery.getFileext();
								File f = new File(PublicUtil.LocalPath + "/DownLoadFile");

								if (!f.exists() && !f.isDirectory()) {
									f.mkdir();
								}
								// Unlike openfile, this URL is codeSiteUrl plus url as given, with
								// no scheme fix, no fileid rewrite and no isDownloadFile test on
								// the extension; caching and naming follow the same MD5 rule.
								String DownLoadPath = fragment.codeSiteUrl + newQuery.getUrl();
								File[] pictues = f.listFiles();
								boolean isDownload = true;
								if (pictues != null) {// 判断文件夹是否存在，不存在下载
									for (final File pictue : pictues) {
										if (pictue.isFile()) {
											String pictuename = pictue.getName();
											pictuename = pictuename.replaceAll("[.][^.]+$", "");
											if (pictuename.equals(MD5Builder.build(DownLoadPath))) {
												PublicUtil.openFile(fragment.getActivity(), pictue);
												isDownload = false;
												break;
											}
										}
									}
									String localFile = PublicUtil.LocalPath + "/DownLoadFile/"
											+ MD5Builder.build(DownLoadPath) + fileext;
									if (isDownload && isInsideFolder(f, localFile)) {
										fragment.DownLoadFile(DownLoadPath, localFile);
									}
								} else {
									String localFile = PublicUtil.LocalPath + "/DownLoadFile/"
											+ MD5Builder.build(DownLoadPath) + fileext;
									if (isInsideFolder(f, localFile)) {
										fragment.DownLoadFile(DownLoadPath, localFile);
									}
								}
								MyLog.d("MAIN_WEBVIEW-->", "下载地址" + DownLoadPath);
								MyLog.d("MAIN_WEBVIEW-->",
										"本地地址" + PublicUtil.LocalPath + "/DownLoadFile/"
												+ MD5Builder.build(DownLoadPath)+ ".pdf");
							} else {
								if (fragment.onViewSwitchListener != null) {
									fragment.onViewSwitchListener.onOpen(parameter, function, null);
								}
								fragment.webView.loadUrl("javascript:" + function + "()");
							}
						} else {
							if (fragment.onViewSwitchListener != null) {
								fragment.onViewSwitchListener.onOpen(parameter, function, null);
							}
							fragment.webView.loadUrl("javascript:" + function + "()");
						}
					} else {
						if (fragment.onViewSwitchListener != null) {
							fragment.onViewSwitchListener.onOpen(parameter, function, null);
						}
						fragment.webView.loadUrl("javascript:" + function + "()");
					}

				}

			// 获取表单数据,打开消息详情页面
			else if (order.equals("openOtherPage")) {
				try {
					JsonParser jsonParser = new JsonParser();
					// Gson's get returns null for a missing key, so a parameter without KeyWord,
					// KeyValue or Id throws at getAsString. The catch below then only logs, and
					// nothing is opened.
					JsonObject data = jsonParser.parse(parameter).getAsJsonObject();
					final String KeyWord = data.get("KeyWord").getAsString();
					final String KeyValue = data.get("KeyValue").getAsString();
					final String MessageId = data.get("Id").getAsString();// 成功之后需要把当前的消息id变成已读
					fragment.jd.show();
					// The update sends the message Id with state modified and IsPowerMessage 3.
					// The native screen opens only from the presenter's callback, after jd is
					// dismissed and ItemMy's counts are recounted.
					Message upMsg = new com.alranex.powerpms.entity.Message();
					upMsg.set_state("modified");
					upMsg.setId(MessageId);
					// 原生消息体
					upMsg.setIsPowerMessage("3");
					fragment.messagePresenter.setSendMessage(NewMessageParameterBean.encapsulation(upMsg));
					fragment.messagePresenter.setViewListener(new MessagePresenter.IMessagePresenterView() {
						@Override
						public void setSendMessageReturn(BaseEntity baseEnityT, String id) {
							fragment.jd.dismiss();
							ItemMy.reCountData();
							OpenModuleUtils.otNexActivity(fragment.getActivity(), KeyWord, KeyValue, "");
						}
					});
				} catch (Exception ex) {
					MyLog.d("MAIN_WEBVIEW-->", "获取打开原生页面的数据时出错" + ex);
				}

			} else if (order.equals("appPlayVideos")) {
				// The video is cached under LocalPath/video by the filename from the parameter,
				// not by an MD5 name.
				PlayVideosBean Videos = JSON.parseObject(parameter, PlayVideosBean.class);
				File f = new File(PublicUtil.LocalPath + "/video");
				if (!f.exists() && !f.isDirectory()) {
					f.mkdir();
				}
				// 参见下载地址
				String DownLoadPath = fragment.codeSiteUrl;
				if (DownLoadPath != null) {
					// A null codeSiteUrl, or one of 4 characters or fewer, skips both the cache
					// check and the download, so only the logs run.
					if (DownLoadPath.length() > 4) {

						if (!DownLoadPath.substring(0, 4).equals("http")) {

							DownLoadPath = "http://" + DownLoadPath;
						}

						// The download URL is codeSiteUrl plus /File/Download/default/ plus
						// fileid, which replaces the http-prefixed copy built above.
						DownLoadPath = fragment.codeSiteUrl + "/File/Download/default/"
								+ Videos.getFileid();
						File dir = f;
						File[] pictues = dir.listFiles();
						boolean isDownload = true;
						if (pictues != null) {// 判断文件夹是否存在，不存在下载
							for (final File pictue : pictues) {
								if (pictue.isFile()) {
									String pictuename = pictue.getName();
									pictuename = pictuename.replaceAll("[.][^.]+$", "");
									MyLog.e("MAIN_WEBVIEW-->", "fileName====" + pictuename);
									MyLog.e("MAIN_WEBVIEW-->", "getFilename====" + Videos.getFilename());
									// The full name, with its extension, is compared against
									// filename; the stripped name is only logged.
									if (pictue.getName().equals(Videos.getFilename())) {
										// 打开视频文件
										PublicUtil.openFile(fragment.getActivity(), pictue);
										isDownload = false;
										break;
									}
								}
							}
							String videoFile = PublicUtil.LocalPath + "/video/" + Videos.getFilename();
							// A filename that resolves outside the video folder, such as ../x.mp4,
							// fails isInsideFolder, and nothing is downloaded.
							if (isDownload && isInsideFolder(f, videoFile)) {
								fragment.DownLoadFile(DownLoadPath, videoFile);
							}
						} else {
							String videoFile = PublicUtil.LocalPath + "/video/" + Videos.getFilename();
							if (isInsideFolder(f, videoFile)) {
								fragment.DownLoadFile(DownLoadPath, videoFile);
							}
						}
					}
				}

				MyLog.d("MAIN_WEBVIEW-->", "下载地址" + DownLoadPath);
				MyLog.d("MAIN_WEBVIEW-->",
						"本地地址" + PublicUtil.LocalPath + "/video" + Videos.getFilename());
			} else if (order.equals("appTakePhotos")) {// 打开相机
				try {

					// Each media order stores the parsed upload settings on the fragment before
					// opening its picker, and a parse error shows a message instead. Camera,
					// album, video recording and QR all call cameraTask(), and the Type value set
					// just before it is what differs between them here.
					fragment.uploadParameterData = JSON.parseObject(parameter,
							AnalysisUpload.class);
					fragment.Type = 22309;
					fragment.cameraTask();
				} catch (Exception ex) {
					fragment.showText("打开相机发生数据解析错误");
				}

			} else if (order.equals("appTakeSelectFile")) {// 打开文件选择器
				try {
					fragment.uploadParameterData = JSON.parseObject(parameter,
							AnalysisUpload.class);
					fragment.openSelectFile();

				} catch (Exception ex) {
					fragment.showText("打开文件选择器发生数据解析错误");
				}
			} else if (order.equals("appOpenImagesLibrary")) {// 打开相册
				try {
					fragment.uploadParameterData = JSON.parseObject(parameter,
							AnalysisUpload.class);
					// The album branch also copies number into AllFileNumber before calling
					// cameraTask().
					fragment.AllFileNumber = fragment.uploadParameterData.getNumber();
					fragment.Type = 5234;
					fragment.cameraTask();
				} catch (Exception ex) {
					fragment.showText("打开相册发生数据解析错误");
				}
			} else if (order.equals("appOpenVideosLibrary")) {// 打开视频库
				try {
					fragment.uploadParameterData = JSON.parseObject(parameter,
							AnalysisUpload.class);
					fragment.Type = 5235;
					MediaOptions options = new MediaOptions.Builder()
							.selectVideo()
							.canSelectMultiVideo(false)
							.build();
					// 5235 serves both as Type and as the media picker's request code; the picker
					// allows a single video only.
					MediaPickerActivity.open(fragment, 5235, options);
				} catch (Exception ex) {
					fragment.showText("打开视频库发生数据解析错误");
				}
			} else if (order.equals("appRecordVideos")) {// 打开录像机
				try {
					fragment.uploadParameterData = JSON.parseObject(parameter,
							AnalysisUpload.class);
					fragment.Type = 5237;
					fragment.cameraTask();
				} catch (Exception ex) {
					fragment.showText("录像发生数据解析错误");
				}
			} else if (order.equals("appRecordAudio")) {// 打开音频
				try {
					fragment.uploadParameterData = JSON.parseObject(parameter,
							AnalysisUpload.class);
					Intent mInent = new Intent(fragment.getActivity(), Recording.class);
					// Starting from the fragment sends the recorder's result, with request code
					// 5238, back to the fragment rather than the activity.
					fragment.startActivityForResult(mInent, 5238);
				} catch (Exception ex) {
					fragment.showText("打开音频选择时发生数据解析错误");
				}
			} else if (order.equals("appCloseNewWebView")) {// 关闭当前页面并向上一层返回参数
				try {
					// The listener isn't null-checked here, so a missing listener throws and the
					// catch shows a message. Result code 1 and the raw parameter go back together
					// with function.
					fragment.onViewSwitchListener.onCloseWizardResultData(1, parameter, function);
				} catch (Exception ex) {
					fragment.showText("appCloseNewWebView调用失败");
				}
			} else if (order.equals("appOpenWizard")) {// 开启另一个页面
				try {
					if (fragment.onViewSwitchListener != null) {
						fragment.onViewSwitchListener.onOpen(parameter, function, null);
					}
				} catch (Exception ex) {
					fragment.showText("appOpenWizard调用失败");
				}
			} else if (order.equals("openQRCode") || order.equals("appOpenQRCode")) {// 开启二维码
				// Both order names lead to the same scan. Type is set outside the try, so it stays
				// 200 even if cameraTask() throws.
				fragment.Type = 200;
				try {
					fragment.cameraTask();
				}catch (Exception ex) {
					fragment.showText("二维码扫描调用失败");
				}
			}
		});
	}
}
