/*
 * Shows a QR code built from the scheme and extra value in the launching intent, together with the
 * local user's nickname, ID, sex icon and avatar. initViews binds the views and calls refreshView
 * and loadAvatar. Both methods branch on scheme and extraValue, so initDataFromIntent must have
 * set those fields before initViews runs. refreshView draws the code into qrView, or shows an
 * error dialog whose button closes the page when the scheme is not recognised. The title-bar
 * "more" button opens QRCodeMenuPopup. Its save item snapshots contentLayout into the album, and
 * its scan item starts QRCodeScanActivity, whose result returns through onActivityResult.
 */
package com.mivator.channel.app.im.logic.qrcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.ActivityRoot;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import java.util.ArrayList;

import unnamed.PopupMenuBase;
import unnamed.ScanResultKeys;
import unnamed.ChatManager;
import unnamed.ActivityIntents;
import unnamed.DeviceUtils;
import unnamed.ContextHelper;
import unnamed.AvatarLoader;
import unnamed.StringUtils2;
import unnamed.QRCodeUtils;
import unnamed.QRSchemeParser;

/**
 * 2维码生成页面。
 */
public class QRCodeGenerateActivity extends ActivityRoot
{
	/**
	 * Tag for every warning and verbose log this page writes, including failed QR encoding and
	 * failed album saves.
	 */
	public static final String TAG = QRCodeGenerateActivity.class.getSimpleName();
	
	/**
	 * 界面UI上列表的根布局父容器view对象引用。
	 */
	public ViewGroup contentLayout = null;

	/**
	 * 主页面顶部用户信息中的头像的ImageView引用。
	 */
	public ImageView avatarView = null;
	/**
	 * 2维码中间logo区域的头像ImageView引用。
	 */
	public ImageView avatarLogoView = null;
	
	/**
	 * 昵称的TextView引用。
	 */
	public TextView nickNameView;
	/**
	 * 说明文字的TextView引用。
	 */
	public TextView descView;
	/**
	 * 用户性别的ImageView引用。
	 */
	public ImageView sexView;
	
	
	/**
	 * 2维码生成后显示用的ImageView引用。
	 */
	public ImageView qrView = null;
	/**
	 * 2维码生成页面中2维码区域底部显示说明文字的TextView引用。
	 */
	public TextView qrBottomDescView = null;
	/**
	 * 2维码生成页面中2维码区域中，中留空的logo区域的view引用。
	 */
	public View qrLogoLayout = null;

	/**
	 * 标题栏右侧"更多"按钮。
	 */
	public Button moreButton = null;
	
	/**
	 * 底部弹出的菜单视图。
	 */
	public QRCodeMenuPopup popupMenu = null;

	/**
	 * 从intent里解析出来的2维码scheme值。
	 */
	public String scheme = null;
	/**
	 * 从intent里解析出来的第2个参数。
	 */
	public String extraValue = null;

	@Override
	public void initViews(Bundle savedInstanceState)
	{
		// Id of the title bar inside this page's layout, assigned before the title bar is fetched
		// a few lines below to add the "more" button.
		this.customeTitleBarResId = R.id.qrcode_generate_activity_titleBar;

		// 设置界面view布局文件
		setContentView(R.layout.qrcode_generate_activity);
		// activity上层顶部自定义标题栏右侧"更多"按钮view的初始化
		moreButton = this.getCustomeTitleBar().showRightButton(R.drawable.common_title_btn_more);
    	
		// profile列表的根布局父容器view
		contentLayout = (ViewGroup)this.findViewById(R.id.qrcode_generate_activity_contentLayout);
		
		// 用户信息昵称textView
		nickNameView = (TextView)this.findViewById(R.id.qrcode_generate_activity_nickNameView);     
		// 用户信息性别imageView
		sexView = (ImageView)this.findViewById(R.id.qrcode_generate_activity_sexView);
		// 用户信息简介说明textView
		descView= (TextView)this.findViewById(R.id.qrcode_generate_activity_descView);    		
		// 头像imageView
		avatarView = (ImageView) this.findViewById(R.id.qrcode_generate_activity_adavarIv);
		// 2维码中间logo区域的头像imageView
		avatarLogoView = (ImageView) this.findViewById(R.id.qrcode_generate_activity_avartarLogoIv);
		// 生成成功后的2维码显示区域imageView
		qrView = (ImageView)this.findViewById(R.id.qrcode_generate_activity_qrIv);
		// 2维码底部引导文字显示用的textView
		qrBottomDescView = (TextView)this.findViewById(R.id.qrcode_generate_activity_qrBottomDescTv);
		// 2维码中间的logo区域布局
		qrLogoLayout = (View)this.findViewById(R.id.qrcode_generate_activity_qrLogoLayout);

		// 显示用户信息
		this.refreshView();
		// 加载头像
		this.loadAvatar();
	}
	
