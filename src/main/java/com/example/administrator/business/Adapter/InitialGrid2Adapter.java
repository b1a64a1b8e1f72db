/*
 * Shows products in a grid of initialgrgrid2_item cells, each with an image, a praise rate, an
 * original price, a name and a sales count. The caller's list is kept by reference and read by
 * position in getCount, getItem and getView. getView inflates a cell only when it gets no recycled
 * view, lets the ViewHolder constructor find the child views, and tags the cell with it. Each call
 * then starts a Glide load and sets all four texts from the product at the position, overwriting
 * what a recycled cell showed before.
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
import com.example.administrator.business.Bean.InitialFragBean;
import com.example.administrator.business.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化页面九宫格二
 */


public class InitialGrid2Adapter extends BaseAdapter {

    Context mContext;
    List<InitialFragBean.DataBean.ProductBean> productBeen= new ArrayList<>();
    public InitialGrid2Adapter(Context context,List<InitialFragBean.DataBean.ProductBean> productBeen) {
        this.mContext = context;
        // No null check is made, so the list must not be null, because getCount calls size() on
        // it.
        this.productBeen=productBeen;
    }

    @Override
    public int getCount() {
        return productBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return productBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it is only stable while the list order stays the same.
        return position;
    }

    @Override


    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null root leaves the cell root's layout_ attributes unapplied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.initialgrgrid2_item, null);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // With DiskCacheStrategy.NONE the image is not written to or read from disk, so it is
        // fetched again unless it is still in memory.
        Glide.with(mContext).load(productBeen.get(position).getImage())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(viewHolder.iv_initial1);
        // This cell format includes a colon, so a rate of 95 shows "好评率:95%".
        viewHolder.tv_haoping1.setText("好评率:"+productBeen.get(position).getPraise_rate()+"%");
        // An original price of "49" shows as "￥49".
        viewHolder.tv_qian1.setText("￥"+productBeen.get(position).getOriginal_price());//原价
        viewHolder.tv_name1.setText(productBeen.get(position).getName());
        // A sales value of 30 shows as "30人付款".
        viewHolder.tv_yishou1.setText(productBeen.get(position).getSales()+"人付款");

        return convertView;
    }

    class ViewHolder {
        TextView tv_name1;
        ImageView iv_initial1;
        TextView tv_qian1,tv_yishou1,tv_haoping1;

        /**
         * Runs once per inflated cell; every later bind of that cell uses these cached references.
         */
        public ViewHolder(View v) {
            tv_name1 = (TextView) v.findViewById(R.id.tv_name1);
            iv_initial1 = (ImageView) v.findViewById(R.id.iv_initial1);
            tv_qian1 = (TextView) v.findViewById(R.id.tv_qian1);
            tv_yishou1 = (TextView) v.findViewById(R.id.tv_yishou1);
            tv_haoping1 = (TextView) v.findViewById(R.id.tv_haoping1);

        }
    }
}
