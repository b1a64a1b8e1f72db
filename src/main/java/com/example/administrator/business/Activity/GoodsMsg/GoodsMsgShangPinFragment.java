/*
 * Shows one product's detail page: a banner of images, prices, stock, sales, full-reduction and
 * coupon notes, a flash-sale countdown, a spec selector and a quantity stepper, with add-to-cart
 * and buy-now buttons. onCreateView wires the views and listeners, copies the product id and sale
 * state from GoodsMsg, and then fires two asynchronous GET requests: judgeTime for shop opening
 * hours and getgoodsmsg for the product itself. Picking a spec value calls getgoods, which
 * replaces the stock and price shown. The cart and buy buttons first require a stored user id,
 * then call seeuser, which calls tocar or opens checkout. A Timer and the handler share shiTime to
 * drive the countdown once a second.
 */
package com.example.administrator.business.Activity.GoodsMsg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Activity.InitialFrament.SettlementActivity;
import com.example.administrator.business.Activity.Login.LoginActivity;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.GoogsBean;
import com.example.administrator.business.Bean.GoosSizeBean;
import com.example.administrator.business.Bean.PublicBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.StringUtil;
import com.example.administrator.business.Utils.ToastUtils;
import com.example.administrator.business.Utils.UtilBox;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.caltanex.shoppingselect.BigClassification;
import com.caltanex.shoppingselect.OnSelectedListener;
import com.caltanex.shoppingselect.ShoppingSelectView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * Extends BaseFragment, from which it inherits the mGson parser that the detail and stock
 * responses are read with.
 */
