// Stand-in for the AMap search SDK (com.amap.api.services.poisearch.PoiSearch): a keyword search for places in a city,
// done as the SDK does it, through AMap's web service (v3/place/text, see AMapWebService); the answer goes to the
// OnPoiSearchListener on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.AMapWebService;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int errorCode);

        void onPoiItemSearched(PoiItem item, int errorCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) {
                return false;
            }
            Query q = (Query) o;
            return query.equals(q.query) && category.equals(q.category) && city.equals(q.city)
                    && pageSize == q.pageSize && pageNum == q.pageNum;
        }

        @Override
        public int hashCode() {
            return ((query.hashCode() * 31 + category.hashCode()) * 31 + city.hashCode()) * 31 + pageSize * 7 + pageNum;
        }
    }

    private final Context context;
    private Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public Query getQuery() {
        return query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        HttpUrl url = AMapWebService.url("/v3/place/text")
                .addQueryParameter("keywords", q.getQueryString())
                .addQueryParameter("types", q.getCategory())
                .addQueryParameter("city", q.getCity())
                .addQueryParameter("offset", String.valueOf(q.getPageSize()))
                .addQueryParameter("page", String.valueOf(Math.max(1, q.getPageNum())))
                .build();
        AMapWebService.get(url, new AMapWebService.Answer() {
            @Override
            public void onAnswer(JSONObject json, int code) {
                if (listener == null) {
                    return;
                }
                if (code != AMapException.CODE_AMAP_SUCCESS) {
                    listener.onPoiSearched(null, code);
                    return;
                }
                ArrayList<PoiItem> items = new ArrayList<>();
                JSONArray pois = json.optJSONArray("pois");
                for (int i = 0; pois != null && i < pois.length(); i++) {
                    JSONObject p = pois.optJSONObject(i);
                    if (p == null) {
                        continue;
                    }
                    PoiItem item = new PoiItem(p.optString("id"), LatLonPoint.parse(p.optString("location")),
                            p.optString("name"), p.optString("address"));
                    item.setCityName(p.optString("cityname"));
                    item.setAdName(p.optString("adname"));
                    items.add(item);
                }
                List<String> cities = new ArrayList<>();
                JSONObject suggestion = json.optJSONObject("suggestion");
                JSONArray sc = suggestion == null ? null : suggestion.optJSONArray("cities");
                for (int i = 0; sc != null && i < sc.length(); i++) {
                    JSONObject c = sc.optJSONObject(i);
                    if (c != null) {
                        cities.add(c.optString("name"));
                    }
                }
                int count = json.optInt("count", items.size());
                int pages = q.getPageSize() > 0 ? (count + q.getPageSize() - 1) / q.getPageSize() : 0;
                listener.onPoiSearched(new PoiResult(q, items, cities, pages), code);
            }
        });
    }
}
