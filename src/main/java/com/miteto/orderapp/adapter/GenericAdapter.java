/*
 * List adapter that holds a list of items and hands view creation and binding to an ItemFactory.
 * getView calls createView only when no recycled view is given, keeping that view in an
 * ItemViewHolder tag. It then calls bindView on every call, so the factory must fully rebind the
 * view. The setters and mutators notify the list view after each change.
 */
package com.miteto.orderapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器<br>
 * 将每一项内容的构造和呈现交给 ItemFactory<br>
 * 实现了BaseAdapter中的getView，自动处理View的复用机制
 */

public class GenericAdapter<E> extends BaseAdapter {
    private LayoutInflater inflater;
    private ItemFactory<E> factory;
    private List<E> items;

    public GenericAdapter(LayoutInflater inflater, ItemFactory<E> factory) {
        super();
        this.inflater = inflater;
        this.factory = factory;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public E getItem(int position) {
        // With no list set, every position yields null and getCount reports 0.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    // 系统调用里面的代码显示
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = factory.createView(inflater, position, getItem(position));
            convertView.setTag(holder);
            holder.itemView = convertView;
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        factory.bindView(holder.itemView, position, this.getItem(position));
        return convertView;
    }

    private static class ItemViewHolder {
        public View itemView;
    }

    public interface ItemFactory<E> {
        View createView(LayoutInflater inflater, int position, E item);

        void bindView(View itemView, int position, E item);
    }

    public void setItems(List<E> items) {
        // Keeps the caller's list itself rather than a copy, so clear() and addItems() also change
        // that list.
        this.items = items;
        this.notifyDataSetChanged();
    }

    public List<E> getItems() {
        return items;
    }

    public void clear() {
        if (items != null) {
            items.clear();
        }
        this.notifyDataSetChanged();
    }

    public void addItems(List<E> newItems) {
        // A null argument is ignored without notifying. The first add into an unset list creates a
        // new ArrayList.
        if (newItems != null) {
            if (items == null) {
                items = new ArrayList<E>();
                items.addAll(newItems);
                this.notifyDataSetChanged();
            } else {
                items.addAll(newItems);
                this.notifyDataSetChanged();
            }
        }
    }
}
