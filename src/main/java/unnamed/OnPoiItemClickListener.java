/*
 * Callback that reports the index of a clicked row in a nearby-places list.
 */
package unnamed;

/**
 * 附近地点列表的行点击回调（选位置界面）。
 */
public interface OnPoiItemClickListener {
    void onItemClick(int index);
}
