/*
 * Supplies rows for an Android list from ListBean entries, each shown as a name, an action label
 * and a score. A list is swapped in through setListBean, and getView reads it by position,
 * inflating a row once and reusing it through a ViewHolder stored as the view's tag. Each entry's
 * type code picks the two texts and its score fills the third.
 */
package com.example.administrator.business.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.business.Bean.RiChangBean;
import com.example.administrator.business.R;

import java.util.ArrayList;
import java.util.List;

public class RiChangFragAdapter extends BaseAdapter{
    Context mContext;
    /**
     * Starts empty, so getCount returns 0 before any data is set; setListBean replaces the
     * reference without notifying observers, so the caller refreshes the list itself.
     */
    List<RiChangBean.DataBean.ListBean> listBean = new ArrayList<>();

    public RiChangFragAdapter(Context mContext) {
        this.mContext = mContext;
    }


    public List<RiChangBean.DataBean.ListBean> getListBean() {
        return listBean;
    }

    public void setListBean(List<RiChangBean.DataBean.ListBean> listBean) {
        this.listBean = listBean;
    }


    @Override
    public int getCount() {
        return listBean.size();
    }

    @Override
    public Object getItem(int position) {
        return listBean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            // A row is inflated only when no recycled view is passed in; the holder kept as the
            // tag spares repeated findViewById calls on reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_richang, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Type codes map to name and button text: "0" sign-in, "1" shopping, "2" sharing, "3"
        // commenting, "4" event gift, which uses the same text for both views.
        if (listBean.get(position).getType().equals("0")){
            holder.tv_name.setText("签到");
            holder.tv_oclick.setText("去签到");
        }else if (listBean.get(position).getType().equals("2")){
            holder.tv_name.setText("分享");
            holder.tv_oclick.setText("去分享");
        }else if (listBean.get(position).getType().equals("1")){
            holder.tv_name.setText("购物");
            holder.tv_oclick.setText("去购物");
        }else if (listBean.get(position).getType().equals("3")){
            holder.tv_name.setText("评论");
            holder.tv_oclick.setText("去评论");
        }else if (listBean.get(position).getType().equals("4")){
            holder.tv_name.setText("活动赠送");
            holder.tv_oclick.setText("活动赠送");
        }
        // The score gets a plus sign, so a score of 5 reads "+5".
        holder.tv_jia.setText("+"+listBean.get(position).getScore());

        return convertView;
    }
    class ViewHolder {
        TextView tv_name,tv_jia,tv_oclick;
        public ViewHolder(View v){
            tv_name = (TextView) v.findViewById(R.id.tv_name);
            tv_jia = (TextView) v.findViewById(R.id.tv_jia);
            tv_oclick = (TextView) v.findViewById(R.id.tv_oclick);
        }
    }
}
