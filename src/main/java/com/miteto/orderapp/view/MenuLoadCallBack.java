/*
 * Applies one page of the tag search reply to MenuListFragment. The fragment's page field picks
 * which list animation to stop and whether the new dishes replace or extend the adapter's items.
 * After a page with data, page is advanced so the next load-more asks for the following page, and
 * load-more is turned off once the adapter holds totalCount items. A failed request sets empty
 * type 2 and clears the loaded flag without touching page, so the next load-more asks for the same
 * page again.
 */
package com.miteto.orderapp.view;

import android.view.View;

import com.miteto.orderapp.api.MenuApi;
import com.miteto.orderapp.bean.MenuBean;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

/**
 *
 *美食的回調
 */
class MenuLoadCallBack extends AjaxCallBack
{
    /**
     *  界面類
     */
    final MenuListFragment fragment;

    /**
     * 構造函數
     * @param fragment  fragment
     */
    MenuLoadCallBack(MenuListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object t)
    {
        handleMenuResponse((String) t);
    }

    public void handleMenuResponse(String response)
    {
        super.onSuccess(response);
        fragment.lastRefreshTime=System.currentTimeMillis();
        fragment.listView.setSuccRefreshTime(fragment.lastRefreshTime);
        if(fragment.page==1)
        {
            fragment.listView.stopRefresh();
        }else{
            fragment.listView.stopLoadMore();
        }
        Map map=MenuApi.fetchMenuList(response);
        if((map!=null)&&(map.size()>0)){
            if(Integer.parseInt(map.get("code").toString())!=-1){
                // totalCount is read from datatotal before the list is checked, so it updates even
                // when the page has no menulist.
                fragment.totalCount=Integer.parseInt(map.get("datatotal").toString());
                if(map.get("menulist")!=null){
                    fragment.menus=(List<MenuBean>)map.get("menulist");
                    if(fragment.page==1){
                        fragment.adapter.clearItems();
                        fragment.adapter.setItems(fragment.menus);
                    }else{
                        fragment.adapter.appendItems(fragment.menus);
                    }
                    // Example: with totalCount 45 and pages of 20, the adapter holds 20, 40, then
                    // 45 items, and load-more turns off after the third page.
                    if(fragment.totalCount==fragment.adapter.getItems().size())
                    {
                        fragment.listView.setPullLoadEnable(false);
                    }
                    else if(fragment.page==1)
                    {
                        // 刷新后还有下一页
                        fragment.listView.setPullLoadEnable(true);
                    }
                    // page advances only after a page with data; a page without data leaves it
                    // unchanged.
                    fragment.page++;

                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.listView.setVisibility(View.VISIBLE);


                }else{
                    // A later page without data keeps the items already shown; only an empty first
                    // page clears the list and shows the empty view.
                    if(fragment.page==1){
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setEmptyType(3);
                        fragment.adapter.clearItems();
                        fragment.listView.setVisibility(View.INVISIBLE);
                    }
                }
            }else{
                fragment.emptyView.setEmptyType(3);
            }
        }else{
            fragment.emptyView.setEmptyType(3);
        }

    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg)
    {
        super.onFailure(t, errorNo, strMsg);
        fragment.lastRefreshTime = System.currentTimeMillis();
        fragment.listView.setSuccRefreshTime(fragment.lastRefreshTime);
        if (fragment.page == 1)
        {
            fragment.listView.stopRefresh();
        }
        else
        {
            fragment.listView.stopLoadMore();
        }
        if (fragment.emptyView != null)
        {
            fragment.emptyView.setEmptyType(2);
        }

        fragment.loaded=false;
    }

}
