// Stand-in for the AMap SDK (com.amap.api), written for this project.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 地图控件: 不绘制地图, 只持有一个 AMap
 */
public class MapView extends FrameLayout {
	private final AMap map = new AMap();

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onCreate(Bundle savedInstanceState) {
		// 没有要恢复的状态
	}

	// 不绘制地图, 没有要暂停或释放的资源
	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public AMap getMap() {
		return map;
	}
}
