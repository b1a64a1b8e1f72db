/*
 * Shows one of three paged product lists in a grid, picked by the "id" intent extra: "1", "2" or
 * "3" selects the request method and the top-bar title. onCreate reads the extra and the stored
 * area id, starts the first page request, and then calls initView to wire up pull-to-refresh and
 * the back button. Each request callback parses the JSON reply with mGson and appends the page to
 * an accumulating list. It then builds a new adapter over that list for the grid and rebinds item
 * clicks so that they open GoodsMsg with the item's id as "pid". The refresh listener sets the
 * shared fields pos (page number) and refresh (0 for the first page or after a pull-down, 1 for
 * load-more) before each request, and a pull-down clears the accumulated lists.
 */
package com.example.administrator.business.Activity.InitialFrament;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.example.administrator.business.Activity.Fgmt.FgmtCusActivity;
import com.example.administrator.business.Activity.GoodsMsg.GoodsMsg;
import com.example.administrator.business.Adapter.NewsInitialAdapter;
import com.example.administrator.business.Adapter.YouzhiInitialAdapter;
import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.Bean.NewInitialBean;
import com.example.administrator.business.Bean.YouZhiBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_newinitial)
public class NewInitialActivity extends BaseActivity {

    @ViewInject(R.id.gv_vip_goods)//商品列表
    private GridView gridView;
    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;//返回按钮
    @ViewInject(R.id.tv_top_bar_title)
    TextView tv_top_bar_title;//头标题

    /**
     * Used only for list "1"; youzhiAdapter is shared by lists "2" and "3", which use the same
     * bean type.
     */
    private NewsInitialAdapter vipGoodsAdapter;
    private YouzhiInitialAdapter youzhiAdapter;
    /**
     * Compared against "1", "2" and "3" in onCreate and in both refresh callbacks; any other value
     * sets no title and sends no request.
     */
    String id;//接收传过来的id
    /**
     * Fed to the refresh view in initView and updated after each pull-down; it starts at 0 in a
     * new activity.
     */
    long lastRefreshTime;
    @ViewInject(R.id.new_view)
    XRefreshView refreshView;//下拉刷新控件
    @ViewInject(R.id.shangpin)
    TextView shangpin;

    /**
     * Only initReXiaoData reads this flag: 0 builds the first page (or the first page after a
     * pull-down), 1 appends a further page and scrolls to the end.
     */
    int refresh=0;

    /**
     * goodsList holds only the latest page parsed from the reply; goodsList1 gathers every page
     * and is both the adapter's list and the list used to look up clicks.
     */
    private List<NewInitialBean.DataBean.ListBean> goodsList = new ArrayList<>();//初始化商品列表集合
    private List<NewInitialBean.DataBean.ListBean> goodsList1 = new ArrayList<>();//初始化商品列表集合

    //优质商品集合
    private List<YouZhiBean.DataBean> youzhibean = new ArrayList<>();//初始化商品列表集合
    /**
     * youzhibean1 gathers pages for list "2" the same way that goodsList1 does for list "1".
     */
    private List<YouZhiBean.DataBean> youzhibean1 = new ArrayList<>();//初始化商品列表集合
    //热销商品集合
    private List<YouZhiBean.DataBean> rexiaoibean = new ArrayList<>();//初始化商品列表集合
    /**
     * rexiaoibean1 gathers pages for list "3"; click positions index into it.
     */
    private List<YouZhiBean.DataBean> rexiaoibean1 = new ArrayList<>();//初始化商品列表集合

    /**
     * Sent as the area_id query parameter on every request; it is an empty string when nothing is
     * stored.
     */
    String area_id = "";

