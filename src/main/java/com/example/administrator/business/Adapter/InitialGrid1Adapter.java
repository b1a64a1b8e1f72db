/*
 * Feeds product category entries to a grid, one gridinitial_item cell per entry showing its name
 * and image. getView inflates a cell only when no recycled view is passed in, builds a ViewHolder
 * whose constructor does the findViewById lookups, and stores it as the view's tag. Every later
 * call reuses that holder and rebinds the name and picture from the entry at the position.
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
 * 初始化页面九宫格一
 */


public class InitialGrid1Adapter extends BaseAdapter {

    Context mContext;
    List<InitialFragBean.DataBean.ProductCategoryBean> productCategoryBeen= new ArrayList<>();
    public InitialGrid1Adapter(Context context,List<InitialFragBean.DataBean.ProductCategoryBean> productCategoryBeen) {
        this.mContext = context;
        // The list is stored as given with no null check, so it must not be null: getCount calls
        // size() on it, and the empty list from the initializer is always overwritten.
        this.productCategoryBeen=productCategoryBeen;
    }

    @Override
    public int getCount() {
        return productCategoryBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return productCategoryBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow places in the list, not entries.
        return position;
    }

    @Override


    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder viewHolder;
        if (convertView == null) {
            // A null root means the cell root's layout_ attributes are not applied as layout
            // params.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gridinitial_item, null);
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name1.setText(productCategoryBeen.get(position).getName());
        // The disk cache is skipped, and loading into a reused ImageView replaces the request made
        // for that cell's previous category.
        Glide.with(mContext).load(productCategoryBeen.get(position).getImg_path())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(viewHolder.iv_fenlei);

        return convertView;
    }

    class ViewHolder {
        TextView tv_name1;
        ImageView iv_fenlei;

        /**
         * Runs once per inflated cell; later binds read the views from these fields.
         */
        public ViewHolder(View v) {
            tv_name1 = (TextView) v.findViewById(R.id.tv_name1);
            iv_fenlei = (ImageView) v.findViewById(R.id.iv_fenlei);

        }
    }
}
