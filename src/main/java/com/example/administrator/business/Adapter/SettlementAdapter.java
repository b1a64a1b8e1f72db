/*
 * Fills settlement rows, one per ordered product, from ProductInfoBean entries set through
 * setProductInfoBeen. getView reuses a recycled row through its ViewHolder tag, loads the product
 * image with Glide, writes name, price and quantity, then sets a single coupon line and rebuilds
 * the specification labels inside ll_lay. The have_coupons flag picks the coupon text: the buyer's
 * own coupon when true, otherwise the coupon from the first full-cut entry.
 */
package com.example.administrator.business.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.business.Bean.OrderGoodsBean2;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SettlementAdapter extends BaseAdapter {
    /**
     * Empty until setProductInfoBeen swaps in a list; the setter keeps the caller's list itself
     * and does not notify observers, so the caller must refresh the list view.
     */
    List<OrderGoodsBean2.DataBean.ProductInfoBean> productInfoBeen = new ArrayList<>();
    Context mContext;

    public SettlementAdapter(Context mContext) {
        this.mContext = mContext;
    }


    public List<OrderGoodsBean2.DataBean.ProductInfoBean> getProductInfoBeen() {
        return productInfoBeen;
    }

    public void setProductInfoBeen(List<OrderGoodsBean2.DataBean.ProductInfoBean> productInfoBeen) {
        this.productInfoBeen = productInfoBeen;
    }

    @Override
    public int getCount() {
        return productInfoBeen.size();
    }

    @Override
    public Object getItem(int i) {
        return productInfoBeen.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        if (view == null) {
            // Inflated against the parent with attachToRoot false, so the row keeps the parent's
            // layout parameters while the list view attaches it.
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_settlement_list_item, viewGroup, false);
            mViewHolder = new ViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }
        Glide.with(mContext).load(productInfoBeen.get(i).getImg()).into(mViewHolder.ivAdapterListPic);
        mViewHolder.tvIntro.setText(productInfoBeen.get(i).getName());
        // Price and quantity are shown as given, with a prefix: a price of 99 and a quantity of 2
        // read "￥99" and "x2".
        mViewHolder.tvPrice.setText("￥" + productInfoBeen.get(i).getPrice());
        mViewHolder.tvBuyNum.setText("x"+productInfoBeen.get(i).getQuantity());

        // A recycled row still holds the spec labels added for its previous product, so the
        // container is emptied before new ones are added.
        mViewHolder.ll_lay.removeAllViews();
        //        先清空 规格
        //设置成使用该商品(优惠券)/(优惠信息)
        boolean flag = productInfoBeen.get(i).isHave_coupons();
        // With have_coupons true, the coupon line is set only when a non-empty coupon value
        // exists; otherwise it is cleared.
        if (flag) {
            mViewHolder.tv_coupon_give.setText("");
            if (productInfoBeen.get(i).getBuyerCoupons() != null) {
                //设置优惠券
                String coupons = productInfoBeen.get(i).getBuyerCoupons().getCoupons();
                if (StringUtil.notEmpty(coupons))
                {
                    mViewHolder.tv_coupon_give.setText("券 减" + coupons + "元");
                }
            }
        } else {
            if (productInfoBeen.get(i).getFullCutInfo() != null && !productInfoBeen.get(i).getFullCutInfo().isEmpty()){
                // Only the first full-cut entry is read; a value of "10" reads "送：10元优惠券", while a
                // null or empty list clears the line.
                String coupons = productInfoBeen.get(i).getFullCutInfo().get(0).getCoupons();
                if (StringUtil.notEmpty(coupons))
                {
                    mViewHolder.tv_coupon_give.setText("送：" + coupons + "元优惠券");
                }else {
                    mViewHolder.tv_coupon_give.setText("");
                }
            }else {
                mViewHolder.tv_coupon_give.setText("");
            }

        }
        // One gray label is added for each specification whose value list is non-empty; a
        // specification with a null or empty value list adds nothing.
        for (int j = 0; j < productInfoBeen.get(i).getSpecificationList().size(); j++) {
            TextView textView = new TextView(mContext);
            if (productInfoBeen.get(i).getSpecificationList().get(j).getSpecificationValueList() != null && productInfoBeen.get(i).getSpecificationList().get(j).getSpecificationValueList().size() != 0) {
                // Each pass overwrites the same label, so only the last value remains: a spec
                // named A with values x and y ends as "(A：y)".
                for (int k = 0; k < productInfoBeen.get(i).getSpecificationList().get(j).getSpecificationValueList().size(); k++) {
                    textView.setText("(" + productInfoBeen.get(i).getSpecificationList().get(j).getName() + "："+ productInfoBeen.get(i).getSpecificationList().get(j).getSpecificationValueList().get(k).getName()+")");
                    textView.setTextColor(mContext.getResources().getColor(R.color.gray));
                }
                mViewHolder.ll_lay.addView(textView);
            }
        }
        return view;
    }

    class ViewHolder {
        ImageView ivAdapterListPic;
        TextView tvIntro;
        TextView tvColorSize;
        TextView tvPrice;
        TextView tvBuyNum;
        LinearLayout ll_lay;
        TextView tv_coupon_give;

        public ViewHolder(View view) {
            ivAdapterListPic = (ImageView) view.findViewById(R.id.iv_adapter_list_pic);
            tvIntro = (TextView) view.findViewById(R.id.tv_intro);
            tvColorSize = (TextView) view.findViewById(R.id.tv_color_size);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvBuyNum = (TextView) view.findViewById(R.id.tv_buy_num);
            ll_lay = (LinearLayout) view.findViewById(R.id.ll_lay);
            tv_coupon_give = (TextView) view.findViewById(R.id.tv_coupon_give);
        }
    }
}
