/*
 * Shows the user's saved delivery addresses fetched from the server and offers these actions: add
 * an address through NewAddressActivity, edit one in DeliveryAddressActivity, and delete one after
 * a confirmation dialog. When the launch intent carries isShow "1", tapping a row returns that
 * address as result code 1 and closes the screen. The list reloads in onStart, so it refreshes
 * after returning from the add or edit screens, and it also reloads after a successful delete. Two
 * lists hold the same rows at matching indexes: dataBeanList keeps the raw server records and
 * receivingAdapterBeen holds the rows the adapter displays.
 */
package com.example.administrator.business.Activity.DeliveryAddress;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.easemob.easeui.utils.EaseCommonUtils;
import com.example.administrator.business.Adapter.OnCheckButtonClickListener;
import com.example.administrator.business.Adapter.ReceivingAdapter;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.NewAddressBean;
import com.example.administrator.business.Bean.ReceivingAdapterBean;
import com.example.administrator.business.Bean.ReceivingBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.example.administrator.business.Views.CommomDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_receivingaddress)
public class ReceivingAddressActivity extends BaseActivity  implements OnCheckButtonClickListener{

    private final String TAG = "ReceivingAddressActivity";

    @ViewInject(R.id.ll_system_setting_back)
    RelativeLayout go_back;
    @ViewInject(R.id.bt_new_shouhuo)
    Button bt_new_shouhuo;

    /**
     * Created in onCreate before initView, because initView registers the edit and delete
     * listeners on it.
     */
    ReceivingAdapter mAdapter;
    @ViewInject(R.id.lv_receiving)
    PullToRefreshListView lv_receiving;