	/**
	 * 加载头像。
	 */
	public void loadAvatar()
	{
        // Only user/group schemes load avatars from the roster entry; when localUser() returns null or
        // the entry has no avatar file name, both image views keep whatever the layout shows.
        if(QRSchemeParser.isUserOrGroupScheme(scheme))
        {
        	// 要显示的目标dto
        	final RosterElementEntity friend = this.localUser();
            if(friend != null  && !StringUtils2.isEmpty(friend.getUserAvatarFileName(), true))
            {
            	// 异步加载并显示头像图片
                AvatarLoader.loadUserAvatar(this, friend.getUser_uid(), friend.getUserAvatarFileName()
						, this.avatarView, 35
						, R.drawable.default_avatar_yuan_70_3x, false, false);
                // logo上的图片也要一起显示出来
                AvatarLoader.loadUserAvatar(this, friend.getUser_uid(), friend.getUserAvatarFileName()
						, this.avatarLogoView, 7
						, R.drawable.default_avatar_for_contact_40dp_21pxround, false, false);
            }
        }
        else if(QRSchemeParser.isReferralScheme(scheme))
        {
    		// A referral scheme loads a cached avatar keyed by extraValue into the top avatar
    		// only, and avatarLogoView keeps the layout's image.
    		AvatarLoader.loadCachedAvatar(ContextHelper.from(this)
    				, extraValue, this.avatarView
    				, 7, false, -1);
        }
	}
	
