// Stand-in for the AMap SDK (com.amap.api), written for this project.
package com.amap.api.services.poisearch;

/**
 * POI 搜索: 只有回调接口和查询类型, 不做搜索
 */
public class PoiSearch {
	public static class Query {
	}

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail result, int rCode);
	}
}
