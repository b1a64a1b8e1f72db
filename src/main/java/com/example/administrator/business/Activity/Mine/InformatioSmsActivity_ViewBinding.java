/*
 * Connects InformatioSmsActivity's view fields to the views of its layout and sends clicks on the
 * back, getyan and submit views to the activity's onViewClicked(View). The two-argument
 * constructor does every lookup, and the one-argument form only supplies the window's decor view
 * as the search root. unbind undoes it: it nulls each field, detaches the three click listeners,
 * and can run only once per binding.
 */
package com.example.administrator.business.Activity.Mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.business.R;

public class InformatioSmsActivity_ViewBinding implements Unbinder {
  private InformatioSmsActivity target;

  /**
   * Held only so unbind can detach its listener; getyanView and submitView are kept for the same
   * reason.
   */
  private View backView;

  private View getyanView;

  private View submitView;

  @UiThread
  public InformatioSmsActivity_ViewBinding(InformatioSmsActivity target) {
    // Binds against the decor view: every bound id must be in activity_informatio_sms.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformatioSmsActivity_ViewBinding(final InformatioSmsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field in the message, when the id
    // is not under source; castView throws in the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // All three listeners hand the clicked view to one onViewClicked, so the activity tells back,
    // getyan and submit apart by the view's id. The debouncing base drops a repeat click that
    // comes before the main thread re-enables clicks, so a double tap acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in one call, and each call throws in the
    // same way if its id is missing.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.biao = Utils.findRequiredViewAsType(source, R.id.biao, "field 'biao'", RelativeLayout.class);
    target.ming = Utils.findRequiredViewAsType(source, R.id.ming, "field 'ming'", LinearLayout.class);
    target.xian1 = Utils.findRequiredViewAsType(source, R.id.xian1, "field 'xian1'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.xian2 = Utils.findRequiredViewAsType(source, R.id.xian2, "field 'xian2'", TextView.class);
    target.zheng = Utils.findRequiredViewAsType(source, R.id.zheng, "field 'zheng'", LinearLayout.class);
    target.xian3 = Utils.findRequiredViewAsType(source, R.id.xian3, "field 'xian3'", TextView.class);
    target.shensms = Utils.findRequiredViewAsType(source, R.id.shensms, "field 'shensms'", EditText.class);
    target.xian4 = Utils.findRequiredViewAsType(source, R.id.xian4, "field 'xian4'", TextView.class);
    target.yy = Utils.findRequiredViewAsType(source, R.id.yy, "field 'yy'", TextView.class);
    target.pho = Utils.findRequiredViewAsType(source, R.id.pho, "field 'pho'", LinearLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.yan = Utils.findRequiredViewAsType(source, R.id.yan, "field 'yan'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getyan, "field 'getyan' and method 'onViewClicked'");
    target.getyan = Utils.castView(view, R.id.getyan, "field 'getyan'", TextView.class);
    getyanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ya = Utils.findRequiredViewAsType(source, R.id.ya, "field 'ya'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InformatioSmsActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws here instead of running on
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.biao = null;
    target.ming = null;
    target.xian1 = null;
    target.name = null;
    target.xian2 = null;
    target.zheng = null;
    target.xian3 = null;
    target.shensms = null;
    target.xian4 = null;
    target.yy = null;
    target.pho = null;
    target.phone = null;
    target.yan = null;
    target.getyan = null;
    target.ya = null;
    target.submit = null;

    // Each listener captures target, so detaching them stops the views from holding on to the
    // activity after unbind.
    backView.setOnClickListener(null);
    backView = null;
    getyanView.setOnClickListener(null);
    getyanView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
