/*
 * Camera QR scanning screen built on CaptureActivity, together with static helpers that other
 * pages call. startScan asks for camera permission and opens this screen with request code 1016.
 * handleScanResult turns scanned text into an action based on its scheme: it opens a user page or
 * a group-join page. The popup's photo item picks an image with request code 1017, and
 * onActivityResult decodes it. scanBitmap then parses it in a ProgressTask and returns the text to
 * the caller in an RESULT_OK intent before finishing. The EventBus registration lasts from
 * onCreate to onDestroy.
 */
package com.mivator.channel.app.im.logic.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.king.zxing.CaptureActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;

import unnamed.PopupMenuBase;
import unnamed.ProgressTask;
import unnamed.PermissionHelper;
import unnamed.ScanResultKeys;
import unnamed.ScanConfigBuilder;
import unnamed.ScanStyle;
import unnamed.ActivityIntents;
import unnamed.PhotoPicker;
import unnamed.ChatLauncher;
import unnamed.ScanAnalyzer;
import unnamed.StringUtils2;
import unnamed.QRCodeUtils;
import unnamed.EventBus;
import unnamed.QRSchemeParser;
import unnamed.StatusBarHelper;

/**
 * 扫码界面。
 *
 */
public class QRCodeScanActivity extends CaptureActivity
{
	public static final String TAG = QRCodeScanActivity.class.getSimpleName();
	public ImageView rightIconView = null;
	public ScanMenuPopup popupMenu = null;

	@Override
	public int i() {
		// Layout id this screen uses, which must contain toolbar, tvTitle, ivRight and
		// qrcode_scan_activity_MainLL, because the code below looks them up.
		return R.layout.qrcode_scan_activity;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy, so the registration ends with the activity.
		// Removing either call leaves the two out of step.
		EventBus.getDefault().register(this);
		initToolbar();
	}

