/*
 * Shows the user's shopping cart as a pull-to-refresh list, loaded from a cart-list endpoint with
 * the user id and area id read from shared preferences. Each server reply replaces dataList, which
 * initDate flattens into two position-aligned lists of string maps (item fields and spec text) and
 * hands to a CartAdapter. Row checks live in the adapter's pitch-on map, keyed by cart id with 1
 * for checked and 0 for not. The fragment mirrors checked ids in list, and priceControl recomputes
 * totalCount and totalPrice whenever that map changes. Delete posts the checked ids after a
 * confirm dialog and trims local state on code "200"; pay posts the joined ids to create an order,
 * then opens the settlement screen with the reply.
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
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.business.Activity.InitialFrament.SettlementActivity;
import com.example.administrator.business.Adapter.CartAdapter;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.ChangePhoneBean;
import com.example.administrator.business.Bean.OrderGoodsBean;
import com.example.administrator.business.Bean.ShopCartTimeBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.StringUtil;
import com.example.administrator.business.Utils.ToastUtils;
import com.example.administrator.business.Views.CommomDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 购物车
 */
public class ShopCartFgmt extends BaseFragment implements CartAdapter.RefreshPriceInterface, View.OnClickListener {

    private PullToRefreshListView listView;
    private TextView tv_total_price;
    /**
     * Sum of count times price over checked rows; priceControl rebuilds it from zero each time.
     */
    private double totalPrice = 0.00;
    /**
     * Number of checked units. The pay and delete buttons act only when it is above zero, so it
     * gates both actions.
     */
    private int totalCount = 0;
    //删除按钮
    private TextView tv_delete;
    private CheckBox cb_check_all;
    private TextView tv_go_to_pay;
    private CartAdapter adapter;

    /**
     * One map per cart item with keys id, name, price, count, image, judgeTime and sumcount; index
     * i here matches index i in dataList and goodsList1.
     */
    private List<HashMap<String, String>> goodsList;//商品单独数据
    private List<HashMap<String, String>> goodsList1;//商品规格信息

    /**
     * Scratch maps reused by initDate, which creates a fresh one for every row, so rows never
     * share a map.
     */
    HashMap<String, String> map;
    HashMap<String, String> map1;
    private RelativeLayout iv_iv;
    /**
     * Ids sent as the cid parameter when creating an order; filled from list on pay and cleared
     * whenever the fragment starts or is shown again.
     */
    String cid;

    /**
     * Ids queued for deletion, each followed by a comma, e.g. rows a and b give "a,b,"; built by
     * checkDelete and read when the dialog is confirmed.
     */
    String id;
    /**
     * Page number sent with the cart request; every reload path in this class resets it to 1
     * first.
     */
    int page = 1;

    private final String TAG = "ShopCartFgmt";

