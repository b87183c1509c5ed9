/*
 * Links the pull-to-refresh list to SearchMaterialFragment. A pull resets pageNo to 1 before
 * requesting. Load-more requests with pageNo as it stands, so paging depends on the fragment
 * moving pageNo forward.
 */
package com.miteto.orderapp.fragment;

import com.miteto.orderapp.widget.XsListView;

/**
 * Refresh listener for the pull-to-refresh listview in search material page.
 */
class MaterialListRefreshListener implements XsListView.RefreshListener {
    final SearchMaterialFragment fragment;

    MaterialListRefreshListener(SearchMaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(XsListView xListView) {
        fragment.pageNo = 1;
        fragment.requestMaterials();
    }

    @Override
    public void onLoadMore(XsListView xListView) {
        fragment.requestMaterials();
    }
}
