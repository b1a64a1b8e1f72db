/*
 * Lists used vouchers, each row showing the voucher value with a fixed suffix and the time it was
 * used. The constructor takes the initial list and builds the inflater once. setDataList swaps the
 * list without notifying the view, and getView reads the held list at each draw.
 */
package com.example.administrator.business.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.business.Bean.MyVoucherBean;
import com.example.administrator.business.R;

import java.util.ArrayList;
import java.util.List;

public class MyVoucherUsedAdpater extends BaseAdapter {
    Context mContext;

    List<MyVoucherBean.DataBean.ListBean> dataList = new ArrayList<>();
    private LayoutInflater mInflater;

    public MyVoucherUsedAdpater(Context mContext, List<MyVoucherBean.DataBean.ListBean> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<MyVoucherBean.DataBean.ListBean> getDataList() {
        return dataList;
    }

    /**
     * Replaces only the reference; the list view shows the new rows after notifyDataSetChanged.
     */
    public void setDataList(List<MyVoucherBean.DataBean.ListBean> dataList) {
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
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            view = mInflater.inflate(R.layout.fgmt_minevoucher_used, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        vh.rl_voucher.setText(dataList.get(position).getValue() + "元代金券");
        // Strings longer than 10 characters lose their last 8: a 19-character time shows its first
        // 11 characters, while a 10-character one is shown whole.
        if ((dataList.get(position).getCreate_time().length() - 8) > 2) {
            vh.voucher_time.setText("使用时间：" + dataList.get(position).getCreate_time().substring(0, dataList.get(position).getCreate_time().length() - 8));
        } else {
            vh.voucher_time.setText("使用时间：" + dataList.get(position).getCreate_time());
        }

        return view;
    }

    class ViewHolder {
        TextView voucher_time;
        TextView rl_voucher;

        public ViewHolder(View v) {
            voucher_time = (TextView) v.findViewById(R.id.voucher_time);
            rl_voucher = (TextView) v.findViewById(R.id.rl_voucher);
        }
    }
}
