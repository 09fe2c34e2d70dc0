/*
 * Callback a place-list adapter uses to report the row position that was clicked.
 */
package unnamed;

/**
 * 地点列表适配器的行点击回调。
 */
public interface OnPoiClickListener {
    void onPoiClick(int position);
}
