/*
 * Turns a list of voucher records into grid cells. getCount and getItem read the list directly.
 * getView inflates a cell only when the grid offers none to reuse, and keeps its three child views
 * in a ViewHolder stored as the cell's tag, so later binds skip the lookups.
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
import com.example.administrator.business.Bean.MyVoucherBean;
import com.example.administrator.business.R;

import java.util.List;

/**
 * 未使用代金券 grid: picture, value and the date the voucher was got.
 */
public class MyVoucherAdpater extends BaseAdapter {
    Context mContext;
    /**
     * Kept by reference, not copied, so the grid shows whatever the caller's list holds at its
     * next refresh.
     */
    List<MyVoucherBean.DataBean.ListBean> dataList;

    public MyVoucherAdpater(Context mContext, List<MyVoucherBean.DataBean.ListBean> dataList) {
        this.mContext = mContext;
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
        // The position doubles as the id, so ids do not stay with a voucher when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            // attachToRoot is false because the grid attaches the returned view itself; passing
            // the parent still applies its layout params.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_my_voucher, viewGroup, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // Glide replaces any pending load on a reused ImageView, so a recycled cell does not end
        // up with the previous voucher's picture.
        Glide.with(mContext).load(dataList.get(position).getImage()).into(vh.iv_voucher_img);
        vh.tv_voucher_value.setText(dataList.get(position).getValue() + "元代金券");
        vh.tv_voucher_time.setText("获得时间：" + dataList.get(position).getCreate_time());
        return view;
    }

    class ViewHolder {
        ImageView iv_voucher_img;
        TextView tv_voucher_value, tv_voucher_time;

        public ViewHolder(View view) {
            iv_voucher_img = (ImageView) view.findViewById(R.id.iv_voucher_img);
            tv_voucher_value = (TextView) view.findViewById(R.id.tv_voucher_value);
            tv_voucher_time = (TextView) view.findViewById(R.id.tv_voucher_time);
        }
    }
}
