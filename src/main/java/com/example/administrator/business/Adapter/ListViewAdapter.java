package com.example.administrator.business.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.business.R;

import java.util.List;

/**
 * 分类列表: one name per row. The category screens only declare it.
 */
public class ListViewAdapter extends BaseAdapter {
    Context mContext;
    List<String> list;

    public ListViewAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_listview, viewGroup, false);
        }
        ((TextView) view).setText(list.get(position));
        return view;
    }
}
