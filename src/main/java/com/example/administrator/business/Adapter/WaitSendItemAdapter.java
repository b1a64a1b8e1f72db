/*
 * getView takes the order at row i, reads its item list and also gathers the spec entries of all
 * its items into one list. An order with one item always binds item 0. Otherwise row i binds item
 * i, so row i needs an order with more than i items. Views are recycled through Holder, and
 * setmList must be called before the list is shown, since getCount reads mList directly.
 */
package com.example.administrator.business.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.business.Bean.WaitSend;
import com.example.administrator.business.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds one row per entry of mList, showing a single item's image, name, spec, price and quantity.
 * WaitSendAdapter gives it one order once per item, so row i shows that order's item i.
 */
public class WaitSendItemAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Entries may repeat the same order; only the row position decides which of its items a row
     * shows.
     */
    List<WaitSend.DataBean.ListordersBean> mList;
    List<WaitSend.DataBean.ListordersBean.OrderItemListBean> orderItemListBeen;
    List<WaitSend.DataBean.ListordersBean.OrderItemListBean.ListBean> listBeanList;

    public WaitSendItemAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        orderItemListBeen = new ArrayList<>();
        listBeanList = new ArrayList<>();
    }

    public List<WaitSend.DataBean.ListordersBean> getmList() {
        return mList;
    }

    public void setmList(List<WaitSend.DataBean.ListordersBean> mList) {
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * Returns the order itself, unlike WaitSendAdapter.getItem, which returns the position.
     */
    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // The holder in the view's tag saves the findViewById calls when a row is recycled.
        if (view == null) {
            holder = new Holder();
            view = mInflater.inflate(R.layout.waitsend_list_item, null);
            holder.iv_send_items_img = (ImageView) view.findViewById(R.id.iv_send_items_img);
            holder.tv_send_items_name = (TextView) view.findViewById(R.id.tv_send_items_name);
            holder.rl_send_items_name = (TextView) view.findViewById(R.id.rl_send_items_name);
            holder.tv_send_items_price = (TextView) view.findViewById(R.id.tv_send_items_price);
            holder.tv_send_items_num = (TextView) view.findViewById(R.id.tv_send_items_num);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // The new list is replaced at once by the order's own list; this field holds only the
        // order being bound.
        orderItemListBeen = new ArrayList<>();
        orderItemListBeen = mList.get(i).getOrderItemList();
        // Merges the spec entries of every item, e.g. items with 2 and 1 entries give 3. Only the
        // one-item branch reads it, at index 0, which is then that single item's first entry.
        listBeanList = new ArrayList<>();
        for (int k = 0; k < orderItemListBeen.size(); k++) {
            listBeanList.addAll(orderItemListBeen.get(k).getList());
        }
        // With one item the row index is not used to pick it, so every row holding that order
        // shows item 0.
        if (orderItemListBeen.size() == 1) {
            // DiskCacheStrategy.NONE keeps the image out of Glide's disk cache, so it is fetched
            // again whenever it is not in memory.
            Glide.with(mContext).load(orderItemListBeen.get(0).getOrderItem().getProduct_img())
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_send_items_img);
            holder.tv_send_items_name.setText(orderItemListBeen.get(0).getOrderItem().getName());
            // An item with no spec entry shows no spec line.
            holder.rl_send_items_name.setText(listBeanList.isEmpty() ? "" : listBeanList.get(0).getName() + ":" + listBeanList.get(0).getTypevalues());
            holder.tv_send_items_price.setText("￥" + orderItemListBeen.get(0).getOrderItem().getPrice());
            holder.tv_send_items_num.setText("×" + orderItemListBeen.get(0).getOrderItem().getQuantity());
        } else {
            // With several items, row i shows item i and the first spec entry of that item.
            Glide.with(mContext).load(orderItemListBeen.get(i).getOrderItem().getProduct_img())
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_send_items_img);
            holder.tv_send_items_name.setText(orderItemListBeen.get(i).getOrderItem().getName());
            // Uses item i's own entries instead of the merged list, so the spec line cannot show
            // another item's entry.
            listBeanList = orderItemListBeen.get(i).getList();
            holder.rl_send_items_name.setText(listBeanList.isEmpty() ? "" : listBeanList.get(0).getName() + ":" + listBeanList.get(0).getTypevalues());
            holder.tv_send_items_price.setText("￥" + orderItemListBeen.get(i).getOrderItem().getPrice());
            holder.tv_send_items_num.setText("×" + orderItemListBeen.get(i).getOrderItem().getQuantity());
        }
        return view;
    }

    /**
     * Views of one item row, kept in that row's tag.
     */
    class Holder {
        ImageView iv_send_items_img;
        TextView tv_send_items_name;
        TextView rl_send_items_name;
        TextView tv_send_items_price;
        TextView tv_send_items_num;
    }
}
