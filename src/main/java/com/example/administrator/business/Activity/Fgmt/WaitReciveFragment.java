/*
 * Shows the signed-in buyer's orders in state "2" (labelled 待收货) as an expandable list with one
 * group per order and one child per order item, loaded page by page from a server over OkHttpUtils
 * POST requests. CallInterface loads page 1 on start, on resume and on pull-down refresh, and
 * replaces the held orders. CallInterfaces adds the next page when the list view's page listener
 * runs LoadBindData, which first moves the shared page counter. Both methods rebuild groups and
 * children from the orders collected in listBeanXX, rebind the adapter, expand the groups and
 * attach the order-action and SMS handlers. A refund (returnpay, after a confirm dialog) or a
 * receipt confirmation (CallInterface1) opens MyOrderActivity at a tab index and reloads the list.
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.example.administrator.business.Activity.activity.ShopSmsActivity;
import com.example.administrator.business.Adapter.WaitReciveAdapter;
import com.example.administrator.business.Base.BaseFragment;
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
 * Fragment that owns the list data, the paging counters and the network calls for the
 * awaiting-receipt order list. All of that state is shared between the first-page load, the
 * load-more path and the order actions.
 */
public class WaitReciveFragment extends BaseFragment {

    private TextView iv_pay_back;
    private RelativeLayout iv_vi;
    private WaitReciveAdapter waitSendAdapter;
    private ExpandableListPageView lv_my_waitsend;
    // 数据
    private List<StoreInfo3> groups=new ArrayList<StoreInfo3>();
    /**
     * Maps a group id such as "0" or "1" to the GoodsInfo2 children shown under that order.
     */
    private Map<String,List<GoodsInfo2>> children=new HashMap<>();
    /**
     * Orders returned by the most recent successful list response only.
     */
    private List<WaitSend.DataBean.ListordersBean> listBeanX;
    /**
     * Orders collected across every loaded page. Each rebuild of groups and children walks this
     * list. It is cleared on a page-1 load and after a successful refund or receipt confirmation.
     */
    private List<WaitSend.DataBean.ListordersBean> listBeanXX;
    /**
     * page is the 1-based page number sent as the "page" parameter, and pageSize is sent as
     * "rows". pageIndex 0 is passed to LoadBindData after an action so that its constructor resets
     * page to 1.
     */
    private int page=1,pageIndex=0,pageSize=10;
    long messageSize = 0;
    private XRefreshView refreshView;

    /**
     * Holds XRefreshView's last refresh time between refreshes so the view can show it again
     * through restoreLastRefreshTime.
     */
    long lastRefreshTime;
    /**
     * userid is read from shared preferences in init and sent as the "id" parameter of every list
     * request.
     */
    String userid,orderid;
    int lastItem = 0;

    /**
     * Set to true when a list response carries code "403". Pull-down refresh clears it.
     * CallInterfaces only refuses to request while it is true and page is above 1.
     */
    private boolean lastPage=false;

    /**
     * Inflates the layout and wires up the views through init. The adapter is created afterwards,
     * but only the response callbacks use it, and those run after this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waitsend, container, false);
        // iv_vi is the placeholder layout shown in place of the list when the first-page response
        // reports code 403.
        iv_vi= (RelativeLayout) view.findViewById(R.id.iv_vi);
        Log.e("fgmt","MineFgmt");
        init(view);
        waitSendAdapter= new WaitReciveAdapter(getActivity());
        return view;
    }

    /**
     * Reloads page 1 each time the fragment starts, so the list reflects orders that changed on
     * other screens. When the fragment first appears, both this method and onResume run, and each
     * sends a page-1 request.
     */
    @Override
    public void onStart() {
        super.onStart();
        // A null userid means no login was saved, so a toast is shown and no request is made.
        if (userid!=null){
            page=1;
            CallInterface();
        }else {
            ToastUtils.showToast("请登录");
        }
    }

