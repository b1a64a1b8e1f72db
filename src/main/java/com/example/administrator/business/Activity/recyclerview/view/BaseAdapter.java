package com.example.administrator.business.Activity.recyclerview.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

/**
 * Base of the RecyclerView adapters: keeps the rows and an inflater for the subclasses' view
 * holders.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Held by reference, so getItemCount follows the caller's list, and changes to it need a
     * notify call on the adapter.
     */
    protected List<Object> listDatas;
    protected LayoutInflater mInflater;

    public BaseAdapter(Context context, List<Object> listDatas) {
        this.listDatas = listDatas;
        // The inflater is taken once from the given context and serves every view holder.
        this.mInflater = LayoutInflater.from(context);
    }

    /**
     * Subclasses bind their own views and call this first; the base has nothing of its own to bind.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    @Override
    public int getItemCount() {
        return listDatas.size();
    }
}
