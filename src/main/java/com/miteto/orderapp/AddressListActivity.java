/*
 * Lists the signed-in user's delivery addresses in a pull-to-refresh list. The address passed in
 * by the caller is marked as chosen, a context menu deletes an entry, and a button adds one.
 * Clicks, refresh, retry and delete are handled by separate listener objects that receive this
 * activity. Every request shares one HTTP callback, so onRequestSuccess uses requestAction to
 * decide which reply it is handling. With the "isEdit" extra the screen works as a picker: it
 * hands the chosen or newly added address back to its caller with RESULT_OK.
 */
package com.miteto.orderapp;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.miteto.orderapp.adapter.GenericAdapter;
import com.miteto.orderapp.bean.DeliveryAddressBean;
import com.miteto.orderapp.api.AddressListApi;
import com.miteto.orderapp.api.ResultChecker;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.payment.AppConfig.ConfigKeys;
import com.miteto.orderapp.widget.CustomDialog;
import com.miteto.orderapp.widget.XsListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class AddressListActivity extends BaseActivity {
    private GenericAdapter<DeliveryAddressBean> adapter = null;
    AjaxParams params = null;
    List<DeliveryAddressBean> addressList = null;

    XsListView listView = null;
    /**
     * Matched by addressId to mark the chosen row; set to null when that address is deleted.
     */
    private DeliveryAddressBean selectedAddress = null;
    private long lastRefreshTime = 0;
    /**
     * When true, closing, editing or adding all send an address back to the caller instead of only
     * updating this list.
     */
    boolean isEdit = false;// 是否是进入编辑

    private Button addAddressButton;
    String userId;
    /**
     * The action of the request in flight; the shared callbacks branch on it.
     */
    String requestAction;

    /**
     * Index into addressList, not the list view row, because header rows are subtracted.
     */
    int selectedPosition;

    @Override
    protected void initConfig() {
        titleText = resources.getString(R.string.address_title);
        selectedAddress = (DeliveryAddressBean) getIntent().getSerializableExtra("addressBean");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        exitDirectly = true;
    }

    @Override
    protected void closeSelf() {
        // In picker mode the result is sent even when selectedAddress is null, for example after
        // the chosen address was deleted.
        if (isEdit) {
            getIntent().putExtra("addressBean", selectedAddress);
            setResult(Activity.RESULT_OK, getIntent());
        }
        finish();
    }

    @Override
    protected void initViews() {
        setContentLayoutRes(R.layout.activity_addresslist);
        listView = (XsListView) contentView.findViewById(R.id.addressLv);
        listView.setOnItemClickListener(new AddressItemClickListener(this));
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setScrollable(true);
        listView.setVerticalScrollBarEnabled(false);
        listView.setXListViewListener(new AddressListRefreshListener(this));

        addAddressButton = (Button) contentView.findViewById(R.id.addAddressBt);
        addAddressButton.setOnClickListener(new AddressListAddClickListener(this));

        emptyView.setOnClickListener(new AddressListEmptyRetryListener(this));
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEmptyRes(R.string.addresslist_nocontent);
        registerForContextMenu(listView);
    }

    @Override
    protected void loadData() {
        userId = prefHelper.getString(ConfigKeys.USER_ID, "-1");
        // The adapter builds its rows through itemFactory. That field initializer has already run
        // when the object was constructed, so it is set by this point.
        adapter = new GenericAdapter<DeliveryAddressBean>(layoutInflater, itemFactory);
        initHttpCallBack();

        showLoading();
        params = new AjaxParams();
        requestAction = "getUserAddressList";
        params.put("action", requestAction);
        params.put("userid", userId);
        http.postXsData(serverUrl, params, httpCallBack);
    }

    GenericAdapter.ItemFactory<DeliveryAddressBean> itemFactory = new AddressItemViewBinder(this);

    /* 上下文菜单 */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("地址操作 ");
        // Group 0, item id 1, order 1; onContextItemSelected matches the id 1.
        menu.add(0, 1, 1, "删除");
    }

    // 菜单项点击了
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // info.position counts header rows as well. With one header, a long press on row 3 gives
        // index 2 in addressList.
        selectedPosition = info.position - listView.getHeaderViewsCount();
        switch (item.getItemId()) {
            case 1:// 删除
                // Nothing is removed here; the delete happens only through the dialog's confirm
                // listener.
                if (addressList.get(selectedPosition) != null) {
                    final CustomDialog deleteAddressDialog = new CustomDialog(activity, activity.getString(R.string.system_prompt), "亲,您确定要删除这条地址信息", true, true,true);
                    deleteAddressDialog.setConfirmListener(new AddressDeleteListener(this));
                    deleteAddressDialog.setCancelListener(new DeleteDialogDismissListener(this, deleteAddressDialog));
                    deleteAddressDialog.show();
                }
                break;
            default:
                break;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onRequestSuccess(String result) {
        super.onRequestSuccess(result);
        if (requestAction.equals("getUserAddressList")) {
            // The refresh time and stopRefresh are applied whatever the reply contains, so the
            // pull header always stops.
            lastRefreshTime = System.currentTimeMillis();
            listView.setSuccRefreshTime(lastRefreshTime);
            listView.stopRefresh();
            Map map = new AddressListApi().fetch(result);
            if (map != null && map.size() > 0) {
                // A code of -1, or an empty or null map, shows empty type 2.
                if (Integer.parseInt(map.get("code").toString()) != -1) {
                    if (map.get("data") != null) {
                        addressList = (List<DeliveryAddressBean>) map.get("data");
                        // With no saved addresses the add screen opens directly under request code
                        // 1241, which onActivityResult handles as an add.
                        if (addressList == null || addressList.size() == 0) {
                            // 用户没有地址信息直接进入添加地址
                            startActivityWithAnim(new Intent(activity, AddOrUpdateAddressActivity.class), 1241);
                        } else {
                            // Only the first entry whose id matches is marked, because of the
                            // break.
                            for (DeliveryAddressBean deliveryAddressBean : addressList) {
                                if (selectedAddress != null && deliveryAddressBean.getAddressId().equals(selectedAddress.getAddressId())) {
                                    deliveryAddressBean.setChoosed(true);
                                    break;
                                }
                            }
                            adapter.setItems(addressList);
                            listView.setAdapter(adapter);
                        }
                        // Hidden even when the list came back empty and the add screen was opened.
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setEmptyType(3);
                        startActivityWithAnim(new Intent(activity, AddOrUpdateAddressActivity.class), 1241);
                    }
                } else {
                    emptyView.setEmptyType(2);
                }
            } else {
                emptyView.setEmptyType(2);
            }
        } else if (requestAction.equals("deleteUserAddress")) {
            if (new ResultChecker().hasResult(result)) {
                if (addressList.contains(addressList.get(selectedPosition))) {
                    // Removes by the index stored when the context menu item was chosen.
                    DeliveryAddressBean deleted = addressList.remove(selectedPosition);
                    if (selectedAddress != null && deleted.getAddressId().equals(selectedAddress.getAddressId())) {
                        selectedAddress = null;// 删除的是选中的地址
                    }
                    // The adapter is refreshed in both branches; an emptied list also shows empty
                    // type 3.
                    if (addressList != null && addressList.size() > 0) {
                        adapter.setItems(addressList);
                    } else {
                        adapter.setItems(addressList);
                        emptyView.setEmptyType(3);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showToast(activity, "操作成功", true);
                } else {
                    ToastUtils.showToast(activity, "操作失败", true);
                }
            }
            loadingEnabled = false;
        } else if (requestAction.equals("setDefaultAddress")) {
            ToastUtils.showToast(activity, "设置默认地址成功", true);
            new AddressListParser(this);
            // The list is reloaded through the refresh listener so the new default address shows.
            new AddressListRefreshListener(this).onRefresh(listView); // 重新取列表, 显示新的默认地址
        }
    }

    @Override
    protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
        super.onRequestFailure(t, errorNo, strMsg);
        // A failed list load shows the empty view; any other failed action only shows a toast.
        if (requestAction.equals("getUserAddressList")) {
            if (emptyView != null) {
                emptyView.setEmptyType(2);
            }
        } else {
            ToastUtils.showToast(activity, R.string.network_error, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with no data, such as a plain back press from the child, are ignored.
        if(data != null){
            if (resultCode == Activity.RESULT_OK) {
                // Code 1240 is an edit return; every other request code, including 1241, is
                // treated as an add.
                if (requestCode == 1240) {// 编辑返回
                    selectedAddress = (DeliveryAddressBean) data.getSerializableExtra("addressBean");
                    selectedAddress.setChoosed(true);
                    // In picker mode the edited address goes straight back to the caller and this
                    // screen closes.
                    if (isEdit) {
                        getIntent().putExtra("addressBean", selectedAddress);
                        setResult(Activity.RESULT_OK, getIntent());
                        finish();
                    } else {
                        // Replaces the entry at selectedPosition, the index most recently stored
                        // in that field.
                        addressList.set(selectedPosition, selectedAddress);
                        adapter.setItems(addressList);
                        listView.setAdapter(adapter);
                    }
                } else {// 添加返回
                    DeliveryAddressBean addressBean = (DeliveryAddressBean) data.getSerializableExtra("addressBean");
                    addressBean.setChoosed(true);
                    if (isEdit) {
                        getIntent().putExtra("addressBean", addressBean);
                        setResult(Activity.RESULT_OK, getIntent());
                        finish();
                    } else {
                        // The list is null when no load has succeeded yet, so it is created before
                        // the new address is added.
                        if (addressList == null) {
                            addressList = new ArrayList<DeliveryAddressBean>();
                        }
                        addressList.add(addressBean);
                        if (addressList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                        }
                        adapter.setItems(addressList);
                        listView.setAdapter(adapter);
                    }
                }
            }
        }
    }
}