	/**
	 * 标题栏右侧"更多"按钮的点击事件。
	 * 
	 * @param v
	 */
	@SensorsDataInstrumented
	private void onMoreButtonClick(View v)
	{
		showPopupMenu();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 刷新界面上数据的显示。
	 */
    public final void refreshView()
    {
    	// Fields are reset first so that a missing roster entry, or a referral scheme, leaves no
    	// stale nickname, ID or sex icon. The logo area is made visible in every case.
    	nickNameView.setText("");
    	descView.setText("");
    	sexView.setVisibility(View.GONE);
    	qrLogoLayout.setVisibility(View.VISIBLE);
    	
    	// User and group schemes fill the profile block from localUser(), which may be null, and
    	// then encode the code.
    	if(QRSchemeParser.isUserOrGroupScheme(scheme))
        {
        	// 要显示的目标dto
        	RosterElementEntity friend = this.localUser();
        	
        	// 目标dto为空时不显示用户信息
        	if(friend != null)
        	{
	        	// 用户信息：昵称
	        	nickNameView.setText(friend.getNickname());
	        	// 用户信息：ID号
	        	descView.setText(DeviceUtils.getFormattedString(self()
	        			, R.string.qrcode_generate_activity_user_id
	        			, friend.getUser_uid()));
	        	
	        	// 用户信息：性别图片显示
	    		int iconId = friend.isMan()?R.drawable.sns_friend_list_form_item_male_img:R.drawable.sns_friend_list_form_item_female_img;
	    		
	    		// 处理用户的性别显示
	    		sexView.setVisibility(View.VISIBLE);
	    		sexView.setImageResource(iconId);        		
        	}
        	
        	// 顶部标题文字
    		this.setTitle($$(R.string.qrcode_generate_activity_title1));
    		// 底部引导文字
    		qrBottomDescView.setText($$(R.string.qrcode_generate_activity_generate_hint1));
    		
        	// Content choice: a referral scheme gets extraValue plus the local uid (an empty
        	// string when there is no local user), and any other scheme gets
        	// buildQRContent(scheme, extraValue). The bitmap is sized from 230 dp through dip2px.
        	try
        	{
        		// 2维码的内容
            	String qrContent = QRSchemeParser.isReferralScheme(scheme)?QRSchemeParser.buildReferralContent(extraValue
            			  , this.localUser()!=null?this.localUser().getUser_uid():"")
            			  :QRSchemeParser.buildQRContent(scheme, extraValue);
            	// 生成2维码
        		Bitmap qrBitmap = QRCodeUtils.createQRCode(qrContent
        				, WidgetUtils.dip2px(this, 230.0F), null);
        		// 在imageView上显示生成的2维码
        		if(qrBitmap != null)
            		qrView.setImageBitmap(qrBitmap);
        	}
			catch (Exception e) {
	            // A failure while building or encoding is only logged, and qrView keeps whatever
	            // it showed before.
	            Log.w(TAG, e);
			}
        }
    	else if(QRSchemeParser.isReferralScheme(scheme))
    	{
    		// 推荐二维码：内容为被推荐的内容后接本人（推荐人）uid
    		try
    		{
    			// Referral content joins extraValue with the referrer's uid, and without a local
    			// user that uid part is an empty string.
    			String qrContent = QRSchemeParser.buildReferralContent(extraValue
    					, this.localUser() != null ? this.localUser().getUser_uid() : "");
    			Bitmap qrBitmap = QRCodeUtils.createQRCode(qrContent, WidgetUtils.dip2px(this, 230.0F), null);
    			// A null bitmap leaves qrView unchanged, and no message is shown.
    			if (qrBitmap != null)
    				qrView.setImageBitmap(qrBitmap);
    		}
    		catch (Exception e) {
    			Log.w(TAG, e);
    		}
    	}
    	// 当前intent中无效的或无法解析的scheme
    	else
    	{
            // Any scheme that matches neither check ends here. The dialog shows the raw scheme,
            // and its OK button finishes the page through onErrorDialogConfirm.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(this.getResources().getString(R.string.general_error));
            builder.setMessage("无效的schemeFromIntent="+scheme);
            builder.setPositiveButton(this.getResources().getString(R.string.general_ok)
    			, (di, i) -> onErrorDialogConfirm(di, i));
            builder.show();
    	}
    }

	/**
	 * 无效scheme提示框确认按钮的点击事件：关闭本页面。
	 */
	@SensorsDataInstrumented
	private void onErrorDialogConfirm(DialogInterface dialog, int which)
	{
		// The page is closed first, and the click is then reported to the analytics helper.
		self().finish();
		SensorsDataAutoTrackHelper.trackDialog(dialog, which);
	}
    
	@Override
	public void initListeners()
	{
		// activity上层自定义顶部标题栏右侧"更多"按钮的事件监听器
		moreButton.setOnClickListener((v) -> onMoreButtonClick(v));
	}

	/**
	 * readSchemeArgs must return at least two entries, because get(0) and get(1) throw
	 * IndexOutOfBoundsException on a shorter list.
	 */
	@Override
	public void initDataFromIntent()
	{
		// 从intent中解析出来的scheme值
		ArrayList<String> schemePath = ActivityIntents.readSchemeArgs(getIntent());
		// 从intent中解析出来第一个参数
		this.scheme = schemePath.get(0);
		// 从intent中解析出来第二个参数
		this.extraValue = schemePath.get(1);
	}
	
	/**
	 * 界面上选择扫码返回后的结果处理。
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1016 is the one QRCodeScanActivity.startScan launches with, so only that
		// scan screen's OK results get here. The text comes back under ScanResultKeys.SCAN_RESULT
		// and is handed to handleScanResult, which opens the user or group page.
		if (resultCode == Activity.RESULT_OK && data != null && requestCode == 1016)
		{
			//解析到的2维码内容
			String scanResult = ScanResultKeys.parseScanResult(data);
			Log.v(TAG, "2维码扫码结果："+scanResult);
			
			// 解析所扫到的2维码
			QRCodeScanActivity.handleScanResult(this, scanResult);
		}
	}
	
	/**
	 * 2维码显示界面底部弹出的popupMenu视图（包括扫一扫、保存等）。
	 */
	public void showPopupMenu()
	{
		//获取popWindow实例
		View.OnClickListener listener = (v) -> onPopupMenuClick(v);
		// A new popup is built on each click and stored in popupMenu. onPopupMenuClick dismisses
		// it through this field, so the field must be set before an item can be tapped.
		this.popupMenu = new QRCodeMenuPopup(this, listener);
		//设置popupMenu显示的层级位置
		this.popupMenu.showAtLocation(this.findViewById(R.id.qrcode_generate_activity_MainLL),
				Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/** 
	 * 2维码生成页面底部弹出的菜单（保存、扫码、取消）。
	 */
	public class QRCodeMenuPopup extends PopupMenuBase
	{
		/** 保存2维码按钮 */
		public Button saveButton;
		/** 扫码2维码按钮 */
		public Button scanButton;
		/** 取消按钮 */
		public Button cancelButton;

		public QRCodeMenuPopup(Activity context, View.OnClickListener itemsOnClick)
		{
			super(context, itemsOnClick, R.layout.qrcode_generate_activity_popmenu_dialog
					, R.id.qrcode_generator_activity_popmenu_dialog_pop_layout);
		}

		/**
		 * Cancel uses the base class's own listener, while save and scan share the activity's
		 * listener. That listener tells them apart by view id in onPopupMenuClick.
		 */
		@Override
		public void initContentView(View popView)
		{
			this.saveButton = (Button) popView.findViewById(R.id.qrcode_generator_activity_popmenu_dialog_btn_save);
			this.scanButton = (Button) popView.findViewById(R.id.qrcode_generator_activity_popmenu_dialog_btn_scan);
			this.cancelButton = (Button) popView.findViewById(R.id.qrcode_generator_activity_popmenu_dialog_btn_cancel);
			
			// 事件监听
			cancelButton.setOnClickListener(this.createCancelListener());
			saveButton.setOnClickListener(this.itemsOnClick);
			scanButton.setOnClickListener(this.itemsOnClick);
		}

	}
	
	/**
	 * 底部弹出的各popUpMenu项的点击事件回调.
	 * 
	 * @param v item视图view对象
	 */
	@SensorsDataInstrumented
	private void onPopupMenuClick(View v)
	{
		// The popup is dismissed before either action, so it is gone when the save toast appears
		// or the scan screen opens.
		popupMenu.dismiss();
		
		int viewid = v.getId();
		//---------------- 两个功能按钮 ----------------//
		if(viewid == R.id.qrcode_generator_activity_popmenu_dialog_btn_save)
		{
			saveQRCodeToAlbum();
		}
		else if(viewid == R.id.qrcode_generator_activity_popmenu_dialog_btn_scan)
		{
			// 启动扫码界面
			QRCodeScanActivity.startScan(self());
		}
		
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 将页面内容保存到相册。
	 */
	public final void saveQRCodeToAlbum()
	{
		// The whole contentLayout is captured, with avatar, name, ID and code, not only qrView's
		// bitmap. A null capture skips the save and shows the generate-failure toast instead of
		// the save-failure one.
		Bitmap bmp = WidgetUtils.getBitmapFromView(this.contentLayout);
		if(bmp != null)
		{
			// 保存到手机相册
			boolean succ = DeviceUtils.saveImage(self(), bmp);
			// 显示结果Toast反馈
			if(succ)
			{
				WidgetUtils.showToast(self(), $$(R.string.qrcode_generate_activity_qr_save_sucess), WidgetUtils.ToastType.OK);
			}
			else
				WidgetUtils.showToast(self(), $$(R.string.qrcode_generate_activity_qr_save_fail), WidgetUtils.ToastType.WARN);
		}
		else
		{
			Log.w(TAG, "将2维码保存到相册时失败了，从view生成Bitmap对象失败，生成后的bmp=null!");
			WidgetUtils.showToast(self(), $$(R.string.qrcode_generate_activity_qr_generate_fail), WidgetUtils.ToastType.WARN);
		}
	}
}
