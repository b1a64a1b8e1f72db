/*
 * Each order row shows its number, an item count and the amount paid, and gets a new
 * WaitSendItemAdapter for its inner list on every bind. setmList must be called before the list is
 * shown, since getCount reads mList directly. orderItemListBeen and mItemAdapter are rewritten on
 * each getView call and hold only the row being bound.
 */
package com.example.administrator.business.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.business.Bean.WaitSend;
import com.example.administrator.business.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists orders waiting to be shipped. Each row embeds a ListView of that order's items through a
 * WaitSendItemAdapter of its own.
 */
public class WaitSendAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Orders in display order; row i binds mList.get(i).
     */
    List<WaitSend.DataBean.ListordersBean> mList;
    List<WaitSend.DataBean.ListordersBean.OrderItemListBean> orderItemListBeen;
    List<WaitSend.DataBean.ListordersBean.OrderItemListBean.ListBean> listBeanList;
    WaitSendItemAdapter mItemAdapter;

    public WaitSendAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        mItemAdapter = new WaitSendItemAdapter(mContext);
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

    @Override
    public Object getItem(int i) {
        // Returns the position, not the order; callers that need the order read it through
        // getmList.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        Holder holder;
        // The holder kept in the tag saves the findViewById calls when a row is recycled.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.items_mysendlist, null);
            holder.tv_send_num = (TextView) convertView.findViewById(R.id.tv_send_num);
            holder.tv_send_nums = (TextView) convertView.findViewById(R.id.tv_send_nums);
            holder.iv_send_items_zongjia = (TextView) convertView.findViewById(R.id.iv_send_items_zongjia);
            holder.lv_mysend = (ListView) convertView.findViewById(R.id.lv_mysend);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        orderItemListBeen = mList.get(i).getOrderItemList();
        holder.tv_send_num.setText("订单号：" + mList.get(i).getOrder_sn());
        // With exactly one item, the count is that item's quantity, e.g. a single line bought 3
        // times shows 共3个.
        if (orderItemListBeen.size() == 1) {
            holder.tv_send_nums.setText("共" + orderItemListBeen.get(0).getOrderItem().getQuantity() + "个");
        } else {
            // Several items, or none: the order's item count.
            holder.tv_send_nums.setText("共" + mList.get(i).getSum() + "个");
        }
        holder.iv_send_items_zongjia.setText("实付：￥" + mList.get(i).getTotal_price());
        // Each row's inner adapter is given this order once per item, so its row k shows item k.
        mItemAdapter = new WaitSendItemAdapter(mContext);
        mItemAdapter.setmList(Collections.nCopies(orderItemListBeen.size(), mList.get(i)));
        holder.lv_mysend.setAdapter(mItemAdapter);
        return convertView;
    }

    /**
     * Views of one order row, kept in that row's tag.
     */
    class Holder {
        TextView tv_send_num;
        TextView tv_send_nums;
        TextView iv_send_items_zongjia;
        ListView lv_mysend;
    }
}
