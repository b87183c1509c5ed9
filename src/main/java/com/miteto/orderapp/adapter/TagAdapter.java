/*
 * Grid adapter for category tags, where each cell shows the tag text. A cell is inflated once,
 * with its TextView cached in a ViewHolder on the view tag.
 */
package com.miteto.orderapp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miteto.orderapp.R;
import com.miteto.orderapp.bean.TagBean;

/** 分类标签适配器 **/
public class TagAdapter extends BaseListAdapter<TagBean> {

    public TagAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.sort_grid_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }

        // The holder is read back from the tag in both cases, so freshly inflated and recycled
        // cells bind the same way.
        holder = (ViewHolder) convertView.getTag();
        String name = this.dataList.get(position).getTag();
        holder.nameView.setText(name);
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
    }

}
