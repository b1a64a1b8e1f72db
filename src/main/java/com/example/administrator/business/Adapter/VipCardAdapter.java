/*
 * Shows VipCardBean vip level entries as rows of R.layout.items_vipcard, each with a "￥" amount
 * and an image, and reports taps on a row's tv_buy_card to a listener. The constructor takes no
 * list, so setProList must be called before the adapter is attached, because getCount reads
 * proList.size(). The listener set with setmOnItemGuigeListener receives the tapped row's
 * position. It must be set before any tap, because the click handler calls it without a null
 * check.
 */
package com.example.administrator.business.Adapter;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.business.Bean.VipCardBean;
import com.example.administrator.business.R;

import java.util.List;

public class VipCardAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    public Application abApplication = null;
    /**
     * Null until setProList is called. The adapter uses whatever list was set last.
     */
    List<VipCardBean.DataBean.VipLevelBean> proList;
    private onItemGuigeListener mOnItemGuigeListener;
    public List<VipCardBean.DataBean.VipLevelBean> getProList() {
        return proList;
    }

    public void setProList(List<VipCardBean.DataBean.VipLevelBean> proList) {
        this.proList = proList;
    }

    public VipCardAdapter(Context context) {
        super();
        this.mContext = context;

        mInflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return proList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the level entry. The entry itself comes
        // from getProList().
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder h = null;
        //转载convertView开始
        if (convertView == null) {
            h = new Holder();
            // Views found here are cached in the Holder. iv_card_arr, taocanguige and rl_liji are
            // stored but not used in getView.
            convertView = mInflater.inflate(R.layout.items_vipcard,  null);
            h.iv_pic = (ImageView)convertView.findViewById(R.id.iv_yueka);
            h.tv_vip_name=(TextView)convertView.findViewById(R.id.tv_vip_name);
            h.iv_card_arr=(ImageView)convertView.findViewById(R.id.iv_card_arr);
            h.tv_buy_card=(TextView)convertView.findViewById(R.id.tv_buy_card);
            h.taocanguige=(RelativeLayout)convertView.findViewById(R.id.taocanguige);
            h.rl_liji=(RelativeLayout)convertView.findViewById(R.id.rl_liji);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        // For a need_amount of 99 the row shows "￥99".
        h.tv_vip_name.setText("￥" + proList.get(position).getNeed_amount());
        //数据回显
        Glide.with(mContext)
                .load(proList.get(position).getImage())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(h.iv_pic);
        // A new listener is attached on every bind, so a recycled row reports its current position
        // rather than the one it was first inflated for.
        h.tv_buy_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemGuigeListener.onItemGuigeListener(position);
            }
        });

        return convertView;
    }
    public void setmOnItemGuigeListener(onItemGuigeListener mOnItemGuigeListener) {
        this.mOnItemGuigeListener = mOnItemGuigeListener;
    }

    /**
     * Callback for a tap on a row's tv_buy_card. It receives that row's index in proList.
     */
    public interface onItemGuigeListener {
        public void onItemGuigeListener(int position);
    }

    class Holder {
        TextView tv_vip_name;
        TextView tv_buy_card;
        RelativeLayout rl_liji;
        ImageView iv_pic;
        ImageView iv_card_arr;
        RelativeLayout taocanguige;
    }
}
