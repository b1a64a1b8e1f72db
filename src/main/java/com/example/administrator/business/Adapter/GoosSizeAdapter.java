/*
 * Fills a list or grid with one TextView per string in proList, inflated from items_goods_size and
 * reused through a Holder kept as the view's tag. setSeclection stores a chosen position in
 * clickTemp, and the constructor zero-fills a fixed 16-slot clickedList.
 */
package com.example.administrator.business.Adapter;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.business.R;

import java.util.List;

public class GoosSizeAdapter extends BaseAdapter {
    List<String> proList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * clickedList is sized by this constant, 16 slots, however many strings proList holds.
     */
    final int itemLength = 16; // 适配器Item总数
    private int clickTemp = -1; // 点击位置 -1：默认 无
    private int[] clickedList = new int[itemLength]; // 初始化 Item总数的 数组
    public Application abApplication = null;
    public GoosSizeAdapter(Context context, List<String> list) {
        mContext = context;

        proList = list;
        mInflater = LayoutInflater.from(mContext);
        for (int i = 0; i < itemLength; i++) {
            clickedList[i] = 0;
        }

    }

    public void setSeclection(int posiTion) {
        clickTemp = posiTion;
    }

    @Override
    public int getCount() {
        return proList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the string at that position.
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

            // With a null parent, the layout_* attributes on the root of items_goods_size are not
            // applied.
            convertView = mInflater.inflate(R.layout.items_goods_size, null);


            holder.tv_proname = (TextView) convertView
                    .findViewById(R.id.tv_goods_size);

            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        // Set on every call because a recycled view still shows the size string it held before.
        holder.tv_proname.setText(proList.get(position).toString());


        return convertView;
    }

    class Holder {

        TextView tv_proname;
    }
}
