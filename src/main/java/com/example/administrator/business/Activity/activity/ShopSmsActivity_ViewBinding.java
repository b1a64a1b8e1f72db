/*
 * Connects ShopSmsActivity's twenty-five view fields to its layout and sends clicks on sms_back,
 * sms_cancel and sms_pay to the activity's onViewClicked(View). Every id is required, and a
 * missing id or a view of another type makes the constructor throw with the field named in the
 * message, leaving the binding unfinished. unbind nulls the same twenty-five fields, detaches the
 * three listeners and fails if it is called again.
 */
package com.example.administrator.business.Activity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.business.R;

public class ShopSmsActivity_ViewBinding implements Unbinder {
  private ShopSmsActivity target;

  /**
   * smsBackView, smsCancelView and smsPayView are kept only for unbind, which must clear the
   * listeners set on them.
   */
  private View smsBackView;

  private View smsCancelView;

  private View smsPayView;

  @UiThread
  public ShopSmsActivity_ViewBinding(ShopSmsActivity target) {
    // Binds against the decor view: every bound id must be in activity_shop_sms.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSmsActivity_ViewBinding(final ShopSmsActivity target, View source) {
    this.target = target;

    View view;
    // The back, cancel and pay views share one handler that takes the clicked view, so
    // ShopSmsActivity must branch on its id. The debounce drops a repeat tap that comes before the
    // main thread re-enables clicks.
    view = Utils.findRequiredView(source, R.id.sms_back, "field 'smsBack' and method 'onViewClicked'");
    target.smsBack = Utils.castView(view, R.id.sms_back, "field 'smsBack'", ImageView.class);
    smsBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.smsAddressName = Utils.findRequiredViewAsType(source, R.id.sms_address_name, "field 'smsAddressName'", TextView.class);
    target.smsAddressPhone = Utils.findRequiredViewAsType(source, R.id.sms_address_phone, "field 'smsAddressPhone'", TextView.class);
    target.smsAddressAddress = Utils.findRequiredViewAsType(source, R.id.sms_address_address, "field 'smsAddressAddress'", TextView.class);
    target.smsShi = Utils.findRequiredViewAsType(source, R.id.sms_shi, "field 'smsShi'", TextView.class);
    target.smsYun = Utils.findRequiredViewAsType(source, R.id.sms_yun, "field 'smsYun'", TextView.class);
    target.smsNum = Utils.findRequiredViewAsType(source, R.id.sms_num, "field 'smsNum'", TextView.class);
    target.smsBei = Utils.findRequiredViewAsType(source, R.id.sms_bei, "field 'smsBei'", TextView.class);
    target.smsSn = Utils.findRequiredViewAsType(source, R.id.sms_sn, "field 'smsSn'", TextView.class);
    target.he = Utils.findRequiredViewAsType(source, R.id.he, "field 'he'", TextView.class);
    target.smsTime = Utils.findRequiredViewAsType(source, R.id.sms_time, "field 'smsTime'", TextView.class);
    // The view under sms_rv must be a RecyclerView. Any other type makes the cast fail with smsRv
    // named in the exception.
    target.smsRv = Utils.findRequiredViewAsType(source, R.id.sms_rv, "field 'smsRv'", RecyclerView.class);
    target.smsState = Utils.findRequiredViewAsType(source, R.id.sms_state, "field 'smsState'", TextView.class);
    target.smsDai = Utils.findRequiredViewAsType(source, R.id.sms_dai, "field 'smsDai'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sms_cancel, "field 'smsCancel' and method 'onViewClicked'");
    target.smsCancel = Utils.castView(view, R.id.sms_cancel, "field 'smsCancel'", TextView.class);
    smsCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_pay, "field 'smsPay' and method 'onViewClicked'");
    target.smsPay = Utils.castView(view, R.id.sms_pay, "field 'smsPay'", TextView.class);
    smsPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These fields are looked up after the pay listener is set. If one of them is missing, the
    // three listeners are already attached when the constructor throws.
    target.smsLayout = Utils.findRequiredViewAsType(source, R.id.sms_layout, "field 'smsLayout'", RelativeLayout.class);
    target.xian2 = Utils.findRequiredViewAsType(source, R.id.xian2, "field 'xian2'", TextView.class);
    target.tit = Utils.findRequiredViewAsType(source, R.id.tit, "field 'tit'", RelativeLayout.class);
    target.smsPrices = Utils.findRequiredViewAsType(source, R.id.sms_prices, "field 'smsPrices'", TextView.class);
    target.smsBeiLayout = Utils.findRequiredViewAsType(source, R.id.sms_bei_layout, "field 'smsBeiLayout'", LinearLayout.class);
    target.smsZiti = Utils.findRequiredViewAsType(source, R.id.sms_ziti, "field 'smsZiti'", TextView.class);
    target.layoutZiti = Utils.findRequiredViewAsType(source, R.id.layout_ziti, "field 'layoutZiti'", LinearLayout.class);
    target.layoutPei = Utils.findRequiredViewAsType(source, R.id.layout_pei, "field 'layoutPei'", RelativeLayout.class);
    target.xian = Utils.findRequiredViewAsType(source, R.id.xian, "field 'xian'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSmsActivity target = this.target;
    // target is cleared before the fields, so any second unbind throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smsBack = null;
    target.smsAddressName = null;
    target.smsAddressPhone = null;
    target.smsAddressAddress = null;
    target.smsShi = null;
    target.smsYun = null;
    target.smsNum = null;
    target.smsBei = null;
    target.smsSn = null;
    target.he = null;
    target.smsTime = null;
    target.smsRv = null;
    target.smsState = null;
    target.smsDai = null;
    target.smsCancel = null;
    target.smsPay = null;
    target.smsLayout = null;
    target.xian2 = null;
    target.tit = null;
    target.smsPrices = null;
    target.smsBeiLayout = null;
    target.smsZiti = null;
    target.layoutZiti = null;
    target.layoutPei = null;
    target.xian = null;

    // Each listener holds the activity through the captured target. Removing them lets the views
    // outlive the binding without keeping the activity.
    smsBackView.setOnClickListener(null);
    smsBackView = null;
    smsCancelView.setOnClickListener(null);
    smsCancelView = null;
    smsPayView.setOnClickListener(null);
    smsPayView = null;
  }
}
