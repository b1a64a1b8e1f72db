/*
 * Shows the signed-in user's orders awaiting evaluation as an expandable list, with one group per
 * order and its purchased items as children. The user id is read from shared preferences when the
 * views are built. onStart, onResume and pull-to-refresh then post page 1 through CallInterface,
 * which replaces the shown orders. Reaching the list end runs LoadBindData, which moves the page
 * counter and calls CallInterfaces to append the next page. Both request methods rebuild the
 * groups list and children map from the accumulated orders and hand them to the adapter, together
 * with click handlers that open the evaluation screen or the shop message screen; the shared page
 * and lastPage fields tie these paths together, so each path sets page before posting.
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
import com.example.administrator.business.Activity.activity.PingJiaActivity;
import com.example.administrator.business.Activity.activity.ShopSmsActivity;
import com.example.administrator.business.Adapter.WaitAssessAdapter;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.PublicBean;
import com.example.administrator.business.Bean.WaitSend;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.IOrder;
import com.example.administrator.business.Utils.ISms;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.example.administrator.business.Views.ExpandableListPageView;
import com.example.administrator.business.entity.GoodsInfo2;
import com.example.administrator.business.entity.StoreInfo3;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Fragment that holds both the list widgets and the order data; the network callbacks of both
 * request methods write straight into its fields and views.
 */
public class WaitAssessFragment extends BaseFragment {

