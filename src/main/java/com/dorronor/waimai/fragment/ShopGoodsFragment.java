/*
 * Shows a shop's menu as a category list on the left beside a sectioned goods list on the right,
 * with an optional horizontal recommendation row and an auto-scrolling ad banner above. initData
 * creates the adapters and listeners, then setShopData turns the shop detail into Type entries and
 * a map of per-category Goods lists that both adapters share, and may jump to a requested goods. A
 * tap on the left list moves the right list to that section, and scrolling the right list moves
 * the left highlight back, with isScrollingByUser deciding which scroll callbacks are acted on. A
 * global-layout listener fixes the goods area's height and tells the scroll container where
 * interception starts, while goods taps open detail or spec screens through the host, which the
 * code casts to ShopActivity.
 */
package com.dorronor.waimai.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.coorchice.library.SuperTextView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.dorronor.common.model.Data_WaiMai_ShopDetail;
import com.dorronor.common.model.ShopDetail;
import com.dorronor.common.widget.NestedScrollViewIntercept;
import com.dorronor.common.widget.PinnedHeaderListView;
import com.dorronor.mall.activity.WebActivity;
import com.dorronor.waimai.activity.GuigeDialogActivity;
import com.dorronor.waimai.activity.ShopActivity;
import com.dorronor.waimai.activity.ShopAdActivity;
import com.dorronor.waimai.activity.ShopDetailActivity;
import com.dorronor.waimai.adapter.AdBannerAdapter;
import com.dorronor.waimai.adapter.AutoScrollSnapHelper;
import com.dorronor.waimai.adapter.GoodsListAdapter;
import com.dorronor.waimai.adapter.GoodsTypeAdapter;
import com.dorronor.waimai.adapter.ShopRecommendAdapter;
import com.dorronor.waimai.dialog.GuiGeDialog;
import com.dorronor.waimai.model.Goods;
import com.dorronor.waimai.model.OrderingPersonBean;
import com.dorronor.waimai.model.Type;
import com.dorronor.waimai.widget.CircleNavigator;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;
import app.cart.data.CartRepository;
import app.cart.data.LogUtil;
import app.cart.data.ToastUtils;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.lucode.hackware.magicindicator.MagicIndicator;
import io.reactivex.Flowable;

public class ShopGoodsFragment extends LazyLoadFragment {


	@BindView(R.id.left_listView)
	RecyclerView leftListView;
	@BindView(R.id.rv_recommend)
	RecyclerView rvRecommend;
	@BindView(R.id.ll_recommend)
	LinearLayout llRecommend;
	@BindView(R.id.tv_recommend_title)
	TextView tvRecommendTitle;
	@BindView(R.id.right_listview)
	PinnedHeaderListView rightListview;
	@BindView(R.id.content_view)
	NestedScrollViewIntercept contentView;
	@BindView(R.id.ll_goods)
	LinearLayout llGoods;
	@BindView(R.id.main_multiplestatusview)
	MultipleStatusView statusview;

	@BindView(R.id.bottomFormatSheetLayout)
	BottomSheetLayout bottomFormatSheetLayout;
	@BindView(R.id.rvAd)
	RecyclerView rvAd;
	@BindView(R.id.miIndicator)
	MagicIndicator miIndicator;
	@BindView(R.id.fm_ad_container)
	FrameLayout fmAdContainer;

	private Unbinder unbinder;
	/**
	 * Reassigned for each category inside setShopData's loop, so after the loop it holds only the
	 * last category's goods, and findGoodsByProductId and the right list's scroll listener read
	 * that list.
	 */
	private ArrayList<Goods> goodsList;
	//右边列表当前第一个可见项
	private int firstVisibleItem;
	/**
	 * Key is the category's index in shopDetail.items and value its goods in display order;
	 * rebuilt in setShopData and handed to the right adapter together with types.
	 */
	private HashMap<Integer, ArrayList<Goods>> goodsMap;
	private GoodsListAdapter rightAdapter;
	private GoodsTypeAdapter leftAdapter;
	private ShopDetail shopDetail;
	private List<ShopDetail.ItemsEntity> items;
	private List<Type> types;
	private LinearLayout emptyLayout;

