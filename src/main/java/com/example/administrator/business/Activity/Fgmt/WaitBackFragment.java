/*
 * Shows the signed-in buyer's orders that are in refund as an expandable list, with one group per
 * order and one child per ordered item, and lets the buyer cancel a refund or open a message
 * screen for an order. Each time the fragment starts, and on each pull-down refresh, CallInterface
 * posts for page 1 of the refundOrder endpoint and rebuilds the groups and children from that
 * response. When the list's page-load listener fires, a LoadBindData task moves the shared page
 * counter, waits two seconds and calls CallInterfaces, which appends the next page to the
 * accumulated orders and rebuilds the whole list from them. Both loaders keep only orders whose
 * state is "6". The page, lastPage and accumulated order list fields are shared by all these
 * paths, so a pull refresh resets page and lastPage before reloading.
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

import com.andview.refreshview.XRefreshView;
import com.example.administrator.business.Activity.activity.ShopSmsActivity;
import com.example.administrator.business.Adapter.WaitBackAdapter;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.PublicBean;
import com.example.administrator.business.Bean.WaitBack;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.IOrder;
import com.example.administrator.business.Utils.ISms;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.example.administrator.business.Views.CommomDialog;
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

public class WaitBackFragment extends BaseFragment {


    /**
     * Pull-to-refresh container around the list; hidden in favour of iv_vi when the first-page
     * response carries code 403.
     */
    private XRefreshView refreshView;
    /**
     * Time of the last pull refresh, kept on the fragment so init can restore it into a newly
     * inflated refresh view.
     */
    long lastRefreshTime;

    private ExpandableListPageView lv_my_waitback;
    private WaitBackAdapter waitBackAdapter;
    /**
     * View shown instead of the list when the first-page response has code 403.
     */
    private RelativeLayout iv_vi;
    /**
     * Buyer id sent with every request; init reads it from shared preferences, so it is only
     * meaningful after onCreateView has run.
     */
    String userid = "";
    /**
     * Orders from the most recent response only.
     */
    private List<WaitBack.DataBean.ListordersBean> listBeanX;
    /**
     * Orders accumulated across pages: CallInterface clears it before adding page 1,
     * CallInterfaces appends each later page, and both rebuild the list from all of it.
     */
    private List<WaitBack.DataBean.ListordersBean> listBeanXX;

    /**
     * Holds only orders in state "6"; each successful load replaces it with a new list instead of
     * editing it in place.
     */
    private List<StoreInfo3> groups = new ArrayList<>();     //定义一级目录
    /**
     * The key is the order's position in listBeanXX as a string, for example "3", which is also
     * the id given to that order's StoreInfo3 group.
     */
    private Map<String, List<GoodsInfo2>> children = new HashMap<>();  //第二层目录 Key为一级目录ID
    private int pageIndex = 0;
    /**
     * One-based page number sent as "page"; reset to 1 for a full reload and raised by one by each
     * LoadBindData built with a non-zero index.
     */
    private int page = 1;
    /**
     * Sent as "rows"; the same ten is used when CallInterfaces picks the group to scroll to.
     */
    private int pageSize = 10;
    long messageSize = 0;
    int lastItem = 0;
    /**
     * Set when a response has code 403; while set, CallInterfaces refuses pages after the first
     * until a pull refresh clears it.
     */
    private boolean lastPage = false;


    /**
     * The adapter is created after init, which works because init only registers callbacks that
     * read the adapter later, once responses or user actions arrive.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_waitback_list, container, false);

        iv_vi = (RelativeLayout) rootView.findViewById(R.id.iv_vi);
        Log.e("fgmt", "MineFgmt");

        init(rootView);
        waitBackAdapter = new WaitBackAdapter(getActivity());
        return rootView;
    }

    /**
     * Reloads the first page every time the fragment starts, so the list is current after
     * returning from another screen such as ShopSmsActivity.
     */
    @Override
    public void onStart() {
        super.onStart();
        // userid is read in init, which runs in onCreateView before onStart; null here means no id
        // was stored in shared preferences.
        if (userid != null) {
            page = 1;
            CallInterface();
        } else {
            ToastUtils.showToast("请登录");
        }

    }

    /**
     * Sets up pull-to-refresh with pull-up loading off, the page-load listener that drives later
     * pages, a group click handler, and reads the buyer id.
     */
    private void init(View rootView) {
        refreshView = (XRefreshView) rootView.findViewById(R.id.lv_my_xrf);
        refreshView.setPullRefreshEnable(true);
        // Pull-up loading is off; later pages come from the list's own page-load listener instead.
        refreshView.setPullLoadEnable(false);

        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The refresh indicator is closed at once, before the request answers, so it never
                // waits on the network.
                refreshView.stopRefresh();
                //设置上次刷新的时间
                lastRefreshTime = refreshView.getLastRefreshTime();
                // Clearing lastPage and resetting page makes paging start again from the first
                // page.
                lastPage = false;
                page = 1;
                CallInterface();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Pull-up loading is disabled above, so this only closes the indicator if it ever
                // opens.
                refreshView.stopLoadMore();
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction is a downward pull; anything else is treated as an upward
                // one.
                if (direction > 0) {
                    ToastUtils.showToast("下拉");
                } else {
                    ToastUtils.showToast("上拉");
                }
            }
        });


        lv_my_waitback = (ExpandableListPageView) rootView.findViewById(R.id.lv_my_waitback);
        lv_my_waitback.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Consuming every group click means headers can't be collapsed by tapping; the loaders
            // expand each group in code.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;  //不让展开
            }
        });


        //数据分页
        lv_my_waitback.setOnPageLoadListener(new ExpandableListPageView.OnPageLoadListener() {
            @Override
            public void onPageChanging(int pageSize, int pageIndex) {
                // Each page request runs as a LoadBindData task; its constructor updates the
                // shared page counter before execute starts it.
                new LoadBindData(pageSize, pageIndex).execute();
            }

            @Override
            public boolean canLoadData() {
                // Always allows loading; the last-page check is made later, inside CallInterfaces.
                return true;
            }
        });

        // Empty lists exist before any response, so the loaders can clear and append without null
        // checks.
        listBeanX = new ArrayList<>();
        listBeanXX = new ArrayList<>();


        userid = MySharedPreferences.getValueByKey(getContext(), "userid");

    }


    //退款中订单加载数据
    public void CallInterface() {
        // Both callers, onStart and the pull refresh, set page to 1 first, so this always fetches
        // the first page with state "2" and pageSize rows and rebuilds the list from it alone.
        try {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyerBill/refundOrder")
                    .addParams("id", userid)
                    .addParams("state", "2")
                    .addParams("page", String.valueOf(page))
                    .addParams("rows", String.valueOf(pageSize))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failures are only logged; the list keeps whatever it showed before.
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("ContentValues", "waiback ===========" + response);
                            try {
                                // The response is read twice: first as PublicBean, whose numeric
                                // code 403 swaps the list for iv_vi, then as WaitBack, whose code
                                // is compared as a string.
                                PublicBean publicBean = new Gson().fromJson(response, PublicBean.class);
                                if (publicBean.getCode() == 403) {
                                    iv_vi.setVisibility(View.VISIBLE);
                                    refreshView.setVisibility(View.GONE);
                                } else {
                                    iv_vi.setVisibility(View.GONE);
                                    refreshView.setVisibility(View.VISIBLE);

                                    WaitBack waitBack = mGson.fromJson(response, WaitBack.class);


                                    if (waitBack.getCode().equals("200")) {
                                        // gcount is the index in groups of the last group added;
                                        // it differs from i because orders not in state "6" add no
                                        // group. Example: states "6", "3", "6" give groups with
                                        // ids "0" and "2" at gcount 0 and 1.
                                        int gcount = -1;

                                        // New collections on each load, so the adapter's previous
                                        // lists are swapped out rather than cleared; the size
                                        // checks below then only matter for listBeanXX.
                                        groups = new ArrayList<>();     //定义一级目录
                                        children = new HashMap<>();


                                        if (groups.size() > 0) {
                                            groups.clear();
                                        }
                                        if (children.size() > 0) {
                                            children.clear();
                                        }
                                        // Clearing listBeanXX is what keeps a first-page reload
                                        // from appending to pages loaded earlier.
                                        if (listBeanXX.size() > 0) {
                                            listBeanXX.clear();
                                        }

                                        listBeanX = waitBack.getData().getListorders();

                                        listBeanXX.addAll(listBeanX);
                                        for (int i = 0; i < listBeanXX.size(); i++) {
                                            // Only orders in state "6" become groups, each
                                            // labelled "退款中" and given its position i as id.
                                            if (listBeanXX.get(i).getState().equals("6")) {
                                                List<GoodsInfo2> goodsInfoList = new ArrayList<GoodsInfo2>();   //设置二级目录内容
                                                groups.add(new StoreInfo3("" + i, listBeanXX.get(i).getOrder_sn(), listBeanXX.get(i).getTotal_price(), "退款中",
                                                        listBeanXX.get(i).getDateTime(), listBeanXX.get(i).getDelivery(), listBeanXX.get(i).getState() + ""));
                                                gcount++;
                                                // One child per order item; the child id is the
                                                // item's index within its order.
                                                for (int j = 0; j < listBeanXX.get(i).getOrderItemList().size(); j++) {
                                                    GoodsInfo2 goodsInfo = new GoodsInfo2(String.valueOf(j),
                                                            listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getName(),
                                                            listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getQuantity(),
                                                            listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getProduct_img(),
                                                            listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getPrice(),
                                                            listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getOrder_id(),
                                                            listBeanXX.get(i).getSum() + "",
                                                            listBeanXX.get(i).getTotal_price(),
                                                            listBeanXX.get(i).getOrder_sn()

                                                    );

                                                    String Order_id = listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getOrder_id();

                                                    // Each item overwrites the group's order id, so the
                                                    // group ends up with the last item's order id.
                                                    groups.get(gcount).setOrder_id(Order_id);
                                                    goodsInfoList.add(goodsInfo);

                                                    // Of an item's attribute entries, the last one with
                                                    // a non-empty name sets the child's name_color and
                                                    // typevalues; entries with null or empty names are
                                                    // skipped.
                                                    for (int k = 0; k < listBeanXX.get(i).getOrderItemList().get(j).getList().size(); k++) {
                                                        if (listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName() != null &&
                                                                !listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName().equals("")) {
                                                            goodsInfo.setName_color(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName());
                                                            goodsInfo.setTypevalues(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getTypevalues());
                                                        }
                                                    }
                                                }
                                                // Children are stored under the same id the group
                                                // carries, the string of i, which is how the adapter
                                                // pairs them.
                                                children.put(groups.get(gcount).getId(), goodsInfoList);
                                                // The adapter is refreshed and reattached after each
                                                // group, so by the end of the loop it shows every
                                                // state-6 order.
                                                waitBackAdapter.setChildren(children);
                                                waitBackAdapter.setGroups(groups);
                                                lv_my_waitback.setAdapter(waitBackAdapter);
                                                waitBackAdapter.notifyDataSetChanged();


                                                // The cancel action asks for confirmation and only
                                                // on confirm calls cancleReturnHttp with the order
                                                // id; the dialog closes either way.
                                                waitBackAdapter.setOrderOnClickListen(new IOrder() {
                                                    @Override
                                                    public void setOrderOnclic(int type, String sn, final String orederId) {
                                                        new CommomDialog(getActivity(), R.style.dialog, "请确认取消退款", new CommomDialog.OnCloseListener() {
                                                            @Override
                                                            public void onClick(Dialog dialog, boolean confirm) {
                                                                if (confirm) {
                                                                    cancleReturnHttp(orederId);
                                                                    dialog.dismiss();
                                                                } else {

                                                                    dialog.dismiss();
                                                                }
                                                            }
                                                        }).setTitle("提示").show();
                                                    }
                                                });

                                                // Opens ShopSmsActivity with the order's sn and
                                                // order id as extras.
                                                waitBackAdapter.setISmsClock(new ISms() {
                                                    @Override
                                                    public void setSmsOnclick(String sn, String orderid) {
                                                        startActivity(new Intent(getActivity(), ShopSmsActivity.class).putExtra("sn", sn).putExtra("orderid", orderid));
                                                    }
                                                });

                                                // Groups are expanded in code because group clicks
                                                // are consumed and can't open them.
                                                for (int k = 0; k < waitBackAdapter.getGroupCount(); k++) {  //展开全部
                                                    lv_my_waitback.expandGroup(k);
                                                }
                                                waitBackAdapter.notifyDataSetChanged();
                                            }
                                        }
                                        // also when no order is in refund state: the list then shows none
                                        waitBackAdapter.setChildren(children);
                                        waitBackAdapter.setGroups(groups);
                                    } else if (waitBack.getCode().equals("-200")) {


                                    } else if (waitBack.getCode().equals("403")) {
                                        // Marks the end of data so CallInterfaces stops fetching
                                        // later pages; a toast is shown only when past the first
                                        // page.
                                        lastPage = true;

                                        if (page > 1) {
                                            ToastUtils.showToast("订单已是最后一页");
                                        } else {
                                            if (page <= 1 && groups.size() <= 0 && children.size() <= 0) {

                                            }
                                        }
                                    }
                                    // Runs for every response not stopped by the PublicBean 403
                                    // check, including "-200" and unmatched codes, whose branches
                                    // change nothing.
                                    waitBackAdapter.notifyDataSetInvalidated();
                                }
                            } catch (Exception e) {
                                // A parse error or missing field ends handling at that point with
                                // only a log line.
                                Log.e("sai", "WaitBackFragment类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception ex) {
            Log.e("sai", "WaitBackFragment类:" + ex.getMessage());
        }
    }


    //分页加载数据
    public void CallInterfaces() {
        // Runs from LoadBindData.doInBackground, off the main thread, so the toast is posted with
        // runOnUiThread. Once lastPage is set, any page after the first is refused without a
        // request.
        if (lastPage == true && page > 1) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, "订单已到最后一页", Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            try {
                OkHttpUtils.post()
                        .url("http://203.0.113.10:8080/HSL/mobile/buyerBill/refundOrder")
                        .addParams("id", userid)
                        .addParams("state", "2")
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
                                Log.e("ContentValues", "waiback ===========" + response);
                                try {
                                    // Unlike CallInterface there is no PublicBean check here, so
                                    // code 403 only reaches the branch below and iv_vi is never
                                    // shown.
                                    WaitBack waitBack = mGson.fromJson(response, WaitBack.class);
                                    if (waitBack.getCode().equals("200")) {
                                        int gcount = -1;
                                        groups = new ArrayList<>();     //定义一级目录
                                        children = new HashMap<>();
                                        listBeanX = waitBack.getData().getListorders();
                                        // listBeanXX is not cleared: the new page is appended and
                                        // groups and children are rebuilt from all orders loaded
                                        // so far, so group ids, being positions in listBeanXX,
                                        // stay the same across pages.
                                        listBeanXX.addAll(listBeanX);
                                        for (int i = 0; i < listBeanXX.size(); i++) {
                                            if (listBeanXX.get(i).getState().equals("6")) {
                                                List<GoodsInfo2> goodsInfoList = new ArrayList<GoodsInfo2>();   //设置二级目录内容
                                                groups.add(new StoreInfo3("" + i, listBeanXX.get(i).getOrder_sn(), listBeanXX.get(i).getTotal_price(), "退款中",
                                                        listBeanXX.get(i).getDateTime(), listBeanXX.get(i).getDelivery()
                                                        , listBeanXX.get(i).getState() + ""));
                                                // Same gcount rule as in CallInterface: it indexes
                                                // the last added group, not the order.
                                                gcount++;
                                                for (int j = 0; j < listBeanXX.get(i).getOrderItemList().size(); j++) {
                                                    GoodsInfo2 goodsInfo = new GoodsInfo2(String.valueOf(j),
                                                            listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getName(),
                                                            listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getQuantity(),
                                                            listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getProduct_img(),
                                                            listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getPrice(),
                                                            listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getOrder_id(),
                                                            listBeanXX.get(i).getSum() + "",
                                                            listBeanXX.get(i).getTotal_price(),
                                                            listBeanXX.get(i).getOrder_sn()
                                                    );


                                                    String Order_id = listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getOrder_id();

                                                    // As in CallInterface, the group keeps the last
                                                    // item's order id and each child the last non-empty
                                                    // attribute entry.
                                                    groups.get(gcount).setOrder_id(Order_id);
                                                    goodsInfoList.add(goodsInfo);

                                                    for (int k = 0; k < listBeanXX.get(i).getOrderItemList().get(j).getList().size(); k++) {

                                                        if (listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName() != null &&
                                                                !listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName().equals("")) {

                                                            goodsInfo.setName_color(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName());
                                                            goodsInfo.setTypevalues(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getTypevalues());
                                                        }

                                                    }

                                                }
                                                // Keyed by the group id, the order's position in the
                                                // accumulated list.
                                                children.put(groups.get(gcount).getId(), goodsInfoList);
                                                waitBackAdapter.setChildren(children);
                                                waitBackAdapter.setGroups(groups);
                                                lv_my_waitback.setAdapter(waitBackAdapter);
                                                // Listeners are set again because the adapter is
                                                // reattached on each load; cancel still needs
                                                // confirmation in the dialog.
                                                waitBackAdapter.setOrderOnClickListen(new IOrder() {
                                                    @Override
                                                    public void setOrderOnclic(int type, String sn, final String orederId) {
                                                        new CommomDialog(getActivity(), R.style.dialog, "请确认取消退款", new CommomDialog.OnCloseListener() {
                                                            @Override
                                                            public void onClick(Dialog dialog, boolean confirm) {
                                                                if (confirm) {
                                                                    cancleReturnHttp(orederId);
                                                                    dialog.dismiss();
                                                                } else {

                                                                    dialog.dismiss();
                                                                }
                                                            }
                                                        }).setTitle("提示").show();
                                                    }
                                                });

                                                waitBackAdapter.setISmsClock(new ISms() {
                                                    @Override
                                                    public void setSmsOnclick(String sn, String orderid) {
                                                        startActivity(new Intent(getActivity(), ShopSmsActivity.class).putExtra("sn", sn).putExtra("orderid", orderid));
                                                    }
                                                });

                                                // Expands every group, including those from earlier
                                                // pages, since each load rebuilds the list.
                                                for (int k = 0; k < waitBackAdapter.getGroupCount(); k++) {  //展开全部
                                                    lv_my_waitback.expandGroup(k);
                                                }

                                            }
                                        }
                                    } else if (waitBack.getCode().equals("-200")) {

                                    } else if (waitBack.getCode().equals("403")) {
                                        // End of data: later LoadBindData tasks stop at the
                                        // lastPage check at the top of this method.
                                        lastPage = true;
                                        if (page > 1) {
                                            ToastUtils.showToast("订单已是最后一页");
                                        } else {
                                            if (page <= 1 && groups.size() <= 0 && children.size() <= 0) {
                                            }
                                        }
                                    }
                                    waitBackAdapter.notifyDataSetInvalidated();
                                    // The selected group is taken from the count of accumulated
                                    // orders, ten back from the end; for example, 25 loaded orders
                                    // select group 15, and 10 or fewer select group 0.
                                    if (listBeanXX.size() > 10) {
                                        lv_my_waitback.setSelectedGroup(listBeanXX.size() - 10);
                                    } else {
                                        lv_my_waitback.setSelectedGroup(0);
                                    }
                                } catch (Exception e) {
                                    Log.e("sai", "WaitBackFragment类:" + e.getMessage());
                                }
                            }
                        });
            } catch (Exception ex) {
                Log.e("sai", "WaitBackFragment类:" + ex.getMessage());
            }
        }
    }


    /**
     * 取消退款
     */
    public void cancleReturnHttp(String orderid) {
        // Posts the buyer id as bid and the order id as oid. On code 200 it opens MyOrderActivity
        // with currIndex "4" and finishes the current activity instead of refreshing this list; on
        // 403 the server's message is shown, and other codes do nothing.
        try {
            Map<String, String> m = new HashMap<>();
            m.put("bid", userid);
            m.put("oid", orderid);
            OkHttpUtils.post().url("http://203.0.113.10:8080/HSL/mobile/buyerBill/cancleReturn").params(m).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Network failures are only logged; the order stays in the list.
                    Log.e("mm", "取消退款-----" + e);
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.e("mm", "取消退款++++" + response);
                    PublicBean publicBean = new Gson().fromJson(response, PublicBean.class);
                    if (publicBean.getCode() == 200) {
                        ToastUtils.showToast("取消退款成功");
                        startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("currIndex", "4"));
                        getActivity().finish();
                    } else if (publicBean.getCode() == 403) {
                        ToastUtils.showToast(publicBean.getMsg());
                    }
                }
            });
        } catch (Exception e) {
            Log.e("mm", "取消退款-----" + e);
        }
    }


    /**
     * One page load: the constructor moves the shared page counter, the background step waits two
     * seconds and calls CallInterfaces, and the post step hides the progress bar.
     */
    public class LoadBindData extends AsyncTask<String, String, String> {
        /**
         * Kept on the task only; the request itself uses the fragment's page and pageSize fields.
         */
        private int pageSize;
        private int pageIndex;

        public LoadBindData(int pageSize, int pageIndex) {
            this.pageSize = pageSize;
            this.pageIndex = pageIndex;    //列表中的index
            // Index 0 restarts at page 1; any other index asks for the page after the last one
            // requested, for example page 2 becomes 3.
            if (pageIndex == 0) {
                page = 1;
            } else {
                page = page + 1;
            }
        }

        @Override
        protected void onPreExecute() {
            // Shown before the background step and hidden again in onPostExecute.
            lv_my_waitback.setProggressBarVisible(true);
            lv_my_waitback.setLoadMessage("onPreExecute");
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // CallInterfaces only starts the request with a callback, so this can run before the
            // page arrives; the list is refreshed again from the response callback.
            if (result.equals("seccess")) {
                waitBackAdapter.notifyDataSetChanged();
                lv_my_waitback.setProggressBarVisible(false);
            }

        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                // Two-second pause on the background thread before the request is made.
                Thread.sleep(2000);
                CallInterfaces();

                // The marker is set only when the pause finished without interruption.
                result = "seccess";
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
