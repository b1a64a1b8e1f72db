/*
 * Shows a points-mall product and lets the user redeem it for points. onCreateView reads the user
 * id from preferences, binds views, wires the quantity and buy listeners, then requests the
 * product detail. The detail callback fills productBean, the name, the points price and a
 * struck-through original price, and starts an image banner. The plus and minus buttons read
 * productBean and rewrite the quantity label and the points total. The buy button posts that total
 * with the quantity label and product id. The two static date helpers at the end are independent
 * of this flow.
 */
package com.example.administrator.business.Activity.IntegralMall;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.business.Activity.Login.LoginActivity;
import com.example.administrator.business.Activity.Mine.LiBaoActivity;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.GoogsBean;
import com.example.administrator.business.Bean.SmsBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.GlideImageLoader;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.StringUtil;
import com.example.administrator.business.Utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.caltanex.shoppingselect.ShoppingSelectView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import okhttp3.Call;

public class IntegralMallFragment extends BaseFragment {


    Banner banner;
    Timer timer;
    long minutes;

    /**
     * Stays null until a detail response with code 200 and a product arrives; the plus button
     * treats null as no stock.
     */
    GoogsBean.DataBean.ProductBean productBean;
    List<GoogsBean.DataBean.ImgListBean> imgListBeen = new ArrayList<>();

