/*
 * Shows a paged list of dishes for one tag, with both pull-to-refresh and load-more. The page and
 * totalCount fields are shared with MenuLoadCallBack, which reads page to choose between replacing
 * and appending items and then advances it. The refresh and retry listeners reset page to 1 before
 * requesting. loadMenus sends whatever page is current, so callers set page first. Tapping a row
 * opens the details screen for that dish's menu id.
 */
package com.miteto.orderapp.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.miteto.orderapp.MenuDetailsActivity;
import com.miteto.orderapp.R;
import com.miteto.orderapp.adapter.MenuAdapter;
import com.miteto.orderapp.bean.MenuBean;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.widget.XsListView;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 此界面用于搜索结果列表
 */
public class MenuListFragment extends BaseContentView implements
        AdapterView.OnItemClickListener {
    /**
     * 美食列表
     */
    XsListView listView;

    /**
     * 美食適配器
     */
    MenuAdapter adapter;

    /**
     * 美食数据
     */
    List<MenuBean> menus;

    /**
     * HTTP请求参数
     */
    private AjaxParams params;

    /**
     * 记录当前时间，为下拉刷新做准备
     */
    long lastRefreshTime = 0;

    /**
     * 当前页码
     */
    int page = 1;

    /**
     * 数据总量
     */
    int totalCount = 0;

    /**
     * 标签id
     */
    private String tagId;

    /**
     * 构造函数
     *
     * @param activity 当前界面
     * @param tagId    标签id
     */
    public MenuListFragment(Activity activity, String tagId) {
        super(activity);
        this.tagId = tagId;
    }

    @Override
    protected void initContent() {
        setContentLayout(R.layout.menu_list_content_layout);
        listView = (XsListView) contentView.findViewById(R.id.menuLv);
        listView.setXListViewListener(new MenuRefreshListener(this));
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setScrollable(true);
        listView.setCacheTime(lastRefreshTime);
        adapter = new MenuAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        emptyView.setOnClickListener(new MenuRetryClickListener(this));
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadData() {
        loaded = true;
        // Resetting to page 1 makes the callback replace the adapter's items instead of appending
        // to them.
        page = 1;
        loadMenus();
    }

    /**
     * 请求当前页的美食列表
     */
    final void loadMenus() {
        // Unlike the store and order requests, this one sends no app, device or user id, only the
        // action, tag, page and page size.
        params = new AjaxParams();
        params.put("action", "searchMenu");
        params.put("tagid", tagId);
        params.put("page", page + "");
        params.put("pagecount", AppConfig.PAGE_SIZE + "");
        http.postXsData(AppConfig.SERVER_URL, params, new MenuLoadCallBack(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Subtracting the header count turns the row position into an adapter index.
        MenuBean menu = adapter.getItems().get(
                position - listView.getHeaderViewsCount());
        Intent intentDetail = new Intent(activity, MenuDetailsActivity.class);
        intentDetail.putExtra("menuId", menu.getMenuId());
        activity.startActivity(intentDetail);
    }
}
