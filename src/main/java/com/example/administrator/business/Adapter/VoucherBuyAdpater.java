/*
 * Binds voucher products to activity_voucherbuy_list rows of a ListView, showing each voucher's
 * price, its value in yuan and its image. The list comes from the constructor and can be swapped
 * with setVoucherList. getCount and getView read whichever list is current at the time.
 */
package com.example.administrator.business.Adapter;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.business.Bean.VoucherShopBean;
import com.example.administrator.business.R;

import java.util.List;

public class VoucherBuyAdpater extends BaseAdapter {
    private Context mContext;
    public Application abApplication = null;
    private LayoutInflater mInflater;
    List<VoucherShopBean.DataBean.ListBean> voucherList;
    public VoucherBuyAdpater(Context context,List<VoucherShopBean.DataBean.ListBean> voucherList1) {
        mContext = context;
        voucherList=voucherList1;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<VoucherShopBean.DataBean.ListBean> getVoucherList() {
        return voucherList;
    }

    /**
     * Swaps the reference only; the caller must call notifyDataSetChanged for a visible list to
     * redraw.
     */
    public void setVoucherList(List<VoucherShopBean.DataBean.ListBean> voucherList) {
        this.voucherList = voucherList;
    }

    @Override
    public int getCount() {
        return voucherList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows cache their looked-up views in a Holder tag; recycled rows take the Holder back
        // from the tag.
        Holder holder=null;
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.activity_voucherbuy_list, null);
            holder.iv_yueka=(ImageView)convertView.findViewById(R.id.iv_yueka);
            holder.rl_voucher=(TextView) convertView.findViewById(R.id.rl_voucher);
            holder.tv_voucher_price=(TextView)convertView.findViewById(R.id.tv_voucher_price);
            holder.tv_buy_card=(TextView) convertView.findViewById(R.id.tv_buy_card);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Appending "" turns the price into text whatever its type; on the next line, a value of
        // 50 becomes "50元".
        holder.tv_voucher_price.setText(voucherList.get(position).getPrice() + "");
        holder.rl_voucher.setText(voucherList.get(position).getValue() + "元");

        // Glide loads the voucher image asynchronously and bypasses its disk cache.
        Glide
                .with(mContext)
                .load(voucherList.get(position).getImage())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.iv_yueka);



        return convertView;
    }
    class Holder {
        TextView tv_buy_card;
        TextView rl_voucher,tv_voucher_price;
        ImageView iv_yueka;
    }
}
