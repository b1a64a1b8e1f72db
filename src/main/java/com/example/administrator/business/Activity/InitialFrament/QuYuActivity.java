/*
 * Lets the user choose an area from a list fetched from the server. The chosen id is saved under
 * "area_id" in MySharedPreferences, and the main screen is reopened. getAreas fills two parallel
 * lists: names feed the ListView, and the clicked position indexes ids. The title-bar back button,
 * the hardware back key and an item click all leave through toMain.
 */
package com.example.administrator.business.Activity.InitialFrament;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择区域：选中的区域id存入 area_id，然后回到主页面
 */
@ContentView(R.layout.activity_quyu)
public class QuYuActivity extends BaseActivity {
    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;
    @ViewInject(R.id.lv_quyu)
    ListView lv_quyu;

    /**
     * ids and names are parallel lists: the same index always refers to the same area. The item
     * click handler relies on this.
     */
    List<String> ids = new ArrayList<>();
    List<String> names = new ArrayList<>();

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
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain();
            }
        });
        lv_quyu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // The position maps straight into ids because the adapter was built from names in
                // the same order. Example: if the response lists areas A (id 5) and B (id 9),
                // tapping row 1 saves "9".
                MySharedPreferences.save(QuYuActivity.this, "area_id", ids.get(position));
                toMain();
            }
        });
        // No adapter is set until the response arrives, so the list has no rows to tap until then.
        getAreas();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    // 区域列表 {code, data:[{id, name}]}
    private void getAreas() {
        try {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/areaAll")
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("QuYuActivity", "regin s===========" + response);
                            try {
                                JSONObject jsObj = JSONObject.parseObject(response);
                                if ("200".equals(jsObj.getString("code"))) {
                                    JSONArray data = jsObj.getJSONArray("data");
                                    // Clearing both lists first keeps them the same length and
                                    // free of duplicate rows if the list is loaded again.
                                    ids.clear();
                                    names.clear();
                                    for (int i = 0; i < data.size(); i++) {
                                        ids.add(data.getJSONObject(i).getString("id"));
                                        names.add(data.getJSONObject(i).getString("name"));
                                    }
                                    // The adapter is backed by the names list, and the rows follow
                                    // its order.
                                    lv_quyu.setAdapter(new ArrayAdapter<String>(QuYuActivity.this,
                                            android.R.layout.simple_list_item_1, names));
                                } else {
                                    // A non-200 code shows the server's msg and leaves the list as
                                    // it was.
                                    showToast(jsObj.getString("msg"));
                                }
                            } catch (Exception e) {
                                // A malformed body, or a response without a data array, ends up
                                // here and leaves the list unchanged.
                                Log.e("sai", "QuYuActivity类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "QuYuActivity类:" + e.getMessage());
        }
    }

    // 打开本页时主页面已关闭，所以返回时重新打开
    private void toMain() {
        startActivity(new Intent(this, FgmtCusActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same route as the title-bar back button, always
        // reopening the main screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toMain();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
