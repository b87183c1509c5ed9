/*
 * Serves a fixed array to a wheel widget: each in-range index yields its element's toString, the
 * count is the array length, and the maximum length is the constructor value, or -1 when omitted.
 */
package com.miteto.orderapp.widget;

/**
 * Wheel adapter backed by an array of items.
 */
public class ArrayItemAdapter<T> implements WheelAdapter {

    private T[] items;
    private int maxLength;

    public ArrayItemAdapter(T[] items, int maxLength) {
        this.items = items;
        this.maxLength = maxLength;
    }

    public ArrayItemAdapter(T[] items) {
        this(items, -1);
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.length) {
            return items[index].toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public int getMaximumLength() {
        return maxLength;
    }
}
