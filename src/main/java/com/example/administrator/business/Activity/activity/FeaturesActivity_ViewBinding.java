/*
 * Binds FeaturesActivity's view fields to the views found under a root view and sends clicks on
 * the back arrow to onViewClicked through a debouncing listener. unbind clears those fields and
 * that click listener, and can run only once per binding.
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

public class FeaturesActivity_ViewBinding implements Unbinder {
  private FeaturesActivity target;

  private View featuresBackView;

  @UiThread
  public FeaturesActivity_ViewBinding(FeaturesActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set, as
    // FeaturesActivity.onCreate does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeaturesActivity_ViewBinding(final FeaturesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the string names the field and
    // method for that error message.
    view = Utils.findRequiredView(source, R.id.features_back, "field 'featuresBack' and method 'onViewClicked'");
    target.featuresBack = Utils.castView(view, R.id.features_back, "field 'featuresBack'", ImageView.class);
    // Kept so unbind can remove the click listener after the fields are cleared.
    featuresBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tit = Utils.findRequiredViewAsType(source, R.id.tit, "field 'tit'", RelativeLayout.class);
    target.featuresRv = Utils.findRequiredViewAsType(source, R.id.features_rv, "field 'featuresRv'", RecyclerView.class);
    target.featuresTit = Utils.findRequiredViewAsType(source, R.id.features_tit, "field 'featuresTit'", TextView.class);
    target.featuresLin = Utils.findRequiredViewAsType(source, R.id.features_lin, "field 'featuresLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturesActivity target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.featuresBack = null;
    target.tit = null;
    target.featuresRv = null;
    target.featuresTit = null;
    target.featuresLin = null;

    featuresBackView.setOnClickListener(null);
    featuresBackView = null;
  }
}
