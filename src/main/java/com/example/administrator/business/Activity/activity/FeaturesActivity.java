/*
 * Shows a page titled from the "name" extra with a vertical stack of full-width images. The "act"
 * extra picks the images: "1" loads a fixed list of twelve URLs, "2" a fixed list of three, and
 * any other value is loaded as a single image URL. initRecyc adds one ImageView per URL to
 * featuresLin in list order and starts a Glide load for each, with a loading dialog shown before
 * the loads begin. The back arrow and the back key both open FgmtCusActivity and finish this
 * activity.
 */
package com.example.administrator.business.Activity.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Activity.recyclerview.FeaturesRecycAdp;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.R;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class FeaturesActivity extends BaseActivity {

    @BindView(R.id.features_back)
    ImageView featuresBack;
    @BindView(R.id.tit)
    RelativeLayout tit;
    @BindView(R.id.features_rv)
    RecyclerView featuresRv;
    @BindView(R.id.features_tit)
    TextView featuresTit;
    @BindView(R.id.features_lin)
    LinearLayout featuresLin;

    FeaturesRecycAdp adp;

    /**
     * Twelve image URLs used when act is "1"; their order here is their order on screen.
     */
    String[] pic = {"http://203.0.113.10:8080/HSL/upload/20180507/2011525675219137.jpg",
            "http://203.0.113.10:8080/HSL/upload/20180507/27001525675219152.jpg",
            "http://203.0.113.10:8080/HSL/upload/20180507/46991525675219168.jpg",
            "http://203.0.113.10:8080/HSL/upload/20180507/57231525675219168.jpg",
            "http://203.0.113.10:8080/HSL/upload/20180507/33441525675219184.jpg",
            "http://203.0.113.10:8080/HSL/upload/20180507/45221525675219184.jpg",
            "http://203.0.113.10:8080/HSL/upload/20180507/74531525675219293.jpg",
            "http://203.0.113.10:8080/HSL/upload/20180507/94861525675219355.jpg",
            "http://203.0.113.10:8080/HSL/upload/20180507/26491525675219402.jpg",
            "http://203.0.113.10:8080/HSL/upload/20180507/32221525675219355.jpg",
            "http://203.0.113.10:8080/HSL/upload/20180507/16651525675219387.jpg",
            "http://203.0.113.10:8080/HSL/upload/20180507/15631525675219387.jpg"};


    /**
     * Three image URLs used when act is "2".
     */
    String[] pic2 = {"http://203.0.113.10:8080/HSL/upload/20180514/53741526262569840.jpg",
            "http://203.0.113.10:8080/HSL/upload/20180514/77031526262569887.jpg",
            "http://203.0.113.10:8080/HSL/upload/20180514/82881526262569887.jpg"};


    /**
     * URLs to show; initRecyc fills it, and it stays empty until then.
     */
    List<String> list = new ArrayList<>();

    String urlPic = "", name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_features);
        ButterKnife.bind(this);

        //初始化状态栏和导航栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)    //状态栏深色字体
                .barColor(R.color.white)    //状态栏颜色
                .navigationBarColor(R.color.status_color)          //导航栏颜色
                .init();

        // Either extra may be absent; getStringExtra then returns null, which the checks below
        // handle.
        name = getIntent().getStringExtra("name");
        urlPic = getIntent().getStringExtra("act");

        if (!TextUtils.isEmpty(name)) {
            featuresTit.setText(name);
        } else {
            featuresTit.setText("");
        }
        // Null becomes "", so the equals calls in initRecyc cannot throw; an empty value then
        // falls to the last branch and is loaded as a one-item list.
        if (TextUtils.isEmpty(urlPic)) {
            urlPic = "";
        }
        initRecyc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar set up in onCreate for this activity.
        ImmersionBar.with(this).destroy();
    }



    public void initRecyc() {
        if (urlPic.equals("1")) {
            for (int i = 0; i < pic.length; i++) {
                list.add(pic[i]);
            }
        } else if (urlPic.equals("2")) {
            for (int i = 0; i < pic2.length; i++) {
                list.add(pic2[i]);
            }
        } else {
            list.add(urlPic);
        }

        // The dialog is closed by whichever image loads or fails first, not after all of them.
        showLoadingDialog();
        int n = list.size();

        for (int i = 0; i < n; i++) {
            // Width fills the layout, height wraps, and adjustViewBounds lets the height follow
            // the picture's aspect ratio, so each image keeps its proportions.
            ImageView imageView = new ImageView(FeaturesActivity.this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));//设置ImageView对象布局
            imageView.setAdjustViewBounds(true);
            Glide
                    .with(FeaturesActivity.this)
                    .load(list.get(i))
                    .into(new GlideDrawableImageViewTarget(imageView) {
                        @Override
                        public void onResourceReady(GlideDrawable drawable, GlideAnimation anim) {
                            // The super call keeps the target's own handling of setting the
                            // drawable into the view before the dialog is closed; onLoadFailed
                            // does the same with the error drawable.
                            super.onResourceReady(drawable, anim);
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            dismissLoadingDialog();
                        }
                    });

            // Views are added at once in list order, so the stacking follows the URL list no
            // matter which load finishes first.
            featuresLin.addView(imageView);
        }
    }

    @OnClick(R.id.features_back)
    public void onViewClicked() {
        // Opens FgmtCusActivity instead of returning to the previous screen, then finishes;
        // onKeyDown does the same for the back key.
        Intent intent = new Intent(FeaturesActivity.this, FgmtCusActivity.class);
        startActivity(intent);
        finish();
    }


    //返回键：跳转到FgmtCusActivity并关闭当前activity。
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(FeaturesActivity.this, FgmtCusActivity.class);
            startActivity(intent);
            this.finish();
            // Returning here skips super.onKeyDown, so the default back handling does not also run
            // on top of the new activity.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
