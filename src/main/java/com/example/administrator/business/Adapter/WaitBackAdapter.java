/*
 * Feeds an expandable list of orders: each group row is one StoreInfo3 order, and its children are
 * the GoodsInfo2 goods stored in the children map under that order's id, followed by one summary
 * row. Both setGroups and setChildren must run before the list asks for counts, because the count
 * methods read those fields directly. Group rows show the order number, date and a refund state
 * label, and goods rows show name, price, quantity, image and color. The summary row shows totals
 * and a cancel-refund button. Clicks leave the adapter through the ISms and IOrder callbacks set
 * by setISmsClock and setOrderOnClickListen.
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

public class WaitBackAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Every group id needs a list here, even an empty one, because getChildrenCount calls isEmpty
     * on the lookup result.
     */
    private Map<String, List<GoodsInfo2>> children;//商品信息集合 键：商家编号
    /**
     * A group position indexes straight into this list, so its order is the display order.
     */
    private List<StoreInfo3> groups;//商家信息集合
    private OnItemButtonOneClickListener mOnItemButtonOneClickListener;
    private OnItemButtonTwoClickListener onItemButtonTwoClickListener;
    /**
     * Gets the sn and order id of a goods row when that row's sms area is clicked; it must be set
     * before the first such click.
     */
    ISms iSms;
    IOrder iOrder;
    /**
     * Only keeps the context; groups and children stay null until their setters run.
     */
    public WaitBackAdapter(Context context) {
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
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String groupId = groups.get(groupPosition).getId();
        // The +1 adds the trailing summary row; with 2 goods this reports 3 children, positions 0
        // and 1 being goods and 2 the summary. A group with no goods has no summary row either.
        return children.get(groupId).isEmpty() ? 0 : children.get(groupId).size()+1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // For the summary position the index equals the list size and is out of range, which is
        // why getChildView calls this inside a try block.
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

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder gholder;
        // Group rows are recycled: a fresh view gets a new holder stored in its tag, and a reused
        // view hands its holder back.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.fragment_waitback_btn, null);
            gholder = new GroupViewHolder(convertView);
            convertView.setTag(gholder);
        } else {
            gholder = (GroupViewHolder) convertView.getTag();
        }
        StoreInfo3 group = null;
        try {
            group = (StoreInfo3) getGroup(groupPosition);
        }catch (Exception e){}

        gholder.tvSourceName.setText("订单编号:"+group.getOrder_sn());
        gholder.dataa.setText(group.getDate_time());
        // State "6" shows the refunding label and "7" the refund-succeeded label.
        if (group.getState().equals("6")){
            gholder.state.setText("退款中");
        }else if (group.getState().equals("7")){
            gholder.state.setText("退款成功");
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder cholder = null;
        ChildViewHolder2 cholder2 = null;
        View rowView ;
        // Child rows ignore convertView and inflate a new layout each time, so a goods view is
        // never reused for the summary row or the reverse; isLastChild picks the summary layout.
        if (isLastChild){
            rowView = View.inflate(mContext, R.layout.layout_layout, null);
            cholder2 = new ChildViewHolder2(rowView);
        }else{
            rowView = View.inflate(mContext, R.layout.item_shopcart_product3, null);
            cholder = new ChildViewHolder(rowView);
        }
        GoodsInfo2 goodsInfo = null;
        try {
            // On the summary row childPosition equals the goods count, e.g. 2 with two goods, so
            // this lookup throws and goodsInfo stays null.
            goodsInfo = (GoodsInfo2) getChild(groupPosition, childPosition);
        }catch (Exception e){}
        // cholder is null for the summary row, so only goods rows fill this block.
        if (goodsInfo!=null&& cholder!=null){
            final GoodsInfo2 finalGoodsInfo1 = goodsInfo;
            // The listener holds this row's own entry, so a later click reports its sn and order
            // id.
            cholder.sms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iSms.setSmsOnclick(finalGoodsInfo1.getSn(),finalGoodsInfo1.getOrderid());
                }
            });
            if (!TextUtils.isEmpty(goodsInfo.getName())&& cholder!=null) {
                cholder.tvIntro.setText(goodsInfo.getName());
            }
            if (!TextUtils.isEmpty(goodsInfo.getPrice())) {
                cholder.tvPrice.setText("￥" + goodsInfo.getPrice());
            }
            if (!TextUtils.isEmpty(goodsInfo.getQuantity())) {
                cholder.tvBuyNum.setText("x" + goodsInfo.getQuantity());
            }
            if (!TextUtils.isEmpty(goodsInfo.getProduct_img())) {
                // Glide skips its disk cache for these images, so each load comes from the source
                // or the memory cache.
                Glide.with(mContext)
                        .load(goodsInfo.getProduct_img())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(cholder.ivAdapterListPic);
            }
            // Shows the color label and its values joined by a colon, only when a color label
            // exists.
            if (goodsInfo.getName_color()!=null&&!TextUtils.isEmpty(goodsInfo.getName_color())){
                cholder.tvColorSize.setText(goodsInfo.getName_color()+":"+goodsInfo.getTypevalues());
            }

        }
        if (isLastChild){
            // The summary takes its count and amount from the last goods row (childPosition-1), so
            // these totals must be carried on that entry.
            final GoodsInfo2 goodsInfo1 = (GoodsInfo2) getChild(groupPosition, childPosition-1);
            cholder2.num.setText("共"+goodsInfo1.getSum()+"件商品");
            cholder2.price.setText("实付："+"￥ "+goodsInfo1.getPrices()+"元");
            // On this screen the summary hides its cancel button and relabels the pay button as
            // cancel refund.
            cholder2.cancel.setVisibility(View.GONE);
            cholder2.pay.setText("取消退款");
            // Passes 1, "90" and the order id of the last goods entry, turned into a string by
            // concatenation, to the IOrder callback.
            rowView.findViewById(R.id.all_order_pay).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            iOrder.setOrderOnclic(1,"90", goodsInfo1.getOrderid() + "");
                        }
                    });
        }


        return rowView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public void setOnItemButtonOneClickListener(OnItemButtonOneClickListener mOnItemButtonOneClickListener) {
        this.mOnItemButtonOneClickListener = mOnItemButtonOneClickListener;
    }

    public void setOnItemButtonTwoClickListener(OnItemButtonTwoClickListener onItemButtonTwoClickListener) {
        this.onItemButtonTwoClickListener = onItemButtonTwoClickListener;
    }

    public void setISmsClock(ISms iSms) {
        this.iSms = iSms;
    }
    public void setOrderOnClickListen(IOrder iOrder) {
        this.iOrder = iOrder;
    }

    /**
     * Caches the group row's order number, state and date views so a reused group view needs no
     * new lookups.
     */
    static class GroupViewHolder {

        TextView tvSourceName,state,dataa;


        GroupViewHolder(View view) {
            tvSourceName = view.findViewById(R.id.tv_source_name);
            state = view.findViewById(R.id.tv_soure_state);
            dataa = view.findViewById(R.id.iv_data);
        }
    }
    /**
     * Views of one goods row; sms is the clickable area wired in getChildView.
     */
    static class ChildViewHolder {
        ImageView ivAdapterListPic;
        TextView tvIntro, tvColorSize, tvPrice, tvBuyNum;
        RelativeLayout sms;

        ChildViewHolder(View view) {
            ivAdapterListPic = (ImageView) view.findViewById(R.id.iv_adapter_list_pic);
            tvIntro = view.findViewById(R.id.tv_intro);
            tvColorSize = view.findViewById(R.id.tv_color_size);
            tvPrice = view.findViewById(R.id.tv_price);
            tvBuyNum = view.findViewById(R.id.tv_buy_num);
            sms = view.findViewById(R.id.rl_no_edtor);
        }
    }
    /**
     * Views of the summary row; on this screen only pay gets a listener.
     */
    static class ChildViewHolder2 {
        TextView num,price,cancel,pay ;


        ChildViewHolder2(View view) {
            num = (TextView) view.findViewById(R.id.all_order_num);
            price = view.findViewById(R.id.all_order_shifu);
            cancel = view.findViewById(R.id.all_order_cancel);
            pay = view.findViewById(R.id.all_order_pay);



        }
    }

}
