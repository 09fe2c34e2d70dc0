/*
 * Shows one user's recorded voice clips in a grid, lets the owner record new clips and delete old
 * ones, and plays a clip when its cell is tapped. The list is fetched from the server as JSON
 * rows, turned into FileItem objects, wrapped in grid items and handed to VoiceGridAdapter, which
 * binds each cell and swaps in the empty view when there are no rows. The adapter's playingItem
 * field is the shared playback state: VoiceClickListener sets or clears it, VoicePlayer plays the
 * clip locally or downloads it first, and every refresh redraws the icon of the matching cell.
 * Deleting goes through a confirm dialog and DeleteVoiceTask, which removes the cell afterwards.
 */
package com.mivator.channel.app.im.logic.profile.voice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.AProgressDialog;
import com.mivator.channel.app.im.eva.widget.DataLoadableActivity;
import com.mivator.channel.app.im.eva.widget.SimpleGridView;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.profile.photo.PhotosViewActivity;
import com.eva.framework.dto.DataFromServer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import unnamed.PermissionHelper;
import unnamed.ActivityIntents;
import unnamed.VoiceUtils;
import unnamed.VoiceFileUtils;
import unnamed.BaseConnectionHandler;
import unnamed.ConnectionObserverHelper;

/**
 * 个人声音展示界面。
 */
public class PVoiceViewActivity extends DataLoadableActivity
{
	/**
	 * Log tag, also used when stopping the player fails.
	 */
	public static final String TAG = PVoiceViewActivity.class.getSimpleName();
	
	/** 要查看声音的用户. */
	public String userId = null;
	/** 查看的是否是自己. */
	public boolean isOwnProfile = false;

	/** Empty页面. */
	public LinearLayout emptyView = null;
	/** 声音列表界面. */
	public SimpleGridView gridView = null;
	
	/**
	 * Recording dialog, built on the first tap of the add button and reused after that; it is
	 * hidden on pause and dismissed on destroy.
	 */
	public UploadPVoiceDialog uploadDialog = null;
	
	public AProgressDialog progressDialog = null;
	
	/**
	 * Wraps an item in a grid callback whose data id is that item; the callback body is empty, and
	 * playing and deleting are driven by the listeners set in getView.
	 */
	public final SimpleGridView.ItemCallback createLoadCallback(final Context context
			, final Object dataId)
	{
		return new SimpleGridView.ItemCallback(dataId){
			@Override
			public void onCallback(Object data)
			{
			}
		};
	}

	/**
	 * Returns an empty list: the grid starts blank and onDataLoaded fills it once the server data
	 * arrives.
	 */
	public final ArrayList<SimpleGridView.GridItem> createItemList(Activity activity)
    {
        ArrayList<SimpleGridView.GridItem> itemList = new ArrayList<SimpleGridView.GridItem>();

        return itemList;
    }
	
	/**
	 * The adapter factory is overridden so cells are bound by VoiceGridAdapter rather than the
	 * base adapter.
	 */
	public final SimpleGridView createGridView(Activity activity
			, ArrayList<SimpleGridView.GridItem> itemList)
	{
		SimpleGridView _gridView = new SimpleGridView(activity
				, R.layout.main_more_profile_pvoice_gridview
				, R.id.main_more_profile_pvoice_gridview_id
				, R.layout.main_more_profile_pvoice_gridview_item
				, R.id.main_more_profile_pvoice_gridview_item_textView
				, R.id.main_more_profile_pvoice_gridview_item_imageView
				, itemList)
		{
			@Override
			public GridAdapter createAdapter(Activity activity
					, int gridViewId, int itemLayoutId, int labelId
					, ArrayList<GridItem> itemList)
			{
				VoiceGridAdapter adapter = 
						new VoiceGridAdapter(activity, gridViewId, itemLayoutId, labelId);
				// The adapter gets the list passed to the grid's constructor, which is empty at
				// this point.
				adapter.setItems(itemList);
				return adapter;
			}
		};
		
		return _gridView;
	}
	
	// ==================================================================================
	//
	// Public methods
	//
	// ==================================================================================
	
