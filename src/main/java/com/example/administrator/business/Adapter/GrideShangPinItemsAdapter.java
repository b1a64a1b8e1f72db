/*
 * Shows the names of ShangPinBean category entries in a grid, one TextView per entry, inflated
 * from grideview_items_shangpin. getView inflates a view and tags it with a Holder only when no
 * recycled view is offered, then reuses that Holder's TextView on later calls.
 */
package com.example.administrator.business.Adapter;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.business.Bean.ShangPinBean;
import com.example.administrator.business.R;

import java.util.List;

public class GrideShangPinItemsAdapter extends BaseAdapter {
    List<ShangPinBean.DataBean.CategoryBean> proList;
    private Context mContext;
    private LayoutInflater mInflater;

    public Application abApplication = null;
    public GrideShangPinItemsAdapter(Context context, List<ShangPinBean.DataBean.CategoryBean> list) {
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
        // Callers receive the position as an Integer, not the CategoryBean at that position.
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

            // With a null parent, the root's layout_* attributes in grideview_items_shangpin are
            // not applied.
            convertView = mInflater.inflate(R.layout.grideview_items_shangpin, null);

            holder.tv_proname = (TextView) convertView
                    .findViewById(R.id.vip_items_name);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        // Set on every call, reused view or not, because a recycled view still shows the name of
        // the entry it last held.
        holder.tv_proname.setText(proList.get(position).getName());


        return convertView;
    }

    class Holder {

        TextView tv_proname;
    }
}