    private boolean lastPage = false;
    /**
     * Page number sent as "page"; it starts at 1, load-more increments it and a pull-down resets
     * it to 1.
     */
    public int pos = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields, so it must run before initView and before any response
        // handler touches gridView or shangpin.
        x.view().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)//设置状态栏颜色
                .navigationBarColor(R.color.status_color)//设置导航栏颜色
                .init();
        id = getIntent().getStringExtra("id");//获取传过来的值
        // The stored value can be null, and the check below swaps in "" so that addParams always
        // gets a string.
        area_id = MySharedPreferences.getValueByKey(this, "area_id");//获取缓存集合中的地区id
        if (area_id == null) {
            area_id = "";
        }
        // The request only starts here and its reply arrives later through the callback, so
        // initView below runs before any list is shown.
        if (id.equals("1")) {
            initXinPinData(pos);//执行新品上架的数据
            tv_top_bar_title.setText("新品上架");
        } else if (id.equals("2")) {
            initYouZhiData(pos);//执行优质商品的数据
            tv_top_bar_title.setText("优质商品");
        } else if (id.equals("3")) {
            initReXiaoData(pos);//执行热销商品的数据
            tv_top_bar_title.setText("热销商品");
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state set up for this activity in onCreate.
        ImmersionBar.with(this).destroy();
    }

    //热销商品
    private void initReXiaoData(final int pos) {
        // Sends a GET with page=pos, rows=10 and area_id; for example, the first load-more after
        // page 1 sends page=2&rows=10.
        try {
            OkHttpUtils
                    .get()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/hotProduct")
                    .addParams("page", String.valueOf(pos))//页数
                    .addParams("rows", "10")//每页显示多少条
                    .addParams("area_id", area_id)//地址id
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            // On failure the shown list is left unchanged and only a toast tells
                            // the user.
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("response", "regin s===========" + response);
                            try {
                                // mGson comes from BaseActivity; a parse failure or a null field
                                // throws, and the catch below logs it.
                                YouZhiBean vipItems = mGson.fromJson(response, YouZhiBean.class);

                                // After a pull-down, rexiaoibean1 has been cleared, so this branch
                                // rebuilds the grid from the first page alone.
                                if (refresh == 0) {//第一次加载
                                    if (!(vipItems.getData().equals("")) && vipItems.getData() != null) {
                                        // Hides the shangpin view when data came back; the else
                                        // branch shows it when the data field is empty.
                                        shangpin.setVisibility(View.GONE);
                                        //获取商品列表属性
                                        rexiaoibean = vipItems.getData();
                                        if (rexiaoibean.size() == 0) {
                                            ToastUtils.showToast("没有商品列表信息");
                                        } else {
                                            // Appends rather than replaces, then wraps the whole
                                            // accumulated list in a new adapter.
                                            rexiaoibean1.addAll(rexiaoibean);
                                            youzhiAdapter = new YouzhiInitialAdapter(NewInitialActivity.this, rexiaoibean1);
                                            gridView.setAdapter(youzhiAdapter);
                                        }
                                    } else {
                                        shangpin.setVisibility(View.VISIBLE);
                                    }
                                } else if (1 == refresh) {//上拉加载
                                    //获取商品列表属性
                                    rexiaoibean = vipItems.getData();
                                    // On load-more, an empty page only shows a toast and keeps the
                                    // list as it was.
                                    if (rexiaoibean.size() == 0) {
                                        ToastUtils.showToast("已没有更多商品信息");
                                    } else {
                                        rexiaoibean1.addAll(rexiaoibean);
                                        youzhiAdapter = new YouzhiInitialAdapter(NewInitialActivity.this, rexiaoibean1);
                                        gridView.setAdapter(youzhiAdapter);
                                        // A new adapter starts the grid at the top, so selecting
                                        // index size() (for example 20 after two pages of 10)
                                        // points at the end of the accumulated list.
                                        gridView.setSelection(rexiaoibean1.size());
                                    }
                                }
                                youzhiAdapter.notifyDataSetChanged();
                                //商品单项点击事件
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // The position i indexes rexiaoibean1, which is the list
                                        // the adapter shows, so the clicked cell and the id sent
                                        // as "pid" stay in step.
                                        String id = rexiaoibean1.get(i).getId();
                                        Intent intent = new Intent(NewInitialActivity.this, GoodsMsg.class);
                                        intent.putExtra("pid", id);
                                        startActivity(intent);
                                    }
                                });
                            } catch (Exception e) {
                                // Errors while parsing or binding are only logged; the user sees
                                // no message.
                                Log.e("sai", "NewInitialActivity类:" + e.getMessage());
                            }
                        }
                    });

        } catch (Exception e) {
            Log.e("sai", "NewInitialActivity类:" + e.getMessage());
        }
    }

    //优质商品
    private void initYouZhiData(int pos) {
        // Same query as the list "3" request but to another endpoint; it never reads refresh, so
        // every successful page is appended without scrolling.
        try {
            OkHttpUtils
                    .get()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/goodProduct")
                    .addParams("page", String.valueOf(pos))//页数
                    .addParams("rows", "10")//每页显示多少条
                    .addParams("area_id", area_id)//地址id
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("response", "regin s===========" + response);
                            try {
                                YouZhiBean vipItems = mGson.fromJson(response, YouZhiBean.class);
                                // Non-empty data hides shangpin; otherwise shangpin is shown and
                                // the grid keeps whatever it had.
                                if (!(vipItems.getData().equals("")) && vipItems.getData() != null) {
                                    shangpin.setVisibility(View.GONE);
                                    //获取商品列表属性
                                    youzhibean = vipItems.getData();
                                    if (youzhibean.size() == 0) {
                                        ToastUtils.showToast("没有商品列表信息");
                                    } else {
                                        // Adds the page to youzhibean1, which a pull-down empties
                                        // first, so a refresh restarts from page 1.
                                        youzhibean1.addAll(youzhibean);
                                        youzhiAdapter = new YouzhiInitialAdapter(NewInitialActivity.this, youzhibean1);
                                        gridView.setAdapter(youzhiAdapter);
                                    }
                                    //商品单项点击事件
                                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            // Looks up the clicked item in youzhibean1 and passes
                                            // its id to GoodsMsg as "pid".
                                            String id = youzhibean1.get(i).getId();
                                            Intent intent = new Intent(NewInitialActivity.this, GoodsMsg.class);
                                            intent.putExtra("pid", id);
                                            startActivity(intent);
                                        }
                                    });

                                } else {
                                    shangpin.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                Log.e("sai", "NewInitialActivity类:" + e.getMessage());
                            }
                        }
                    });

        } catch (Exception e) {
            Log.e("sai", "NewInitialActivity类:" + e.getMessage());
        }

    }


    /**
     * Called once from onCreate, after the first request has been sent.
     */
    private void initView() {
        // Pull-down refreshes from page 1 and pull-up loads the next page.
        this.refreshView.setPullRefreshEnable(true);
        this.refreshView.setPullLoadEnable(true);
        // Shows the last refresh time in the refresh header; it is 0 until a pull-down has
        // finished.
        this.refreshView.restoreLastRefreshTime(lastRefreshTime);
        this.refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                //下拉刷新：延迟后从第一页重新加载
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Stops the header before the new request starts; the reload itself
                        // finishes later in the response callback.
                        refreshView.stopRefresh();
                        lastRefreshTime = refreshView.getLastRefreshTime();
                        lastPage = false;
                        // All three lists are cleared whichever id is shown, so the next reply
                        // fills an empty list instead of adding to the old one.
                        goodsList1.clear();
                        youzhibean1.clear();
                        rexiaoibean1.clear();
                        // Setting pos to 1 and refresh to 0 makes the next request and its handler
                        // behave like the first load in onCreate.
                        pos = 1;
                        refresh=0;
                        if (id.equals("1")) {
                            initXinPinData(pos);//执行新品上架的数据
                        } else if (id.equals("2")) {
                            initYouZhiData(pos);//执行优质商品的数据
                        } else if (id.equals("3")) {
                            initReXiaoData(pos);//执行热销商品的数据
                        }
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // After 2000 ms this stops the load-more footer and asks for the next page, which
                // the handlers append to the list shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.stopLoadMore();
                        // refresh stays 1 until a pull-down sets it back to 0; for example, with
                        // pos at 2 this request asks for page 3.
                        refresh=1;
                        pos++;
                        if (id.equals("1")) {
                            initXinPinData(pos);
                        } else if (id.equals("2")) {
                            initYouZhiData(pos);
                        } else if (id.equals("3")) {
                            initReXiaoData(pos);
                        }
                    }
                }, 2000);

            }

            @Override
            public void onRelease(float direction) {
                super.onRelease(direction);
                // A positive direction is taken as a downward pull; any other value gets the
                // upward toast.
                if (direction > 0) {
                    ToastUtils.showToast("下拉");
                } else {
                    ToastUtils.showToast("上拉");
                }
            }
        });
        //返回
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts FgmtCusActivity and finishes this one instead of just popping back, and
                // the hardware back key below does the same.
                startActivity(new Intent(NewInitialActivity.this, FgmtCusActivity.class));
                finish();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same screen as the top-bar back button; other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(NewInitialActivity.this, FgmtCusActivity.class));
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //新品商品列表
    private void initXinPinData(int page) {
        // Sends a GET with page, rows=10 and area_id to the new-products endpoint; on error it
        // only logs, with no toast.
        try {
            OkHttpUtils
                    .get()
                    .url("http://203.0.113.10:8080/HSL/mobile/buyer/newProduct")
                    .addParams("page", String.valueOf(page))//页数
                    .addParams("rows", "10")//每页显示多少条
                    .addParams("area_id", area_id)//地址id
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("response", "regin s===========" + response);
                            try {
                                NewInitialBean vipItems = mGson.fromJson(response, NewInitialBean.class);
                                // A "200" code takes the first branch; any other code with
                                // non-empty data takes the next branch, which does the same work.
                                if (vipItems.getCode().equals("200")) {
                                    shangpin.setVisibility(View.GONE);
                                    //获取商品列表属性
                                    goodsList = vipItems.getData().getList();
                                    if (goodsList.size() == 0) {
                                        ToastUtils.showToast("没有商品列表信息");
                                    } else {
                                        // Always appends, because this handler does not read
                                        // refresh; a pull-down clears goodsList1 first, so a
                                        // refresh starts from page 1.
                                        goodsList1.addAll(goodsList);
                                        vipGoodsAdapter = new NewsInitialAdapter(NewInitialActivity.this, goodsList1);
                                        gridView.setAdapter(vipGoodsAdapter);
                                    }
                                    //商品单项点击事件
                                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            // The position indexes goodsList1, the adapter's own
                                            // list, and the id is passed to GoodsMsg as "pid".
                                            String id = goodsList1.get(i).getId();
                                            Intent intent = new Intent(NewInitialActivity.this, GoodsMsg.class);
                                            intent.putExtra("pid", id);
                                            startActivity(intent);
                                        }
                                    });
                                } else if (!(vipItems.getData().equals("")) && vipItems.getData() != null) {
                                    shangpin.setVisibility(View.GONE);
                                    //获取商品列表属性
                                    goodsList = vipItems.getData().getList();
                                    if (goodsList.size() == 0) {
                                        ToastUtils.showToast("没有商品列表信息");
                                    } else {
                                        goodsList1.addAll(goodsList);
                                        vipGoodsAdapter = new NewsInitialAdapter(NewInitialActivity.this, goodsList1);
                                        gridView.setAdapter(vipGoodsAdapter);
                                    }
                                    //商品单项点击事件
                                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                            String id = goodsList1.get(i).getId();
                                            Intent intent = new Intent(NewInitialActivity.this, GoodsMsg.class);
                                            intent.putExtra("pid", id);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    // Shows shangpin when the reply has neither a "200" code nor
                                    // data, and leaves the grid as it was.
                                    shangpin.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                Log.e("sai", "NewInitialActivity类:" + e.getMessage());
                            }
                        }
                    });

        } catch (Exception e) {
            Log.e("sai", "NewInitialActivity类:" + e.getMessage());
        }

    }
}
