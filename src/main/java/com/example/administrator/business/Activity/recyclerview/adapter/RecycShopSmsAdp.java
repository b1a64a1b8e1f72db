/*
 * Lists an order's items in a RecyclerView from maps keyed img, name, price, num and b, alongside
 * a separate coupon list. Each bind loads the image with Glide and prefixes the price and
 * quantity. It then finds the item's coupon entry by counting the earlier items flagged b =
 * "true", so entries are matched by order, not by any id.
 */
package com.example.administrator.business.Activity.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.business.Base.ShopSmsBean;
import com.example.administrator.business.R;

import java.util.List;
import java.util.Map;

/**
 * 订单详情商品: image, name, price, quantity, and for an item that used a coupon ("b" is "true")
 * its line from the order's coupon list, which holds one entry per such item, in item order.
 */
public class RecycShopSmsAdp extends RecyclerView.Adapter<RecycShopSmsAdp.ViewHolder> {
    private Context mContext;
    private List<Map<String, String>> list;
    private List<ShopSmsBean.DataBean.OrderItemListBean.BcListBean> bcList;

    public RecycShopSmsAdp(Context mContext, List<Map<String, String>> list, List<ShopSmsBean.DataBean.OrderItemListBean.BcListBean> bcList) {
        this.mContext = mContext;
        this.list = list;
        this.bcList = bcList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_sms, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Map<String, String> item = list.get(position);
        Glide.with(mContext).load(item.get("img")).into(holder.iv_sms_img);
        holder.tv_sms_name.setText(item.get("name"));
        holder.tv_sms_price.setText("￥" + item.get("price"));
        holder.tv_sms_num.setText("x" + item.get("num"));
        // the coupon entry of this item: as many entries before it as coupon items before it
        int k = 0;
        for (int i = 0; i < position; i++) {
            // "true".equals treats a missing b key as false, with no null check needed.
            if ("true".equals(list.get(i).get("b"))) {
                k++;
            }
        }
        // Example: b is true, false, true at positions 0 to 2. For position 2 the loop counts one
        // earlier true, so k = 1 and the second coupon entry is shown. The size check hides the
        // label instead of throwing when the coupon list is shorter than the flagged items.
        if ("true".equals(item.get("b")) && k < bcList.size()) {
            holder.tv_sms_coupon.setVisibility(View.VISIBLE);
            holder.tv_sms_coupon.setText("券 减" + bcList.get(k).getCoupons() + "元");
        } else {
            // GONE is needed on recycled rows too, which may still show the previous item's coupon
            // label.
            holder.tv_sms_coupon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_sms_img;
        TextView tv_sms_name, tv_sms_coupon, tv_sms_price, tv_sms_num;

        public ViewHolder(View view) {
            super(view);
            iv_sms_img = (ImageView) view.findViewById(R.id.iv_sms_img);
            tv_sms_name = (TextView) view.findViewById(R.id.tv_sms_name);
            tv_sms_coupon = (TextView) view.findViewById(R.id.tv_sms_coupon);
            tv_sms_price = (TextView) view.findViewById(R.id.tv_sms_price);
            tv_sms_num = (TextView) view.findViewById(R.id.tv_sms_num);
        }
    }
}