    /**
     * Same page-1 reload as onStart. It also runs when the fragment comes back to the foreground
     * without stopping.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (userid!=null){
            page=1;
            CallInterface();
        }else {
            ToastUtils.showToast("请登录");
        }
    }

    /**
     * Sets up pull-down refresh, list paging and group-click handling, then creates the order
     * lists and reads the user id. The lists must exist before the first response callback uses
     * listBeanXX.
     */
    private void init(View view) {
        refreshView = (XRefreshView) view.findViewById(R.id.lv_my_xrf);
        refreshView.setPullRefreshEnable(true);
        // Pull-up loading is turned off on XRefreshView. Further pages come only from
        // lv_my_waitsend's page listener.
        refreshView.setPullLoadEnable(false);
        refreshView.restoreLastRefreshTime(lastRefreshTime);
        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                refreshView.stopRefresh();
                lastRefreshTime = refreshView.getLastRefreshTime();
                lastPage = false;
                page=1;
                CallInterface();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                refreshView.stopLoadMore();
            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                if (direction > 0) {
                    ToastUtils.showToast("下拉");
                }
                else {
                    ToastUtils.showToast("上拉");
                }
            }
        });
        lv_my_waitsend = (ExpandableListPageView) view.findViewById(R.id.lv_my_waitsend);
        lv_my_waitsend.setOnPageLoadListener(new ExpandableListPageView.OnPageLoadListener() {
            @Override
            public void onPageChanging(int size, int index) {
                new LoadBindData(size, index).execute();
            }
            @Override
            public boolean canLoadData() {
                return true;
            }
        });
        lv_my_waitsend.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        // Created here so that the list callbacks can call clear and addAll on listBeanXX before
        // any data has arrived.
        listBeanX=new ArrayList<>();
        listBeanXX=new ArrayList<>();
        // Read only once, when the view is created. A login made later is not picked up until this
        // view is created again.
        userid= MySharedPreferences.getValueByKey(getContext(),"userid");
    }


    private void initData() {

    }

    /**
     * Posts the order id to the refund service. Codes "200" and "403" are both handled as success:
     * a toast, MyOrderActivity opened with currIndex "4", the collected orders cleared and a
     * LoadBindData(10, 0) that resets page to 1. Code "-200" shows the server's msg, and any other
     * code does nothing.
     */
    public void returnpay(final String id){
        try {
            OkHttpUtils.post().url("http://203.0.113.10:8080/HSL/mobile/buyer/returnpay")
                    .addParams("orderid",id)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.i("=======", "===失败===" + e);
                }
                @Override
                public void onResponse(String response, int id) {
                    Log.i("退款", "===受理中===" + response);
                    try {
                        if (StringUtil.notEmpty(response)) {
                            JSONObject jsObj = JSONObject.parseObject(response);
                            // The code is read as a string with fastjson, so a numeric 403 in the
                            // JSON still matches "403".
                            if ("403".equals(jsObj.getString("code"))) {
                                ToastUtils.showToast("退款申请成功");
                                Intent intent=new Intent(getContext(), MyOrderActivity.class);
                                intent.putExtra("currIndex","4");
                                startActivity(intent);
                                if (listBeanXX.size() > 0) { listBeanXX.clear(); }
                                // Because pageIndex is 0, LoadBindData sets page to 1. After 500
                                // ms CallInterfaces requests page 1, and since listBeanXX was just
                                // emptied the list is rebuilt from that page alone.
                                new LoadBindData(pageSize,pageIndex).execute();
                            }else if ("200".equals(jsObj.getString("code"))) {
                                ToastUtils.showToast("退款申请成功");
                                Intent intent=new Intent(getContext(), MyOrderActivity.class);
                                intent.putExtra("currIndex","4");
                                startActivity(intent);
                                if (listBeanXX.size() > 0) { listBeanXX.clear(); }
                                new LoadBindData(pageSize,pageIndex).execute();
                            }else if ("-200".equals(jsObj.getString("code"))) {
                                ToastUtils.showToast(JSONObject.parseObject(response).getString("msg"));
                            }
                        }else{
                            ToastUtils.showToast(JSONObject.parseObject(response).getString("msg"));
                        }
                    } catch (Exception e) {
                        // Parse or UI errors in the callback are only logged, and no toast is
                        // shown.
                        Log.e("sai", "WaitReciveFragment类:"+e.getMessage());
                        return;
                    }
                }
            });
        } catch (Exception e) {
            Log.e("sai", "WaitReciveFragment类:"+e.getMessage());
            return;
        }
    }

    /**
     * Posts the order id to the receipt-confirmation service and parses the reply as WaitSend.
     * Codes "200" and "403" both toast, open MyOrderActivity with currIndex "3" and reload from
     * page 1. Code "-200" shows the server's msg.
     */
    public void CallInterface1(String id){
        try {
            OkHttpUtils.post().url("http://203.0.113.10:8080/HSL/mobile/buyer/reviceGood")
                    .addParams("orderid",id)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.i("=======", "===失败===" + e);
                }
                @Override
                public void onResponse(String response, int id) {
                    Log.i("deleteorder", "===成功===" + response);
                    try {
                        WaitSend waitSend=mGson.fromJson(response,WaitSend.class);
                        if (waitSend.getCode().equals("200")){
                            ToastUtils.showToast("订单确认收货");
                            Intent intent=new Intent(getContext(), MyOrderActivity.class);
                            intent.putExtra("currIndex","3");
                            startActivity(intent);
                            if (listBeanXX.size() > 0) { listBeanXX.clear(); }
                            new LoadBindData(pageSize,pageIndex).execute();
                        }else if (waitSend.getCode().equals("-200")){
                            ToastUtils.showToast(waitSend.getMsg());
                        }else if (waitSend.getCode().equals("403")){
                            ToastUtils.showToast("订单确认收货");
                            Intent intent=new Intent(getContext(), MyOrderActivity.class);
                            intent.putExtra("currIndex","3");
                            startActivity(intent);
                            if (listBeanXX.size() > 0) { listBeanXX.clear(); }
                            new LoadBindData(pageSize,pageIndex).execute();
                        }
                    } catch (Exception e) {
                        Log.e("sai", "WaitReciveFragment类:"+e.getMessage());
                        return;
                    }
                }
            });
        } catch (Exception e) {
            Log.e("sai", "WaitReciveFragment类:"+e.getMessage());
            return;
        }
    }



    /**
     * 首次进入页面，下拉刷新获取第一页
     */
    public void CallInterface() {
        try {
            OkHttpUtils.post().url("http://203.0.113.10:8080/HSL/mobile/buyerBill/Bedelivered")
                    .addParams("id",userid)
                    .addParams("state","2")
                    .addParams("page",String.valueOf(page))
                    .addParams("rows",String.valueOf(pageSize))
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.i("=======", "===失败===" + e);
                }
                @Override
                public void onResponse(String response, int id) {
                    Log.e("ContentValues", "waitpay ===========" +
                            response);
                    try {
                        final WaitSend waitSend=mGson.fromJson(response, WaitSend.class);
                        // The same response is parsed a second time as PublicBean. Its integer
                        // code decides whether the empty-state view or the list is shown, and
                        // WaitSend's string code decides how the data is handled.
                        PublicBean bean= new Gson().fromJson(response, PublicBean.class);
                        // A 403 shows the iv_vi placeholder and hides the whole refresh view, so
                        // the list beneath it cannot be seen.
                        if (bean.getCode()==403){
                            iv_vi.setVisibility(View.VISIBLE);
                            refreshView.setVisibility(View.GONE);
                        }else {
                            iv_vi.setVisibility(View.GONE);
                            refreshView.setVisibility(View.VISIBLE);
                            // On a first-page success, new group and child collections are created
                            // and listBeanXX is emptied before this page's orders are added, so
                            // only page 1 remains.
                            if (waitSend.getCode().equals("200")) {
                                groups =new ArrayList<StoreInfo3>();
                                children =new HashMap<>();
                                if (groups.size() > 0) {groups.clear();}      // 清空
                                if (children.size() > 0) {children.clear();}   // 清空
                                if (listBeanXX.size() > 0) { listBeanXX.clear(); }
                                listBeanX = waitSend.getData().getListorders();
                                listBeanXX.addAll(listBeanX);
                                // Builds one group per order. For example, the third order becomes
                                // group id "2" with a "待收货" status label, and its goods list is
                                // stored under the key "2".
                                for (int i = 0; i < listBeanXX.size(); i++) {
                                    List<GoodsInfo2> goodsInfoList = new ArrayList<GoodsInfo2>();
                                    groups.add(new StoreInfo3(i+"",
                                            listBeanXX.get(i).getOrder_sn(),
                                            listBeanXX.get(i).getTotal_price(), "待收货", ""+listBeanXX.get(i).getDateTime(),
                                            listBeanXX.get(i).getDelivery(), ""+listBeanXX.get(i).getState()));
                                    // One GoodsInfo2 per order item, with the item's position as
                                    // its id. Each child also carries order-level values: sum,
                                    // total price and order sn.
                                    for (int j = 0; j < listBeanXX.get(i).getOrderItemList().size(); j++) {
                                        GoodsInfo2 goodsInfo = new GoodsInfo2(String.valueOf(j),
                                                listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getName(),
                                                listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getQuantity(),
                                                listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getProduct_img(),
                                                listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getPrice(),
                                                listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getOrder_id(),
                                                ""+listBeanXX.get(i).getSum(), listBeanXX.get(i).getTotal_price(),
                                                listBeanXX.get(i).getOrder_sn());
                                        // Each item overwrites the group's order id, so the group
                                        // keeps the order_id of its last item. An order with no
                                        // items gets no order id set here.
                                        groups.get(i).setOrder_id(listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getOrder_id());
                                        goodsInfoList.add(goodsInfo);
                                        // Scans the item's attribute entries and copies the name
                                        // and typevalues of any entry whose name is non-null and
                                        // non-empty. The last such entry wins: entries "", "A",
                                        // "B" leave "B".
                                        for (int k = 0; k < listBeanXX.get(i).getOrderItemList().get(j).getList().size(); k++) {
                                            if (listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName()!=null&&
    !listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName().equals("")) {
                                                goodsInfo.setName_color(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName());
                                                goodsInfo.setTypevalues(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getTypevalues());
                                            }
                                        }
                                    }
                                    // The adapter is rebound and every current group is expanded
                                    // after each order is added. Once the loop ends, the adapter
                                    // holds every order and every group is expanded.
                                    children.put(groups.get(i).getId(), goodsInfoList);
                                    waitSendAdapter.setChildren(children);
                                    waitSendAdapter.setGroups(groups);
                                    lv_my_waitsend.setAdapter(waitSendAdapter);
                                    waitSendAdapter.notifyDataSetChanged();
                                    for (int ii = 0; ii < waitSendAdapter.getGroupCount(); ii++) {
                                        lv_my_waitsend.expandGroup(ii);
                                    }
                                    // Order buttons report a type. Type 0 opens a confirm dialog
                                    // that calls returnpay only if the user confirms, and type 1
                                    // calls CallInterface1 directly. The handler uses the order id
                                    // passed by the adapter, not the group's fields.
                                    waitSendAdapter.setOrderOnClickListen(new IOrder() {
                                        @Override
                                        public void setOrderOnclic(int type, String sn,final String orederId) {
                                            if (waitSend.getCode().equals("-200")){
                                                ToastUtils.showToast(""+waitSend.getMsg());
                                            }else if (type==0){
                                                new CommomDialog(getActivity(), R.style.dialog,
                                                        "确认退款", new CommomDialog.OnCloseListener() {
                                                    @Override
                                                    public void onClick(Dialog dialog, boolean confirm) {
                                                        if (confirm) {
                                                            returnpay(orederId);
                                                            dialog.dismiss();
                                                        } else {
                                                            dialog.dismiss();
                                                        }
                                                    }
                                                }).setTitle("提示").show();
                                            }else if (type==1){
                                                CallInterface1(orederId);
                                            }
                                        }
                                    });
                                    // The SMS button opens ShopSmsActivity with the order sn and
                                    // order id as the "sn" and "orderid" extras.
                                    waitSendAdapter.setOnSmsClick(new ISms() {
                                        @Override
                                        public void setSmsOnclick(String sn,String orderid) {
                                            startActivity(new Intent(getActivity(), ShopSmsActivity.class).putExtra("sn",sn)
                                                    .putExtra("orderid",orderid));
                                        }
                                    });
                                    waitSendAdapter.notifyDataSetChanged();
                                }
                            }else if (waitSend.getCode().equals("403")){
                                // Code "403" marks the last page. The toast appears only when page
                                // is above 1, and lastPage makes later load-more attempts stop in
                                // CallInterfaces.
                                lastPage=true;
                                if (page>1){
                                    ToastUtils.showToast("订单已是最后一页");
                                }else if (page<=1&&groups.size()<=0&&
                                        children.size()<=0){

                                }
                            }
                            // Runs after every handled response code, which makes the list redraw
                            // from the adapter's current groups.
                            waitSendAdapter.notifyDataSetInvalidated();
                        }
                    } catch (Exception e) {
                        Log.e("sai", "WaitReciveFragment类:"+e.getMessage());
                        return;
                    }
                }
            });
        } catch (Exception e) {
            Log.e("sai", "WaitReciveFragment类:"+e.getMessage());
            return;
        }
    }

    /**
     * 上拉加载列表数据
     */
    public void CallInterfaces() {
        // Both conditions must hold. After a page-1 load that returned 403, a load-more with page
        // 2 still stops here, whereas a refresh that sets page back to 1 does not.
        if (lastPage && page>1) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity,"订单已到最后一页",Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            try {
                OkHttpUtils.post().url("http://203.0.113.10:8080/HSL/mobile/buyerBill/Bedelivered")
                        .addParams("id",userid)
                        .addParams("state","2")
                        .addParams("page",String.valueOf(page))
                        .addParams("rows",String.valueOf(pageSize))
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.i("=======", "===失败===" + e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("ContentValues", "waitpay ===========" +
                                response);
                        try {
                            final WaitSend waitSend=mGson.fromJson(response, WaitSend.class);
                            // Unlike CallInterface, listBeanXX is not cleared here. The new page
                            // is appended and all groups are rebuilt from the whole list. After
                            // two full pages there are 20 orders with group ids "0" to "19".
                            if (waitSend.getCode().equals("200")) {
                                groups =new ArrayList<StoreInfo3>();
                                children =new HashMap<>();
                                listBeanX = waitSend.getData().getListorders();
                                listBeanXX.addAll(listBeanX);
                                for (int i = 0; i < listBeanXX.size(); i++) {
                                    List<GoodsInfo2> goodsInfoList = new ArrayList<GoodsInfo2>();
                                    groups.add(new StoreInfo3(i+"",
                                            listBeanXX.get(i).getOrder_sn(),
                                            listBeanXX.get(i).getTotal_price(), "待收货", ""+listBeanXX.get(i).getDateTime(),
                                            listBeanXX.get(i).getDelivery(), ""+listBeanXX.get(i).getState()));
                                    for (int j = 0; j < listBeanXX.get(i).getOrderItemList().size(); j++) {
                                        GoodsInfo2 goodsInfo = new GoodsInfo2(String.valueOf(j),
                                                listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getName(),
                                                listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getQuantity(),
                                                listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getProduct_img(),
                                                listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getPrice(),
                                                listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getOrder_id(),
                                                ""+listBeanXX.get(i).getSum(), listBeanXX.get(i).getTotal_price(),
                                                listBeanXX.get(i).getOrder_sn());
                                        groups.get(i).setOrder_id(listBeanXX.get(i).getOrderItemList().get(j).getOrderItem().getOrder_id());
                                        goodsInfoList.add(goodsInfo);
                                        for (int k = 0; k < listBeanXX.get(i).getOrderItemList().get(j).getList().size(); k++) {
                                            if (listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName()!=null&&
!listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName().equals("")) {
                                                goodsInfo.setName_color(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getName());
                                                goodsInfo.setTypevalues(listBeanXX.get(i).getOrderItemList().get(j).getList().get(k).getTypevalues());
                                            }
                                        }
                                    }
                                    children.put(groups.get(i).getId(), goodsInfoList);
                                    waitSendAdapter.setChildren(children);
                                    waitSendAdapter.setGroups(groups);
                                    lv_my_waitsend.setAdapter(waitSendAdapter);
                                    waitSendAdapter.notifyDataSetChanged();
                                    for (int ii = 0; ii < waitSendAdapter.getGroupCount(); ii++) {
                                        lv_my_waitsend.expandGroup(ii);
                                    }
                                    waitSendAdapter.setOrderOnClickListen(new IOrder() {
                                        @Override
                                        public void setOrderOnclic(int type, String sn,final String orederId) {
                                            if (waitSend.getCode().equals("-200")){
                                                ToastUtils.showToast(""+waitSend.getMsg());
                                            }else if (type==0){
                                                new CommomDialog(getActivity(), R.style.dialog,
                                                        "确认退款", new CommomDialog.OnCloseListener() {
                                                    @Override
                                                    public void onClick(Dialog dialog, boolean confirm) {
                                                        if (confirm) {
                                                            returnpay(orederId);
                                                            dialog.dismiss();
                                                        } else {
                                                            dialog.dismiss();
                                                        }
                                                    }
                                                }).setTitle("提示").show();
                                            }else if (type==1){
                                                CallInterface1(orederId);
                                            }
                                        }
                                    });
                                    waitSendAdapter.setOnSmsClick(new ISms() {
                                        @Override
                                        public void setSmsOnclick(String sn,String orderid) {
                                            startActivity(new Intent(getActivity(), ShopSmsActivity.class).putExtra("sn",sn)
                                                    .putExtra("orderid",orderid));
                                        }
                                    });
                                    waitSendAdapter.notifyDataSetChanged();
                                }
                            }else if (waitSend.getCode().equals("403")){
                                // Same last-page handling as the first-page load. Here page is
                                // normally above 1, so the toast is shown.
                                lastPage=true;
                                if (page>1){
                                    ToastUtils.showToast("订单已是最后一页");
                                }else if (page<=1&&groups.size()<=0&&
                                        children.size()<=0){

                                }
                            }
                            waitSendAdapter.notifyDataSetInvalidated();
                            // Scrolls to the first order of the latest page when pages are full.
                            // With 20 collected orders, group 20 - 10 = 10 is selected. With 10 or
                            // fewer orders, it stays at group 0.
                            if(listBeanXX.size()>10){
                                lv_my_waitsend.setSelectedGroup(listBeanXX.size()-10);
                            }else {
                                lv_my_waitsend.setSelectedGroup(0);
                            }
                        } catch (Exception e) {
                            Log.e("sai", "WaitReciveFragment类:"+e.getMessage());
                            return;
                        }
                    }
                });
            } catch (Exception e) {
                Log.e("sai", "WaitReciveFragment类:"+e.getMessage());
                return;
            }
        }
    }

    /**
     * AsyncTask that moves the shared page counter and, after a short delay, starts the next list
     * request.
     */
    public class LoadBindData extends AsyncTask<String, String, String> {

        private int pageSize;
        private int pageIndex;

        /**
         * Runs on the caller's thread, so page already has its new value when the task starts.
         * Index 0 gives page 1, and any other index adds one: with page at 1, index 1 makes it 2.
         */
        public LoadBindData(int pageSize, int pageIndex) {
            this.pageSize = pageSize;
            this.pageIndex = pageIndex;
            if (pageIndex == 0) {
                page=1;
            } else {
                page++;
            }
        }
        @Override
        protected void onPreExecute() {
            lv_my_waitsend.setProggressBarVisible(true);
            lv_my_waitsend.setLoadMessage("onPreExecute");
            super.onPreExecute();
        }

        /**
         * 短暂等待后请求下一页数据
         */
        @Override
        protected String doInBackground(String... arg0) {
            String result=null;
            try {
                Thread.sleep(500);
                CallInterfaces();
                result="seccess";

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result.equals("seccess")) {
                waitSendAdapter.notifyDataSetChanged();
                lv_my_waitsend.setProggressBarVisible(false);
            }

        }

    }

}
