/*
 * Turns each history keyword into a tag view for the TagFlowLayout, inflating one TextView per
 * entry from the search_history_item layout.
 */
package com.mivator.channel.app.im.logic.search;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mivator.channel.app.R;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

import unnamed.TagAdapter;

public class SearchHistoryTagAdapter extends TagAdapter<String> {
    private final AbstractSearchActivity activity;

    public SearchHistoryTagAdapter(AbstractSearchActivity activity, List<String> datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Inflates without attaching, passing the parent for layout params, and sets the keyword
        // as the tag's text.
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item, parent, false);
        tv.setText(s);
        return tv;
    }
}
