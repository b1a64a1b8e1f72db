/*
 * Binds product beans from a MoRenBean response into RecyclerView rows inflated from
 * vip_goods_items. onCreateViewHolder builds a MyViewHolder that looks up each child view once.
 * onBindViewHolder records the bound position and calls the parent BaseAdapter's onBindViewHolder
 * first. It then sets badge visibility, name, sales, rating, prices and the image for that
 * product. The row count comes from goodsList alone, so the listDatas handed to the parent
 * constructor do not decide how many rows appear.
 */
package com.example.administrator.business.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.business.Activity.recyclerview.view.BaseAdapter;
import com.example.administrator.business.Bean.MoRenBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.StringUtil;

import java.util.List;

public class GoodsListAdapter extends BaseAdapter<GoodsListAdapter.MyViewHolder> {

    private List<MoRenBean.DataBean.ProductBean> goodsList ;

    private Context mContext;

    /**
     * Overwritten on every bind, so it holds the last position bound rather than a row the user
     * picked; after rows 0 to 5 are bound it reads 5.
     */
    public  int position=0;

    /**
     * listBean is kept by reference, so later changes to that list reach getItemCount and the rows
     * bound afterwards.
     */
    public GoodsListAdapter(Context context, List<Object> listDatas,List<MoRenBean.DataBean.ProductBean>listBean) {
        super(context, listDatas);
        this.mContext=context;
        goodsList=listBean;

    }




    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // mInflater comes from the parent BaseAdapter; passing parent with attachToRoot false
        // gives the item RecyclerView layout params without adding it to the RecyclerView.
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(R.layout.vip_goods_items, parent,false));

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int postion) {
        this.position=postion;
        super.onBindViewHolder(holder,this.position);
            if (goodsList.get(position).getGive()==null&&goodsList.get(position).getMeet()==null){
                holder.iv_manjian.setVisibility(View.GONE);
                holder.iv_youhui.setVisibility(View.GONE);
            }
            // Each badge is set both ways on every bind because holders are recycled, and a badge
            // hidden for an earlier product would otherwise stay hidden.
            if (goodsList.get(position).getMeet()==null){
                holder.iv_manjian.setVisibility(View.GONE);
            }else {
                holder.iv_manjian.setVisibility(View.VISIBLE);
            }

            if (goodsList.get(position).getGive()==null){
                holder.iv_youhui.setVisibility(View.GONE);
            }else {
                holder.iv_youhui.setVisibility(View.VISIBLE);
            }
            //是否是促销
            if(goodsList.get(position).getPromotion().equals("0")){
                // Only "0" and "1" are handled: any other promotion value leaves the discount
                // badge as the recycled holder had it, and a null value throws at the equals call.
                holder.iv_zhekou.setVisibility(View.GONE);
            }else if (goodsList.get(position).getPromotion().equals("1")){
                holder.iv_zhekou.setVisibility(View.VISIBLE);
            }
            holder.tv_proname.setText(goodsList.get(position).getName());
            // Sales and praise rate are joined by string concatenation, so a null getter shows the
            // text "null" next to the label.
            holder.tv_yishou.setText(goodsList.get(position).getSales()+"人已付款");
            holder.tv_haoping.setText("好评率"+goodsList.get(position).getPraise_rate()+"%");
            holder.tv_pro_price.setText("￥"+goodsList.get(position).getOriginal_price());

            //是否有VIP价格
            if (StringUtil.notEmpty(goodsList.get(position).getVip_price())){
                holder.ll_huiyuanjia.setVisibility(View.VISIBLE);
                holder.tv_vip_price.setText("￥"+goodsList.get(position).getVip_price()); //VIP价格
            }else {
                holder.ll_huiyuanjia.setVisibility(View.GONE);
            }
            // DiskCacheStrategy.NONE keeps Glide from writing this image to its disk cache, so it
            // is fetched again whenever the memory cache no longer holds it.
            Glide.with(mContext).load(goodsList.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_pic);



    }

    @Override
    public int getItemCount() {
        return  goodsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_pic;
        ImageView iv_manjian;
        ImageView iv_youhui;
        TextView tv_proname;
        TextView tv_yishou;
        TextView tv_haoping;
        TextView tv_pro_price;
        TextView tv_vip_price;
        LinearLayout ll_huodong;
        LinearLayout ll_huiyuanjia;
        ImageView iv_zhekou;
        public MyViewHolder(View view) {
            super(view);
            view.setBottom(1);
            iv_pic=(ImageView)view.findViewById(R.id.iv_initial1);
            iv_manjian=(ImageView)view.findViewById(R.id.iv_manjian);
            iv_youhui=(ImageView)view.findViewById(R.id.iv_youhui);
            tv_proname=(TextView)view.findViewById(R.id.tv_name1);
            tv_yishou=(TextView)view.findViewById(R.id.tv_yishou1);
            tv_haoping=(TextView)view.findViewById(R.id.tv_haoping1);
            tv_pro_price=(TextView)view.findViewById(R.id.tv_qian1);
            tv_vip_price=(TextView)view.findViewById(R.id.tv_qian2);
            ll_huodong=(LinearLayout)view.findViewById(R.id.ll_huodong);
            ll_huiyuanjia=(LinearLayout)view.findViewById(R.id.ll_huiyuanjia);
            iv_zhekou=(ImageView)view.findViewById(R.id.iv_zhekou);
        }




    }
}
