/*
 * Shows the membership card levels in a grid and lets the user pick a gift package for a card
 * before buying. The flow is: CallInterface loads the card levels, a card tap calls CardMsg to
 * load that card's gifts, and initmPopupWindowView lists them in a popup. Picking a gift fills the
 * card's text and enables its buy button; the adapter's callback then runs NoVip, which opens
 * MemberSettlementActivity with the chosen ids. The fields hold the last tapped card's views and
 * the chosen ids, and these handlers share them across the network callbacks.
 */
package com.example.administrator.business.Activity.InitialFrament;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Adapter.VipCardAdapter;
import com.example.administrator.business.Adapter.VipGiftAdapter;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.MembeeOkBean;
import com.example.administrator.business.Bean.VipCardBean;
import com.example.administrator.business.Bean.VipGiftBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The xUtils annotations supply the layout and the views, so x.view().inject(this) in onCreate
 * must run before any injected field is touched.
 */
@ContentView(R.layout.activity_member)
public class MemberActivity extends BaseActivity {

    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;

    @ViewInject(R.id.gv_vip_card)
    GridView gv_vip_card;

    /**
     * Gift packages of the most recently requested card; CardMsg replaces the whole list on each
     * successful response, and the popup adapter reads it.
     */
    List<VipGiftBean.DataBean.VipgiftBean> vipGiftList;
    /**
     * Card levels from CallInterface; null until that response arrives, and the grid has no
     * adapter before then, so card taps cannot index into it early.
     */
    List<VipCardBean.DataBean.VipLevelBean> proList;
    VipCardAdapter vipCardAdapter;
    VipGiftAdapter vipGiftAdapter;
    TextView textView, tv_buy_card;
    /**
     * One flag shared by all cards rather than one per card, so the arrow image alternates with
     * every tap whichever card is tapped.
     */
    boolean arr = true;
    //PopupWindow 对象
    PopupWindow popupwindow;
    int ids;
    //用户id
    String userID, vip_gift_id = "", vipId = "";
    /**
     * The view of the last tapped grid item, used as the popup's anchor in CardMsg.
     */
    View mView;
    int pos;
    /**
     * Becomes true only after a gift is picked in the popup; the buy callback acts only while it
     * is true and clears it so one pick leads to one membership check.
     */
    boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .navigationBarColor(R.color.status_color)
                .init();
        userID = MySharedPreferences.getValueByKey(MemberActivity.this, "userid");

