/*
 * Builds the shop home screen from two POST requests keyed by the stored area id. onCreateView
 * binds the views, wires the click listeners, sets up the global ImageLoader and fires the banner
 * request, whose three image arrays feed the new, quality and hot carousels. onStart re-reads the
 * stored user and area and fires the home request, which fills the recommendation tile, the top
 * banner, the category grid and the recommended goods grid. The bean lists held in fields are
 * replaced by each home response and read later by the click listeners by position, so a tap
 * indexes whatever the last response delivered.
 */
package com.example.administrator.business.Activity.InitialFrament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.business.Activity.Fgmt.FenLeiActivity;
import com.example.administrator.business.Activity.GoodsMsg.GoodsMsg;
import com.example.administrator.business.Activity.InitialFrament.bigWheel.BigWheelActivity;
import com.example.administrator.business.Activity.Login.LoginActivity;
import com.example.administrator.business.Activity.activity.FeaturesActivity;
import com.example.administrator.business.Adapter.HomeGoodsAdapter;
import com.example.administrator.business.Adapter.InitialGrid1Adapter;
import com.example.administrator.business.Base.BaseFragment;
import com.example.administrator.business.Bean.ADInfo;
import com.example.administrator.business.Bean.InitialFragBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.CycleGoodsViewPager;
import com.example.administrator.business.Utils.CycleViewPager;
import com.example.administrator.business.Utils.MySharedPreferences;
import com.example.administrator.business.Utils.StringUtil;
import com.example.administrator.business.Utils.ToastUtils;
import com.example.administrator.business.Views.NonScrollGridView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class InitialFragment extends BaseFragment {
    TextView tv_top_bar_title1;
    Context mContext;
    ImageView gouwuche, zuanshi,tuijie;
    private OnButtonClick onButtonClick;
    String viplevel, userid;
    ImageView iv_home_banner;
    TextView tuijieName;
    /**
     * Image path of the recommendation tile from the last successful home response; empty until
     * one arrives.
     */
    String imgWeiNi = "";
    private List<ImageView> views = new ArrayList<ImageView>();

    private List<ImageView> views1 = new ArrayList<ImageView>();
    private List<ImageView> views2 = new ArrayList<ImageView>();
    private List<ImageView> views3 = new ArrayList<ImageView>();

    private CycleViewPager cycleViewPager;
    private CycleGoodsViewPager cycleViewPager1,cycleViewPager2,cycleViewPager3;
    private List<ADInfo> infos = new ArrayList();
    /**
     * Image URLs for the new, quality and hot carousels, in that order; loadImageList clears and
     * refills each one and then passes it to setPages of newBan, youBan and hotBan respectively.
     */
    private List<Object> imageList1 = new ArrayList<>();
    private List<Object> imageList2 = new ArrayList<>();
    private List<Object> imageList3 = new ArrayList<>();
    String area_id;
    ConvenientBanner youBan,newBan,hotBan,homeCb;
    /**
     * Replaced by each successful home response; the top banner's tap listener reads it by page
     * position, so it must be the same list that was passed to setPages.
     */
    List<InitialFragBean.DataBean.BannerBean> bannerBean = new ArrayList<>();
    /**
     * Gets each banner's image_url appended in analysis; in this class it is read only for the
     * size log.
     */
    List<String> bannerImg = new ArrayList<>();
    /**
     * Replaced by analysis and read by position in the gv_first_shangpin tap listener.
     */
    List<InitialFragBean.DataBean.ProductBean> productBeen = new ArrayList<>();//为您推荐
    /**
     * Replaced by analysis and read by position in the noGridView tap listener, so taps match the
     * grid only while the adapter holds this same list.
     */
    List<InitialFragBean.DataBean.ProductCategoryBean> productCategoryBeen = new ArrayList<>();//分类数据
    NonScrollGridView noGridView,gv_first_shangpin;
    LinearLayout gv_recommend;
    InitialGrid1Adapter mAdapter;
    HomeGoodsAdapter homeGoodsAdapter;
    LinearLayout ll_new,ll_youzhi,ll_rexiao;
    LinearLayout gv_big_wheel;
    /**
     * Views and listeners are set up before any request is sent, so the response callbacks find
     * every field bound; missing userid and area_id become empty strings before the banner request
     * uses the area.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_initial_frament, null);
        Log.e("fgmt","AllListFgmt");
        //赋值context
        mContext = inflater.getContext();
        initView(view);
        initOnlick();
        // Initializes the process-wide ImageLoader singleton each time the view is created.
        configImageLoader();
        userid = MySharedPreferences.getValueByKey(getContext(),"userid");
        // The area chosen in QuYuActivity is kept in preferences.
        area_id = MySharedPreferences.getValueByKey(getContext(),"area_id");
        // Here an empty area stays empty for the banner request, while onStart substitutes "1" for
        // the home request.
        if(StringUtil.empty(area_id)){
            area_id = "";
        }
        if(StringUtil.empty(userid)){
            userid = "";
        }
        // The banner request runs once per view creation, whereas the home request in onStart runs
        // on every start.
        loadImageList();
        return view;
    }


    /**
     * Sets up the top carousel from bannerBean, looping and turning every 3000 ms, and routes each
     * tap by the tapped banner's bannerType with its url field as the target.
     */
    public void initBanTop(){
        homeCb.setCanLoop(true);
        homeCb.startTurning(3000);
        //设置指示器为可用图片资源
        //第一种方式.通用顶部
        homeCb.setPages(new CBViewHolderCreator() {
            @Override
            public CBViewHolder createHolder() {
                return new CBViewHolder();
            }
        }, bannerBean)
                .setPageIndicator(new int[]{R.drawable.ban_nor_select, R.drawable.ban_select});

        homeCb.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String bannerId = bannerBean.get(position).getUrl();
                String tourl = bannerBean.get(position).getBannerType();
                // A null or empty type does nothing; type "0" and any type other than "1", "2" or
                // "3" also do nothing.
                if(!TextUtils.isEmpty(tourl)){
                    // Type "1": the url holds an id; two specific values open FeaturesActivity
                    // with act "1" or "2", any other value goes to GoodsMsg as pid with goback
                    // "TopBanner".
                    if("1".equals(tourl)){
                        if(bannerBean.get(position).getUrl().equals("276")){
                            startActivity(new Intent(getActivity(), FeaturesActivity.class).putExtra("act","1").putExtra("name","功能介绍"));
                        }else if(bannerBean.get(position).getUrl().equals("278")){
                            startActivity(new Intent(getActivity(), FeaturesActivity.class).putExtra("act","2").putExtra("name","活动详情"));
                        }else{
                            Intent intent = new Intent(getActivity(),GoodsMsg.class);
                            intent.putExtra("pid",bannerBean.get(position).getUrl());
                            intent.putExtra("goback","TopBanner");
                            startActivity(intent);
                        }
                    }else if("2".equals(tourl)){

                        Intent intent = new Intent(getActivity().getApplication(), ShangPinActivity.class);
                        intent.putExtra("id",bannerBean.get(position).getUrl());
                        intent.putExtra("name",bannerBean.get(position).getName());
                        startActivity(intent);
                    }else if("0".equals(tourl)){

                    }else if("3".equals(tourl)){
                        // Type "3": the url is passed unchanged as act, so any FeaturesActivity
                        // page can be reached from the banner data.
                        startActivity(new Intent(getActivity(), FeaturesActivity.class)
                                .putExtra("act",bannerBean.get(position).getUrl())
                                .putExtra("name",bannerBean.get(position).getName()));
                    }
                }
            }
        });
    }


    /**
     * Binds imageList1 to newBan, looping every 3000 ms; a tap on any page opens
     * NewInitialActivity with id "1", the same target as ll_new, and the tapped position is not
     * used.
     */
    public void initBanNew(){
        newBan.setCanLoop(true);
        newBan.startTurning(3000);
        newBan.setPages(new CBViewHolderCreator() {
            @Override
            public CBViewHolder2 createHolder() {
                return new CBViewHolder2();
            }
        }, imageList1);

        newBan.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(),NewInitialActivity.class);
                intent.putExtra("id","1");
                startActivity(intent);
            }
        });
    }


    /**
     * Same as initBanNew for imageList2 and youBan, opening NewInitialActivity with id "2" like
     * ll_youzhi.
     */
    public void initBanYou(){
        youBan.setCanLoop(true);
        youBan.startTurning(3000);
        youBan.setPages(new CBViewHolderCreator() {
            @Override
            public CBViewHolder2 createHolder() {
                return new CBViewHolder2();
            }
        }, imageList2);

        youBan.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(),NewInitialActivity.class);
                intent.putExtra("id","2");
                startActivity(intent);
            }
        });
    }

    /**
     * Same as initBanNew for imageList3 and hotBan, opening NewInitialActivity with id "3" like
     * ll_rexiao.
     */
    public void initBanHot(){
        hotBan.setCanLoop(true);
        hotBan.startTurning(3000);
        hotBan.setPages(new CBViewHolderCreator() {
            @Override
            public CBViewHolder2 createHolder() {
                return new CBViewHolder2();
            }
        }, imageList3);

        hotBan.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(),NewInitialActivity.class);
                intent.putExtra("id","3");
                startActivity(intent);
            }
        });
    }




    /**
     * Runs each time the fragment starts, so coming back from another screen re-reads userid and
     * area_id and reloads the home data.
     */
    @Override
    public void onStart() {
        super.onStart();
        userid = MySharedPreferences.getValueByKey(getContext(),"userid");
        area_id = MySharedPreferences.getValueByKey(getContext(),"area_id");
        // Both branches call analysis; only the area differs, with "1" used when none is stored.
        if(StringUtil.empty(area_id)){
            area_id = "1";
            analysis(area_id);
        }else{
            analysis(area_id);
        }

    }

    /**
     * Must run before initOnlick, which sets listeners on these fields; an id absent from the
     * layout leaves its field null.
     */
    private void initView(View view) {
        homeCb = view.findViewById(R.id.fragment_cycle_viewpager_content);
        hotBan = (ConvenientBanner) view.findViewById(R.id.fragment_cycle_selling_goods);
        youBan = (ConvenientBanner) view.findViewById(R.id.fragment_cycle_goodQuality_goods);
        newBan = (ConvenientBanner) view.findViewById(R.id.fragment_cycle_new_goods);
        tuijie = view.findViewById(R.id.tuijie);
        zuanshi = view.findViewById(R.id.zuanshi);
        tv_top_bar_title1 = (TextView) view.findViewById(R.id.tv_top_bar_title1);
        tuijieName = view.findViewById(R.id.tuijie_name);
        gouwuche = (ImageView) view.findViewById(R.id.gouwuche);
        iv_home_banner = (ImageView) view.findViewById(R.id.iv_home_banner);
        noGridView = view.findViewById(R.id.gv_first_fragment);
        gv_first_shangpin = view.findViewById(R.id.gv_first_shangpin);
        ll_new = view.findViewById(R.id.ll_new);
        ll_youzhi = view.findViewById(R.id.ll_youzhi);
        ll_rexiao = view.findViewById(R.id.ll_rexiao);
        gv_recommend = view.findViewById(R.id.gv_recommend);
        gv_big_wheel = view.findViewById(R.id.gv_big_wheel);
    }

    private void initOnlick() {
        zuanshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The VIP level is read on each tap but used only in the log.
                viplevel = MySharedPreferences.getValueByKey(getContext(),"vip_level_id");
                Log.d("mm",""+viplevel);
                Intent intent = new Intent();

                // A missing or empty userid (a guest) sends the user to login.
                if(StringUtil.empty(userid)){
                    openActivity(LoginActivity.class);
                    ToastUtils.showToast("请登录");
                }else{
                    startActivity(new Intent(getActivity(),MemberActivity.class));
                }
            }
        });
        tv_top_bar_title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openActivity(InitialActivity.class);
            }
        });

        gouwuche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing the host activity takes it off the back stack, so Back from
                // QuYuActivity does not return to this screen.
                Intent intent = new Intent(getActivity(), QuYuActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        //为您推荐
        gv_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),ShangPinActivity.class);
                // Opens the product list with the fixed id "9" and title "为你推荐".
                intent.putExtra("id","9");
                intent.putExtra("name","为你推荐");
                startActivity(intent);
            }
        });
        // 大转盘
        gv_big_wheel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(BigWheelActivity.class);
            }
        });

        noGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//分类数据
