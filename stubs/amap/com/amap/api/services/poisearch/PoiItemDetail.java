// Stand-in for the AMap SDK (com.amap.api), written for this project.
package com.amap.api.services.poisearch;

/**
 * POI 详情, 只作回调参数类型
 */
public class PoiItemDetail {
}