	//点击轮流的时候是否是people驱动
	private boolean isScrollingByUser = false;

	//是否存在本地购物车
	private ArrayList<Goods> cartGoods;

	//格式弹框
	private GuiGeDialog guiGeDialog;
	private LinearLayout headerLayout;

	private TextView titleView;
	private TextView subtitleView;
	private SuperTextView cartTotalView;
	private Goods selectedGoods;//需要选择的商品
	public static final String TAG = ShopGoodsFragment.class.getSimpleName();
	private static final int REQUEST_CODE_GOODS_DETAIL = 18;
	private String shopId;
	private ShopDetail.ItemsEntity recommendItem;
	private ShopRecommendAdapter recommendAdapter;
	private List<Goods> recommendGoods;
	private OrderingPersonBean orderingPerson;
	private AdBannerAdapter adAdapter;
	/**
	 * 本次跳转时是否需要跳转到商品
	 */
	private boolean scrollToProduct = false;

	/**
	 * Linear search of goodsList by productId; returns null when the list is null or empty or
	 * nothing matches, and productId must be non-null because equals is called on it.
	 */
	private Goods findGoodsByProductId(String productId) {
		if (goodsList == null || goodsList.size() == 0) return null;
		for (Goods goods : goodsList) {
			if (productId.equals(goods.getProductId())) {
				return goods;
			}
		}
		return null;
	}

	/**
	 * Turns a category index into the flat row of that section's header in the right list: each
	 * earlier section adds its item count plus one header row, and one more row is added when
	 * shop_coupon has a non-empty title. Example: sections of 3 and 5 items, selection 2, coupon
	 * shown gives 3 + 5 + 2 + 1 = 11.
	 */
	private int getSectionPosition(int selection) {
		int firstPosition = 0;
		for (int i = 0; i < selection; i++) {
			firstPosition += rightAdapter.getItemCountInSection(i);
		}
		firstPosition += selection;
		if (shopDetail.shop_coupon != null && !TextUtils.isEmpty(shopDetail.shop_coupon.getTitle())) {
			firstPosition++;
		}
		LogUtil.debug("rightSection" + firstPosition);
		return firstPosition;
	}

	/**
	 * Searches every non-empty category list in goodsMap on the io scheduler for the first goods
	 * with this productId, then on the main thread opens the detail screen from the host activity
	 * with request code 19. Does nothing when goodsMap is null; the guard also reads
	 * goodsList.size(), so goodsList must be set as well.
	 */
	@SuppressLint("CheckResult")
	private void goProductDetail(String productId) {
		if (this.goodsMap != null && goodsList.size() != 0) {
			Flowable.fromIterable(goodsMap.values())
					.filter(goods -> goods != null && goods.size() > 0)
					.flatMap(Flowable::fromIterable)
					.filter(goods -> productId.equals(goods.getProductId()))
					.take(1L)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(goods -> {
						//找到对应商品，进入商品详情
						Intent listIntent = ShopDetailActivity.createIntent(getContext(), shopDetail,
								((ShopActivity) getContext()).getCartGoods(), goods, orderingPerson,
								((ShopActivity) getContext()).getShopMode());
						getActivity().startActivityForResult(listIntent, 19);
						Log.e(TAG, "goProductDetail: " + goods.getProductId() + ":" + goods.getShop_name());
					});
		}
	}

