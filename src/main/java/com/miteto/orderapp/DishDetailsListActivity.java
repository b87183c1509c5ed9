/*
 * Lists the cart dishes handed over in the "selectedList" extra through a GenericAdapter whose
 * rows come from SelectedDishViewFactory. A delete removes the dish both from the repository and
 * from the in-memory list, then writes the shortened list back into this Intent and sets RESULT_OK
 * with it, so the caller receives the remaining dishes.
 */
package com.miteto.orderapp;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import com.miteto.orderapp.adapter.GenericAdapter;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.api.DishRepository;
import com.miteto.orderapp.payment.ToastUtils;

import java.io.Serializable;
import java.util.List;

import net.tsz.afinal.FinalDb;

/*
 *查看所有已加入购物车的菜品
 */
public class DishDetailsListActivity extends BaseActivity{
	private List<DishBean> selectedDishes;
	
	private ListView selectedListView;
	
	private GenericAdapter<DishBean> adapter;
	
	private DishRepository dishCartDao;
	
	/**
	 * The factory is created with this activity and builds each row of the list.
	 */
	GenericAdapter.ItemFactory<DishBean> itemFactory = new SelectedDishViewFactory(this); 
	
	@Override
	protected void initConfig() {
		titleText = "菜品清单";
		selectedDishes = (List<DishBean>) getIntent().getSerializableExtra("selectedList");
		dishCartDao = new DishRepository((FinalDb.create(activity)));
		exitDirectly = true;
	}
	
	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_dishdetailslist);
		selectedListView = (ListView)contentView.findViewById(R.id.selectedDishLv);
	}
	
	@Override
	protected void loadData() {
		adapter = new GenericAdapter<DishBean>(layoutInflater,itemFactory);
		adapter.setItems(selectedDishes);
		selectedListView.setAdapter(adapter);
	}
	
	class DeleteClickListener implements OnClickListener{

		private DishBean dish;
		
		public DeleteClickListener(DishBean dish) {
			this.dish = dish;
		}
		
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.deleteBt){
				// Membership is decided by DishBean equality; a dish not found in the list only
				// shows a failure toast, and nothing is deleted.
				if(selectedDishes.contains(dish)){
					dishCartDao.deleteDish(dish);
					selectedDishes.remove(dish);
					adapter.setItems(selectedDishes);
					ToastUtils.showToast(activity, "操作成功", true);
					// The result Intent is refreshed after every delete, so it always carries the
					// latest list.
					getIntent().putExtra("selectedList", (Serializable)selectedDishes);
					setResult(RESULT_OK,getIntent());
				}else{
					ToastUtils.showToast(activity, "操作失败", true);
				}
			}
		}
	}
}
