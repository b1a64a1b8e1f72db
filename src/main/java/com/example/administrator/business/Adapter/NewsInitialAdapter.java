/*
 * Shows product rows with an image, name, sales count, rating, price and member price, plus badges
 * switched on by the product's fields. getView builds a Holder once per inflated row. On every
 * call it then sets each badge's visibility from the current item, so a recycled row does not keep
 * the previous product's badges. Prices arrive as strings, and a price range is cut down to its
 * lower bound before display.
 */
package com.example.administrator.business.Adapter;

import android.app.Application;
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
import com.example.administrator.business.Bean.NewInitialBean;
import com.example.administrator.business.R;

import java.util.List;

public class NewsInitialAdapter extends BaseAdapter {
	public Application abApplication = null;

	private LayoutInflater mInflater;
	private Context mContext;

	private List<NewInitialBean.DataBean.ListBean> goodsList;


	public NewsInitialAdapter(Context context, List<NewInitialBean.DataBean.ListBean> list) {
		mContext = context;
		this.goodsList = list;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int postion) {
		// Returns the position boxed as an Integer, not the list element, so callers of getItem
		// get an index back.
		return postion;
	}

	@Override
	public long getItemId(int postion) {

		return postion;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		final Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = mInflater.inflate(R.layout.vip_goods_items, null);
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_initial1);
			holder.iv_manjian = (ImageView) convertView.findViewById(R.id.iv_manjian);
			holder.iv_youhui = (ImageView) convertView.findViewById(R.id.iv_youhui);
			holder.tv_proname = (TextView) convertView.findViewById(R.id.tv_name1);
			holder.tv_yishou = (TextView) convertView.findViewById(R.id.tv_yishou1);
			holder.tv_none = (TextView) convertView.findViewById(R.id.tv_none);
			holder.tv_haoping = (TextView) convertView.findViewById(R.id.tv_haoping1);
			holder.tv_pro_price = (TextView) convertView.findViewById(R.id.tv_qian1);
			holder.tv_vip_price = (TextView) convertView.findViewById(R.id.tv_qian2);
			holder.ll_huodong = (LinearLayout) convertView.findViewById(R.id.ll_huodong);
			holder.ll_huiyuanjia = (LinearLayout) convertView.findViewById(R.id.ll_huiyuanjia);
			holder.iv_zhekou = (ImageView) convertView.findViewById(R.id.iv_zhekou);



			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}


		if (goodsList.get(postion).getGive() == null && goodsList.get(postion).getMeet() == null) {
		}
		// A null meet value hides the meet badge and any non-null value shows it; the give badge
		// below follows the same rule.
		if (goodsList.get(postion).getMeet() == null) {
			holder.iv_manjian.setVisibility(View.GONE);
		} else {
			holder.iv_manjian.setVisibility(View.VISIBLE);
		}
		if (goodsList.get(postion).getGive() == null) {
			holder.iv_youhui.setVisibility(View.GONE);
		} else {
			holder.iv_youhui.setVisibility(View.VISIBLE);
		}
		// Only "0" hides and "1" shows the discount badge; other values change nothing.
		if (goodsList.get(postion).getPromotion().equals("0")){
			holder.iv_zhekou.setVisibility(View.GONE);
		}else if (goodsList.get(postion).getPromotion().equals("1")){
			holder.iv_zhekou.setVisibility(View.VISIBLE);
		}

		// "1" shows and "0" hides the member-price row; equals is called on the field, so it must
		// be non-null.
		if(goodsList.get(postion).getIs_vip().equals("1")){
			holder.ll_huiyuanjia.setVisibility(View.VISIBLE);
		}else if (goodsList.get(postion).getIs_vip().equals("0")){
			holder.ll_huiyuanjia.setVisibility(View.GONE);
		}

		String pricess = goodsList.get(postion).getPresent_price();
		// A range such as "12.5~30" keeps only the part before the first "~", so the row shows
		// "￥12.5".
		boolean isPrice = pricess.contains("~");
		if (isPrice) {
			String[] priceRange = pricess.split("~");
			pricess = priceRange[0];
		}
		// The constant comes first, so a null stock just hides the out-of-stock label.
		if("0".equals(goodsList.get(postion).getStock())){
			holder.tv_none.setVisibility(View.VISIBLE);
		}else{
			holder.tv_none.setVisibility(View.GONE);
		}
		holder.tv_pro_price.setText("￥" + pricess);
		holder.tv_proname.setText(goodsList.get(postion).getName());
		holder.tv_yishou.setText(goodsList.get(postion).getSales() + "人已付款");
		holder.tv_haoping.setText("好评率" + goodsList.get(postion).getPraise_rate() + "%");
		// An empty member price clears the text, which a recycled row would otherwise keep from
		// the earlier product.
		if(!goodsList.get(postion).getVip_price().equals("")){
			holder.tv_vip_price.setText("￥"+goodsList.get(postion).getVip_price());
		}else{
			holder.tv_vip_price.setText("");
		}

		// Images skip Glide's disk cache, and the load replaces any earlier request on this
		// recycled ImageView.
		Glide.with(mContext).load(goodsList.get(postion).getImage()).
				diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.iv_pic);

		return convertView;
	}


	class Holder {



		LinearLayout ll_huodong;
		ImageView iv_pic,iv_zhekou;

		TextView tv_proname,tv_pro_price,tv_vip_price,tv_yishou,tv_haoping, tv_none;
		LinearLayout ll_huiyuanjia;
		ImageView iv_manjian, iv_youhui;

	}
}
