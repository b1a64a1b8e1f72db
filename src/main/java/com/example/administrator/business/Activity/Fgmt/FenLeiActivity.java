/*
 * Shows every top-level category as a grid cell and opens that category's product list when a cell
 * is tapped. onCreate injects the layout and views, styles the status and navigation bars, wires
 * the back button, and then sends one POST to the category endpoint. The response arrives later in
 * a callback. There it is parsed with Gson into AllCategoryBean, and a code of 200 makes its data
 * list the grid's content. Network failures are only logged, while parse or setup failures are
 * logged and also shown in a toast.
 */
package com.example.administrator.business.Activity.Fgmt;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.example.administrator.business.Activity.InitialFrament.ShangPinActivity;
import com.example.administrator.business.Adapter.ListViewAdapter;
import com.example.administrator.business.Adapter.MoreMomAdapter;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.AllCategoryBean;
import com.example.administrator.business.R;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_fenlei)
public class FenLeiActivity extends BaseActivity {

    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;

    @ViewInject(R.id.lv_alllei)
    ListView lv_alllei;//所有分类列表

    @ViewInject(R.id.gv_more_m)
    GridView gv_more_m;//分类网格布局

    ListViewAdapter adapter;//所有分类适配器

    MoreMomAdapter moreMomAdapter;//分类网格适配器

    List<AllCategoryBean.DataBean> mlist = new ArrayList<>();//用于返回数据解析的集合


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads @ContentView and fills the @ViewInject fields. It has to run before initData, or
        // go_back would still be null when its listener is set.
        x.view().inject(this);
        //初始化状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                .barColor(R.color.white)  //状态栏颜色
                .navigationBarColor(R.color.status_color) //导航栏颜色
                .init();  //初始化
        // The back button is wired before the request goes out, so the user can leave even if the
        // response never comes.
        initData();
        CallInterface();
    }

    @Override
    protected void onDestroy() {
        // Releases the ImmersionBar state created for this activity in onCreate.
        super.onDestroy();
        //销毁状态栏
        ImmersionBar.with(this).destroy();
    }

    private void initData() {
        //返回上一页
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Returns as soon as the request is queued. This outer try only sees exceptions thrown while
     * the request is built or sent. Failures inside the callback are handled by the inner catch.
     */
    public void CallInterface() {
        try {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getAllCategory")

                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A failed request leaves the grid without an adapter, so the screen
                            // stays empty and the user gets no message.
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("ContentValues", "vipgift ===========" + response);
                            try {
                            Gson gson = new Gson();
                            // Malformed JSON, or a null result that then fails at getCode, is
                            // handled by the catch below.
                            AllCategoryBean allCategoryBean = gson.fromJson(response, AllCategoryBean.class);

                            // Any code other than 200 leaves the grid empty, with no log or toast.
                            if (allCategoryBean.getCode() == 200) {
                                // The field is replaced by the parsed list itself. The click
                                // listener reads this same field, so a tapped position indexes the
                                // list the adapter shows.
                                mlist = allCategoryBean.getData();

                                moreMomAdapter = new MoreMomAdapter(FenLeiActivity.this, mlist);
                                gv_more_m.setAdapter(moreMomAdapter);
                                gv_more_m.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(FenLeiActivity.this, ShangPinActivity.class);
                                        // For example, tapping the third cell sends mlist.get(2)'s
                                        // id and parent name. The "tiao" value of "feilei" tells
                                        // ShangPinActivity which screen opened it.
                                        intent.putExtra("id", mlist.get(position).getId());
                                        intent.putExtra("name", mlist.get(position).getParentName());
                                        intent.putExtra("tiao", "feilei");
                                        startActivity(intent);
                                    }
                                });
                            }
                        }catch (Exception e) {
                                // Covers parse errors and failures while building the adapter or
                                // setting the listener.
                                Log.d("sai", "FenLeiActivity类:" + e.getMessage());
                                Toast.makeText(getContext(), "：" + e.getStackTrace(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            Log.d("sai", "FenLeiActivity类:" + e.getMessage());
            Toast.makeText(getContext(), "：" + e.getStackTrace(), Toast.LENGTH_SHORT).show();
        }
    }
}
