/*
 * Shows the signed-in buyer's orders in every state as an expandable list, with one group per
 * order and that order's goods as its children. The list's buttons are routed to server calls or
 * other screens. CallInterface loads page 1 and replaces the list; onStart, onResume and
 * pull-to-refresh all call it. When ExpandableListPageView asks for another page, it runs
 * LoadBindData, which calls CallInterfaces to fetch the next page and append it. Both loaders
 * rebuild groups and children from the accumulated listBeanXX and install a new AllOrderAdapter,
 * so listBeanXX, page and lastPage are the state they share. Most order actions post to the server
 * and, on success, open MyOrderActivity with currIndex "0" instead of patching the list in place.
 */
package com.example.administrator.business.Activity.Fgmt;

import android.app.Dialog;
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

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.example.administrator.business.Activity.InitialFrament.SettlementActivity;
import com.example.administrator.business.Activity.activity.PingJiaActivity;
import com.example.administrator.business.Activity.activity.ShopSmsActivity;
import com.example.administrator.business.Adapter.AllOrderAdapter;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.OrderGoodsBean;
import com.example.administrator.business.Bean.PublicBean;
import com.example.administrator.business.Bean.WaitSend;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.IOrder;
import com.example.administrator.business.Utils.ISms;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.StringUtil;
import com.example.administrator.business.Utils.ToastUtils;
import com.example.administrator.business.Views.CommomDialog;
import com.example.administrator.business.Views.ExpandableListPageView;
import com.example.administrator.business.entity.GoodsInfo;
import com.example.administrator.business.entity.StoreInfo;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 全部订单
 */
public class AllOrderFragment extends BaseFragment {

    /**
     * Pull-to-refresh container around the list. CallInterface hides it and shows iv_vi in its
     * place when the first-page request answers with numeric code 403.
     */
    private XRefreshView refreshView;
    /**
     * Holds the time read back from refreshView after a pull. It lives only in this fragment
     * instance, so init can restore a real time only when the same instance inflates its view
     * again; before any pull it is 0.
     */
    private long lastRefreshTime;
    private ExpandableListPageView lv_my_waitsend;
    /**
     * Shown in place of refreshView when CallInterface gets numeric code 403, and hidden again on
     * any other code.
     */
    private RelativeLayout iv_vi;
    /**
     * Adapter groups, one StoreInfo per order in listBeanXX. Both loaders swap in a new list on
     * each successful response instead of editing this one, which is why they also build a new
     * adapter.
     */
    private List<StoreInfo> groups = new ArrayList<>();
    /**
     * Every order received by either loader is appended here. Nothing in this class clears it, and
     * only its size is logged.
     */
    private List<WaitSend.DataBean.ListordersBean> groups2 = new ArrayList<>();
    /**
     * Adapter children keyed by group id, which is the order's index in listBeanXX as a string.
     * For example, key "2" holds the GoodsInfo list of the third order.
     */
    private Map<String, List<GoodsInfo>> children = new HashMap<>();
    /**
     * Order items gathered alongside groups2. It grows with each response, and only its size is
     * logged.
     */
    private List<WaitSend.DataBean.ListordersBean.OrderItemListBean.OrderItemBean> children2 = new ArrayList<>();
    /**
     * Orders from the most recent response only.
     */
    private List<WaitSend.DataBean.ListordersBean> listBeanX;
    /**
     * All orders loaded so far, in arrival order; groups and children are always rebuilt from this
     * list. CallInterface empties it before adding page 1, CallInterfaces appends to it, and
     * several action callbacks clear it before opening the order screen.
     */
    private List<WaitSend.DataBean.ListordersBean> listBeanXX;

    /**
     * Current adapter. Each load replaces it with a new instance over the new groups and children,
     * so the order and message listeners must be set again on every instance.
     */
    private AllOrderAdapter waitSendAdapter;

    /**
     * Buyer id from shared preferences, read in init. While it is null, onStart and onResume send
     * no request and only show a login prompt.
     */
    private String userid;

