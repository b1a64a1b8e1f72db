/*
 * Fetches the detail of the product whose id sits in IntegralMallDetailActivity.pid and shows its
 * detail images stacked one under another. onCreateView inflates the layout, binds the image
 * container in initView, then sends the request. The request is asynchronous, so the view is
 * returned empty. The callback later adds one full-width ImageView per image URL and loads each
 * with Glide.
 */
package com.example.administrator.business.Activity.IntegralMall;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.GoogsBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.StringUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class IntegralMallDetailFragment extends BaseFragment {
    /**
     * Vertical container that receives the detail images; the response callback appends to it, so
     * it must be bound before the request is sent.
     */
    LinearLayout ll_goods_xqimg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.goodsmsgxiangfragment, container, false);
        // initView runs before getgoodsmsg because the response callback writes into
        // ll_goods_xqimg and would hit a null field otherwise.
        initView(rootView);
        initData();
        getgoodsmsg();

        return rootView;
    }

    private void initData() {

    }

    private void initView(View rootView) {
        ll_goods_xqimg= (LinearLayout) rootView.findViewById(R.id.ll_goods_xqimg);


    }

    private void getgoodsmsg() {
        // The id comes from a static field on the activity. An empty or null id is replaced by ""
        // so addParams still gets a non-null value and the request is still sent.
        String goods_id = IntegralMallDetailActivity.pid;
        if (StringUtil.empty(goods_id)) {
            goods_id = "";
        }
        try {
            OkHttpUtils.get()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getProductDetail")
                    .addParams("id", goods_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("imgurl", response);
                            try {
                                // If the body does not parse, or data or the image list is
                                // missing, the exception lands in the catch below and no image is
                                // added.
                                GoogsBean  googsBean = mGson.fromJson(response, GoogsBean.class);

                                // Each URL in the detail list becomes one ImageView, in list
                                // order.
                                for (int i = 0; i < googsBean.getData().getDetailImgList().size(); i++) {
                                    ImageView imageView=new ImageView(getActivity());
                                    // MATCH_PARENT width with WRAP_CONTENT height makes each image
                                    // span the container and take its natural height.
                                    imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                    // DiskCacheStrategy.NONE keeps Glide from storing these images
                                    // in its disk cache, so they are fetched again on each load.
                                    Glide.with(getActivity()).load(googsBean.getData().getDetailImgList().get(i)).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                                    ll_goods_xqimg.addView(imageView);
                                }
                            } catch (Exception e) {
                                Log.e("sai", "" + IntegralMallDetailFragment.class.getSimpleName() + "类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            // Only catches failures while building or enqueuing the request; errors inside the
            // callbacks are handled by their own catch blocks.
            Log.e("sai", "" + IntegralMallDetailFragment.class.getSimpleName() + "类:" + e.getMessage());
        }
    }
}