public class GoodsMsgShangPinFragment extends BaseFragment {
    /**
     * Name and price views filled from the detail response; getgoods later overwrites the two
     * price views with the selected spec's prices.
     */
    TextView tv_goods_name, tv_goods_normalprice, tv_goods_shopprice, tv_goods_vipprice, tv_shang_yuan,tv_shopstate,tv_shopHours;
    ConvenientBanner homeCb;
    TextView tv_huiyuan;
    TextView tv_goods_num;
    TextView tv_goods_issale;
    TextView tv_goods_yixuan;
    TextView tv_goods_car;
    TextView tv_goods_buy;
    private ShoppingSelectView selectView;
    /**
     * Product record from the latest detail response; it stays null until that response arrives.
     */
    GoogsBean.DataBean.ProductBean productBean;
    /**
     * Promotions from the detail response; only entry 0 is ever read, for its start and end times
     * and its discount.
     */
    List<GoogsBean.DataBean.PromotionListBean> promotionListBeen;
    List<GoogsBean.DataBean.SpecificationListBean> specificationListBeen;
    private TextView tv_goods_carnum;
    private TextView tv_goods_mjs;
    private TextView tv_youhui_song;
    private ImageView ib_shoping_jia;
    private ImageView ib_shopping_jian;
    private TextView tv_shop_number;
    /**
     * Whole minutes from now until the promotion ends, set only when the current time is strictly
     * inside the promotion window.
     */
    long minutes;
    /**
     * guiNum holds the stock of the selected spec value, parsed in getgoods; gui is reset to 0
     * there.
     */
    private int guiNum = 0, gui = 0;
    /**
     * Product-level stock from the detail response, kept apart from the spec-level stock in
     * guiNum.
     */
    private int sumNum = 0;
    private TextView tv_goods_times_s;
    private RelativeLayout rl_yixuan, rl_seecar, rl_qianggou, rl_manjian_msg, rl_youhui_msg;
    private ImageView iv_arr;
    /**
     * Arrow state for the selected-spec row, toggled on each tap and reset to false on every
     * detail load.
     */
    private boolean arr;
    /**
     * Id of the chosen spec value; it stays null until a value is picked and is sent as svid or
     * sid by seeuser and tocar.
     */
    String stguige;
    /**
     * Every value of every spec group, filled while the selector is built, so a picked name can be
     * mapped back to its id.
     */
    List<GoogsBean.DataBean.SpecificationListBean.SpecificationValueListBean> valueListBeen = new ArrayList<>();
    List<GoogsBean.DataBean.ImgListBean> imgListBeen = new ArrayList<>();
    /**
     * Large image URLs handed to the banner; the field is replaced with a new list on each detail
     * load before initialize() is called.
     */
    List<String> imgList = new ArrayList<>();
    /**
     * Quantity to order or add to the cart, starting at 1; the stepper listeners re-read it from
     * tv_shop_number after each change.
     */
    private int number = 1;
    /**
     * Sale state copied from GoodsMsg; only "1" starts the countdown timer.
     */
    private String p_state = "0";
    private String pid = "";
    /**
     * Milliseconds left until the promotion ends, set as end minus now in getgoodsmsg and lowered
     * by 1000 on every handler message.
     */
    long shiTime = 0;
    long engTIme = 0;
    long nowTIme = 0;
    long diff = 0;
    long days = 0, hours = 0, minutess = 0, miao = 0;
    /**
     * Countdown timer, alive only while the sale state is "1"; it is cancelled in onDestroyView.
     */
    Timer timer;
    /**
     * Countdown renderer: the Timer thread only posts messages, and this handler updates the view
     * on its Looper thread; it ignores msg.what, so the what=2 message from getgoodsmsg also
     * counts as a one-second tick.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;

            SimpleDateFormat sdf = new SimpleDateFormat("dd天 hh小时mm分ss秒");
            // The decrement comes first, so each tick shows one second less; the what=2 message
            // sent right after loading makes the first display appear at once.
            shiTime -= 1000;
            // Example: shiTime = 90061000 gives days 1, hours 1, minutes 1 and seconds 1, so
            // hours2 is 25 and the text reads 25 hours 1 minute 1 second.
            long days = shiTime / (1000 * 60 * 60 * 24);//算出天数
            long hours = (shiTime % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);//算出小时
            long minutess = ((shiTime % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);//算出分钟
            long miao = ((shiTime % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) % (1000 * 60) / 1000;//算出秒钟
            // Days are folded into hours, so the label never shows a day part; 2 days and 3 hours
            // shows as 51 hours.
            long hours2 = hours + 24 * days;//24小时等于1天
            // Once the remaining time reaches zero or below, the end-of-sale text replaces the
            // countdown on every later tick as well.
            if (shiTime <= 0) {
                tv_goods_times_s.setText("活动已结束！！！");
            } else {
                tv_goods_times_s.setText("距离结束：" + hours2 + "小时" + minutess + "分钟" + miao + "秒");
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData attaches listeners to the views that
        // initView looks up.
        View view = inflater.inflate(R.layout.goodsmsgshangpinfragment, null);
        initView(view);
        initData();
        // pid and p_state are read before the two requests below, since both send pid as a query
        // parameter.
        p_state = GoodsMsg.p_state;
        pid = GoodsMsg.pid;
        // When StringUtil.empty reports pid empty, it is replaced with an empty string so the
        // requests still get a value.
        if(StringUtil.empty(pid)){
            pid = "";
        }
        // Both requests are asynchronous, and their responses may arrive in either order;
        // judgeTime changes only the hours, state and button visibility, so it does not overwrite
        // what the detail response sets.
        judgeTime();
        getgoodsmsg();
        //正在抢购中
        if ("1".equals(p_state)) {

            // Any earlier timer is cancelled first so two timers never tick the same countdown at
            // double speed.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // The first tick comes after 1000 ms and later ticks follow every 1000 ms, each
            // decrementing shiTime once through the handler.
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }, 1000, 1000);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the countdown goes with the page that shows it
        if (timer != null) {
            timer.cancel();
        }
    }

    private void initData() {
        // View-cart row: without a stored user id it opens login; otherwise it opens
        // FgmtCusActivity with the extras mid "3" and open "2" and finishes the host activity.
        rl_seecar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MySharedPreferences.getValueByKey(getActivity(), "userid") == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), FgmtCusActivity.class);
                    intent.putExtra("mid", "3");
                    intent.putExtra("open", "2");
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });

        ib_shoping_jia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // n is the current quantity and num is the stock shown in tv_goods_num, which
                // getgoods replaces with the selected spec's stock.
                int n = Integer.parseInt(tv_shop_number.getText().toString());
                int num = Integer.parseInt(tv_goods_num.getText().toString());
                // At or above stock the quantity is clamped to the stock. Example: with stock 5
                // and quantity 5 it stays 5; with stock 0 it shows 1.
                if (n >= num || num <= n){
                    ToastUtils.showToast("库存不足");
                    if (num == 0) {
                        num = 1;
                    }

                    tv_shop_number.setText(num + "");
                } else {
                    n = n + 1;
                    tv_shop_number.setText(n + "");
                }
                // number is synced from the text after either branch, so the value sent to the
                // server always matches what is shown.
                number = Integer.parseInt(tv_shop_number.getText().toString());
            }
        });
        ib_shopping_jian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String n = tv_shop_number.getText().toString();
                // Decrement floored at 1. Example: 1 becomes 0, which is shown as 1.
                int nn = Integer.parseInt(n);
                nn = nn - 1;
                tv_shop_number.setText(nn < 1?"1":String.valueOf(nn));
                number = Integer.parseInt(tv_shop_number.getText().toString());
            }
        });
        tv_goods_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Buying needs a stored user id; seeuser(2) asks the server to validate the buyer
                // and then opens checkout.
                if (MySharedPreferences.getValueByKey(getActivity(), "userid") == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    //先验证
                    seeuser(2);
                }
            }
        });
        tv_goods_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add-to-cart uses the same login gate; seeuser(1) validates the buyer and then
                // calls tocar.
                if (MySharedPreferences.getValueByKey(getActivity(), "userid") == null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    //加入购物车
                    seeuser(1);
                }
            }
        });
        rl_yixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only flips the arrow icon and the arr flag; no other view changes here.
                if(arr)
                {
                    iv_arr.setImageResource(R.mipmap.arrorup);
                    arr=false;
                }else {
                    arr=true;
                    iv_arr.setImageResource(R.mipmap.arrordown);
                }
            }

        });

        selectView.setOnSelectedListener(new OnSelectedListener() {
            @Override
            public void onSelected(String title, String smallTitle) {
                tv_goods_yixuan.setText(smallTitle);
                for(int k=0;k<valueListBeen.size();k++)
                {
                    // stguige is assigned before the name test, so on a match it holds that
                    // value's id, and getgoods fetches its stock and price; the first value with
                    // that name in any group wins.
                    stguige=valueListBeen.get(k).getId();
                    if(smallTitle.equals(valueListBeen.get(k).getName()))
                    {
                        getgoods(stguige);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Looks up every view this fragment touches; all later code assumes these fields are non-null.
     */
    private void initView(View view) {
        //区域二赋值
        tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
        tv_goods_normalprice = (TextView) view.findViewById(R.id.tv_goods_normalprice);
        tv_goods_shopprice = (TextView) view.findViewById(R.id.tv_goods_shopprice);
        tv_goods_vipprice = (TextView) view.findViewById(R.id.tv_goods_vipprice);
        tv_shang_yuan = (TextView) view.findViewById(R.id.tv_shang_yuan);
        homeCb = (ConvenientBanner) view.findViewById(R.id.banner);
        tv_huiyuan = (TextView) view.findViewById(R.id.tv_huiyuan);

        //区域三赋值
        tv_goods_num = (TextView) view.findViewById(R.id.tv_goods_num);
        tv_goods_issale = (TextView) view.findViewById(R.id.tv_goods_issale);
        tv_goods_yixuan = (TextView) view.findViewById(R.id.tv_goods_yixuan);

        //区域四赋值
        tv_goods_car = (TextView) view.findViewById(R.id.tv_goods_car);
        tv_goods_buy = (TextView) view.findViewById(R.id.tv_goods_buy);

        selectView = (ShoppingSelectView) view.findViewById(R.id.selectview);
        //购物车数量赋值
        tv_goods_carnum = (TextView) view.findViewById(R.id.tv_goods_carnum);
        tv_goods_mjs = (TextView) view.findViewById(R.id.tv_goods_mjs);
        tv_youhui_song = (TextView) view.findViewById(R.id.tv_youhui_song);
        tv_goods_times_s = (TextView) view.findViewById(R.id.tv_goods_times_s);
        rl_yixuan = (RelativeLayout) view.findViewById(R.id.rl_yixuan);
        rl_seecar = (RelativeLayout) view.findViewById(R.id.rl_seecar);
        rl_qianggou = (RelativeLayout) view.findViewById(R.id.rl_qianggou);
        rl_manjian_msg = (RelativeLayout) view.findViewById(R.id.rl_manjian_msg);
        rl_youhui_msg = (RelativeLayout) view.findViewById(R.id.rl_youhui_msg);
        iv_arr = (ImageView) view.findViewById(R.id.iv_arr);
        ib_shopping_jian = (ImageView) view.findViewById(R.id.ib_shopping_jian);
        ib_shoping_jia = (ImageView) view.findViewById(R.id.ib_shoping_jia);
        tv_shop_number = (TextView) view.findViewById(R.id.tv_shop_number);
        tv_shopstate = (TextView) view.findViewById(R.id.tv_shopstate);
        tv_shopHours = (TextView) view.findViewById(R.id.tv_shopHours);
    }

