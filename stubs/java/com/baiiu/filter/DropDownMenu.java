// Stand-in for DropDownMenu (com.github.baiiu:DropDownMenu, JitPack only, not served here): the
// filter bar layout. The app only places it in a layout and casts it in a binding, so it is the
// plain container the layout declares.
package com.baiiu.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DropDownMenu extends RelativeLayout {
    public DropDownMenu(Context context) {
        super(context);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
