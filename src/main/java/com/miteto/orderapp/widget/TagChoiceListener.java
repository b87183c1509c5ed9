/*
 * Reports the tapped TagBean, read from the list adapter, to the dropdown menu's listener together
 * with the menu's tab index, then hides the popup; with no listener set, taps do nothing.
 */
package com.miteto.orderapp.widget;

import android.view.View;
import android.widget.AdapterView;

import com.miteto.orderapp.bean.TagBean;

class TagChoiceListener implements AdapterView.OnItemClickListener {
    final DropdownMenu owner;

    TagChoiceListener(DropdownMenu menu) {
        this.owner = menu;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.listener != null) {
            TagBean tag = (TagBean) parent.getAdapter().getItem(position);
            owner.listener.onTagSelected(owner.tabIndex, tag);
            owner.hidePopup();
        }
    }
}
