/*
 * Shows VIP category entries in a grid, each cell inflated from grideview_items_vip with its views
 * cached in a Holder tag. The label is the name of the nested product category that each entry's
 * getProductCa returns. An entry whose getProductCa returns null throws in getView.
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

import com.example.administrator.business.Bean.VipItems;
import com.example.administrator.business.R;

import java.util.List;

public class GrideVipItemsAdapter extends BaseAdapter {
    List<VipItems.DataBean.VipCategoryBean> proList;
    private Context mContext;
    private LayoutInflater mInflater;

    public Application abApplication = null;
    public GrideVipItemsAdapter(Context context, List<VipItems.DataBean.VipCategoryBean> list) {
        mContext = context;

        proList = list;
        mInflater = LayoutInflater.from(mContext);

    }




    @Override
    public int getCount() {
        return proList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, boxed, rather than the VipCategoryBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {

            holder = new Holder();

            // With a null parent, the root's layout_* attributes in grideview_items_vip are not
            // applied.
            convertView = mInflater.inflate(R.layout.grideview_items_vip, null);

            holder.iv_pic = (ImageView) convertView
                    .findViewById(R.id.vip_items_image);
            holder.tv_proname = (TextView) convertView
                    .findViewById(R.id.vip_items_name);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        // Rebound on every call because a recycled view still carries the label of the entry it
        // showed before.
        holder.tv_proname.setText(proList.get(position).getProductCa().getName());


        return convertView;
    }

    class Holder {

        ImageView iv_pic;
        TextView tv_proname;
    }
}
