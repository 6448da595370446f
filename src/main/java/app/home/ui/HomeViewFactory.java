/*
 * Each public create method takes the parent or container the view will join and one module's
 * bean, and returns a new view that the caller adds; no method here attaches it. Simple modules
 * are built in code, or as a section layout filled row by row through section and addRow. The
 * shop, goods, news and life modules only inflate their layout and register a global layout
 * listener that sets them up after layout. Every picture goes through loadImage, and every dp size
 * through dp.
 */
package app.home.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dorronor.common.model.HpLifeRecommendBean;
import com.dorronor.common.model.HpNewsRecommend;
import com.dorronor.common.model.LifeComponent;
import com.dorronor.common.model.NewsComponent;
import com.dorronor.mall.adapter.RvNearbyAdapter;
import com.dorronor.mall.model.GoodsBean;
import com.dorronor.mall.model.HpActivityBean;
import com.dorronor.mall.model.HpBannerBean;
import com.dorronor.mall.model.HpBargainBean;
import com.dorronor.mall.model.HpCategoryBean;
import com.dorronor.mall.model.HpGoodsBean;
import com.dorronor.mall.model.HpGroupBuyBean;
import com.dorronor.mall.model.HpKeywordBean;
import com.dorronor.mall.model.HpRecommendBean;
import com.dorronor.mall.model.HpRecommendProduct;
import com.dorronor.mall.model.HpRecommendShop;
import com.dorronor.mall.model.HpRushBuyBean;
import com.dorronor.mall.model.HpShopBean;
import com.dorronor.mall.model.ShopListBean;
import com.dorronor.mall.widget.SuperNestedScrollView;
import com.dorronor.waimai.model.HomeGonggaoBean;
import com.dorronor.waimai.model.HomeShopItems;
import com.dorronor.waimai.model.MyDisCountGoodsBean;
import com.shahuniao.waimai.R;

import java.util.List;

import app.cart.data.UrlRouter;
import kotlin.jvm.internal.Ref;

/**
 * Builds the view of each module of the home and micro pages from the module's data: banners,
 * categories, notices, activities, goods and shop lists. Taps go to the click classes of this
 * package, which open what the module's links name.
 */
public final class HomeViewFactory {

    public static final String TAG = "HomeViewFactory";

    private HomeViewFactory() {
    }

    /**
     * attachToRoot is false, so the parent only supplies LayoutParams and the caller or a loop
     * adds the view; it is never added twice.
     */
    private static View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    /**
     * Null or empty urls start no request, so the view keeps the image it already shows, such as
     * the banner's default picture.
     */
    private static void loadImage(ImageView view, String url) {
        if (!TextUtils.isEmpty(url)) Glide.with(view.getContext()).load(url).into(view);
    }

    /**
     * Same rounding as DensityUtil.dp2px: adding 0.5 before truncating rounds to the nearest
     * pixel. For example, 150 dp at density 2.75 gives 412.5 + 0.5 = 413 px.
     */
    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A white block with an optional title picture above its rows. */
    private static View section(ViewGroup parent, String titlePhoto, View.OnClickListener titleClick) {
        View view = inflate(parent, R.layout.layout_home_section);
        ImageView title = view.findViewById(R.id.iv_section_title);
        // Only a non-empty title url makes the title visible and gives it the click. Otherwise the
        // title view stays as the layout declares it, so a null listener is harmless.
        if (!TextUtils.isEmpty(titlePhoto)) {
            title.setVisibility(View.VISIBLE);
            loadImage(title, titlePhoto);
            title.setOnClickListener(titleClick);
        }
        return view;
    }

    /** Adds a row (picture, title, price) to a section. */
    private static View addRow(View section, String photo, String title, String price, View.OnClickListener click) {
        // Every call appends to the same container, so rows appear in call order.
        LinearLayout items = section.findViewById(R.id.ll_section_items);
        View row = inflate(items, R.layout.layout_home_row);
        loadImage(row.findViewById(R.id.iv_row_photo), photo);
        ((TextView) row.findViewById(R.id.tv_row_title)).setText(title);
        ((TextView) row.findViewById(R.id.tv_row_price)).setText(TextUtils.isEmpty(price) ? "" : "¥" + price);
        // A null click leaves the row without a listener, as in the recommend and product
        // sections.
        if (click != null) row.setOnClickListener(click);
        items.addView(row);
        return row;
    }

