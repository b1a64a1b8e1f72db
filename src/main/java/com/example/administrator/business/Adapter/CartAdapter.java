/*
 * Backs the shopping cart ListView. Each row shows one cart entry from a map keyed id, name,
 * price, count, image and judgeTime, with a check box and plus and minus buttons. Check state is
 * keyed by cart id rather than kept in the recycled views. A check-box click is handed, with that
 * map and the price callback, to the listener the screen sets. The plus and minus buttons send the
 * new quantity to the server, and only when it returns code 200 do they update the row's count,
 * redraw, and ask the screen to recompute the total.
 */
package com.example.administrator.business.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.business.Bean.ChangePhoneBean;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.ToastUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 购物车适配器: one row per cart entry with its check box and quantity stepper.
 * pitchOnMap holds every row's cart id with 1 (checked) or 0; the cart screen reads it for the total.
 */
public class CartAdapter extends BaseAdapter {
    private Context mContext;
    private List<HashMap<String, String>> goodsList;
    /**
     * Read only when mode is 2. It is indexed by row position, not by cart id, so it must stay in
     * the same order as goodsList.
     */
    private List<HashMap<String, String>> specList;
    // 1: no specifications, 2: specList holds one "name:value" per row
    private int mode;
    private Map<String, Integer> pitchOnMap = new HashMap<>();
    private RefreshPriceInterface refreshPriceInterface;
    private onItemDeleteListener mOnItemDeleteListener;

    public CartAdapter(Context mContext, List<HashMap<String, String>> goodsList, List<HashMap<String, String>> specList, int mode) {
        this.mContext = mContext;
        this.goodsList = goodsList;
        this.specList = specList;
        this.mode = mode;
        // Every row starts unchecked, and rows with the same id share one entry.
        for (int i = 0; i < goodsList.size(); i++) {
            pitchOnMap.put(goodsList.get(i).get("id"), 0);
        }
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int i) {
        return goodsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // A scrolled-off row's views are reused through the holder stored in its tag, so each
        // field below must be set on every call.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_cart, viewGroup, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        final HashMap<String, String> goods = goodsList.get(position);
        vh.tv_cart_name.setText(goods.get("name"));
        vh.tv_cart_price.setText("￥" + goods.get("price"));
        vh.tv_cart_count.setText(goods.get("count"));
        Glide.with(mContext).load(goods.get("image")).into(vh.iv_cart_img);
        // The bounds check leaves the spec blank instead of throwing when specList is shorter than
        // the cart.
        if (mode == 2 && position < specList.size()) {
            vh.tv_cart_spec.setText(specList.get(position).get("type"));
        } else {
            vh.tv_cart_spec.setText("");
        }
        // A judgeTime of "false" shows tv_cart_closed; any other value, or no value, hides it.
        vh.tv_cart_closed.setVisibility("false".equals(goods.get("judgeTime")) ? View.VISIBLE : View.GONE);
        // Set from pitchOnMap on each bind, because a recycled row would otherwise keep the check
        // state of the entry it showed before.
        vh.cb_cart_check.setChecked(pitchOnMap.get(goods.get("id")) == 1);

        // 勾选: the cart screen decides, and refreshes the total through refreshPriceInterface
        vh.cb_cart_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter captured at bind time, so it names the row this
                // view showed when it was last bound.
                mOnItemDeleteListener.onDeleteClick(position, v, pitchOnMap, refreshPriceInterface);
            }
        });
        vh.tv_cart_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the request is sent here. The map's count changes only after the server
                // confirms.
                changeCount(goods, Integer.valueOf(goods.get("count")) + 1);
            }
        });
        vh.tv_cart_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.valueOf(goods.get("count"));
                // At a count of 1 the minus button does nothing, so the quantity never goes below
                // 1 from here.
                if (count > 1) {
                    changeCount(goods, count - 1);
                }
            }
        });
        return view;
    }

    /**
     * 修改数量: saves the new quantity of the cart row, then shows it and recomputes the total.
     */
    private void changeCount(final HashMap<String, String> goods, final int count) {
        try {
            // This try covers only building and sending the request; failures of the request
            // itself arrive in onError.
            OkHttpUtils.post()
                    .url("http://203.0.113.1:8080/HSL/mobile/cart/addOrSubtract")
                    .addParams("id", goods.get("id"))
                    .addParams("quantity", String.valueOf(count))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i("=======", "===失败===" + e);
                            ToastUtils.showToast("服务器异常,请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("CartAdapter", "addOrSubtract===========" + response);
                            try {
                                ChangePhoneBean bean = new Gson().fromJson(response, ChangePhoneBean.class);
                                // On code "200" the row's map is updated in place, so
                                // notifyDataSetChanged redraws the new count, and the total is
                                // recomputed with the current check state. Example: tapping plus
                                // at count 3 sends quantity 4, and 4 is shown only after success.
                                if (bean.getCode().equals("200")) {
                                    goods.put("count", String.valueOf(count));
                                    notifyDataSetChanged();
                                    refreshPriceInterface.refreshPrice(pitchOnMap);
                                } else {
                                    ToastUtils.showToast(bean.getMsg());
                                }
                            } catch (Exception e) {
                                Log.e("sai", "CartAdapter类:" + e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            Log.e("sai", "CartAdapter类:" + e.getMessage());
        }
    }

    public Map<String, Integer> getPitchOnMap() {
        return pitchOnMap;
    }

    public void setPitchOnMap(Map<String, Integer> pitchOnMap) {
        // Replaces the whole check-state map, so the new map must hold an entry for each cart id
        // shown.
        this.pitchOnMap = pitchOnMap;
    }

    public void setRefreshPriceInterface(RefreshPriceInterface refreshPriceInterface) {
        this.refreshPriceInterface = refreshPriceInterface;
    }

    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    //刷新总价
    public interface RefreshPriceInterface {
        void refreshPrice(Map<String, Integer> pitchOnMap);
    }

    //勾选 (v is the row's CheckBox)
    public interface onItemDeleteListener {
        void onDeleteClick(int i, View v, Map<String, Integer> pitchOnMap, RefreshPriceInterface refreshPriceInterface);
    }

    class ViewHolder {
        CheckBox cb_cart_check;
        ImageView iv_cart_img;
        TextView tv_cart_name, tv_cart_spec, tv_cart_closed, tv_cart_price, tv_cart_sub, tv_cart_count, tv_cart_add;

        public ViewHolder(View view) {
            cb_cart_check = (CheckBox) view.findViewById(R.id.cb_cart_check);
            iv_cart_img = (ImageView) view.findViewById(R.id.iv_cart_img);
            tv_cart_name = (TextView) view.findViewById(R.id.tv_cart_name);
            tv_cart_spec = (TextView) view.findViewById(R.id.tv_cart_spec);
            tv_cart_closed = (TextView) view.findViewById(R.id.tv_cart_closed);
            tv_cart_price = (TextView) view.findViewById(R.id.tv_cart_price);
            tv_cart_sub = (TextView) view.findViewById(R.id.tv_cart_sub);
            tv_cart_count = (TextView) view.findViewById(R.id.tv_cart_count);
            tv_cart_add = (TextView) view.findViewById(R.id.tv_cart_add);
        }
    }
}
