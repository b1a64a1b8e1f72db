/*
 * Adapts InitialBean list entries into product rows inflated from vip_goods_items. The constructor
 * swaps a null list for an empty one, and getItem returns the bean itself. getView reuses a tagged
 * ViewHolder when a recycled view is given. It then sets badge and price-row visibility, the lower
 * listed price, a stock marker, the texts and the image for that position.
 */
package com.example.administrator.business.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.business.Bean.InitialBean;
import com.example.administrator.business.R;

import java.util.ArrayList;
import java.util.List;

public class InitialAdapter extends BaseAdapter {

    List<InitialBean.DataBean.ListBean> list;
    private LayoutInflater mInflater;
    protected Context context;

    public InitialAdapter(Context context, List<InitialBean.DataBean.ListBean> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.list = new ArrayList<InitialBean.DataBean.ListBean>();
        // A null list becomes an empty ArrayList so getCount returns 0 instead of throwing; a
        // non-null list is kept by reference.
        if (list == null) {
            this.list = new ArrayList<InitialBean.DataBean.ListBean>();
        } else {
            this.list = list;
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder {
        ImageView iv_zhekou;
        LinearLayout ll_huodong;
        LinearLayout ll_huiyuanjia;
        ImageView iv_pic;
        ImageView iv_manjian;
        ImageView iv_youhui;
        TextView tv_proname;
        TextView tv_yishou;
        TextView tv_haoping;
        TextView tv_pro_price;
        TextView tv_vip_price;
        TextView tv_none;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the root's layout_* attributes from vip_goods_items are not
            // applied.
            convertView = mInflater.inflate(R.layout.vip_goods_items, null);

            holder.iv_pic = (ImageView) convertView
                    .findViewById(R.id.iv_initial1);
            holder.iv_manjian=(ImageView)convertView.findViewById(R.id.iv_manjian);
            holder.iv_youhui=(ImageView)convertView.findViewById(R.id.iv_youhui);
            holder.iv_zhekou=(ImageView)convertView.findViewById(R.id.iv_zhekou);
            holder.tv_proname=(TextView)convertView.findViewById(R.id.tv_name1);
            holder.tv_yishou=(TextView)convertView.findViewById(R.id.tv_yishou1);
            holder.tv_haoping=(TextView)convertView.findViewById(R.id.tv_haoping1);
            holder.tv_none=(TextView)convertView.findViewById(R.id.tv_none);
            holder.tv_pro_price=(TextView)convertView.findViewById(R.id.tv_qian1);
            holder.tv_vip_price=(TextView)convertView.findViewById(R.id.tv_qian2);
            holder.ll_huodong=(LinearLayout) convertView.findViewById(R.id.ll_huodong);
            holder.ll_huiyuanjia=(LinearLayout) convertView.findViewById(R.id.ll_huiyuanjia);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each badge is set visible or gone on every call, so a recycled row never keeps the state
        // of the product it showed before.
        if (list.get(position).getMeet()==null){
            holder.iv_manjian.setVisibility(View.GONE);
        }else {
            holder.iv_manjian.setVisibility(View.VISIBLE);
        }

        if (list.get(position).getGive()==null){
            holder.iv_youhui.setVisibility(View.GONE);
        }else {
            holder.iv_youhui.setVisibility(View.VISIBLE);
        }

        // Only "1" and "0" change the member-price row: any other Is_vip value leaves it as the
        // recycled view had it, and a null throws.
        if (list.get(position).getIs_vip().equals("1")){
            holder.ll_huiyuanjia.setVisibility(View.VISIBLE);
        }else if (list.get(position).getIs_vip().equals("0")){
            holder.ll_huiyuanjia.setVisibility(View.GONE);
        }

        //是否是促销
        if(list.get(position).getPromotion().equals("0")){
            // As with Is_vip, promotion values other than "0" and "1" leave the discount badge
            // unchanged.
            holder.iv_zhekou.setVisibility(View.GONE);
        }else if (list.get(position).getPromotion().equals("1")){
            holder.iv_zhekou.setVisibility(View.VISIBLE);
        }

        // A range such as "12.5~30" is cut to its lower bound, so the row shows ￥12.5; "~30"
        // leaves an empty first part and shows only ￥.
        String pricess = list.get(position).getPresent_price();
        boolean isPrice = pricess.contains("~");
        if (isPrice) {
            String[] priceRange = pricess.split("~");
            pricess = priceRange[0];
        }
        holder.tv_pro_price.setText("￥" + pricess);
        // An empty stock hides tv_none; a non-numeric stock throws NumberFormatException.
        if(!TextUtils.isEmpty(list.get(position).getStock())){
            // Only a parsed stock of exactly 0 shows tv_none; a stock of "5" hides it.
            int stock = Integer.parseInt(list.get(position).getStock());
            if(stock==0){
                holder.tv_none.setVisibility(View.VISIBLE);
            }else{
                holder.tv_none.setVisibility(View.GONE);
            }
        }else{
            holder.tv_none.setVisibility(View.GONE);
        }
        // Sales and praise rate are joined as strings, so a null value appears as "null" in the
        // text.
        holder.tv_proname.setText(list.get(position).getName());
        holder.tv_yishou.setText(list.get(position).getSales()+"人已付款");
        holder.tv_haoping.setText("好评率"+list.get(position).getPraise_rate()+"%");
        // An empty VIP price clears the text; a null value throws.
        if(!list.get(position).getVip_price().equals("")){
            // The price text is set whether or not Is_vip has hidden its row above.
            holder.tv_vip_price.setText("￥"+list.get(position).getVip_price());
        }else{
            holder.tv_vip_price.setText("");
        }

        // Glide is tied to the adapter's context and skips its disk cache, so images are fetched
        // again when the memory cache no longer holds them.
        Glide.with(context).load(list.get(position).getImage()).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_pic);

        return convertView;
    }
}
