/*
 * Binds SettlementActivity's views by id. It stores two icons, two clickable layouts and a tip
 * label in the activity's fields, and routes clicks on both layouts to the activity's
 * onViewClicked. unbind reverses all of this and may be called only once.
 */
package com.example.administrator.business.Activity.InitialFrament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.business.R;

public class SettlementActivity_ViewBinding implements Unbinder {
  private SettlementActivity target;

  /**
   * Kept separately so unbind can remove the click listener after the activity's fields have been
   * nulled.
   */
  private View layPeisongView;

  private View layZitiView;

  @UiThread
  public SettlementActivity_ViewBinding(SettlementActivity target) {
    // xUtils sets the content view in onCreate before bind, so the decor view holds these ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementActivity_ViewBinding(final SettlementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // descriptive string names the field in that error message.
    target.ivPeisong = Utils.findRequiredViewAsType(source, R.id.iv_peisong, "field 'ivPeisong'", ImageView.class);
    target.ivZiti = Utils.findRequiredViewAsType(source, R.id.iv_ziti, "field 'ivZiti'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lay_peisong, "field 'layPeisong' and method 'onViewClicked'");
    target.layPeisong = Utils.castView(view, R.id.lay_peisong, "field 'layPeisong'", LinearLayout.class);
    layPeisongView = view;
    // The debouncing listener suppresses rapid repeated clicks. Both layouts call the same
    // onViewClicked, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_ziti, "field 'layZiti' and method 'onViewClicked'");
    target.layZiti = Utils.castView(view, R.id.lay_ziti, "field 'layZiti'", LinearLayout.class);
    layZitiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettlementActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPeisong = null;
    target.ivZiti = null;
    target.layPeisong = null;
    target.layZiti = null;
    target.tvTip = null;

    // Removing the listeners means the views no longer hold callbacks that point back into the
    // activity.
    layPeisongView.setOnClickListener(null);
    layPeisongView = null;
    layZitiView.setOnClickListener(null);
    layZitiView = null;
  }
}
