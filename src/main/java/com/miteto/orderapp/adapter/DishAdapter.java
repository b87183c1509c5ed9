/*
 * Shows a store's dishes as list rows and lets the user manage a local cart kept in
 * DishRepository. The constructor and refresh() load the user's cart rows into dishes, and getView
 * shows either an add button or a count control depending on whether the dish is found there.
 * AddCartListener saves a dish, or, when the cart holds another store's dishes, opens a dialog
 * wired to CartClearCallback and DismissCallback. MinusSubListener changes a cart count. Each
 * listener ends by asking StoreActivity to refresh its cart and then re-reading the cart here, so
 * the hosting context must be a StoreActivity.
 */
package com.miteto.orderapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miteto.orderapp.DishDetailsActivity;
import com.miteto.orderapp.R;
import com.miteto.orderapp.StoreActivity;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.api.DishRepository;
import com.miteto.orderapp.payment.AppConfig;
import com.miteto.orderapp.payment.PreferenceHelper;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.payment.ViewFinder;
import com.miteto.orderapp.widget.CustomDialog;
import com.miteto.orderapp.widget.ImageLoadView;

import java.util.List;

// 商家信息所使用的适配器
public class DishAdapter extends BaseListAdapter<DishBean>
{
    private PreferenceHelper userSession;
    private Bitmap defaultBitmap;
    private ImageView minusIv;
    private ImageView subIv;
    private Button addCartButton;
    private String storeId;
    private DishRepository dishDao;
    /**
     * Cart rows for the current user, reloaded from dishDao by refresh(). getView matches each
     * list dish against these by dish id and store id.
     */
    private List<DishBean> dishes = null;
    private LinearLayout cartLayout; // 用于记录订购份数的条目
    private String storeName;
    private String storeImage;
    private String storeAddress;
    private String supportSellOut;
    /**
     * When false, getView hides the dish image, so rows show only text and controls.
     */
    private boolean showImage = true;

