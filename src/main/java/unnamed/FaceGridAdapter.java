/*
 * Feeds one page of the emoji panel to a grid. Every page has 28 cells: faces first, then blank
 * cells, with a delete key in the last cell. Each cell is a plain TextView showing the face
 * character at 24sp.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivator.channel.app.im.logic.chat_root.model.FaceEntity;

import java.util.List;

/**
 * 表情面板一页的网格：7×4格，前面是本页的表情，最后一格是删除键。
 */
public class FaceGridAdapter extends BaseAdapter {
    /** 每页格数（含删除键） */
    private static final int CELLS_PER_PAGE = 28;

    private final Context context;
    private final List<FaceEntity> faces;
    /** 本页第一个表情在全部表情中的下标 */
    private final int fromIndex;

    public FaceGridAdapter(Context context, List<FaceEntity> faces, int fromIndex) {
        this.context = context;
        this.faces = faces;
        this.fromIndex = fromIndex;
    }

    @Override
    public int getCount() {
        // Always 28, even when the page has fewer faces, so the grid keeps its shape and the
        // delete key stays in place.
        return CELLS_PER_PAGE;
    }

    @Override
    public Object getItem(int position) {
        return position < faces.size() ? faces.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Offset by fromIndex so the id is the face's position in the whole face list; for
        // example, cell 3 of a page starting at 27 has id 30.
        return fromIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int cell = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        // Checked first, so the last cell shows the delete key whatever faces holds.
        if (position == CELLS_PER_PAGE - 1) {
            tv.setText("\u232B");
        } else if (position < faces.size()) {
            tv.setText(faces.get(position).getDesc());
        } else {
            tv.setText("");
        }
        return tv;
    }
}