    /**
     * 1-based page number sent as the "page" parameter. Every full reload sets it to 1, and
     * LoadBindData's constructor either resets it to 1 or adds one.
     */
    private int page = 1;
    /**
     * Only passed as LoadBindData's second argument after an evaluation click. Its value of 0
     * makes that load start again from page 1.
     */
    private int pageIndex = 0;
    /**
     * Rows requested per call, and the page size given to the list view. It is also LoadBindData's
     * first argument in the evaluation path.
     */
    private int pageSize = 10;
    private long messageSize = 0;
    private int lastItem = 0;
    /**
     * Set whenever a response carries code 403. While it is set, CallInterfaces refuses every page
     * after the first; only a pull refresh clears it.
     */
    private boolean lastPage = false;
    /**
     * Set by httpKuCun: false when the stock check answers "-200", true for any other code.
     */
    private boolean flag = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waitsend, container, false);

        Log.e("fgmt", "MineFgmt");

        // Fresh collections each time the view is created, before init builds the first adapter
        // over them.
        groups = new ArrayList<>();
        children = new HashMap<>();
        // init must finish here: it reads userid and creates the views and adapter, and onStart
        // and onResume rely on these when they load data right after onCreateView.
        init(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a null userid counts as logged out. Resetting page makes CallInterface request the
        // first page.
        if (userid != null) {
            page = 1;
            CallInterface();
        } else {
            ToastUtils.showToast("请登录");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again each time the fragment returns to the foreground, for example after
        // PingJiaActivity, SettlementActivity or ShopSmsActivity closes. Each time, the list is
        // reloaded from page 1.
        if (userid != null) {
            page = 1;
            CallInterface();
        } else {
            ToastUtils.showToast("请登录");
        }
    }

    private void init(View view) {

        refreshView = view.findViewById(R.id.lv_my_xrf);
        // Load-more is enabled, but its callback below only closes the footer; further pages come
        // from lv_my_waitsend's page listener.
        refreshView.setPullRefreshEnable(true);
        refreshView.setPullLoadEnable(true);
        // 设置上次刷新的时间
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Stops the refresh indicator at once rather than when the response arrives.
                // Clearing lastPage lets paging continue after an earlier 403, and page 1 makes
                // CallInterface replace the whole list.
                refreshView.stopRefresh();
                lastRefreshTime = refreshView.getLastRefreshTime();
                lastPage = false;
                page = 1;
                CallInterface();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Only closes the load-more indicator; no request is made here.
                refreshView.stopLoadMore();
            }

            /**
             * 下拉顶部view有松手时回调该方法
             * @param direction 向下拉即返回正值，向上推时即返回负值
             **/
            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // Only shows a toast naming the drag direction, and starts no load.
                if (direction > 0) {
                    ToastUtils.showToast("下拉");
                } else {
                    ToastUtils.showToast("上拉");
                }
            }
        });
        iv_vi = view.findViewById(R.id.iv_vi);
        lv_my_waitsend = view.findViewById(R.id.lv_my_waitsend);
        // Returning true consumes group clicks, so tapping an order header never collapses it; the
        // loaders expand every group in code after each rebuild.
        lv_my_waitsend.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });


        listBeanX = new ArrayList<>();
        listBeanXX = new ArrayList<>();
        // Read after the views are set up and before any request; the null check in onStart and
        // onResume depends on this value.
        userid = MySharedPreferences.getValueByKey(getContext(), "userid");

        registerForContextMenu(lv_my_waitsend);
        // Starting adapter over the empty collections. The first successful load replaces it.
        waitSendAdapter = new AllOrderAdapter(groups, children, getActivity());

        // The list calls this when it wants another page. canLoadData always answers true, so the
        // only thing that stops paging is the lastPage check inside CallInterfaces.
        lv_my_waitsend.setOnPageLoadListener(new ExpandableListPageView.OnPageLoadListener() {
            @Override
            public void onPageChanging(int currentGroup, int currentChild) {
                // The two positions become LoadBindData's pageSize and pageIndex arguments. Only
                // the second one affects the request: 0 restarts at page 1, and any other value
                // moves on one page.
                new LoadBindData(currentGroup, currentChild).execute();
            }

            @Override
            public boolean canLoadData() {
                return true;
            }
        });

        // The adapter is set before the page size, so the list has data to bind when paging
        // begins.
        lv_my_waitsend.setAdapter(waitSendAdapter);
        //设置分组数
        lv_my_waitsend.setPageSize(pageSize);
    }

    /**
     * 自定义实现AsyncTask
     */
    public class LoadBindData extends AsyncTask<String, String, String> {
        private int pageSize;
        private int pageIndex;

        /**
         * The constructor runs on the calling thread, so page is final before doInBackground reads
         * it. For example, a call whose second argument is 3 while page is 1 sets page to 2, and
         * the evaluation reload passes 0, which resets page to 1.
         */
        public LoadBindData(int pageSize, int pageIndex) {
            this.pageSize = pageSize;
            this.pageIndex = pageIndex;
            if (pageIndex == 0) {
                page = 1;
            } else {
                page++;
            }
        }

        @Override
        protected void onPreExecute() {
            // Shows the list's progress footer; onPostExecute hides it only when the task reports
            // "seccess".
            lv_my_waitsend.setProggressBarVisible(true);
            lv_my_waitsend.setLoadMessage("onPreExecute");
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Hides the progress bar as soon as the request has been queued. The list content
            // itself is rebuilt later, in the request callback of CallInterfaces.
            if (result.equals("seccess")) {
                waitSendAdapter.notifyDataSetChanged();
                lv_my_waitsend.setProggressBarVisible(false);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String s;
            try {
                // Pauses briefly off the main thread, then starts the request. OkHttpUtils execute
                // with a callback queues the call and returns, so the task finishes without
                // waiting for the server.
                Thread.sleep(300);
                CallInterfaces();
                s = "seccess";
            } catch (InterruptedException e) {
                e.printStackTrace();
                // An interrupted sleep skips the request and returns null instead of the success
                // marker.
                s = null;
            }
            return s;
        }
    }

    /**
     * 分页加载更多
     */
    public void CallInterfaces() {
        // Runs on the AsyncTask thread, so the toast is posted through runOnUiThread. The page > 1
        // condition means a request for page 1 still goes out even after a 403.
        if (lastPage && page > 1) {//滚动到底部
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "订单已到最后一页", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            try {
                Log.i("=p=", "===page===" + page);
                // Same endpoint and parameters as CallInterface. The difference is in the merge:
                // here the new orders are appended to listBeanXX instead of replacing it.
                OkHttpUtils
                        .post()
                        .url("http://203.0.113.10:8080/HSL/mobile/buyerBill/allOrder")
                        .addParams("id", userid)
                        .addParams("page", String.valueOf(page))
                        .addParams("rows", String.valueOf(pageSize))

                        .build()
                        .execute(new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.i("=======", "===失败===" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("mm", "waitpay ===========" + response);
                                try {
                                    // The body is parsed twice: WaitSend gives the order data and
                                    // a string code, and PublicBean gives a numeric code used here
                                    // to detect the last page.
                                    WaitSend waitSend = mGson.fromJson(response, WaitSend.class);
                                    PublicBean publicBean = new Gson().fromJson(response, PublicBean.class);
                                    // Numeric 403 ends paging: later page requests are refused
                                    // until a pull refresh clears lastPage.
                                    if (publicBean.getCode() == 403) {
                                        lastPage = true;
                                        ToastUtils.showToast("订单已是最后一页");
                                    }
                                    waitSend.getData().isLastPage();
                                    waitSend.getData().isFirstPage();
                                    waitSend.getData().getPageNumber();
                                    waitSend.getData().getPageSize();
                                    waitSend.getData().getTotalPage();
                                    waitSend.getData().getTotalRow();


                                    // Only the string code "200" rebuilds the list; "403" below
                                    // only marks the last page.
                                    if (waitSend.getCode().equals("200")) {
                                        for (int i = 0; i < waitSend.getData().getListorders().size(); i++) {
                                            groups2.add(waitSend.getData().getListorders().get(i));
                                            for (int j = 0; j < groups2.get(i).getOrderItemList().size(); j++) {
                                                children2.add(groups2.get(i).getOrderItemList().get(j).getOrderItem());
                                            }
                                        }
                                        Log.d("mm", "group2" + groups2.size() + "----" + children2.size());
                                        // These are new collections rather than cleared ones, so
                                        // the adapter on screen keeps its old data until a new
                                        // adapter replaces it further down.
                                        groups = new ArrayList<>();
                                        children = new HashMap<>();

                                        Log.d("sai", groups.size() + "===" + children.size());
                                        listBeanX = waitSend.getData().getListorders();
                                        if (listBeanX != null && listBeanX.size() > 0) {
                                            // Appending keeps earlier pages. For example, with 10
                                            // orders loaded and 10 more arriving, listBeanXX holds
                                            // 20, and all 20 groups are rebuilt with ids "0" to
                                            // "19".
                                            listBeanXX.addAll(listBeanX);
                                            for (int i = 0; i < listBeanXX.size(); i++) {
                                                List<GoodsInfo> items = new ArrayList<>();
                                                listBeanXX.get(i).getDateTime();
                                                // The group id is the order's index within
                                                // listBeanXX. Children are keyed by this id, and it
                                                // stays unique because groups is rebuilt from index
                                                // 0 on every response.
                                                groups.add(new StoreInfo("" + i, listBeanXX.get(i).getOrder_sn(), listBeanXX.get(i).getState(), listBeanXX.get(i).getDateTime(), listBeanXX.get(i).getDelivery(), listBeanXX.get(i).getSum() + ""));
                                                for (int j = 0; j < listBeanXX.get(i).getOrderItemList().size(); j++) {
                                                    // One GoodsInfo per order item. It combines item
                                                    // fields (name, quantity, image, price, order id)
                                                    // with order fields (total price, sum, state, order
                                                    // number), so each child row carries what its
                                                    // order's actions need.
                                                    GoodsInfo goodsInfo = new GoodsInfo(String.valueOf(j), listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getName(), listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getQuantity() + "", listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getProduct_img(), listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getPrice() + "", listBeanXX.get(i).getTotal_price() + "", listBeanXX.get(i).getSum() + "", listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getOrder_id(), listBeanXX.get(i).getState(), listBeanXX.get(i).getOrder_sn());
                                                    items.add(goodsInfo);
                                                    // Scans the item's spec entries. Each entry with a
                                                    // non-null, non-empty name overwrites the colour
                                                    // name and type values, so the last such entry wins.
                                                    for (int k = 0; k < listBeanXX.get(i).getOrderItemList().get(j).getList().size(); k++) {
                                                        if (listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName() != null && !listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName().equals("")) {
                                                            goodsInfo.setName_color(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName());
                                                            goodsInfo.setTypevalues(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getTypevalues());
                                                        }
                                                    }
                                                }
                                                // The key matches the group's id; for example, the
                                                // order at index 3 is stored under "3".
                                                children.put(groups.get(i).getId(), items);
                                                // This sits inside the order loop, so each pass
                                                // installs a new adapter over the groups built so
                                                // far. The adapter from the last pass covers every
                                                // order and is the one left on screen.
                                                waitSendAdapter = new AllOrderAdapter(groups, children, getActivity());
                                                lv_my_waitsend.setAdapter(waitSendAdapter);
                                                //设置监听事件
                                                waitSendAdapter.setOrderOnClickListen(new IOrder() {
                                                    @Override
                                                    public void setOrderOnclic(int position, String state, final String orderid) {
                                                        if (position == 0) {
                                                            if (state.equals("取消")) {
                                                                CallInterface1Fu(orderid);
                                                            } else if (state.equals("退货")) {
                                                                // The return is requested only after the dialog is
                                                                // confirmed; both answers dismiss the dialog.
                                                                new CommomDialog(getActivity(), R.style.dialog, "请确认退货", new CommomDialog.OnCloseListener() {
                                                                    @Override
                                                                    public void onClick(Dialog dialog, boolean confirm) {
                                                                        if (confirm) {
                                                                            returnpay(orderid);
                                                                            dialog.dismiss();
                                                                        } else {
                                                                            dialog.dismiss();
                                                                        }
                                                                    }
                                                                }).setTitle("提示").show();

                                                            }
                                                        } else if (position == 1) {
                                                            if (state.equals("付款")) {
                                                                // Payment runs the stock check first; httpKuCun
                                                                // opens settlement unless the check answers "-200".
                                                                httpKuCun(orderid);
                                                            } else if (state.equals("确认收货")) {
                                                                CallInterface1Shou(orderid);
                                                            } else if (state.equals("评价")) {
                                                                // In this paging path, evaluation only opens
                                                                // PingJiaActivity. The copy in CallInterface also
                                                                // reloads from page 1.
                                                                Intent intent22 = new Intent(getActivity(), PingJiaActivity.class);
                                                                intent22.putExtra("orderid", orderid);
                                                                startActivity(intent22);
                                                            } else if (state.equals("取消退款")) {

                                                                // Cancelling a refund also needs confirmation first,
                                                                // and both answers close the dialog.
                                                                new CommomDialog(getActivity(), R.style.dialog, "请确认取消退款", new CommomDialog.OnCloseListener() {
                                                                    @Override
                                                                    public void onClick(Dialog dialog, boolean confirm) {
                                                                        if (confirm) {
                                                                            cancleReturnHttp(orderid);
                                                                            dialog.dismiss();
                                                                        } else {
                                                                            dialog.dismiss();
                                                                        }
                                                                    }
                                                                }).setTitle("提示").show();

                                                            }
                                                        }
                                                    }
                                                });

                                                // Forwards the adapter's two values unchanged as the
                                                // "sn" and "orderid" extras of ShopSmsActivity.
                                                waitSendAdapter.setOnSmsClick(new ISms() {
                                                    @Override
                                                    public void setSmsOnclick(String sms, String order) {
                                                        startActivity(new Intent(getActivity(), ShopSmsActivity.class).putExtra("sn", sms).putExtra("orderid", order));

                                                    }
                                                });

                                                // Expands every group in code, because group clicks
                                                // are consumed and would otherwise leave orders
                                                // closed.
                                                for (int ii = 0; ii < waitSendAdapter.getGroupCount(); ii++)
                                                    lv_my_waitsend.expandGroup(ii);
                                                waitSendAdapter.notifyDataSetChanged();


                                            }
                                        }
                                    } else if (waitSend.getCode().equals("403")) {
                                        // The string code "403" also marks the last page, in the
                                        // same way as the numeric check above.
                                        lastPage = true;
                                        ToastUtils.showToast("订单已是最后一页");
                                    }
                                    // Runs for every response that parsed without an exception,
                                    // whatever its code, and acts on whichever adapter is current.
                                    waitSendAdapter.notifyDataSetInvalidated();


                                    //定位到新加载的订单附近
                                    if (listBeanXX.size() > 10) {
                                        // Scrolls to ten groups before the end. For example, with
                                        // 25 orders loaded the list moves to group 15; with 10 or
                                        // fewer it goes to group 0.
                                        lv_my_waitsend.setSelectedGroup(listBeanXX.size() - 10);
                                    } else {
                                        lv_my_waitsend.setSelectedGroup(0);
                                    }
                                } catch (Exception e) {
                                    // Any exception from parsing or building is only logged; the
                                    // user sees no message.
                                    Log.d("sai", "AllOrderFragment类:" + e.getMessage());
                                }
                            }
                        });
            } catch (Exception e) {
                // Only exceptions raised while building or queueing the request reach this catch;
                // failures inside the response callback are caught above.
                Log.d("sai", "AllOrderFragment类:" + e.getMessage());
            }
        }
    }


    /**
     * 重写加载
     */
    public void CallInterface() {
        // Full reload. Every caller shown sets page to 1 first, so this fetches the first page and
        // replaces the list with it.
        try {
            Log.i("=p=", "===page===" + page);
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyerBill/allOrder")
                    .addParams("id", userid)
                    .addParams("page", String.valueOf(page))
                    .addParams("rows", String.valueOf(pageSize))

                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("mm", "waitpay ===========" + response);
                            try {
                                // Numeric 403 means there is nothing to list, so the placeholder
                                // replaces the refresh view; any other code shows the list again
                                // and goes on to parse the orders.
                                PublicBean publicBean = new Gson().fromJson(response, PublicBean.class);
                                if (publicBean.getCode() == 403) {
                                    iv_vi.setVisibility(View.VISIBLE);
                                    refreshView.setVisibility(View.GONE);

                                } else {
                                    iv_vi.setVisibility(View.GONE);
                                    refreshView.setVisibility(View.VISIBLE);

                                    WaitSend waitSend = mGson.fromJson(response, WaitSend.class);
                                    // Only the string code "200" rebuilds the groups.
                                    if (waitSend.getCode().equals("200")) {
                                        for (int i = 0; i < waitSend.getData().getListorders().size(); i++) {
                                            groups2.add(waitSend.getData().getListorders().get(i));
                                            for (int j = 0; j < groups2.get(i).getOrderItemList().size(); j++) {
                                                children2.add(groups2.get(i).getOrderItemList().get(j).getOrderItem());
                                            }
                                        }

                                        Log.d("mm", "group2" + groups2.size() + "----" + children2.size());
                                        groups = new ArrayList<>();
                                        children = new HashMap<>();

                                        if (groups.size() > 0) {
                                            groups.clear();
                                        }
                                        if (children.size() > 0) {
                                            children.clear();
                                        }
                                        // Clearing before adding makes this a replacement:
                                        // listBeanXX ends up holding exactly this response's
                                        // orders, however many pages were loaded before.
                                        if (listBeanXX.size() > 0) {
                                            listBeanXX.clear();
                                        }
                                        Log.d("sai", groups.size() + "===" + children.size());
                                        listBeanX = waitSend.getData().getListorders();
                                        if (listBeanX != null && listBeanX.size() > 0) {
                                            listBeanXX.addAll(listBeanX);
                                            // This builds groups and children in the same way as
                                            // CallInterfaces, with ids "0" upward and one
                                            // GoodsInfo per item.
                                            for (int i = 0; i < listBeanXX.size(); i++) {
                                                List<GoodsInfo> items = new ArrayList<>();
                                                listBeanXX.get(i).getDateTime();
                                                groups.add(new StoreInfo("" + i, listBeanXX.get(i).getOrder_sn(), listBeanXX.get(i).getState(), listBeanXX.get(i).getDateTime(), listBeanXX.get(i).getDelivery(), listBeanXX.get(i).getSum() + ""));
                                                for (int j = 0; j < listBeanXX.get(i).getOrderItemList().size(); j++) {
                                                    GoodsInfo goodsInfo = new GoodsInfo(String.valueOf(j), listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getName(), listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getQuantity() + "", listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getProduct_img(), listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getPrice() + "", listBeanXX.get(i).getTotal_price() + "", listBeanXX.get(i).getSum() + "", listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getOrder_id(), listBeanXX.get(i).getState(), listBeanXX.get(i).getOrder_sn());
                                                    items.add(goodsInfo);
                                                    for (int k = 0; k < listBeanXX.get(i).getOrderItemList().get(j).getList().size(); k++) {
                                                        if (listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName() != null && !listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName().equals("")) {
                                                            goodsInfo.setName_color(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName());
                                                            goodsInfo.setTypevalues(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getTypevalues());
                                                        }
                                                    }
                                                }
                                                children.put(groups.get(i).getId(), items);
                                                // As in CallInterfaces, a new adapter is set on each
                                                // pass of the order loop, and the last one covers
                                                // all orders.
                                                waitSendAdapter = new AllOrderAdapter(groups, children, getActivity());
                                                lv_my_waitsend.setAdapter(waitSendAdapter);
                                                //设置监听事件
                                                waitSendAdapter.setOrderOnClickListen(new IOrder() {
                                                    @Override
                                                    public void setOrderOnclic(int position, String state, final String orderid) {
                                                        if (position == 0) {
                                                            if (state.equals("取消")) {
                                                                CallInterface1Fu(orderid);
                                                            } else if (state.equals("退货")) {
                                                                new CommomDialog(getActivity(), R.style.dialog, "请确认退货", new CommomDialog.OnCloseListener() {
                                                                    @Override
                                                                    public void onClick(Dialog dialog, boolean confirm) {
                                                                        if (confirm) {
                                                                            returnpay(orderid);
                                                                            dialog.dismiss();
                                                                        } else {
                                                                            dialog.dismiss();
                                                                        }
                                                                    }
                                                                }).setTitle("提示").show();


                                                            }
                                                        } else if (position == 1) {
                                                            if (state.equals("付款")) {
                                                                httpKuCun(orderid);
                                                            } else if (state.equals("确认收货")) {
                                                                CallInterface1Shou(orderid);
                                                            } else if (state.equals("评价")) {
                                                                Intent intent22 = new Intent(getActivity(), PingJiaActivity.class);
                                                                intent22.putExtra("orderid", orderid);
                                                                startActivity(intent22);
                                                                // Evaluation also empties listBeanXX and reloads
                                                                // through LoadBindData with 10 and 0. A pageIndex of
                                                                // 0 resets page to 1, so the append in
                                                                // CallInterfaces rebuilds the list from the first
                                                                // page.
                                                                if (listBeanXX.size() > 0) {
                                                                    listBeanXX.clear();
                                                                }
                                                                //重新加载订单数据
                                                                new LoadBindData(pageSize, pageIndex).execute();
                                                            } else if (state.equals("取消退款")) {


                                                                new CommomDialog(getActivity(), R.style.dialog, "请确认取消退款", new CommomDialog.OnCloseListener() {
                                                                    @Override
                                                                    public void onClick(Dialog dialog, boolean confirm) {
                                                                        if (confirm) {
                                                                            cancleReturnHttp(orderid);
                                                                            dialog.dismiss();
                                                                        } else {
                                                                            dialog.dismiss();
                                                                        }
                                                                    }
                                                                }).setTitle("提示").show();

                                                            }
                                                        }
                                                    }
                                                });

                                                waitSendAdapter.setOnSmsClick(new ISms() {
                                                    @Override
                                                    public void setSmsOnclick(String sms, String order) {
                                                        startActivity(new Intent(getActivity(), ShopSmsActivity.class).putExtra("sn", sms).putExtra("orderid", order));

                                                    }
                                                });

                                                for (int ii = 0; ii < waitSendAdapter.getGroupCount(); ii++)
                                                    lv_my_waitsend.expandGroup(ii);
                                                waitSendAdapter.notifyDataSetChanged();


                                            }
                                        }
                                    } else if (waitSend.getCode().equals("403")) {
                                        // A string "403" stops paging. The toast appears only past
                                        // the first page; on page 1 nothing is shown.
                                        lastPage = true;
                                        if (page > 1) {
                                            ToastUtils.showToast("订单已是最后一页");
                                        } else if (page <= 1 && groups.size() <= 0 && children.size() <= 0) {
                                        }

                                    }
                                    // Runs whenever the numeric code is not 403 and parsing did
                                    // not throw.
                                    waitSendAdapter.notifyDataSetInvalidated();
                                }
                            } catch (Exception e) {
                                Log.d("sai", "AllOrderFragment类:" + e.getMessage());
                            }
                        }
                    });

        } catch (Exception e) {
            Log.d("sai", "AllOrderFragment类:" + e.getMessage());
        }
    }

    /**
     * 订单取消
     *
     * @param id
     */
    public void CallInterface1Fu(String id) {
        // Cancels an order, sending the order id and this buyer's id. Both "200" and "403" open
        // MyOrderActivity with currIndex "0" and finish the host activity, so a new screen shows
        // the updated list instead of this one being patched.
        try {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/cancelOrder")
                    .addParams("orderid", id)
                    .addParams("id", userid)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("deleteorder", "===成功===" + response);
                            try {
                                WaitSend waitSend = mGson.fromJson(response, WaitSend.class);
                                if (waitSend.getCode().equals("200")) {

                                    // The order screen is started before finish, so it takes the
                                    // place of the current activity.
                                    startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("currIndex", "0"));
                                    getActivity().finish();
                                    ToastUtils.showToast("成功");
                                } else if (waitSend.getCode().equals("401")) {
                                    // "401" shows a parameter-error toast, "-200" shows the
                                    // server's msg, and any other code does nothing.
                                    ToastUtils.showToast("参数错误");
                                } else if (waitSend.getCode().equals("-200")) {
                                    ToastUtils.showToast("" + waitSend.getMsg());
                                } else if (waitSend.getCode().equals("403")) {
                                    // A 403 takes the same path as success, but also empties the
                                    // loaded orders first.
                                    if (listBeanXX.size() > 0) {
                                        listBeanXX.clear();
                                    }
                                    startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("currIndex", "0"));
                                    getActivity().finish();
                                    ToastUtils.showToast("成功");
                                }


                            } catch (Exception e) {

                                Log.e("sai", "WaitPayFragment类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "WaitPayFragment类:" + e.getMessage());
        }
    }

    /**
     * 确认收货
     *
     * @param id
     */
    public void CallInterface1Shou(String id) {
        // Confirms receipt, sending only the order id without the buyer id. "200" and "403" both
        // count as success: listBeanXX is emptied and MyOrderActivity is opened, but unlike
        // cancelling, the host activity is not finished.
        try {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/reviceGood")
                    .addParams("orderid", id)

                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("deleteorder", "===成功===" + response);
                            try {
                                WaitSend waitSend = mGson.fromJson(response, WaitSend.class);
                                if (waitSend.getCode().equals("200")) {
                                    ToastUtils.showToast("订单确认收货");
                                    if (listBeanXX.size() > 0) {
                                        listBeanXX.clear();
                                    }
                                    startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("currIndex", "0"));
                                } else if (waitSend.getCode().equals("-200")) {
                                    // "-200" shows the server's msg; any other code gives no
                                    // feedback.
                                    ToastUtils.showToast(waitSend.getMsg());
                                } else if (waitSend.getCode().equals("403")) {
                                    if (listBeanXX.size() > 0) {
                                        listBeanXX.clear();
                                    }
                                    ToastUtils.showToast("订单确认收货");
                                    startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("currIndex", "0"));
                                }


                            } catch (Exception e) {

                                Log.e("sai", "WaitReciveFragment类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "WaitReciveFragment类:" + e.getMessage());
        }
    }

    /**
     * 申请退款
     *
     * @param id
     */
    public void returnpay(String id) {
        // Applies for a refund on an order, reading the reply with fastjson's JSONObject instead
        // of Gson. "403" and "200" take the same success path, "-200" shows the server's msg, and
        // an empty body gets a contact-support toast; any other code does nothing.
        try {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/returnpay")
                    .addParams("orderid", id)

                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("退款", "===受理中===" + response);
                            try {
                                // The empty check runs first so that parseObject is never given an
                                // empty body.
                                if (StringUtil.notEmpty(response)) {
                                    JSONObject jsObj = JSONObject.parseObject(response);
                                    // The code is compared as a string, so a numeric or a quoted
                                    // code in the JSON both match.
                                    if ("403".equals(jsObj.getString("code"))) {
                                        ToastUtils.showToast("退款申请成功");
                                        if (listBeanXX.size() > 0) {
                                            listBeanXX.clear();
                                        }
                                        startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("currIndex", "0"));
                                    } else if ("200".equals(jsObj.getString("code"))) {
                                        ToastUtils.showToast("退款申请成功");
                                        if (listBeanXX.size() > 0) {
                                            listBeanXX.clear();
                                        }
                                        startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("currIndex", "0"));
                                    } else if ("-200".equals(jsObj.getString("code"))) {
                                        ToastUtils.showToast(jsObj.getString("msg"));
                                    }

                                } else {
                                    ToastUtils.showToast("数据异常，请联系客服");
                                }


                            } catch (Exception e) {

                                Log.e("sai", "WaitReciveFragment类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "WaitReciveFragment类:" + e.getMessage());
        }
    }

    /**
     * 检查库存，足够时进入结算页面
     */
    public void httpKuCun(String orederId) {
        // Posts the buyer id and order id to the pending-order endpoint. The reply's code decides
        // between a stock warning and the settlement screen.
        try {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/pendingOrder")
                    .addParams("bid", userid)
                    .addParams("oid", orederId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("sai", "待支付-------:" + e);
                            // A network failure only logs and shows a toast; flag is left
                            // unchanged.
                            ToastUtils.showToast("请选择商品");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("sai", "待支付++++++++:" + response);
                            try {
                                OrderGoodsBean result = mGson.fromJson(response, OrderGoodsBean.class);
                                // "-200" is the only refusal. Any other code opens
                                // SettlementActivity with isShow "3" and the order id.
                                if ("-200".equals(result.getCode())) {
                                    flag = false;
                                    ToastUtils.showToast("库存不足");
                                } else {
                                    flag = true;
                                    Intent intent1 = new Intent(getActivity(), SettlementActivity.class);
                                    intent1.putExtra("isShow", "3");
                                    intent1.putExtra("order_id", orederId);
                                    startActivity(intent1);
                                }

                            } catch (Exception e) {

                            }

                        }

                    });
        } catch (Exception e) {

        }
    }

    /**
     * Cancels a pending refund, posting bid and oid as a parameter map. Numeric 200 shows a toast,
     * opens MyOrderActivity with currIndex "0" and finishes the host activity; 403 shows the
     * server's msg; any other code does nothing.
     */
    public void cancleReturnHttp(String orderid) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("bid", userid);
            map.put("oid", orderid);

            // The surrounding try covers only building and queueing the request; the callback
            // below runs later, outside it.
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyerBill/cancleReturn")
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("mm", "取消退款-----" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("mm", "取消退款++++" + response);
                            // Uses PublicBean's numeric code, as CallInterface does, rather than
                            // WaitSend's string code.
                            PublicBean bean = new Gson().fromJson(response, PublicBean.class);
                            if (bean.getCode() == 200) {
                                ToastUtils.showToast("取消退款成功");
                                startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("currIndex", "0"));
                                getActivity().finish();
                            } else if (bean.getCode() == 403) {
                                ToastUtils.showToast(bean.getMsg());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("mm", "取消退款-----" + e);
        }
    }

}