    /**
     * The pager fills the width at a fixed 150 dp. Its page count comes from the content list read
     * here, and a null list gives no pages.
     */
    public static View createBannerView(ViewGroup parent, HpBannerBean data) {
        Context context = parent.getContext();
        ViewPager pager = new ViewPager(context);
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 150)));
        final List<HpBannerBean.ContentBean> content = data.getContent();
        // One click handler, built from the whole bean, serves all pages and is told the tapped
        // page's index.
        final BannerPageClick pageClick = new BannerPageClick(data);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return content == null ? 0 : content.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its ImageView itself, so the view and the object must
                // be the same instance.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The default picture shows until Glide delivers the banner, and stays if the
                // banner url is empty.
                image.setImageResource(R.mipmap.home_banner_default);
                loadImage(image, content.get(position).getBanner());
                // position is this page's index; for example, a tap on the third page reports 2.
                image.setOnClickListener(v -> pageClick.OnBannerClick(position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing dropped pages keeps only the pager's live pages in the container as the
                // user swipes.
                container.removeView((View) object);
            }
        });
        return pager;
    }

    /**
     * Lays categories out five to a line: every fifth index starts a new horizontal line with
     * weight sum 5. For example, 12 items give lines of 5, 5 and 2.
     */
    public static View createCategoryView(ViewGroup parent, HpCategoryBean data) {
        Context context = parent.getContext();
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setBackgroundColor(Color.WHITE);
        List<HpCategoryBean.ContentBean> content = data.getContent();
        if (content == null) return grid;
        LinearLayout line = null;
        for (int i = 0; i < content.size(); i++) {
            if (i % 5 == 0) {
                line = new LinearLayout(context);
                line.setWeightSum(5);
                grid.addView(line);
            }
            HpCategoryBean.ContentBean item = content.get(i);
            // Inflated against line, so the cell gets LinearLayout params from its own row.
            View cell = inflate(line, R.layout.layout_home_cate_item);
            loadImage(cell.findViewById(R.id.iv_cate_icon), item.getBanner());
            ((TextView) cell.findViewById(R.id.tv_cate_title)).setText(item.getTitle());
            // A final copy of i, since the lambda cannot capture the changing loop index.
            final int position = i;
            cell.setOnClickListener(v -> CategoryItemClick.INSTANCE.onResult(position, item));
            line.addView(cell);
        }
        return grid;
    }

    public static View createGonggaoView(ViewGroup parent, HomeGonggaoBean data) {
        TextView view = new TextView(parent.getContext());
        int pad = dp(parent.getContext(), 10);
        view.setPadding(pad, pad, pad, pad);
        view.setBackgroundColor(Color.WHITE);
        view.setSingleLine(true);
        // Without a notice the text is empty; with one, a fixed label comes before the notice
        // title.
        view.setText(data.gonggao == null ? "" : "公告：" + data.gonggao.title);
        view.setOnClickListener(new GonggaoClick(data));
        return view;
    }

    public static View createKeywordView(ViewGroup parent, HpKeywordBean data) {
        Context context = parent.getContext();
        LinearLayout layout = new LinearLayout(context);
        int pad = dp(context, 8);
        layout.setPadding(pad, pad, pad, pad);
        List<HpKeywordBean.ContentBean> content = data.getContent();
        if (content == null) return layout;
        for (int i = 0; i < content.size(); i++) {
            String keyword = content.get(i).getKeyword();
            TextView tag = new TextView(context);
            tag.setText(keyword);
            // Each tag takes the row's padding on the sides and half of it above and below. For
            // example, 8 dp at density 2 gives 16 px and 8 px.
            tag.setPadding(pad, pad / 2, pad, pad / 2);
            // The color is stored without its '#', so ff6600 is read as #ff6600. Color.parseColor
            // throws IllegalArgumentException for text that is not a color, which stops building
            // this view.
            if (!TextUtils.isEmpty(data.getColor())) tag.setTextColor(Color.parseColor("#" + data.getColor()));
            // Each handler gets the keyword and its index, plus the row layout, the bean and the
            // parent.
            tag.setOnClickListener(new SearchKeywordClick(keyword, parent, i, data, layout));
            layout.addView(tag);
        }
        return layout;
    }

    /**
     * At most six pictures are shown, one per fixed click class. The loop stops at the shorter of
     * the content and the six handlers, so a seventh entry is dropped.
     */
    public static View createActivityView(ViewGroup parent, HpActivityBean data) {
        HpActivityBean.TitleBean title = data.getTitle();
        View section = section(parent, title == null ? null : title.getBanner(), new ActivityTitleClick(data));
        LinearLayout items = section.findViewById(R.id.ll_section_items);
        // Switches the section's item container to side by side for the pictures.
        items.setOrientation(LinearLayout.HORIZONTAL);
        List<HpActivityBean.ContentBean> content = data.getContent();
        View.OnClickListener[] clicks = {new ActivityItem0Click(data), new ActivityItem1Click(data), new ActivityItem2Click(data),
                new ActivityItem3Click(data), new ActivityItem4Click(data), new ActivityItem5Click(data)};
        for (int i = 0; content != null && i < content.size() && i < clicks.length; i++) {
            ImageView image = new ImageView(parent.getContext());
            image.setAdjustViewBounds(true);
            loadImage(image, content.get(i).getBanner());
            image.setOnClickListener(clicks[i]);
            // Width 0 with weight 1 shares the row equally, so three pictures each take a third;
            // the height is fixed at 90 dp.
            items.addView(image, new LinearLayout.LayoutParams(0, dp(parent.getContext(), 90), 1));
        }
        return section;
    }

    public static View createRecommendView(ViewGroup parent, HpRecommendBean data) {
        HpRecommendBean.TitleBean title = data.getTitle();
        // The title click reads the title again when tapped. It is attached only when the title
        // has a picture url, which already requires a non-null title.
        View section = section(parent, title == null ? null : title.getPhoto(),
                v -> UrlRouter.route(data.getTitle().getAdvlink()));
        if (data.getItems() != null) {
            for (HpRecommendBean.ItemsBean item : data.getItems()) {
                addRow(section, item.getPhoto(), item.getTitle(), item.getPrice(), null);
            }
        }
        return section;
    }

    public static View createGroupBuyView(ViewGroup parent, HpGroupBuyBean data) {
        HpGroupBuyBean.TitleBean title = data.getTitle();
        // One handler object serves the title and every row, so each tap in this section reaches
        // the same listener.
        GroupBuyLaunch launch = new GroupBuyLaunch(parent);
        View section = section(parent, title == null ? null : title.getPhoto(), launch);
        if (data.getItems() != null) {
            for (HpGroupBuyBean.ItemsBean item : data.getItems()) {
                addRow(section, item.getPhoto(), item.getTitle(), item.getHuodong_price(), launch);
            }
        }
        return section;
    }

    public static View createBargainView(ViewGroup parent, HpBargainBean data) {
        HpBargainBean.TitleBean title = data.getTitle();
        BargainListLaunch launch = new BargainListLaunch(parent);
        View section = section(parent, title == null ? null : title.getPhoto(), launch);
        if (data.getItems() != null) {
            for (HpBargainBean.ItemsBean item : data.getItems()) {
                addRow(section, item.getPhoto(), item.getTitle(), item.getHuodong_price(), launch);
            }
        }
        return section;
    }

    public static View createRushBuyView(ViewGroup parent, HpRushBuyBean data) {
        View section = section(parent, null, null);
        RushToBuyClick click = new RushToBuyClick(parent);
        if (data.items != null) {
            for (HpRushBuyBean.ItemsBean item : data.items) {
                addRow(section, item.photo, item.title, item.huodong_price, click);
            }
        }
        return section;
    }

    public static View createDiscountGoodsView(ViewGroup parent, MyDisCountGoodsBean data) {
        MyDisCountGoodsBean.TitleBean title = data.getTitle();
        View section = section(parent, title == null ? null : title.getBanner(), new DiscountTitleClick(data));
        DiscountGoodsClick click = new DiscountGoodsClick(parent);
        List<MyDisCountGoodsBean.DiscountGoodsBean> items = data.getItems();
        for (int i = 0; items != null && i < items.size(); i++) {
            MyDisCountGoodsBean.DiscountGoodsBean item = items.get(i);
            final int position = i;
            // Each row hands its own index and item to the shared handler, unlike the group buy
            // rows, which share one listener.
            addRow(section, item.getPhoto(), item.getTitle(), item.getPrice(), v -> click.onResult(position, item));
        }
        return section;
    }

    public static View createRecommendProductView(ViewGroup parent, HpRecommendProduct data) {
        View section = section(parent, null, null);
        if (data.getItems() != null) {
            for (HpRecommendProduct.RecommendProductBean item : data.getItems()) {
                addRow(section, item.getPhoto(), item.getTitle(), item.getPrice(), null);
            }
        }
        return section;
    }

    /** The recommended shops: a list whose adapter the page refreshes when shown again. */
    public static View createRecommendShopView(ViewGroup parent, HpRecommendShop data) {
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // Nested scrolling is turned off for this list, which sits inside the page's scrolling
        // content.
        list.setNestedScrollingEnabled(false);
        // The adapter is built with the bean's youhui value. Items are appended only when present,
        // so a bean without items gives an empty list.
        RvNearbyAdapter adapter = new RvNearbyAdapter(parent.getContext(), data.getYouhui());
        if (data.getItems() != null) adapter.appendItems(data.getItems());
        list.setAdapter(adapter);
        return list;
    }

    public static View createNewsRecommendView(ViewGroup parent, HpNewsRecommend data) {
        TextView view = new TextView(parent.getContext());
        int pad = dp(parent.getContext(), 10);
        view.setPadding(pad, pad, pad, pad);
        view.setBackgroundColor(Color.WHITE);
        // A fixed label; the click handler gets the parent and the whole bean.
        view.setText("资讯推荐");
        view.setOnClickListener(new NewsRecommendClick(parent, data));
        return view;
    }

    public static View createLifeRecommendView(ViewGroup parent, HpLifeRecommendBean data) {
        TextView view = new TextView(parent.getContext());
        int pad = dp(parent.getContext(), 10);
        view.setPadding(pad, pad, pad, pad);
        view.setBackgroundColor(Color.WHITE);
        view.setText("同城推荐");
        return view;
    }

    /**
     * The shop list with its tab row, category / sort / filter bar and quick filters; the filter
     * controller is set up once the list's place on the page is known.
     */
    public static View createShopView(ViewGroup container, HpShopBean data, int toolbarHeight, int statusBarHeight,
                                      HomeShopItems waimai, ShopListBean mall) {
        View view = inflate(container, R.layout.layout_home_shop);
        // The tab row is hidden when tablist is null or empty.
        if (data.tablist == null || data.tablist.isEmpty()) view.findViewById(R.id.ll_tabs).setVisibility(View.GONE);
        RecyclerView rvShops = view.findViewById(R.id.rvShops);
        rvShops.setLayoutManager(new LinearLayoutManager(container.getContext()));
        // A mutable holder that starts true and is shared with the layout listener, which can
        // change it. A plain local boolean could not be changed from there.
        Ref.BooleanRef firstPage = new Ref.BooleanRef();
        firstPage.element = true;
        // Toolbar and status bar heights are passed as one offset, so 56 and 24 px give 80. A null
        // waimai or mall bean is replaced by an empty one, so the listener always receives
        // objects.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ShopListLayoutListener(view, toolbarHeight + statusBarHeight, data,
                container, view.findViewById(R.id.ll_filter_bar), mall != null ? mall : new ShopListBean(), rvShops, firstPage,
                view.findViewById(R.id.rvQuickFilter), view.findViewById(R.id.srlMain), waimai != null ? waimai : new HomeShopItems(),
                view.findViewById(R.id.tv_total_count), view.findViewById(R.id.ll_sticky_bar)));
        return view;
    }

    /** Goods of the page with their category / sales / filter bar, paged in the page's list. */
    public static View createGoodsView(ViewGroup container, HpGoodsBean data, int toolbarHeight, int statusBarHeight, GoodsBean goods) {
        View view = inflate(container, R.layout.layout_home_list);
        // The list layout is shared with the news and life modules; here the indicator and
        // category list are hidden, leaving the filter bar, list and refresh layout.
        view.findViewById(R.id.mi_indicator).setVisibility(View.GONE);
        view.findViewById(R.id.rvCateList).setVisibility(View.GONE);
        // Null goods become an empty bean, so the listener always receives an object.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new GoodsLayoutListener(view, container, view.findViewById(R.id.ll_filter_bar),
                goods != null ? goods : new GoodsBean(), data, view.findViewById(R.id.rvList), view.findViewById(R.id.srlMain)));
        return view;
    }

    /** News by category under a tab indicator. */
    public static View createNewsView(ViewGroup container, NewsComponent component, int toolbarHeight, int statusBarHeight) {
        View view = inflate(container, R.layout.layout_home_list);
        // In the same shared layout the filter bar and category list are hidden. The list's layout
        // manager is set here rather than in the listener.
        view.findViewById(R.id.ll_filter_bar).setVisibility(View.GONE);
        view.findViewById(R.id.rvCateList).setVisibility(View.GONE);
        RecyclerView rvList = view.findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(container.getContext()));
        view.getViewTreeObserver().addOnGlobalLayoutListener(new NewsLayoutListener(view, container, view.findViewById(R.id.mi_indicator),
                rvList, view.findViewById(R.id.srlMain), component));
        return view;
    }

    /** Local life posts by category, filling the page below the other modules. */
    public static View createLifeView(ViewGroup container, LifeComponent component, SuperNestedScrollView scrollView) {
        View view = inflate(container, R.layout.layout_home_list);
        // Only the filter bar is hidden, so the category list stays. The page's scroll view goes
        // to the listener along with the refresh layout.
        view.findViewById(R.id.ll_filter_bar).setVisibility(View.GONE);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ListHeightLayoutListener(view, scrollView,
                view.findViewById(R.id.srlMain), container, component));
        return view;
    }
}
