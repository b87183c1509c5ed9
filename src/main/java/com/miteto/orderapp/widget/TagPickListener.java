package com.miteto.orderapp.widget;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.miteto.orderapp.bean.TagBean;

class TagPickListener implements AdapterView.OnItemClickListener {
    final DropdownMenu owner;

    TagPickListener(DropdownMenu menu) {
        this.owner = menu;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.listener != null) {
            TagBean tag = (TagBean) ((Adapter) parent.getAdapter()).getItem(position);
            owner.listener.onTagSelected(owner.tabIndex, tag);
            owner.hidePopup();
        }
    }
}