        // The adapter must exist before initData, because initData registers the buy-button
        // listener on it.
        vipCardAdapter = new VipCardAdapter(MemberActivity.this);
        initData();
        //网络请求
        CallInterface();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar setup started in onCreate.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always leads to FgmtCusActivity and closes this screen; returning false stops the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(MemberActivity.this, FgmtCusActivity.class));
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initData() {

        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the popup first so it is not left attached to a window that is
                // finishing.
                if (popupwindow != null) {
                    popupwindow.dismiss();
                }
                startActivity(new Intent(MemberActivity.this, FgmtCusActivity.class));
                finish();
            }
        });

        gv_vip_card.setFocusable(false);
        //GridView的卡片点击的方法
        gv_vip_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Keeps the tapped card's view and child views so that the popup, the gift choice
                // and the buy callback update this same card.
                mView = view;
                ImageView image = (ImageView) view.findViewById(R.id.iv_card_arr);
                textView = (TextView) view.findViewById(R.id.tv_taocan);
                tv_buy_card = (TextView) view.findViewById(R.id.tv_buy_card);
                if (arr) {
                    arr = false;
                    pos = position;
                    image.setImageResource(R.mipmap.arrorup);
                } else {
                    arr = true;
                    image.setImageResource(R.mipmap.arrordown);
                }
                // The chosen card id is saved before the request so that NoVip can forward it
                // later.
                vipId = proList.get(position).getId();
                CardMsg(proList.get(position).getId());

            }
        });

        vipCardAdapter.setmOnItemGuigeListener(new VipCardAdapter.onItemGuigeListener() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onItemGuigeListener(int position) {

                // tv_buy_card is set by a card tap, and isShow becomes true only after a gift
                // pick, which needs that tap, so the view is present here.
                if (isShow) {
                    isShow = false;
                    NoVip(position);
                    // Returns the buy button to its black, unselected look, so a second press
                    // needs a new gift pick.
                    tv_buy_card.setTextColor(mContext.getResources().getColor(R.color.black));
                    tv_buy_card.setBackground(mContext.getResources().getDrawable(R.drawable.queding_shape1));
                    if (popupwindow != null && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                    }
                }
            }
        });
    }

    //查询是否是会员
    private void NoVip(int pos) {

        try {
            OkHttpUtils.post().
                    url("http://203.0.113.10:8080/HSL/mobile/Vip/is_vip")
                    .addParams("id", userID)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("ContentValues", "vipgift ===========" + response);
                            try {
                                //解析数据
                                MembeeOkBean objectValue = mGson.fromJson(response, MembeeOkBean.class);
                                // Here code is compared as an int, while the other two responses
                                // compare it as the string "200". A 200 opens the purchase screen
                                // with the user, gift and card ids; any other code shows a toast
                                // saying the user is already a member.
                                if (objectValue.getCode() == 200) {
                                    //前往购买页面
                                    Intent i = new Intent(MemberActivity.this, MemberSettlementActivity.class);
                                    i.putExtra("userID", userID);
                                    i.putExtra("vip_gift_id", vip_gift_id);
                                    i.putExtra("vipId", vipId);
                                    startActivity(i);
                                    //关闭当前页面
                                    finish();
                                } else {
                                    ToastUtils.showToast("您已经是会员了！！！");
                                }

                            } catch (Exception e) {
                                Log.e("sai", "MemberActivity类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "MemberActivity类:" + e.getMessage());
        }


    }

    //套餐的item
    private void initmPopupWindowView(View views) {
        // 获取自定义布局文件的视图
        View customView = getLayoutInflater().inflate(R.layout.activity_member_poplist,
                null, false);
        // 创建popupWindow对象，指定宽度和高度
        popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Shows the popup as soon as it is built; CardMsg calls showAsDropDown again right after
        // this returns.
        popupwindow.showAsDropDown(views);
        // 设置动画
        popupwindow.setAnimationStyle(R.style.dialogStyle);

        // A touch on the popup's own background dismisses it and clears the field, so the next
        // CardMsg response builds a fresh popup instead of toggling the old one.
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                return false;
            }
        });
        ListView listView = (ListView) customView.findViewById(R.id.listView);
        vipGiftAdapter = new VipGiftAdapter(getContext(), vipGiftList);
        listView.setAdapter(vipGiftAdapter);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every check mark first, so exactly one gift stays checked after the tap.
                // For example, picking item 2 after item 0 leaves only item 2 checked.
                for (VipGiftBean.DataBean.VipgiftBean vipGiftbean : vipGiftList) {
                    vipGiftbean.setChecked(false);
                }
                // Writes the gift title into the card that was last tapped and saves the gift id
                // that NoVip will send.
                textView.setText(vipGiftList.get(position).getTitle());
                vip_gift_id = vipGiftList.get(position).getId();
                isShow = true;
                ids = position;
                tv_buy_card.setEnabled(true);
                tv_buy_card.setClickable(false);
                tv_buy_card.setTextColor(mContext.getResources().getColor(R.color.white));
                tv_buy_card.setBackground(mContext.getResources().getDrawable(R.drawable.queding_shape));

                vipGiftList.get(position).setChecked(true);
                // Refreshes both lists: the popup's check marks and the grid cards, whose
                // buy-button state depends on the choice.
                vipGiftAdapter.notifyDataSetChanged();
                vipCardAdapter.notifyDataSetChanged();
                popupwindow.dismiss();
            }
        });
    }

    //获取会员卡信息
    public void CallInterface() {
        try {

            OkHttpUtils.post().
                    url("http://203.0.113.10:8080/HSL/mobile/Vip/vipIndex")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("ContentValues", "vipcard ===========" + response);
                            try {
                                VipCardBean objectValue = mGson.fromJson(response, VipCardBean.class);
                                // Card responses are parsed from the body, and the level list is
                                // used only when code equals "200"; parse errors are caught and
                                // logged, so the screen stays unchanged.
                                if (objectValue.getCode().equals("200")) {
                                    proList = objectValue.getData().getVipLevel();
                                    vipCardAdapter.setProList(proList);
                                    gv_vip_card.setAdapter(vipCardAdapter);
                                }
                            } catch (Exception e) {
                                Log.e("sai", "MemberActivity类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "MemberActivity类:" + e.getMessage());
        }

    }

    //获取更多卡片上的信息
    public void CardMsg(String pro) {
        try {
            OkHttpUtils.post().
                    url("http://203.0.113.10:8080/HSL/mobile/Vip/vipDetail")
                    .addParams("vip_id", pro)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("ContentValues", "vipgift ===========" + response);
                            try {
                                //解析数据
                                VipGiftBean objectValue = mGson.fromJson(response, VipGiftBean.class);
                                // A second tap on the same card while its popup is open gets a
                                // response that only dismisses the popup. With no popup showing, a
                                // new popup is built and anchored 5 pixels below the tapped card.
                                if (objectValue.getCode().equals("200")) {

                                    // The gift list is replaced before the popup is built, because
                                    // initmPopupWindowView hands this list to the new adapter.
                                    vipGiftList = objectValue.getData().getVipgift();
                                    //PopupWindow隐藏或初始化
                                    if (popupwindow != null && popupwindow.isShowing()) {
                                        popupwindow.dismiss();
                                    } else {
                                        //PopupWindow初始化
                                        initmPopupWindowView(mView);
                                        //套餐选择middle 中间vip卡按钮点击弹出选择对话框，对话框内容为套餐选择
                                        popupwindow.showAsDropDown(mView, 0, 5);
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("sai", "MemberActivity类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "MemberActivity类:" + e.getMessage());
        }
    }


}
