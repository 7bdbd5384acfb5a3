/*
 * Shows a hospital's position on a Baidu map and hands route planning to the external map app.
 * onResume parses the "lat", "lon" and "hospitalName" extras into hospitalLatLng. onSaveState
 * draws a marker there, centers the map and starts a reverse geocode, and onStop clears and
 * destroys the map. onTabSelected checks the location permission, starts locating and posts a
 * HospitalMapRunnable to handler5 after 2 seconds. openBaiduMapRoute reads the located position
 * and opens a transit route, and it falls back to an install prompt if opening fails.
 */
package com.valronia.views.of.department;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.PermissionChecker;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.valronia.R;
import com.valronia.utils.DialogUtils;
import com.valronia.utils.LocationHelper;
import com.valronia.utils.LogUtils;
import com.valronia.view.base.BasePage;

import java.util.Map;

/**
 * 医院位置地图显示
 *
 */
public class HospitalMap extends BasePage {
    private String longitude;
    private String latitude;
    /**
     * Non-null only between onSaveState, which takes it from mapView, and onStop, which clears it
     * and sets it to null.
     */
    BaiduMap baiduMap;
    private String hospitalName;
    /**
     * Set only in onResume, and both the marker and the route endpoint need it to be non-null.
     */
    LatLng hospitalLatLng;
    private LatLng myLatLng;
    TextView addressView;
    InfoWindow infoWindow;
    GeoCoder geoCoder;

    private MapView mapView;


    /**
     * Receives the delayed HospitalMapRunnable posted by onTabSelected.
     */
    Handler handler5 = new HospitalMapHandler(this);


    public HospitalMap(Context context, Bundle extras, Activity activity) {
        super(context, extras, activity);
    }

    /**
     * 反向地理编码
     */
    private void reverseGeocode() {
        // 创建地理编码对象
        geoCoder = GeoCoder.newInstance();
        // 创建响应的监听对象
        HospitalGeoCoderListener listener = new HospitalGeoCoderListener(this);
        // 设置地理编码监听对象
        geoCoder.setOnGetGeoCodeResultListener(listener);
        // 设置反向地理编码参数
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(hospitalLatLng));
    }

    /**
     * 打开百度地图进行路线规划
     */
    public void openBaiduMapRoute() {
        // Reads the position gathered since onTabSelected started locating; latitude and longitude
        // are read as Double values under those keys.
        Map<String, Object> locationParams =
                LocationHelper.getInstance(context).getLocationParams();

        myLatLng = new LatLng((Double) locationParams.get("latitude"),
                (Double) locationParams.get("longitude"));
        LogUtils.logInfo(myLatLng.toString());
        // Closes the loading dialog opened in onTabSelected before any toast or dialog follows.
        DialogUtils.dismissLoading();

        // 设置路径规划参数
        RouteParaOption routePara = new RouteParaOption().startName("我的位置").endName(hospitalName)
                .endPoint(hospitalLatLng)
                .busStrategyType(RouteParaOption.EBusStrategyType.bus_recommend_way);
        try {
            // 经纬度为0,定位失败
            if (((Double) locationParams.get("latitude")) != 0
                    && ((Double) locationParams.get("longitude")) != 0) {
                routePara.startPoint(myLatLng);
                DialogUtils.showToast(context, "打开百度地图进行导航!");
            } else {
                DialogUtils.showToast(context, "获取当前位置失败,请手动定位!");
            }
            // 开启百度地图进行跳转
            BaiduMapRoutePlan.openBaiduMapTransitRoute(routePara, context);
        } catch (Exception e) {
            e.printStackTrace();
            showMapInstallDialog();
        }
    }

    /**
     * 弹出对话框,提示安装百度地图或app版本过低
     */
    public void showMapInstallDialog() {
        // The confirm and cancel actions are handled by MapClientInstallListener and
        // DismissDialogListener, each of which is given this page.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        dialog.setTitle("提示");
        dialog.setPositiveButton("确认",
                new MapClientInstallListener(this));
        dialog.setNegativeButton("取消",
                new DismissDialogListener(this));
        dialog.create().show();
    }


    @Override
    protected void initData() {

    }

    @Override
    public int getPageType() {
        return 10074;
    }

    @Override
    public String getTitle2() {
        // Null until onResume has read the extras.
        return hospitalName;
    }

    @Override
    protected void findViews() {
        // 百度地图控件
        mapView = (MapView) findView(R.id.baidumapview);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hospital_map_view;
    }

    @Override
    public void onResume() {
        // A missing or non-numeric lat or lon makes Double.parseDouble throw; with no extras,
        // hospitalLatLng keeps its previous value.
        super.onResume();
        // 读取医院经纬度和名称
        if (extras != null) {
            longitude = this.extras.getString("lon");
            latitude = this.extras.getString("lat");
            hospitalName = this.extras.getString("hospitalName");
            // 医院经纬度
            hospitalLatLng = new LatLng(Double.parseDouble(latitude),
                    Double.parseDouble(longitude));
        }
        mapView.onResume();
    }

    @Override
    public void onStop() {
        // After this, baiduMap is null, so any later map use needs onSaveState to fetch it again.
        super.onStop();
        // 清除地图覆盖物
        baiduMap.clear();
        baiduMap = null;
        // 地图销毁
        mapView.onDestroy();
        System.gc();
        LogUtils.logInfo("地图界面销毁了!!!!!!!!!!!!");
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveState() {

        // The map is fetched from mapView here each time, because onStop sets baiduMap to null.
        baiduMap = mapView.getMap();
        // 定位点图标
        BitmapDescriptor bd = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_map_marker);

        // 设置普通地图模式
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

        // 允许平移手势,禁用俯视手势
        baiduMap.getUiSettings().setScrollGesturesEnabled(true);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);

        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(hospitalLatLng)
                .icon(bd);
        // 在地图上添加Marker，并显示
        baiduMap.addOverlay(option);
        // 将地图移到到指定位置
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(hospitalLatLng, 16f));

        // Geocoding starts only after the marker is placed and the map is centered at zoom 16; its
        // result arrives later in the listener.
        reverseGeocode();
    }

    @Override
    public void onTabSelected() {
        // 判断定位权限
        if (PermissionChecker.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION")
                != 0) {
            DialogUtils.showToast(context, "导航功能需要读取您的位置信息,请打开相应权限!");
        } else {
            // Locating runs for 2000 ms before the runnable fires; openBaiduMapRoute dismisses the
            // loading dialog shown here.
            LocationHelper.getInstance(context).startLocation();
            DialogUtils.showLoading(context);
            DialogUtils.updateLoadingText("正在获取当前位置,请稍后...");
            // 开启定时器,查询经纬度
            handler5.postDelayed(new HospitalMapRunnable(this), 2000L);
        }
    }

}
