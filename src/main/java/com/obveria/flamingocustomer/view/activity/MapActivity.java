/*
 * Shows one location on a Baidu map and offers to hand it off to an external navigation app. The
 * location arrives as a JSON string in the "map_json" intent extra. initData shows its "title" and
 * "address", builds a MapView in code inside the bound FrameLayout, adds a marker and centres on
 * it at zoom 16. The map view is created only in initData, so the lifecycle forwarding in
 * onResume, onPause and onDestroy relies on initData having run first. One image recentres on the
 * stored point; the other slides up a bottom popup whose rows pass the same JSON fields to
 * ThirdPartyMapsGuide.
 */
package com.obveria.flamingocustomer.view.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.obveria.flamingocustomer.R;
import com.obveria.flamingocustomer.base.BaseActivity;
import com.obveria.flamingocustomer.utils.FastJsonUtils;
import com.obveria.flamingocustomer.utils.ThirdPartyMapsGuide;

public class MapActivity extends BaseActivity {


    @BindView(R.id.map_framelayout)
    FrameLayout frameLayout;
    @BindView(R.id.map_address_tv)
    TextView mapAddressTv;
    @BindView(R.id.map_street_tv)
    TextView mapStreetTv;
    /**
     * Popup row views, looked up once when toMap first builds the popup and reused on every later
     * call.
     */
    private TextView tencentTv, baiduTv, gaodeTv, quxiaoTv;
    private View popupView;

    /**
     * Created lazily by the first toMap call, so it stays null until the user opens the chooser;
     * onDestroy checks for that.
     */
    private PopupWindow popupWindow;
    /**
     * Set by setMapPosition; the recentre click in onViewClicked depends on it being set.
     */
    private BaiduMap mBaiduMap;
    /**
     * Built in code by mapOptions rather than inflated from the layout, so it is null until
     * initData runs.
     */
    private MapView mapView = null;
    /**
     * The raw extra is kept so each later click re-reads the address and coordinates from it
     * instead of caching parsed values.
     */
    private String json;

    @Override
    protected int getLayout() {
        return R.layout.activity_map;
    }


    @Override
    protected void initData() {
        super.initData();
        json = getIntent().getStringExtra("map_json");
        mapAddressTv.setText(FastJsonUtils.getStr(json, "title"));
        mapStreetTv.setText(FastJsonUtils.getStr(json, "address"));
        // mapOptions must run before setMapPosition, because setMapPosition calls
        // mapView.getMap().
        mapOptions();
        // Latitude is passed first, matching LatLng's (latitude, longitude) order; the navigation
        // helpers in toMap take longitude first instead.
        setMapPosition(FastJsonUtils.getJsonDouble(json, "lat"), FastJsonUtils.getJsonDouble(json, "lng"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume()，重新绘制加载地图
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mapView.onPause()，暂停地图的绘制
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        // The popup exists only after the first toMap call, so it is dismissed here only if it was
        // built and is still on screen.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    private void mapOptions() {
        //定制地图的 显示效果
        BaiduMapOptions options = new BaiduMapOptions();
        options.zoomControlsEnabled(false);   //是否显示 缩放控件

        //实例化地图控件
        mapView = new MapView(this, options);
        //将地图控件添加到 帧布局中
        frameLayout.addView(mapView);
    }

    /**
     * Adds a flat, non-draggable marker at the point, then sets zoom 16 at once and animates the
     * centre to the point. For lat 31.23, lng 121.47, the marker lands there and the view pans to
     * it at street zoom.
     */
    private void setMapPosition(double lat,double lng){

        //获取地图对象
        mBaiduMap = mapView.getMap();

        //设置 中心点
        // 在百度地图上添加一个点标记
        LatLng point = new LatLng(lat, lng);

        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_gcoding);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap)
                .draggable(false)
                .flat(true);
        //      添加标记
        //在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);

        // Zoom is applied without animation through setMapStatus, separately from centring, so the
        // later animateMapStatus only pans.
        MapStatus.Builder builder=new MapStatus.Builder();
        //设置缩放级别
        builder.zoom(16.0f);
        // 应用缩放级别
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        //设置中心点
        MapStatusUpdate centerUpdate = MapStatusUpdateFactory
                .newLatLng(point);
        //让地图 以动画形式移动到中心点
        mBaiduMap.animateMapStatus(centerUpdate);
    }

