// Stand-in for DropDownMenu (com.github.baiiu:DropDownMenu, JitPack only, not served here): the
// item-click callback of SingleGridView/SingleListView (position, item).
package com.baiiu.filter.interfaces;

public interface OnFilterItemClickListener<T> {
    void onItemClick(int position, T item);
}
