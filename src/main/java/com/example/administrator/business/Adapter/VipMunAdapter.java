/*
 * Binds a list of VIP goods, given once to the constructor, to vip_goods_itemss rows of a
 * ListView. getView fills each row from the item at that position: name, sales, rating, VIP price
 * and image. Two badges are toggled by whether the item's getMeet and getGive values are null.
 * Unlike VipMoRenAdapter, it shows the VIP price as given and has no stock label.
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

import java.util.List;

public class VipMunAdapter extends BaseAdapter {
    private Context mContext;
    public Application abApplication = null;
    /**
     * Held by reference from the constructor and never replaced, so changes to this same list
     * appear once the adapter is told the data changed.
     */
    private List<VipItems.DataBean.ListBean> goodsList;
    private LayoutInflater mInflater;

    public VipMunAdapter(Context context,List<VipItems.DataBean.ListBean> list) {
        mContext = context;
        goodsList =list;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int postion) {
        // Returns the bean itself, so callers can cast the result to VipItems.DataBean.ListBean.
        return goodsList.get(postion);
    }

    @Override
    public long getItemId(int postion) {
        return postion;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        // New rows look up their views once and tag them with a Holder; recycled rows reuse the
        // tagged Holder.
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

        holder.tv_proname.setText(goodsList.get(postion).getName() );

        // Sales and rating are joined to fixed labels: 120 sales gives "120人已付款" and a rating of
        // 98 gives "好评率:98%".
        holder.tv_yishou.setText(goodsList.get(postion).getSales() + "人已付款");
        holder.tv_haoping.setText("好评率:" + goodsList.get(postion).getPraise_rate()+"%");
        holder.tv_pro_price.setText("￥" + goodsList.get(postion).getVip_price());
        // Both branches set visibility because a recycled row keeps the previous item's badge
        // state.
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

        // Image loads skip Glide's disk cache.
        Glide
                .with(mContext)
                .load(goodsList.get(postion).getImage())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.iv_pic);
        return convertView;
    }

    class Holder {
        ImageView iv_pic, iv_youhui, iv_manjian;
        TextView tv_proname, tv_yishou, tv_haoping;
        TextView tv_pro_price;
        LinearLayout ll_huodong;

    }

}
