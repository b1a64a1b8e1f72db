/*
 * Fills a grid with child categories, each cell showing the child's name and an image that Glide
 * loads from the child's image address. The constructor's list replaces the empty default. getView
 * uses the view-holder pattern, so recycled cells reuse their looked-up views.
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
import com.example.administrator.business.Bean.AllCategoryBean;
import com.example.administrator.business.R;

import java.util.ArrayList;
import java.util.List;

public class MoreChildAdapter extends BaseAdapter {
    Context mContext;



    /**
     * The empty default is overwritten by the constructor, so the list in use is always the
     * caller's.
     */
    List<AllCategoryBean.DataBean.ChildBean> productCategoryBeen = new ArrayList<>();

    public MoreChildAdapter(Context mContext,  List<AllCategoryBean.DataBean.ChildBean> productCategoryBeen) {
        this.mContext = mContext;
        this.productCategoryBeen = productCategoryBeen;
    }

    @Override
    public int getCount() {
        return productCategoryBeen.size();
    }

    @Override
    public Object getItem(int i) {
        return productCategoryBeen.get(i);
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
            view = LayoutInflater.from(mContext).inflate(R.layout.gridinitial_item, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        vh.tv_name1.setText(productCategoryBeen.get(position).getChildName());
        // DiskCacheStrategy.NONE keeps these images out of Glide's disk cache, so a cell whose
        // image is not in memory fetches it again. Loading into a recycled ImageView also replaces
        // any earlier request bound to it.
        Glide.with(mContext).load(productCategoryBeen.get(position).getImg()).
                diskCacheStrategy(DiskCacheStrategy.NONE).into(vh.iv_fenlei);


        return view;
    }

    class ViewHolder {

        TextView tv_name1;
        ImageView iv_fenlei;

        public ViewHolder(View view) {

            tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
            iv_fenlei = (ImageView) view.findViewById(R.id.iv_fenlei);
        }
    }
}
