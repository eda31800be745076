/*
 * Scans QR codes from the camera preview or from a picked image, then acts on a JSON payload with
 * "type" and "id". Type "1" opens a known contact's details, or else searches the user over the
 * websocket and opens a friend request. Type "2" opens a known group's chat, or else searches the
 * group and opens a join request. Camera start-up runs through onResume's permission check, then
 * initView, the SurfaceHolder callback and initCamera, which creates CaptureActivityHandler; the
 * shared hasSurface flag decides whether the camera opens at once. onPause drops the handler and
 * closes the driver, so each resume opens the camera again.
 */
package com.example.ooq.Zxing;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.ooq.R;
import com.example.ooq.Zxing.camera.CameraManager;
import com.example.ooq.Zxing.camera.CodeUtils;
import com.example.ooq.Zxing.decoding.CaptureActivityHandler;
import com.example.ooq.Zxing.decoding.InactivityTimer;
import com.example.ooq.Zxing.view.ViewfinderView;
import com.example.ooq.app.ZoeApplication;
import com.example.ooq.base.BaseActivity;
import com.example.ooq.bean.ContactListBean;
import com.example.ooq.bean.GroupChatBean;
import com.example.ooq.bean.UserDataBean;
import com.example.ooq.bean.WebBaseBean;
import com.example.ooq.chat.activity.ChatActivity;
import com.example.ooq.chatdetail.activity.FriendDetailActivity;
import com.example.ooq.chatsession.findFriend.AddFriendRequestActivity;
import com.example.ooq.chatsession.findGroup.AddGroupRequestActivity;
import com.example.ooq.contact.manager.ContactManager;
import com.example.ooq.contact.manager.GroupChatManager;
import com.example.ooq.utils.DialogUtils;
import com.example.ooq.utils.PermissionHelper;
import com.example.ooq.utils.PictureFileUtil;
import com.example.ooq.utils.UserManager;
import com.example.ooq.view.TitleBarView;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.kzz.dialoglibraries.DialogSetDateInterface;
import com.kzz.dialoglibraries.dialog.DialogCreate;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
		
		public static final String TAG = "CaptureActivity";
		
		/**
		 * Applied to both the left and right channels of the beep player.
		 */
		private static final float BEEP_VOLUME = 0.10f;
		private static final long VIBRATE_DURATION = 200L;
		
		/**
		 * Null until initCamera opens the camera, and reset to null in onPause. Code that restarts
		 * decoding checks it first.
		 */
		private CaptureActivityHandler handler;
		private ViewfinderView viewfinderView;
		/**
		 * True once a preview surface exists or camera permission was granted. initView reads it
		 * to choose between opening the camera now and waiting for surfaceCreated.
		 */
		private boolean hasSurface;
		/**
		 * Together with characterSet, reset to null in initView and passed unchanged to each new
		 * CaptureActivityHandler.
		 */
		private Vector<BarcodeFormat> decodeFormats;
		private String characterSet;
		private InactivityTimer inactivityTimer;
		private MediaPlayer mediaPlayer;
		/**
		 * Cleared when the ringer is silent or on vibrate, so the beep only plays in normal ringer
		 * mode.
		 */
		private boolean playBeep;
		private boolean vibrate;
		private ImageView iv_flashlight;
		private ImageView iv_file;
		private TextView qr_ex;
		private PermissionHelper mHelper;
		private SharedPreferences mSF;
		private View view_bar;
		
		private TitleBarView titleBarView;
		private TextView textView2;
		/**
		 * Set only by qrCodeErrorDialogShow and dismissed in onDestroy.
		 */
		private DialogCreate mDialogCreate;
		
		@Override
		protected int getLayoutResourceId() {
				return R.layout.activity_qr;
		}
		
		@Override
		protected void init() {
				setStatusBarNo();
				view_bar = findViewById(R.id.view_bar);
				// -1 is MATCH_PARENT. The spacer is as tall as the status bar, so the title bar
				// starts below it.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, mActivity.getStatusBarHeight());
				view_bar.setLayoutParams(layoutParams);
				// Initializes the CameraManager singleton here, before the flashlight listener,
				// onPause and initCamera call CameraManager.get().
				CameraManager.init(getApplication());
				mSF = getSharedPreferences("remeber", MODE_PRIVATE);
				viewfinderView = findViewById(R.id.viewfinder_view);
				titleBarView = findViewById(R.id.title_bar);
				iv_flashlight = findViewById(R.id.iv_flashlight);
				iv_file = findViewById(R.id.iv_file);
				hasSurface = false;
				inactivityTimer = new InactivityTimer(this);
				qr_ex = findViewById(R.id.qr_ex);
				qr_ex.setOnClickListener(this);
				textView2 = findViewById(R.id.textView2);
				titleBarView.setTvTitleText(getString(R.string.qr_code));
				titleBarView.setTvTitleTextColor(R.color.white);
				titleBarView.setLeftImage(R.mipmap.ic_return_white);
				titleBarView.setVisiBottomLine(0);
				titleBarView.setBottomLineColor(R.color.gray_46);
				titleBarView.setLayoutTitleBg(R.color.common_text);
				titleBarView.setLeftOnClickListener(v -> {
						finish();
				});
				mHelper = new PermissionHelper(this);
				iv_flashlight.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
								CameraManager.get().autoFlashlight();
						}
				});
				iv_file.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
								PictureFileUtil.openOnePicture(mActivity, new OnResultCallbackListener<LocalMedia>() {
										@Override
										public void onResult(List<LocalMedia> result) {
												// Takes only the first result, as the picker is
												// opened for one picture.
												LocalMedia localMedia = result.get(0);
												
												// On API 29 exactly, the Android Q path is decoded.
												// Every other level uses the real path.
												CodeUtils.analyzeBitmap(android.os.Build.VERSION.SDK_INT == 29 ? localMedia.getAndroidQToPath() : localMedia.getRealPath(), new CodeUtils.AnalyzeCallback() {
														@Override
														public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
																// A decoded image goes through the same dealResult
																// as a camera scan. Empty text gets the generic
																// error.
																if (!result.isEmpty()) {
																		dealResult(result);
																} else {
																		qrCodeErrorShow(getString(R.string.qrcode_qr_msg_error));
																}
														}
														
														@Override
														public void onAnalyzeFailed() {
														}
												});
										}
										
										@Override
										public void onCancel() {
										
										}
								});
						}
				});
		}
		
		@Override
		protected void setWindowBarColor() {
				// Sets both status bar background fields to common_text, the same color as the
				// title bar background set in init.
				systemBarTextColor = 0;
				systemBarBackgroundColor21 = systemBarBackgroundColor = R.color.common_text;
		}
		
		@Override
		protected void onResume() {
				super.onResume();
				// Below Android M there are no runtime permissions, so camera access is probed
				// directly. From M on, CAMERA is requested through PermissionHelper.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
						if (PermissionHelper.cameraIsCanUse()) {
								initView();
						} else {
								DialogUtils.getInstance().showNativeDialogSingleBtn(CaptureActivity.this, R.string.dialog_permission_camera_prompt, false);
						}
				} else {
						mHelper.requestPermissions(getString(R.string.dialog_permission_camera_prompt), new PermissionHelper.PermissionListener() {
								@Override
								public void doAfterGrand(String... permission) {
										// Only sets the flag. The camera then opens when
										// onWindowFocusChanged next sees focus with hasSurface
										// true.
										hasSurface = true;
								}
								
								@Override
								public void doAfterDenied(String... permission) {
										DialogUtils.getInstance().showNativeDialogSingleBtn(CaptureActivity.this, R.string.dialog_permission_miss_prompt, false);
								}
								
								@Override
								public void doOnClickLastDenied(String... permission) {
										// Unlike the grant callback, this path opens the camera
										// right away.
										hasSurface = true;
										initView();
								}
						}, Manifest.permission.CAMERA);
				}
		}
		
		private void initView() {
				
				try {
						SurfaceView surfaceView = findViewById(R.id.preview_view);
						SurfaceHolder surfaceHolder = surfaceView.getHolder();
						// With a surface already known the camera opens at once. Otherwise this
						// activity registers as the holder callback, and surfaceCreated opens the
						// camera later.
						if (hasSurface) {
								initCamera(surfaceHolder);
						} else {
								surfaceHolder.addCallback(this);
								surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
						}
						decodeFormats = null;
						characterSet = null;
						
						playBeep = true;
						AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
						if (audioService != null) {
								// Any ringer mode other than RINGER_MODE_NORMAL turns the beep
								// off, for example silent or vibrate.
								boolean mode = ((audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL));
								if (mode) {
										playBeep = false;
								}
						}
						initBeepSound();
						vibrate = true;
				} catch (Exception e) {
						Log.e(TAG, "initCamera Exception");
				}
		}
		
		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
				// Forwards the result so that PermissionHelper can call the listener given in
				// onResume.
				mHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		
		@Override
		public void onWindowFocusChanged(boolean hasFocus) {
				super.onWindowFocusChanged(hasFocus);
				// Runs initView each time focus returns with a surface. initCamera opens the
				// driver again but reuses an existing handler.
				if (hasFocus && hasSurface) {
						initView();
				}
		}
		
		
		@Override
		protected void onPause() {
				super.onPause();
				// Stops the decode handler and clears it, so the next initCamera builds a new one.
				// Closing the driver frees the camera while the screen is in the background.
				if (handler != null) {
						handler.quitSynchronously();
						handler = null;
				}
				CameraManager.get().closeDriver();
		}
		
		@Override
		protected void onDestroy() {
				// Stops the inactivity timer and dismisses any open error dialog before the window
				// goes away.
				inactivityTimer.shutdown();
				if (mDialogCreate != null) {
						mDialogCreate.dismiss();
				}
				super.onDestroy();
		}
		
		private void initCamera(SurfaceHolder surfaceHolder) {
				// If opening the driver fails with an IOException or RuntimeException, the camera
				// prompt is shown and the method returns early, so handler stays null and no
				// decoding starts.
				try {
						CameraManager.get().openDriver(surfaceHolder);
				} catch (IOException ioe) {
						DialogUtils.getInstance().showNativeDialogSingleBtn(CaptureActivity.this, R.string.dialog_permission_camera_prompt, false);
						return;
				} catch (RuntimeException e) {
						DialogUtils.getInstance().showNativeDialogSingleBtn(CaptureActivity.this, R.string.dialog_permission_camera_prompt, false);
						return;
				}
				// Creates the handler only once per camera session. onPause clears it so the next
				// open builds a fresh one.
				if (handler == null) {
						handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
				}
		}
		
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
				try {
						// A null holder is only logged and is still passed on to initCamera.
						if (holder == null) {
								Log.e(TAG, "** WARNING ** surfaceCreated is null.");
						}
						// The guard stops a second camera open when initView has already opened it
						// for an existing surface.
						if (!hasSurface) {
								hasSurface = true;
								initCamera(holder);
						}
				} catch (Exception e) {
						Log.e(TAG, "surfaceCreated is Exception");
				}
		}
		
		
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
		}
		
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
				// Cleared so that the next initView waits for a new surface before opening the
				// camera.
				hasSurface = false;
		}
		
		public ViewfinderView getViewfinderView() {
				return viewfinderView;
		}
		
		public Handler getHandler() {
				return handler;
		}
		
		public void drawViewfinder() {
				viewfinderView.drawViewfinder();
		}
		
		
		public void handleDecode(Result rawResult, Bitmap barcode) {
				// ZXing's Result.toString() returns the decoded text, which is trimmed before use.
				String result = rawResult.toString().trim();
				Log.i("kzz", "二维码信息：" + result);
				// Marks activity so the inactivity timer starts again from this scan.
				inactivityTimer.onActivity();
				playBeepSoundAndVibrate();
				
				if (!TextUtils.isEmpty(result)) {
						dealResult(result);
				} else {
						qrCodeErrorShow(getString(R.string.qrcode_qr_msg_error));
				}
		}
		
		
		/**
		 * For example, {"type":"1","id":"42","marker":"abc"} with id 42 neither the current user
		 * nor a cached contact sends a user search with qRcode true, marker "abc", page 1 of 20,
		 * and queryText "42". Without "marker", marker stays "" and qRcode is false. Text that is
		 * not JSON, or that lacks type or id, shows the error. Any other type value does nothing.
		 */
		void dealResult(String result) {
				try {
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject.has("type") && jsonObject.has("id")) {
								String marker = "";
								if (jsonObject.has("marker")) {
										marker = jsonObject.getString("marker");
								}
								String type = jsonObject.getString("type");
								String id = jsonObject.getString("id");
								// getString turns a numeric value into its text, so both "type":1
								// and "type":"1" match.
								if (type.equals("1")) {
										// 加好友
										
										if (UserManager.currentUserId().equals(id)) {
												ToastUtils.showShort(getString(R.string.can_not_add_self));
										} else {
												
												// A cached contact opens the details screen
												// directly, with no network request.
												UserDataBean userDataBean = ContactManager.getUser(id);
												if (userDataBean != null) {
														final Intent firstIntent = new Intent(mActivity, FriendDetailActivity.class);
														firstIntent.putExtra("userId", id);
														firstIntent.putExtra("userInfo", userDataBean);
														mActivity.startActivity(firstIntent);
												} else {
														// 去添加联系人
														Map<String, Object> params = new HashMap<String, Object>();
														Map<String, String> userQuery = new HashMap<String, String>();
														Map<String, Integer> page = new HashMap<>();// 页名称
														
														// 参数
														params.put("qRcode", !(marker.isEmpty()));
														params.put("marker", marker);
														params.put("userQuery", userQuery);
														params.put("page", page);
														page.put("pageNumber", 1);
														page.put("pageSize", 20);
														userQuery.put("queryText", id);
														// The loading dialog stays up until onEnd. If the
														// request fails, onEnd only dismisses it.
														promptDialog.showLoading("");
														// The user search and the group search send
														// different first keys ("1.101" and "1.201") with
														// the same second key.
														ZoeApplication.getInstance().sendWebSocket("1.101", "1.1.0006", params, new ZoeApplication.WebSocketDataListener() {
																@Override
																public void onEnd(String key, boolean isSuccess, WebBaseBean webBaseBean) {
																		promptDialog.dismiss();
																		if (isSuccess) {
																				Gson gson = new Gson();
																				// The body is serialized back to JSON so Gson can
																				// map it into ContactListBean. Only the first user
																				// in the list is used.
																				ContactListBean contactListBean = gson.fromJson(gson.toJson(webBaseBean.getBody()), ContactListBean.class);
																				if (contactListBean != null && contactListBean.getUserDataList() != null && !contactListBean.getUserDataList().isEmpty()) {
																						UserDataBean userData = contactListBean.getUserDataList().get(0);
																						if (userData == null) {
																								ToastUtils.showShort(getString(R.string.user_no_exist));
																						} else {
																								final Intent incomingIntent = new Intent(mActivity, AddFriendRequestActivity.class);
																								incomingIntent.putExtra("user", new Gson().toJson(userData));
																								mActivity.startActivity(incomingIntent);
																						}
																				} else {
																						ToastUtils.showShort(getString(R.string.user_no_exist));
																				}
																		}
																}
																
																@Override
																public void onStart(String key) {
																
																}
														});
														
												}
												
												
										}
								} else if (type.equals("2")) {
										// 加群
										GroupChatBean localBean = GroupChatManager.findGroup(id);
										
										// A group already stored locally opens its chat instead of
										// a join request.
										if (localBean != null) {
												ChatActivity.launch(mActivity, id, "GROUP");
										} else {
												// 去加群
												Map<String, Object> params = new HashMap<String, Object>();
												Map<String, String> groupQuery = new HashMap<String, String>();
												Map<String, Integer> page = new HashMap<>();// 页名称
												
												// 参数
												params.put("qRcode", !marker.isEmpty());
												params.put("marker", marker);
												params.put("groupQuery", groupQuery);
												params.put("page", page);
												page.put("pageNumber", 1);
												page.put("pageSize", 20);
												groupQuery.put("queryText", id);
												promptDialog.showLoading("");
												ZoeApplication.getInstance().sendWebSocket("1.201", "1.1.0006", params, new ZoeApplication.WebSocketDataListener() {
														@Override
														public void onEnd(String key, boolean isSuccess, WebBaseBean webBaseBean) {
																promptDialog.dismiss();
																if (isSuccess) {
																		Gson gson = new Gson();
																		List<GroupChatBean> groupChatBeans = new ArrayList<>();
																		// Treats the body as a map and reads "groupList".
																		// Each entry is passed through Gson into a
																		// GroupChatBean, and only the first one is offered
																		// for joining.
																		List<Object> groupList = (List<Object>) ((Map<String, Object>) webBaseBean.getBody()).get("groupList");
																		if (groupList != null) {
																				for (Object conversation : groupList) {
																						String json = gson.toJson(conversation);
																						groupChatBeans.add(gson.fromJson(json, GroupChatBean.class));
																				}
																		}
																		if (!groupChatBeans.isEmpty()) {
																				// 第一张
																				final Intent incomingIntent = new Intent(mActivity, AddGroupRequestActivity.class);
																				incomingIntent.putExtra("group", new Gson().toJson(groupChatBeans.get(0)));
																				mActivity.startActivity(incomingIntent);
																		} else {
																				ToastUtils.showShort(getString(R.string.group_no_exist));
																		}
																}
														}
														
														@Override
														public void onStart(String key) {
														
														}
												});
										}
								}
						} else {
								qrCodeErrorShow(getString(R.string.qrcode_qr_msg_error));
						}
				} catch (JSONException jsonException) {
						// The parse failure is logged and shown with the same message as a missing
						// type or id.
						Log.e("kzz", jsonException.getLocalizedMessage());
						qrCodeErrorShow(getString(R.string.qrcode_qr_msg_error));
				}
		}
		
		/**
		 * Shows the generic error as a short toast only. Unlike the String overload, it does not
		 * restart decoding.
		 */
		private void qrCodeErrorShow() {
				ToastUtils.showShort(getApplication().getString(R.string.qrcode_qr_msg_error));
		}
		
		/**
		 * Writes the resolved string into textView2 and shows it, with no toast and no restart of
		 * decoding.
		 */
		private void qrCodeErrorShow(int stringResources) {
				setTextView(getApplication().getString(stringResources));
		}
		
		/**
		 * Shows a toast, then restarts preview and decoding through handler 2000 ms later, unless
		 * the screen has paused (or the camera never opened) and there is no handler.
		 */
		private void qrCodeErrorShow(String stringResources) {
				ToastUtils.showLong(stringResources);
				titleBarView.postDelayed(new Runnable() {
						@Override
						public void run() {
								if (handler != null) {
										handler.restartPreviewAndDecode();
								}
						}
				}, 2000);
		}
		
		/**
		 * Removes Unicode space separators as Character.isSpaceChar defines them, which does not
		 * include tabs or newlines. For example "a b c" becomes "abc", and null or empty input
		 * gives "".
		 */
		private String clearSpace(String mainContent) {
				StringBuilder mStringBuilder = new StringBuilder();
				if (!TextUtils.isEmpty(mainContent)) {
						for (int i = 0; i < mainContent.length(); i++) {
								char shortStr = mainContent.charAt(i);
								if (!Character.isSpaceChar(shortStr)) {
										mStringBuilder.append(shortStr);
								}
						}
				}
				
				return mStringBuilder.toString();
		}
		
		/**
		 * Confirm closes the scanner. Cancel closes it and starts a new CaptureActivity, which
		 * sets up the camera from scratch. The dialog is kept in mDialogCreate so onDestroy can
		 * dismiss it.
		 */
		private void qrCodeErrorDialogShow(final String msg) {
				mDialogCreate = new DialogCreate.Builder(mActivity).
						setAddViewId(R.layout.dialog_contact_phone).
						setIsHasCloseView(false).
						setDialogSetDateInterface(new DialogSetDateInterface() {
								@Override
								public void setDate(View inflaterView, Dialog dialog) {
										TextView tv_dialog_msg = inflaterView.findViewById(R.id.tv_dialog_msg);
										TextView tv_cancel = inflaterView.findViewById(R.id.tv_cancel);
										TextView tv_confirm = inflaterView.findViewById(R.id.tv_confirm);
										tv_dialog_msg.setText(msg);
										tv_dialog_msg.setTextSize(15);
										tv_confirm.setOnClickListener(v -> {
												dialog.dismiss();
												finish();
										});
										tv_cancel.setOnClickListener(v -> {
												dialog.dismiss();
												finish();
												Intent intent = new Intent(mActivity, CaptureActivity.class);
												startActivity(intent);
										});
								}
						}).build();
		
				mDialogCreate.showSingle();
		}
		
		/**
		 * When the beep has finished playing, rewind to queue up another one.
		 */
		private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
						mediaPlayer.seekTo(0);
				}
		};
		
		private void initBeepSound() {
				// Builds the player at most once per activity, and only when the beep is enabled.
				if (playBeep && mediaPlayer == null) {
						// play the beep on the music stream
						setVolumeControlStream(AudioManager.STREAM_MUSIC);
						mediaPlayer = new MediaPlayer();
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						mediaPlayer.setOnCompletionListener(beepListener);
						
						AssetFileDescriptor file = getResources().openRawResourceFd(
								R.raw.beep);
						try {
								mediaPlayer.setDataSource(file.getFileDescriptor(),
										file.getStartOffset(), file.getLength());
								// The descriptor is closed once setDataSource has it.
								file.close();
								mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
								mediaPlayer.prepare();
						} catch (IOException e) {
								// A failed load leaves mediaPlayer null, so
								// playBeepSoundAndVibrate skips the sound.
								mediaPlayer = null;
						}
				}
		}
		
		private void playBeepSoundAndVibrate() {
				// Plays the prepared beep. The completion listener rewinds it for the next scan.
				if (playBeep && mediaPlayer != null) {
						mediaPlayer.start();
				}
				// vibrate is set to true in initView, so decodes before initView runs do not
				// vibrate.
				if (vibrate) {
						Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
						vibrator.vibrate(VIBRATE_DURATION);
				}
		}
		
		@Override
		public void onClick(View v) {
				// The qr_ex view only closes the scanner.
				if (v.getId() == R.id.qr_ex) {
						finish();
				}
		}
		
		/**
		 * Used by the int overload of qrCodeErrorShow to show a message inline instead of as a
		 * toast.
		 */
		private void setTextView(String text) {
				textView2.setText(text);
				textView2.setVisibility(View.VISIBLE);
		}
		
}
