/*
 * Turns the adapter's onPoiClick into onItemClick, which does nothing unless a subclass overrides
 * it.
 */
package unnamed;

/**
 * 搜索地点结果的行点击：子类覆写onItemClick；作为适配器的回调时转给它。
 */
public class OnPositionClickListener implements OnPoiClickListener {

    public void onItemClick(int position) {
    }

    @Override
    public void onPoiClick(int position) {
        onItemClick(position);
    }
}
