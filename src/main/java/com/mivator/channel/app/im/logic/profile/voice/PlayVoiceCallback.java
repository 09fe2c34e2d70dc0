/*
 * Drives one clip download started by VoicePlayer.playFile: it marks the item as transferring,
 * feeds progress into the item's download status, then plays the saved file or records a failure.
 * Each step writes the status that updateProgress reads and refreshes the adapter, so the cell's
 * progress bar follows it. The voicePlayer and item fields must be set before the callback is
 * handed to the download, as playFile does.
 */
package com.mivator.channel.app.im.logic.profile.voice;

import com.mivator.channel.app.R;
import com.mivator.channel.app.im.eva.widget.WidgetUtils;
import com.mivator.channel.app.im.logic.profile.photo.PhotosViewActivity;

import unnamed.AsyncTaskHelper;

public class PlayVoiceCallback extends AsyncTaskHelper.Callback
{
	//*****************************************************************************************************
	// fields
	//*****************************************************************************************************

	public PVoiceViewActivity.VoiceGridAdapter.VoicePlayer voicePlayer = null;
	public PhotosViewActivity.FileItem item = null;
	
	//*****************************************************************************************************
	// constructors
	//*****************************************************************************************************

	protected PlayVoiceCallback()
	{
		// No arguments go to the base; all state comes from the two public fields.
		super(null, null, null);
	}
	
	//*****************************************************************************************************
	// methods
	//*****************************************************************************************************
	
	@Override
	public void onError(Exception e)
	{
		WidgetUtils.showToast(voicePlayer.adapter.getHostContext()
				, voicePlayer.adapter.getHostContext().getString(R.string.chat_playvoice_play_faild4)
				, WidgetUtils.ToastType.WARN);
		
		// 3：失败
		item.getDownloadStatus().setStatus(3);
		
		voicePlayer.resetPlayingItem(true);
	}
	
	@Override
	public void onSuccess(String result)
	{
		try
		{
			// result is the local path of the downloaded file; playingItem is set without a
			// refresh because the status change below is followed by one.
			voicePlayer.player.play(result);
			voicePlayer.updatePlayingItem(item, false);
			
			// 2：完成
			item.getDownloadStatus().setStatus(2);
			voicePlayer.adapter.notifyDataSetChanged();
		}
		catch (Exception ex)
		{
			WidgetUtils.showToast(voicePlayer.adapter.getHostContext()
					, voicePlayer.adapter.getHostContext().getString(R.string.chat_playvoice_play_faild3)
					, WidgetUtils.ToastType.WARN);
			
			// 3：失败
			item.getDownloadStatus().setStatus(3);
			
			voicePlayer.resetPlayingItem(true);
		}
	}
	
	@Override
	public void onProgressUpdate(Integer... values)
	{
		// Only the first value is used as the progress.
		item.getDownloadStatus().setProgress(values[0]);
		
		voicePlayer.adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onPreExecute()
	{
		// 1：传输中
		item.getDownloadStatus().setStatus(1);
		
		voicePlayer.adapter.notifyDataSetChanged();
	}
}