    String userid;
    /**
     * Taken from the launch intent. The value "1" turns on pick mode in onClick.
     */
    String isShow;
    /**
     * Hold the ids for a pending delete. They are set before the dialog opens so the confirm
     * callback can pass them on.
     */
    String rid;
    String bid;
    /**
     * Rebuilt on every initData call. Its entries follow the same order as dataBeanList.
     */
    private List<ReceivingAdapterBean> receivingAdapterBeen;
    List<ReceivingBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ImmersionBar.with(this).fitsSystemWindows(true).
                statusBarDarkFont(true,0.2f).
                barColor(R.color.white).
                navigationBarColor(R.color.status_color).
                init();
        mAdapter = new ReceivingAdapter(this);
        mAdapter.setOnCheckButtonClickListener(this);
        userid = MySharedPreferences.getValueByKey(getContext(),"userid");
        isShow = getIntent().getStringExtra("isShow");
        // initView is called after the adapter is set up because it attaches listeners to
        // mAdapter.
        initView();
        onClick();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void onClick(){
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bt_new_shouhuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(NewAddressActivity.class);
            }
        });

        //==========判断是否点击选择收件人==========
        if (isShow.equals("1")){
            lv_receiving.setEnabled(true);
            lv_receiving.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // The tapped position is one higher than the data index, so the row at
                    // position 1 reads entry 0.
                    intent.putExtra("name",receivingAdapterBeen.get(position-1).getName());
                    intent.putExtra("phone",receivingAdapterBeen.get(position-1).getPhone());
                    intent.putExtra("adress",receivingAdapterBeen.get(position-1).getAdress());
                    intent.putExtra("receiverId",receivingAdapterBeen.get(position-1).getShouId());
                    // Result code 1 carries name, phone, adress and receiverId back to the caller.
                    setResult(1,intent);
                    finish();
                }
            });
        }else {
            lv_receiving.setEnabled(false);
        }
        //==========判断是否点击选择收件人==========
    }

    @Override
    protected void onStart() {
        // onStart runs on first display and again each time this screen returns to view, so the
        // list reloads after adding or editing an address.
        super.onStart();
        if (userid != null){
            initData();
        }else {
            ToastUtils.showToast("用户ID为空");
        }
    }

    private void initData() {
        // Replaced before the request goes out. The adapter keeps the previous list until the
        // response installs the new one.
        receivingAdapterBeen = new ArrayList<ReceivingAdapterBean>();
        if (!EaseCommonUtils.isNetWorkConnected(getContext())) {
            ToastUtils.showToast("网络链接不可用!");
            // 去掉组加载动画
            dismissLoadingDialog();
        } else {
            try{
                OkHttpUtils.post()
                        .url("http://203.0.113.10:8080/HSL/mobile/buyer/addressList")
                        .addParams("id",userid)
                        .build().execute(new StringCallback(){
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.i("=======", "===失败===" + e);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try{
                            ReceivingBean receivingBean = mGson.fromJson(s, ReceivingBean.class);
                            dataBeanList = new ArrayList<>();
                            // Replaced by the server's data. When that data is null the loop is
                            // skipped and the adapter receives an empty list.
                            dataBeanList = receivingBean.getData();
                            if (receivingBean.getData() != null){
                                for (int j=0;j < dataBeanList.size();j++){
                                    ReceivingAdapterBean receivingAdapterBean = null;
                                    // An is_default of "1" marks the row as selected and "0" does
                                    // not. The displayed address joins city and address with no
                                    // separator.
                                    if (dataBeanList.get(j).getIs_default().equals("1")){
                                        receivingAdapterBean = new ReceivingAdapterBean(dataBeanList.get(j).getReceiver_name(),dataBeanList.get(j).getPhone(),
                                                dataBeanList.get(j).getCity()+dataBeanList.get(j).getAddress(),true,userid,dataBeanList.get(j).getId());
                                    }else if (dataBeanList.get(j).getIs_default().equals("0")){
                                        receivingAdapterBean = new ReceivingAdapterBean(dataBeanList.get(j).getReceiver_name(),dataBeanList.get(j).getPhone(),
                                                dataBeanList.get(j).getCity()+dataBeanList.get(j).getAddress(),false,userid,dataBeanList.get(j).getId());
                                    }
                                    receivingAdapterBeen.add(receivingAdapterBean);
                                }
                            }
                            mAdapter.setDataBeanList(receivingAdapterBeen);
                            // The adapter is re-bound and refreshed after each load.
                            lv_receiving.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        }catch (Exception e){
                            Log.e("sai",TAG+"类:"+e.getMessage());
                        }
                    }
                });
            }catch (Exception e){
                Log.e("sai",TAG+"类:"+e.getMessage());
            }
        }
    }

    private void initView(){
        // Both pull directions only run FinishRefresh, which closes the refresh indicator without
        // reloading data.
        lv_receiving.setMode(PullToRefreshBase.Mode.BOTH);
        lv_receiving.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                new FinishRefresh().execute();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                new FinishRefresh().execute();
            }
        });
        // Opens DeliveryAddressActivity with the raw server fields of row i, keeping city and
        // address separate, plus the user id.
        mAdapter.setOnItemDeleteClickListener(new ReceivingAdapter.onItemDeleteListener() {
            @Override
            public void onDeleteClick(int i) {
                Intent intent = new Intent(ReceivingAddressActivity.this, DeliveryAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("rid",dataBeanList.get(i).getId());
                bundle.putString("bid", userid);
                bundle.putString("name",dataBeanList.get(i).getReceiver_name());
                bundle.putString("phone",dataBeanList.get(i).getPhone());
                bundle.putString("area",dataBeanList.get(i).getCity());
                bundle.putString("address",dataBeanList.get(i).getAddress());
                bundle.putString("isdefault",dataBeanList.get(i).getIs_default());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //删除收货地址
        mAdapter.setItemShanListener(new ReceivingAdapter.onItemShanListener() {

            @Override
            public void onDeleteClick(final int i) {
                // The row's id and the user id are stored in fields before the dialog is shown.
                rid = dataBeanList.get(i).getId();
                bid = userid;
                new CommomDialog(ReceivingAddressActivity.this, R.style.dialog, "是否删除收货地址？", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Confirming sends the delete and closes the dialog. Cancelling only
                        // closes it.
                        if (confirm){
                            delAddress(rid, bid);
                            dialog.dismiss();
                        }else {
                            dialog.dismiss();
                        }
                    }
                }).setTitle("提示").show();
            }
        });
    }

    /**
     * Does no background work. onPostExecute runs on the UI thread and ends the pull-to-refresh
     * animation.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            lv_receiving.onRefreshComplete();
        }
    }

    /**
     * Posts the user and address ids. A reply of "200" shows a toast and reloads through initData,
     * "-200" shows a failure toast, and a network error shows a server-error toast.
     */
    private void delAddress(String rId,String bId){
        try{
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/delAddress")
                    .addParams("bid",bId)
                    .addParams("rid",rId)
                    .build().execute(new StringCallback(){
                @Override
                public void onError(Call call, Exception e, int i) {
                    Log.i("=======", "===失败===" + e);
                    ToastUtils.showToast("服务器异常,请稍后重试");
                }

                @Override
                public void onResponse(String s, int i) {
                    Log.e(TAG, "regin s===========" + s);
                    try{
                        NewAddressBean addressBean = mGson.fromJson(s,NewAddressBean.class);
                        if (addressBean.getCode().equals("200")){
                            ToastUtils.showToast("删除成功");
                            initData();
                        }else if (addressBean.getCode().equals("-200")){
                            ToastUtils.showToast("删除失败");
                        }
                    }catch (Exception e){
                        Log.e("sai",TAG+"类:"+e.getMessage());
                    }
                }
            });
        }catch (Exception e){
            Log.e("sai",TAG+"类:"+e.getMessage());
        }
    }
    /**
     * Callback from the adapter's check button. It clears the show flag on every row and then sets
     * it on the given position, so exactly one row stays flagged. This position indexes
     * receivingAdapterBeen directly, with no offset.
     */
    @Override
    public void onClick(int position) {
        for (int i=0;i < receivingAdapterBeen.size();i++){
            receivingAdapterBeen.get(i).setShow(false);
        }
        receivingAdapterBeen.get(position).setShow(true);
        mAdapter.notifyDataSetChanged();
    }
}