    public DishAdapter(Activity activity, DishRepository dishDao, String storeId, PreferenceHelper userSession)
    {
        super(activity);
        this.dishDao = dishDao;
        this.userSession = userSession;
        this.storeId = storeId;
        defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_small_imag);
        // Falls back to "-1" as the user id when the session holds none, so without a stored id
        // the cart saved under "-1" is read.
        dishes = this.dishDao.findDishesByUser(userSession.getString(AppConfig.ConfigKeys.USER_ID, "-1"));
    }

    public void setDishes(List<DishBean> dishes)
    {
        this.dishes = dishes;
    }

    public void setEditMode(boolean showImage)
    {
        this.showImage = showImage;
        this.notifyDataSetChanged();
    }

    // 记录商店的名称,以存储在数据库的菜品表使用
    public void setStoreName(String storeName)
    {
        this.storeName = storeName;
    }

    public void setStoreImage(String storeImage)
    {
        this.storeImage = storeImage;
    }

    public void setStoreAddress(String storeAddress)
    {
        this.storeAddress = storeAddress;
    }

    public void setStoreId(String storeId)
    {
        this.storeId = storeId;
    }

    public void setSupportSellOut(String supportSellOut)
    {
        this.supportSellOut = supportSellOut;
    }

    // 系统调用里面的代码显示
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Store fields from the setters are copied onto the dish each time it is drawn. A dish
        // saved to the cart from this row therefore carries the store's id, name, image, address
        // and sell-out flag.
        final DishBean dish = dataList.get(position);
        dish.setStoreid(storeId);
        dish.setSupportSellOut(supportSellOut);
        dish.setStoreImage(storeImage);
        dish.setStoreName(storeName);
        dish.setStoreAddress(storeAddress);

        // Rows are reused without a holder, so views are looked up again on each call. The
        // visibility resets below keep a recycled row from showing the previous dish's cart state.
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.dish_item, null);
        }

        TextView dishNameTv = ViewFinder.findView(convertView, R.id.dishNameTv);
        TextView dishPriceTv = ViewFinder.findView(convertView, R.id.dishPriceTv2);
        TextView bugCountTv = ViewFinder.findView(convertView, R.id.bugCountTv);
        TextView clickNumberTv = ViewFinder.findView(convertView, R.id.clickCountTv);

        ImageLoadView dishIv = ViewFinder.findView(convertView, R.id.dishIv);
        if (showImage)
        {
            dishIv.setOnClickListener(new DishClickListener(dish));
            dishIv.setVisibility(View.VISIBLE);
            dishIv.setDefaultBitmap(defaultBitmap);
            dishIv.loadImage(dish.getDishimage());
        } else
        {
            dishIv.setVisibility(View.GONE);
        }

        dishNameTv.setOnClickListener(new DishClickListener(dish));
        minusIv = ViewFinder.findView(convertView, R.id.minusIv);
        subIv = ViewFinder.findView(convertView, R.id.subIv);
        clickNumberTv = ViewFinder.findView(convertView, R.id.clickCountTv);
        addCartButton = ViewFinder.findView(convertView, R.id.addCartIv);
        addCartButton.setOnClickListener(new AddCartListener(dish));
        cartLayout = ViewFinder.findView(convertView, R.id.linearLayout1);

        // Default state is add button shown and count control hidden; a matching cart row below
        // switches them.
        addCartButton.setVisibility(View.VISIBLE);
        cartLayout.setVisibility(View.GONE);

        if ((dishes != null) && (dishes.size() > 0))
        {
            for (DishBean cartDish : dishes)
            {
                // The count listeners get the cart row rather than the list dish, so count changes
                // write to the stored record.
                if (cartDish.getDishid().equals(dish.getDishid()) && cartDish.getStoreid().equals(dish.getStoreid()))
                {
                    bugCountTv.setText(cartDish.getBugCount() + "");
                    addCartButton.setVisibility(View.GONE);
                    cartLayout.setVisibility(View.VISIBLE);
                    minusIv.setOnClickListener(new MinusSubListener(cartDish, bugCountTv));
                    subIv.setOnClickListener(new MinusSubListener(cartDish, bugCountTv));
                }
            }
        } else
        {
            addCartButton.setVisibility(View.VISIBLE);
            cartLayout.setVisibility(View.GONE);
        }

        // Dishes whose category id is "0" never show the add button, though a count control for a
        // matching cart row still shows.
        if (dish.getCateId().equals("0"))
        {
            addCartButton.setVisibility(View.GONE);
        }

        // For example, price 12 with unit 份 reads "￥12/份".
        dishPriceTv.setText("￥" + dish.getDishPrice() + "/" + dish.getUnit());
        dishNameTv.setText(dish.getDishname());
        clickNumberTv.setText("" + dish.getClickNumber() + "人点过");
        return convertView;
    }

    // 购物车的数量减或者加一的监听事件
    private class MinusSubListener implements View.OnClickListener
    {
        private DishBean dish;
        private TextView bugCountTv;

        public MinusSubListener(DishBean dish, TextView bugCountTv)
        {
            this.dish = dish;
            this.bugCountTv = bugCountTv;
        }

        @Override
        public void onClick(View v)
        {
            // The plus and minus views share this listener class; the clicked view's id picks the
            // branch.
            switch (v.getId())
            {
            case R.id.subIv: // 点击的是加号
                int bugCount1 = dish.getBugCount();
                bugCount1++;
                dish.setBugCount(bugCount1);
                dishDao.updateDish(dish);
                bugCountTv.setText(bugCount1 + "");
                break;
            case R.id.minusIv: // 点击的是减号
                int bugCount2 = dish.getBugCount();
                // At a count of 1, minus deletes the cart row instead of going to 0. So 3 becomes
                // 2 and is updated, while 1 is deleted and the row is redrawn by refresh() with
                // the add button again.
                if (bugCount2 > 1)
                {
                    bugCount2--;
                    dish.setBugCount(bugCount2);
                    dishDao.updateDish(dish);
                    bugCountTv.setText(bugCount2 + "");
                } else
                {
                    dishDao.deleteDish(dish);
                }
                break;
            }
            ((StoreActivity) context).refreshCart();
            refresh();
        }

    }

    // 点击每项菜名响应的功能
    private class DishClickListener implements View.OnClickListener
    {
        private DishBean dish; // 对应每份菜品

        public DishClickListener(DishBean dish)
        {
            this.dish = dish;
        }

        @Override
        public void onClick(View v)
        {
            // Passes the dish id and the adapter's current store id as extras.
            Intent intent = new Intent(context, DishDetailsActivity.class);
            intent.putExtra("dishId", dish.getDishid());
            intent.putExtra("storeId", storeId);
            context.startActivity(intent);
        }
    }

    // 重定义的刷新界面
    public void refresh()
    {
        // Uses the same "-1" fallback user id as the constructor, then redraws every row.
        dishes = dishDao.findDishesByUser(userSession.getString(AppConfig.ConfigKeys.USER_ID, "-1"));
        this.notifyDataSetChanged();
    }

    class AddCartListener implements View.OnClickListener
    {
        private DishBean dish;

        public AddCartListener(DishBean dish)
        {
            this.dish = dish;
        }

        DishAdapter getDishAdapter()
        {
            return DishAdapter.this;
        }

        @Override
        public void onClick(View v)
        {
            String userId = userSession.getString(AppConfig.ConfigKeys.USER_ID, "-1");
            List<DishBean> list = dishDao.findDishesByUser(userId);
            // The first cart row's store id stands for the whole cart. With a cart from store A
            // and storeId A the dish is saved directly; with storeId B the clear dialog opens
            // instead.
            if (list.size() > 0)
            {
                if (list.get(0).getStoreid().equals(storeId))
                {
                    dish.setUserid(userId);
                    dishDao.saveDish(dish);
                    ToastUtils.showToast(context, dish.getDishname() + "已加入购物车", true);
                } else
                {
                    CustomDialog dialog = new CustomDialog(context, context.getString(R.string.system_prompt), "亲,不能同时在两家店订餐,是否需要清空属于前一家店铺的购物车菜品？", true, true, true);
                    // Confirming deletes every cart row of this user and refreshes the cart; this
                    // dish is not saved on that path.
                    dialog.setConfirmListener(new CartClearCallback(this, userId));
                    dialog.setCancelListener(new DismissCallback(this, dialog));
                    dialog.show();
                }
            } else
            {
                // With an empty cart the dish is saved under the session user id with no store
                // check.
                dish.setUserid(userSession.getString(AppConfig.ConfigKeys.USER_ID, "-1"));
                dishDao.saveDish(dish);
                ToastUtils.showToast(context, dish.getDishname() + "已加入购物车", true);
            }
            ((StoreActivity) context).refreshCart();
            refresh();
        }

    }

}
