/*
 * Shows a product's detail images as a vertical stack of pictures. When the view is created, a GET
 * to the product-detail endpoint sends the id held in GoodsMsg.pid. The JSON reply is parsed with
 * the inherited mGson into GoogsBean, and each URL in its detail image list becomes a full-width
 * ImageView that Glide loads and that is appended to ll_goods_xqimg. Network failures and parse
 * errors are only logged, which leaves the container empty.
 */
package com.example.administrator.business.Activity.GoodsMsg;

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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class GoodsMsgXiangFragment extends BaseFragment {

    /**
     * Set in initView from the freshly inflated layout. onResponse appends one ImageView per
     * detail image to it, in list order.
     */
    LinearLayout ll_goods_xqimg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.goodsmsgxiangfragment,null);
        initView(view);
        // initView has to run before this call, because the reply callback writes into
        // ll_goods_xqimg.
        getgoodsmsg();

        return view;
    }

    private void initView(View view) {
        ll_goods_xqimg = (LinearLayout)view.findViewById(R.id.ll_goods_xqimg);
    }

    private void getgoodsmsg() {
        try {
            OkHttpUtils.get().url("http://203.0.113.10:8080/HSL/mobile/product/getProductDetail")
                    .addParams("id", GoodsMsg.pid)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.i("=======", "===失败===" + e);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("imgurl", response);
                    try {
                        GoogsBean googsBean = mGson.fromJson(response, GoogsBean.class);
                        // An empty image list adds nothing. A null data object or list throws, and
                        // the catch below only logs it.
                        for (int i = 0; i < googsBean.getData().getDetailImgList().size(); i++) {
                            ImageView imageView = new ImageView(getActivity());
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                            // With disk caching off, every load fetches the image over the network
                            // again. Only Glide's memory cache can reuse it.
                            Glide.with(getActivity()).load(googsBean.getData().getDetailImgList().get(i)).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
                            // Images are only added, never removed. One request per created view
                            // keeps them from being doubled.
                            ll_goods_xqimg.addView(imageView);
                        }
                    }catch (Exception e){
                        Log.e("sai", "GoodsMsgXiangFragment类:" + e.getMessage());
                    }

                }
            });
        }catch (Exception e){
            Log.e("sai", "GoodsMsgXiangFragment类:" + e.getMessage());
        }

    }

}
