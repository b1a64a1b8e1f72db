/*
 * Shows a paged grid of vouchers for sale, lets the user start a voucher purchase, and sends back
 * navigation to FgmtCusActivity with the extra "open" set to "3". onCreate reads the user id from
 * shared preferences, requests page 1 through getItems and then wires the listeners in initData.
 * Every page request posts page, rows=6 and the user id to the same endpoint. Each successful
 * non-empty response is appended to olddataBean, and a fresh VoucherBuyAdpater is set on the grid.
 * Pull-down clears the list and reloads page 1 through getItems1, and pull-up advances the page
 * through getItems. Tapping a voucher sends an order request whose success opens
 * VoucherSettlementActivity.
 */
package com.example.administrator.business.Activity.Mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Activity.Login.LoginActivity;
import com.example.administrator.business.Adapter.VoucherBuyAdpater;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.VoucherOrderBean;
import com.example.administrator.business.Bean.VoucherShopBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import static android.content.ContentValues.TAG;

/**
 * @ Description : 代金券商城界面
 */
@ContentView(R.layout.activity_voucher)
public class VoucherShopActivity extends BaseActivity {


    @ViewInject(R.id.voucherbuy_list)
    private GridView gridView;

    @ViewInject(R.id.ll_myvoucher)
    LinearLayout ll_myvoucher;

    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout ll_system_setting_back;

    /**
     * Hosts pull-down and pull-up; its listener waits 2000 ms before it changes page or the list.
     */
    @ViewInject(R.id.custom_view)
    private XRefreshView refreshView;

    @ViewInject(R.id.voucher_used)
    LinearLayout voucher_used;


    /**
     * Page number sent to the server, starting at 1; reset to 1 on pull-down and incremented
     * before each load-more.
     */
    int page=1;


    private ImageView image;
    Context mContext;
    VoucherBuyAdpater mAdapter;
    String userid;
    List<VoucherShopBean.DataBean.ListBean> proList = new ArrayList<>();
    /**
     * Holds only the list from the latest response; it is replaced on each response before being
     * appended to olddataBean.
     */
    List<VoucherShopBean.DataBean.ListBean> dataBean = new ArrayList<>();
    /**
     * Accumulates every voucher received since the last refresh; grid positions index into this
     * list, and proList is pointed at this same list object.
     */
    List<VoucherShopBean.DataBean.ListBean> olddataBean = new ArrayList<>();
    View mView;//用来定位点击的view
    int pos;
    /**
     * arr flips on every item click, and pos is updated only on clicks that find arr true, so pos
     * records the first click and every second click after it.
     */
    boolean arr=true;//控制Listview点击事件的bool值

    int ids;
    String vid="";//代金券id
    /**
     * Held across refreshes so the header can show the time of the last pull-down; it stays 0
     * until the first refresh runs.
     */
    long lastRefreshTime;

    /**
     * Set from the tapped item but read only when the order response arrives, so a second tap
     * before the first response changes the price forwarded to settlement.
     */
    private double price;//代金券价格

