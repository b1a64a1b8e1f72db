/*
 * Binds product rows from the YouZhiBean.DataBean list passed to the constructor: name, lowest
 * price, member price, sales count, praise rate and image, plus badges switched per product. Badge
 * and price-block visibility comes from null checks on getMeet and getGive and from the string
 * flags is_vip and promotion; a stock of "0" shows tv_none. The list is held by reference, so
 * changes to it appear after notifyDataSetChanged.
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
import com.example.administrator.business.Bean.YouZhiBean;
import com.example.administrator.business.R;

import java.util.List;

public class YouzhiInitialAdapter extends BaseAdapter {

    public Application abApplication = null;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<YouZhiBean.DataBean> goodsList;

    public YouzhiInitialAdapter(Context context, List<YouZhiBean.DataBean> goodsList) {
        this.mContext = context;
        this.goodsList = goodsList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the product.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Holder holder;
        // The holder in the tag saves the findViewById calls when a row is recycled.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.vip_goods_items, null);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_initial1);
            holder.iv_zhekou = (ImageView) convertView.findViewById(R.id.iv_zhekou);
            holder.iv_manjian = (ImageView) convertView.findViewById(R.id.iv_manjian);
            holder.iv_youhui = (ImageView) convertView.findViewById(R.id.iv_youhui);
            holder.tv_proname = (TextView) convertView.findViewById(R.id.tv_name1);
            holder.tv_none = (TextView) convertView.findViewById(R.id.tv_none);
            holder.tv_yishou = (TextView) convertView.findViewById(R.id.tv_yishou1);
            holder.tv_haoping = (TextView) convertView.findViewById(R.id.tv_haoping1);
            holder.tv_pro_price = (TextView) convertView.findViewById(R.id.tv_qian1);
            holder.tv_vip_price = (TextView) convertView.findViewById(R.id.tv_qian2);
            holder.ll_huodong = (LinearLayout) convertView.findViewById(R.id.ll_huodong);
            holder.ll_huiyuanjia = (LinearLayout) convertView.findViewById(R.id.ll_huiyuanjia);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (goodsList.get(i).getGive() == null && goodsList.get(i).getMeet() == null) {

        }
        // iv_manjian and iv_youhui get a visibility in both branches, so a recycled row never
        // keeps another product's badge.
        if (goodsList.get(i).getMeet() == null) {
            holder.iv_manjian.setVisibility(View.GONE);
        } else {
            holder.iv_manjian.setVisibility(View.VISIBLE);

        }
        if (goodsList.get(i).getGive() == null) {
            holder.iv_youhui.setVisibility(View.GONE);
        } else {
            holder.iv_youhui.setVisibility(View.VISIBLE);
        }
        // Only the exact strings "1" and "0" change ll_huiyuanjia; any other value leaves the
        // recycled row's state. The same holds for promotion and iv_zhekou below.
        if (goodsList.get(i).getIs_vip().equals("1")) {
            holder.ll_huiyuanjia.setVisibility(View.VISIBLE);
        } else if (goodsList.get(i).getIs_vip().equals("0")) {
            holder.ll_huiyuanjia.setVisibility(View.GONE);
        }
        if (goodsList.get(i).getPromotion().equals("0")) {
            holder.iv_zhekou.setVisibility(View.GONE);
        } else if (goodsList.get(i).getPromotion().equals("1")) {
            holder.iv_zhekou.setVisibility(View.VISIBLE);
        }

        String pricess = goodsList.get(i).getPresent_price();
        // A range such as "12.5~30" keeps its lower end, so the row shows ￥12.5; a price without
        // "~" is shown as it is.
        boolean isPrice = pricess.contains("~");
        if (isPrice) {
            String[] priceRange = pricess.split("~");
            pricess = priceRange[0];
        }
        // Comparing from the literal means a null stock counts as in stock rather than throwing.
        if ("0".equals(goodsList.get(i).getStock())) {
            holder.tv_none.setVisibility(View.VISIBLE);
        } else {
            holder.tv_none.setVisibility(View.GONE);
        }
        holder.tv_pro_price.setText("￥" + pricess);
        holder.tv_proname.setText(goodsList.get(i).getName());
        // Sales and praise rate are shown as given, e.g. a praise rate of 98 shows 好评率98%.
        holder.tv_yishou.setText(goodsList.get(i).getSales() + "人已付款");
        holder.tv_haoping.setText("好评率" + goodsList.get(i).getPraise_rate() + "%");
        // A null vip price throws. An empty one clears the text.
        if (!goodsList.get(i).getVip_price().equals("")) {
            holder.tv_vip_price.setText("￥" + goodsList.get(i).getVip_price());
        } else {
            holder.tv_vip_price.setText("");
        }
        // No disk cache is used; each image is loaded again whenever it is not held in memory.
        Glide.with(mContext).load(goodsList.get(i).getImage()).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_pic);
        return convertView;
    }

    /**
     * Views of one product row, kept in that row's tag.
     */
    class Holder {
        ImageView iv_pic;
        //促销，满减，优惠
        ImageView iv_zhekou, iv_manjian, iv_youhui;
        TextView tv_proname;
        TextView tv_yishou;
        TextView tv_haoping;
        TextView tv_none;
        TextView tv_pro_price;
        TextView tv_vip_price;
        LinearLayout ll_huodong;
        LinearLayout ll_huiyuanjia;
    }
}
