// Stand-in for the Baidu map SDK's RouteParaOption: the start and end of a route to plan.
package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

public class RouteParaOption {
    /**
     * The Baidu SDK also offers other strategies, such as bus_time_first; this stub has one.
     */
    public enum EBusStrategyType {
        bus_recommend_way
    }

    String startName;
    String endName;
    LatLng startPoint;
    LatLng endPoint;
    EBusStrategyType busStrategyType;

    public RouteParaOption startName(String name) {
        startName = name;
        return this;
    }

    public RouteParaOption endName(String name) {
        endName = name;
        return this;
    }

    public RouteParaOption startPoint(LatLng point) {
        startPoint = point;
        return this;
    }

    public RouteParaOption endPoint(LatLng point) {
        endPoint = point;
        return this;
    }

    public RouteParaOption busStrategyType(EBusStrategyType type) {
        busStrategyType = type;
        return this;
    }
}
