/*
 * Lists VipGiftBean gift entries, showing each entry's title and gift content in an
 * R.layout.items_vipgift_msg row. The title's text color and background follow the entry's
 * isChecked flag: white text on queding_shape when checked, and black text on queding_shape1
 * otherwise. The adapter only reads that flag and never sets it. Rows are recycled through an
 * mViewHolder stored as the view tag.
 */
package com.example.administrator.business.Adapter;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.business.Bean.VipGiftBean;
import com.example.administrator.business.R;

import java.util.List;

public class VipGiftAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    public Application abApplication = null;
    /**
     * Set from the constructor and read live, so the list must not be null.
     */
    List<VipGiftBean.DataBean.VipgiftBean> proList;

    public VipGiftAdapter(Context context, List<VipGiftBean.DataBean.VipgiftBean> list) {
        super();
        this.mContext = context;
        this.proList = list;
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return proList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position as an Integer rather than the gift entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * setBackground needs API 16, and this annotation records that requirement for lint.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        mViewHolder mh = null;
        //转载convertView开始
        if (convertView == null) {
            // The two TextViews are found once for each inflated row and kept in the holder
            // through setTag.
            mh = new mViewHolder();
            convertView = mInflater.inflate(R.layout.items_vipgift_msg,  null);
            mh.tv_vipgift_names = (TextView)convertView.findViewById(R.id.tv_vipgift_names);
            mh.tv_vipgift_content=(TextView)convertView.findViewById(R.id.tv_vipgift_content);
            convertView.setTag(mh);
        } else {
            mh = (mViewHolder) convertView.getTag();
        }
        //转载convertView结束
        mh.tv_vipgift_names.setText(proList.get(position).getTitle());
        mh.tv_vipgift_content.setText(proList.get(position).getGift_content());
        // Both branches set color and background, so a recycled row never keeps the look of the
        // entry it last showed.
        if (proList.get(position).isChecked()) {
            mh.tv_vipgift_names.setTextColor(mContext.getResources().getColor(R.color.white));
            mh.tv_vipgift_names.setBackground(mContext.getResources().getDrawable(R.drawable.queding_shape));
        } else {
            mh.tv_vipgift_names.setTextColor(mContext.getResources().getColor(R.color.black));
            mh.tv_vipgift_names.setBackground(mContext.getResources().getDrawable(R.drawable.queding_shape1));
        }
        return convertView;
    }
    class mViewHolder
    {
        TextView tv_vipgift_names;
        TextView tv_vipgift_content;
    }
}
