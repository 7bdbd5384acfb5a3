// Stand-in for the Baidu map SDK's GeoCoder: no search service is reached. A reverse geocode
// answers, on the main thread, with an address made from the point's coordinates.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || listener == null || option == null) {
            return false;
        }
        final OnGetGeoCoderResultListener target = listener;
        LatLng point = option.location;
        final ReverseGeoCodeResult result;
        if (point == null) {
            result = new ReverseGeoCodeResult(null);
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            // For a point at 39.9, 116.4 the stub's address is "39.900000, 116.400000", in place
            // of the street address the SDK looks up.
            result = new ReverseGeoCodeResult(String.format(Locale.US, "%.6f, %.6f", point.latitude, point.longitude));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    target.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