    /**
     * Loads the product detail for pid. A response with code 200 fills every section; any other
     * code shows a product-missing toast and finishes the activity. Network failures are only
     * logged.
     */
    private void getgoodsmsg() {

        try {
            OkHttpUtils
                    .get()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getProductDetail")
                    .addParams("id", pid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("imgurl", response);
                            // Parsed with the inherited mGson; the outer try only covers building
                            // the request, not this callback.
                            final GoogsBean googsBean = mGson.fromJson(response, GoogsBean.class);
                            if (googsBean.getCode() == 200) {
                                productBean = googsBean.getData().getProduct();
                                List<GoogsBean.DataBean.FullCatInfoListBean> fullCatInfoListBeen = googsBean.getData().getFullCatInfoList();
                                promotionListBeen = googsBean.getData().getPromotionList();
                                specificationListBeen = googsBean.getData().getSpecificationList();
                                imgListBeen = googsBean.getData().getImgList();
                                // The list is rebuilt from the large image URLs before
                                // initialize(), so the banner pages match this response.
                                imgList = new ArrayList<>();
                                for (int i = 0; i < imgListBeen.size(); i++) {
                                    imgList.add(imgListBeen.get(i).getLarge());
                                }
                                initialize();
                                arr=false;
                                tv_goods_name.setText(productBean.getName());
                                //价格显示
                                tv_goods_normalprice.setText("￥" + productBean.getPresent_price());
                                // The member price and its label are shown only when the price is
                                // non-null, not "0" and not empty.
                                if (productBean.getVip_price() != null && !productBean.getVip_price().equals("0") && !productBean.getVip_price().equals("")) {
                                    tv_huiyuan.setVisibility(View.VISIBLE);
                                    tv_goods_vipprice.setText("￥" + productBean.getVip_price());
                                } else {
                                    tv_huiyuan.setVisibility(View.GONE);
                                    tv_goods_vipprice.setVisibility(View.GONE);
                                }
                                tv_shang_yuan.setText("原价：￥" + productBean.getOriginal_price());
                                // Strike-through flag applied to the original price text.
                                tv_shang_yuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                //区域三
                                tv_goods_num.setText(productBean.getStock() + "");
                                // Product-level stock, kept apart from the spec-level guiNum.
                                sumNum = productBean.getStock();
                                tv_goods_issale.setText(productBean.getSales() + "");
                                // Only the first full-reduction entry is shown; a meet value of 0
                                // hides the row again even though the text is still set.
                                if (fullCatInfoListBeen.size() > 0) {
                                    rl_manjian_msg.setVisibility(View.VISIBLE);
                                    if (fullCatInfoListBeen.get(0).getMeet() == 0) {
                                        rl_manjian_msg.setVisibility(View.GONE);
                                    }
                                    tv_goods_mjs.setText("满" + fullCatInfoListBeen.get(0).getMeet() + "元减" + fullCatInfoListBeen.get(0).getCash());
                                    // The coupon row appears only when the coupons value is
                                    // non-null and non-empty.
                                    if (fullCatInfoListBeen.get(0).getCoupons() != null && !fullCatInfoListBeen.get(0).getCoupons().equals("")) {
                                        rl_youhui_msg.setVisibility(View.VISIBLE);
                                        tv_youhui_song.setText("送" + fullCatInfoListBeen.get(0).getCoupons() + "元优惠券");
                                    } else {
                                        rl_youhui_msg.setVisibility(View.GONE);
                                    }
                                } else {
                                    rl_manjian_msg.setVisibility(View.GONE);
                                }
                                if (promotionListBeen.size() > 0) {

                                    String startTime = googsBean.getData().getPromotionList().get(0).getStartTime();
                                    String endTime = googsBean.getData().getPromotionList().get(0).getEndTime();
                                    Log.d("mm", "start" + startTime + "end" + endTime);
                                    // Start and end are turned into epoch milliseconds by
                                    // UtilBox.getTimesm and compared with
                                    // System.currentTimeMillis().
                                    long sta = UtilBox.getTimesm(startTime);
                                    long en = UtilBox.getTimesm(endTime);
                                    engTIme = UtilBox.getTimesm(endTime);
                                    long jishi = en - sta;
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                    String jishiStr = sdf.format(Long.valueOf(jishi));
                                    Log.d("mm", "sta" + sta + "===" + en);
                                    Log.d("mm", "ji" + jishi + "==" + jishiStr);
                                    long nowtime = System.currentTimeMillis();
                                    long leftTime = en - nowtime;
                                    String nowshi = sdf.format(Long.valueOf(nowtime));
                                    String leftTimeStr = sdf.format(Long.valueOf(leftTime));
                                    Log.d("mm", "-" + nowtime + "==" + en + "==" + leftTimeStr + "==" + leftTime);
                                    Log.d("mm", "nowshi" + nowshi);
                                    // The flash-sale block is shown once the start time is at or
                                    // before now, including after the end, where the countdown
                                    // shows the end text.
                                    if (sta <= nowtime) {
                                        rl_qianggou.setVisibility(View.VISIBLE);
                                    } else {
                                        rl_qianggou.setVisibility(View.GONE);
                                    }
                                    SimpleDateFormat sdfa = new SimpleDateFormat("dd hh:mm:ss");
                                    String leftDayStr = sdfa.format(Long.valueOf(en - nowtime));

                                    // Seeds the countdown; the handler subtracts 1000 on each
                                    // message, so this value drives every countdown label.
                                    shiTime = en - nowtime;
                                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    DateFormat dff = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date d1 = null;
                                    Date d2 = null;
                                    try {
                                        nowTIme = System.currentTimeMillis();
                                        // Both instants go through a format-and-parse round trip,
                                        // which drops the millisecond part before diff is taken; a
                                        // parse failure leaves diff unchanged.
                                        d1 = df.parse(dff.format(Long.valueOf(nowTIme)));
                                        d2 = df.parse(dff.format(Long.valueOf(engTIme)));
                                        //毫秒ms
                                        diff = d2.getTime() - d1.getTime();
                                    } catch (Exception e) {

                                    }
                                    // what=2 makes the handler render the countdown at once
                                    // instead of waiting one second for the first timer tick.
                                    Message mes = new Message();
                                    mes.what = 2;
                                    handler.sendMessage(mes);
                                    Log.d("mm", "===" + leftDayStr + "=====" + (en - nowtime));

                                    if (promotionListBeen.get(0).getPromotion_type() == 1) {

                                    } else if (promotionListBeen.get(0).getPromotion_type() == 2) {

                                    }
                                    SimpleDateFormat sDateFormat1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间

                                    Date startime = null;
                                    try {
                                        // Promotion bounds are parsed with the same pattern as the
                                        // formatter below; a ParseException is printed and leaves
                                        // the date null.
                                        startime = stringToDate(promotionListBeen.get(0).getStartTime(), "yyyy-MM-dd hh:mm:ss");
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    Date endtime = null;
                                    try {
                                        endtime = stringToDate(promotionListBeen.get(0).getEndTime(), "yyyy-MM-dd hh:mm:ss");
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    // Only strictly inside the window: the minutes left are found
                                    // by formatting and re-parsing now and the end, then dividing
                                    // the gap by 60000.
                                    if (belongCalendar(curDate, startime, endtime)) {
                                        String fromDate = sDateFormat1.format(curDate);
                                        String toDate = sDateFormat1.format(endtime);
                                        long from = 0;
                                        try {
                                            from = sDateFormat1.parse(fromDate).getTime();
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        long to = 0;
                                        try {
                                            to = sDateFormat1.parse(toDate).getTime();
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        // Example: from 10:00:00 to 11:30:30 is 5430000 ms, and
                                        // integer division gives 90 minutes.
                                        minutes = (to - from) / (1000 * 60);//将毫秒转换成分钟


                                    }


                                } else {
                                    rl_qianggou.setVisibility(View.GONE);
                                }


                                // One to three spec groups show the selector row; zero or more
                                // than three hide it and price the product directly below.
                                if (specificationListBeen.size() == 1) {
                                    rl_yixuan.setVisibility(View.VISIBLE);
                                } else if (specificationListBeen.size() == 2) {
                                    rl_yixuan.setVisibility(View.VISIBLE);
                                } else if (specificationListBeen.size() == 3) {
                                    rl_yixuan.setVisibility(View.VISIBLE);
                                } else {
                                    rl_yixuan.setVisibility(View.GONE);//隐藏下拉框
                                    // With no selector, the promotion discount is applied at once
                                    // if it has started; with a selector, getgoods prices each
                                    // picked value instead.
                                    if (promotionListBeen.size() > 0) {
                                        long nowtime = System.currentTimeMillis();
                                        long sta = UtilBox.getTimesm(promotionListBeen.get(0).getStartTime());
                                        if (nowtime >= sta) {
                                            // The discount is read in tenths. Example: present
                                            // price "100" with discount 8 gives 100 × 8 / 10 = 80,
                                            // shown as "80.00".
                                            String ssf = new DecimalFormat("#0.00").format(Double.valueOf(productBean.getPresent_price()) * promotionListBeen.get(0).getPromotion_set_zhekou() / 10.0);
                                            // An empty member price yields an empty string, so the
                                            // view shows only the currency sign.
                                            String ssf2 = StringUtil.empty(productBean.getVip_price()) ? "" : new DecimalFormat("#0.00").format(Double.valueOf(productBean.getVip_price()) * promotionListBeen.get(0).getPromotion_set_zhekou() / 10.0);
                                            tv_goods_normalprice.setText("￥" + ssf);
                                            tv_goods_vipprice.setText("￥" + ssf2);
                                        } else {
                                            tv_goods_normalprice.setText("￥" + productBean.getPresent_price());
                                            tv_goods_vipprice.setText("￥" + productBean.getVip_price());
                                        }
                                    }
                                }
                                // Builds one selector group per spec and one entry per value,
                                // copying name and id; all values are also appended to
                                // valueListBeen for the name lookup.
                                if (specificationListBeen.size() > 0) {
                                    List<BigClassification> bigList = new ArrayList<>();
                                    for (int i = 0; i < specificationListBeen.size(); i++) {
                                        valueListBeen.addAll(specificationListBeen.get(i).getSpecificationValueList());
                                        BigClassification big1 = new BigClassification();
                                        big1.setTitle(specificationListBeen.get(i).getName());
                                        List<BigClassification.SmallClassification> smallList1 = new ArrayList<>();
                                        for (int k = 0; k < specificationListBeen.get(i).getSpecificationValueList().size(); k++) {
                                            BigClassification.SmallClassification small = new BigClassification.SmallClassification();
                                            small.setName(specificationListBeen.get(i).getSpecificationValueList().get(k).getName());
                                            small.setId(specificationListBeen.get(i).getSpecificationValueList().get(k).getId());
                                            smallList1.add(small);
                                        }
                                        big1.setList(smallList1);
                                        bigList.add(big1);
                                    }
                                    selectView.setData(bigList);
                                }

                            } else {
                                Toast.makeText(getActivity(),"此商品不存在！",Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "GoodsMsgShangPinFragment类:" + e.getMessage());
        }
    }

    /**
     * Banner page holder: createView makes the single ImageView that UpdateUI later loads into, so
     * createView must run first.
     */
    class CBViewHolder implements Holder<String> {
        ImageView ivb;

        @Override
        public View createView(Context context) {
            ivb = new ImageView(getActivity());
            ivb.setScaleType(ImageView.ScaleType.FIT_XY);
            return ivb;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Loads the image URL with Glide and shows icon_error when loading fails.
            Glide.with(getActivity()).load(data).error(R.mipmap.icon_error).into(ivb);
        }
    }

    /**
     * Called on each detail load, after imgList is filled.
     */
    private void initialize() {
        //设置是否循环播放
        homeCb.setCanLoop(true);
        //开始自动翻页
        homeCb.startTurning(3000);
        //设置点
        homeCb.setPages(new CBViewHolderCreator() {
            @Override
            public CBViewHolder createHolder() {
                return new CBViewHolder();
            }
        }, imgList)
                .setPageIndicator(new int[]{R.drawable.ban_nor_select, R.drawable.ban_select});
    }

    /**
     * True only when nowTime is strictly after beginTime and strictly before endTime; a time equal
     * to either bound returns false.
     */
    public static boolean belongCalendar(Date nowTime, Date beginTime,
                                         Date endTime) {
        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);
        //设置开始时间
        Calendar begin = Calendar.getInstance();
        begin.setTime(beginTime);
        //设置结束时间
        Calendar end = Calendar.getInstance();
        end.setTime(endTime);
        //处于开始时间之后，和结束时间之前的判断
        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    int nu = 0;

    /**
     * Fetches stock and prices for one spec value of this product. The first data entry replaces
     * the shown stock, which also becomes the plus button's limit, and the prices. Failures show a
     * server-error toast.
     */
    private void getgoods(String svid) {
        try {
            OkHttpUtils
                    .get()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getStock")
                    .addParams("pid", pid)
                    .addParams("svid", svid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("getgoods", response.toString());
                            try {
                                GoosSizeBean goosSizeBean = mGson.fromJson(response, GoosSizeBean.class);
                                if (goosSizeBean.getCode() == 200) {
                                    // The stock arrives as a string and is shown as-is, then
                                    // parsed into guiNum; a non-numeric value throws and is caught
                                    // below.
                                    tv_goods_num.setText(goosSizeBean.getData().get(0).getStock());
                                    //取剩余库存
                                    guiNum = Integer.parseInt(goosSizeBean.getData().get(0).getStock());
                                    // gui is reset to 0 and copied into gui1 on each spec
                                    // selection.
                                    gui = 0;
                                    gui1 = gui;

                                    //商品的现价和会员价格
                                    if (promotionListBeen.size() > 0) {
                                        Double getprice = Double.valueOf(goosSizeBean.getData().get(0).getPrice());
                                        Double vipprice = Double.valueOf(goosSizeBean.getData().get(0).getVip_price());
                                        Double zhekou = Double.valueOf(promotionListBeen.get(0).getPromotion_set_zhekou());
                                        long nowti = System.currentTimeMillis();
                                        long staTime = UtilBox.getTimesm(promotionListBeen.get(0).getStartTime());
                                        // Example: price 50 and discount 9 after the start time
                                        // show (50 × 9) / 10 = 45.00, with the member price
                                        // discounted the same way; before the start time the
                                        // undiscounted spec prices are shown.
                                        if (nowti>=staTime){
                                            String ssf = new DecimalFormat("#0.00").format((getprice*zhekou)/10);
                                            String ssf1 = new DecimalFormat("#0.00").format((vipprice*zhekou)/10);
                                            tv_goods_normalprice.setText("￥" + ssf);
                                            tv_goods_vipprice.setText("￥" + ssf1);
                                        }else {
                                            tv_goods_normalprice.setText("￥" + goosSizeBean.getData().get(0).getPrice());
                                            tv_goods_vipprice.setText("￥" + goosSizeBean.getData().get(0).getVip_price());
                                        }
                                        }

                                    else {
                                        tv_goods_normalprice.setText("￥" + goosSizeBean.getData().get(0).getPrice());
                                        tv_goods_vipprice.setText("￥" + goosSizeBean.getData().get(0).getVip_price());
                                    }


                                }
                            } catch (Exception e) {
                                Log.e("sai", "GoodsMsgShangPinFragment类类:" + e.getMessage());
                            }

                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "GoodsMsgShangPinFragment类:" + e.getMessage());
        }
    }

    int gui1=0;
    /**
     * Validates the buyer against pid, the quantity and the chosen spec on the server. position 1
     * goes on to add to the cart; any other value opens checkout. A non-200 code shows the
     * server's msg.
     */
    private void seeuser(int position) {
        try {
            OkHttpUtils
                    .get()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/validationVip")
                    .addParams("bid", GoodsMsg.bid)
                    .addParams("pid", pid)
                    .addParams("quantity", String.valueOf(number))
                    .addParams("svid", stguige)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("imgurl", response.toString());
                            try {
                                if (StringUtil.notEmpty(response)) {
                                    JSONObject jsonObject = JSONObject.parseObject(response);
                                    // The code is compared as a string, so a numeric 200 or a
                                    // string "200" in the JSON both pass.
                                    if (jsonObject.get("code").toString().equals("200")) {
                                        if (position == 1) {
                                            tocar();
                                        } else {
                                            ToastUtils.showToast("订单已生成");
                                            Intent intent = new Intent(getActivity(), SettlementActivity.class);
                                            intent.putExtra("pid", pid);
                                            intent.putExtra("quantity", String.valueOf(number));
                                            // A null spec id is sent to checkout as an empty
                                            // string, so the extra is always present.
                                            if (stguige == null) {
                                                intent.putExtra("svid", "");
                                            } else {
                                                intent.putExtra("svid", stguige);
                                            }
                                            intent.putExtra("isShow", "1");
                                            startActivity(intent);
                                        }
                                    } else {
                                        ToastUtils.showToast(jsonObject.get("msg").toString());
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("sai", "GoodsMsgShangPinFragment类类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "GoodsMsgShangPinFragment类类:" + e.getMessage());
        }

    }

    /**
     * Asks the server whether the shop is open for this product and toggles the hours notice
     * against the cart and buy buttons.
     */
    private void judgeTime() {
        Log.d("mm","pid" + pid);
        try {
            OkHttpUtils
                    .get()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/judgeTime")
                    .addParams("pid", pid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("response", "regin s===========" + response);
                            try {
                                if (StringUtil.notEmpty(response)) {
                                    JSONObject jsObj = JSONObject.parseObject(response);
                                    String data = jsObj.getString("data");
                                    if ("200".equals(jsObj.getString("code"))) {
                                        // Success is the open flag; it only matters when data, the
                                        // hours text, is non-empty.
                                        boolean shopStatus = jsObj.getBoolean("Success");
                                        if (StringUtil.notEmpty(data)) {

                                            if (shopStatus) {
                                                tv_shopHours.setVisibility(View.GONE);
                                                tv_shopstate.setVisibility(View.GONE);
                                                tv_goods_car.setVisibility(View.VISIBLE);
                                                tv_goods_buy.setVisibility(View.VISIBLE);
                                            } else {
                                                // Closed: the opening hours are shown and both
                                                // purchase buttons are hidden, so neither can be
                                                // tapped.
                                                tv_shopHours.setText("营业时间：" + data);
                                                tv_shopHours.setVisibility(View.VISIBLE);
                                                tv_shopstate.setVisibility(View.VISIBLE);
                                                tv_goods_car.setVisibility(View.GONE);
                                                tv_goods_buy.setVisibility(View.GONE);
                                            }
                                        } else {
                                            // An empty hours string always leaves buying enabled,
                                            // whatever Success says.
                                            tv_shopHours.setVisibility(View.GONE);
                                            tv_shopstate.setVisibility(View.GONE);
                                            tv_goods_car.setVisibility(View.VISIBLE);
                                            tv_goods_buy.setVisibility(View.VISIBLE);
                                        }


                                    } else {
                                        // A non-200 code and an empty body show slightly different
                                        // toasts.
                                        ToastUtils.showToast("数据异常，请联系客服！！");
                                    }
                                } else {
                                    ToastUtils.showToast("数据异常，请联系客服！");
                                }
                            } catch (Exception e) {
                                Log.e("sai", "GoodsMsgShangPinFragment类类:" + e.getMessage());
                            }

                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "GoodsMsgShangPinFragment类类:" + e.getMessage());
        }

    }

    /**
     * Adds number units of pid with spec stguige, sent as sid, to the buyer's cart. On code 200
     * the cart badge is raised by the same amount. Every other code shows the server's message.
     */
    private void tocar() {
        try {
            OkHttpUtils
                    .get()
                    .url("http://203.0.113.10:8080/HSL/mobile/cart/addCart")
                    .addParams("bid", GoodsMsg.bid)
                    .addParams("pid", pid)
                    .addParams("quantity", String.valueOf(number))
                    .addParams("sid", stguige)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("imgurl", response.toString());
                            // The badge is read before parsing, so a non-numeric badge text throws
                            // before the response is examined.
                            int carNum = Integer.parseInt(tv_goods_carnum.getText().toString());
                            PublicBean publicBean = new Gson().fromJson(response, PublicBean.class);
                            if (publicBean.getCode() == 200) {
                                ToastUtils.showToast("加入购物车成功");

                                // Example: badge 2 and quantity 3 give 5; the count is updated
                                // locally, with no refetch.
                                carNum = carNum + number;
                                tv_goods_carnum.setText(String.valueOf(carNum));
                            } else if (publicBean.getCode() == 410) {
                                ToastUtils.showToast("" + publicBean.getMsg());
                            } else if (publicBean.getCode() == 300) {
                                ToastUtils.showToast("" + publicBean.getMsg());
                            } else {
                                ToastUtils.showToast("" + publicBean.getMsg());
                            }

                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "GoodsMsgShangPinFragment类:" + e.getMessage());
        }
    }
    /**
     * Treats l as seconds and splits it into hours, minutes and seconds joined by full-width
     * colons. Example: 3725 gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, so "1：2：5".
     * A value is split only when it is strictly above 60, and intValue drops any part of l beyond
     * the int range.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();
        if (second > 60) {
            minute = second / 60;         //取整
            second = second % 60;         //取余
        }
        if (minute > 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return hour + "：" + minute + "：" + second;
    }

    /**
     * Builds a new SimpleDateFormat on each call with the default locale and time zone, and throws
     * ParseException when strTime does not match formatType.
     */
    public static Date stringToDate(String strTime, String formatType)
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.parse(strTime);
    }
}
