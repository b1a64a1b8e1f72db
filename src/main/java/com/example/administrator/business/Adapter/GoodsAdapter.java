/*
 * Lists products from a MoRenBean response, reusing row views through a Holder kept in each view's
 * tag. For each position it binds the name, sales count, praise rate, price, optional VIP price
 * and image. It also toggles a sold-out label and three promotion badges from the product's stock,
 * meet, give and promotion fields. A reused row keeps any visibility that a given branch does not
 * reset, so every field that is bound sets its state on each call.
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
import com.example.administrator.business.Utils.StringUtil;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {
	private Context mContext;
	private List<MoRenBean.DataBean.ProductBean> goodsList;
	private LayoutInflater mInflater;
	public Application abApplication = null;

	public GoodsAdapter(Context mContext,List<MoRenBean.DataBean.ProductBean> goodsList){

		super();
		this.mContext=mContext;
		// The list is kept by reference, so changes the caller makes show after
		// notifyDataSetChanged.
		this.goodsList=goodsList;
		mInflater = LayoutInflater.from(this.mContext);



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
		return postion;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// The row is inflated only when there is no view to reuse. The Holder is then created once
		// and cached in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.vip_goods_items, null);
			holder = new Holder(convertView);
			convertView.setTag(holder);
			convertView.setBottom(1);
		} else {
			holder = (Holder) convertView.getTag();
		}




		// An empty stock value hides the sold-out label. A non-numeric value throws
		// NumberFormatException.
		if (!TextUtils.isEmpty(goodsList.get(position).getStock())){
			int stock=Integer.parseInt(goodsList.get(position).getStock());
			// A stock of 0 or below shows the sold-out label; any positive stock hides it.
			if ( stock>0){
				holder.tvNone.setVisibility(View.GONE);
			}else {
				holder.tvNone.setVisibility(View.VISIBLE);
			}
		}else {
			holder.tvNone.setVisibility(View.GONE);
		}
		if (goodsList.get(position).getGive()==null&&goodsList.get(position).getMeet()==null){
			holder.iv_manjian.setVisibility(View.GONE);
			holder.iv_youhui.setVisibility(View.GONE);
		}
		// A non-null meet shows the manjian badge and a non-null give shows the youhui badge, each
		// independently.
		if (goodsList.get(position).getMeet()==null){
			holder.iv_manjian.setVisibility(View.GONE);
		}else {
			holder.iv_manjian.setVisibility(View.VISIBLE);
		}
		if (goodsList.get(position).getGive()==null){
			holder.iv_youhui.setVisibility(View.GONE);
		}else {
			holder.iv_youhui.setVisibility(View.VISIBLE);
		}
		// Promotion "0" hides the discount badge and "1" shows it. Any other value leaves the
		// badge as the reused row had it, and a null promotion throws NullPointerException.
		if (goodsList.get(position).getPromotion().equals("0")){
			holder.iv_zhekou.setVisibility(View.GONE);
		}else if (goodsList.get(position).getPromotion().equals("1")){
			holder.iv_zhekou.setVisibility(View.VISIBLE);
		}

		holder.tv_proname.setText(goodsList.get(position).getName());
		holder.tv_yishou.setText(goodsList.get(position).getSales()+"人已付款");
		holder.tv_haoping.setText("好评率"+goodsList.get(position).getPraise_rate()+"%");
		// A range price shows only its lower end. Example: "12.5~30" splits into "12.5" and "30",
		// so the row shows "￥12.5". A price without "~" is shown whole.
		String pricess=goodsList.get(position).getPresent_price();
		boolean isPrice=pricess.contains("~");
		if(isPrice) {
			String []priceRange=pricess.split("~");
			pricess =priceRange[0];

		}
		holder.tv_pro_price.setText("￥"+pricess);

		// The VIP price row is shown only when StringUtil.notEmpty accepts the VIP price.
		if (StringUtil.notEmpty(goodsList.get(position).getVip_price())){
			holder.ll_huiyuanjia.setVisibility(View.VISIBLE);
			holder.tv_vip_price.setText("￥"+ goodsList.get(position).getVip_price());
		}else{
			holder.ll_huiyuanjia.setVisibility(View.GONE);
		}

		// Glide's disk cache is turned off for these images, so they are not cached on disk
		// between loads.
		Glide.with(mContext).load(goodsList.get(position).getImage())
				.diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_pic);



		return convertView;
	}




	/**
	 * Looks up each child view once per inflated row, so getView avoids repeated findViewById
	 * calls on reused rows.
	 */
	class Holder {
		ImageView iv_pic;
		ImageView iv_manjian;
		ImageView iv_youhui;
		ImageView iv_zhekou;
		TextView tv_proname;
		TextView tv_yishou;
		TextView tv_haoping;
		TextView tv_pro_price;
		TextView tv_vip_price;
		TextView tvNone;
		LinearLayout ll_huodong;
		LinearLayout ll_huiyuanjia;

		public Holder(View view) {
			iv_pic = (ImageView) view.findViewById(R.id.iv_initial1);
			iv_manjian = (ImageView) view.findViewById(R.id.iv_manjian);
			iv_youhui = (ImageView) view.findViewById(R.id.iv_youhui);
			tv_proname= (TextView) view.findViewById(R.id.tv_name1);
			tv_yishou= (TextView) view.findViewById(R.id.tv_yishou1);
			tv_haoping= (TextView) view.findViewById(R.id.tv_haoping1);
			tv_pro_price= (TextView) view.findViewById(R.id.tv_qian1);
			tv_vip_price= (TextView) view.findViewById(R.id.tv_qian2);
			tvNone= (TextView) view.findViewById(R.id.tv_none);
			ll_huodong= (LinearLayout) view.findViewById(R.id.ll_huodong);
			ll_huiyuanjia= (LinearLayout) view.findViewById(R.id.ll_huiyuanjia);
			iv_zhekou= (ImageView) view.findViewById(R.id.iv_zhekou);
		}



	}
	
	

}
