// Stand-in for com.amap.api.services.poisearch.PoiSearch (com.amap.api:search; the served search asks the
// vendor's servers, which are not reachable here). It searches the places this device knows, given by the
// setting "amap.places" ("title@lat,lng;title@lat,lng;..."): those whose title holds the keyword and, with a
// bound, lie within its range, nearest first, one page of the query's size. The answer is the served PoiResult.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);
        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum;

        /**
         * category and city are ignored, so only the keyword filters.
         */
        public Query(String keyword, String category, String city) { this.keyword = keyword; }

        public void setPageSize(int size) { pageSize = size; }

        public void setPageNum(int num) { pageNum = num; }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        /**
         * distanceSort is ignored: results are sorted by distance whenever a bound is set.
         */
        public SearchBound(LatLonPoint center, int range, boolean distanceSort) {
            this.center = center;
            this.range = range;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) { this.query = query; }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public void setBound(SearchBound bound) { this.bound = bound; }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> found = new ArrayList<>();
        String places = System.getProperty("amap.places", "");
        for (String place : places.split(";")) {
            int at = place.lastIndexOf('@');
            if (at < 0) continue;
            String title = place.substring(0, at).trim();
            String[] ll = place.substring(at + 1).split(",");
            LatLonPoint p = new LatLonPoint(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim()));
            if (query.keyword != null && !title.contains(query.keyword)) continue;
            if (bound != null && distance(bound.center, p) > bound.range) continue;
            // no address is known for a place: its fields stay empty
            PoiItem item = new PoiItem(title + "@" + p, p, title, "");
            item.setProvinceName("");
            item.setCityName("");
            item.setAdName("");
            found.add(item);
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Float.compare(distance(bound.center, a.getLatLonPoint()), distance(bound.center, b.getLatLonPoint()));
                }
            });
        }
        int pages = (found.size() + query.pageSize - 1) / query.pageSize;
        int from = Math.min(query.pageNum * query.pageSize, found.size());
        final ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(from + query.pageSize, found.size())));
        final PoiResult result = PoiResult.createPagedResult(query, bound, null, null, query.pageSize, pages, page);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // 1000 is the search service's success code, and this stub never reports any
                // other.
                if (listener != null) listener.onPoiSearched(result, 1000);
            }
        });
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        float[] d = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), d);
        return d[0];
    }
}
