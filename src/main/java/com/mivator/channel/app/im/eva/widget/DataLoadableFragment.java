/*
 * Fragment base whose view is a shared layout holding two ViewStubs. One is filled with the
 * loading layout and the other with the subclass's content layout, which stays hidden until
 * showContent swaps the two.
 */
package com.mivator.channel.app.im.eva.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivator.channel.app.R;

public abstract class DataLoadableFragment extends BaseFragment {

	public View loadingView = null;
	public View contentView = null;

	@Override
	public View initViews(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
		View baseView = inflater.inflate(R.layout.common_fragment_loading_layout, container, false);

		ViewStub loadingViewStub = (ViewStub) baseView.findViewById(R.id.loadingViewStub);
		ViewStub contentViewStub = (ViewStub) baseView.findViewById(R.id.contentViewStub);

		// Each stub's layout must be set before inflate. inflate replaces the stub and returns the
		// inflated root, which is kept as loadingView or contentView.
		loadingViewStub.setLayoutResource(getLoadingLayoutRes());
		this.loadingView = loadingViewStub.inflate();

		contentViewStub.setLayoutResource(getContentLayoutRes());
		this.contentView = contentViewStub.inflate();
		contentView.setVisibility(View.GONE);

		return baseView;
	}

	/**
	 * Override to use a different loading layout; the default is the shared progress layout.
	 */
	@LayoutRes
	public int getLoadingLayoutRes()
	{
		return R.layout.common_fragment_loading_progress;
	}

	abstract public int getContentLayoutRes();

	public void showContent()
	{
		// Returns early once the content is visible. loadingView and contentView are set only in
		// initViews, so calling this earlier fails on a null view.
		if (contentView.getVisibility() == View.VISIBLE) return;

		loadingView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}
}
