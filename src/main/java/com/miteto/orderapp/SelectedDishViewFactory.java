/*
 * Builds and fills the rows of the selected dishes list for DishDetailsListActivity through
 * GenericAdapter's item factory. createView inflates a new row from the activity with no parent.
 * bindView sets the name, count and discounted price, then wires the row's delete button.
 */
package com.miteto.orderapp;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.miteto.orderapp.adapter.GenericAdapter;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.payment.PriceUtil;
import com.miteto.orderapp.payment.StringUtils;

class SelectedDishViewFactory implements GenericAdapter.ItemFactory<DishBean> {
  final DishDetailsListActivity activity;

  SelectedDishViewFactory(DishDetailsListActivity activity) {
    this.activity = activity;
  }

  @Override
  public View createView(LayoutInflater layoutInflater, int position, DishBean item) {
    return LayoutInflater.from(activity.activity).inflate(R.layout.selectedfoods_item_layout, null);
  }

  @Override
  public void bindView(View view, int position, DishBean item) {
    ((TextView) view.findViewById(R.id.foodNameTv)).setText(item.getDishname());
    ((TextView) view.findViewById(R.id.bugCountTv)).setText(item.getBugCount() + "");
    // Without a unit the text is ￥ plus the discounted price; with a unit, a slash and the unit
    // are appended.
    if (!StringUtils.isNotEmpty(item.getUnit())) {
      ((TextView) view.findViewById(R.id.priceTv)).setText(
          "￥" + PriceUtil.getDiscountPrice(item.getDishDiscount(),
              item.getDishPrice()));
    } else {
      ((TextView) view.findViewById(R.id.priceTv)).setText(
          "￥" + PriceUtil.getDiscountPrice(item.getDishDiscount(),
              item.getDishPrice()) + "/" + item.getUnit
              ());
    }
    // 已选列表的删除按钮
    view.findViewById(R.id.deleteBt).setOnClickListener(activity.new DeleteClickListener(item));
  }
}
