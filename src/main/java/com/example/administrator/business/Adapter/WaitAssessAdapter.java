/*
 * Backs an ExpandableListView of orders awaiting review. Each group is an order (StoreInfo3), and
 * its children are that order's goods (GoodsInfo2) plus one summary row. Groups and the map from
 * order id to goods must both be set before the view asks for counts, and every group's id must be
 * a key in the map. Tapping a goods row's rl_no_edtor area calls the ISms callback, and the
 * summary row's review button calls the IOrder callback. Both callbacks come from the setters at
 * the end and must be set before the user taps.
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


public class WaitAssessAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<StoreInfo3> groups;
    /**
     * Keyed by StoreInfo3.getId; getChildrenCount and getChild look up goods here by the group's
     * id.
     */
    private Map<String,List<GoodsInfo2>> children;

        public WaitAssessAdapter(Context context){
        this.mContext = context;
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
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String groupId = groups.get(groupPosition).getId();
        // The extra child is the summary row: an order with 2 goods reports 3 children, at
        // positions 0 and 1 for goods and 2 for the summary; an order with no goods reports none.
        return children.get(groupId).isEmpty() ? 0 : children.get(groupId).size() +1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // For the summary position, which equals the goods count, this throws
        // IndexOutOfBoundsException; getChildView catches it.
        List<GoodsInfo2> childs = children.get(groups.get(groupPosition).getId());
        return childs.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so they shift when the data changes and cannot be declared stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }


    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Group rows are recycled through a GroupViewHolder tag, so all three texts are
            // rewritten on every bind.
            GroupViewHolder gholder = null;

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
        // Prefixes the order number with an order-number label, so sn 2001 shows as "订单编号:2001";
        // the state text is the same fixed awaiting-review label for every group.
        gholder.tvSourceName .setText("订单编号:" + group.getOrder_sn());
           gholder.dataa.setText(group.getDate_time());

        gholder.state.setText("待评价");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder cholder = null;
        ChildViewHolder2 cholder2 = null;
        View view1 = null;
        // A new view is inflated on every call and convertView is unused: layout_layout for the
        // summary row when isLastChild is true, item_shopcart_product1 otherwise, so exactly one
        // of the two holders is non-null.
        if(isLastChild) {
            view1 = View.inflate(mContext, R.layout.layout_layout, null);
            cholder2 = new ChildViewHolder2(view1);

        }
        else {
            view1 = View.inflate(mContext, R.layout.item_shopcart_product1, null);
                cholder = new ChildViewHolder(view1);
        }

         GoodsInfo2 goodsInfo = null;
        // For the summary row, childPosition equals the goods count, so getChild throws, the catch
        // leaves goodsInfo null, and the goods binding below is skipped.
        try {
            goodsInfo = (GoodsInfo2) getChild(groupPosition, childPosition);
        } catch (Exception e) {

        }

        if (goodsInfo != null&&cholder!=null) {
           // The item goes into a final local so the click listener can use it after getChildView
           // returns; a click passes the goods' sn and order id to the ISms callback set by
           // setOnSmsClick.
           final GoodsInfo2 finalGoodsInfo1 = goodsInfo;
            cholder.sms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    iSms.setSmsOnclick(finalGoodsInfo1.getSn(),finalGoodsInfo1.getOrderid());
                }
            });
            if (!TextUtils.isEmpty(goodsInfo.getName()) && cholder != null) {
                cholder.tvIntro.setText(goodsInfo.getName());
            }


            // Each field is written only when non-empty; because the view is freshly inflated, a
            // skipped field keeps the layout's default text.
            if (!TextUtils.isEmpty(goodsInfo.getPrice())) {
                cholder.tvPrice.setText("￥" + goodsInfo.getPrice());
            }

            if (!TextUtils.isEmpty(goodsInfo.getQuantity())) {
                cholder.tvBuyNum.setText("x"+goodsInfo.getQuantity());
            }
            if (!TextUtils.isEmpty(goodsInfo.getProduct_img())) {

                Glide
                        .with(mContext)
                        .load(goodsInfo.getProduct_img())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(cholder.ivAdapterListPic);
            }
            // Joins attribute name and value, so "Size" and "L" give "Size:L".
            if(goodsInfo.getName_color()!=null&&!TextUtils.isEmpty(goodsInfo.getName_color()))
            {
                cholder.tvColorSize.setText(goodsInfo.getName_color()+":"+goodsInfo.getTypevalues());
            }
        }

        if(isLastChild)
        {


            // The summary row takes the order totals from the last goods item, at childPosition -
            // 1; an order with no goods has no summary row.
            GoodsInfo2 goodsInfo1 = (GoodsInfo2) getChild(groupPosition, childPosition - 1);
            // Shows the item total and paid amount: sum 3 and prices 59.9 give "共3件商品" and
            // "实付：￥59.9元". The cancel button is then hidden and the pay button relabelled as
            // review.
            cholder2.num.setText("共" + goodsInfo1.getSum() + "件商品");
            cholder2.price.setText("实付：￥" + goodsInfo1.getPrices() + "元");
            cholder2.cancel.setVisibility(View.GONE);
            cholder2.pay.setText("评价");
            final GoodsInfo2 finalGoodsInfo = goodsInfo1;
            // Pressing the review button hands the order id, as a string, to the IOrder callback
            // together with the fixed arguments 1 and "90".
            view1.findViewById(R.id.all_order_pay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iOrder.setOrderOnclic(1, "90", finalGoodsInfo.getOrderid() + "");
                }
            });
        }
        return view1;

    }







    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are never selectable; their taps are handled only by the listeners set in
        // getChildView.
        return false;
    }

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
    static class ChildViewHolder2{
        TextView num,price;
        TextView cancel,pay;
        ChildViewHolder2(View view)
        {

            num = (TextView) view.findViewById(R.id.all_order_num);
            price = (TextView) view.findViewById(R.id.all_order_shifu);
            cancel = (TextView) view.findViewById(R.id.all_order_cancel);
            pay = (TextView) view.findViewById(R.id.all_order_pay);


        }

    }
    static class GroupViewHolder {
        TextView tvSourceName,state;
        TextView dataa;

        GroupViewHolder(View view) {
            tvSourceName = (TextView) view.findViewById(R.id.tv_source_name);
            state=(TextView)view.findViewById(R.id.tv_soure_state);
            dataa = (TextView) view.findViewById(R.id.iv_data);
        }
    }

    /**
     * Click callbacks start null, and the listeners in getChildView dereference them when tapped,
     * so set both before the list is shown.
     */
    ISms iSms;
    IOrder iOrder;
    public void setOnSmsClick(ISms iSms)
    {
        this.iSms = iSms;
    }

    public void setOrderOnClickListen(IOrder iOrder)
    {
        this.iOrder = iOrder;
    }
}
