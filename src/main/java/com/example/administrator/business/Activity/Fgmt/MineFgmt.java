/*
 * Shows a user's account page as a fragment: the avatar, the name or a login prompt, a VIP badge,
 * and four order-count badges, with each row opening another screen. onCreateView looks up the
 * views once and attaches the listeners. Each onStart then runs initData, which reloads cached
 * values from MySharedPreferences, and then CallInterface, which posts the stored userid and
 * area_id and updates the badges, the avatar and the stored "phone" value from the reply. Most row
 * handlers treat an empty userid as logged out and open LoginActivity instead of their target
 * screen.
 */
package com.example.administrator.business.Activity.Fgmt;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.business.Activity.Balance.BalanceActivity;
import com.example.administrator.business.Activity.DeliveryAddress.ReceivingAddressActivity;
import com.example.administrator.business.Activity.Integral.CouponActivity;
import com.example.administrator.business.Activity.Integral.IntegralActivity;
import com.example.administrator.business.Activity.Login.LoginActivity;
import com.example.administrator.business.Activity.Mine.InformationActivity;
import com.example.administrator.business.Activity.Mine.LiBaoActivity;
import com.example.administrator.business.Activity.Mine.SettingActivity;
import com.example.administrator.business.Activity.Mine.VoucherShopActivity;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.MineFgmtBean;
import com.example.administrator.business.Bean.VoucherShopBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Relies on BaseFragment for mGson, openActivity and showToast. Every view field below is assigned
 * in initView before initOnClick attaches listeners to it.
 */
public class MineFgmt extends BaseFragment {

