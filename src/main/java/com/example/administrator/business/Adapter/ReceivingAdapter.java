/*
 * Lists delivery addresses and lets each row be marked default, edited or deleted. Tapping a row's
 * default control stores its position in checked and calls the check listener. The next time
 * getView draws that position, it clears checked and posts the user id and address id to the
 * server, showing a toast when the reply's code is "200". Edit and delete taps only forward the
 * position to their listeners. All three listeners are called without null checks, so each must be
 * set before its control can be tapped.
 */
package com.example.administrator.business.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.business.Bean.NewAddressBean;
import com.example.administrator.business.Bean.ReceivingAdapterBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ReceivingAdapter extends BaseAdapter {
    Context mContext;

    /**
     * Replaced wholesale by setDataBeanList; getView always reads the list held at draw time.
     */
    List<ReceivingAdapterBean> dataBeanList = new ArrayList<>();
    private OnCheckButtonClickListener onCheckButtonClickListener;
    private onItemDeleteListener mOnItemDeleteListener;
    private onItemShanListener ItemShanListener;
    private int checked = -1; // 点击"默认"的行: 只在点击后重绘时请求一次

    public ReceivingAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public List<ReceivingAdapterBean> getDataBeanList() {
        return dataBeanList;
    }

    /**
     * No observers are notified here, so the list redraws only after notifyDataSetChanged.
     */
    public void setDataBeanList(List<ReceivingAdapterBean> dataBeanList) {
        this.dataBeanList = dataBeanList;
    }

    @Override
    public int getCount() {
        return dataBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder vh;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_receiving_list_item, null);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        vh.tv_receiving_name.setText(dataBeanList.get(position).getName());
        vh.tv_receiving_phone.setText(dataBeanList.get(position).getPhone());
        // Every "#" is removed from the address before display, e.g. "A#B" becomes "AB".
        vh.tv_receiving_address.setText(dataBeanList.get(position).getAdress().replace("#", ""));
        // The selected or unselected icon follows isShow, not checked, so which row looks like the
        // default comes from the data.
        vh.iv_moren.setImageResource(dataBeanList.get(position).isShow() ? R.mipmap.xuanze : R.mipmap.noxuanze);
        if (position == checked) {
            // Resetting before the request means later redraws of the same row, such as while
            // scrolling, do not send it again.
            checked = -1;
            //请求接口
            try {
                // The call runs asynchronously: the row is returned before any reply arrives, and
                // the reply only triggers a toast without changing the list.
                OkHttpUtils.post()
                        .url("http://203.0.113.10:8080/HSL/mobile/buyer/buyerReceive")
                        .addParams("id", dataBeanList.get(position).getUserid())
                        .addParams("receiverId", dataBeanList.get(position).getShouId())
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.i("=======", "===失败===" + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("regin", "regin s===========" + response);
                                try {
                                    Gson mGson = new Gson();
                                    // A reply that is not valid JSON for NewAddressBean, or that
                                    // lacks a code, throws here and falls to the catch below,
                                    // which logs it and shows a generic toast. Any code other than
                                    // "200" is silent.
                                    NewAddressBean addressBean = mGson.fromJson(response, NewAddressBean.class);
                                    if (addressBean.getCode().equals("200")) {
                                        Toast.makeText(mContext, "设置默认地址成功", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                   Log.e("sai","ReceivingAdapter类:"+e.getMessage());
                                    ToastUtils.showToast("走丢了");

                                }
                            }
                        });
            } catch (Exception e) {
                // Catches failures raised while the request is built or started; network failures
                // arrive in onError instead.
                Log.e("sai","ReceivingAdapter类:"+e.getMessage());
                ToastUtils.showToast("走丢了");
            }
        }

        // Listeners are set again on every call because a recycled view still carries the handlers
        // of the row it showed before. Each closure captures this call's position.
        vh.ll_moren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before the listener runs, so that if the listener causes a redraw,
                // getView finds this position and sends the request.
                checked = position;
                onCheckButtonClickListener.onClick(position);
            }
        });
        vh.ll_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemDeleteListener.onDeleteClick(position);
            }
        });
        // The delete control uses the second listener type, whose method shares the name
        // onDeleteClick with the edit listener's.
        vh.ll_shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ItemShanListener.onDeleteClick(position);
            }
        });

        return view;

    }

    public void setOnCheckButtonClickListener(OnCheckButtonClickListener onCheckButtonClickListener) {
        this.onCheckButtonClickListener = onCheckButtonClickListener;
    }

    public void setOnItemDeleteClickListener(onItemDeleteListener onItemDeleteListener) {
        this.mOnItemDeleteListener = onItemDeleteListener;
    }

    public void setItemShanListener(onItemShanListener onItemShanListener) {
        this.ItemShanListener = onItemShanListener;
    }

    //编辑
    public interface onItemDeleteListener {
        void onDeleteClick(int i);
    }

    //删除
    public interface onItemShanListener {
        void onDeleteClick(int i);
    }

    /**
     * Caches the three text views, the default icon and the three tap areas, so getView can rebind
     * a recycled row without lookups.
     */
    class ViewHolder {
        TextView tv_receiving_name;
        TextView tv_receiving_phone;
        TextView tv_receiving_address;
        ImageView iv_moren;
        LinearLayout ll_moren, ll_bianji, ll_shanchu;

        public ViewHolder(View view) {
            tv_receiving_name = (TextView) view.findViewById(R.id.tv_receiving_name);
            tv_receiving_phone = (TextView) view.findViewById(R.id.tv_receiving_phone);
            tv_receiving_address = (TextView) view.findViewById(R.id.tv_receiving_address);
            iv_moren = (ImageView) view.findViewById(R.id.iv_moren);
            ll_moren = (LinearLayout) view.findViewById(R.id.ll_moren);
            ll_bianji = (LinearLayout) view.findViewById(R.id.ll_bianji);
            ll_shanchu = (LinearLayout) view.findViewById(R.id.ll_shanchu);
        }
    }
}