	/**
	 * 初始化工具栏
	 */
	public final void initToolbar() {
		StatusBarHelper.immersive(this, findViewById(R.id.toolbar), 0.2f);
		TextView tvTitle = findViewById(R.id.tvTitle);
		tvTitle.setText(R.string.qrcode_scan_activity_title);
		// The right icon is hidden by default in the layout flow and is shown here. It is wired to
		// open the photo/cancel popup.
		rightIconView = findViewById(R.id.ivRight);
		rightIconView.setVisibility(View.VISIBLE);
		rightIconView.setOnClickListener((v) -> onRightIconClick(v));
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public void onBackClick(View view) {
		finish();
	}

	/**
	 * 右上角按钮点击事件
	 * @param view 点击事件view
	 */
	@SensorsDataInstrumented
	private void onRightIconClick(View view) {
		showPopupMenu();
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public void l() {
		super.l();

		// The analyzer is limited to QR codes and scans the full frame. An area ratio of 0.8 with
		// zero vertical and horizontal offsets is set alongside.
		ScanConfigBuilder configBuilder = new ScanConfigBuilder();
		//设置扫描样式
		configBuilder.setHints(ScanStyle.QR_CODE);
		configBuilder.setFullAreaScan(true);
		configBuilder.setAreaRectRatio(0.8F);
		configBuilder.setAreaRectVerticalOffset(0);
		configBuilder.setAreaRectHorizontalOffset(0);

		// Beep, vibration and auto zoom are enabled on the returned object, and then the QR-only
		// analyzer built above is attached.
		ScanResultKeys cameraScan = f().setPlayBeep(true).setVibrate(true);
		cameraScan.setNeedAutoZoom(true);
		cameraScan.setAnalyzer(new ScanAnalyzer(configBuilder));
	}

	public void onFromPhoto(View view)
	{
		// Request code 1017 must match the check in onActivityResult, which is the only place the
		// picked image is handled.
		PhotoPicker.pickFromGallery(this, 1017);
	}

	public void onShowMyCard(View view)
	{
		// 我的名片二维码暂未开放，打开"暂不可用"提示界面
		startActivity(ActivityIntents.createUnavailableIntent(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only photo picks with code 1017 are handled. An IOException while reading the image is
		// logged, and the user sees no message.
		if (resultCode == Activity.RESULT_OK && data != null && requestCode == 1017)
		{
			try
			{
				// 获得相册得到的图片（bitmap）
				Bitmap selectedPhotoBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
				if(selectedPhotoBitmap != null)
				{
					scanBitmap(selectedPhotoBitmap);
				}
				else
				{
					Log.w(TAG, "二维码识别失败，从相册中选择的图片bitmap=null!");
					WidgetUtils.showAlert(this, getString(R.string.general_error), getString(R.string.qrcode_scan_activity_distinguish_fail));
				}
			} catch (IOException e) {
				Log.w(TAG, e);
			}


		}
	}

	/**
	 * 申请权限后启动扫码界面。
	 *
	 * @param activity 上下文对象
	 */
	public static void startScan(Activity activity)
	{
		// The scan screen is launched from the permission callback with code 1016, the value
		// QRCodeGenerateActivity.onActivityResult checks. If launching throws, an alert is shown,
		// and a failure of that alert is itself only logged.
		PermissionHelper.requestCameraPermission(activity, (observable, data) -> {
			try {
				ActivityCompat.startActivityForResult(activity, ActivityIntents.getQRCodeScanIntent(activity), 1016, null);
			} catch (Exception e) {
				Log.w(TAG, e);
				try {
					WidgetUtils.showAlert(activity, activity.getString(R.string.general_error)
							, activity.getString(R.string.qrcode_scan_activity_not_surpport_camera));
				} catch (Exception e1) {
					Log.w(TAG, e1);
				}
			}
		}, null);
	}

	/**
	 * 二维码扫码结果处理，按2维码内容的类型执行后续操作。
	 *
	 * @param activity 上下文对象
	 * @param scanResult 扫码后的最终结果
	 */
	public static void handleScanResult(Activity activity, String scanResult)
	{
		// A null result shows the invalid-code toast. Otherwise scheme and param must both be
		// non-empty, and the scheme must equal one of the two literals exactly, trailing slash
		// included. Unknown schemes show the unsupported toast, and parse exceptions are only
		// logged.
		if(scanResult != null)
		{
			try {
				// 解析2维码内容
				QRSchemeParser.ParseResult parseResult = QRSchemeParser.parse(scanResult);
				String scheme = parseResult.getScheme();
				// 2维码中的参数
				String extraValue = parseResult.getParam();

				// 有效的2维码
				if(!StringUtils2.isEmpty(scheme, true) && !StringUtils2.isEmpty(extraValue, true))
				{
					switch (scheme)
					{
						// 2维码内容表示的是添加用户
						case "mivator://add_user/":
						{
							ChatLauncher.startUserInfo(activity, extraValue, null);
							break;
						}
						// 2维码内容表示的是申请加入群聊
						case "mivator://join_group/":
						{
							Intent intent = ActivityIntents.getJoinGroupIntent(activity, extraValue);
							activity.startActivity(intent);
							break;
						}
						// 尚不支持的2维码内容
						default:
							WidgetUtils.showToast(activity
									, activity.getString(R.string.qrcode_scan_activity_not_surpport_qrcontent)
									, WidgetUtils.ToastType.INFO);
							break;
					}
				}
				// 无效的2维码
				else
				{
					WidgetUtils.showToast(activity
							, activity.getString(R.string.qrcode_scan_activity_not_invalid_qrcode)
							, WidgetUtils.ToastType.INFO);
				}
			} catch (Exception e) {
				Log.w(TAG, e);
			}
		}
		// 无效的2维码
		else
		{
			WidgetUtils.showToast(activity
					, activity.getString(R.string.qrcode_scan_activity_not_invalid_qrcode)
					, WidgetUtils.ToastType.INFO);
		}
	}

	public static String getLogTag() {
		return TAG;
	}

	/**
	 * 二维码识别
	 * @param bitmap 二维码图片信息
	 */
	public final void scanBitmap(Bitmap bitmap)
	{
		// A null bitmap returns without starting the task, so no progress UI appears.
		if (bitmap == null) {
			Log.w(TAG, "无效的参数：bitmap=null!");
			return;
		}

		new ProgressTask<Object, Integer, String>(this, getString(R.string.qrcode_scan_activity_scaning)) {
			@Override
			public void onPostExecuteImpl(Object result) {
				// A null result means parseQRCode found no code in the image, which shows the
				// recognition-failure alert and keeps this screen open.
				String str = (String) result;

				// 没解析到任何2维码结果
				if (str == null)
				{
					Log.w(getLogTag(), "二维码识别失败，识别从相册中选择的图片后result=null!");
					WidgetUtils.showAlert(QRCodeScanActivity.this, getString(R.string.general_error), getString(R.string.qrcode_scan_activity_distinguish_fail));
					return;
				}

				// 回传二维码数据
				Intent i = new Intent();
				// Callers read the text back with ScanResultKeys.parseScanResult, as
				// QRCodeGenerateActivity.onActivityResult does.
				i.putExtra(ScanResultKeys.SCAN_RESULT, str);
				// 跳转回去
				setResult(Activity.RESULT_OK, i);
				finish();
			}

			@Override
			public String doInBackground(Object[] params) {
				return QRCodeUtils.parseQRCode(bitmap);
			}

		}.execute();
	}


	/** 
	 * 扫码页面底部弹出的菜单（从相册识别、取消）。
	 */
	public class ScanMenuPopup extends PopupMenuBase {
		/** 从手机相册中识别按钮 */
		public Button selectFromPhotoButton;
		/** 取消按钮 */
		public Button cancelButton;

		public ScanMenuPopup(Activity context, View.OnClickListener itemsOnClick) {
			super(context, itemsOnClick, R.layout.qrcode_scan_activity_popmenu_dialog
					, R.id.qrcode_scan_activity_popmenu_dialog_pop_layout);
		}

		@Override
		public void initContentView(View popView) {
			this.selectFromPhotoButton = popView.findViewById(R.id.qrcode_scan_activity_popmenu_dialog_btn_selectFromPhoto);
			this.cancelButton = popView.findViewById(R.id.qrcode_scan_activity_popmenu_dialog_btn_cancel);

			// 事件监听
			cancelButton.setOnClickListener(this.createCancelListener());
			selectFromPhotoButton.setOnClickListener(this.itemsOnClick);
		}
	}

	/**
	 * 底部弹出菜单各项的点击事件回调.
	 *
	 * @param v item视图view对象
	 */
	@SensorsDataInstrumented
	private void onPopupMenuClick(View v) {
		// The popup is dismissed first. Only the photo item reaches the branch, because cancel
		// uses the base class's own listener, and onFromPhoto ignores its view argument so passing
		// null is fine.
		popupMenu.dismiss();

		if (v.getId() == R.id.qrcode_scan_activity_popmenu_dialog_btn_selectFromPhoto) {
			onFromPhoto(null);
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 扫码界面底部弹出的popupMenu视图。
	 */
	public void showPopupMenu() {
		//获取popWindow实例
		this.popupMenu = new ScanMenuPopup(this, (v) -> onPopupMenuClick(v));
		//设置popupMenu显示的层级位置
		this.popupMenu.showAtLocation(this.findViewById(R.id.qrcode_scan_activity_MainLL),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