    private ExpandableListPageView lv_my_waitsend;
    /**
     * Group rows handed to the adapter, one per order; each holds its position as a string id,
     * which is also its key in children.
     */
    private List<StoreInfo3> groups = new ArrayList<>();
    /**
     * Items of each order keyed by the owning group's id; a successful response builds a new map
     * rather than editing the old one.
     */
    private Map<String, List<GoodsInfo2>> children = new HashMap<>();
    private WaitAssessAdapter waitSendAdapter;
    /**
     * Orders from the most recent response only.
     */
    private List<WaitSend.DataBean.ListordersBean> listBeanX;
    private XRefreshView refreshView;
    /**
     * One-based page number sent as the page parameter; full reloads reset it to 1 and
     * LoadBindData advances it for appends.
     */
    private int page = 1;
    /**
     * Never reassigned in this class, so passing it to LoadBindData resets page to 1.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    long messageSize = 0;
    /**
     * All orders currently shown: CallInterface replaces its contents with page 1, and
     * CallInterfaces appends each later page.
     */
    private List<WaitSend.DataBean.ListordersBean> listBeanXX;
    int lastItem = 0;
    /**
     * Kept across view recreation so the refresh header can show the last refresh time again.
     */
    long lastRefreshTime;
    /**
     * Read once in init; a null value makes onStart and onResume show a login prompt instead of
     * loading.
     */
    private String userid;
    /**
     * Set when the server answers 403 and cleared by pull-to-refresh; while set with page above 1,
     * CallInterfaces posts nothing.
     */
    private boolean lastPage = false;
    /**
     * Placeholder shown in place of the list when the first parse reports code 403.
     */
    private RelativeLayout iv_vi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waitsend, container, false);
        iv_vi = (RelativeLayout) view.findViewById(R.id.iv_vi);
        Log.e("fgmt", "MineFgmt");
        // init must run here because it reads userid, which onStart checks next.
        init(view);//初始化控件
        // The adapter exists before any response can arrive, since requests only start from
        // onStart.
        waitSendAdapter = new WaitAssessAdapter(getActivity());
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reloads from page 1 each time the fragment starts; onResume does the same right after,
        // so a fresh show posts page 1 twice.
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

        // Also reloads page 1 when returning from a screen opened by the click handlers.
        if (userid != null) {
            page = 1;
            CallInterface();
        } else {
            ToastUtils.showToast("请登录");
        }
    }

    private void initData() {

    }

    private void init(View view) {
        refreshView = (XRefreshView) view.findViewById(R.id.lv_my_xrf);

        //开启刷新功能如果设置了false就不能再刷新了，默认为true
        refreshView.setPullRefreshEnable(true);
        // Pull-up loading is off; further pages come from the list's own page-load listener
        // instead.
        refreshView.setPullLoadEnable(false);
        // Restores the time saved by the previous refresh so the header text survives view
        // recreation.
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The header is stopped at once rather than after the response, since
                // CallInterface reports no completion back here.
                refreshView.stopRefresh();
                lastRefreshTime = refreshView.getLastRefreshTime();
                // A full reload forgets the last-page flag so paging can resume.
                lastPage = false;
                page = 1;
                CallInterface();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Only closes the footer; pull loading is disabled above.
                refreshView.stopLoadMore();
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction means a pull down, shown as 下拉; otherwise 上拉 for a pull up.
                if (direction > 0) {
                    ToastUtils.showToast("下拉");
                } else {
                    ToastUtils.showToast("上拉");
                }
            }
        });
        lv_my_waitsend = (ExpandableListPageView) view.findViewById(R.id.lv_my_waitsend);

        lv_my_waitsend.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

                // Returning true consumes the click, so the default expand and collapse never
                // happens and groups stay as the code sets them.
                return true;
            }
        });

        lv_my_waitsend.setOnPageLoadListener(new ExpandableListPageView.OnPageLoadListener() {
            @Override
            public boolean canLoadData() {
                // Never vetoes paging; the last-page check happens inside CallInterfaces.
                return true;
            }

            @Override
            public void onPageChanging(int size, int index) {
                // The constructor updates page first, then execute runs the load off the UI
                // thread.
                new LoadBindData(size, index).execute();
            }
        });


        listBeanX = new ArrayList<>();
        listBeanXX = new ArrayList<>();
        // Must be read here, before onStart, which decides from it whether to load.
        userid = MySharedPreferences.getValueByKey(getContext(), "userid");
    }

    /**
     * Requests page 1 and replaces the shown orders with it.
     */
    public void CallInterface() {
        try {
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8080/HSL/mobile/buyerBill/beEvaluation")//获取订单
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
                            Log.e("ContentValues", "waitpay ===========" + response);

                            try {
                                // The response is parsed twice: first as PublicBean, whose numeric
                                // code 403 switches to the placeholder, then as WaitSend, whose
                                // code is compared as a string.
                                final PublicBean gsonbean = new Gson().fromJson(response, PublicBean.class);
                                if (gsonbean.getCode() == 403) {
                                    iv_vi.setVisibility(View.VISIBLE);
                                    refreshView.setVisibility(View.GONE);
                                } else {
                                    iv_vi.setVisibility(View.GONE);
                                    refreshView.setVisibility(View.VISIBLE);
                                    WaitSend gsonBean = mGson.fromJson(response, WaitSend.class);
                                    if (gsonBean.getCode().equals("200")) {
                                        // New collections are made on each success, so of the
                                        // clear calls below only the one on listBeanXX has
                                        // anything to remove.
                                        groups = new ArrayList<>();
                                        children = new HashMap<>();

                                        if (groups.size() > 0) {
                                            groups.clear();
                                        }
                                        if (children.size() > 0) {
                                            children.clear();
                                        }
                                        // Clearing before addAll makes this method show exactly
                                        // one page, unlike CallInterfaces which keeps appending.
                                        if (listBeanXX.size() > 0) {
                                            listBeanXX.clear();
                                        }
                                        listBeanX = gsonBean.getData().getListorders();

                                        listBeanXX.addAll(listBeanX);

                                        for (int i = 0; i < listBeanXX.size(); i++) {
                                            List<GoodsInfo2> goodsInfoList = new ArrayList<>();
                                            // The group id is the order's position, e.g. the third
                                            // order gets id "2", which keys its children below;
                                            // the status text is fixed to 待评价.
                                            groups.add(new StoreInfo3(i + "", listBeanXX.get(i).getOrder_sn(), listBeanXX.get(i).getTotal_price() + "", "待评价", listBeanXX.get(i).getDateTime() + "", listBeanXX.get(i).getDelivery(), listBeanXX.get(i).getState() + "")); // id，订单号，价格,订单状态,订单时间,物流
                                            for (int j = 0; j < listBeanXX.get(i).getOrderItemList().size(); j++) {
                                                // The child id is the item's position within its
                                                // order; the order-wide count, total price and order
                                                // number are copied into every child.
                                                GoodsInfo2 goodsInfo = new GoodsInfo2(String.valueOf(j), listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getName(),
                                                        listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getQuantity() + "", listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getProduct_img(), listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getPrice() + "",
                                                        listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getOrder_id() + "", listBeanXX.get(i).getSum() + "", listBeanXX.get(i).getTotal_price() + "", listBeanXX.get(i).getOrder_sn()
                                                );// id,物品名称，规格，图片,价格, order ID,商品总数,订单总价,订单号
                                                // Overwritten for each item, so the group keeps the
                                                // order id of its last item.
                                                groups.get(i).setOrder_id( listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getOrder_id()+"");
                                                goodsInfoList.add(goodsInfo);
                                                // Walks the item's spec entries; the last one with a
                                                // non-empty name wins, e.g. entries named "", "Red",
                                                // "Large" leave Large and its typevalues.
                                                for (int k = 0; k < listBeanXX.get(i).getOrderItemList().get(j).getList().size(); k++) {
                                                    if (listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName() != null && !listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName().equals("")) {
                                                        goodsInfo.setName_color(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName());
                                                        goodsInfo.setTypevalues(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getTypevalues());
                                                    }
                                                }
                                            }
                                            // The adapter update, expansion and listeners below
                                            // sit inside the per-order loop, so they are reapplied
                                            // after each order; with an empty order list none of
                                            // it runs and the adapter keeps its earlier data.
                                            children.put(groups.get(i).getId(), goodsInfoList);
                                            waitSendAdapter.setChildren(children);
                                            waitSendAdapter.setGroups(groups);
                                            lv_my_waitsend.setAdapter(waitSendAdapter);

                                            // Expands every group added so far; the group click
                                            // listener keeps them from collapsing.
                                            for (int g = 0; g < waitSendAdapter.getGroupCount(); g++) {
                                                lv_my_waitsend.expandGroup(g);
                                            }
                                            // Order click opens the evaluation screen with the
                                            // order id the adapter reports.
                                            waitSendAdapter.setOrderOnClickListen(new IOrder() {
                                                @Override
                                                public void setOrderOnclic(int position, String sn, String orederId) {
                                                    Intent intent = new Intent(getActivity(), PingJiaActivity.class);
                                                    intent.putExtra("orderid", orederId);
                                                    startActivity(intent);
                                                }
                                            });

                                            // Message click opens the shop message screen with the
                                            // order number and order id.
                                            waitSendAdapter.setOnSmsClick(new ISms() {
                                                @Override
                                                public void setSmsOnclick(String sn, String id) {
                                                    Intent mIntent = new Intent(getActivity(), ShopSmsActivity.class);
                                                    mIntent.putExtra("sn", sn).putExtra("orderid", id);
                                                    startActivity(mIntent);
                                                }
                                            });
                                            waitSendAdapter.notifyDataSetChanged();
                                        }
                                    } else if (gsonBean.getCode().equals("403")) {
                                        // 403 marks the end of the data; the toast appears only if
                                        // a later page was asked for, e.g. page 3.
                                        lastPage = true;
                                        if (page > 1) {
                                            ToastUtils.showToast("订单已是最后一页");
                                        } else if (page <= 1) {
                                            if (groups.size() <= 0 && children.size() <= 0) {

                                            }
                                        }
                                    } else if (gsonBean.getCode().equals("-200")) {
                                        // -200 shows the server's own message.
                                        ToastUtils.showToast("" + gsonBean.getMsg());
                                    }
                                    // Runs for every WaitSend code, forcing the list to redraw.
                                    waitSendAdapter.notifyDataSetInvalidated();
                                }

                            } catch (Exception e) {
                                // Parse or mapping failures, such as a missing order list, end
                                // here and are only logged, leaving the current list unchanged.
                                Log.e("sai", "WaitAssessFragment类:" + e.getMessage());
                            }

                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "WaitAssessFragment类:" + e.getMessage());
        }
    }

    /**
     * Requests the page held in page and appends it to listBeanXX; it is called from
     * LoadBindData.doInBackground, so it starts on a worker thread.
     */
    public void CallInterfaces() {

        // With the end reached and a page beyond the first, no request is sent; the toast is
        // posted to the UI thread because this code runs in the background.
        if (lastPage && page > 1) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "订单已到最后一页", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            try {
                OkHttpUtils.post()
                        .url("http://203.0.113.1:8080/HSL/mobile/buyerBill/beEvaluation")//获取订单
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
                                Log.e("ContentValues", "waitpay ===========" + response);
                                try {
                                    WaitSend gsonBean = mGson.fromJson(response, WaitSend.class);
                                    if (gsonBean.getCode().equals("200")) {
                                        // Unlike CallInterface nothing is cleared, so groups are
                                        // rebuilt from every page loaded so far.
                                        groups = new ArrayList<>();
                                        children = new HashMap<>();
                                        listBeanX = gsonBean.getData().getListorders();

                                        // Appends: after pages 1 and 2 of 10 rows, listBeanXX
                                        // holds 20 orders and group ids run from 0 to 19.
                                        listBeanXX.addAll(listBeanX);

                                        for (int i = 0; i < listBeanXX.size(); i++) {
                                            List<GoodsInfo2> goodsInfoList = new ArrayList<>();
                                            groups.add(new StoreInfo3(i + "", listBeanXX.get(i).getOrder_sn(), listBeanXX.get(i).getTotal_price() + "", "待评价", listBeanXX.get(i).getDateTime() + "", listBeanXX.get(i).getDelivery(), listBeanXX.get(i).getState() + "")); // id，订单号，价格,订单状态,订单时间,物流
                                            for (int j = 0; j < listBeanXX.get(i).getOrderItemList().size(); j++) {
                                                GoodsInfo2 goodsInfo = new GoodsInfo2(String.valueOf(j), listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getName(),
                                                        listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getQuantity() + "", listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getProduct_img(), listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getPrice() + "",
                                                        listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getOrder_id() + "", listBeanXX.get(i).getSum() + "", listBeanXX.get(i).getTotal_price() + "", listBeanXX.get(i).getOrder_sn()
                                                );// id,物品名称，规格，图片,价格, order ID,商品总数,订单总价,订单号
                                                groups.get(i).setOrder_id(listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getOrder_id()+"");
                                                goodsInfoList.add(goodsInfo);
                                                for (int k = 0; k < listBeanXX.get(i).getOrderItemList().get(j).getList().size(); k++) {
                                                    if (listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName() != null && !listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName().equals("")) {
                                                        goodsInfo.setName_color(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName());
                                                        goodsInfo.setTypevalues(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getTypevalues());
                                                    }
                                                }
                                            }
                                            // As in CallInterface, the adapter, expansion and
                                            // listeners are refreshed once per order.
                                            children.put(groups.get(i).getId(), goodsInfoList);

                                            waitSendAdapter.setChildren(children);
                                            waitSendAdapter.setGroups(groups);
                                            lv_my_waitsend.setAdapter(waitSendAdapter);

                                            for (int g = 0; g < waitSendAdapter.getGroupCount(); g++) {
                                                lv_my_waitsend.expandGroup(g);
                                            }
                                            waitSendAdapter.setOrderOnClickListen(new IOrder() {
                                                @Override
                                                public void setOrderOnclic(int position, String sn, String orederId) {
                                                    // Before opening the evaluation screen, the
                                                    // accumulated orders are dropped and a reload starts
                                                    // with pageIndex 0, which resets page to 1.
                                                    if (listBeanXX.size() > 0) {
                                                        listBeanXX.clear();
                                                    }
                                                    new LoadBindData(pageSize, pageIndex).execute();
                                                    Intent intent = new Intent(getActivity(), PingJiaActivity.class);
                                                    intent.putExtra("orderid", orederId);
                                                    startActivity(intent);
                                                    // The host activity is closed after starting the
                                                    // evaluation screen, unlike the handler in
                                                    // CallInterface.
                                                    getActivity().finish();
                                                }
                                            });

                                            waitSendAdapter.setOnSmsClick(new ISms() {
                                                @Override
                                                public void setSmsOnclick(String sn, String id) {
                                                    Intent mIntent = new Intent(getActivity(), ShopSmsActivity.class);
                                                    mIntent.putExtra("sn", sn).putExtra("orderid", id);
                                                    startActivity(mIntent);
                                                }
                                            });
                                            waitSendAdapter.notifyDataSetChanged();
                                        }
                                    } else if (gsonBean.getCode().equals("403")) {
                                        lastPage = true;
                                        if (page > 1) {
                                            ToastUtils.showToast("订单已是最后一页");
                                        } else if (page <= 1) {
                                            if (groups.size() <= 0 && children.size() <= 0) {

                                            }
                                        }
                                    } else if (gsonBean.getCode().equals("-200")) {
                                        ToastUtils.showToast("" + gsonBean.getMsg());
                                    }

                                    // Runs for every WaitSend code, forcing the list to redraw
                                    // before the selection below.
                                    waitSendAdapter.notifyDataSetInvalidated();

                                    // Keeps the view near the newly loaded page: with 20 orders,
                                    // group 10, the first order of page 2, is selected; with 10 or
                                    // fewer it returns to the top. The fixed 10 equals pageSize
                                    // only while pageSize stays 10.
                                    if (listBeanXX.size() > 10) {
                                        lv_my_waitsend.setSelectedGroup(listBeanXX.size() - 10);
                                    } else {
                                        lv_my_waitsend.setSelectedGroup(0);
                                    }
                                } catch (Exception e) {
                                    Log.e("sai", "WaitAssessFragment类:" + e.getMessage());
                                }
                            }
                        });
            } catch (Exception e) {
                Log.e("sai", "WaitAssessFragment类:" + e.getMessage());
            }
        }
    }

    /**
     * @category 异步更新数据
     */
    public class LoadBindData extends AsyncTask<String, String, String> {

        /**
         * Copies of the listener's arguments; they hide the fragment's fields of the same names
         * inside this class.
         */
        private int pageSize;
        private int pageIndex;

        /**
         * Moves the fragment's page counter at construction, before execute: index 0 restarts at
         * page 1, any other index advances it, e.g. from 2 to 3.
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

        protected void onPreExecute() {
            // Shows the list's progress footer while the page is being fetched.
            lv_my_waitsend.setProggressBarVisible(true);
            lv_my_waitsend.setLoadMessage("onPreExecute");
            super.onPreExecute();
        }

        ;

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Only the "seccess" marker hides the progress bar and refreshes the adapter; any
            // other result leaves the footer showing.
            if (result.equals("seccess")) {
                waitSendAdapter.notifyDataSetChanged();
                lv_my_waitsend.setProggressBarVisible(false);
            }

        }

        @Override
        protected String doInBackground(String... arg0) {
            String the_result = null;
            try {
                // Half-second pause before the request is posted.
                Thread.sleep(500);
                // The library call inside returns once the request is queued, so the marker below
                // is set before the response arrives and does not reflect it.
                CallInterfaces();
                the_result = "seccess";
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Null if the sleep was interrupted, otherwise the success marker.
            return the_result;
        }

    }
}
