/*
 * Shows the logged-in buyer's unpaid orders in an expandable list, with one group per order and
 * that order's line items as its children, and lets the user cancel an order, check stock before
 * going to settlement, or open a message screen for an order. CallInterface fetches the current
 * page and rebuilds the list from that page alone, while CallInterfaces, driven by LoadBindData
 * when the paging list asks for more, appends each new page to listBeanXX and rebuilds every group
 * from the accumulated orders. Both share page, pageSize, listBeanXX, groups, children and the one
 * adapter instance. userid is read in init, which onCreateView runs before the lifecycle calls
 * onStart and onResume, so those checks see the stored value. Cancel (CallInterface1) and the
 * stock check (httpKuCun) are reached through the adapter's IOrder callback, which both loaders
 * register.
 */
package com.example.administrator.business.Activity.Fgmt;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.andview.refreshview.XRefreshView;
import com.example.administrator.business.Activity.InitialFrament.SettlementActivity;
import com.example.administrator.business.Activity.activity.ShopSmsActivity;
import com.example.administrator.business.Adapter.WaitPayAdapter;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.OrderGoodsBean;
import com.example.administrator.business.Bean.PublicBean;
import com.example.administrator.business.Bean.WaitSend;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.IOrder;
import com.example.administrator.business.Utils.ISms;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.example.administrator.business.Views.ExpandableListPageView;
import com.example.administrator.business.entity.GoodsInfo2;
import com.example.administrator.business.entity.StoreInfo2;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WaitPayFragment extends BaseFragment{
    /**
     * One StoreInfo2 per order, whose id is the order's index in listBeanXX as a string; that id
     * is the key into children.
     */
    private List<StoreInfo2> groups = new ArrayList<>();
    /**
     * Maps a group id such as "0" to the GoodsInfo2 line items of that order.
     */
    private Map<String,List<GoodsInfo2>> children=new HashMap<>();
    /**
     * Holds only the orders from the most recent response; each response replaces it.
     */
    private List<WaitSend.DataBean.ListordersBean> listBeanX;
    /**
     * Set to false when the stock check answers "-200" and to true for any other code.
     */
    boolean flag=true;
    String  cid;
    String userid;
    /**
     * 1-based page number sent as the "page" parameter; onStart, onResume and pull-to-refresh
     * reset it to 1, and LoadBindData's constructor advances it.
     */
    private int page=1;
    private int pageIndex=0;// 批量加载开始的条目
    private int pageSize = 10; // 每页显示的条目
    /**
     * Set when CallInterfaces gets "403" for a page above 1; while it stays true, later page
     * requests only show the last-page toast. Pull-to-refresh clears it.
     */
    private boolean lastPage=false;

    /**
     * Orders accumulated across pages: CallInterface clears and refills it, CallInterfaces appends
     * to it, and both rebuild the groups from it.
     */
    private List<WaitSend.DataBean.ListordersBean> listBeanXX;
    int type1;
    private ExpandableListPageView lv_my_waitsend;
    private WaitPayAdapter waitSendAdapter;
    private XRefreshView refreshView;
    /**
     * Kept from the refresh view after each pull and restored in init, so a recreated view shows
     * the earlier refresh time again.
     */
    private long lastRefreshTime;
    /**
     * Made visible in place of the refresh view when CallInterface gets code 403.
     */
    private RelativeLayout vi;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_waitsend,container,false);
        vi = (RelativeLayout) view.findViewById(R.id.iv_vi);
        Log.e("fgmt","MineFgmt");
        // Built before init and before the lifecycle triggers any request, because every response
        // handler writes into this adapter.
        waitSendAdapter = new WaitPayAdapter(getActivity());
        // init also reads userid, which the null checks in onStart and onResume depend on.
        init(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A null userid is treated as not logged in, so no request is sent and a toast is shown
        // instead.
        if (userid!=null){
            // Going back to page 1 makes CallInterface replace whatever later pages had been
            // appended.
            page = 1;
            CallInterface();
        }else {
            ToastUtils.showToast("请登录");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onStart and onResume both run when the fragment comes to the front, so each appearance
        // sends this request twice; each response rebuilds the list from scratch, so the later one
        // replaces the earlier.
        if (userid!=null){
            page = 1;
            CallInterface();
        }else {
            ToastUtils.showToast("请登录");
        }
    }

    private void initData() {

    }

    /**
     * Posts a cancel request for one order with the user's id. On "200" or "403" it reopens
     * MyOrderActivity with currIndex "1" and finishes the host activity, so the screen is rebuilt
     * rather than the list edited in place. "401" and "-200" only show a toast, the latter with
     * the server's message.
     */
    public void CallInterface1(final String id){

        try {
            OkHttpUtils.post()
                .url("http://203.0.113.1:8080/HSL/mobile/buyer/cancelOrder")
                .addParams("orderid", id)
                .addParams("id", userid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("=======", "===失败===" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("deleteorder", "===成功===" + response);
                try {
                    WaitSend waitSend = mGson.fromJson(response, WaitSend.class);
                    if (waitSend.getCode().equals("200")){
                        startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("currIndex","1"));
                        getActivity().finish();
                    }else if (waitSend.getCode().equals("401")){
                        ToastUtils.showToast("参数错误");
                    }else if (waitSend.getCode().equals("403")){
                        startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("currIndex","1"));
                        getActivity().finish();
                    }else if (waitSend.getCode().equals("-200")){
                        ToastUtils.showToast(""+waitSend.getMsg());
                    }

                    // Runs after every parsed response, including after the host activity has been
                    // finished above.
                    waitSendAdapter.notifyDataSetInvalidated();
                } catch (Exception e) {
                    Log.e("sai","WaitPayFragment类:"+e.getMessage());
                }
            }
        });
        }catch (Exception e){
            Log.e("sai","WaitPayFragment类:"+e.getMessage());
        }

    }

    /**
     * Wires pull-to-refresh and the paging list view, then loads the user id; it runs once per
     * created view.
     */
    private void init(View v) {


        refreshView = (XRefreshView) v.findViewById(R.id.lv_my_xrf);
        refreshView.setPullRefreshEnable(true);
        // Load-more on the refresh view stays off because paging comes from the list view's
        // OnPageLoadListener instead.
        refreshView.setPullLoadEnable(false);
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean pullDown) {
                //下拉刷新的具体代码
                refreshView.stopRefresh();
                lastRefreshTime = refreshView.getLastRefreshTime();
                // Clearing lastPage lets paging resume after a refresh.
                lastPage=false;
                page = 1;
                CallInterface();
            }

            @Override
            public void onLoadMore(boolean pullDown) {
                //加载更多的代码
                refreshView.stopLoadMore();
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive release direction is a pull down; anything else is treated as a pull
                // up.
                if (direction > 0) {
                    // refresh 下拉操作
                    ToastUtils.showToast("下拉");
                } else {
                    //load more 上拉操作
                    ToastUtils.showToast("上拉");
                }
            }
        });

        lv_my_waitsend = (ExpandableListPageView) v.findViewById(R.id.lv_my_waitsend);
        lv_my_waitsend.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the tap, so a group cannot be collapsed; together with
                // the expandGroup calls, all orders stay open.
                return true;
            }
        });

        lv_my_waitsend.setOnPageLoadListener(new ExpandableListPageView.OnPageLoadListener() {
            @Override
            public void onPageChanging(int pageSize, int pageIndex) {
                // Each page request gets its own LoadBindData task, whose constructor moves the
                // shared page counter before the task runs.
                new LoadBindData(pageSize, pageIndex).execute();
            }

            @Override
            public boolean canLoadData() {
                // Always allows loading; the end of the data is tracked by lastPage inside
                // CallInterfaces instead.
                return true;
            }

        });

        listBeanX = new ArrayList<>();
        listBeanXX = new ArrayList<>();
        // onStart and onResume treat a null value here as not logged in.
        userid = MySharedPreferences.getValueByKey(getContext(), "userid");
    }











    /**
     * Loads page `page` with pageSize rows and rebuilds groups and children from that page only,
     * discarding any pages appended earlier.
     */
    public void CallInterface(){


        try {
            OkHttpUtils.post()
                .url("http://203.0.113.1:8080/HSL/mobile/buyerBill/myorder")
                .addParams("id", userid)
                .addParams("page", String.valueOf(page))
                .addParams("rows", String.valueOf(pageSize))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.i("=======", "===失败===" + e);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("response", "waitpay ===========" + response);
                try {
                    // Parsed first as PublicBean to read the code as a number; the WaitSend parse
                    // below reads the same code as a string.
                    PublicBean bean = new Gson().fromJson(response, PublicBean.class);
                    if (bean.getCode() == 403) {
                        vi.setVisibility(View.VISIBLE);
                        refreshView.setVisibility(View.GONE);
                    } else {
                        vi.setVisibility(View.GONE);
                        refreshView.setVisibility(View.VISIBLE);
                        WaitSend waitSend = mGson.fromJson(response, WaitSend.class);

                        if (waitSend.getCode().equals("200")) {
                            // New collections replace the ones the adapter still holds; the
                            // adapter only sees them once setGroups and setChildren run below.
                            groups = new ArrayList<>();
                            children = new HashMap<>();
                            if (groups.size() > 0) {
                                groups.clear();
                            }
                            if (children.size() > 0) {
                                children.clear();
                            }
                            // Emptying the accumulator makes this response the new base that
                            // CallInterfaces appends to.
                            if (listBeanXX.size() > 0) {
                                listBeanXX.clear();
                            }
                            listBeanX = waitSend.getData().getListorders();
                            listBeanXX.addAll(listBeanX);
                            // Order i becomes group id i as a string, e.g. the third order gets id
                            // "2", and children maps "2" to its items.
                            for (int i = 0; i < listBeanXX.size(); i++) {
                                List<GoodsInfo2> goodsInfoList = new ArrayList<GoodsInfo2>();
                                groups.add(new StoreInfo2(i + "", "" + listBeanXX.get(i).getOrder_sn() + "", "" + listBeanXX.get(i).getTotal_price(), listBeanXX.get(i).getDateTime(), listBeanXX.get(i).getState(), listBeanXX.get(i).getDelivery()));

                                for (int j = 0; j < listBeanXX.get(i).getOrderItemList().size(); j++) {
                                    GoodsInfo2 goodsInfo = new GoodsInfo2(String.valueOf(j), listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getName(), listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getQuantity() + "", listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getProduct_img(), listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getPrice() + "",listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getOrder_id()+"",listBeanXX.get(i).getSum()+"",listBeanXX.get(i).getTotal_price(),listBeanXX.get(i).getOrder_sn());
                                    // Overwritten for each item, so the group ends up with the
                                    // last item's order id.
                                    groups.get(i).setOrder_id(listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getOrder_id()+"");
                                    goodsInfoList.add(goodsInfo);

                                    // Each later attribute with a non-empty name overwrites the
                                    // earlier one, so for names "", "Red", "L" the item keeps "L"
                                    // and its typevalues.
                                    for (int k = 0; k < listBeanXX.get(i).getOrderItemList().get(j).getList().size(); k++) {
                                        if (listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName() != null && !listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName().equals("")) {

                                            goodsInfo.setName_color(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName());
                                            goodsInfo.setTypevalues(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getTypevalues());
                                        }
                                    }
                                }
                                children.put(groups.get(i).getId(), goodsInfoList);
                                // Runs inside the per-order loop, so the adapter is re-set and all
                                // groups re-expanded after each order; after the last order it
                                // holds every group.
                                waitSendAdapter.setChildren(children);
                                waitSendAdapter.setGroups(groups);
                                lv_my_waitsend.setAdapter(waitSendAdapter);
                                for (int j = 0; j < waitSendAdapter.getGroupCount(); j++) {
                                    lv_my_waitsend.expandGroup(j);
                                }
                                // Type 0 cancels the order; type 1 runs the stock check, which
                                // leads to settlement when stock is sufficient.
                                waitSendAdapter.setOrderOnClickListen(new IOrder() {
                                    @Override
                                    public void setOrderOnclic(int type, String sn, String orederId) {
                                        if (type == 0) {
                                            CallInterface1(orederId);
                                        } else if (type == 1) {

                                            httpKuCun(orederId);
                                        }
                                    }
                                });
                                // Opens ShopSmsActivity with the order's sn and orderid.
                                waitSendAdapter.setOnIclick(new ISms() {
                                    @Override
                                    public void setSmsOnclick(String sn, String orderid) {
                                        startActivity(new Intent(getActivity(), ShopSmsActivity.class).putExtra("sn", sn).putExtra("orderid", orderid));
                                    }
                                });
                            }
                            // With an empty page the loop body never runs, so the adapter keeps
                            // the groups it was last given.
                            waitSendAdapter.notifyDataSetChanged();
                        } else if (waitSend.getCode().equals("403")) {
                        }
                        waitSendAdapter.notifyDataSetChanged();
                    }
                } catch (Exception E) {
                    // Any exception while building is only logged, and the list keeps its previous
                    // contents.
                    Log.e("sai","WaitPayFragment类:"+E.getMessage());
                }


            }

        });
        }catch (Exception e){
            Log.e("sai","WaitPayFragment类:"+e.getMessage());
        }

    }

    /**
     * Called from LoadBindData.doInBackground, so it runs off the UI thread. It either reports
     * that the last page was reached or requests page `page` and rebuilds all groups from every
     * order accumulated so far.
     */
    public void CallInterfaces(){
        if (lastPage&&page>1){
            // The toast has to be posted to the UI thread because this method runs on the task's
            // background thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "订单已到最后一页", Toast.LENGTH_SHORT).show();
                }
            });

        }else {
            try {
                OkHttpUtils.post()
                        .url("http://203.0.113.1:8080/HSL/mobile/buyerBill/myorder")
                        .addParams("id", userid)
                        .addParams("page", String.valueOf(page))
                        .addParams("rows",String.valueOf(pageSize))
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("=======","===失败==="+e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("response","waitpay ==========="+response);
                        try {
                            WaitSend waitSend = mGson.fromJson(response, WaitSend.class);
                            if (waitSend.getCode().equals("200")){

                                groups = new ArrayList<>();
                                children=new HashMap<>();
                                listBeanX = waitSend.getData().getListorders();
                                // Appending rather than replacing is what makes paging accumulate;
                                // group ids are then renumbered from 0 over the whole list.
                                listBeanXX.addAll(listBeanX);
                                for (int i = 0; i < listBeanXX.size(); i++) {
                                    List<GoodsInfo2> goodsInfoList = new ArrayList<GoodsInfo2>();
                                    groups.add(new StoreInfo2(i + "", "" + listBeanXX.get(i).getOrder_sn() + "", "" + listBeanXX.get(i).getTotal_price(), listBeanXX.get(i).getDateTime(), listBeanXX.get(i).getState(), listBeanXX.get(i).getDelivery()));

                                    for (int j = 0; j < listBeanXX.get(i).getOrderItemList().size(); j++) {
                                        GoodsInfo2 goodsInfo = new GoodsInfo2(String.valueOf(j), listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getName(), listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getQuantity() + "", listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getProduct_img(), listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getPrice() + "",listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getOrder_id()+"",listBeanXX.get(i).getSum()+"",listBeanXX.get(i).getTotal_price(),listBeanXX.get(i).getOrder_sn());
                                        groups.get(i).setOrder_id(listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getOrder_id()+"");
                                        goodsInfoList.add(goodsInfo);

                                        for (int k = 0; k < listBeanXX.get(i).getOrderItemList().get(j).getList().size(); k++) {
                                            if (listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName() != null && !listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName().equals("")) {

                                                goodsInfo.setName_color(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName());
                                                goodsInfo.setTypevalues(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getTypevalues());
                                            }
                                        }
                                    }
                                    children.put(groups.get(i).getId(), goodsInfoList);
                                    waitSendAdapter.setChildren(children);
                                    waitSendAdapter.setGroups(groups);
                                    lv_my_waitsend.setAdapter(waitSendAdapter);
                                    for (int j = 0; j < waitSendAdapter.getGroupCount(); j++) {
                                        lv_my_waitsend.expandGroup(j);
                                    }
                                    waitSendAdapter.setOrderOnClickListen(new IOrder() {
                                        @Override
                                        public void setOrderOnclic(int type, String sn, String orederId) {
                                            if (type==0){
                                                CallInterface1(orederId);
                                            }else if (type==1){

                                                httpKuCun(orederId);
                                            }
                                        }
                                    });


                                    waitSendAdapter.setOnIclick(new ISms() {
                                        @Override
                                        public void setSmsOnclick(String sn,String orderid) {
                                            startActivity(new Intent(getActivity(), ShopSmsActivity.class).putExtra("sn",sn).putExtra("orderid",orderid));
                                        }
                                    });
                                }
                                waitSendAdapter.notifyDataSetChanged();
                            }else if (waitSend.getCode().equals("403")){
                                // A "403" after the first page marks the end of the data; on the
                                // first page nothing is changed.
                                if (page>1){
                                    lastPage=true;
                                    ToastUtils.showToast("订单已到最后一页");
                                }else if (page<=1&&groups.size()<=0&&children.size()<=0){

                                }
                            }

                            waitSendAdapter.notifyDataSetChanged();

                            // Keeps the newest orders in view: with 25 accumulated orders group 15
                            // is selected, the first of the last 10, and with 10 or fewer the list
                            // goes to the top.
                            if (listBeanXX.size() > 10) {
                                lv_my_waitsend.setSelectedGroup(listBeanXX.size() - 10);

                            } else {
                                lv_my_waitsend.setSelectedGroup(0);
                            }
                        } catch (Exception e) {
                            Log.e("sai","WaitPayFragment类:"+e.getMessage());
                        }


                    }

                });
            }catch (Exception e){
                Log.e("sai","WaitPayFragment类:"+e.getMessage());
            }
        }

    }
    /**
     * 库存判断
     */
    public void httpKuCun(final String orederId) {

        try {
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8080/HSL/mobile/buyer/pendingOrder").addParams("bid", userid)
                    .addParams("oid", orederId)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                    Log.e("sai","待支付-------:"+e);
                    ToastUtils.showToast("请选择商品");
                }


                @Override

                public void onResponse(String response, int id) {

                    Log.e("sai","待支付++++++++:"+response);
                    try{
                    OrderGoodsBean orderGoodsBean = mGson.fromJson(response,OrderGoodsBean.class);
                    // Comparing from the literal means a null code does not throw; it falls
                    // through to the settlement branch.
                    if ("-200".equals(orderGoodsBean.getCode())){
                        flag=false;
                        ToastUtils.showToast("库存不足");

                    }else {
                        flag=true;
                        Intent intent = new Intent(getActivity(), SettlementActivity.class);
                        intent.putExtra("isShow","3");
                        intent.putExtra("order_id",orederId);
                        startActivity(intent);
                    }


                    }catch (Exception e){}
                }
            });
        }catch (Exception e){}
    }

    /**
     * Runs one page load for the paging list. The constructor sets the shared page counter on the
     * calling thread, and doInBackground then waits briefly and calls CallInterfaces.
     */
    public class LoadBindData extends AsyncTask<String, String, String> {
        private int pageSize;
        private int pageIndex;

        public LoadBindData(int pageSize, int pageIndex) {
            this.pageSize = pageSize;
            this.pageIndex = pageIndex;
            // A pageIndex of 0 restarts at page 1; any other value moves on one page, e.g. from 1
            // to 2.
            if (pageIndex==0){
                page=1;
            }else {
                page++;
            }
        }

        @Override
        protected void onPreExecute() {
            // The progress bar is hidden again only in onPostExecute when the result is the
            // success marker.
            lv_my_waitsend.setProggressBarVisible(true);
            lv_my_waitsend.setLoadMessage("onPreExecute");
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // 绑定结果
            if (result.equals("seccess")) {

                // This refresh happens once the request has been queued, not when its response
                // arrives; the response handler refreshes the adapter again itself.
                waitSendAdapter.notifyDataSetChanged();
                lv_my_waitsend.setProggressBarVisible(false);

            }
        }

        @Override
        protected String doInBackground(String... params) {
            String s;
            try {
                // A 500 ms pause before queuing the request; an interruption skips the request and
                // yields a null result.
                Thread.sleep(500);
                CallInterfaces();
                s = "seccess";
            } catch (InterruptedException e) {
                e.printStackTrace();
                s = null;
            }
            return s;
        }
    }


}
