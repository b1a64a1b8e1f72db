/*
 * Adapts a list of coupon beans for a ListView, showing face value, minimum spend, name and
 * validity range in each item_coupon row. It starts with an empty list, so it can be attached
 * before any data arrives. setDataList swaps in the caller's list without notifying, so the caller
 * must call notifyDataSetChanged afterwards.
 */
package com.example.administrator.business.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.business.Bean.YouHuiQuanBean;
import com.example.administrator.business.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表 (unused and used tabs): face value, threshold, name and validity dates.
 */
public class CouponAdapter extends BaseAdapter {
    Context mContext;
    /**
     * setDataList expects a non-null list, because getCount reads its size on every layout pass.
     */
    List<YouHuiQuanBean.DataBean> dataList = new ArrayList<>();

    public CouponAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDataList(List<YouHuiQuanBean.DataBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // Rows are recycled through the holder in the view's tag. All four texts are set on each
        // call, so none carry over from a previous coupon.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_coupon, viewGroup, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        YouHuiQuanBean.DataBean coupon = dataList.get(position);
        vh.tv_coupon_value.setText("￥" + coupon.getCoupons());
        vh.tv_coupon_meet.setText("满" + coupon.getMeet() + "元可用");
        vh.tv_coupon_name.setText(coupon.getName());
        // Start and end are joined as they are given, with no date formatting.
        vh.tv_coupon_time.setText(coupon.getStart_time() + " 至 " + coupon.getEnd_time());
        return view;
    }

    class ViewHolder {
        TextView tv_coupon_value, tv_coupon_meet, tv_coupon_name, tv_coupon_time;

        public ViewHolder(View view) {
            tv_coupon_value = (TextView) view.findViewById(R.id.tv_coupon_value);
            tv_coupon_meet = (TextView) view.findViewById(R.id.tv_coupon_meet);
            tv_coupon_name = (TextView) view.findViewById(R.id.tv_coupon_name);
            tv_coupon_time = (TextView) view.findViewById(R.id.tv_coupon_time);
        }
    }
}
