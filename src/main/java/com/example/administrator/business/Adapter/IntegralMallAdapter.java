/*
 * Binds products to rows of activity_integralmall_items, each showing a name, a points amount and
 * an image. The constructor keeps the caller's list as is, and getCount, getItem and getView read
 * it by position. getView inflates a row only when no recycled view is passed, caches its three
 * child views in a Holder stored as the tag, then sets the texts and starts a Glide load on every
 * call, so a reused row never keeps the previous product's content.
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
import com.example.administrator.business.Bean.MoRenBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.StringUtil;

import java.util.List;

/**
 * 积分商城adapter
 */


public class IntegralMallAdapter extends BaseAdapter {
    public Application abApplication = null;
    private LayoutInflater mInflater;
    /**
     * Shared with the caller, not copied; changes show after notifyDataSetChanged.
     */
    private List<MoRenBean.DataBean.ProductBean> goodsList;
    private Context mContext;

    /**
     * The list is not null-checked, so it must not be null, because getCount calls size() on it.
     */
    public IntegralMallAdapter(Context context, List<MoRenBean.DataBean.ProductBean> list) {
        mContext = context;
        goodsList = list;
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
        // The position is the id, so ids are only stable while the list order does not change.
        return postion;
    }

    @Override
    public View getView(final int postion, View convertView, ViewGroup parent) {

        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // With a null root, the layout_ attributes on the row's root element are not turned
            // into layout params.
            convertView = mInflater.inflate(R.layout.activity_integralmall_items, null);
            holder.tv_name1 = (TextView) convertView.findViewById(R.id.tv_name1);
            holder.tv_qian1 = (TextView) convertView.findViewById(R.id.tv_qian1);
            holder.iv_integralmall_img = (ImageView) convertView.findViewById(R.id.iv_integralmall_img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();

        }

        if (StringUtil.empty(goodsList.get(postion).getName())) {
            holder.tv_name1.setText(goodsList.get(postion).getName());
        } else {
            holder.tv_name1.setText(goodsList.get(postion).getName());
        }
        // When StringUtil.empty reports back_integral empty, the row shows "0积分" instead of a bare
        // unit; otherwise a value of 200 shows "200积分".
        if(StringUtil.empty(goodsList.get(postion).getBack_integral())){
            holder.tv_qian1.setText("0"+"积分");
        }else {
            holder.tv_qian1.setText(goodsList.get(postion).getBack_integral()+"积分");
        }
        // The disk cache is not used, so the image is fetched again unless Glide still has it in
        // memory; loading into a reused ImageView replaces its earlier request.
        Glide.with(mContext).load(goodsList.get(postion).getImage())
                .diskCacheStrategy(DiskCacheStrategy.NONE)

                .into(holder.iv_integralmall_img);

        return convertView;
    }

    /**
     * Filled only when a row is first inflated, then read back from the tag on reuse.
     */
    class Holder {
        TextView tv_name1;
        TextView tv_qian1;
        ImageView iv_integralmall_img;
    }
}
