/*
 * Shows one dish fetched from the server by the dish and store IDs passed in the Intent, and lets
 * the user add it to a local cart, comment on it, favourite it, share it or open its store.
 * initConfig reads the extras and user ID, initViews binds the views, and loadData posts a
 * "getDishInfo" request. The reply lands in onRequestSuccess, which fills the pager, prices,
 * recommended, related and step views, or in onRequestFailure, which switches the empty view. The
 * cart is kept in DishRepository under the user ID, and the title-bar badge is recounted from it
 * after each add and on every resume.
 */
package com.miteto.orderapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.miteto.orderapp.bean.AdvImageBean;
import com.miteto.orderapp.bean.DishBean;
import com.miteto.orderapp.bean.DishStepBean;
import com.miteto.orderapp.bean.RecommendBean;
import com.miteto.orderapp.api.DishDetailApi;
import com.miteto.orderapp.api.DishRepository;
import com.miteto.orderapp.payment.AppConfig.ConfigKeys;
import com.miteto.orderapp.payment.DensityUtil;
import com.miteto.orderapp.payment.PriceUtil;
import com.miteto.orderapp.payment.StringUtils;
import com.miteto.orderapp.payment.ToastUtils;
import com.miteto.orderapp.widget.AutoSlippingViewPager;
import com.miteto.orderapp.widget.ImageLoadView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class DishDetailsActivity extends BaseActivity implements OnClickListener,OnCheckedChangeListener{
	private LinearLayout recommendLayout,relatedLayout;
	private TextView dishNameTv,dishTagTv,originalPriceTv,currentPriceTv,dishIntroTv,storeNameTv;
	private HorizontalScrollView relatedScrollView;
	private Button addCartBt,goStoreBt;
	private TextView commentTv,favoriteTv,shareTv,dishStepTv;
	private List<DishStepBean> stepList;
	private CheckBox stepCb;
	private TextView dishNamesTv;
	private LinearLayout stepLayout,comboLayout;
	private AutoSlippingViewPager advPager;
	private String dishId;
	/**
	 * 店铺ID
	 */
	String storeId;
	/**
	 *  客户端向服务器发送请求参数
	 */
	private AjaxParams params;	

	/**
	 * dish is the server copy filled in onRequestSuccess; cartDish is the matching stored cart row
	 * found for it, read and written by the minus and plus cases in onClick, and stays null until
	 * a reply with a dish arrives.
	 */
	private DishBean dish,cartDish;

	private DishRepository cartDao;

	private Intent intent;
	private String userId;

	private ImageView leftIv,cartIv;

	private TextView cartCountTv;
	
	private Bitmap defaultBitmap;
	/**
	 * Scratch quantity shared by the minus and plus cases of onClick.
	 */
	private int count;
	
	/**
	 * Full line count of the steps text, captured each time the step checkbox toggles.
	 */
	private int maxLines;
	/**
	 * 判断是否返回首页
	 */
	private boolean returnToMain;
	
	@Override
	protected void initConfig() {
		customTitleView = LayoutInflater.from(activity).inflate(R.layout.dish_title, null);
		setTitleText("菜品详情");
		leftIv = (ImageView) customTitleView.findViewById(R.id.leftIv);
		leftIv.setOnClickListener(this);
		cartIv = (ImageView) customTitleView.findViewById(R.id.cartIv);
		cartIv.setOnClickListener(this);
		cartCountTv = (TextView) customTitleView.findViewById(R.id.dishnumTv);
		
		// When true, both the title-bar back arrow (closeSelf) and the hardware back key open
		// MainTabActivity before finishing.
		this.returnToMain=getIntent().getBooleanExtra("returnToMain", false);
		
		dishId = getIntent().getStringExtra("dishId");
		storeId = getIntent().getStringExtra("storeId");
		// "-1" stands for no stored user; cart lookups and saves then run under that ID too.
		userId = prefHelper.getString(ConfigKeys.USER_ID, "-1");
		
		exitDirectly = true;
		// One placeholder bitmap shared by every recommended and related thumbnail.
		defaultBitmap = BitmapFactory.decodeResource(resources, R.drawable.default_small_imag);
	}
	
	@Override
	protected void closeSelf(){
		if(returnToMain){
			openActivity(new Intent(activity,MainTabActivity.class));
		}
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only the first back event is handled here, so a held key's repeats go to the superclass;
		// the steps mirror closeSelf.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if(returnToMain){
				openActivity(new Intent(activity,MainTabActivity.class));
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void initViews() {
		setContentLayoutRes(R.layout.activity_dishdetails);
		cartDao = new DishRepository(db);
		intent = new Intent();
		recommendLayout = (LinearLayout) contentView.findViewById(R.id.recommendLl);
		relatedLayout = (LinearLayout) contentView.findViewById(R.id.relativeLl);
		storeNameTv = (TextView) contentView.findViewById(R.id.storeNameTv);
		addCartBt = (Button) contentView.findViewById(R.id.addCartBt);
		advPager = (AutoSlippingViewPager) contentView.findViewById(R.id.advVp);
		dishIntroTv = (TextView) contentView.findViewById(R.id.dishIntroTv);
		dishNameTv = (TextView) contentView.findViewById(R.id.dishNameTv);
		dishTagTv = (TextView) contentView.findViewById(R.id.dishTagTv);
		originalPriceTv = (TextView) contentView.findViewById(R.id.originalPicTv);
		currentPriceTv = (TextView) contentView.findViewById(R.id.currentPicTv);
		relatedScrollView = (HorizontalScrollView) contentView.findViewById(R.id.relativeScrollView);
		goStoreBt = (Button) contentView.findViewById(R.id.goStoreBt);
		commentTv = (TextView) contentView.findViewById(R.id.commentTv);
		favoriteTv = (TextView) contentView.findViewById(R.id.favoriteTv);
		shareTv = (TextView) contentView.findViewById(R.id.shareTv);
		dishStepTv = (TextView) contentView.findViewById(R.id.dishStepTv);
		dishNamesTv = (TextView) contentView.findViewById(R.id.namesTv);
		stepCb = (CheckBox) contentView.findViewById(R.id.stepCb);
		stepLayout = (LinearLayout) contentView.findViewById(R.id.stepLl);
		comboLayout = (LinearLayout)contentView.findViewById(R.id.taocanLl);
		emptyView.setOnClickListener(new DishDetailsRetryClickListener(this));
		
		bindClickListeners();
	}
	
	/**
	 * 绑定所有的事件监听器
	 */
	private void bindClickListeners(){
		addCartBt.setOnClickListener(this);
		goStoreBt.setOnClickListener(this);
		commentTv.setOnClickListener(this);
		favoriteTv.setOnClickListener(this);
		shareTv.setOnClickListener(this);
		stepCb.setOnCheckedChangeListener(this);
	}
	
	private List<AdvImageBean> advImages = null;
	
	/*
	 * 设置广告位视图
	 */
	private void setupAdvViews(){
		// advImages comes from the latest successful reply; when it is null or empty a single
		// local poster is shown with looping and sliding off, so a one-page pager does not cycle.
		if(advImages!=null && advImages.size()>0){
			advPager.setViews(advImages);
			advPager.setCurrentPage(0);
			advPager.setAutoLooper(true);
			advPager.setAutoSlipping(true);
			// Pages advance every 5000 ms while auto sliding is on.
			advPager.setLooperTime(5000);
			advPager.setIndicatorPadding(6);
			advPager.setOnPageItemClickListener(new DishDetailsPageListener(this));
		}else{
			// 没有广告图片时使用默认图片
			List<AdvImageBean> list = new ArrayList<AdvImageBean>();
			AdvImageBean bean = new AdvImageBean();
			bean.setDefaultBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.main_poster));
			list.add(bean);
			advPager.setViews(list);
			advPager.setCurrentPage(0);
			advPager.setAutoLooper(false);
			advPager.setAutoSlipping(false);
		}
	}
	
	/**
	 * The badge counts cart rows, not quantities: two rows with quantities 3 and 1 show "2". A
	 * null list leaves the badge untouched, and an empty one hides it with "0". The user ID is
	 * read again here instead of using the cached userId.
	 */
	public void refreshCartCount(){
		String currentUser = prefHelper.getString(ConfigKeys.USER_ID, "-1");
		List<DishBean> list = cartDao.findDishesByUser(currentUser);
		if ( list == null || list.size() == 0) {
			if(list!=null && list.size() ==0){
				cartCountTv.setText("0");
				cartCountTv.setVisibility(View.INVISIBLE);
			}
		}else{
			cartCountTv.setText(list.size() + "");
			cartCountTv.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void loadData() {
		
		// Empty view type 1 is set before the request, 2 on request failure and 3 when the reply
		// has no usable data.
		if(emptyView!=null){
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setEmptyType(1);
		}
		initHttpCallBack();
		params = new AjaxParams();
		params.put("action","getDishInfo");
		params.put("dishid", dishId);
		params.put("storeid", storeId);
		// The same "1" type value is passed to CommentActivity from onClick.
		params.put("type", "1");
		
		/*根据菜品ID请求该菜品数据*/
		http.postXsData(serverUrl, params, httpCallBack);
	}

	@Override
	protected void onRequestFailure(Throwable t, int errorNo, String strMsg) {
		super.onRequestFailure(t, errorNo, strMsg);
		if(emptyView!=null){
			emptyView.setEmptyType(2);
		}
	}
	
	List<RecommendBean> recommends = null;
	List<DishBean> relatedDishes = null;
	
	@Override
	protected void onRequestSuccess(String content) {
		super.onRequestSuccess(content);
		Map<String,Object> map = DishDetailApi.fetch(content);
		LayoutParams recommendParams = null;
		if(map!=null && map.size()>0){
			int code = Integer.parseInt(map.get("code").toString());
			// A code of -1 is treated as a failed lookup.
			if(code!=-1){
				advImages = (List<AdvImageBean>) map.get("imageslist");
				dish = (DishBean) map.get("dishBean");
				recommends = (List<RecommendBean>) map.get("recommendlist");
				relatedDishes = (List<DishBean>) map.get("relativedishinfo");
				stepList = (List<DishStepBean>) map.get("steplist");
				
				if(dish!=null){
					setupAdvViews();
					// The reply's bean is stamped with this user, dish and store so the cart row
					// saved from it and the findDish lookup below match this screen.
					dish.setUserid(userId);
					dish.setDishid(dishId);
					dish.setStoreid(storeId);
					
					dishNameTv.setText(dish.getDishname());
					setTitleText(dish.getDishname());
					dishTagTv.setText("\r\r\r"+dish.getDishTag());
					dishIntroTv.setText("\r\r\r"+dish.getDishIntro());
					storeNameTv.setText(" -- "+dish.getStoreName());
					// OR-ing the flag adds a strike-through to the old price while keeping the
					// paint's other flags.
					originalPriceTv.getPaint().setFlags(originalPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					// 如果菜品的单位为空则不显示份/斤这类后缀
					if(StringUtils.isNotEmpty(dish.getUnit())){
						originalPriceTv.setText("￥"+dish.getDishPrice()+"/"+dish.getUnit());
						// The shown current price is PriceUtil's result from the dish's discount
						// and original price, with the same unit suffix as the old price.
						currentPriceTv.setText("￥"+PriceUtil.getDiscountPrice(dish.getDishDiscount(), dish.getDishPrice())+"/"+dish.getUnit());
					}else{
						originalPriceTv.setText("￥"+dish.getDishPrice());
						currentPriceTv.setText("￥"+PriceUtil.getDiscountPrice(dish.getDishDiscount(), dish.getDishPrice()));
					}
					cartDish = cartDao.findDish(dish);
				}else{
					emptyView.setEmptyType(3);
				}
				// One LayoutParams sized from the image dimensions is shared by every recommended
				// and related thumbnail.
				recommendParams = new LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.image_width), resources.getDimensionPixelSize(R.dimen.image_height));
				if(recommends!=null){
					StringBuffer sb = new StringBuffer();
					for(int i=0;i<recommends.size();i++){
						RecommendBean bean = recommends.get(i);
						// Names are joined with ".  ", so two dishes A and B give "A.  B.  ".
						sb.append(bean.getDishName()+".  ");
						/**
						 * 使用菜品的店铺ID替换推荐菜中的店铺ID
						 */
						bean.setStoreid(storeId);
						ImageLoadView imageView = new ImageLoadView(activity);
						imageView.setDefaultBitmap(defaultBitmap);
						imageView.setLayoutParams(recommendParams);
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						imageView.setPadding(DensityUtil.dpToPx(activity, 5), 5,  DensityUtil.dpToPx(activity, 5), 5);
						// Each thumbnail's view ID is its index in the recommends list.
						imageView.setId(i);
						imageView.setOnClickListener(new DishRecommendClickListener(this));
						imageView.loadImages(bean.getImages());
						recommendLayout.addView(imageView);
					}
					dishNamesTv.setText(sb.toString());
				}
				
				// A non-null related list shows the combo section even when it holds no items;
				// only null hides it.
				if(relatedDishes!=null){
					comboLayout.setVisibility(View.VISIBLE);
					relatedScrollView.setVisibility(View.VISIBLE);
					for(int i=0;i<relatedDishes.size();i++){
						DishBean bean = relatedDishes.get(i);
						/**
						 * 使用菜品的店铺ID替换相关菜品中的店铺ID
						 */
						bean.setStoreid(storeId);
						ImageLoadView imageView = new ImageLoadView(activity);
						imageView.setDefaultBitmap(defaultBitmap);
						// As with recommendations, the view ID is the item's index, here in
						// relatedDishes.
						imageView.setId(i);
						imageView.setPadding(DensityUtil.dpToPx(activity, 5), 5,  DensityUtil.dpToPx(activity, 5), 5);
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						imageView.setLayoutParams(recommendParams);
						imageView.setOnClickListener(new DishSimilarClickListener(this));
						imageView.loadImages(bean.getDishimage());
						relatedLayout.addView(imageView);
					}
				}else{
					comboLayout.setVisibility(View.GONE);
				}
				
				/*拼接菜品的做法步骤*/
				if(stepList!=null && stepList.size()>0){
					stepLayout.setVisibility(View.VISIBLE);
					StringBuffer sb = new StringBuffer();
					for(DishStepBean bean : stepList){
						// Each step becomes "第<index>步:<content>" followed by a blank line; index
						// 1 with content X gives "第1步:X" and two newlines.
						sb.append("第"+bean.getStepindex()+"步:"+bean.getStepContent()+"\n\n");
					}
					if(StringUtils.isNotEmpty(sb.toString())){
						dishStepTv.setText(sb.toString());
					}
				}else{
					stepLayout.setVisibility(View.GONE);
				}
				// The loading view is hidden for any reply whose code is not -1.
				emptyView.setVisibility(View.GONE);
			}else{
				emptyView.setEmptyType(3);
			}
		}else{
			emptyView.setEmptyType(3);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commentTv:
			intent = new Intent(activity,CommentActivity.class);
			intent.putExtra("storeId",storeId);
			intent.putExtra("dishId",dishId);
			intent.putExtra("type","1");
			openActivity(intent);
			break;
			
		case R.id.favoriteTv:
			shareAndCollect(null,dishId,"2");
			break;
			
		case R.id.shareTv:
			if(dish!=null){
				ShareSDK.initSDK(activity);
				String title = MessageFormat.format(resources.getString(R.string.share_dish_title), dish.getDishname());
				String content = MessageFormat.format(resources.getString(R.string.share_dish_content), dish.getDishname());
				// The first pager image URL is shared as the picture, or an empty path when there
				// are no images.
				String imagePath = advImages!=null && advImages.size()>0 ? advImages.get(0).getImageUrl():"";
				String dishUrl = MessageFormat.format(resources.getString(R.string.share_dish_url), dish.getDishid());
				OrderApplication.share(title, dishUrl , content, imagePath);
				startActivity(new Intent(activity,ShareActivity.class));
			}
			break;
			
		case R.id.addCartBt:
			if(dish!=null){
				List<DishBean> list = cartDao.findDishesByUser(userId);
				// A cart may hold dishes from one store only: the first stored row's store ID
				// decides, and a dish from another store is refused with a toast.
				if(list.size() > 0){
					String id = list.get(0).getStoreid();
					if(id.equals(storeId)){
						cartDao.saveDish(dish);
						ToastUtils.showToast(activity, dish.getDishname() + "已加入购物车", true);
						refreshCartCount();
					}else{
						ToastUtils.showToast(activity, "此菜不属于该饭店,不能同时在两家店订餐,请清空属于前一家店铺的购物车菜品", true);
					}
				}else{
					dish.setUserid(userId);
					cartDao.saveDish(dish);
					ToastUtils.showToast(activity, dish.getDishname() + "已加入购物车", true);
					refreshCartCount();
				}
			}
			break;
			
		case R.id.goStoreBt:
			intent = new Intent(activity,StoreActivity.class);
			intent.putExtra("storeId", storeId);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			openActivity(intent);
			break;
			
		// The quantity never drops below 1; pressing minus at 1 does nothing.
		case R.id.minusIv:
			count = cartDish.getBugCount();
			if(1 != count){
				count--;
				cartDish.setBugCount(count);
				cartDao.updateDish(cartDish);
				refreshCartCount();
			}
			break;
			
		case R.id.subIv:
			count = cartDish.getBugCount();
			count++;
			cartDish.setBugCount(count);
			// No badge refresh is needed here, since the badge counts rows and a quantity change
			// keeps the row count the same.
			cartDao.updateDish(cartDish);
			break;
			
		case R.id.leftIv:
			closeSelf();
			break;
			
		case R.id.cartIv:
			intent = new Intent(activity,DishCartActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.stepCb:
			// Checked collapses the steps to three lines and labels the box "展开" to offer
			// expanding; unchecked restores the captured line count and offers "收起".
			maxLines = dishStepTv.getLineCount();
			if(isChecked){
				stepCb.setText("展开");
				dishStepTv.setMaxLines(3);
			}else{
				stepCb.setText("收起");
				dishStepTv.setMaxLines(maxLines);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The badge is recounted on every return, since the cart may change in DishCartActivity or
		// elsewhere.
		refreshCartCount();
		if(advPager!=null){
			advPager.setAutoSlipping(true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(advPager!=null){
			// Sliding stops on pause and on destroy, and onResume turns it back on.
			advPager.stopSlipping();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(advPager!=null){
			advPager.stopSlipping();
		}
	}
}
