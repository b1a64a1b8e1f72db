/*
 * Binds a list of VIP goods to rows of a ListView, one vip_goods_itemss row per item. The caller
 * hands the list in through setGoodsList before the list view asks for rows, and getCount and
 * getView then read it by position. Each row shows the item's name, sales, rating, lowest present
 * price and image. Two badges and an out-of-stock label are decided per item.
 */
package com.example.administrator.business.Adapter;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.business.Bean.VipItems;
import com.example.administrator.business.R;

import cz.msebera.android.httpclient.util.TextUtils;

import java.util.List;

public class VipMoRenAdapter extends BaseAdapter {

    private Context mContext;
    public Application abApplication = null;
    private LayoutInflater mInflater;
    /**
     * Shared by getCount and getView; setGoodsList replaces this reference whole and each bind
     * reads it directly.
     */
    private  List<VipItems.DataBean.ListBean> goodsList;
    public VipMoRenAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<VipItems.DataBean.ListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * Only stores the reference; nothing here calls notifyDataSetChanged, so the caller must do
     * that for a visible list to redraw.
     */
    public void setGoodsList(List<VipItems.DataBean.ListBean> goodsList) {
        this.goodsList = goodsList;
    }


    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int postion) {
        return postion;
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {

        // Rows are recycled: a new row looks its views up once and caches them in a Holder set as
        // its tag, while a reused row takes that Holder back from the tag.
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.vip_goods_itemss, null);
            holder.iv_pic = (ImageView) convertView
                    .findViewById(R.id.iv_initial1);
            holder.iv_manjian = (ImageView) convertView.findViewById(R.id.iv_manjian);
            holder.iv_youhui = (ImageView) convertView.findViewById(R.id.iv_youhui);
            holder.tv_proname = (TextView) convertView
                    .findViewById(R.id.tv_name1);
            holder.tv_none = (TextView) convertView
                    .findViewById(R.id.tv_none);
            holder.tv_yishou = (TextView) convertView
                    .findViewById(R.id.tv_yishou1);
            holder.tv_haoping = (TextView) convertView
                    .findViewById(R.id.tv_haoping1);
            holder.tv_pro_price = (TextView) convertView
                    .findViewById(R.id.tv_qian1);
            holder.ll_huodong = (LinearLayout) convertView.findViewById(R.id.ll_huodong);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A ranged price keeps only its lower end: "12.5~30" splits to ["12.5", "30"] and shows as
        // ￥12.5, while "20" has no "~" and shows as ￥20.
        String  pricess=goodsList.get(postion).getPresent_price();

        boolean  isPrice=pricess.contains("~");
        if(isPrice)
        {
            String priceRange[]=pricess.split("~");
            pricess=priceRange[0];
        }

        holder.tv_pro_price.setText("￥" +pricess);

        holder.tv_proname.setText(goodsList.get(postion).getName() );

        holder.tv_yishou.setText(goodsList.get(postion).getSales() + "人已付款");
        holder.tv_haoping.setText("好评率:" + goodsList.get(postion).getPraise_rate()+"%");


        // Each badge and label is set in both branches because a recycled row still carries the
        // previous item's visibility; iv_manjian shows when getMeet is non-null and iv_youhui when
        // getGive is non-null.
        if (goodsList.get(postion).getMeet() == null)
        {
            holder.iv_manjian.setVisibility(View.GONE);
        }
        else
        {
            holder.iv_manjian.setVisibility(View.VISIBLE);
        }
        if (goodsList.get(postion).getGive() == null)
        {
            holder.iv_youhui.setVisibility(View.GONE);
        }
        else
        {
            holder.iv_youhui.setVisibility(View.VISIBLE);
        }
        // When stock is empty, tv_none is hidden; a non-numeric stock throws
        // NumberFormatException here.
        if(!TextUtils.isEmpty(goodsList.get(postion).getStock()))
        {
            int  stoke= Integer.parseInt(goodsList.get(postion).getStock());
            // tv_none shows only for a stock of exactly 0; a stock of "5" hides it.
            if(stoke==0)
            {
                holder.tv_none.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.tv_none.setVisibility(View.GONE);

            }
        }
        else
        {
            holder.tv_none.setVisibility(View.GONE);
        }

        // Glide loads the image asynchronously into the cached ImageView and skips its disk cache,
        // so the file is not stored on disk.
        Glide
                .with(mContext)
                .load(goodsList.get(postion).getImage())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.iv_pic);
        return convertView;
    }

    class Holder {
        ImageView iv_pic,iv_youhui,iv_manjian;
        TextView tv_proname,tv_yishou,tv_haoping,tv_none;
        TextView tv_pro_price;
        LinearLayout ll_huodong;

    }


}