	@Override
	public void finish()
	{
		// Hands the number of clips left to the caller under the key __current_count_, so the
		// screen that opened this one can update its count, e.g. after deletes.
		Bundle b = new Bundle();
		b.putInt("__current_count_"
				, gridView.getGridViewAdapter().getItems().size());
		
		Intent data = new Intent();
		data.putExtras(b);
		setResult(Activity.RESULT_OK, data);
		
		super.finish();
	}
	
	@Override
	public void initDataFromIntent()
	{
		// The args are read by position: index 0 is the user id and index 1 a Boolean telling
		// whether this is the viewer's own profile; a null at index 1 would throw when unboxed.
		ArrayList args = ActivityIntents.readPVoiceViewArgs(getIntent());
		
		userId = (String)args.get(0);
		isOwnProfile = (Boolean)args.get(1);
	}

	@Override
	public void initListeners()
	{
		// 点击录制声音界面
		getCustomeTitleBar().getRightGeneralButton().setOnClickListener(new View.OnClickListener(){
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				//权限处理
				PermissionHelper.requestPermission(PVoiceViewActivity.this, new Observer(){
					// The dialog is only built and shown inside the observer given to
					// PermissionHelper, so the recording UI appears only when that helper calls
					// back.
					@Override
					public void update(Observable observable, Object data)
					{
						if (uploadDialog == null)
						{
							// UploadPVoiceDialog is abstract, hence the empty anonymous subclass;
							// building it once keeps a single recording panel across taps.
							uploadDialog = new UploadPVoiceDialog(PVoiceViewActivity.this){};
						}
						
						uploadDialog.show();
					}
				}, null);
				
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public void initViews(Bundle paramBundle)
	{
		customeTitleBarResId = R.id.main_more_profile_pvoice_gridview_list_titleBar;
		setContentView(R.layout.main_more_profile_pvoice_gridview_list);
		
		emptyView = (LinearLayout)findViewById(R.id.main_more_profile_pvoice_gridview_list_noAlarmsLL);

		// The grid starts with an empty list; emptyView is looked up first because the adapter's
		// notifyDataSetChanged, called at the end of this method, reads it.
		gridView = createGridView(PVoiceViewActivity.this
				, createItemList(PVoiceViewActivity.this));
		((ViewGroup)findViewById(R.id.main_more_profile_pvoice_gridview_list_contentLL)).addView(gridView);
		
		// 初始化上传进度框
		progressDialog = new AProgressDialog(this, $$(R.string.main_more_profile_pvoice_viewall_uploading));

		// Only the owner gets the add button, and getView likewise shows the delete area only for
		// the owner; others see a read-only title.
		if (isOwnProfile)
		{
			getCustomeTitleBar().getRightGeneralButton().setVisibility(View.VISIBLE);
			getCustomeTitleBar().getRightGeneralButton().setBackgroundResource(R.drawable.main_more_profile_voice_add_btn);
			
			setTitle($$(R.string.main_more_profile_pvoice_viewall_forme_title));
		}
		else
		{
			getCustomeTitleBar().getRightGeneralButton().setVisibility(View.GONE);
			
			setTitle($$(R.string.main_more_profile_pvoice_viewall_forother_title));
		}
		
		// With the still-empty list getCount() is 0, so this refresh shows emptyView and hides the
		// grid until data is loaded.
		gridView.getGridViewAdapter().notifyDataSetChanged();
	}

	@Override
	public DataFromServer fetchData(String... args)
	{
		// Queries the clip list for userId; the same 1 is passed to parseItem when the rows are
		// turned into items.
		return PhotosViewActivity.queryFromServer(userId, 1);
	}

	@Override
	public void onDataLoaded(Object result)
	{
		// 存数据
		if (result != null)
		{
			Gson gson = new Gson();
			// result is read as a JSON array of arrays, one inner array per clip, and parseItem
			// turns each row into a FileItem for this user.
			Vector<Vector> dataList = gson.fromJson((String)result
					, new TypeToken<Vector<Vector>>(){}.getType());
			
			ArrayList<SimpleGridView.GridItem> gridItems = new ArrayList<SimpleGridView.GridItem>();
			for (Vector images : dataList)
			{
				PhotosViewActivity.FileItem item = PhotosViewActivity.parseItem(images, userId, 1);
				
				SimpleGridView.ItemCallback callback = createLoadCallback(PVoiceViewActivity.this, item);

				// The FileItem is the callback's data id; getVoiceItem casts getData() of each
				// grid item back to FileItem.
				gridItems.add(new SimpleGridView.GridItem(callback, "", null));
			}
			
			// The whole list is replaced, not merged, and the refresh switches between grid and
			// emptyView by the new count; a null result leaves the old list in place and only
			// logs.
			gridView.getGridViewAdapter().setItems(gridItems);
			gridView.getGridViewAdapter().notifyDataSetChanged();
		}
		else
		{
			Log.w(PVoiceViewActivity.class.getSimpleName(), "result==null!!");
		}
	}
	
	@Override
	public void onDestroy()
	{
		// Releases the player held by the adapter's VoicePlayer before the activity goes away, and
		// dismissing the dialog deactivates its record panel.
		if (gridView.getGridViewAdapter() != null)
		{
			((VoiceGridAdapter) gridView.getGridViewAdapter()).release();
		}
		
		if (uploadDialog != null)
		{
			uploadDialog.dismiss();
		}
		
		super.onDestroy();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		// hide() on the dialog also deactivates its record panel, so leaving the screen stops
		// recording while keeping the dialog for reuse.
		if (uploadDialog != null)
		{
			uploadDialog.hide();
		}
	}

//***************************************************************************************************
//
// Inner Classes
//
//***************************************************************************************************
	
	/**
	 * 声音展示数据适配器.
	 */
	public class VoiceGridAdapter extends SimpleGridView.GridAdapter
	{
		/**
		 * Cells are recycled, so the icon is set on every bind: the playing item gets the animated
		 * drawable, started here, and any other item gets the static icon back.
		 */
		@SuppressLint("ResourceType")
		public void updatePlayIcon(PhotosViewActivity.FileItem item
				, ImageView imageAnim)
		{
			// 可能点击过了，所以需要重新取图标反映出来
			if (playback.isCurrent(item))
			{
				// 获取资源
				int resId = R.drawable.main_more_profile_pvoice_playing_anim;
				if (resId != 0)
				{
					// 将要播放的声音图标设为动画
					imageAnim.setImageResource(resId);
					// 动画切入
					AnimationDrawable anim = (AnimationDrawable)imageAnim.getDrawable();
					anim.start();
				}
			}
			else
			{
				// 将声音图标设回原状
				imageAnim.setImageResource(R.drawable.main_more_profile_pvoice_gridview_item_voice_icon);
			}
		}
		
		/**
		 * 获取自定义的item项对应的view。
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// 标识当前的convertView是新创建，还是重用
			boolean isNewView = true;
			// 数据项
			PhotosViewActivity.FileItem item = getVoiceItem(position);

			// A position outside the list, or an empty slot, yields no view.
			if (item == null)
			{
				return null;
			}
			
			// 如果是新创建的，新创建listview中的一项
			if (convertView == null)
			{
				// 重新赋值新创建的视图
				convertView = inflater.inflate(itemLayoutId, null);
			}
			else
			{
				// 仍然指向被重用的对象
				isNewView = false;
			}

			// 各子组件
			ViewGroup voiceClickableMainFL = (ViewGroup)convertView.findViewById(R.id.main_more_profile_pvoice_gridview_item_voiceClickableMainFL);
			ViewGroup deleteView_RL = (ViewGroup)convertView.findViewById(R.id.main_more_profile_pvoice_gridview_item_deleteView_RL);
			TextView titleTV = (TextView)convertView.findViewById(textViewId);
			TextView downloadCountTV = (TextView)convertView.findViewById(R.id.main_more_profile_pvoice_gridview_item_downloadCountView);
			TextView fileSizeHumanTV = (TextView)convertView.findViewById(R.id.main_more_profile_pvoice_gridview_item_fileSizeHumanView);
			TextView durationView = (TextView)convertView.findViewById(R.id.main_more_profile_pvoice_gridview_item_duationView);
			ImageView playStatusIconView = (ImageView)convertView.findViewById(R.id.main_more_profile_pvoice_gridview_item_playStatus_for_voice);
			ProgressBar downloadProgressView = (ProgressBar)convertView.findViewById(R.id.main_more_profile_pvoice_gridview_item_downloadProgress_for_voice);
			
			// Listeners are created only for a freshly inflated cell and kept as view tags; a
			// recycled cell keeps its listeners, and the lines below point them at the item and
			// position now shown.
			if (isNewView)
			{
				VoiceClickListener itemClickL = new VoiceClickListener();
				voiceClickableMainFL.setOnClickListener(itemClickL);
				voiceClickableMainFL.setTag(itemClickL);

				DeleteClickListener deleteClickL = new DeleteClickListener();
				deleteView_RL.setOnClickListener(deleteClickL);
				deleteView_RL.setTag(deleteClickL);
			}
			
			if (isOwnProfile)
			{
				deleteView_RL.setVisibility(View.VISIBLE);
			}
			else
			{
				deleteView_RL.setVisibility(View.GONE);
			}
			
			downloadCountTV.setText(item.getDownloadCount());
			fileSizeHumanTV.setText(item.getFileSizeHuman());
			
			String path = item.getFileName();
			// 更新时长
			if (path != null)
			{
				// The duration from VoiceUtils gets a trailing two-quote mark, e.g. a duration of
				// 12 shows as 12''.
				durationView.setText(String.valueOf(VoiceUtils.getDuration(path))+"''");
			}
			// 更新动画
			updatePlayIcon(item, playStatusIconView);
			// 更新进度
			updateProgress(item, downloadProgressView);
			
			VoiceClickListener itemClickL = (VoiceClickListener)voiceClickableMainFL.getTag();
			// 记录被点击的声音
			itemClickL.setVoice(item);

			// The delete listener stores the position, not the item; the item is looked up again
			// from that position when the delete area is clicked.
			DeleteClickListener deleteClickL = (DeleteClickListener)deleteView_RL.getTag();
			// 记录被点击的位置
			deleteClickL.setPosition(position);
			
			return convertView;
		}
		
		/**
		 * After the base refresh a count of 0 shows emptyView and hides the grid, any other count
		 * does the reverse; gridView is null-checked since the field is only set once
		 * createGridView returns.
		 */
		@Override
		public void notifyDataSetChanged()
		{
			super.notifyDataSetChanged();
			
			if (getCount() <= 0)
			{
				emptyView.setVisibility(View.VISIBLE);
				
				if (gridView != null)
				{
					gridView.setVisibility(View.GONE);
				}
			}
			else
			{
				emptyView.setVisibility(View.GONE);
				
				if (gridView != null)
				{
					gridView.setVisibility(View.VISIBLE);
				}
			}
		}
		
		/**
		 * 释放播放器资源.
		 */
		public void release()
		{
			playback.releasePlayer();
		}
		
		/**
		 * 取指定位置的声音数据项，位置无效时返回null.
		 */
		public PhotosViewActivity.FileItem getVoiceItem(int position)
		{
			// Valid positions run from 0 to size-1: with three items, position 3 or -1 returns
			// null.
			if (position >= 0 && position <= itemList.size() - 1)
			{
				SimpleGridView.GridItem gridItem = itemList.get(position);
				if (gridItem != null)
				{
					return (PhotosViewActivity.FileItem)gridItem.getData();
				}
			}
			return null;
		}
		
		/**
		 * 返回适配器所用的上下文.
		 */
		public Context getHostContext()
		{
			return context;
		}
		
		public VoiceGridAdapter(Activity activity, int gridViewId
				, int itemLayoutId, int labelId)
		{
			super(activity, gridViewId, itemLayoutId, labelId);
			// VoicePlayer's constructor uses the adapter's context, which the base constructor has
			// set by now; the playback and playingItem field initializers run before this body, so
			// this assignment is not overwritten.
			playback = new VoicePlayer();
		}
		
		// =====================================================
		//
		// Public methods
		//
		// =====================================================
		
		/**
		 * 更新进度条.
		 */
		public void updateProgress(PhotosViewActivity.FileItem item, ProgressBar downloadProgressView)
		{
			// Status 1 shows the bar with the current progress, 0, 2 and 3 hide it, and any other
			// value leaves the bar as the recycled cell had it.
			int status = item.getDownloadStatus().getStatus();
			
			// 1：传输中，2：完成，3：失败
			switch (status)
			{
				case 2:
				case 0:
					downloadProgressView.setVisibility(View.GONE);
					break;
				case 1:
					downloadProgressView.setVisibility(View.VISIBLE);
					downloadProgressView.setProgress(item.getDownloadStatus().getProgress());
					
					break;
				case 3:
					downloadProgressView.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}
		
		/**
		 * 声音播放器.
		 */
		public class VoicePlayer
		{
			// =====================================================
			//
			// Public methods
			//
			// =====================================================
			
			/**
			 * 重置当前正在播放的声音项为null.
			 * 
			 * @param callFromCompletion
			 *            是否刷新界面
			 * @see #updatePlayingItem(PhotosViewActivity.FileItem, boolean)
			 */
			public final void resetPlayingItem(boolean callFromCompletion)
			{
				// Clears the shared playingItem; passing true refreshes the grid so the animated
				// icon turns back to the static one.
				updatePlayingItem(null, callFromCompletion);
			}
			
			/**
			 * 判断是否为当前正在播放的声音.
			 */
			public final boolean isCurrent(PhotosViewActivity.FileItem item)
			{
				// 在点击事件中，如果当前有声音被播放时，来判断被点击的声音与之是否相同
				return (playingItem != null) && playingItem == item;
			}
			
			/**
			 * 播放指定声音文件.
			 * 
			 * @param item
			 * @return true 播放成功，false ——播放失败
			 */
			public final boolean playFile(PhotosViewActivity.FileItem item)
			{
				// Callers must set playingItem first, as VoiceClickListener does through
				// updatePlayingItem, otherwise this returns false without playing.
				if (playingItem == null)
				{
					return false;
				}
				
				String fileName = item.getFileName();
				
				if (fileName != null)
				{
					// The clip is looked up by file name in the local voice directory; a missing
					// file is downloaded and PlayVoiceCallback plays it later, so true here means
					// the download started, not that sound is playing.
					String voicePath = VoiceFileUtils.getVoiceDir(context) + fileName;
					File f = new File(voicePath);
					// 本地文件不存在，则自动下载
					if (!f.exists())
					{
						Activity activity = (Activity)context;
						PlayVoiceCallback callback = new PlayVoiceCallback();
						callback.voicePlayer = this;
						callback.item = item;
						VoiceFileUtils.download(activity, fileName, callback);
						return true;
					}
					else
					{
						try
						{
							player.play(voicePath);
							
						}
						catch (Exception e)
						{
							// A playback exception shows a toast and returns false, which makes
							// VoiceClickListener clear playingItem again.
							WidgetUtils.showToast(context, context.getString(R.string.chat_playvoice_play_faild), WidgetUtils.ToastType.WARN);
							
							return false;
						}
						
						return true;
					}
				}
				
				// With no file name there is nothing to play or download.
				return false;
			}
			
			/**
			 * 释放资源.
			 */
			public final void releasePlayer()
			{
				player.release();
			}
			
			/**
			 * 更新正在播放的声音项.
			 * 
			 * @param newPlayingItem
			 *            更新后的「正在播放的声音」对象
			 * @param callFromCompletion
			 *            是否刷新界面
			 */
			public final void updatePlayingItem(PhotosViewActivity.FileItem newPlayingItem
					, boolean callFromCompletion)
			{
				// playingItem lives on the adapter, so getView and isCurrent see the change; true
				// redraws the icons at once, while PlayVoiceCallback passes false and refreshes
				// itself after updating the download status.
				playingItem = newPlayingItem;
				
				if (callFromCompletion)
				{
					VoiceGridAdapter.this.notifyDataSetChanged();
				}
			}
			
			/**
			 * playingItem is cleared and the grid refreshed before stopping, so the icon resets
			 * even if stop() throws; such errors are only logged.
			 */
			public final void stopAndReset()
			{
				resetPlayingItem(true);
				
				try
				{
					player.stop();
				}
				catch (Exception e)
				{
					Log.w(TAG, e);
				}
			}
			
			/** 语音播放器. */
			public BaseConnectionHandler player = null;
			
			/** 所属的适配器. */
			public final VoiceGridAdapter adapter = VoiceGridAdapter.this;

			// =====================================================
			//
			// Constructor
			//
			// =====================================================

			public VoicePlayer()
			{
				super();
				
				// The player is built with the adapter's context; whenever it notifies its
				// observers, playingItem is cleared and the grid refreshed, putting the icon back
				// to static.
				player = new ConnectionObserverHelper(context, true);
				player.addObserver(new Observer(){
					@Override
					public void update(Observable o, Object data)
					{
						resetPlayingItem(true);
					}
				});
			}
		}
		
		// fields
		
		/** 特定于「声音」类型的语音播放器. */
		public VoicePlayer playback = null;
		/** 正在播放的声音项. */
		public PhotosViewActivity.FileItem playingItem = null;
		
		//=====================================================
		//
		// Inner classes
		//
		//=====================================================
		
		/**
		 * item区点击时（播放声音）所使用的监听器.
		 */
		public class VoiceClickListener implements View.OnClickListener
		{
			//*****************************************************************************************************
			// fields
			//*****************************************************************************************************
			
			public PhotosViewActivity.FileItem voice = null;
			
			//*****************************************************************************************************
			// constructors
			//*****************************************************************************************************
			
			public VoiceClickListener()
			{
				super();
			}
			
			//*****************************************************************************************************
			// methods
			//*****************************************************************************************************
			
			public void setVoice(PhotosViewActivity.FileItem t)
			{
				voice = t;
			}
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View view)
			{
				// isCurrent compares by reference and is false when nothing plays, so tapping the
				// playing clip stops it and tapping any other clip makes it current and plays it;
				// e.g. with A playing, tapping B marks B and calls playFile, and a false result
				// clears playingItem again.
				if (playback.isCurrent(voice))
				{
					playback.stopAndReset();
				}
				else
				{
					// 设为当前播放项
					playback.updatePlayingItem(voice, true);

					// 播放当前声音
					if (!playback.playFile(voice))
					{
						playback.resetPlayingItem(true);
					}
				}
				
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		}
		
		/**
		 * item区点击删除区时所使用的监听器.
		 */
		public class DeleteClickListener implements View.OnClickListener
		{
			//*****************************************************************************************************
			// fields
			//*****************************************************************************************************

			public int position = 0;
			
			/** 所属的适配器. */
			public final VoiceGridAdapter adapter = VoiceGridAdapter.this;
			
			//*****************************************************************************************************
			// constructors
			//*****************************************************************************************************
			
			public DeleteClickListener()
			{
				super();
			}
			
			//*****************************************************************************************************
			// methods
			//*****************************************************************************************************
			
			public void setPosition(int v)
			{
				position = v;
			}
			
			@Override
			@SensorsDataInstrumented
			public void onClick(View view)
			{
				// The item is fetched at click time from the stored position and captured in the
				// confirm listener, so the server delete targets the clip shown in the tapped
				// cell.
				final PhotosViewActivity.FileItem item = getVoiceItem(position);

				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle(R.string.general_prompt);
				builder.setMessage($$(R.string.main_more_profile_pvoice_viewall_deletehint));
				DialogInterface.OnClickListener deleteConfirmListener = new DeleteConfirmListener(
						VoiceGridAdapter.DeleteClickListener.this, item);
				builder.setPositiveButton(R.string.general_yes
						, deleteConfirmListener);

				// A null listener on the No button just closes the dialog without deleting.
				DialogInterface.OnClickListener negativeListener = null;
				builder.setNegativeButton(
						context.getString(R.string.general_no)
						, negativeListener);
				
				builder.show();
				
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}

			//*****************************************************************************************************
			// inner classes
			//*****************************************************************************************************

			/**
			 * "确定删除动作"被点击时要使用的监听器对象.
			 */
			public class DeleteConfirmListener implements DialogInterface.OnClickListener
			{
				//*****************************************************************************************************
				// fields
				//*****************************************************************************************************

				public PhotosViewActivity.FileItem item = null;
				/**
				 * Holds the item to delete on the server and the click listener whose position
				 * DeleteVoiceTask uses to remove the cell.
				 */
				public VoiceGridAdapter.DeleteClickListener clickListener = null;
				
				//*****************************************************************************************************
				// constructors
				//*****************************************************************************************************
				
				// 删除声音项的对话框提示确认用的监听器
				public DeleteConfirmListener(VoiceGridAdapter.DeleteClickListener dcl, PhotosViewActivity.FileItem item_)
				{
					item = item_;
					clickListener = dcl;
				}

				//*****************************************************************************************************
				// methods
				//*****************************************************************************************************

				/**
				 * 将「确定删除」提交到服务端.
				 */
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					// No wait message is passed; the task deletes the item's file on the server
					// and then removes the cell at clickListener.position.
					new DeleteVoiceTask(this, context, null).execute();
				}
			}
		}
	}
}
