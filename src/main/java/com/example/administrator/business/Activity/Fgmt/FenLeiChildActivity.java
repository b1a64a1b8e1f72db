/*
 * Shows the sub-categories of one category, chosen by the "cid" intent extra, and opens a goods
 * list for the tapped sub-category. It reuses the layout, bar styling, back button and
 * all-categories request of the category screen. It does not display the whole list. Instead it
 * scans the parsed top-level entries and appends the child list of each entry whose id equals cid
 * to clist, and clist backs the grid. A tap sends the chosen child's id and childName to
 * ChildGoodsActivity. Failures are logged, and parse or setup failures also raise a toast.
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

import com.example.administrator.business.Activity.ChildGoodsShangPin.ChildGoodsActivity;
import com.example.administrator.business.Adapter.ListViewAdapter;
import com.example.administrator.business.Adapter.MoreChildAdapter;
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
public class FenLeiChildActivity extends BaseActivity {
    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;
    
    @ViewInject(R.id.lv_alllei)
    ListView lv_alllei;//所有分类列表

    @ViewInject(R.id.gv_more_m)
    GridView gv_more_m;//所有分类网格布局

    ListViewAdapter adapter;//所有分类适配器

    MoreChildAdapter moreChildAdapter;//所有分类布局适配器

    List<AllCategoryBean.DataBean> mlist = new ArrayList<>();//用于返回数据解析的集合

    /**
     * Filled only inside the response callback. The grid adapter and the click listener both read
     * it, so their positions stay aligned.
     */
    List<AllCategoryBean.DataBean.ChildBean> clist = new ArrayList<>();//所选分类的子分类集合

    String cid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        //初始化状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(true) //使用该属性,必须指定状态栏颜色
                .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，会使当前状态栏加上透明度，否则不执行透明度
                .barColor(R.color.white)  //状态栏颜色
                .navigationBarColor(R.color.status_color) //导航栏颜色
                .init();  //初始化

        // Must be read before CallInterface, because the response filter compares against it.
        // Without the extra, cid is null, equals(null) is false, no entry matches, and the grid
        // shows nothing.
        cid = getIntent().getStringExtra("cid");
        initData();
        CallInterface();
    }

    @Override
    protected void onDestroy() {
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
     * Queues the request and returns. All filtering and grid setup happen later in onResponse.
     */
    public void CallInterface() {
        try {
            OkHttpUtils.post()
                    .url("http://203.0.113.10:8080/HSL/mobile/product/getAllCategory")

                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On a network failure no adapter is set and the grid stays empty.
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("ContentValues", "vipgift ===========" + response);
                            try {
                                Gson gson = new Gson();
                                // Bad JSON, or a null result that fails at getCode, lands in the
                                // catch below.
                                AllCategoryBean allCategoryBean = gson.fromJson(response, AllCategoryBean.class);

                                if (allCategoryBean.getCode() == 200) {
                                    mlist = allCategoryBean.getData();
                                    // An empty data list skips the scan, so the grid gets an empty
                                    // adapter.
                                    if(mlist.size()>0){
                                        for(int i = 0;i<mlist.size();i++){
                                            // For example, with top-level ids "1", "2" and "3" and
                                            // cid "2", only index 1 matches. Its children become
                                            // the grid's cells.
                                            if(mlist.get(i).getId().equals(cid)){
                                                // Appends rather than replaces, and clist is never
                                                // cleared. Every matching entry adds its children,
                                                // and a repeated response would add them again.
                                                // onCreate calls CallInterface once.
                                                clist.addAll(allCategoryBean.getData().get(i).getChild());
                                            }
                                        }
                                    }
                                    // Built even when nothing matched, in which case the grid is
                                    // simply empty.
                                    moreChildAdapter = new MoreChildAdapter(FenLeiChildActivity.this, clist);
                                    gv_more_m.setAdapter(moreChildAdapter);
                                    gv_more_m.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // A child category's goods: its own product list screen.
                                            Intent intent = new Intent(FenLeiChildActivity.this, ChildGoodsActivity.class);
                                            // Positions index into clist, which is the list the
                                            // adapter was given.
                                            intent.putExtra("id", clist.get(position).getId());
                                            // Unlike the category screen, this sends the child's
                                            // own name and no "tiao" marker.
                                            intent.putExtra("name", clist.get(position).getChildName());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Catches parse errors and any failure from the scan, such as an
                                // entry with a null id, and from adapter or listener setup.
                                Log.d("sai", "FenLeiChildActivity类:" + e.getMessage());
                                Toast.makeText(getContext(), "：" + e.getStackTrace(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        } catch (Exception e) {
            Log.d("sai", "FenLeiChildActivity类:" + e.getMessage());
            Toast.makeText(getContext(), "：" + e.getStackTrace(), Toast.LENGTH_SHORT).show();
        }
    }
}
