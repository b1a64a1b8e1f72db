/*
 * Shows a list of gifts as rows that hold only the gift name, read from the list passed to the
 * constructor. The adapter keeps that same list reference, so changes the caller makes to it
 * appear once the list view redraws.
 */
package com.example.administrator.business.Adapter;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.business.Bean.GiftBean;
import com.example.administrator.business.R;

import java.util.List;

public class LiBaoAdapter extends BaseAdapter {

	public Application abApplication = null;

	private LayoutInflater mInflater;
	private Context mContext;

	List<GiftBean.DataBean.ListBean> dataBean;

	public LiBaoAdapter(Context context, List<GiftBean.DataBean.ListBean> list) {
		mContext = context;
		this.dataBean = list;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return dataBean.size();
	}

	@Override
	public Object getItem(int postion) {
		return dataBean.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(int postion, View view, ViewGroup parent) {
		final Holder holder;
		if (view == null) {
			holder = new Holder();
			// Inflated without a parent, so the root layout parameters from the row layout are not
			// applied by the list.
			view = mInflater.inflate(R.layout.activity_mine_gift, null);
			holder.item_earn_name = (TextView) view.findViewById(R.id.item_earn_name);

			// The holder is kept on the row so that a recycled row reuses the cached TextView.
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		holder.item_earn_name.setText(dataBean.get(postion).getName());

		return view;
	}

	class Holder {
		TextView item_earn_name;

	}


}
