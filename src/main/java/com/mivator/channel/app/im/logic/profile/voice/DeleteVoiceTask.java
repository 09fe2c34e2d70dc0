/*
 * Background task behind the delete confirmation: it asks the server to delete one voice file of
 * its owner and, once a result is ready, removes the matching cell from the voice grid.
 */
package com.mivator.channel.app.im.logic.profile.voice;

import android.content.Context;

import com.mivator.channel.app.im.logic.profile.photo.ViewPhotoActivity;
import com.eva.framework.dto.DataFromServer;

import unnamed.LoadingTask;

public class DeleteVoiceTask extends LoadingTask<String, Integer, DataFromServer>
{
	//*****************************************************************************************************
	// fields
	//*****************************************************************************************************
	
	public final PVoiceViewActivity.VoiceGridAdapter.DeleteClickListener.DeleteConfirmListener listener;
	
	//*****************************************************************************************************
	// constructors
	//*****************************************************************************************************
	
	public DeleteVoiceTask(PVoiceViewActivity.VoiceGridAdapter.DeleteClickListener.DeleteConfirmListener l
			, Context context, String waitMsg)
	{
		super(context, waitMsg);
		// The listener carries both the item to delete and the click listener whose position field
		// marks the cell to drop when the result arrives.
		listener = l;
	}

	//*****************************************************************************************************
	// methods
	//*****************************************************************************************************
	
	@Override
	public void onResultReady(Object result)
	{
		// 将该声音从界面删除
		listener.clickListener.adapter.removeItem(listener.clickListener.position);
	}

	@Override
	public DataFromServer doInBackground(String... params)
	{
		// The server call is keyed by the item's user id and file name, both captured when the
		// delete area was clicked.
		return ViewPhotoActivity.deleteFromServer(listener.item.getUserId(), listener.item.getFileName());
	}
}