	/**
	 * Ads of type "1" open the in-shop ad screen for the ad's id, other types open their link in a
	 * web page only when the link is non-empty; AppUtils.isFastClick drops repeated taps in both
	 * cases.
	 */
	private void initAdBanner() {
		adAdapter = new AdBannerAdapter(getContext());
		adAdapter.setClickListener((position, data) -> {
			if (AppUtils.isFastClick()) return;
			if ("1".equals(data.getType())) {
				if (shopDetail == null) return;
				Intent intent = ShopAdActivity.createIntent(getContext(), shopDetail,
						((ShopActivity) getContext()).getCartGoods(), orderingPerson,
						((ShopActivity) getContext()).getShopMode(),
						data.getAdv_id());
				if (getActivity() == null) return;
				startActivity(intent);
			} else {
				if (!TextUtils.isEmpty(data.getLink())) {
					Intent intent = WebActivity.createIntent(getContext(), data.getLink());
					startActivity(intent);
				}
			}

		});
		rvAd.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		rvAd.setAdapter(adAdapter);
		new AutoScrollSnapHelper().attachToRecyclerView(rvAd);
		// The dots do not follow touch; they are driven only by the onPageSelected calls in the
		// data observer and the scroll listener below.
		CircleNavigator circleNavigator = new CircleNavigator(getContext());
		circleNavigator.setFollowTouch(false);
		circleNavigator.setNormalCircleColor(Color.parseColor("#999999"));
		circleNavigator.setSelectedCircleColor(Color.parseColor("#FF9900"));
		miIndicator.setNavigator(circleNavigator);
		// On each full data change the dot count is reset to the adapter's real count and the
		// first dot is selected again, so setShopData's notifyDataSetChanged refreshes the
		// indicator.
		adAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				circleNavigator.setCircleCount(adAdapter.getRealCount());
				circleNavigator.notifyDataSetChanged();
				miIndicator.onPageSelected(0);
			}
		});
		rvAd.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Only when scrolling settles is the last visible adapter position mapped through
				// getRealPosition to the dot to select.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					if (rvAd != null
							&& rvAd.getAdapter() instanceof AdBannerAdapter
							&& rvAd.getLayoutManager() instanceof LinearLayoutManager) {
						int findLastVisibleItemPosition = ((LinearLayoutManager) rvAd
								.getLayoutManager())
								.findLastVisibleItemPosition();
						int virtualPosition = ((AdBannerAdapter) rvAd.getAdapter()).getRealPosition(
								findLastVisibleItemPosition);
						miIndicator.onPageSelected(virtualPosition);
					}
				}

			}
		});
	}

	/**
	 * Needs recommendItem to be non-null, since its title and products are read here. Taps open
	 * the detail screen with request code 19; in the long-click callback index 19 refreshes the
	 * host cart and 18 opens the spec dialog, other values do nothing.
	 */
	private void initRecommend() {
		tvRecommendTitle.setText(recommendItem.title);
		recommendAdapter = new ShopRecommendAdapter(getContext(), orderingPerson);
		recommendAdapter.addItems(buildRecommendGoods(recommendItem));
		rvRecommend.setAdapter(recommendAdapter);
		rvRecommend.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
		recommendAdapter.setClickListener((position, data) -> {
			if (AppUtils.isFastClick()) return;
			Intent listIntent = ShopDetailActivity.createIntent(getContext(), shopDetail,
					((ShopActivity) getContext()).getCartGoods(), data, orderingPerson,
					((ShopActivity) getContext()).getShopMode());
			ComponentActivity activity = getActivity();
			if (activity == null) return;
			activity.startActivityForResult(listIntent, 19);
		});
		recommendAdapter.setLongClickListener((position, data, index) -> {
			switch (index.getIndex()) {
				case 19:
					FragmentActivity activity = getActivity();
					if (activity == null) return;
					((ShopActivity) activity).refreshCart(true);
					break;
				case 18:
					startActivity(GuigeDialogActivity.newIntent(getContext(), data, orderingPerson));
					break;
				default:
					break;
			}
		});

	}

	/**
	 * Returns the digits after "waimai/product/detail-" found anywhere in the text, e.g.
	 * "a/waimai/product/detail-123?x=1" yields "123"; returns null when there is no match.
	 */
	private String parseProductId(String productId) {
		String regex = "waimai/product/detail-(\\d+)";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(productId);
		if (matcher.find()) {
			return matcher.group(1);
		}
		return null;
	}

	/**
	 * Highlights the category on the left, then sets the right list to that section's header row
	 * plus firstItem rows. isScrollingByUser is cleared first so the scroll callback this jump
	 * triggers is not acted on and cannot move the highlight back.
	 */
	private void scrollToSection(int firstSection, int firstItem) {
		isScrollingByUser = false;
		//刷新左边的adapter
		leftAdapter.setSelectedTypeId(firstSection);
		//右边的第一个要显示section
		rightListview.setSelection(getSectionPosition(firstSection) + firstItem);
		// Only for a targeted product is the outer container also scrolled so the goods area
		// reaches the top, and only once that area has a positive top, i.e. after layout.
		if (scrollToProduct) {
			if (llGoods.getTop() > 0) {
				contentView.scrollTo(0, llGoods.getTop());
			}
		}
	}

	/**
	 * Stops at the first category, in the HashMap's iteration order, whose list contains productId
	 * and scrolls to that goods' index within it; does nothing when no list matches. goodsMap must
	 * be non-null.
	 */
	private void scrollToProduct(String productId) {
		for (Map.Entry<Integer, ArrayList<Goods>> entry : goodsMap.entrySet()) {
			ArrayList<Goods> list = entry.getValue();
			int firstItem = 0;
			Goods firstGoods = null;
			for (int i = 0; i < list.size(); i++) {
				Goods goods = list.get(i);
				if (productId.equals(goods.getProductId())) {
					firstItem = i;
					firstGoods = goods;
					break;
				}
			}
			if (firstGoods != null) {
				int firstSection = entry.getKey();
				scrollToSection(firstSection, firstItem);
				return;
			}
		}
	}

	/**
	 * Maps each recommended product to a Goods with category index -1, so it belongs to no section
	 * of the right list. Reads shopDetail.title, so shopDetail must be set before this runs.
	 */
	private List<Goods> buildRecommendGoods(ShopDetail.ItemsEntity itemsEntity) {
		List<Goods> goodsList = new ArrayList<>();
		List<Data_WaiMai_ShopDetail.DetailEntity> products = itemsEntity.products;
		for (int i = 0; i < products.size(); i++) {
			Data_WaiMai_ShopDetail.DetailEntity detailEntity = products.get(i);
			Goods goods = new Goods(detailEntity, detailEntity.product_id,
					itemsEntity.title, -1);
			goods.setIs_spec(detailEntity.is_spec);
			goods.setPrice(detailEntity.price);
			// The cart key joins product id and spec id, e.g. product 42 becomes "42:0";
			// setShopData builds the same key.
			goods.setProduct_id(detailEntity.product_id + ":0");
			goods.setProductId(detailEntity.product_id);
			goods.setSale_sku(detailEntity.sale_sku);
			goods.setShop_id(detailEntity.shop_id);
			goods.setSpec_id("0");//默认为0
			goods.setPagePrice(detailEntity.package_price);
			goods.setName(detailEntity.title);
			goods.setTitle(itemsEntity.title);
			goods.setLogo(detailEntity.photo);
			goods.setTypeId(detailEntity.cate_str);
			goods.setIs_must(detailEntity.is_must);
			goods.setShop_name(shopDetail.title);
			goods.setIs_discount(detailEntity.is_discount);
			goods.setOldprice(detailEntity.oldprice);
			goods.setDiffprice(detailEntity.diffprice);
			goods.setStart_selling(detailEntity.start_selling);
			goods.setIs_half(detailEntity.is_half);
			goods.setUnit(detailEntity.unit);
			goods.setHalflabel(detailEntity.halflabel);
			goods.setChucan_time_label(detailEntity.chucan_time_label);
			goodsList.add(goods);
		}
		return goodsList;

	}

	/**
	 * On the first call initRecommend already adds one set of items; clearing and re-adding
	 * replaces them with a freshly built list that is also kept in recommendGoods.
	 */
	private void refreshRecommend() {
		if (recommendAdapter == null) {
			initRecommend();
		}
		recommendGoods = buildRecommendGoods(recommendItem);
		recommendAdapter.clearItems();
		recommendAdapter.addItems(recommendGoods);
	}

	/**
	 * Acts on selectedGoods, chosen by setShopData from its productId argument, and shows a toast
	 * when none was found. Spec products (is_spec "1") open the spec dialog instead of adding
	 * directly.
	 */
	public void addToCart() {
		if (selectedGoods == null) {
			ToastUtils.show(R.string.店铺没有此商品);
			return;
		}
		if ("1".equals(selectedGoods.productsEntity.is_spec)) {
			Intent intent = GuigeDialogActivity.newIntent(getContext(), selectedGoods, orderingPerson);
			startActivity(intent);
		} else {
			// Refuses when stock is below the cart quantity for this shop and product plus one,
			// e.g. sale_sku 3 with 3 already in the cart gives 3 < 4 and shows the out-of-stock
			// toast.
			if (selectedGoods.sale_sku < (CartRepository.countProductInShop(selectedGoods.shop_id, selectedGoods.product_id) + 1)) {
				ToastUtils.show("库存不足");
				return;
			}
			// orderingPerson must be set here; the host cart is refreshed only when the add
			// reports success and the context is a ShopActivity.
			boolean result = CartRepository.addCommodity(selectedGoods, "", selectedGoods.name, orderingPerson.getOrderingPersonId());
			if (result) {
				if (getContext() instanceof ShopActivity) {
					((ShopActivity) getContext()).refreshCart(true);
				}
			}
		}
	}

	/**
	 * Loads new shop data. goodsId jumps to a goods in the first category, productId selects the
	 * goods used by addToCart, and targetProductId highlights a goods and scrolls to it. Uses
	 * leftAdapter, rightAdapter and adAdapter, so initData must have run first.
	 */
	public void setShopData(ShopDetail shopDetail, ArrayList<Goods> cartGoods, String goodsId, OrderingPersonBean orderingPerson, String productId, String targetProductId) {
		// Read later by the layout listener and scrollToSection to decide whether the outer
		// container is scrolled to the goods area.
		this.scrollToProduct = !TextUtils.isEmpty(targetProductId);
		shopId = shopDetail.shop_id;
		this.shopDetail = shopDetail;
		items = shopDetail.items;
		this.cartGoods = cartGoods;
		//推荐菜
		this.orderingPerson = orderingPerson;
		// The recommendation row is shown and refilled only when the shop has tj_items, otherwise
		// hidden.
		recommendItem = shopDetail.tj_items;
		if (recommendItem != null) {
			llRecommend.setVisibility(View.VISIBLE);
			refreshRecommend();
		} else {
			llRecommend.setVisibility(View.GONE);
		}
		// An empty items list shows the empty state and skips building types, goodsMap, ads and
		// all scrolling below.
		if (shopDetail.items != null && shopDetail.items.size() == 0) {
			statusview.showEmpty();
		} else {
			statusview.showContent();
			// types and goodsMap are rebuilt on every call and both use the category position i,
			// which also becomes each Goods' section index.
			types = new ArrayList<Type>();
			goodsMap = new HashMap<Integer, ArrayList<Goods>>();
			boolean hasGoodsId = !TextUtils.isEmpty(productId);
			for (int i = 0; i < items.size(); i++) {

				goodsList = new ArrayList<Goods>();
				ShopDetail.ItemsEntity category = items.get(i);
				Type type = new Type(category, i);
				types.add(type);
				for (int j = 0; j < category.products.size(); j++) {

					Data_WaiMai_ShopDetail.DetailEntity detailEntity = category.products.get(j);
					Goods goods = new Goods(detailEntity, detailEntity.product_id, category.title, i);
					goods.setIs_spec(detailEntity.is_spec);
					goods.setPrice(detailEntity.price);
					goods.setProduct_id(detailEntity.product_id + ":0");
					goods.setProductId(detailEntity.product_id);
					goods.setSale_sku(detailEntity.sale_sku);
					goods.setShop_id(detailEntity.shop_id);
					goods.setSpec_id("0");//默认为0
					goods.setPagePrice(detailEntity.package_price);
					goods.setName(detailEntity.title);
					goods.setTitle(category.title);
					goods.setLogo(detailEntity.photo);
					goods.setTypeId(detailEntity.cate_str);
					goods.setIs_must(detailEntity.is_must);
					goods.setShop_name(shopDetail.title);
					goods.setIs_discount(detailEntity.is_discount);
					goods.setOldprice(detailEntity.oldprice);
					goods.setDiffprice(detailEntity.diffprice);
					goods.setIntro(detailEntity.intro);
					goods.setUnit(detailEntity.unit);
					goods.setStart_selling(detailEntity.start_selling);
					goods.setIs_half(detailEntity.is_half);
					goods.setHalflabel(detailEntity.halflabel);
					goods.setChucan_time_label(detailEntity.chucan_time_label);
					goodsList.add(goods);
					// When several categories hold the same product, the last match wins, because
					// later assignments overwrite earlier ones.
					if (hasGoodsId && productId.equals(goods.getProductId())) {
						selectedGoods = goods;
					}
				}

				goodsMap.put(i, goodsList);
			}
			leftAdapter.setData(types, orderingPerson);
			ArrayList<ShopDetail.AdBean> advs = shopDetail.advs;
			// Ads are appended with addItems rather than replacing earlier ones, and the container
			// is hidden when the shop has none.
			if (advs != null && !advs.isEmpty()) {
				fmAdContainer.setVisibility(View.VISIBLE);
				adAdapter.addItems(advs);
				adAdapter.notifyDataSetChanged();
			} else {
				fmAdContainer.setVisibility(View.GONE);
			}

			rightAdapter.setOrderingPerson(orderingPerson);
			rightAdapter.setData(types, goodsMap);
			rightAdapter.setSelectedProductId(targetProductId);

			// Compares against product_id, the "<id>:0" cart key, and only looks in category 0; a
			// match returns early, so targetProductId scrolling is skipped for that call.
			if (!TextUtils.isEmpty(goodsId)) {
				for (int i = 0; i < goodsMap.get(0).size(); i++) {
					Goods goods = goodsMap.get(0).get(i);
					if (goods.product_id.equals(goodsId)) {
						//因为右边有个section，所以这里要+1
						rightListview.setSelection(i + 1);//跳到对应的位置
						rightAdapter.setSelectedPosition(i);//滚动高亮
						return;//找到就跳出
					}
				}
			}
			if (!TextUtils.isEmpty(targetProductId)) {
				scrollToProduct(targetProductId);
			}
		}


	}

	/**
	 * Does nothing until initData has created the adapter.
	 */
	public void notifyRightAdapter() {
		if (rightAdapter != null) {
			rightAdapter.notifyDataSetChanged();
		}
	}

	public void notifyRecommendAdapter() {
		if (recommendAdapter != null) {
			recommendAdapter.notifyDataSetChanged();
		}
	}

	public void notifyLeftAdapter() {
		if (leftAdapter != null) {
			leftAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Clears isScrollingByUser so the scroll callback caused by setSelection is skipped rather
	 * than moving the left highlight again.
	 */
	public void onLeftItemClick(int position) {
		isScrollingByUser = false;
		leftAdapter.setSelectedTypeId(position);
		rightListview.setSelection(getSectionPosition(position));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// the listener went to the window's observer when the view was attached; it would outlive the views unbound here
		requireActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(goodsLayoutListener);
		unbinder.unbind();
	}

	/**
	 * Left empty; all data in this class arrives through setShopData.
	 */
	@Override
	protected void lazyLoad() {
	}

	/**
	 * Builds both list adapters and the ad banner and wires their listeners; the adapter
	 * constructors and the image-click handler cast the host to ShopActivity.
	 */
	@Override
	protected void initData() {


		guiGeDialog = new GuiGeDialog(getActivity());


		leftListView.setLayoutManager(new LinearLayoutManager(getActivity()));
		leftAdapter = new GoodsTypeAdapter(((ShopActivity) getActivity()));
		leftListView.setAdapter(leftAdapter);

		leftListView.addItemDecoration(AppUtils.createDivider(getActivity(), R.dimen.dp_050, R.color.qing));
		leftAdapter.setTypeListener(new GoodsTypeAdapter.OnTypeSelectedListener() {
			@Override
			public void onTypeSelected(int position) {
				onLeftItemClick(position);
			}
		});

		rightAdapter = new GoodsListAdapter(((ShopActivity) getActivity()));

		rightListview.setAdapter(rightAdapter);
		rightListview.setFocusable(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			rightListview.setNestedScrollingEnabled(true);
		}

		rightListview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
			                     int visibleItemCount, int totalItemCount) {
				// The flag alternates: a callback that finds it false only sets it true and
				// returns, the next one does the section sync and sets it back to false, so at
				// most every second callback is acted on.
				if (!isScrollingByUser) {
					isScrollingByUser = true;
					return;
				}
				// Also needs goodsList non-empty, which after setShopData means the last category
				// has goods.
				if (goodsList != null && goodsList.size() > 0) {
					ShopGoodsFragment.this.firstVisibleItem = firstVisibleItem;

					// Maps the first visible flat row to its section index and moves the left
					// highlight and scroll position only when they differ, so repeated callbacks
					// within one section do no work.
					int rightSection = rightAdapter.getSectionForPosition(firstVisibleItem);
					if (leftAdapter.getSelectedTypeId() != rightSection) {
						leftListView.scrollToPosition(rightSection);
						leftAdapter.setSelectedTypeId(rightSection);
					}

				}
				isScrollingByUser = false;

			}
		});
		// A goods image tap opens the detail screen from the host with request code 19, guarded
		// against fast repeated taps.
		rightAdapter.setGoodsImageClickListener(new GoodsListAdapter.OnGoodsImageClickListener() {
			@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
			@Override
			public void onGoodsImageClick(View view, Goods goods) {
				if (AppUtils.isFastClick()) return;
				Intent listIntent = ShopDetailActivity.createIntent(getContext(), shopDetail,
						((ShopActivity) getContext()).getCartGoods(), goods, orderingPerson,
						((ShopActivity) getContext()).getShopMode());
				getActivity().startActivityForResult(listIntent, 19);

			}
		});
		// A goods tap opens the spec dialog screen for that goods with the current ordering
		// person.
		rightAdapter.setGoodsClickListener(new GoodsListAdapter.OnGoodsClickListener() {
			@Override
			public void onGoodsClick(Goods goods) {
				Intent intent = GuigeDialogActivity.newIntent(getContext(), goods, orderingPerson);
				startActivity(intent);
			}
		});

		initAdBanner();


	}

	//上次测量的高度，连续两次相同时固定商品区域的高度
	int lastMeasuredHeight = 0;
	/**
	 * Kept in a field so onDestroyView can pass this same instance to
	 * removeOnGlobalLayoutListener.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener goodsLayoutListener;

	@Override
	protected View createContentView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_waimai_shopgoods, null);
		// Views are bound before the listener is added, because the listener reads contentView and
		// llGoods.
		unbinder = ButterKnife.bind(this, view);
		// Pins llGoods to the container's height once two consecutive layout passes report the
		// same positive height, then removes itself; e.g. heights 0, 1200, 1200 pin 1200 on the
		// third pass. Every pass, including that last one, sets the intercept height to llGoods'
		// top and, when a product is targeted and the top is positive, scrolls there after 200 ms.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(goodsLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				int measuredHeight = contentView.getMeasuredHeight();
				if (measuredHeight > 0) {
					if (lastMeasuredHeight == measuredHeight) {
						ViewGroup.LayoutParams params = llGoods.getLayoutParams();
						params.height = measuredHeight;
						llGoods.setLayoutParams(params);
						ShopGoodsFragment.this.contentView.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
					} else {
						lastMeasuredHeight = measuredHeight;
					}
				}
				Log.e(TAG, "top:" + ShopGoodsFragment.this.llGoods.getTop());
				contentView.setInterceptHeight(llGoods.getTop());
				if (scrollToProduct && llGoods.getTop() > 0) {
					contentView.postDelayed(() -> contentView.scrollTo(0, llGoods.getTop()), 200);
				}
			}
		});

		return view;
	}

}
