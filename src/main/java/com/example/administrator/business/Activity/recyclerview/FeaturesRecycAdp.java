package com.example.administrator.business.Activity.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.business.R;

import java.util.List;

/**
 * Features page images, one full-width image per row. FeaturesActivity only declares it.
 */
public class FeaturesRecycAdp extends RecyclerView.Adapter<FeaturesRecycAdp.ViewHolder> {
    private Context mContext;
    private List<String> list;

    public FeaturesRecycAdp(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_features, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Glide.with(mContext).load(list.get(position)).into(holder.iv_features);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_features;

        public ViewHolder(View view) {
            super(view);
            iv_features = (ImageView) view.findViewById(R.id.iv_features);
        }
    }
}