    /**
     * Updated from each successful response; while it is true, getItems shows a toast and sends
     * nothing, but getItems1 ignores it and resets it from its own response.
     */
    private boolean lastPage = false;//判断是否到了最后一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields, so it must run before getItems and initData touch the grid
        // or the buttons.
        x.view().inject(this);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)      //解决状态栏和布局重叠问题
                .statusBarDarkFont(true, 0.2f).barColor(R.color.white)   //状态栏字体是深色，不写默认为亮色
                .navigationBarColor(R.color.status_color)            //导航栏颜色，不写默认为黑色
                .init();
        mContext = this;
        //从Shareprefences中读取数据
        userid = MySharedPreferences.getValueByKey(getContext(),"userid");
        // The request is asynchronous, so initData attaches the listeners before any response
        // fills the grid.
        getItems();
        initData();

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status-bar settings applied in onCreate.
        ImmersionBar.with(this).destroy();
    }

    //捕获返回键按下事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Mirrors the on-screen back button; returning false after finish keeps the event
                // from reaching the superclass.
                Intent intent = new Intent(this, FgmtCusActivity.class);
                intent.putExtra("open","3");
                startActivity(intent);
                finish();
                retValue = false;
                break;
            default:
                retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }

    private void initData() {
        gridView.setFocusable(false);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mView = view;//用于定位对应的item
                Log.e(TAG, "===========view:"+view);

                // position indexes olddataBean because the adapter is always built over that list.
                price = olddataBean.get(position).getPrice();//获取代金券价格

                if(arr ==  true ){
                    arr=false;
                    pos=position;
                }else{
                    arr=true;
                }

                vid=String.valueOf(olddataBean.get(position).getId());
                // The order request is sent on every tap, whatever arr holds.
                VoucherSettlement(olddataBean.get(position).getId());//代金券购买

            }

        });

        /**
         * 返回
         */
        ll_system_setting_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VoucherShopActivity.this, FgmtCusActivity.class);
                intent.putExtra("open","3");
                startActivity(intent);
                finish();
            }
        });
        ll_myvoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(userid.equals("")){
                    openActivity(LoginActivity.class);
                    ToastUtils.showToast("请登录");
                }else{
                    openActivity(MyVoucherActivity.class);
                }
            }
        });

        voucher_used.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(userid.equals("")){
                    openActivity(LoginActivity.class);
                    ToastUtils.showToast("请登录");
                }else{
                    openActivity(VoucherRecordActivity.class);
                }
            }
        });
        //刷新视图,进行上拉和下拉
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The delayed block runs on the main thread; stopRefresh and notifyDataSetChanged
                // run right after the request is sent, and new data appears only when onResponse
                // sets a new adapter.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastRefreshTime = refreshView.getLastRefreshTime();// 记录刷新时间
                        //刷新时返回第一页
                        page=1;
                        //刷新前清空旧数据
                        if(olddataBean.size()>0){
                            // Clearing before the reload makes the page-1 response replace the
                            // grid contents instead of adding to them.
                            olddataBean.clear();
                        }

                        getItems1();//刷新时数据

                        refreshView.stopRefresh();
                        if(mAdapter != null){
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances before the request so getItems asks for the next page; after
                        // the first load, page becomes 2.
                        page++;
                        getItems();//加载更多时数据
                        refreshView.stopLoadMore();
                        if(mAdapter != null){
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                }, 2000);
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction means a pull-down; each release only shows a toast naming
                // the direction.
                if (direction > 0) {
                    ToastUtils.showToast( "下拉");
                } else {
                    ToastUtils.showToast("上拉");
                }
            }
        });

    }
    public void getItems() {


    // Once the server reports the last page, load-more only shows this toast until a pull-down
    // resets lastPage through getItems1.
    if(lastPage){
        ToastUtils.showToast("代金券信息已到最后一页");
    }else{

        try{
            // rows is fixed at 6, the page size that the setSelection call below relies on.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/voucher/voucherIndex")
                    .addParams("page",String.valueOf(page))
                    .addParams("rows",("6"))
                    .addParams("id",userid)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e,int id) {
                            // Network failures are only logged; no toast is shown and the list
                            // stays as it was.
                            Log.i("=======", "===失败===" + e);

                        }

                        @Override
                        public void onResponse(String response,int id) {
                            Log.e("spmoren", "regin s===========" + response );
                            try {

                                VoucherShopBean vsBean = mGson.fromJson(response, VoucherShopBean.class);
                                // Any code other than 200 is reported as the last page, but
                                // lastPage itself is left unchanged.
                                if(vsBean.getCode() == 200){

                                    if(vsBean.getData() != null){

                                        dataBean = vsBean.getData().getList();
                                        lastPage = vsBean.getData().isLastPage();
                                        if(dataBean != null && dataBean.size()>0){
                                            // Appends rather than replaces, then rebuilds the
                                            // adapter over the whole accumulated list.
                                            olddataBean.addAll(dataBean);
                                            proList=olddataBean;
                                            mAdapter = new VoucherBuyAdpater(VoucherShopActivity.this, olddataBean);
                                            gridView.setAdapter(mAdapter);
                                            // Scrolls to the start of the last block of six: after
                                            // page 2 returns six items, size is 12 and position 6
                                            // is the first voucher of page 2.
                                            gridView.setSelection(olddataBean.size()-6);
                                            mAdapter.notifyDataSetChanged();
                                        }else{
                                            ToastUtils.showToast("没有代金券信息");
                                        }

                                    }else{
                                        ToastUtils.showToast("没有代金券信息");
                                    }

                                }else{
                                    ToastUtils.showToast("代金券信息已到最后一页");
                                }

                            }catch (Exception e){
                                // Parse or view errors are only logged; the grid keeps its
                                // previous contents.
                                Log.e("sai", "VoucherShopActivity类:" + e.getMessage());

                            }
                        }
                    });
        }catch (Exception e){
            Log.e("sai", "VoucherShopActivity类:" + e.getMessage());
        }


    }

    }

    /**
     * 刷新时的数据 获取
     */
    public void getItems1() {

        // Sends the same request as getItems without the lastPage check, so a pull-down always
        // reaches the server; the refresh handler has already set page to 1 and cleared
        // olddataBean.
        try{
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/voucher/voucherIndex")
                    .addParams("page",String.valueOf(page))
                    .addParams("rows",("6"))
                    .addParams("id",userid)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e,int id) {
                            Log.i("=======", "===失败===" + e);

                        }

                        @Override
                        public void onResponse(String response,int id) {
                            Log.e("spmoren", "regin s===========" + response );
                            try {

                                VoucherShopBean vsBean = mGson.fromJson(response, VoucherShopBean.class);
                                if(vsBean.getCode() == 200){

                                    if(vsBean.getData() != null){

                                        dataBean = vsBean.getData().getList();
                                        lastPage = vsBean.getData().isLastPage();
                                        if(dataBean != null && dataBean.size()>0){

                                            olddataBean.addAll(dataBean);
                                            proList=olddataBean;
                                            mAdapter = new VoucherBuyAdpater(VoucherShopActivity.this, olddataBean);
                                            gridView.setAdapter(mAdapter);
                                            gridView.setSelection(olddataBean.size());
                                            mAdapter.notifyDataSetChanged();
                                        }else{
                                            ToastUtils.showToast("没有代金券信息");
                                        }

                                    }else{
                                        ToastUtils.showToast("没有代金券信息");
                                    }

                                }else {
                                    // Unlike getItems, a non-200 code here is reported as no
                                    // vouchers.
                                    ToastUtils.showToast("没有代金券信息");
                                }

                            }catch (Exception e){
                                Log.e("sai", "VoucherShopActivity类:" + e.getMessage());

                            }
                        }
                    });
        }catch (Exception e){
            Log.e("sai", "VoucherShopActivity类:" + e.getMessage());
        }


    }

    /**
     * 代金券结算
     */
    private void VoucherSettlement(int vid) {
        try{
            // The parameter vid shadows the vid field, so the id sent and forwarded is the one
            // captured for this call, while price is taken from the field at response time.
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/voucher/createVoucherOrder")
                    .addParams("id",userid)
                    .addParams("vid",String.valueOf(vid))
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e,int id) {
                            Log.i("=======", "===失败===" + e);

                        }

                        @Override
                        public void onResponse(String response,int id) {
                            Log.e(TAG, "Voucher Buy ===========" + response );
                            try {

                                VoucherOrderBean voBean = mGson.fromJson(response, VoucherOrderBean.class);
                                // Only the code is checked; a 200 opens the settlement screen and
                                // any other code shows a toast.
                                if(voBean.getCode() == 200){

                                    Intent intent = new Intent(VoucherShopActivity.this,VoucherSettlementActivity.class);
                                    // price goes in as a double extra and vid as a String, so the
                                    // receiving screen must read them with those types.
                                    intent.putExtra("price",price);
                                    intent.putExtra("userID",userid);//传过去个人用户ID
                                    intent.putExtra("vid",String.valueOf(vid));//代金券id
                                    startActivity(intent);
                                    // Removes this screen from the back stack once settlement
                                    // starts.
                                    finish();
                                }else{
                                    ToastUtils.showToast("无法购买");
                                }

                            }catch (Exception e){
                                Log.e("sai", "VoucherShopActivity类:" + e.getMessage());
                            }
                        }
                    });
        }catch (Exception e){
            // Catches failures thrown while building or dispatching the request; failures of the
            // request itself reach onError and are only logged.
            Log.e("sai", "VoucherShopActivity类:" + e.getMessage());
        }

    }

}
