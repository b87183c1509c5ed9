package com.miteto.orderapp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miteto.orderapp.R;
import com.miteto.orderapp.bean.CategoryBean;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.api.DishRepository;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.ViewFinder;

import java.util.List;

/** 商家界面菜品订购分类适配器 **/
public class CategoryAdapter extends BaseListAdapter<CategoryBean>
{
    private DishRepository dishDao;
    private String storeId;
    private List<DishBean> dishes = null;

    public CategoryAdapter(Activity activity, DishRepository dishDao, String storeId)
    {
        super(activity);
        this.dishDao = dishDao;
        this.storeId = storeId;
        dishes = this.dishDao.findDishesByUser(storeId);
    }

    public void setDishes(List<DishBean> dishes)
    {
        this.dishes = dishes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.dish_type_item_layout, null);
        }
        TextView cateNameTv = ViewFinder.findView(convertView, R.id.dishTypeTv);
        TextView dishNumTv = ViewFinder.findView(convertView, R.id.dishnumTv);
        CategoryBean cate = dataList.get(position);
        cateNameTv.setText(cate.getCateName());

        // Both branches set the badge visibility because a reused convertView keeps whatever state
        // the previous row left.
        if ((dishes != null) && (dishes.size() > 0))
        {
            int count = 0;
            for (DishBean dish : dishes)
            {
                // 统计属于该分类的已选菜品数量
                if (StringUtils.isNotEmpty(dish.getCateId()) && StringUtils.isNotEmpty(cate.getCateId()) && dish.getCateId().equals(cate.getCateId()))
                {
                    count++;
                }
            }
            if (count > 0)
            {
                dishNumTv.setVisibility(View.VISIBLE);
                dishNumTv.setText(count + "");
            } else
            {
                dishNumTv.setVisibility(View.GONE);
            }
        } else
        {
            dishNumTv.setVisibility(View.GONE);
        }

        // A checked category uses the pressed background. Every other category resets to normal,
        // so recycled rows lose the old highlight.
        if (cate.isCheck())
        {
            convertView.setBackgroundResource(R.drawable.store_type_bg_pressed);
        } else
        {
            convertView.setBackgroundResource(R.drawable.store_type_bg_normal);
        }
        return convertView;
    }

}
