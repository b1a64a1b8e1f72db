/*
 * Backs a list of point records: each row shows a creation time, a label chosen from the record's
 * source code, and the point amount with a sign. The adapter starts with an empty list, and
 * setListBean swaps in a new one. getView reads the current list on every call, so rows reflect
 * whatever list is held at draw time. A ViewHolder stored as the row view's tag caches the three
 * text views, so recycled rows skip the lookups.
 */
package com.example.administrator.business.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.business.Bean.JiFenBean;
import com.example.administrator.business.R;

import java.util.ArrayList;
import java.util.List;

public class JiFenFragAdapter extends BaseAdapter {
    Context mContext;


    /**
     * Starts empty, so getCount returns 0 until setListBean is called.
     */
    List<JiFenBean.DataBean.ListBean> listBean = new ArrayList<>();

    public JiFenFragAdapter(Context mContext) {
        this.mContext = mContext;

    }

    public List<JiFenBean.DataBean.ListBean> getListBean() {
        return listBean;
    }

    /**
     * Only replaces the reference and notifies no BaseAdapter observers, so the list view shows
     * the new data only after notifyDataSetChanged.
     */
    public void setListBean(List<JiFenBean.DataBean.ListBean> listBean) {
        this.listBean = listBean;
    }

    @Override
    public int getCount() {
        return listBean.size();
    }

    @Override
    public Object getItem(int i) {
        return listBean.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids do not stay with a record when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.jifen_item_frag, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        vh.tv_time.setText(listBean.get(position).getCreated());
        // Codes "0" through "6" each map to a fixed label, compared by exact string equality, so
        // "05" or " 5" match none.
        if (listBean.get(position).getSource().equals("1")){
            vh.tv_zengsong.setText("消费");
        }else if (listBean.get(position).getSource().equals("2")){
            vh.tv_zengsong.setText("任务");
        }else if (listBean.get(position).getSource().equals("3")){
            vh.tv_zengsong.setText("分享");
        }else if (listBean.get(position).getSource().equals("4")){
            vh.tv_zengsong.setText("签到");
        }else if (listBean.get(position).getSource().equals("5")){
            vh.tv_zengsong.setText("积分换购支出");
        }else if (listBean.get(position).getSource().equals("6")){
            vh.tv_zengsong.setText("退款");
        }else if (listBean.get(position).getSource().equals("0")){
            vh.tv_zengsong.setText("评价");
        }

        //积分是加还是减
        if (listBean.get(position).getSource().equals("5")){
            vh.tv_jia.setText("-"+listBean.get(position).getNumber());
        }else if (listBean.get(position).getSource().equals("6")){
            vh.tv_jia.setText("-"+listBean.get(position).getNumber());
        }else {
            vh.tv_jia.setText("+"+listBean.get(position).getNumber());
        }

        return view;
    }

    class ViewHolder {
        TextView tv_time;
        TextView tv_zengsong;
        TextView tv_jia;

        public ViewHolder(View view) {
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_zengsong = (TextView) view.findViewById(R.id.tv_zengsong);
            tv_jia = (TextView) view.findViewById(R.id.tv_jia);
        }
    }
}
