/*
 * Builds a title bar with back button, icon, title, close button and a five-column grid menu,
 * inflated from menu_item_view and bound with ButterKnife. Grid cell clicks and back clicks go to
 * one ItemClickListener, told apart by the type string "menuitem" or "back". Callers fill it
 * through setTitle, setIvIcon, setMenuData and setOnCloseClickListener.
 */
package com.dorronor.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.callback.IndexedResultCallback;
import app.cart.data.AppUtils;
import com.dorronor.waimai.sample.StatusBarUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.common.widget.GridRecyclerView;
import com.dorronor.mall.model.HpCategoryBean;
import com.dorronor.waimai.adapter.HomeCategoryAdapter;
import com.shahuniao.waimai.R;

import java.util.ArrayList;

public class WebViewMenuTitle extends LinearLayout {

    private Context context;
    private View contentView;

    @BindView(R.id.ivIcon)
    ImageView ivIcon;
    @BindView(R.id.tv_leftTitle)
    TextView tvLeftTitle;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rv_menu)
    GridRecyclerView rvMenu;
    @BindView(R.id.ll_content_menu)
    LinearLayout llContentMenu;
    private HomeCategoryAdapter menuAdapter;
    private int columnCount =5;
    private int screenWidth;

    public WebViewMenuTitle(Context context) {
        super(context);
        initView(context,null);
    }

    public WebViewMenuTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public WebViewMenuTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //初始化属性值
        initView(context,attrs);
    }

    public WebViewMenuTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context,attrs);
    }

    public void initView(Context context, @Nullable AttributeSet attrs){
        this.context=context;
        // Inflated without attaching, so its views can be bound and configured before addView adds
        // it at the end.
        contentView=LayoutInflater.from(context).inflate(R.layout.menu_item_view,this,false);
        screenWidth=this.context.getResources().getDisplayMetrics().widthPixels;
        // Binds the annotated fields and onClick from the inflated view; they are usable only
        // after this call.
        ButterKnife.bind(this,contentView);

        // Each cell gets an equal share of the screen width: 1080 pixels over 5 columns gives 216.
        int m_itemWidth = screenWidth / columnCount;
        rvMenu.setLayoutManager(new GridLayoutManager(context, columnCount));
        menuAdapter = new HomeCategoryAdapter(context,m_itemWidth,"333333", columnCount,"");
        //cell点击效果==外部
        rvMenu.setAdapter(menuAdapter);
        menuAdapter.setClickListener(new IndexedResultCallback<HpCategoryBean.ContentBean>() {
            @Override
            public void onResult(int index, HpCategoryBean.ContentBean result) {
                // The listener is read when a cell is clicked, so it may be set after
                // construction.
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(index,result,"menuitem");
                }
            }
        });
        int statusH = StatusBarUtils.getStatusBarHeight(context);
            // Top padding equal to the status bar height keeps the menu content below the status
            // bar.
            llContentMenu.setPadding(0,statusH,0,0);
            addView(contentView);
    }

    @OnClick({R.id.ll_back})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ll_back:
                if(itemClickListener != null){
                    // Back uses index -1 and a null bean, since no menu item is involved.
                    itemClickListener.onItemClick(-1,null,"back");
                }

                break;
            default:
                break;
        }
    }

    public void setIvIcon(String iconUrl) {
        AppUtils.loadImage(this.context,iconUrl,ivIcon);
    }

    public void setMenuData(ArrayList<HpCategoryBean.ContentBean> listData) {
        if(menuAdapter!=null){
            menuAdapter.setItems(listData);
        }

    }

    public void setOnCloseClickListener(OnClickListener listener){
        // Close clicks go straight to this listener, not through ItemClickListener.
        this.ivClose.setOnClickListener(listener);
    }

    public void setTitle(String title){
        this.tvLeftTitle.setText(title);
    }

    public ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }


    public interface ItemClickListener{
        /**
         * type is "menuitem" with the cell index and bean, or "back" with -1 and null.
         */
        void onItemClick(int index,HpCategoryBean.ContentBean bean,String type);
    }


}
