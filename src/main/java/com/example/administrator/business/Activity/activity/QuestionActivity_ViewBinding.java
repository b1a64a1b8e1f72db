/*
 * Connects QuestionActivity's featuresRv, featuresBack and tit fields to its layout and sends
 * clicks on features_back to the activity's no-argument onViewClicked. unbind nulls the three
 * fields and removes the one listener, and it throws if called a second time.
 */
package com.example.administrator.business.Activity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.business.R;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  private View featuresBackView;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    // Binds against the decor view: every bound id must be in activity_question.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(final QuestionActivity target, View source) {
    this.target = target;

    View view;
    target.featuresRv = Utils.findRequiredViewAsType(source, R.id.features_rv, "field 'featuresRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.features_back, "field 'featuresBack' and method 'onViewClicked'");
    target.featuresBack = Utils.castView(view, R.id.features_back, "field 'featuresBack'", ImageView.class);
    featuresBackView = view;
    // The clicked view is not passed on. features_back is the only view bound to this handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tit = Utils.findRequiredViewAsType(source, R.id.tit, "field 'tit'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.featuresRv = null;
    target.featuresBack = null;
    target.tit = null;

    // The listener captures the activity, so detaching it stops the back view from referencing the
    // activity.
    featuresBackView.setOnClickListener(null);
    featuresBackView = null;
  }
}
