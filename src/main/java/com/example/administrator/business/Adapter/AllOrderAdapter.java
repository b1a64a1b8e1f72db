/*
 * Backs an expandable list of orders: each group is one order (StoreInfo), and its children are
 * that order's goods (GoodsInfo), found in the children map by the order's id, plus one extra
 * summary row at the end. Group rows show the order number, time and a status label. Goods rows
 * show product details. The summary row shows item count, amount paid and up to two action buttons
 * chosen by the order's state. Taps are not handled here but passed to the ISms and IOrder
 * callbacks, which the owner must set before any row is tapped.
 */
package com.example.administrator.business.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.IOrder;
import com.example.administrator.business.Utils.ISms;
import com.example.administrator.business.entity.GoodsInfo;
import com.example.administrator.business.entity.StoreInfo;

import java.util.List;
import java.util.Map;

public class AllOrderAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<StoreInfo> groupList;
    /**
     * Keyed by StoreInfo.getId(). Each list holds only real goods, never the summary row, and this
     * adapter never modifies the lists.
     */
    private Map<String, List<GoodsInfo>> children;
    /**
     * Shared field that getGroupView overwrites on each call, rather than a local variable.
     */
    StoreInfo groupInfo;
    /**
     * Null until setOnSmsClick is called; the product row's tap listener calls it without a check.
     */
    ISms iSms;
    /**
     * Null until setOrderOnClickListen is called; both summary buttons call it without a check.
     */
    IOrder iOrder;

    public AllOrderAdapter(List<StoreInfo> groupList, Map<String, List<GoodsInfo>> children, Context mContext) {
        this.groupList = groupList;
        this.children = children;
        this.mContext = mContext;
    }

    /**
     * Appends to the same list object given to the constructor, so the caller's list grows too. It
     * does not notify the view, and every new order id needs a goods list in children before the
     * list is drawn.
     */
    public void add(List<StoreInfo> bean) {
        groupList.addAll(bean);

    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String groupId = groupList.get(groupPosition).getId();
        // The +1 adds the summary row shown as the last child; a group with no goods has none. If
        // the map has no list for this id, the call throws a NullPointerException.
        return children.get(groupId).isEmpty() ? 0 : children.get(groupId).size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // For the summary row, childPosition equals the list size, so this get throws
        // IndexOutOfBoundsException; callers below rely on catching that.
        StoreInfo storeInfo=groupList.get(groupPosition);
        List<GoodsInfo> childs = children.get(storeInfo.getId());
        return childs.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder gholder;
        // Group rows reuse convertView, with the holder cached in the view's tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shopcart_group, null);
            gholder = new GroupViewHolder(convertView);
            convertView.setTag(gholder);
        } else {
            gholder = (GroupViewHolder) convertView.getTag();
        }
        try {
            groupInfo = (StoreInfo) getGroup(groupPosition);

        } catch (Exception e) {
        }

        if (groupInfo != null) {
            gholder.tvSourceName.setText("订单编号:"+groupInfo.getOrder_sn());

            gholder.dataa.setText(groupInfo.getDateTime());
            // State codes 0 to 9 each set one label. State 2 is split again by delivery, 0 or 1. A
            // code outside these leaves the label text the reused view already had.
            if (groupInfo.getState() == 1) {
                gholder.state.setText("待发货");
            }
            if (groupInfo.getState() == 0) {
                gholder.state.setText("待付款");
            }
            if (groupInfo.getState() == 2) {
                if (groupInfo.getDelivery() == 0) {
                    gholder.state.setText("待收货");
                } else if (groupInfo.getDelivery() == 1) {
                    gholder.state.setText("待收货【自提】");
                }
            }
            if (groupInfo.getState() == 3) {
                gholder.state.setText("待评价");
            }
            if (groupInfo.getState() == 4) {
                gholder.state.setText("订单取消");
            }
            if (groupInfo.getState() == 5) {
                gholder.state.setText("已评价");
            }
            if (groupInfo.getState() == 6) {
                gholder.state.setText("退款中");
            }
            if (groupInfo.getState() == 7) {
                gholder.state.setText("已退款");
            }
            if (groupInfo.getState() == 8) {
                gholder.state.setText("换货");
            }
            if (groupInfo.getState() == 9) {
                gholder.state.setText("已换货");
            }
        }


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder cholder = null;
        ChildViewHolder2 cholder2 = null;
        final View view;
        // isLastChild is true only for the extra summary row added by getChildrenCount. Each call
        // inflates a fresh view and ignores convertView, so a recycled row of the other layout is
        // never reused.
        if (isLastChild) {
            view = View.inflate(mContext, R.layout.layout_layout, null);
            cholder2 = new ChildViewHolder2(view);

        } else {
            view = View.inflate(mContext, R.layout.item_shopcart_product1, null);
            cholder = new ChildViewHolder(view);
        }


        //获取子view上绑定的数据
        GoodsInfo goodsInfo = null;
        // Example: an order with 3 goods has 4 children. At position 3, getChild throws, the catch
        // leaves goodsInfo null, and the product binding is skipped; the summary block then reads
        // index 2.
        try {
            goodsInfo = (GoodsInfo) getChild(groupPosition, childPosition);
        } catch (Exception e) {

        }

        final GoodsInfo finalGoodsInfo1 = goodsInfo;
        if (goodsInfo != null) {
            if (cholder != null) {
                // Sends the item's sn and its order id to the ISms callback.
                cholder.sms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iSms.setSmsOnclick(finalGoodsInfo1.getSn(),finalGoodsInfo1.getOrderId());
                    }
                });
                //显示数据
                if (!TextUtils.isEmpty(goodsInfo.getName())) {
                    if (cholder != null)
                        cholder.tvIntro.setText(goodsInfo.getName());
                }
                if (!TextUtils.isEmpty(goodsInfo.getPrice())) {
                    cholder.tvPrice.setText("￥" + goodsInfo.getPrice());
                }
                if (!TextUtils.isEmpty(goodsInfo.getQuantity())) {
                    cholder.tvBuyNum.setText("x" + goodsInfo.getQuantity());
                }
                if (!TextUtils.isEmpty(goodsInfo.getProduct_img())) {
                    Glide.with(mContext).load(goodsInfo.getProduct_img()).diskCacheStrategy(DiskCacheStrategy.NONE).into(cholder.ivAdapterListPic);
                }
                // The spec line reads "name_color:typevalues" and is set only when name_color is
                // non-empty.
                if (goodsInfo.getName_color()!=null && !TextUtils.isEmpty(goodsInfo.getName_color())) {
                    cholder.tvColorSize.setText(goodsInfo.getName_color() + ":" + goodsInfo.getTypevalues());
                }
            }
        }
        if (isLastChild) {
            // The summary row has no data of its own. It reads the last real item; a group with an
            // empty goods list has no summary row.
            GoodsInfo goodsInfo2 = (GoodsInfo) getChild(groupPosition, childPosition - 1);
            cholder2.num.setText("共" + goodsInfo2.getSum() + "件商品");
            cholder2.price.setText("实付：￥" + goodsInfo2.getPrices() + "元");


            // Button setup follows the state of the last real item. A state with no branch here
            // leaves both buttons as the layout defines them. States 3 and 6 change only the pay
            // text, so pay keeps its layout visibility.
            if (goodsInfo2.getState() == 0) {
                cholder2.cancel.setVisibility(View.VISIBLE);
                cholder2.pay.setVisibility(View.VISIBLE);
                cholder2.cancel.setText("取消");
                cholder2.pay.setText("付款");
            }
            if (goodsInfo2.getState() == 1) {
                cholder2.cancel.setVisibility(View.VISIBLE);
                cholder2.pay.setVisibility(View.VISIBLE);
                cholder2.cancel.setText("待收货");
                cholder2.pay.setText("待收货");
            }
            if (goodsInfo2.getState() == 2) {
                cholder2.cancel.setVisibility(View.VISIBLE);
                cholder2.pay.setVisibility(View.VISIBLE);
                cholder2.cancel.setText("退货");
                cholder2.pay.setText("确认收货");
            }
            if (goodsInfo2.getState() == 3) {
                cholder2.cancel.setVisibility(View.GONE);
                cholder2.pay.setText("评价");
            }
            if (goodsInfo2.getState() == 4) {
                cholder2.cancel.setVisibility(View.GONE);
                cholder2.pay.setVisibility(View.GONE);
            }
            if (goodsInfo2.getState() == 5) {
                cholder2.cancel.setVisibility(View.GONE);
                cholder2.pay.setVisibility(View.GONE);
            }
            if (goodsInfo2.getState() == 6) {
                cholder2.cancel.setVisibility(View.GONE);
                cholder2.pay.setText("取消退款");
            }
            if (goodsInfo2.getState() == 7) {
                cholder2.cancel.setVisibility(View.GONE);
                cholder2.pay.setVisibility(View.GONE);
            }
            if (goodsInfo2.getState() == 8) {
                cholder2.cancel.setVisibility(View.GONE);
                cholder2.pay.setVisibility(View.GONE);
            }
            if (goodsInfo2.getState() == 9) {
                cholder2.cancel.setVisibility(View.GONE);
                cholder2.pay.setVisibility(View.GONE);
            }
            final GoodsInfo finalGoodsInfo = goodsInfo2;
            final ChildViewHolder2 finalCholder = cholder2;
            // Sends action index 0, the text the button currently shows, and the order id as a
            // string.
            cholder2.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iOrder.setOrderOnclic(0, finalCholder.cancel.getText().toString(), finalGoodsInfo.getOrderId() + "");
                }
            });

            // Looks up all_order_pay in the row, the same view held as finalCholder.pay, and sends
            // action index 1 with its current text.
            view.findViewById(R.id.all_order_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iOrder.setOrderOnclic(1, finalCholder.pay.getText().toString(), finalGoodsInfo.getOrderId() + "");
                }
            });

        }


        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are not selectable; interaction happens only through the buttons and the product
        // tap area.
        return false;
    }

    /**
     * Holds the group row's views. It is created once per inflated view and cached in its tag.
     */
    static class GroupViewHolder {
        TextView tvSourceName;
        TextView state;
        TextView dataa;

        GroupViewHolder(View convertView) {
            this.tvSourceName = (TextView) convertView.findViewById(R.id.tv_source_name);
            this.state = (TextView) convertView.findViewById(R.id.tv_soure_state);
            this.dataa = (TextView) convertView.findViewById(R.id.iv_data);
        }


    }

    /**
     * Holds the summary row's views from layout_layout. It is created fresh for each summary row,
     * because child views are never reused.
     */
    static class ChildViewHolder2 {
        TextView num;
        TextView price;
        TextView cancel;
        TextView pay;

        ChildViewHolder2(View convertView) {
            this.num = (TextView) convertView.findViewById(R.id.all_order_num);
            this.price = (TextView) convertView.findViewById(R.id.all_order_shifu);
            this.cancel = (TextView) convertView.findViewById(R.id.all_order_cancel);
            this.pay = (TextView) convertView.findViewById(R.id.all_order_pay);

        }

    }

    /**
     * Holds the product row's views. sms is the layout whose tap goes to the ISms callback.
     */
    static class ChildViewHolder {
        ImageView ivAdapterListPic;
        TextView tvIntro;
        TextView tvColorSize;
        TextView tvPrice;
        TextView tvBuyNum;
        RelativeLayout sms;

        ChildViewHolder(View convertView) {
            this.ivAdapterListPic = (ImageView) convertView.findViewById(R.id.iv_adapter_list_pic);
            this.tvIntro = (TextView) convertView.findViewById(R.id.tv_intro);
            this.tvColorSize = (TextView) convertView.findViewById(R.id.tv_color_size);
            this.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            this.tvBuyNum = (TextView) convertView.findViewById(R.id.tv_buy_num);
            this.sms = (RelativeLayout) convertView.findViewById(R.id.rl_no_edtor);

        }
    }

    /**
     * Must be called before a product row is tapped.
     */
    public void setOnSmsClick(ISms iSms) {

        this.iSms = iSms;
    }

    /**
     * Must be called before a summary button is tapped.
     */
    public void setOrderOnClickListen(IOrder iOrder) {
        this.iOrder = iOrder;
    }
}
