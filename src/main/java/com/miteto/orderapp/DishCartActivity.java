/*
 * Shows the signed-in user's shopping cart. On every resume it reads the user's saved dishes from
 * a local database, binds them to a list and fills a store header from the first dish. A nested
 * adapter draws each row and keeps a checked flag for each position, which is set to true after
 * loading. Its quantity buttons change a dish's count and persist it. Quantity changes, select-all
 * toggles and context-menu deletions call the adapter's updateTotal, which rebuilds selectedDishes
 * and the price and count labels; the buy buttons pass that list and the comment text to the order
 * screen.
 */
package com.miteto.orderapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.miteto.orderapp.adapter.BaseListAdapter;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.api.DishRepository;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.PriceUtil;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.widget.CustomDialog;
import com.miteto.orderapp.widget.ImageLoadView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 购物清单
 */
public class DishCartActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    private ListView cartListView;
    private Button goAccountBt, buyIv, clearIv, addDishIv;
    private ImageLoadView storeImageView;
    private TextView storeNameView, storeAddressView, totalPriceView, dishCountView;
    private EditText commentEdit;
    /**
     * Dishes loaded for userId in loadCart; its first element supplies the store shown in the
     * header and opened by the store buttons.
     */
    private List<DishBean> cartDishes;
    DishCartAdapter cartAdapter = null;
    /**
     * Read from preferences, falling back to "-1" when nothing is stored; it is read again on each
     * loadCart, so a changed value takes effect on resume.
     */
    String userId;
    /**
     * Rebuilt by updateTotal from the checked rows; this is what the buy buttons send, so it must
     * be refreshed after any change to counts or checks.
     */
    private List<DishBean> selectedDishes;
    /**
     * Created in initViews; count changes and deletions go through it.
     */
    DishRepository dishDao;

    @Override
    protected void initConfig() {
        exitDirectly = true;
        titleText = this.getResources().getString(R.string.shopcar_title);
        exitDirectly = true;
    }

    @Override
    protected void initViews() {
        // Keeps the soft keyboard hidden when the screen opens, even though the screen holds
        // commentEdit.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentLayoutRes(R.layout.activity_shopcar);
        dishDao = new DishRepository(FinalDb.create(activity));
        addDishIv = (Button) contentView.findViewById(R.id.addDishIv);
        clearIv = (Button) contentView.findViewById(R.id.clearIv);
        buyIv = (Button) contentView.findViewById(R.id.buyIv);
        goAccountBt = (Button) contentView.findViewById(R.id.nextStepBt);
        addDishIv.setOnClickListener(this);
        clearIv.setOnClickListener(this);
        buyIv.setOnClickListener(this);
        goAccountBt.setOnClickListener(this);


        storeImageView = (ImageLoadView) contentView.findViewById(R.id.storeImageIv);
        storeImageView.setOnClickListener(this);
        storeNameView = (TextView) contentView.findViewById(R.id.storeNameTv);
        storeAddressView = (TextView) contentView.findViewById(R.id.storeAddressTv);

        cartListView = (ListView) contentView.findViewById(R.id.cartLv);
        cartListView.setOnItemClickListener(this);
        // A long press on a row opens the menu built in onCreateContextMenu.
        activity.registerForContextMenu(cartListView);

        totalPriceView = (TextView) contentView.findViewById(R.id.mPriceCountTv);
        dishCountView = (TextView) contentView.findViewById(R.id.dishPriceTv);
        commentEdit = (EditText) contentView.findViewById(R.id.commentEt);

        // Taps on the empty view are handled by DishCartCheckoutListener, which is given this
        // activity.
        emptyView.setOnClickListener(new DishCartCheckoutListener(this));
        userId = prefHelper.getString(AppConfig.ConfigKeys.USER_ID, "-1");
    }

    /**
     * Shows the empty view with the no_content message when the cart has no items and hides it
     * otherwise; cartDishes must already be loaded, since a null list would throw here.
     */
    final void updateEmptyView() {
        if (cartDishes.size() < 1) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setEmptyRes(R.string.no_content);
            emptyView.setEmptyType(3);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {

    }


    /**
     * Reloads on every resume, not once, so edits made on other screens show up here; loadCart
     * must run first because updateStoreInfo reads the cartDishes it sets.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCart();
        updateStoreInfo();
    }

    /**
     * A fresh adapter is created each time, so its checked map starts again with every row
     * checked, and updateTotal fills selectedDishes before any buy button can be pressed.
     */
    private void loadCart() {
        userId = prefHelper.getString(AppConfig.ConfigKeys.USER_ID, "-1");
        this.cartDishes = dishDao.findDishesByUser(userId);

        cartAdapter = new DishCartAdapter(activity);
        cartAdapter.setDataList(cartDishes);
        cartListView.setAdapter(cartAdapter);
        cartAdapter.updateTotal();
        updateEmptyView();
    }

    /**
     * The cart is treated as one store's: only the first dish's image, name and address are shown,
     * with placeholder text when the list is null or empty or a field is empty.
     */
    private void updateStoreInfo() {
        DishBean bean = null;
        if (cartDishes == null || cartDishes.size() == 0) {
            bean = null;
        } else {
            bean = cartDishes.get(0);
        }
        if (bean != null) {
            storeImageView.setDefaultBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_small_imag));
            storeImageView.loadImage(bean.getStoreImage());
            storeNameView.setText(TextUtils.isEmpty(bean.getStoreName()) ? "暂无店铺信息" : bean.getStoreName());
            storeAddressView.setText(TextUtils.isEmpty(bean.getStoreAddress()) ? "暂无地址信息" : bean.getStoreAddress());
        } else {
            storeImageView.setDefaultBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.default_small_imag));
            storeImageView.loadImage("");
            storeNameView.setText("暂无店铺信息");
            storeAddressView.setText("暂无地址信息");
        }
    }

    @Override
    public void onClick(View v) {
        DishBean bean = null;
        Intent intent = null;
        switch (v.getId()) {
            case R.id.backIv:
                finish();
                break;
            // With a non-empty cart this opens the first dish's store so more can be added; the
            // screen then finishes in both branches, so an empty cart just closes.
            case R.id.addDishIv:
                if (cartDishes == null || cartDishes.size() == 0) {
                    bean = null;
                } else {
                    bean = cartDishes.get(0);
                    intent = new Intent(activity, StoreActivity.class);
                    intent.putExtra("storeId", bean.getStoreid());
                    openActivity(intent);
                }
                finish();
                break;
            case R.id.clearIv:
                confirmClear();
                break;
            case R.id.buyIv:
            // Both buttons send the currently checked dishes plus the comment text; the
            // Serializable cast works because updateTotal builds selectedDishes as an ArrayList.
            case R.id.nextStepBt:
                intent = new Intent(activity, SubmitOrderActivity.class);
                intent.putExtra("dishList", (Serializable) selectedDishes);
                intent.putExtra("comments", commentEdit.getEditableText().toString());
                openActivity(intent);
                break;
            // Unlike addDishIv, this opens the store without finishing, so the cart stays
            // underneath.
            case R.id.storeImageIv:
                if (cartDishes == null || cartDishes.size() == 0) {
                    bean = null;
                } else {
                    bean = cartDishes.get(0);
                    intent = new Intent(activity, StoreActivity.class);
                    intent.putExtra("storeId", bean.getStoreid());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Row adapter for the cart; checkedMap maps a list position to a selected flag, and
     * updateTotal reads it to decide which rows count toward the total.
     */
    class DishCartAdapter extends BaseListAdapter<DishBean> {
        final DishCartActivity dishCartActivity = DishCartActivity.this;
        private Bitmap defaultBitmap = null;
        private Context context;
        private HashMap<Integer, Boolean> checkedMap;

        public DishCartAdapter(Activity context) {
            super(context);
            this.context = context;
            checkedMap = new HashMap<Integer, Boolean>();
            defaultBitmap = BitmapFactory.decodeResource(DishCartActivity.this.getResources(), R.drawable.default_small_imag);
        }

        /**
         * Every index of the new list is marked checked, so a freshly loaded cart starts fully
         * selected; entries are only added here, never removed.
         */
        @Override
        public void setDataList(List<DishBean> list) {
            super.setDataList(list);
            if (this.dataList != null) {
                for (int i = 0; i < this.dataList.size(); i++) {
                    getCheckedMap().put(i, true);
                }
            }
        }

        /**
         * Empties the list in place and redraws; the checked map is left unchanged.
         */
        public final void clearData() {
            dataList.clear();
            this.notifyDataSetChanged();
        }

        public HashMap<Integer, Boolean> getCheckedMap() {
            return checkedMap;
        }


        /**
         * Looks up a row's views once per inflated row and caches them in the tag, then rebinds
         * text, image and price from the dish at this position on every call.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final DishBean bean = dataList.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.orderitem_layout, null);
                holder.dishImage = (ImageLoadView) convertView.findViewById(R.id.dish_img_iv);
                holder.dishNameView = (TextView) convertView.findViewById(R.id.dishNameTv);
                holder.dishPriceView = (TextView) convertView.findViewById(R.id.dishPriceTv);
                holder.plusButton = (ImageView) convertView.findViewById(R.id.subIv);
                holder.minusButton = (ImageView) convertView.findViewById(R.id.minusIv);
                holder.bugCountView = (TextView) convertView.findViewById(R.id.bugCountTv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.dishImage.setDefaultBitmap(defaultBitmap);
            holder.dishImage.loadImage(bean.getDishimage());
            holder.dishNameView.setText(bean.getDishname());
            holder.bugCountView.setText(bean.getBugCount() + "");
            // Shows the discounted unit price from PriceUtil, not multiplied by the count.
            holder.dishPriceView.setText("￥" + PriceUtil.getDiscountPrice(bean.getDishDiscount(), bean.getDishPrice()));
            // New listeners are attached on every bind, so a recycled row acts on the dish now at
            // its position; both buttons share one listener type, which switches on the clicked
            // id.
            holder.plusButton.setOnClickListener(new QuantityClickListener(holder.bugCountView, bean));
            holder.minusButton.setOnClickListener(new QuantityClickListener(holder.bugCountView, bean));
            return convertView;
        }


        private class ViewHolder {
            ImageLoadView dishImage;
            TextView dishNameView, dishPriceView, bugCountView;
            ImageView plusButton, minusButton;
        }

        /**
         * Holds the row's count label and dish, so a click can update both the stored dish and the
         * visible number.
         */
        private class QuantityClickListener implements View.OnClickListener {
            private TextView countView;
            private DishBean dishBean;

            public QuantityClickListener(TextView countView, DishBean dishBean) {
                this.countView = countView;
                this.dishBean = dishBean;
            }

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.subIv:
                        // Increments the count, persists it through dishDao, then refreshes the
                        // label and totals; for example, a count of 2 becomes 3 and that dish adds
                        // one more unit price to the total.
                        int count = dishBean.getBugCount();
                        count++;
                        dishBean.setBugCount(count);
                        dishDao.updateDish(dishBean);
                        countView.setText(dishBean.getBugCount() + "");
                        updateTotal();
                        break;
                    case R.id.minusIv:
                        int count1 = dishBean.getBugCount();
                        // The count never drops below 1 here: pressing minus at 1 asks to delete
                        // the dish instead, for example 3 → 2 → 1 → delete dialog.
                        if (count1 == 1) {
                            showDeleteDialog(dishBean);
                        } else {
                            count1--;
                            dishBean.setBugCount(count1);
                            dishDao.updateDish(dishBean);
                            countView.setText(dishBean.getBugCount() + "");
                            updateTotal();
                        }

                        break;
                    default:
                        break;
                }
            }

        }

        /**
         * Asks for confirmation before removing one dish; removal and cancel handling belong to
         * DishCartDeleteListener and DishCartCancelListener, which receive this adapter.
         */
        private void showDeleteDialog(DishBean dish) {
            AlertDialog mDialog = new AlertDialog.Builder(context)
                    .setTitle("提示")
                    .setMessage("确定要从我的菜单删除这道菜吗?")
                    .setPositiveButton("确定", new DishCartDeleteListener(this, dish))
                    .setNegativeButton("取消", new DishCartCancelListener(this)).create();// 创建
            mDialog.show();
        }

        /**
         * Walks every row and, for each checked one, adds the discounted unit price times the
         * count and appends the dish to a new selectedDishes list. For example, checked rows at
         * 12.5 × 2 and 8 × 1 give "总计：    ￥33" and "共2份美食", because the count label counts dishes,
         * not portions. Unboxing the map value needs an entry for every position, which
         * setDataList provides for the loaded list.
         */
        public void updateTotal() {
            selectedDishes = new ArrayList<>();
            float price = 0;
            for (int position = 0; position < dataList.size(); position++) {
                if (getCheckedMap().get(position)) {
                    // getDiscountPrice returns text, so it is parsed back to a float before
                    // summing.
                    float dishPrice = Float.parseFloat(PriceUtil.getDiscountPrice(dataList.get(position).getDishDiscount(), dataList.get(position).getDishPrice()));
                    price += dishPrice * dataList.get(position).getBugCount();
                    selectedDishes.add(dataList.get(position));
                }
            }
            // Keeps at most two decimals and drops trailing zeros, so 33.0 shows as 33 and 12.346
            // as 12.35.
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.setMaximumFractionDigits(2);//设置最大的小数长度  
            totalPriceView.setText("总计：    ￥" + decimalFormat.format(price));
            dishCountView.setText("共" + selectedDishes.size() + "份美食");
        }
    }

    /**
     * Does nothing for an empty or unloaded cart; otherwise it shows a confirm dialog whose
     * confirm handler gets this activity and whose cancel handler also gets the dialog.
     */
    private void confirmClear() {
        if (this.cartDishes != null && this.cartDishes.size() > 0) {
            final CustomDialog dialog = new CustomDialog(activity, activity.getString(R.string.system_prompt), "亲,您确定要清空购物车吗?", true, true, true);
            dialog.setConfirmListener(new DishCartConfirmListener(this));
            dialog.setCancelListener(new DishCartDismissListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * Adds a single delete item with id 1, which onContextItemSelected matches.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("菜单操作 ");
        menu.add(0, 1, 1, "删除");
    }

    /**
     * The position comes from the long-pressed row. Deleting removes the dish from the database
     * and from cartDishes, the list handed to the adapter in loadCart, then redraws, recomputes
     * the totals and sets result code 200 for the caller.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;
        switch (item.getItemId()) {
            case 1:
                if (cartDishes.contains(cartDishes.get(position))) {
                    dishDao.deleteDish(cartDishes.get(position));
                    cartDishes.remove(cartDishes.get(position));
                    cartAdapter.notifyDataSetChanged();
                    cartAdapter.updateTotal();
                    ToastUtils.showToast(activity, "操作成功", true);
                    setResult(200);
                } else {
                    ToastUtils.showToast(activity, "操作失败", true);
                }
                break;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Checking selects every row and unchecking clears every row.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selectAll();
        } else {
            deselectAll();
        }
    }

    /**
     * Flips only the entries that are currently true; the redraw and updateTotal then show, for
     * example, "总计：    ￥0" and "共0份美食".
     */
    private void deselectAll() {
        for (int position = 0; position < this.cartDishes.size(); position++) {
            if (this.cartAdapter.getCheckedMap().get(position)) {
                this.cartAdapter.getCheckedMap().put(position, false);
            }
        }
        this.cartAdapter.notifyDataSetChanged();
        this.cartAdapter.updateTotal();
    }

    /**
     * Marks every position of cartDishes as checked, then refreshes the same way deselectAll does.
     */
    private void selectAll() {
        for (int position = 0; position < this.cartDishes.size(); position++) {
            this.cartAdapter.getCheckedMap().put(position, true);
        }
        this.cartAdapter.notifyDataSetChanged();
        this.cartAdapter.updateTotal();
    }

    /**
     * Tapping a row opens its dish details, passing both the dish id and its store id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        DishBean bean = this.cartDishes.get(position);
        intent = new Intent(activity, DishDetailsActivity.class);
        intent.putExtra("dishId", bean.getDishid());
        intent.putExtra("storeId", bean.getStoreid());
        openActivity(intent);
    }
}