// The cell at index 14, or any cell named "更多分类", opens the full category screen; any other cell
// opens ShangPinActivity with that category's id and name. Because of the ||, index 14 never reads
// the list, so with 15 categories a tap on the last one opens FenLeiActivity whatever its name is.
if(position == 14 || ("更多分类".equals(productCategoryBeen.get(position).getName()))){
    //跳转分类界面
    Intent intent8 = new Intent(getActivity(),FenLeiActivity.class);
    startActivity(intent8);
}else{
    Intent intent0 = new Intent(getActivity().getApplication(), ShangPinActivity.class);
    String bundelId = productCategoryBeen.get(position).getId();
    String bundelName = productCategoryBeen.get(position).getName();
    intent0.putExtra("id",bundelId);
    intent0.putExtra("name",bundelName);
    Log.d("sai","==fenlei=="+productCategoryBeen.get(position).getName()+"----"+productCategoryBeen.get(position).getId());
    startActivity(intent0);
}
            }
        });

        gv_first_shangpin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//为您推荐数据
                // Each recommended cell opens GoodsMsg with the product id at the same index in
                // productBeen.
                switch (position){
                    // All cases build the same intent; case 2 falls through to default, so any
                    // position beyond 1 takes that branch.
                    case 0:
                        Intent intent0 = new Intent(getActivity(),GoodsMsg.class);
                        intent0.putExtra("pid",productBeen.get(position).getId());
                        startActivity(intent0);
                        break;
                    case 1:
                        Intent intent1 = new Intent(getActivity(),GoodsMsg.class);
                        intent1.putExtra("pid",productBeen.get(position).getId());
                        startActivity(intent1);
                        break;
                    case 2:
                    default:
                        Intent intent2 = new Intent(getActivity(),GoodsMsg.class);
                        intent2.putExtra("pid",productBeen.get(position).getId());
                        startActivity(intent2);
                        break;
                }
            }
        });


        // These three headers open NewInitialActivity with ids "1", "2" and "3", the same targets
        // as taps on the matching carousels.
        ll_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),NewInitialActivity.class);
                intent.putExtra("id","1");
                startActivity(intent);
            }
        });
        ll_youzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),NewInitialActivity.class);
                intent.putExtra("id","2");
                startActivity(intent);
            }
        });
        ll_rexiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),NewInitialActivity.class);
                intent.putExtra("id","3");
                startActivity(intent);
            }
        });
    }

    /**
     * Posts area_id to the home endpoint and applies the response only when its code is "200";
     * other codes are ignored without a message, and network errors and parse exceptions are only
     * logged, so the screen keeps its previous data.
     */
    private void analysis(String area_id) {
        try {
            OkHttpUtils.post().url("http://203.0.113.1:8080/HSL/mobile/buyer/home2")
                    .addParams("area_id", area_id)
                        .build()
                        .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.i("=======", "===失败===" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("response", "regin s===========" + response);
                                try {
                                    // Parses the whole body into InitialFragBean; a null code or a
                                    // missing nested object throws and ends in the catch below.
                                    InitialFragBean initialBean = mGson.fromJson(response, InitialFragBean.class);
                                    if (initialBean.getCode().equals("200")) {
                                        imgWeiNi = initialBean.getData().getWeinituijian().getImg_path();
                                        tuijieName.setText(""+initialBean.getData().getWeinituijian().getName());
                                        // DiskCacheStrategy.NONE keeps this image out of Glide's
                                        // disk cache, so each home response fetches it again.
                                        Glide.with(getActivity()).load(imgWeiNi).diskCacheStrategy(DiskCacheStrategy.NONE).into(tuijie);
                                        Log.d("mm","====="+imgWeiNi);

                                        // bannerBean is replaced before initBanTop runs, so the
                                        // carousel pages and the tap listener read the same list.
                                        bannerBean = initialBean.getData().getBanner();
                                        for(int i =0;i<bannerBean.size();i++){
                                            bannerImg.add(bannerBean.get(i).getImage_url());
                                        }
                                        Log.d("mm","bean"+bannerBean.size()+"===="+bannerImg.size());
                                        // Both lists are assigned before the grids are built,
                                        // because the adapters take them at construction.
                                        productBeen = initialBean.getData().getProduct();
                                        productCategoryBeen = initialBean.getData().getProductCategory();
                                        Log.d("sai","==="+productBeen.size());
                                        initBanTop();
                                        // gridViewTwo also uses mAdapter, so gridViewOne has to
                                        // run first.
                                        gridViewOne();//分类
                                        gridViewTwo();//为您推荐
                                    }


                                } catch (Exception e) {
                                    String msg = e.getMessage();
                                    Log.e("TAG", msg);
                                }
                            }
                        });
        } catch (Exception e) {
            Log.e("sai","InitialFragment类:"+e.getMessage());
        }

    }

    /**
     * Posts area_id to the banner endpoint and fills each carousel from its own array under data:
     * newProduct feeds imageList1 and newBan, praiserateProduct feeds imageList2 and youBan,
     * salesProduct feeds imageList3 and hotBan. A missing or empty array leaves that list and its
     * carousel untouched. Network errors, an empty body and a non-200 code show a toast; parse
     * exceptions are only logged.
     */
    private void loadImageList() {
        try {
            OkHttpUtils.post().url("http://203.0.113.1:8080/HSL/mobile/buyer/banner")
                    .addParams("area_id", area_id)
                    .build()
                    .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("response", "regin s===========" + response);
                            try {
                                // An empty body shows the toast and returns before fastjson parses
                                // it.
                                if (StringUtil.empty(response)){
                                    ToastUtils.showToast("数据异常，请联系客服");
                                    return;
                                }
                                JSONObject jsObject = JSONObject.parseObject(response);
                                String code = jsObject.getString("code");
                                if ("200".equals(code)) {
                                    JSONObject dataObject = jsObject.getJSONObject("data");
                                    // A "200" response without data changes nothing and shows no
                                    // toast.
                                    if (dataObject != null) {
                                        JSONArray newProductList = dataObject.getJSONArray("newProduct");
                                        if (newProductList != null && newProductList.size() > 0) {
                                            imageList1.clear();
                                            for (int i = 0; i < newProductList.size(); i++) {
                                                // Each element is re-parsed from its string form; an
                                                // element without "image" adds null to the list.
                                                JSONObject imageObject = JSONObject.parseObject(newProductList.get(i).toString());
                                                // The field list was cleared above, so the pages
                                                // are this response's images only.
                                                imageList1.add(imageObject.getString("image"));
                                            }
                                            // The carousel is set up only after the list is
                                            // complete, so an array of 4 items gives 4 pages.
                                            initBanNew();
                                        }
                                        // Cleared only when the new array has items, so an empty
                                        // array keeps the previous images.
                                        JSONArray ppList = dataObject.getJSONArray("praiserateProduct");
                                        if (ppList != null && ppList.size() > 0) {
                                            imageList2.clear();
                                            for (int i = 0; i < ppList.size(); i++) {
                                                JSONObject imageObject = JSONObject.parseObject(ppList.get(i).toString());
                                                imageList2.add(imageObject.getString("image"));
                                            }
                                            initBanYou();
                                        }

                                        JSONArray salesProductList = dataObject.getJSONArray("salesProduct");
                                        if (salesProductList != null && salesProductList.size() > 0) {
                                            imageList3.clear();
                                            for (int i = 0; i < salesProductList.size(); i++) {
                                                JSONObject imageObject = JSONObject.parseObject(salesProductList.get(i).toString());
                                                imageList3.add(imageObject.getString("image"));
                                            }
                                            initBanHot();
                                        }
                                    }
                                }else{
                                    ToastUtils.showToast("数据异常，请联系客服");
                                    return;
                                }

                            } catch (Exception e) {
                                Log.e("sai","类:"+e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai","InitialFragment类:"+e.getMessage());
        }
    }


    /**
     * Builds a new category adapter over the current productCategoryBeen, the same list the grid
     * tap listener indexes.
     */
    private void gridViewOne() {
        mAdapter = new InitialGrid1Adapter(getActivity(), productCategoryBeen);
        noGridView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * HomeGoodsAdapter also receives the grid view itself along with the product list.
     */
    private void gridViewTwo() {
        homeGoodsAdapter = new HomeGoodsAdapter(getActivity(), gv_first_shangpin, productBeen);
        gv_first_shangpin.setAdapter(homeGoodsAdapter);
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Sets ImageLoader defaults (stub, empty-URI and failure images, memory and disk caching) and
     * initializes the singleton; the carousels in this class load through Glide, so these defaults
     * apply only to ImageLoader users.
     */
    private void configImageLoader() {
        // 初始化ImageLoader
        @SuppressWarnings("deprecation")
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.mipmap.icon_stub) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.icon_pav) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.icon4) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中

                .build(); // 创建配置过得DisplayImageOption对象

        // Load threads run below normal priority, memory keeps one size per image, disk cache
        // files are named by the MD5 of the URL, and the newest queued task loads first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }


    /**
     * Request code 1 carries a new area_id: the home data is reloaded with it and it is saved so
     * later onStart calls and launches use the same area. The save happens right away, before the
     * asynchronous response arrives.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            String areaId = data.getStringExtra("area_id");
            analysis(areaId);
            MySharedPreferences.save(getActivity(),"area_id",areaId);
        }
    }
    public interface MyBundel {
        public void myOnBundel(int a, String s);
    }

    /**
     * Stores content in the fragment's arguments under "ARGS"; arguments survive when the system
     * re-creates the fragment.
     */
    public static InitialFragment newInstance(String content) {
        Bundle args = new Bundle();
        args.putString("ARGS", content);
        InitialFragment fragment = new InitialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnButtonClick {
        public void onClick(View v);
    }

    public OnButtonClick getOnButtonClick() {
        return onButtonClick;
    }

    public void setOnButtonClick(OnButtonClick onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    /**
     * Page holder for the top carousel: createView makes one ImageView stretched to fill the page,
     * and UpdateUI loads that banner's image_url into it.
     */
    class CBViewHolder implements Holder<InitialFragBean.DataBean.BannerBean> {
        ImageView ivb;
        @Override
        public View createView(Context context) {
            ivb = new ImageView(getActivity());
            ivb.setScaleType(ImageView.ScaleType.FIT_XY);
            return ivb;
        }

        @Override
        public void UpdateUI(Context context, int position, InitialFragBean.DataBean.BannerBean data) {
            // Relies on createView having run for this holder first, since that is where ivb is
            // set; icon_error shows while loading and on failure.
            Glide.with(getActivity()).load(data.getImage_url()).error(R.mipmap.icon_error).placeholder(R.mipmap.icon_error).into(ivb);
        }
    }

    /**
     * Page holder for the three small carousels, whose data items are the URL strings from
     * imageList1, imageList2 and imageList3.
     */
    class CBViewHolder2 implements Holder<Object> {
        ImageView ivb;
        @Override
        public View createView(Context context) {
            ivb = new ImageView(getActivity());
            ivb.setScaleType(ImageView.ScaleType.FIT_XY);
            return ivb;
        }

        @Override
        public void UpdateUI(Context context, int position, Object data) {
            // The item is passed straight to Glide, so a null entry from a missing "image" key
            // reaches it unchanged.
            Glide.with(getActivity()).load(data).error(R.mipmap.icon_error).placeholder(R.mipmap.icon_error).into(ivb);
        }
    }
}