    /**
     * Items from the latest reply; each response replaces it rather than appending.
     */
    List<ShopCartTimeBean.DataBean> dataList = new ArrayList<>();
    /**
     * Collects the specs of every loaded item; only whether it is empty is read, when initData
     * picks the adapter mode.
     */
    List<ShopCartTimeBean.DataBean.SpecificListBean> specificList = new ArrayList<>();
    /**
     * Ids of checked rows in click order; its size is compared with dataList's size to drive the
     * select-all box.
     */
    List<String> list = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_shopping_cart, null);
        /**
         * 获取userId area_id
         */

        userid = MySharedPreferences.getValueByKey(getActivity(), "userid");
        area_id = MySharedPreferences.getValueByKey(getActivity(), "area_id");
        // Values that StringUtil.empty rejects become "", so the request always gets a string for
        // both parameters.
        if (StringUtil.empty(area_id)) {
            area_id = "";
        }
        if (StringUtil.empty(userid)) {
            userid = "";
        }
        // initView must run before the request and listMode, since the reply handler and the
        // refresh listener use listView, iv_iv and the labels.
        initView(view);
        this.callinterface();
        listMode();
        return view;
    }

    private void listMode() {
        // Only pull-down is enabled; the pull-up handler below does nothing.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clearing specificList here makes the next adapter mode reflect only the reloaded
                // items.
                dataList.clear();
                specificList.clear();
                page = 1;
                callinterface();
                // FinishRefresh does no background work, so the spinner stops as soon as the
                // request is queued, not when the reply arrives.
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart does not reload the cart; it only clears the selection, the totals and the pay
        // label.
        userid = MySharedPreferences.getValueByKey(getActivity(), "userid");
        area_id = MySharedPreferences.getValueByKey(getActivity(), "area_id");
        if (StringUtil.empty(area_id)) {
            area_id = "";
        }
        if (StringUtil.empty(userid)) {
            userid = "";
        }
        cid = "";
        list = new ArrayList<>();
        totalCount = 0;
        tv_total_price.setText("￥ 0.00");
        tv_go_to_pay.setText("付款(0)");
        // the rows' checks go with the selection, or a checked row could be neither paid nor deleted
        if (adapter != null) {
            // put only replaces values of keys being iterated, so the key set does not change
            // during the loop.
            for (String key : adapter.getPitchOnMap().keySet()) {
                adapter.getPitchOnMap().put(key, 0);
            }
            adapter.notifyDataSetChanged();
        }
        cb_check_all.setChecked(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the fragment becomes visible, the selection is cleared and page 1 is requested
        // again.
        if (hidden == false) {
            userid = MySharedPreferences.getValueByKey(getActivity(), "userid");
            area_id = MySharedPreferences.getValueByKey(getActivity(), "area_id");
            if (StringUtil.empty(area_id)) {
                area_id = "";
            }
            cid = "";
            list = new ArrayList<>();
            totalCount = 0;
            tv_total_price.setText("￥0.00");
            tv_go_to_pay.setText("付款(0)");
            dataList.clear();
            specificList.clear();
            page = 1;
            callinterface();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 初始化数据适配器
     */
    private void initData() {

        tv_go_to_pay.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        cb_check_all.setOnClickListener(this);

        // Mode 1 when no loaded item has any spec, mode 2 otherwise; the adapter decides what each
        // mode shows.
        if (specificList == null || specificList.size() == 0) {
            adapter = new CartAdapter(getActivity(), goodsList, goodsList1, 1);
        } else {
            adapter = new CartAdapter(getActivity(), goodsList, goodsList1, 2);
        }
        // Registering this fragment lets the adapter call refreshPrice, which recomputes the
        // totals.
        adapter.setRefreshPriceInterface(ShopCartFgmt.this);
        this.listView.setAdapter(adapter);
        // Jumps to the last row, e.g. 4 items select position 3; initData runs only when dataList
        // is non-empty, so the position is never negative.
        this.listView.getRefreshableView().setSelection(goodsList.size()-1);
        adapter.notifyDataSetChanged();
    }


    private void initView(View view) {
        iv_iv = (RelativeLayout) view.findViewById(R.id.iv_vi);
        this.listView = (PullToRefreshListView) view.findViewById(R.id.listview);

        this.cb_check_all = (CheckBox) view.findViewById(R.id.all_chekbox);
        this.tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
        this.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        this.tv_go_to_pay = (TextView) view.findViewById(R.id.tv_go_to_pay);

    }

    /**
     * 初始化数据
     */
    private void initDate() {
        // initDate runs on every reply, so the select-all box, list and totals are reset to match
        // the new, unchecked rows.
        this.cb_check_all.setChecked(false);
        // the new rows start unchecked, so the pay list and the totals start empty too
        list.clear();
        totalCount = 0;
        tv_total_price.setText("￥ 0.00");
        tv_go_to_pay.setText("付款(0)");
        this.goodsList = new ArrayList<HashMap<String, String>>();

        if (dataList != null && dataList.size() > 0) {
            for (int i = 0; i < dataList.size(); i++) {
                map = new HashMap<String, String>();
                map.put("id", dataList.get(i).getId());
                map.put("name", dataList.get(i).getProductName());
                map.put("price", dataList.get(i).getPresentPrice());
                map.put("count", dataList.get(i).getQuantity());
                map.put("image", dataList.get(i).getImage());
                // judgeTime is kept as a string; the value "false" marks an item outside business
                // hours, and later code checks it by string comparison.
                map.put("judgeTime", dataList.get(i).isJudgeTime());

                dataList.get(i).getSumcount();
                // The empty-string prefix turns sumcount into text, whatever type the getter
                // returns.
                map.put("sumcount", "" + dataList.get(i).getSumcount());
                specificList.addAll(dataList.get(i).getSpecificList());
                goodsList.add(map);
            }

            this.goodsList1 = new ArrayList<HashMap<String, String>>();
            // 每个商品一行规格（无规格为空），与 goodsList 按位置对应
            for (int i = 0; i < dataList.size(); i++) {
                map1 = new HashMap<String, String>();
                String type = "";
                for (ShopCartTimeBean.DataBean.SpecificListBean spec : dataList.get(i).getSpecificList()) {
                    // Example: specs Color/Red and Size/L build "Color:Red Size:L ", which trim
                    // turns into "Color:Red Size:L"; an item without specs gets "".
                    type += spec.getSpecificName() + ":" + spec.getSpecifValue() + " ";
                }
                map1.put("type", type.trim());
                goodsList1.add(map1);
            }

            Log.d("mm", "specificList：" + specificList.size() + "dataList:" + dataList.size());
            Log.d("mm", "goodsList1：" + goodsList1.size() + "goodsList:" + goodsList.size());
            if (goodsList1.size() > 0) {
                Log.d("mm", "==" + goodsList1.get(0).get("type") + "----" + goodsList.get(0).get("name"));
            }

            // initData creates the adapter, so it must run before the listener is attached to it.
            initData();
            // The listener receives row clicks: i is the row index and v is that row's CheckBox,
            // whose state has already changed.
            adapter.setOnItemDeleteClickListener(new CartAdapter.onItemDeleteListener() {
                           @Override
                           public void onDeleteClick(int i, View v, Map<String, Integer> pitchOnMap, CartAdapter.RefreshPriceInterface refreshPriceInterface) {

                               String judgeTime = goodsList.get(i).get("judgeTime");
                               // Out-of-hours rows are forced back to 0 and redrawn, so the box
                               // shows unchecked; list and the totals stay untouched.
                               if ("false".equals(judgeTime)) {
                                   ToastUtils.showToast("该商品不在营业时间内");
                                   pitchOnMap.put(goodsList.get(i).get("id"), 0);
                                   adapter.setPitchOnMap(pitchOnMap);
                                   adapter.notifyDataSetChanged();
                               } else {
                                   boolean isSelect = ((CheckBox) v).isChecked();
                                   if (isSelect) {
//                                选中checkbox
                                       pitchOnMap.put(goodsList.get(i).get("id"), 1);
                                       // The row's id joins the checked ids before the totals are
                                       // recomputed through the adapter-supplied callback.
                                       list.add(goodsList.get(i).get("id"));

                                       refreshPriceInterface.refreshPrice(pitchOnMap);

                                       // The select-all box follows whether every loaded row is
                                       // checked, e.g. 3 of 3 sets it and 2 of 3 clears it.
                                       if (list.size() == dataList.size()) {
                                           cb_check_all.setChecked(true);
                                       } else {
                                           cb_check_all.setChecked(false);
                                       }
                                   } else {
                                       // Drops the row's id from the checked ids before the
                                       // select-all state and totals are updated.
                                       for (int j = 0; j < list.size(); j++) {
                                           if (list.get(j).equals(goodsList.get(i).get("id"))) {
                                               list.remove(list.get(j));
                                           }
                                       }

                                       if (list.size() == dataList.size()) {
                                           cb_check_all.setChecked(true);
                                       } else {
                                           cb_check_all.setChecked(false);
                                       }
//                                取消选中checkbox
                                       pitchOnMap.put(goodsList.get(i).get("id"), 0);
                                       refreshPriceInterface.refreshPrice(pitchOnMap);
                                   }
                               }
                           }
                       }
            );
        } else {
            // Reached when the reply held no items.
            if (page > 1 && goodsList.size() > 0) {
                ToastUtils.showToast("购物车商品列表信息已到最后一页");
            }
        }
    }

    /**
     * Walks goodsList and counts only rows whose map value is 1; every goodsList id must be a key
     * in the map, because a missing key unboxes null. A count of zero or less counts as 1.
     * Example: checked rows 2 at 12.50 and 0 at 3.00 give count 3 and price 25.00 + 3.00 = 28.00.
     */
    private void priceControl(Map<String, Integer> pitchOnMap) {

        totalCount = 0;
        totalPrice = 0.00;
        for (int i = 0; i < goodsList.size(); i++) {

            if (pitchOnMap.get(goodsList.get(i).get("id")) == 1) {
//                商品的数量
                int toCou = Integer.valueOf(goodsList.get(i).get("count"));
                if (toCou <= 0) {
                    toCou = 1;
                }
                totalCount = totalCount + toCou;

                int cou = Integer.valueOf(goodsList.get(i).get("count"));
                if (cou <= 0) {
                    cou = 1;
                }
                // Price and count must parse as numbers; otherwise valueOf throws and the totals
                // stop updating partway through.
                double goodsPrice = cou * Double.valueOf(goodsList.get(i).get("price"));
//                商品总价
                totalPrice = totalPrice + goodsPrice;
            }
        }

        // Two decimals in the device's default locale, e.g. 28.0 shows as "￥ 28.00".
        tv_total_price.setText("￥ " + String.format("%.2f", totalPrice).toString());
        tv_go_to_pay.setText("付款(" + totalCount + ")");

    }

    /**
     * The empty background step only moves the call to onRefreshComplete into onPostExecute.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            listView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    String userid;
    String area_id;

    /**
     * Posts the user id, area id, page and a page size of 15; the reply replaces dataList and
     * rebuilds the whole list.
     */
    private void callinterface() {
        try {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8080/HSL/mobile/cart/cartList2")
                    .addParams("id", userid)
                    .addParams("area_id", area_id)
                    .addParams("page", String.valueOf(this.page))
                    .addParams("rows", "15")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Failures are only logged, and the list keeps whatever it showed
                            // before.
                            Log.i("=======", "===失败===" + e + "");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e(TAG, "regin s===========" + response);
                            try {
                                ShopCartTimeBean shopCartBean = mGson.fromJson(response, ShopCartTimeBean.class);
                                // Code "404" means an empty cart: initDate runs with no items,
                                // which resets the totals, and the empty placeholder is shown. A
                                // body that cannot be parsed, or has no data, ends in the catch
                                // block, which only logs.
                                if (shopCartBean.getCode().equals("404")) {
                                    dataList = new ArrayList<>();
                                    initDate();
                                } else {
                                    dataList = shopCartBean.getData();
                                    initDate();
                                }
                                // Shows either the list or the empty placeholder iv_iv, never
                                // both.
                                if (dataList.size() == 0) {
                                    listView.setVisibility(View.GONE);
                                    iv_iv.setVisibility(View.VISIBLE);

                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    iv_iv.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                Log.d("sai", "ShopCartFgmt类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            e.getMessage();
            Log.d("sai", "ShopCartFgmt类:" + e.getMessage());
        }
    }

    @Override
    public void refreshPrice(Map<String, Integer> pitchOnMap) {
        // Called by the adapter after it changes the pitch-on map.
        priceControl(pitchOnMap);
    }


    //    全选
    private void AllTheSelected() {
        // Looks at the adapter's map. If every row is checked, all are cleared. If only some are
        // checked, every in-hours row follows the select-all box. If none are checked, every
        // in-hours row is checked. onClick calls this only when no item is out of hours.
        List<String> noTimeList = new ArrayList<>();
        boolean isCheck = false;
        boolean isUnCheck = false;

        Map<String, Integer> map = adapter.getPitchOnMap();
        Iterator iter = map.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            // An empty map leaves both flags false, so no branch runs, but the totals below are
            // still recomputed.
            if (Integer.valueOf(entry.getValue().toString()) == 1) {
                isCheck = true;
            } else {
                isUnCheck = true;
            }
        }

        if (isCheck && !isUnCheck) {
//            全选状态点击反选
            for (int i = 0; i < goodsList.size(); i++) {
                map.put(goodsList.get(i).get("id"), 0);
                list.clear();
            }
            // The box keeps whatever state the click just gave it.
            if (this.cb_check_all.isChecked()) {
                this.cb_check_all.setChecked(true);
            } else {
                this.cb_check_all.setChecked(false);

            }
        } else if (isCheck && isUnCheck) {
            list.clear();
//            部分选择全选
            for (int i = 0; i < goodsList.size(); i++) {
                if ("false".equals(goodsList.get(i).get("judgeTime"))) {
                    noTimeList.add(goodsList.get(i).get("name"));
                    continue;
                }
                if (this.cb_check_all.isChecked()) {
                    map.put(goodsList.get(i).get("id"), 1);
                    list.add(goodsList.get(i).get("id"));
                } else {
                    map.put(goodsList.get(i).get("id"), 0);
                    list.remove(goodsList.get(i));
                }
            }
            if (this.cb_check_all.isChecked()) {
                this.cb_check_all.setChecked(true);
            } else {
                this.cb_check_all.setChecked(false);
            }
        } else if (!isCheck && isUnCheck) {
            //未选择全选
            for (int i = 0; i < goodsList.size(); i++) {
                if ("false".equals(goodsList.get(i).get("judgeTime"))) {
                    noTimeList.add(goodsList.get(i).get("name"));
                    continue;
                }
                map.put(goodsList.get(i).get("id"), 1);
                list.add(goodsList.get(i).get("id"));
            }
            this.cb_check_all.setChecked(true);
        }

        // Totals come from the same map that is then pushed back into the adapter and redrawn.
        priceControl(map);
        adapter.setPitchOnMap(map);
        adapter.notifyDataSetChanged();

        if (noTimeList != null && noTimeList.size() > 0) {
            String g_name = "";
            for (int i = 0; i < noTimeList.size(); i++) {
                if (i == noTimeList.size() - 1) {
                    g_name += noTimeList.get(i);
                } else {
                    g_name += noTimeList.get(i) + "_";
                }
            }
            ToastUtils.showToast("有商品不在营业时间内");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_to_pay:
                // Pay needs at least one checked unit; the ids come from list, not from the
                // adapter's map.
                if (totalCount <= 0) {
                    Toast.makeText(getActivity(), "请选择要付款的商品~", Toast.LENGTH_SHORT).show();
                } else {
                    cid = StringUtil.listToString(list);
                    httpKuCun();
                }
                break;
            case R.id.all_chekbox:
                // Any out-of-hours item blocks select-all with a toast before AllTheSelected runs.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isJudgeTime().equals("false")) {
                        ToastUtils.showToast("有闭店商品，不能全选！！");
                        return;
                    }
                    Log.d("mm", "闭店：" + dataList.get(i).getId());
                }
                AllTheSelected();
                break;
            case R.id.tv_delete:
                if (totalCount <= 0) {
                    Toast.makeText(getActivity(), "请选择要删除的商品~", Toast.LENGTH_SHORT).show();
                } else {
                    // Delete works from the adapter's map, so it removes exactly the rows shown as
                    // checked.
                    Map<String, Integer> pitchOnMap = adapter.getPitchOnMap();
                    checkDelete(pitchOnMap);
                }
                break;
        }

    }


    /**
     * Collects every row whose value is 1, keeps those row maps and their keys for removal later,
     * and builds the comma-joined id string. Each goodsList id must be in the map.
     */
    private void checkDelete(Map<String, Integer> map) {
        id = null;
        final List<HashMap<String, String>> waitDeleteList = new ArrayList<>();
        final Map<String, Integer> waitDeleteMap = new HashMap<>();

        for (int i = 0; i < goodsList.size(); i++) {
            if (map.get(goodsList.get(i).get("id")) == 1) {
                waitDeleteList.add(goodsList.get(i));
                waitDeleteMap.put(goodsList.get(i).get("id"), map.get(goodsList.get(i).get("id")));
            }
        }

        for (int i = 0; i < waitDeleteList.size(); i++) {

            if (id == null) {
                id = waitDeleteList.get(i).get("id") + ",";

            } else {
                id = id + waitDeleteList.get(i).get("id") + ",";
            }
        }
        // Confirming sends the delete and closes the dialog; cancelling only closes it.
        new CommomDialog(getActivity(), R.style.dialog, "是否删除商品？", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    delCart(id, waitDeleteList, map, waitDeleteMap);
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        }).setTitle("提示").show();

    }

    /**
     * Posts the ids. On code "200", drops the deleted row maps from goodsList, their keys from the
     * pitch-on map and their ids from list, then recomputes totals and redraws. Any other code
     * leaves everything as it was.
     */
    private void delCart(String id, final List<HashMap<String, String>> waitDeleteList, final Map<String, Integer> pitchOnMap, final Map<String, Integer> waitDeleteMap) {

        try {
            OkHttpUtils
                    .post()
                    .url("http://203.0.113.1:8080/HSL/mobile/cart/delCart")
                    .addParams("ids", id)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e + "");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e(TAG, "regin s===========" + response);
                            try {
                                ChangePhoneBean changeBean = mGson.fromJson(response, ChangePhoneBean.class);
                                if (changeBean.getCode().equals("200")) {
                                    // waitDeleteList holds the same map objects taken from
                                    // goodsList, so removeAll matches them.
                                    goodsList.removeAll(waitDeleteList);
                                    pitchOnMap.keySet().removeAll(waitDeleteMap.keySet());
                                    list.removeAll(waitDeleteMap.keySet());
                                    // Only unchecked rows remain after removal, so this normally
                                    // yields zero; e.g. deleting 2 checked rows out of 3 leaves
                                    // one unchecked row and "付款(0)".
                                    priceControl(pitchOnMap);

                                    adapter.notifyDataSetChanged();
                                    ToastUtils.showToast("删除成功");
                                }

                            } catch (Exception e) {
                                Log.d("sai", "ShopCartFgmt类:" + e.getMessage());
                                Toast.makeText(getContext(), "：" + e.getStackTrace(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            Log.d("sai", "ShopCartFgmt类:" + e.getMessage());
            Toast.makeText(getContext(), "：" + e.getStackTrace(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Stores the given text under "ARGS" in the fragment's arguments.
     */
    public static ShopCartFgmt newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("ARGS", content);
        ShopCartFgmt fragment = new ShopCartFgmt();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by the order reply: false on code "-200", true otherwise.
     */
    boolean flag;

    //    购买商品
    public void httpKuCun() {
        try {
            OkHttpUtils.post().url("http://203.0.113.1:8080/HSL/mobile/buyer/creatOrderByCart")
                    .addParams("bid", userid)
                    .addParams("cid", cid)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("sai", "库存-------:" + e);
                            ToastUtils.showToast("请选择商品");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("sai", "库存++++++++:" + response);
                            try {
                                OrderGoodsBean ogBean = mGson.fromJson(response, OrderGoodsBean.class);
                                if ("-200".equals(ogBean.getCode())) {
                                    flag = false;
                                    ToastUtils.showToast(ogBean.getMsg());
                                } else {
                                    flag = true;
                                    // totalCount is read again when the reply arrives, because
                                    // onStart or onHiddenChanged may have zeroed it while the
                                    // request was pending.
                                    if (totalCount <= 0) {
                                        Toast.makeText(getActivity(), "请选择要付款的商品~", Toast.LENGTH_SHORT).show();
                                    } else {
                                        ToastUtils.showToast("订单已生成");
                                        cid = StringUtil.listToString(list);
                                        Intent intent = new Intent(getActivity(), SettlementActivity.class);
                                        intent.putExtra("cid", cid);
                                        intent.putExtra("isShow", "2");
                                        intent.putExtra("response", response);
                                        startActivity(intent);
                                        getActivity().finish();
                                    }
                                }
                            } catch (Exception e) {
                                Log.e("mm", "ShopCartFgmt" + e);
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("mm", "ShopCartFgmt" + e);
        }
    }



}