    /**
     * 打开popupWindow
     */
    private void toMap() {

        // 一个自定义的布局，作为显示的内容
        if (popupWindow == null) {
            // Runs only on the first call; later calls reuse the same popup, row views and
            // animation.
            popupView = View.inflate(MapActivity.this, R.layout.popup_map_navigation, null);
            tencentTv = popupView.findViewById(R.id.popup_map_tencent_tv);
            baiduTv = popupView.findViewById(R.id.popup_map_baidu_tv);
            gaodeTv = popupView.findViewById(R.id.popup_map_gaode_tv);
            quxiaoTv = popupView.findViewById(R.id.popup_map_quxiao_tv);
            // 创建PopupWindow实例,宽度MATCH_PARENT,高度WRAP_CONTENT
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 返回监听消失
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                public void onDismiss() {
                    // Resets the activity window to full opacity on every dismissal, whether from
                    // a row click, the back key or an outside tap.
                    bgAlpha(1f);
                }
            });
            //点击外部关闭
            popupWindow.setBackgroundDrawable(new BitmapDrawable());// 外部点击关闭
            popupWindow.setFocusable(true); // 设置弹框中的控件可获取焦点
            // Together with the background drawable and focusability, this lets outside touches
            // and the back key dismiss the popup, which fires the dismiss listener.
            popupWindow.setOutsideTouchable(true);
            // 平移动画相对于父布局的底部开始，X轴不变，Y轴从1变0
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT,
                    0f, Animation.RELATIVE_TO_PARENT, 1f,
                    Animation.RELATIVE_TO_PARENT, 0f);
            // 设置插入器
            animation.setInterpolator(new AccelerateInterpolator());
            // Slides the popup from one parent height below its resting place up to it over 200
            // ms, speeding up as it goes.
            animation.setDuration(200);
        }
        // 如果窗口正在显示，先关闭
        if (popupWindow.isShowing()) {
            // A popup already showing is closed and shown again, so a repeated call restarts the
            // slide-in rather than stacking windows.
            popupWindow.dismiss();
            bgAlpha(1f);
        }
        // Anchored to the decor view at the bottom centre with no offset; the MATCH_PARENT width
        // makes it span the screen.
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //使用动画
        popupView.startAnimation(animation);

        // Listeners are set again on each toMap call, replacing the previous ones; each handler
        // reads the JSON fields at click time.
        tencentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Tencent and Baidu helpers take the address, then longitude, then latitude:
                // the reverse of the LatLng order above.
                ThirdPartyMapsGuide.goToTencentMap(MapActivity.this,//上下文
                        FastJsonUtils.getStr(json, "address"),  //目的地
                        FastJsonUtils.getJsonDouble(json, "lng"),   //目的地 lng
                        FastJsonUtils.getJsonDouble(json, "lat"));   //目的地  lat
                // Dismissing fires the dismiss listener, which restores the window alpha.
                popupWindow.dismiss();
            }
        });

        baiduTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ThirdPartyMapsGuide.goToBaiduActivity(MapActivity.this,//上下文
                        FastJsonUtils.getStr(json, "address"),  //目的地
                        FastJsonUtils.getJsonDouble(json, "lng"),   //目的地 lng
                        FastJsonUtils.getJsonDouble(json, "lat"));   //目的地  lat

                popupWindow.dismiss();
            }
        });

        gaodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Gaode helper gets only the coordinates and no address.
                ThirdPartyMapsGuide.goToGaoDeMap(MapActivity.this,//上下文
                        FastJsonUtils.getJsonDouble(json, "lng"),   //目的地 lng
                        FastJsonUtils.getJsonDouble(json, "lat"));   //目的地  lat
                popupWindow.dismiss();
            }
        });

        quxiaoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });


    }


    /**
     * Shared slide-in animation, created along with the popup on the first toMap call and replayed
     * each time the popup is shown.
     */
    private TranslateAnimation animation;


    /**
     * 设置添加屏幕的背景透明度
     */
    private void bgAlpha(float alpha) {
        // Changes the alpha of the whole activity window, from 0.0 (fully transparent) to 1.0
        // (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


    /**
     * Both image ids route here through the binding class, and the switch dispatches on the view
     * id.
     */
    @OnClick({R.id.map_dingwei_iv, R.id.map_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.map_dingwei_iv:
                // Rebuilds the point from the JSON rather than keeping the LatLng from
                // setMapPosition, and only pans, leaving the current zoom as it is.
                MapStatusUpdate centerUpdate = MapStatusUpdateFactory
                        .newLatLng(new LatLng(FastJsonUtils.getJsonDouble(json, "lat"), FastJsonUtils.getJsonDouble(json, "lng")));
                //让地图 以动画形式移动到中心点
                mBaiduMap.animateMapStatus(centerUpdate);

                break;
            case R.id.map_iv:
                toMap();
                break;
        }
    }
}