    /**
     * Order rows. Each opens MyOrderActivity with its own currIndex string once userid is
     * non-empty.
     */
    RelativeLayout rl_fukuan, rl_shouhuo, rl_pingjia, rl_tuikuan;
    /**
     * Account and other rows. All except rl_kefu check userid before opening their screen.
     */
    RelativeLayout rl_yuee, rl_jifen, rl_lipin, rl_daijin, rl_youhui, rl_dizhi, rl_kefu, rl_shezhi;
    RelativeLayout ll_accounts;
    /**
     * iv_touxiang shows the avatar and opens InformationActivity with no userid check. iv_vip_lei
     * shows the level image chosen in initData.
     */
    ImageView iv_touxiang,iv_vip_lei,iv_vip_sj;
    /**
     * Reloaded from preferences on every onStart. initData turns null into "", and the click
     * handlers treat "" as logged out.
     */
    String userid;
    /**
     * Count labels for the four order states. Each is filled only when its count string is not
     * "0".
     */
    TextView tv_daifukuan;
    TextView tv_daishouhuo;
    TextView tv_daipingjia;
    TextView tv_tuikuan;
    /**
     * Containers around the count labels. Hiding a container hides its count, which is how a zero
     * count disappears.
     */
    FrameLayout fl_daifukuan;
    FrameLayout fl_daishouhuo;
    FrameLayout fl_daipingjia;
    FrameLayout fl_tuikuan;
    private final String TAG = "MineFgmt";
    /**
     * dianhua holds the last phone string taken from the server reply. phone holds the value read
     * from the "phone" key. area_id is sent with the profile request.
     */
    String dianhua = "", phone = "",area_id;
    TextView tv_btn_login;
    TextView user_name;
    TextView tv_text_login;
    RelativeLayout look_all_indent;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates and wires the views. Data loading is left to onStart, so it repeats each
        // time the fragment becomes visible, not just once at creation.
        View view = inflater.inflate(R.layout.activity_minefgmt, null);
        Log.e("fgmt","MineFgmt");
        // initView must run before initOnClick, because every listener is set on a field that
        // initView assigns. A field left null would throw here.
        initView(view);
        initOnClick();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // initData runs first because CallInterface posts the userid and area_id fields that
        // initData has just refreshed and null-checked.
        initData();
        CallInterface();
    }


    /**
     * Binds every view field by id from the inflated layout. It is called once per created view,
     * so these references stay valid until that view is replaced.
     */
    private void initView(View view) {
        look_all_indent = (RelativeLayout) view.findViewById(R.id.all_order);
        //查看全部订单
        rl_fukuan = (RelativeLayout) view.findViewById(R.id.rl_fukuan);
        rl_shouhuo = (RelativeLayout) view.findViewById(R.id.rl_shouhuo);
        rl_pingjia = (RelativeLayout) view.findViewById(R.id.rl_pingjia);
        rl_tuikuan = (RelativeLayout) view.findViewById(R.id.rl_tuikuan);
        //我的账户
        rl_yuee = (RelativeLayout) view.findViewById(R.id.rl_yuee);
        rl_jifen = (RelativeLayout) view.findViewById(R.id.rl_jifen);
        rl_lipin = (RelativeLayout) view.findViewById(R.id.rl_lipin);
        rl_daijin = (RelativeLayout) view.findViewById(R.id.rl_daijin);
        rl_youhui = (RelativeLayout) view.findViewById(R.id.rl_youhui);

        //其他信息
        rl_dizhi = (RelativeLayout) view.findViewById(R.id.rl_dizhi);
        rl_kefu = (RelativeLayout) view.findViewById(R.id.rl_kefu);
        rl_shezhi = (RelativeLayout) view.findViewById(R.id.rl_shezhi);
        tv_btn_login = (TextView) view.findViewById(R.id.tv_btn_login);
        iv_touxiang = (ImageView) view.findViewById(R.id.iv_touxiang);
        iv_vip_lei= (ImageView) view.findViewById(R.id.iv_vip_lei);
        user_name = (TextView) view.findViewById(R.id.user_name);
        ll_accounts = (RelativeLayout) view.findViewById(R.id.ll_accounts);
        tv_text_login= (TextView) view.findViewById(R.id.tv_text_login);
        fl_daifukuan = (FrameLayout) view.findViewById(R.id.fl_daifukuan);
        tv_daifukuan = (TextView) view.findViewById(R.id.tv_daifukuan);

        fl_daishouhuo = (FrameLayout) view.findViewById(R.id.fl_daishouhuo);
        tv_daishouhuo = (TextView) view.findViewById(R.id.tv_daishouhuo);
        fl_daipingjia = (FrameLayout) view.findViewById(R.id.fl_daipingjia);
        tv_daipingjia = (TextView) view.findViewById(R.id.tv_daipingjia);
        fl_tuikuan = (FrameLayout) view.findViewById(R.id.fl_tuikuan);
        tv_tuikuan = (TextView) view.findViewById(R.id.tv_tuikuan);
    }

    /**
     * Fills the header from preferences alone, with no network call. This gives the screen content
     * before the profile reply arrives.
     */
    private void initData() {
        String head_image = MySharedPreferences.getValueByKey(getContext(), "head_image");
        String username = MySharedPreferences.getValueByKey(getContext(), "username");
        userid = MySharedPreferences.getValueByKey(getContext(), "userid");
        phone = MySharedPreferences.getValueByKey(getContext(), "phone");
        // Turning null into "" keeps the later userid.equals("") checks from throwing, and sends
        // an empty id rather than null as a request parameter.
        if (userid==null){
           userid="";
        }
        if (phone==null){
            phone="";
        }
        area_id=MySharedPreferences.getValueByKey(getContext(), "area_id");
        if (area_id==null){
            area_id="";
        }
        // An empty or null stored image URL falls back to the man3 drawable, so the avatar is
        // never left blank.
        if(!TextUtils.isEmpty(head_image)){
            Glide.with(getActivity()).load(head_image).into(iv_touxiang);
        }else {
            Glide.with(getActivity()).load(R.mipmap.man3).into(iv_touxiang);
        }
        // The badge depends on two keys. With vip_level_id null the badge is left as it is. "0"
        // hides it. Any other id shows it using vip_level.
        String id = MySharedPreferences.getValueByKey(getContext(), "vip_level_id");
        if (id!=null){
            if (!id.equals("0")) {
                String viplevel = MySharedPreferences.getValueByKey(getContext(), "vip_level");
                // With an empty vip_level this return also skips the username block below, so the
                // login views keep whatever visibility they already had.
                if(TextUtils.isEmpty(viplevel)){
                    return;
                }
                // The badge is made visible before the level is matched. A level outside "1" to
                // "4", for example "5", leaves it visible with its previous image.
                iv_vip_lei.setVisibility(View.VISIBLE);
                // Maps level "1" to yueka, "2" to jika, "3" to bannian and "4" to nianka.
                if (viplevel.equals("1")){
                    iv_vip_lei.setImageResource(R.mipmap.yueka);
                }else if (viplevel.equals("2")){
                    iv_vip_lei.setImageResource(R.mipmap.jika);
                }else if (viplevel.equals("3")){
                    iv_vip_lei.setImageResource(R.mipmap.bannian);
                }else if (viplevel.equals("4")){
                    iv_vip_lei.setImageResource(R.mipmap.nianka);
                }
            } else {
                iv_vip_lei.setVisibility(View.GONE);
            }
        }

        // The stored username alone decides which header is shown. A non-null name shows the
        // account block, and null shows the login text and button.
        if (username != null) {
            ll_accounts.setVisibility(View.VISIBLE);
            tv_text_login.setVisibility(View.GONE);
            tv_btn_login.setVisibility(View.GONE);
            user_name.setText(username);
        } else {

            tv_text_login.setVisibility(View.VISIBLE);
            tv_btn_login.setVisibility(View.VISIBLE);
            ll_accounts.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the user id and area to the profile endpoint and updates the order badges from the
     * reply. The outer catch only covers errors raised while building or sending the request.
     * Errors in the reply are caught inside onResponse.
     */
    private void CallInterface() {
        try {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/myInfor")
                    .addParams("id", userid)
                    .addParams("arae_id",area_id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request only logs. The badges and avatar keep the values
                            // initData or an earlier reply left.
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("MineFgmt", "regin s===========" + response);
                            try {
                                MineFgmtBean mineBean = mGson.fromJson(response, MineFgmtBean.class);
                                // The code is compared as a string here, while the voucher reply
                                // further down compares its code as an int.
                                if (mineBean.getCode().equals("200")) {
                                    dianhua = mineBean.getData().getSysSet();
                                    // Overwrites the "phone" key with sysSet. rl_kefu re-reads
                                    // this key on each tap, so the dial button follows the latest
                                    // reply.
                                    MySharedPreferences.save(getContext(), "phone", dianhua);
                                    // This logs the phone field read in initData, not the dianhua
                                    // value just saved.
                                    Log.e("MineFgmt", "phone ==11======" + phone);
                                    String pingjia = mineBean.getData().getWaitpingjia();
                                    // Each of the four counts follows the same rule. For example,
                                    // waitpingjia "0" hides fl_daipingjia, and "3" shows it with
                                    // the text "3". A null count throws, and the catch below stops
                                    // the remaining updates.
                                    if (pingjia.equals("0")) {
                                        fl_daipingjia.setVisibility(View.GONE);
                                    } else {
                                        fl_daipingjia.setVisibility(View.VISIBLE);
                                        tv_daipingjia.setText(pingjia);
                                    }
                                    String shouhuo = mineBean.getData().getWaitShouhuo();
                                    if (shouhuo.equals("0")) {
                                        fl_daishouhuo.setVisibility(View.GONE);
                                    } else {
                                        fl_daishouhuo.setVisibility(View.VISIBLE);
                                        tv_daishouhuo.setText(shouhuo);
                                    }
                                    String zhifu = mineBean.getData().getWaitpay();
                                    if (zhifu.equals("0")) {
                                        fl_daifukuan.setVisibility(View.GONE);
                                    } else {
                                        fl_daifukuan.setVisibility(View.VISIBLE);
                                        tv_daifukuan.setText(zhifu);
                                    }

                                    String tuikuan = mineBean.getData().getWaittuikuan();
                                    if (tuikuan.equals("0")) {
                                        fl_tuikuan.setVisibility(View.GONE);
                                    } else {
                                        fl_tuikuan.setVisibility(View.VISIBLE);
                                        tv_tuikuan.setText(tuikuan);
                                    }

                                    // The server avatar replaces the cached one and is saved for
                                    // the next initData. An empty value shows man3 and leaves the
                                    // stored key unchanged.
                                    if (TextUtils.isEmpty(mineBean.getData().getBuyer().getHead_image())) {
                                        Glide.with(getActivity()).load(R.mipmap.man3).into(iv_touxiang);
                                    } else {
                                        Glide.with(getActivity()).load(mineBean.getData().getBuyer().getHead_image()).into(iv_touxiang);
                                        MySharedPreferences.save(getActivity(),"head_image",mineBean.getData().getBuyer().getHead_image());
                                    }
                                } else {
                                    if (mineBean.getData() == null) {
                                        dianhua = "";
                                    } else {
                                        dianhua = mineBean.getData().getService_phone();
                                    }
                                    MySharedPreferences.save(getContext(), "phone", dianhua);
                                    fl_tuikuan.setVisibility(View.GONE);
                                    fl_daifukuan.setVisibility(View.GONE);
                                    fl_daishouhuo.setVisibility(View.GONE);
                                    fl_daipingjia.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                Log.e("sai", "MineFgmt类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "MineFgmt类:" + e.getMessage());
        }
    }

    /**
     * Attaches every click handler. The login check is repeated in each handler, so it uses the
     * userid value at tap time, not at setup time.
     */
    private void initOnClick() {
        rl_shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler and the order rows test for null as well as "". The account rows
                // below call userid.equals directly, which depends on initData having already set
                // userid.
                if (userid == null || userid.equals("")) {
                    openActivity(LoginActivity.class);
                    ToastUtils.showToast("请登录");
                } else {
                    openActivity(SettingActivity.class);
                }
            }
        });
        iv_touxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(InformationActivity.class);
            }
        });
        rl_yuee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens LoginActivity with an explicit Intent, which reaches the same place as the
                // openActivity calls used elsewhere.
                if (userid.equals("")) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    ToastUtils.showToast("请登录");
                } else {
                    openActivity(BalanceActivity.class);
                }
            }
        });
        tv_btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(LoginActivity.class);
            }
        });
        rl_dizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userid.equals("")) {
                    openActivity(LoginActivity.class);
                    ToastUtils.showToast("请登录");
                } else {
                    Intent intent = new Intent(getActivity(), ReceivingAddressActivity.class);
                    // isShow is passed as the string "2", not an int, so the receiving screen must
                    // read a string extra.
                    intent.putExtra("isShow", 2 + "");
                    startActivity(intent);
                }

            }
        });
        rl_youhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userid.equals("")) {
                    openActivity(LoginActivity.class);
                    ToastUtils.showToast("请登录");
                } else {
                    openActivity(CouponActivity.class);
                }
            }
        });

        rl_daijin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userid.equals("")) {
                    openActivity(LoginActivity.class);
                    ToastUtils.showToast("请登录");
                } else
                {
                    // Only "0" is rejected locally. A null vip_level_id passes this check, and the
                    // server reply decides what happens.
                    String vip = MySharedPreferences.getValueByKey(getContext(), "vip_level_id");
                    if ("0".equals(vip)){
                        ToastUtils.showToast("您不是会员，请购买会员");
                    }else {
                        try {
                            // Requests the first page of six vouchers only as a gate. The result
                            // is parsed for its code, and the voucher screen is opened on success.
                            OkHttpUtils.post()
                                    .url("http://203.0.113.10:8080/HSL/mobile/voucher/voucherIndex")
                                    .addParams("page", 1 + "")
                                    .addParams("rows", 6 + "")
                                    .addParams("id", userid)

                                    .build()
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            Log.i("=======", "===失败===" + e);
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            Log.e("spmoren", "regin s===========" + response);
                                            try {
                                                VoucherShopBean vsBean = mGson.fromJson(response, VoucherShopBean.class);
                                                // Code 200 opens VoucherShopActivity and 403 shows
                                                // the non-member toast. Any other code, or a failed
                                                // request, does nothing visible.
                                                if (vsBean.getCode() == 200) {
                                                    openActivity(VoucherShopActivity.class);
                                                }else if (vsBean.getCode() == 403){
                                                    ToastUtils.showToast("您不是会员，请购买会员");
                                                }
                                            }catch (Exception e){
                                                Log.e("sai","MineFgmt类:"+e.getMessage());
                                            }
                                        }
                                    });
                        }catch (Exception e){
                            Log.e("sai","MineFgmt类:"+e.getMessage());
                        }
                    }
                }
            }
        });
        rl_jifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userid.equals("")) {
                    openActivity(LoginActivity.class);
                    ToastUtils.showToast("请登录");
                } else {
                    openActivity(IntegralActivity.class);
                }
            }
        });
        rl_lipin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userid.equals("")) {
                    openActivity(LoginActivity.class);
                    ToastUtils.showToast("请登录");
                } else {
                    Intent intent = new Intent(getActivity(), LiBaoActivity.class);
                    startActivity(intent);
                }
            }
        });
        rl_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-read at tap time rather than using the phone field, so a number saved by
                // CallInterface after onStart is used. ACTION_DIAL only fills in the dialer and
                // does not place the call.
                phone = MySharedPreferences.getValueByKey(getContext(), "phone");
                if (phone != null && !phone.equals("")) {
                    Intent intent1 = new Intent(Intent.ACTION_DIAL);
                    intent1.setData(Uri.parse("tel:" + phone));
                    startActivity(intent1);
                } else {
                    ToastUtils.showToast("暂无客服电话");
                }
            }
        });
        look_all_indent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userid == null || userid.equals("")) {
                    openActivity(LoginActivity.class);
                    ToastUtils.showToast("请登录");
                } else {
                    // currIndex goes as a string. The all-orders row sends "0" and the four status
                    // rows send "1" to "4" in the order fukuan, shouhuo, pingjia, tuikuan.
                    Intent intent = new Intent(getContext(), MyOrderActivity.class);
                    intent.putExtra("currIndex", "0");
                    startActivity(intent);
                }
            }
        });
        rl_fukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userid == null || userid.equals("")) {
                    openActivity(LoginActivity.class);
                    ToastUtils.showToast("请登录");
                } else {
                    Intent intent = new Intent(getContext(), MyOrderActivity.class);
                    intent.putExtra("currIndex", "1");
                    startActivity(intent);
                }
            }
        });

        rl_shouhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (userid == null || userid.equals("")) {
                    openActivity(LoginActivity.class);
                    ToastUtils.showToast("请登录");
                } else {
                    Intent intent = new Intent(getContext(), MyOrderActivity.class);
                    intent.putExtra("currIndex", "2");
                    startActivity(intent);
                }
            }
        });
        rl_pingjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userid == null || userid.equals("")) {
                    openActivity(LoginActivity.class);
                    ToastUtils.showToast("请登录");
                } else {
                    Intent intent = new Intent(getContext(), MyOrderActivity.class);
                    intent.putExtra("currIndex", "3");
                    startActivity(intent);
                }
            }
        });
        rl_tuikuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userid == null || userid.equals("")) {
                    openActivity(LoginActivity.class);
                    // Uses the showToast inherited from BaseFragment instead of ToastUtils, but
                    // follows the same login redirect as the other order rows.
                    showToast("请登录");
                } else {
                    Intent intent = new Intent(getContext(), MyOrderActivity.class);
                    intent.putExtra("currIndex", "4");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Factory that stores the given content under the "ARGS" key in the fragment's arguments
     * Bundle before returning the new instance.
     */
    public static MineFgmt newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("ARGS", content);
        MineFgmt fragment = new MineFgmt();
        fragment.setArguments(args);
        return fragment;
    }

}
