package com.miteto.orderapp.widget;

/**
 * 滚轮的Adapter接口
 */
public interface WheelAdapter {

    /**
     * 得到项目
     *
     * @param index 项目索引
     */
    String getItem(int index);

    /**
     * 得到项目的数量
     */
    int getItemsCount();

    /**
     * 返回所显示的项目列表中的最长项目的长度
     *
     * @return 在项目列表中的最长项目的长度
     */
    int getMaximumLength();
}
