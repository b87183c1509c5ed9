/*
 * Shows a restaurant on a map in one of two modes picked by the map_type extra. Mode 0 drops a
 * marker with an open info window at the restaurant. Mode 1 plans a bus, driving or walking route
 * to it from the user's saved position. initViews converts the incoming coordinates, wires the
 * three route buttons and the map, then either marks the destination or goes through
 * ensureLocation. The route search is asynchronous: startRouteSearch builds the RouteSearch with
 * this activity as listener, loadStartPoint reads the start from preferences, and planRoute and
 * calculateRoute send the query chosen by naviType. One of the on...RouteSearched callbacks then
 * clears the map, draws the first returned path and dismisses the loading dialog shown before the
 * search.
 */
package com.miteto.orderapp;

import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.BusRouteOverlay;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.maps.overlay.WalkRouteOverlay;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.ImageUtils;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.widget.PoiListDialog;

import java.util.List;

/**
 * 餐厅地图,两种模式:显示餐厅位置;导航到餐厅(公交,驾车,步行路线)
 */
public class StoreMapActivity extends BaseActivity implements View.OnClickListener,
		AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, PoiSearch.OnPoiSearchListener,
		RouteSearch.OnRouteSearchListener {
    private MapView mapView;
	/**
	 * Obtained once from mapView in initMap; every marker and route overlay in this screen is
	 * drawn through it.
	 */
	private AMap aMap;
	/**
	 * Set by loadStartPoint from the saved latitude and longitude preferences; it is (-1, -1) when
	 * those preferences are absent.
	 */
	LatLonPoint startPoint;// 起点
	/**
	 * Read from the navi_type extra (default 1) and changed by the three buttons; any value other
	 * than 1, 2 or 3 makes calculateRoute send no query.
	 */
	private int naviType;//导航方式,1表示公交,2表示驾车，3表示步行
    private RouteSearch routeSearch;
	/**
	 * Each route callback overwrites only its own field, so these keep the latest successful
	 * result of each kind.
	 */
	private BusRouteResult busRouteResult;// 公交模式查询结果
	private DriveRouteResult driveRouteResult;// 驾车模式查询结果
	private WalkRouteResult walkRouteResult;// 步行模式查询结果
	/**
	 * When both extras are non-empty, initViews overwrites these with the converted coordinates as
	 * text, and planRoute parses them back.
	 */
	private String destLat; // 餐厅纬度
	private String destLng; // 餐厅经度
	/**
	 * Stay 0 unless both coordinate extras were present.
	 */
	private double convertedLat; // 转化后的纬度
	private double convertedLng; // 转化后的经度

	private String storeName;
	private String storeAddress;

	private ImageButton busButton;
	private ImageButton driveButton;
	private ImageButton walkButton;

	/**
	 * The field default is replaced in initViews by the map_type extra, whose default is 0, so a
	 * missing extra opens display mode.
	 */
	private int mapType = 1; // 0表示显示位置,1表示导航,默认是导航模式
	Handler handler = new Handler();

	@Override
	protected void initConfig() {
		titleText = resources.getString(R.string.restaurant_info);
		exitDirectly = true;
	}

	@Override
    protected void initViews() {
		setContentLayoutRes(R.layout.restaurant_map_layout);

		mapType = getIntent().getIntExtra("map_type", 0);
		naviType = getIntent().getIntExtra("navi_type", 1);
		// 获取餐厅经纬度
		destLat = getIntent().getStringExtra("lat");
		destLng = getIntent().getStringExtra("lng");

		// Conversion runs only when both values are present; parseDouble throws
		// NumberFormatException for non-numeric text.
		if (StringUtils.isNotEmpty(destLat) && StringUtils.isNotEmpty(destLng)) {
			// 转换成高德地图的经纬度
			Pair<Double, Double> tmp = transformLatLng(
					Double.parseDouble(destLat), Double.parseDouble(destLng));

			convertedLat = tmp.first;
			convertedLng = tmp.second;

			// Writing the converted values back lets planRoute, which parses destLat/destLng,
			// route to the same point the marker uses.
			destLat = "" + convertedLat;
			destLng = "" + convertedLng;
		}

		storeName = getIntent().getStringExtra("name");
		storeAddress = getIntent().getStringExtra("address");

		busButton = (ImageButton) findViewById(R.id.bus_btn);
		busButton.setOnClickListener(this);
		driveButton = (ImageButton) findViewById(R.id.drive_btn);
		driveButton.setOnClickListener(this);
		walkButton = (ImageButton) findViewById(R.id.walk_btn);
		walkButton.setOnClickListener(this);

		// The map must exist before showDestination or ensureLocation, because both draw into
		// aMap.
		initMap();// 载入地图

		if (mapType == 0) {
			showDestination();// 显示餐厅位置
		} else if (mapType == 1) {
			ensureLocation();// 从PRF或定位确认当前位置
		}
	}

	@Override
    protected void loadData() {
		// no-op
	}

	/**
	 * Shifts the point by fixed offsets, turns it into a radius z and angle theta with small sine
	 * and cosine corrections, and returns (z·sin theta, z·cos theta) as (latitude, longitude).
	 * Example: lat 0.0060, lng 0.0065 gives x = y = 0, so z = 0 and the result is (0, 0).
	 */
	public Pair<Double, Double> transformLatLng(double lat, double lng) {
		double x_pi = 3.14159265358979324 * 3000.0 / 180.0;

		double x = lng - 0.0065;
		double y = lat - 0.0060;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);

		return new Pair<Double, Double>(z * Math.sin(theta), z
				* Math.cos(theta));
	}

	/**
	 * 确认当前位置,必要时重新定位
	 */
	private void ensureLocation() {
		// With a known position the destination is shown at once. Otherwise the loading dialog
		// stays up while the application locates the device and reports to
		// StoreMapLocationListener.
		if (ImageUtils.hasLocation(activity)) {
			showDestination();
		} else {
			// 打开加载中提示框，开始定位
			getLoadingDialog().show();
			OrderApplication.getInstance().startLocation(
					new StoreMapLocationListener(this));
		}
	}

	/**
	 * 根据地图模式显示餐厅信息，1) 显示位置 。 2) 导航起点->餐厅。
	 */
	protected void showDestination() {
		// Display mode centres the camera on the converted coordinates at zoom 15 and opens the
		// marker's window with storeName and storeAddress straight away.
		if (mapType == 0) {// 显示位置
							// 没有起点
			LatLng latLng = new LatLng(convertedLat, convertedLng);
			aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
			final Marker marker = aMap.addMarker(new MarkerOptions()
					.position(latLng).title(storeName).snippet(storeAddress));
			marker.showInfoWindow();
		} else if (mapType == 1) {// 导航模式
			startRouteSearch();
		}
	}

	/**
	 * 设置路径规划的结果监听
	 */
	private void startRouteSearch() {
		// A new RouteSearch is built on every call, so each mode change gets a fresh search object
		// with this activity registered again.
		routeSearch = new RouteSearch(this);// 初始化routeSearch对象
		routeSearch.setRouteSearchListener(this);// 设置数据回调监听器
		getLoadingDialog().show();
		// loadStartPoint runs straight through planRoute into calculateRoute, so the query is sent
		// before this method returns.
		loadStartPoint();// 加载起点
	}

	/**
	 * 弹出无法获取当前位置的提示框
	 */
	protected void showLocationError() {
		showAlertDialog(null, "获取当前位置失败.",
				new StoreMapExitListener(this));
	}

	/**
	 * 加载起点
	 */
	public void loadStartPoint() {
		// Preferences hold coordinates as text; the "-1" default makes a missing value parse to
		// -1.0 instead of throwing.
		startPoint = new LatLonPoint(
				Double.parseDouble(prefHelper.getString(
						AppConfig.ConfigKeys.LATITUDE, "-1")),
				Double.parseDouble(prefHelper.getString(
						AppConfig.ConfigKeys.LONGITUDE, "-1")));
		planRoute();
	}

	/**
	 * 显示路径规划起点和终点
	 */
	public void planRoute() {
		// Requires destLat and destLng to hold numeric text, as set in initViews.
		LatLonPoint endPoint = new LatLonPoint(Double.parseDouble(destLat),
				Double.parseDouble(destLng));
		calculateRoute(startPoint, endPoint);
	}

	/**
	 * 初始化AMap对象 *
	 */
	private void initMap() {
		mapView = (MapView) findViewById(R.id.map);
		// The MapView needs its lifecycle forwarded: onCreate here, and onResume, onPause and
		// onDestroy below. It gets a fresh empty Bundle, so no saved map state is restored.
		mapView.onCreate(new Bundle());
		if (aMap == null) {
			aMap = mapView.getMap();
		}

		// 对amap添加监听
		aMap.setInfoWindowAdapter(this);// 添加显示infowindow监听事件
		aMap.setOnMarkerClickListener(this);// 添加点击标记监听事件
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
		super.onRequestFailure(t, errorNo, strMsg);
	}

	@Override
	protected void onRequestSuccess(String data) {
		// no-op
	}

	@Override
	public void onPoiSearched(PoiResult result, int rcode) {
		dismissLoadingDialog();
		// A code of 0 means the search succeeded; any other code gets the network-error toast, and
		// a successful search with no POIs gets the no-result toast.
		if (rcode == 0) {
			if (result != null && result.getQuery() != null
					&& result.getPois() != null && result.getPois().size() > 0) {// 搜索poi的结果
				List<PoiItem> poiItems = result.getPois();
				PoiListDialog dialog = new PoiListDialog(this, poiItems);
				dialog.setTitle("您要找的终点是:");
				dialog.show();
				// The selection listener is attached after show(); PoiItemSelectListener handles
				// the chosen item.
				dialog.setOnPoiSelectedListener(new PoiItemSelectListener(this));
			} else {
				Toast.makeText(this, R.string.no_result, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 开始路径规划
	 */
	public void calculateRoute(LatLonPoint start, LatLonPoint end) {
		getLoadingDialog().show();
		RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);

		if (naviType == 1) { // 公交路径规划
			RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(
					fromAndTo, 0,
					prefHelper.getString(AppConfig.ConfigKeys.CITY_CODE,
							"021"), 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市区号，第四个参数表示是否计算夜班车，0表示不计算
			routeSearch.calculateBusRouteAsyn(query);// 异步路径规划公交模式查询
		} else if (naviType == 2) { // 驾车路径规划
			RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
					fromAndTo, 0, null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
			routeSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
		} else if (naviType == 3) { // 步行路径规划
			RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(
					fromAndTo, 0);
			routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
		}
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail result, int rcode) {
		// no-op
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		// Dismissed first, so the dialog closes on success, on an empty result and on an error
		// alike.
		dismissLoadingDialog();
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				walkRouteResult = result;
				// Only the first returned path is drawn; any other paths are ignored.
				WalkPath walkPath = walkRouteResult.getPaths().get(0);
				// Clearing removes the destination marker and any earlier route, so switching
				// modes never stacks overlays.
				aMap.clear();// 清理地图上的所有覆盖物
				WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this,
						aMap, walkPath, walkRouteResult.getStartPos(),
						walkRouteResult.getTargetPos());
				// removeFromMap before addToMap keeps a second add of the same overlay from
				// leaving duplicates.
				walkRouteOverlay.removeFromMap();
				walkRouteOverlay.addToMap();
				walkRouteOverlay.zoomToSpan();
			} else {
				Toast.makeText(this, R.string.no_result, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		dismissLoadingDialog();
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				driveRouteResult = result;
				DrivePath drivePath = driveRouteResult.getPaths().get(0);
				aMap.clear();// 清理地图上的所有覆盖物
				DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
						this, aMap, drivePath, driveRouteResult.getStartPos(),
						driveRouteResult.getTargetPos());
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay.addToMap();
				drivingRouteOverlay.zoomToSpan();
			} else {
				Toast.makeText(this, R.string.no_result, Toast.LENGTH_SHORT).show();
			}

		} else {
			Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		dismissLoadingDialog();
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				// Cleared before the station markers are added, so they survive under the overlay
				// drawn afterwards.
				aMap.clear();// 清理地图上的所有覆盖物
				busRouteResult = result;
				BusPath busPath = busRouteResult.getPaths().get(0);

				// 在地图中显示公交线路
				List<BusStep> steps = busPath.getSteps();
				final int size = steps.size();
				// Adds one marker per step that rides a bus, at its departure station, with the
				// line name as title and describeBusLine as snippet. Walking-only steps have no
				// bus line and get no marker.
				for (int i = 0; i < size; i++) {
					final BusStep step = steps.get(i);
					if (step != null) {
						final RouteBusLineItem busLine = step.getBusLine();
						if (busLine != null) {
							BusStationItem startStation = busLine
									.getDepartureBusStation();
							Marker marker = aMap
									.addMarker(new MarkerOptions()
											.position(
													new LatLng(
															startStation
																	.getLatLonPoint()
																	.getLatitude(),
															startStation
																	.getLatLonPoint()
																	.getLongitude()))
											.title(busLine.getBusLineName())
											.snippet(describeBusLine(busLine)));
							// Only step 0 opens its window, so a path that starts with walking
							// shows no window automatically.
							if (i == 0) {// 显示第一条公交线路
								marker.showInfoWindow();
							}
						}
					}
				}

				// Added after the station markers; the map was already cleared, so removeFromMap
				// only drops this overlay's own items.
				BusRouteOverlay busRouteOverlay = new BusRouteOverlay(this,
						aMap, busPath, busRouteResult.getStartPos(),
						busRouteResult.getTargetPos());
				busRouteOverlay.removeFromMap();
				busRouteOverlay.addToMap();
				busRouteOverlay.zoomToSpan();
			} else {
				Toast.makeText(this, R.string.no_result, Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
		}
	}

	private String describeBusLine(RouteBusLineItem busLine) {
		// Example: departure station A, 5 passed stations and arrival station B give
		// "从A上车,经过5站,在B下".
		return "从" + busLine.getDepartureBusStation().getBusStationName()
				+ "上车,经过" + busLine.getPassStationNum() + "站,在"
				+ busLine.getArrivalBusStation().getBusStationName() + "下";
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// Returning null from both adapter methods lets the map draw its default window with the
		// marker's title and snippet.
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * 按钮点击响应函数
	 */
	@Override
	public void onClick(View v) {
		// The bus, drive and walk buttons map to naviType 1, 2 and 3.
		switch (v.getId()) {
		case R.id.bus_btn:
			changeNaviType(1);
			break;
		case R.id.drive_btn:
			changeNaviType(2);
			break;
		case R.id.walk_btn:
			changeNaviType(3);
			break;
		default:
			break;
		}
	}

	/**
	 * From display mode any button switches to navigation. In navigation mode, pressing the button
	 * of the active type again does nothing, so no repeated search is sent.
	 */
	private void changeNaviType(int type) {
		// 若页面从显示位置转化到导航模式，重新定位
		if (mapType == 0) {
			mapType = 1;
			naviType = type;
			// Goes through ensureLocation because display mode never checked for a current
			// position.
			ensureLocation();
		} else if (naviType != type) {
			naviType = type;
			ensureLocation();
		}
	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		marker.showInfoWindow();
		// Returning false lets the map also apply its own default marker-click handling after the
		// window is shown.
		return false;
	}

}
