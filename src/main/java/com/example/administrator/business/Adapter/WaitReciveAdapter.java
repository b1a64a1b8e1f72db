/*
 * Binds an expandable list of orders awaiting receipt. Each group row shows one order's number,
 * date and a state label taken from its delivery mode. Its children are that order's goods,
 * followed by one footer row with the item count, the amount paid and refund and confirm-receipt
 * buttons. Data comes from setGroups and setChildren, where children is keyed by each group's
 * getId; both must be set before the list asks for counts. Taps are not handled here but passed to
 * the ISms and IOrder callbacks registered through setOnSmsClick and setOrderOnClickListen.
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
import com.example.administrator.business.entity.GoodsInfo2;
import com.example.administrator.business.entity.StoreInfo3;

import java.util.List;
import java.util.Map;

public class WaitReciveAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Orders in display order, one group row each; null until setGroups is called.
     */
    private List<StoreInfo3> groups;
    /**
     * Goods lists keyed by the matching group's getId; getChildrenCount, getChild and the footer
     * all look up through this key.
     */
    private Map<String, List<GoodsInfo2>> children;

    public WaitReciveAdapter(Context context) {
        mContext = context;
    }

    public Map<String, List<GoodsInfo2>> getChildren() {
        return children;
    }

    public void setChildren(Map<String, List<GoodsInfo2>> children) {
        this.children = children;
    }

    public List<StoreInfo3> getGroups() {
        return groups;
    }

    public void setGroups(List<StoreInfo3> groups) {
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        // Reads groups directly, so setGroups must have run before the list is laid out.
        return groups.size();
    }

    // one extra child row per group for the order summary footer
    @Override
    public int getChildrenCount(int groupPosition) {
        String groupId = groups.get(groupPosition).getId();
        // The group's id must be a key in children, otherwise get returns null and this throws. A
        // group with 2 goods reports 3 rows: indices 0 and 1 are goods and index 2 is the footer;
        // a group with no goods reports none.
        return children.get(groupId).isEmpty() ? 0 : children.get(groupId).size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        String groupId = groups.get(groupPosition).getId();
        List<GoodsInfo2> childs = children.get(groupId);
        return childs.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are only positions; with hasStableIds returning false, the list does
        // not expect them to follow an item across data changes.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        GroupViewHolder gholder;
        // Group rows are recycled: the holder kept in the view's tag spares the findViewById calls
        // on reuse.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_shopcart_shouhuo, null);
            gholder = new GroupViewHolder(convertView);
            convertView.setTag(gholder);
        } else {
            gholder = (GroupViewHolder) convertView.getTag();
        }
        StoreInfo3 group = null;
        try {
            group = (StoreInfo3) getGroup(groupPosition);
        } catch (Exception e) {
        }
        gholder.tvSourceName.setText("订单编号:" + group.getOrder_sn());
        gholder.dataa.setText(group.getDate_time());
        // Only delivery values 0 and 1 set a label; any other value sets none, so a recycled row
        // keeps its earlier text.
        if (group.getDelivery() == 0) {
            gholder.state.setText("待收货");
        } else if (group.getDelivery() == 1) {
            gholder.state.setText("待收货【自提】");
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        View itemView = null;
        ChildViewHolder cholder = null;
        ChildViewHolder2 cholder2 = null;
        // Child rows ignore the passed view and inflate a new layout each time. isLastChild picks
        // the footer, which matches because getChildrenCount adds exactly one row after the goods.
        if (isLastChild) {
            itemView = View.inflate(mContext, R.layout.layout_layout, null);
            cholder2 = new ChildViewHolder2(itemView);
        } else {
            itemView = View.inflate(mContext, R.layout.item_shopcart_product1, null);
            cholder = new ChildViewHolder(itemView);
        }
        GoodsInfo2 goodsInfo = null;
        try {
            // the footer row has no goods entry of its own
            goodsInfo = (GoodsInfo2) getChild(groupPosition, childPosition);
        } catch (Exception e) {
        }
        // Both checks matter: goodsInfo is null on the footer, and cholder is built only for goods
        // rows.
        if (goodsInfo != null) {
            if (cholder != null) {
                final GoodsInfo2 finalGoodsInfo = goodsInfo;
                // The listener keeps this item's sn and order id and hands them to the ISms
                // callback on tap, so setOnSmsClick must have been called by then.
                cholder.sms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iSms.setSmsOnclick(finalGoodsInfo.getSn(), finalGoodsInfo.getOrderid());
                    }
                });
                // Text is set only for non-empty values; since the row is newly inflated, an empty
                // value leaves the layout's default text.
                if (!TextUtils.isEmpty(goodsInfo.getName())) {
                    if (cholder != null) {
                        cholder.tvIntro.setText(goodsInfo.getName());
                    }
                }
                if (!TextUtils.isEmpty(goodsInfo.getPrice())) {
                    cholder.tvPrice.setText("￥" + goodsInfo.getPrice());
                }
                if (!TextUtils.isEmpty(goodsInfo.getQuantity())) {
                    cholder.tvBuyNum.setText("x" + goodsInfo.getQuantity());
                }

                if (!TextUtils.isEmpty(goodsInfo.getProduct_img())) {
                    // DiskCacheStrategy.NONE keeps these images out of Glide's disk cache, so they
                    // are loaded again whenever they are not held in memory.
                    Glide.with(mContext)
                            .load(goodsInfo.getProduct_img())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(cholder.ivAdapterListPic);
                }
                if (goodsInfo.getName_color() != null && !TextUtils.isEmpty(goodsInfo.getName_color())) {
                    // Joins two fields with a colon, e.g. name_color "Color" and typevalues "Red"
                    // show "Color:Red".
                    cholder.tvColorSize.setText(goodsInfo.getName_color() + ":" + goodsInfo.getTypevalues());
                }
            }
        }
        if (isLastChild) {
            // The footer takes its totals from the last goods entry; a group with none has no
            // footer.
            final GoodsInfo2 goodsInfo11 = (GoodsInfo2) getChild(groupPosition, childPosition - 1);
            cholder2.num.setText("共" + goodsInfo11.getSum() + "件商品");
            cholder2.price.setText("实付：￥" + goodsInfo11.getPrices() + "元");

            cholder2.cancel.setText("退款");
            cholder2.pay.setText("确认收货");
            final ChildViewHolder2 finalCholder2 = cholder2;
            // Refund disables its own button before calling back, so further taps on this footer
            // make no second callback until a new footer is inflated. It passes action 0, a fixed
            // code string and the order id.
            cholder2.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalCholder2.cancel.setEnabled(false);
                    // Appending "" turns the order id into the String the callback takes.
                    iOrder.setOrderOnclic(0, "23", goodsInfo11.getOrderid() + "");
                }
            });
            // Looked up by id, this is the same view as cholder2.pay. Unlike refund it stays
            // enabled, and it passes action 1 with its own code string.
            itemView.findViewById(R.id.all_order_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //确认收货
                    iOrder.setOrderOnclic(1, "90", goodsInfo11.getOrderid() + "");
                }
            });
            return itemView;
        }
        return itemView;
    }

    /**
     * Caches the group row's three text views; it is stored in the row's tag and reused with the
     * row.
     */
    static class GroupViewHolder {
        TextView tvSourceName, state, dataa;

        GroupViewHolder(View view) {
            tvSourceName = (TextView) view.findViewById(R.id.tv_source_name);
            state = (TextView) view.findViewById(R.id.tv_soure_state);
            dataa = (TextView) view.findViewById(R.id.iv_data);
        }
    }

    /**
     * Views of one goods row; a tap on sms goes to the ISms callback.
     */
    static class ChildViewHolder {
        ImageView ivAdapterListPic;
        TextView tvIntro;
        TextView tvColorSize;
        TextView tvPrice;
        TextView tvBuyNum;
        RelativeLayout sms;

        ChildViewHolder(View view) {
            ivAdapterListPic = (ImageView) view.findViewById(R.id.iv_adapter_list_pic);
            tvIntro = (TextView) view.findViewById(R.id.tv_intro);
            tvColorSize = (TextView) view.findViewById(R.id.tv_color_size);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvBuyNum = (TextView) view.findViewById(R.id.tv_buy_num);
            sms = (RelativeLayout) view.findViewById(R.id.rl_no_edtor);
        }
    }

    /**
     * Views of the footer row, built anew for each footer and never stored in a tag.
     */
    static class ChildViewHolder2 {
        TextView num, price, cancel, pay;

        ChildViewHolder2(View view) {
            num = (TextView) view.findViewById(R.id.all_order_num);
            price = (TextView) view.findViewById(R.id.all_order_shifu);
            cancel = (TextView) view.findViewById(R.id.all_order_cancel);
            pay = (TextView) view.findViewById(R.id.all_order_pay);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows take no item selection; their taps work only through the button listeners set
        // in getChildView.
        return false;
    }

    private onItemDeleteListener mOnItemDeleteListener;
    private onItemDeleteListener1 mOnItemDeleteListener1;
    /**
     * Callbacks read at tap time by the listeners in getChildView; null until their setters run.
     */
    ISms iSms;
    IOrder iOrder;

    public void setOnItemDeleteClickListener(onItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

    public void setOnSmsClick(ISms iSms) {
        this.iSms = iSms;
    }

    public void setOrderOnClickListen(IOrder iOrder) {
        this.iOrder = iOrder;
    }

    public interface onItemDeleteListener {
        void onDeleteClick(String p);
    }

    public void setOnItemDeleteClickListener1(onItemDeleteListener1 mOnItemDeleteListener1) {
        this.mOnItemDeleteListener1 = mOnItemDeleteListener1;
    }

    public interface onItemDeleteListener1 {
        void onDeleteClick1(String p);
    }
}
