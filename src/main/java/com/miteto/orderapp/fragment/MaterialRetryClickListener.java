package com.miteto.orderapp.fragment;

import android.view.View;

/**
 * Retry loading material list when the empty view is tapped.
 */
class MaterialRetryClickListener implements View.OnClickListener {
    final SearchMaterialFragment fragment;

    MaterialRetryClickListener(SearchMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pageNo = 1;
        fragment.requestMaterials();
    }
}
