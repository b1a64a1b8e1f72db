/*
 * Binds a list of MoRenBean product entries into rows of R.layout.vip_goods_items for an
 * AdapterView. getCount, getItem and getItemId read goodsList directly. getView inflates a row or
 * reuses one, caches the row's child views in a Holder kept as the view tag, and fills the row
 * from the entry at that position. Flags on the entry set the visibility of badges and blocks, a
 * ranged present price is cut to its first part, and the image loads through Glide. goodsList is
 * the caller's own list, not a copy, so it must not be null.
 */
package com.example.administrator.business.Adapter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.business.Bean.MoRenBean;
import com.example.administrator.business.R;

import java.util.List;

public class ShangpinGoodsAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    public Application abApplication = null;
    /**
     * Each call reads this list. It is the same object passed to the constructor, so later edits
     * by the caller change what the adapter reports.
     */
    private	List<MoRenBean.DataBean.ProductBean> goodsList;

    public ShangpinGoodsAdapter(Context context,List<MoRenBean.DataBean.ProductBean> list) {
        super();
        this.mContext = context;
        this.goodsList=list;
        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int postion) {
        return goodsList.get(postion);

    }

    @Override
    public long getItemId(int postion) {
        // The row id is the position itself, so an id stays tied to an item only while the list
        // order is unchanged.
        return postion;
    }
    @Override
    public View getView(final int postion, View convertView, ViewGroup parent) {
        Holder h = null;
        //转载convertView开始
        if (convertView == null) {
            // Child views are looked up once for each inflated row and stored through setTag, so a
            // recycled row skips every findViewById call.
            h = new Holder();
            convertView = mInflater.inflate(R.layout.vip_goods_items,  null);
            h.iv_pic = (ImageView) convertView.findViewById(R.id.iv_initial1);
            h.iv_manjian = (ImageView) convertView.findViewById(R.id.iv_manjian);
            h.iv_youhui= (ImageView) convertView.findViewById(R.id.iv_youhui);
            h.tv_proname = (TextView) convertView.findViewById(R.id.tv_name1);
            h.tv_yishou = (TextView) convertView.findViewById(R.id.tv_yishou1);
            h.tv_haoping = (TextView) convertView.findViewById(R.id.tv_haoping1);
            h.tv_pro_price = (TextView) convertView.findViewById(R.id.tv_qian1);
            h.tv_vip_price = (TextView) convertView.findViewById(R.id.tv_qian2);
            h.tv_none= (TextView) convertView.findViewById(R.id.tv_none);
            h.ll_huodong= (LinearLayout) convertView.findViewById(R.id.ll_huodong);
            h.ll_huiyuanjia= (LinearLayout) convertView.findViewById(R.id.ll_huiyuanjia);
            h.iv_zhekou= (ImageView) convertView.findViewById(R.id.iv_zhekou);
            convertView.setTag(h);
            convertView.setBottom(1);
        } else {
            // A recycled row still shows the previous item, so every view below must be set again
            // for the current position.
            h = (Holder) convertView.getTag();
        }
        //转载convertView结束
        if(goodsList.get(postion).getGive()==null&&goodsList.get(postion).getMeet()==null){
            h.iv_manjian.setVisibility(View.GONE);
            h.iv_youhui.setVisibility(View.GONE);
        }
        // Meet and give each set visibility in both branches, so a recycled row cannot keep a
        // badge from the item it showed before.
        if(goodsList.get(postion).getMeet()==null){
            h.iv_manjian.setVisibility(View.GONE);
        }else {
            h.iv_manjian.setVisibility(View.VISIBLE);
        }
        if(goodsList.get(postion).getGive()==null){
            h.iv_youhui.setVisibility(View.GONE);
        }else {
            h.iv_youhui.setVisibility(View.VISIBLE);
        }
        // getIs_vip must not be null. Only "1" and "0" change ll_huiyuanjia; any other value
        // leaves it as the recycled row last set it.
        if(goodsList.get(postion).getIs_vip().equals("1")){
            h.ll_huiyuanjia.setVisibility(View.VISIBLE);
        }else if(goodsList.get(postion).getIs_vip().equals("0")){
            h.ll_huiyuanjia.setVisibility(View.GONE);
        }
        // getPromotion must not be null. Only "0" and "1" change iv_zhekou; any other value leaves
        // it as it was on the reused row.
        if(goodsList.get(postion).getPromotion().equals("0")){
            h.iv_zhekou.setVisibility(View.GONE);
        }else if(goodsList.get(postion).getPromotion().equals("1")){
            h.iv_zhekou.setVisibility(View.VISIBLE);
        }
        // The present price must not be null and may be a range joined by "~". Only the part
        // before the first "~" is shown. For "12.5~30", split gives ["12.5", "30"] and the row
        // shows "￥12.5". For "~30", the first part is empty and the row shows only "￥".
        String pricess=goodsList.get(postion).getPresent_price();
        boolean isPrice=pricess.contains("~");
        if(isPrice){
            String[] shuzu= pricess.split("~");
            pricess=shuzu[0];
        }
        // A null or empty stock hides the sold-out label. A stock that is not an integer makes
        // parseInt throw NumberFormatException.
        if(!TextUtils.isEmpty(goodsList.get(postion).getStock())){
            int stoke=Integer.parseInt(goodsList.get(postion).getStock());
            if(stoke==0){
                h.tv_none.setVisibility(View.VISIBLE);
            }else {
                h.tv_none.setVisibility(View.GONE);
            }
        }else {
            h.tv_none.setVisibility(View.GONE);
        }
        h.tv_pro_price.setText("￥"+pricess);
        h.tv_proname.setText(goodsList.get(postion).getName());
        // For sales 120 this reads "120人已付款". A null sales value is joined as the text "null".
        h.tv_yishou.setText(goodsList.get(postion).getSales()+"人已付款");
        // For a praise rate of 98 the label is "好评率98%", with no colon after the prefix.
        h.tv_haoping.setText("好评率"+goodsList.get(postion).getPraise_rate()+"%");
        // vip_price must not be null. An empty string clears the member price text.
        if(!goodsList.get(postion).getVip_price().equals("")){
            h.tv_vip_price.setText("￥"+goodsList.get(postion).getVip_price());
        }else {
            h.tv_vip_price.setText("");
        }

        // Glide loads the image into iv_pic. DiskCacheStrategy.NONE keeps it out of Glide's disk
        // cache.
        Glide.with(mContext)
                .load(goodsList.get(postion).getImage())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(h.iv_pic);

        return convertView;
    }

    /**
     * Holds one row's child views so getView finds them once per inflation. ll_huodong is stored
     * but never changed by getView.
     */
    class Holder {
        TextView tv_none;
        TextView tv_proname;
        TextView tv_haoping;

        TextView tv_pro_price;
        TextView tv_vip_price;
        TextView tv_yishou;
        ImageView iv_pic;
        ImageView iv_manjian;
        ImageView iv_youhui;
        ImageView iv_zhekou;
        LinearLayout ll_huodong;
        LinearLayout ll_huiyuanjia;
    }
}