    List<GoogsBean.DataBean.SpecificationListBean> specificationListBeen;
    /**
     * Large image URLs collected from the detail response and handed to the banner.
     */
    List<String> imgList = new ArrayList<>();
    TextView tv_shang_yuan;
    String stguige;
    List<GoogsBean.DataBean.PromotionListBean> promotionListBeen;
    private ShoppingSelectView selectView;
    private ImageView ib_jifen_jian;
    private TextView tv_jifen_number;
    private ImageView ib_jifen_jia;
    /**
     * Quantity mirrored from tv_jifen_number after every plus or minus click; the label is the
     * real source of the count.
     */
    private int number = 1;
    private TextView tv_shop_number;
    private TextView tv_goods_mjs, tv_youhui_song;
    TextView tv_goods_name, tv_goods_normalprice, tv_goods_buy;
    private TextView tv_goods_times_s;
    private TextView tv_goods_carnum;
    String userid = "";
    String pid = "";
    /**
     * Total points sent with the purchase. It holds back_integral for quantity 1 after the detail
     * loads, "" when back_integral is null, and number times the unit points after any quantity
     * click.
     */
    String integral="";
    private boolean arr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fgmt_integralmall_goods, container, false);
        // Read before the listeners are set, because the buy click branches on this value.
        userid = MySharedPreferences.getValueByKey(getContext(), "userid");
        initView(rootView);
        initData();
        getgoodsmsg();

        return rootView;
    }

    private void initData() {
        ib_jifen_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String n = tv_jifen_number.getText().toString();
                // Increments only when the product is loaded and the shown count is below stock.
                // With stock 3 and the label at 3, it shows the out-of-stock toast instead. The
                // label must hold digits for parseInt.
                if (productBean != null && Integer.parseInt(n)<productBean.getStock()) {
                    tv_jifen_number.setText((Integer.parseInt(n) + 1)+"");
                    number = Integer.parseInt(tv_jifen_number.getText().toString());
                    // back_integral is a string parsed to int here, treated as 0 when absent. With
                    // 2 items at 150 points, the label shows 300 and integral becomes "300".
                    int jifen=productBean == null || productBean.getBack_integral() == null ? 0 : Integer.parseInt(productBean.getBack_integral());
                    tv_goods_carnum.setText("实付积分："+number*jifen);
                    integral=(number*jifen)+"";
                }else {
                    ToastUtils.showToast("库存不足");
                }
            }
        });
        ib_jifen_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String n = tv_jifen_number.getText().toString();
                // The count is clamped at 1. From 1 it computes 0 and shows 1 again. No stock
                // check is needed going down.
                int nn = Integer.parseInt(n) - 1;
                tv_jifen_number.setText(String.valueOf(nn < 1 ? 1 : nn));
                // Re-read from the label so number matches the clamped value, not nn.
                number = Integer.parseInt(tv_jifen_number.getText().toString());
                int jifen=productBean == null || productBean.getBack_integral() == null ? 0 : Integer.parseInt(productBean.getBack_integral());
                tv_goods_carnum.setText("实付积分："+number*jifen);
                integral=(number*jifen)+"";
            }
        });
        tv_goods_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens LoginActivity only for a null userid; any other value goes on to the
                // purchase request.
                if (userid == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The product id is re-read from the activity at click time rather than taken
                    // from the detail response.
                    pid = IntegralMallDetailActivity.pid;
                    if (StringUtil.empty(pid)) {
                        pid = "";
                    }
                    try {
                        OkHttpUtils.post()
                                .url("http://203.0.113.10:8080/HSL/mobile/product/buyIntegralProduct")
                                .addParams("id", userid)
                                .addParams("integral", integral)
                                .addParams("pid", pid)
                                .addParams("num", tv_jifen_number.getText().toString())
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
                                            SmsBean smsBean = mGson.fromJson(response, SmsBean.class);
                                            // Here the code is compared as a string. "200"
                                            // confirms and opens LiBaoActivity, "403" shows the
                                            // server message, and any other code gives no
                                            // feedback.
                                            if ("200".equals(smsBean.getCode())) {
                                                ToastUtils.showToast("成功兑换");
                                                openActivity(LiBaoActivity.class);
                                            } else if ("403".equals(smsBean.getCode())) {
                                                ToastUtils.showToast(smsBean.getMsg());
                                            }
                                        } catch (Exception e) {
                                            Log.e("sai", "" + IntegralMallFragment.class.getSimpleName() + "类:" + e.getMessage());
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        Log.e("sai", "" + IntegralMallFragment.class.getSimpleName() + "类:" + e.getMessage());
                    }

                }
            }
        });

    }

    private void initView(View rootView) {
        tv_goods_name = (TextView) rootView.findViewById(R.id.tv_goods_name);
        tv_goods_normalprice = (TextView) rootView.findViewById(R.id.tv_goods_normalprice);
        tv_shang_yuan = (TextView) rootView.findViewById(R.id.tv_shang_yuan);
        tv_goods_carnum = (TextView) rootView.findViewById(R.id.tv_goods_carnum);
        banner = (Banner) rootView.findViewById(R.id.banner);

        tv_goods_buy = (TextView) rootView.findViewById(R.id.tv_goods_buy);
        ib_jifen_jian = (ImageView) rootView.findViewById(R.id.ib_jifen_jian);
        ib_jifen_jia = (ImageView) rootView.findViewById(R.id.ib_jifen_jia);
        tv_jifen_number = (TextView) rootView.findViewById(R.id.tv_jifen_number);
        tv_shop_number = (TextView) rootView.findViewById(R.id.tv_shop_number);

    }


    private void getgoodsmsg() {
        String goods_id = IntegralMallDetailActivity.pid;
        if (StringUtil.empty(goods_id)) {
            goods_id = "";
        }
        try {
            // Detail request for the same product id. A network failure only logs and shows a
            // server-error toast.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getProductDetail")
                    .addParams("id", goods_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("imgurl", response);
                            try {
                                GoogsBean googsBean = mGson.fromJson(response, GoogsBean.class);
                                // Here the code is numeric. Any code other than 200 shows a
                                // product-not-found toast and finishes the hosting activity.
                                if (googsBean.getCode() == 200) {
                                    productBean = googsBean.getData().getProduct();


                                    // A 200 response without a product leaves every view at its
                                    // layout default and starts no banner.
                                    if (productBean != null) {
                                        tv_goods_name.setText(productBean.getName());

                                        // The points value fills three places: the price label,
                                        // the amount-to-pay label and integral, which is the
                                        // quantity-1 total.
                                        if (productBean.getBack_integral() != null) {
                                            integral=productBean.getBack_integral().toString();
                                            tv_goods_normalprice.setText(productBean.getBack_integral().toString()+"积分");
                                            tv_goods_carnum.setText("实付积分："+productBean.getBack_integral().toString());
                                        } else {
                                            integral="";
                                            tv_goods_normalprice.setText("0积分");
                                            tv_goods_carnum.setText("实付积分：0");
                                        }
                                        if (productBean.getOriginal_price() != null) {
                                            tv_shang_yuan.setText("原价：￥" + productBean.getOriginal_price());
                                            // The strike-through flag is set in both branches.
                                            // setFlags replaces the paint's existing flags rather
                                            // than adding to them.
                                            tv_shang_yuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                        } else {
                                            tv_shang_yuan.setText("原价：￥0");
                                            tv_shang_yuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                        }
                                        // A fresh list replaces imgList so the banner only sees
                                        // this response's large URLs, in server order.
                                        imgListBeen = googsBean.getData().getImgList();
                                        imgList = new ArrayList<>();
                                        for (int i = 0; i < imgListBeen.size(); i++) {
                                            imgList.add(imgListBeen.get(i).getLarge());
                                        }
                                        //在线的轮播图
                                        initialize();
                                    }
                                }else {
                                    Toast.makeText(getActivity(),"此商品不存在！",Toast.LENGTH_SHORT).show();
                                    getActivity().finish();
                                }
                            } catch (Exception e) {
                                Log.e("sai", "" + IntegralMallFragment.class.getSimpleName() + "类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "" + IntegralMallFragment.class.getSimpleName() + "类:" + e.getMessage());
        }
    }


    //在线图片的轮播图
    private void initialize() {
        //设置内置样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片网址或地址的集合
        banner.setImages(imgList);
        //设置轮播的动画效果
        banner.setBannerAnimation(Transformer.ZoomOutSlide);
        //设置自动轮播及间隔时间
        banner.isAutoPlay(true);
        // Slides advance every 3000 ms (3 s). initialize reads imgList, so it is called only after
        // the list is filled in the detail callback.
        banner.setDelayTime(3000);
        //设置指示器的位置，小点点，左中右。
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        //开始轮播
        banner.start();

    }


    /**
     * Returns true only when nowtime is strictly after starttime and strictly before endtime. A
     * nowtime equal to either bound gives false, because Calendar.after and before are strict.
     */
    public static boolean belongCalendar(Date nowtime, Date starttime, Date endtime) {
        //当前时间
        Calendar date = Calendar.getInstance();
        // Each Date is wrapped in its own Calendar so the comparison goes through Calendar.after
        // and before; the Calendars get their time from the Dates, so default-zone fields play no
        // part.
        date.setTime(nowtime);

        //设置开始时间
        Calendar begin = Calendar.getInstance();
        begin.setTime(starttime);

        //设置结束时间
        Calendar end = Calendar.getInstance();
        end.setTime(endtime);

        //处于开始时间之后，和结束时间之前的判断
        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Parses strTime with the given SimpleDateFormat pattern, in the default locale and time zone.
     * For example, pattern "HH:mm" with "08:30" gives a Date at 08:30 on the formatter's base day.
     */
    public static Date stringToDate(String strTime, String formatType)
            throws ParseException {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // calls.
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        // Throws ParseException when the start of strTime does not match the pattern. Trailing
        // text after a match is ignored by parse.
        return formatter.parse(strTime);
    }
}
