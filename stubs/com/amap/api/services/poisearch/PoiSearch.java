// Stand-in for AMap search SDK's com.amap.api.services.poisearch.PoiSearch: searches the stand-in
// place list (stubs' StandInPlaces) by keyword, category and city or radius, answered on the main
// looper with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        final String keyword;
        final String category;
        final String city;
        int pageSize = 20;
        int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        /** Pages count from 1; 0 also means the first page. */
        public void setPageNum(int num) {
            pageNum = num;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> found = new ArrayList<>();
        for (StandInPlaces.Place p : StandInPlaces.ALL) {
            if (!p.matchesKeyword(query.keyword) || !p.inCategory(query.category)) continue;
            PoiItem item = new PoiItem(p.id, p.point, p.name, p.address);
            if (bound != null) {
                int d = StandInPlaces.distance(bound.center, p.point);
                if (d > bound.radius) continue;
                item.setDistance(d);
            } else if (!p.inCity(query.city)) {
                continue;
            }
            found.add(item);
        }
        if (bound != null) {
            Collections.sort(found, Comparator.comparingInt(PoiItem::getDistance));
        }
        int from = Math.max(0, query.pageNum - 1) * query.pageSize;
        final ArrayList<PoiItem> page = new ArrayList<>(
                found.subList(Math.min(from, found.size()), Math.min(from + query.pageSize, found.size())));
        final OnPoiSearchListener l = listener;
        if (l != null) new Handler(Looper.getMainLooper()).post(() -> l.onPoiSearched(new PoiResult(page), 1000));
    }
}
