/*
 * Binds a list of goods records to rows of the vip_goods_items layout for an AdapterView. The
 * constructor keeps the caller's list, or an empty one if it gets null, and the widget pulls rows
 * through getCount and getView. getView inflates a row once, caches its child views in a
 * ViewHolder stored as the view's tag, and on every call, reused rows included, sets the badge
 * visibilities and texts from the record at that position before starting a Glide image load. Rows
 * are recycled, so any state set for one item stays on the view until a later bind overwrites it.
 */
package com.example.administrator.business.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.business.Bean.InitialBean;
import com.example.administrator.business.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化页面adapter
 */


public class InitialAdapter1 extends BaseAdapter {
    protected Context context;
    /**
     * Holds the caller's list object itself, not a copy, so edits the caller makes show up after
     * notifyDataSetChanged; the empty list created here is always replaced in the constructor.
     */
    List<InitialBean.DataBean.ListBean> list = new ArrayList<>();

    private LayoutInflater mInflater;

    public InitialAdapter1( Context context,List<InitialBean.DataBean.ListBean> list) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        // A null list is swapped for an empty one, so getCount returns 0 instead of throwing.
        if (list == null)
            this.list = new ArrayList<InitialBean.DataBean.ListBean>();
        else
            this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null root, the layout_ attributes on the item's root element are not turned
            // into layout params, so the parent uses its defaults.
            convertView = mInflater.inflate(R.layout.vip_goods_items, null);

            viewHolder.iv_pic = (ImageView) convertView
                    .findViewById(R.id.iv_initial1);
            viewHolder.iv_manjian = (ImageView) convertView.findViewById(R.id.iv_manjian);
            viewHolder.iv_youhui = (ImageView) convertView.findViewById(R.id.iv_youhui);
            viewHolder.tv_proname = (TextView) convertView.findViewById(R.id.tv_name1);
            viewHolder.tv_yishou = (TextView) convertView.findViewById(R.id.tv_yishou1);
            viewHolder.tv_haoping = (TextView) convertView.findViewById(R.id.tv_haoping1);
            viewHolder.tv_pro_price = (TextView) convertView.findViewById(R.id.tv_qian1);
            viewHolder.tv_vip_price = (TextView) convertView.findViewById(R.id.tv_qian2);
            viewHolder.ll_huodong = (LinearLayout) convertView.findViewById(R.id.ll_huodong);
            viewHolder.ll_huiyuanjia = (LinearLayout) convertView.findViewById(R.id.ll_huiyuanjia);
            viewHolder.iv_zhekou = (ImageView) convertView.findViewById(R.id.iv_zhekou);

            // Keeping the holder as the tag lets a recycled row skip every findViewById lookup in
            // the else branch below.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        //满减
        if (list.get(position).getMeet() == null) {
            // A null meet value hides iv_manjian and any non-null value, even an empty string,
            // shows it; both branches are needed because a recycled row may still show the
            // previous item's badge.
            viewHolder.iv_manjian.setVisibility(View.GONE);
        } else {
            viewHolder.iv_manjian.setVisibility(View.VISIBLE);
        }
//赠送
        if (list.get(position).getGive()==null){
            // give drives iv_youhui by the same rule: null hides it, anything else shows it.
            viewHolder.iv_youhui.setVisibility(View.GONE);
        }else {
            viewHolder.iv_youhui.setVisibility(View.VISIBLE);
        }
        // is_vip must not be null; "1" shows the member-price block, "0" hides it, and any other
        // value leaves the visibility the recycled row already had.
        if (list.get(position).getIs_vip().equals("1")) {
            viewHolder.ll_huiyuanjia.setVisibility(View.VISIBLE);
        } else if (list.get(position).getIs_vip().equals("0")) {
            viewHolder.ll_huiyuanjia.setVisibility(View.GONE);
        }
        // promotion must not be null either; "0" hides iv_zhekou, "1" shows it, and other values
        // change nothing.
        if (list.get(position).getPromotion().equals("0")) {
            viewHolder.iv_zhekou.setVisibility(View.GONE);
        } else if (list.get(position).getPromotion().equals("1")) {
            viewHolder.iv_zhekou.setVisibility(View.VISIBLE);
        }

        viewHolder.tv_proname.setText(list.get(position).getName());
        // String concatenation turns the sales value into text, for example sales 12 gives
        // "12人已付款".
        viewHolder.tv_yishou.setText(list.get(position).getSales() + "人已付款");
        // The percent sign is added here, so a praise rate of 98 shows as "好评率98%" and the value
        // must come without its own sign.
        viewHolder.tv_haoping.setText("好评率" + list.get(position).getPraise_rate() + "%");
        // An original price of "59.00" shows as "￥59.00".
        viewHolder.tv_pro_price.setText("￥" + list.get(position).getOriginal_price());
        // An empty vip price clears the text; a null price throws.
        if (!list.get(position).getVip_price().equals("")) {
            viewHolder.tv_vip_price.setText("￥"+list.get(position).getVip_price());
        } else {
            viewHolder.tv_vip_price.setText("");
        }
        // DiskCacheStrategy.NONE bypasses Glide's disk cache, so the image is fetched again unless
        // it is still in memory; loading into a recycled ImageView replaces the request made for
        // its previous item.
        Glide.with(context).load(list.get(position).getImage())
                .diskCacheStrategy(DiskCacheStrategy.NONE)

                .into(viewHolder.iv_pic);


        return convertView;
    }


    /**
     * Filled once per inflated row so that later binds only read fields.
     */
    public static class ViewHolder {
        ImageView iv_pic,iv_manjian, iv_youhui, iv_zhekou;
        TextView tv_proname, tv_haoping, tv_pro_price,tv_vip_price,tv_yishou;
        LinearLayout ll_huodong,ll_huiyuanjia;

    }
}
