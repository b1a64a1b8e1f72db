/*
 * Binds VipItems list entries into R.layout.vip_goods_itemss rows with the same layout and field
 * mapping as VipGoodsAdapter: name, sales, praise rate, vip price, two badges and a Glide image.
 * getView either inflates a row and caches its views in a Holder set as the tag, or takes that
 * Holder back from a recycled row. It then writes every field from the entry at the position. The
 * list is kept by reference and must not be null.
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

public class VipHaoPingAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    public Application abApplication = null;
    /**
     * The list given to the constructor is read live on every call.
     */
    private	List<VipItems.DataBean.ListBean> goodsList;

    public VipHaoPingAdapter(Context context, List<VipItems.DataBean.ListBean> list) {
        super();
        this.mContext = context;
        this.goodsList=list;
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int postion) {
        return goodsList.get(postion);

    }

    @Override
    public long getItemId(int postion) {
        // The id is the position and changes if the list is reordered.
        return postion;
    }
    @Override
    public View getView(final int postion, View convertView, ViewGroup parent) {
        Holder h = null;
        //转载convertView开始
        if (convertView == null) {
            // Views are looked up once per inflation and saved in the Holder so later binds skip
            // findViewById.
            h = new Holder();
            convertView = mInflater.inflate(R.layout.vip_goods_itemss,  null);
            h.iv_pic = (ImageView) convertView.findViewById(R.id.iv_initial1);
            h.iv_manjian = (ImageView) convertView.findViewById(R.id.iv_manjian);
            h.iv_youhui= (ImageView) convertView.findViewById(R.id.iv_youhui);
            h.tv_proname = (TextView) convertView.findViewById(R.id.tv_name1);
            h.tv_yishou = (TextView) convertView.findViewById(R.id.tv_yishou1);
            h.tv_haoping = (TextView) convertView.findViewById(R.id.tv_haoping1);
            h.tv_pro_price = (TextView) convertView.findViewById(R.id.tv_qian1);
            h.ll_huodong= (LinearLayout) convertView.findViewById(R.id.ll_huodong);
            convertView.setTag(h);
        } else {
            // A reused row still shows old data, so each field is set again below.
            h = (Holder) convertView.getTag();
        }
        h.tv_proname.setText(goodsList.get(postion).getName());
        h.tv_yishou.setText(goodsList.get(postion).getSales()+"人已付款");
        // A praise rate of 95 gives "好评率:95%", and sales of 30 give "30人已付款".
        h.tv_haoping.setText("好评率:"+goodsList.get(postion).getPraise_rate()+"%");
        // The price label uses vip_price, so "60" shows as "￥60".
        h.tv_pro_price.setText("￥"+goodsList.get(postion).getVip_price());
        // Meet and give each pick VISIBLE or GONE by null check, so a badge never lingers from a
        // recycled row.
        if(goodsList.get(postion).getMeet()==null){
            h.iv_manjian.setVisibility(View.GONE);
        }else {
            h.iv_manjian.setVisibility(View.VISIBLE);
        }
        if(goodsList.get(postion).getGive()==null){
            h.iv_youhui.setVisibility(View.GONE);
        }else {
            h.iv_youhui.setVisibility(View.VISIBLE);
        }
        //数据回显
        // DiskCacheStrategy.NONE keeps these images out of Glide's disk cache.
        Glide.with(mContext)
                .load(goodsList.get(postion).getImage())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(h.iv_pic);

        return convertView;
    }

    /**
     * Holds one row's child views for reuse. ll_huodong is stored but not changed in getView.
     */
    class Holder {
        TextView tv_proname;
        TextView tv_yishou;
        TextView tv_haoping;
        TextView tv_pro_price;

        ImageView iv_pic;
        ImageView iv_manjian;
        ImageView iv_youhui;
        LinearLayout ll_huodong;


    }
}
