/*
 * Binds the views of a help-buy form screen from an inflated layout onto fields of a
 * RunHelpBuyActivity and routes nine clickable views to its single onViewClicked handler.
 * Construction looks up each view by resource id under a root view, casts it to the field's type,
 * stores it on the activity and, for clickable ones, attaches a listener and remembers the view in
 * a private field. The activity and the view fields are the shared state. unbind must be called
 * exactly once after construction; it clears everything the constructor set and drops every
 * listener.
 */
package com.dorronor.common.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shahuniao.waimai.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class RunHelpBuyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that it has already
   * run.
   */
  private RunHelpBuyActivity target;

  /**
   * Each view* field holds a clickable view only so unbind can remove its listener; the activity's
   * own fields are cleared separately.
   */
  private View viewBackIv;

  private View viewLlAddrGou;

  private View viewLlShou;

  private View viewLlTime;

  private View viewIvInfo;

  private View viewLlXiaofei;

  private View viewLlHongbao;

  private View viewTvXiadan;

  private View viewLlYuGu;

  @UiThread
  public RunHelpBuyActivity_ViewBinding(RunHelpBuyActivity target) {
    // Searching from the window's decor view lets every id in the activity's content be found
    // without passing a root explicitly.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunHelpBuyActivity_ViewBinding(final RunHelpBuyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and the quoted description goes
    // into that error. A throw here or later leaves earlier fields already assigned on the target.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    // castView checks the found view against ImageView and throws with the field name if the
    // layout holds a different type.
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    viewBackIv = view;
    // Every clickable view routes to the same onViewClicked, so the target must tell them apart by
    // the view passed in. DebouncingOnClickListener drops rapid repeat taps across all these views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.tflTag = Utils.findRequiredViewAsType(source, R.id.tfl_tag, "field 'tflTag'", TagFlowLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvGouAddr = Utils.findRequiredViewAsType(source, R.id.tv_gou_addr, "field 'tvGouAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_addr_gou, "field 'llAddrGou' and method 'onViewClicked'");
    target.llAddrGou = Utils.castView(view, R.id.ll_addr_gou, "field 'llAddrGou'", LinearLayout.class);
    viewLlAddrGou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvShouAddr = Utils.findRequiredViewAsType(source, R.id.tv_shou_addr, "field 'tvShouAddr'", TextView.class);
    target.tvShouAddrList = Utils.findRequiredViewAsType(source, R.id.tv_shou_addr_list, "field 'tvShouAddrList'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shou, "field 'llShou' and method 'onViewClicked'");
    target.llShou = Utils.castView(view, R.id.ll_shou, "field 'llShou'", LinearLayout.class);
    viewLlShou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGetTime = Utils.findRequiredViewAsType(source, R.id.tv_get_time, "field 'tvGetTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    viewLlTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This EditText only receives a reference; any input handling happens in the activity, not
    // here.
    target.etYugufeiyong = Utils.findRequiredViewAsType(source, R.id.et_yugufeiyong, "field 'etYugufeiyong'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_info, "field 'ivInfo' and method 'onViewClicked'");
    target.ivInfo = Utils.castView(view, R.id.iv_info, "field 'ivInfo'", ImageView.class);
    viewIvInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRunPrice = Utils.findRequiredViewAsType(source, R.id.tv_run_price, "field 'tvRunPrice'", TextView.class);
    target.tvXiaofei = Utils.findRequiredViewAsType(source, R.id.tv_xiaofei, "field 'tvXiaofei'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_xiaofei, "field 'llXiaofei' and method 'onViewClicked'");
    target.llXiaofei = Utils.castView(view, R.id.ll_xiaofei, "field 'llXiaofei'", LinearLayout.class);
    viewLlXiaofei = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHongbao = Utils.findRequiredViewAsType(source, R.id.tv_hongbao, "field 'tvHongbao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_hongbao, "field 'llHongbao' and method 'onViewClicked'");
    target.llHongbao = Utils.castView(view, R.id.ll_hongbao, "field 'llHongbao'", LinearLayout.class);
    viewLlHongbao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.cb_agree_protocol, "field 'cbAgreeProtocol'", CheckBox.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    // The TextView here is bound as a clickable view, so onViewClicked receives it just like the
    // layout rows.
    view = Utils.findRequiredView(source, R.id.tv_xiadan, "field 'tvXiadan' and method 'onViewClicked'");
    target.tvXiadan = Utils.castView(view, R.id.tv_xiadan, "field 'tvXiadan'", TextView.class);
    viewTvXiadan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // llYuGu is bound last, so if any earlier required view is missing, this listener is never
    // attached.
    view = Utils.findRequiredView(source, R.id.ll_yugu, "field 'llYuGu' and method 'onViewClicked'");
    target.llYuGu = Utils.castView(view, R.id.ll_yugu, "field 'llYuGu'", LinearLayout.class);
    viewLlYuGu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // works after this.target is set to null.
    RunHelpBuyActivity target = this.target;
    // A second unbind reaches this line with a null target and fails immediately instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each bound field on the activity means it stops referencing views from this layout
    // after unbinding.
    target.backIv = null;
    target.titleTv = null;
    target.tflTag = null;
    target.etContent = null;
    target.tvGouAddr = null;
    target.llAddrGou = null;
    target.tvShouAddr = null;
    target.tvShouAddrList = null;
    target.llShou = null;
    target.tvGetTime = null;
    target.llTime = null;
    target.etYugufeiyong = null;
    target.ivInfo = null;
    target.tvRunPrice = null;
    target.tvXiaofei = null;
    target.llXiaofei = null;
    target.tvHongbao = null;
    target.llHongbao = null;
    target.cbAgreeProtocol = null;
    target.tvGoodsPrice = null;
    target.tvXiadan = null;
    target.llYuGu = null;

    // Each listener captured the final target parameter, so setting it to null removes the path
    // from these views back to the activity. The saved view is then dropped as well.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewLlAddrGou.setOnClickListener(null);
    viewLlAddrGou = null;
    viewLlShou.setOnClickListener(null);
    viewLlShou = null;
    viewLlTime.setOnClickListener(null);
    viewLlTime = null;
    viewIvInfo.setOnClickListener(null);
    viewIvInfo = null;
    viewLlXiaofei.setOnClickListener(null);
    viewLlXiaofei = null;
    viewLlHongbao.setOnClickListener(null);
    viewLlHongbao = null;
    viewTvXiadan.setOnClickListener(null);
    viewTvXiadan = null;
    viewLlYuGu.setOnClickListener(null);
    // After this, every reference the binding created has been released, and the object cannot be
    // reused.
    viewLlYuGu = null;
  }
}
