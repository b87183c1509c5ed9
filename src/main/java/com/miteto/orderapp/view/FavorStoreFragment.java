/*
 * Shows the user's saved stores in a pull-to-refresh list without paging. The stores are fetched
 * with one POST through the inherited http client, and FavorStoreLoadCallBack fills the adapter
 * and updates the empty view. Tapping a row opens the store screen; a row's cancel button opens a
 * confirm dialog whose listener posts a delete and whose callback removes the row. Helper classes
 * in the package share listView, adapter, params, userId and lastRefreshTime through
 * package-private fields and the adapter's outer field. initContent must run before any load reply
 * arrives, because the callbacks write into the list view and adapter it creates.
 */
package com.miteto.orderapp.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.miteto.orderapp.R;
import com.miteto.orderapp.StoreActivity;
import com.miteto.orderapp.adapter.BaseListAdapter;
import com.miteto.orderapp.bean.FavorStoreBean;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.widget.CustomDialog;
import com.miteto.orderapp.widget.ImageLoadView;
import com.miteto.orderapp.widget.XsListView;

import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 收藏店铺
 */
public class FavorStoreFragment extends BaseContentView implements
        AdapterView.OnItemClickListener {
    /**
     * 收藏店铺列表
     */
    XsListView listView;

    /**
     * 店铺适配器
     */
    FavorStoreAdapter adapter;

    /**
     * 店铺数据
     */
    List<FavorStoreBean> stores;

    /**
     * HTTP请求参数
     */
    AjaxParams params;

    /**
     * 记录当前时间，为下拉刷新做准备
     */
    long lastRefreshTime = 0;

    /**
     * 用户id
     */
    String userId;

    /**
     * 构造函数
     *
     * @param activity 当前界面
     * @param userId   用户id
     */
    public FavorStoreFragment(Activity activity, String userId) {
        super(activity);
        // userId is sent as the userid parameter by both the list load and the delete listener.
        this.userId = userId;
    }

    @Override
    protected void initContent() {
        setContentLayout(R.layout.favorite_list_content_layout);
        listView = (XsListView) contentView.findViewById(R.id.menuLv);
        // Only pull-to-refresh is on; load-more stays off because the whole list comes in one
        // request and StoreRefreshListener ignores load-more.
        listView.setXListViewListener(new StoreRefreshListener(this));
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setScrollable(true);
        // The list gets the time of the last reply, which is 0 before any reply arrives.
        listView.setCacheTime(lastRefreshTime);
        adapter = new FavorStoreAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Tapping the empty view resends the store request directly, without going through
        // loadData or setting the loaded flag.
        emptyView.setOnClickListener(new StoreRetryClickListener(this));
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadData() {
        // The flag is set before the request goes out; FavorStoreLoadCallBack sets it back to
        // false if the request fails.
        loaded = true;
        loadStores();
    }

    /**
     * 请求收藏店铺列表
     */
    final void loadStores() {
        // Each call builds new parameters with the getCollectionStoreList action and sends no page
        // or size key.
        params = new AjaxParams();
        params.put("appId", String.valueOf(AppConfig.APP_ID));
        params.put("userid", userId);
        params.put("deviceType", String.valueOf(AppConfig.DEVICE_TYPE));
        params.put("action", "getCollectionStoreList");
        http.postXsData(AppConfig.SERVER_URL, params,
                new FavorStoreLoadCallBack(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row position counts header views, so subtracting getHeaderViewsCount gives the
        // adapter index; with one header, position 1 maps to item 0.
        FavorStoreBean store = adapter.getItems().get(
                position - listView.getHeaderViewsCount());
        Intent intent = new Intent(activity, StoreActivity.class);
        intent.putExtra("storeId", store.storeid);
        activity.startActivity(intent);
    }

    /**
     * 收藏店铺列表适配器
     *
     */
    class FavorStoreAdapter extends BaseListAdapter<FavorStoreBean> {
        /**
         * 外部界面，供删除监听器访问
         */
        final FavorStoreFragment outer = FavorStoreFragment.this;

        /**
         * 构造函数
         *
         * @param activity 当前界面
         */
        public FavorStoreAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a new row is inflated and its views are looked up once, then the
            // holder stored as the tag is reused for later binds.
            if (convertView == null) {
                convertView = View.inflate(context,
                        R.layout.favor_restaurant_list_item, null);
                holder = new ViewHolder();
                holder.image = (ImageLoadView) convertView
                        .findViewById(R.id.image);
                holder.restaurantName = (TextView) convertView
                        .findViewById(R.id.restaurant_name);
                holder.foodType = (TextView) convertView
                        .findViewById(R.id.food_type);
                holder.address = (TextView) convertView
                        .findViewById(R.id.address);
                holder.cancelBtn = (Button) convertView
                        .findViewById(R.id.cancel_btn);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            FavorStoreBean item = items.get(position);
            // The default bitmap is decoded from resources on every bind, before loadImage is
            // given this store's image.
            holder.image.setDefaultBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.default_small_imag));
            holder.image.loadImage(item.storeimage);
            holder.restaurantName.setText(item.storename);
            holder.price.setText("￥" + item.percapita);
            holder.foodType.setText(item.storetype);
            holder.address.setText(item.storeaddress);
            // A new listener is attached on each bind, so a recycled button targets the bean of
            // the row it now shows.
            holder.cancelBtn.setOnClickListener(new DeleteClickListener(item));
            return convertView;

        }

        /**
         * 取消点击
         *
         * @param store 店铺数据
         */
        private void confirmDelete(FavorStoreBean store) {
            // Nothing is sent here; the delete request starts only from the dialog's confirm
            // listener.
            CustomDialog customDialog = new CustomDialog(context, "温馨提示:",
                    "您确定要取消这个收藏的店铺吗?", true, true, true);
            // Passing this adapter lets the listener and its callback reach the fragment through
            // outer and use the progress dialog.
            customDialog.setConfirmListener(new FavorStoreDeleteListener(
                    this, store));
            customDialog.show();
        }

        /**
         * 取消点击事件
         *
         */
        private class DeleteClickListener implements View.OnClickListener {
            /**
             * item数据
             */
            private FavorStoreBean bean;

            /**
             * 构造函数
             *
             * @param store 店铺数据
             */
            public DeleteClickListener(FavorStoreBean store) {
                this.bean = store;
            }

            @Override
            public void onClick(View v) {
                confirmDelete(bean);
            }
        }

        /**
         * 界面元素复用
         *
         */
        class ViewHolder {
            /**
             * 图片
             */
            ImageLoadView image;
            /**
             * 店铺名称
             */
            TextView restaurantName;
            /**
             * 店铺类型
             */
            TextView foodType;
            /**
             * 地址
             */
            TextView address;
            /**
             * 取消收藏
             */
            Button cancelBtn;
            /**
             * 价格
             */
            TextView price;
        }
    }
}
