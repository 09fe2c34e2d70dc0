/*
 * Picks the radar chart entry to highlight for an axis index. getEntriesForIndex builds one
 * highlight per data set at that index, placing each on screen from the chart center, the scaled
 * value and the slice angle. getHighlight then chooses the highlight whose y lies closest to a
 * value computed from the touch.
 */
package unnamed;

import com.github.mikephil.charting.charts.RadarChart;

import java.util.List;

public class RadarHighlighter extends BaseChartHighlighter<RadarChart> {

    public RadarHighlighter(RadarChart chart) {
        super(chart);
    }

    @Override
    public ChartHighlight getHighlight(int x, float y, float xVal) {

        List<ChartHighlight> closestValues = getEntriesForIndex(x);

        float leastDist = Float.MAX_VALUE;

        // The result of mChart.x is divided by the chart factor, the same factor
        // getEntriesForIndex multiplies values by, so both sides are in value units.
        float angle = (mChart.x(y, xVal) / mChart.getFactor());

        ChartHighlight closest = null;

        for (int i = 0; i < closestValues.size(); i++) {

            ChartHighlight value = closestValues.get(i);

            float cAngle = angle;

            float newDist = Math.abs(value.getY() - cAngle);

            // Strict less-than keeps the earlier data set on ties. An empty list leaves closest
            // null.
            if (newDist < leastDist) {
                leastDist = newDist;
                closest = value;
            }
        }

        return closest;
    }

    public List<ChartHighlight> getEntriesForIndex(int xIndex) {
        // The entries list is reused across calls, so a returned list is overwritten by the next
        // call.
        this.entries.clear();

        // get all items for position
        float phaseX = mChart.getAnimator().getPhaseX();
        float phaseY = mChart.getAnimator().getPhaseY();
        float sliceAngle = mChart.getSliceAngle();
        float factor = mChart.getFactor();

        ChartPoint pOut = ChartPoint.getInstance(0, 0);
        for (int i = 0; i < mChart.getData().getDataSetCount(); i++) {

            ChartDataSet dataSet = ((ChartDataCollection) mChart.getData()).getDataSetByIndex(i);

            ChartEntry v = dataSet.getEntryForIndex(xIndex);

            // The value is offset from the chart's Y minimum before scaling. For y 8, min 2,
            // factor 10 and phase 1, the radius is 60.
            float cVal = (v.getY()-mChart.getYChartMin());

            // The angle is the slice angle times the index times phase X, plus the rotation. With
            // slice 72, index 2, phase 1 and rotation 270, that gives 414 degrees.
            ChartUtils.getPosition(mChart.getCenterOffsets(), (cVal*factor*phaseY), sliceAngle*xIndex*phaseX + mChart.getRotationAngle(), pOut);

            // pOut is shared by every iteration, so its x and y are copied into the highlight
            // before the next data set overwrites them.
            ChartHighlight h = new ChartHighlight(xIndex, v.getY(), pOut.x, pOut.y, i, dataSet.getAxis());
            this.entries.add(h);
        }

        return this.entries;
    }



}
