/*
 * Shows a three-page swipeable intro with a row of indicator dots, after clearing two stored
 * preference values. onCreate sets up the bars, the fullscreen window and the layout, then calls
 * reqImage. reqImage runs an AsyncTask whose onPostExecute, on the main thread, builds one
 * ImageView and one dot per drawable, and only then attaches the adapter and page listener.
 * MyAdapter serves those prebuilt ImageViews as pages, and MyPageChangeListener moves the selected
 * dot. Tapping the third page opens StartActivity and finishes; Back just finishes.
 */
package com.example.administrator.business.Lounch;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends Activity {

    /**
     * Assigned in onCreate before reqImage runs; it has no adapter, and so shows nothing, until
     * onPostExecute completes.
     */
    private ViewPager viewPager;
    /**
     * Index-aligned with imageResId and dots; null until onPostExecute fills it, after which the
     * adapter reads it by page position.
     */
    private List<ImageView> imageViews;//滑动的图片集合
    /**
     * 图片资源id
     **/
    private int[] imageResId;
    private List<View> dots; //图片标题正文的那些点

    /**
     * Updated by onPageSelected to the newly selected page index.
     */
    private int currentItem = 0; //当前图片的索引号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Configured here and released by the matching destroy call in onDestroy.
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .barColor(R.color.status_color)
                .init();
        // Must come before setContentView; requesting a window feature after content is set throws
        // an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
        // Both keys are overwritten with an empty string rather than removed, so later
        // getValueByKey calls return a non-null empty value.
        MySharedPreferences.save(GuideActivity.this,"gesture","");
        MySharedPreferences.save(GuideActivity.this,"turnKey","");

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Must follow the viewPager lookup, since onPostExecute sets the adapter on it.
        reqImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    ///引导图数据准备
    private void reqImage() {
        // doInBackground returns true as written, so onPostExecute takes the success branch; it
        // runs on the main thread, which the view building below requires.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                /**
                 * 下边这里可以放开始要走的接口的数据
                 */
                return true;


            }

            @Override
            protected void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    // The array length drives getCount and the number of dots; with three entries
                    // the pages are indices 0 to 2.
                    imageResId = new int[]{R.mipmap.icon1, R.mipmap.icon2, R.mipmap.icon3};
                    imageViews = new ArrayList<ImageView>();
                    dots = new ArrayList<View>();
                    // 初始化引导图片列表
                    LinearLayout containerView = (LinearLayout) findViewById(R.id.container_view);
                    for (int i = 0; i < imageResId.length; i++) {
                        ImageView imageView = new ImageView(GuideActivity.this);
                        imageView.setImageResource(imageResId[i]);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageViews.add(imageView);
                        // For i = 0 this dot gets the selected look, which matches
                        // MyPageChangeListener starting with oldPosition 0.
                        View view = new View(GuideActivity.this);
                        // 这里可以是点，也可是是数字，也可是是文字
                        if (i == 0)
                            view.setBackgroundResource(R.mipmap.circle); // 设置已选中的效果
                        else
                            view.setBackgroundResource(R.mipmap.circle2); // 设置未选中的效果


                        // These sizes and the margins below are raw pixels, so the dot size varies
                        // with screen density.
                        LinearLayout.LayoutParams params = new LinearLayout.
                                LayoutParams(25, 25);
                        params.setMargins(5, 0, 5, 0); //设置点点点view的左边距和右边距
                        // Dots are appended to container_view after any children it already has.
                        containerView.addView(view, params);
                        dots.add(view); //往容器里添加点点点
                    }
                    // Set only after the lists are filled, because getCount and instantiateItem
                    // read imageResId and imageViews.
                    viewPager.setAdapter(new MyAdapter()); // 设置填充ViewPager页面的适配器
                    viewPager.setOnPageChangeListener(new MyPageChangeListener());
                } else {
                    Log.d("main_vp", "请求数据失败");
                }
            }
        }.execute();
    }

    @Override
    protected void onStart() {

        super.onStart();

    }

    @Override
    protected void onStop() {

        super.onStop();

    }

    // 填充ViewPager页面的适配器
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Equals the number of ImageViews built, 3 with the current array.
            return imageResId.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return arg0 == arg1;
        }

        /**
         * The ImageView is only detached; it stays in imageViews and is added again when the page
         * is next instantiated.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);

        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // A fresh listener replaces the previous one each time the page is instantiated.
            imageViews.get(position).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.i("main_vp", "点击了图片" + position);
                    switch (position) {

                        // Index 2 is the last of the three pages, so only that tap leaves the
                        // guide; this case must track the length of imageResId.
                        case 2:
                            Intent intentMain = new Intent(GuideActivity.this,
                                    StartActivity.class);
                            startActivity(intentMain);
                            finish();
                            break;
                    }
                }
            });
            ((ViewPager) container).addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager stores no adapter state across recreation.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

    }

    // ViewPager的监听器
    // 当ViewPager中页面的状态发生改变时调用
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Starts at 0 because the dot at index 0 is created with the selected background.
         */
        private int oldPosition = 0;


        // This method will be invoked when the current page is scrolled
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        // This method will be invoked when a new page becomes selected.
        @Override
        public void onPageSelected(int position) {
            currentItem = position;
            // The previous dot is reset first; if position equals oldPosition, the next call
            // selects it again, so this order matters.
            dots.get(oldPosition).setBackgroundResource(
                    R.mipmap.circle2);
            dots.get(position).setBackgroundResource(R.mipmap.circle);
            oldPosition = position;
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    // 返回键直接关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // For Back, finish is called and false returned; other keys go to the default handling.
        boolean res = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            res = false;
        } else {
            res = super.onKeyDown(keyCode, event);
        }

        return res;
    }
}
