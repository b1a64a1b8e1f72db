/*
 * Feeds a list view of ordered items on a review screen, one row per ListordersBean, showing name,
 * price, quantity, picture and one name:value attribute. getView reuses rows through ViewHolder
 * and binds each row's three rating areas to the matching rating listener, passing the row
 * position and that row's three ImageViews. Text typed into a row's EditText is saved in mData by
 * position through a MyTextChangeWatch owned by the holder, whose position getView moves on every
 * bind before the text is restored. mTouchItemPosition remembers the last row whose text box was
 * touched, so a redraw gives focus back to that row only.
 */
package com.example.administrator.business.Activity.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.business.Bean.PingJiaBean;
import com.example.administrator.business.R;

import java.util.HashMap;
import java.util.List;

public class CommonAdapter1 extends BaseAdapter {
    /**
     * Rows to show; getCount, getItem and getView read it directly, so setListBeanX must be called
     * before the list view first asks for getCount.
     */
    private List<PingJiaBean.DataBean.ListordersBean> listBeanX;


    /**
     * Rating callbacks called from getView's click handlers without a null check, so each must be
     * set before the user taps the matching rating area.
     */
    private onItemHaoPingListener mItemHaoPingListener;
    private onItemZhongPingListener mItemZhongPingListener;
    private onItemChaPingListener mItemChaPingListener;
    private ItemImg1OnClickListener mItemImg1OnClickListener;
    private ItemImg2OnClickListener mItemImg2OnClickListener;
    private ItemImg3OnClickListener mItemImg3OnClickListener;
    private ItemImg1OnLongClickListener mItemImg1OnLongClickListener;
    private ItemImg2OnLongClickListener mItemImg2OnLongClickListener;
    private ItemImg3OnLongClickListener mItemImg3OnLongClickListener;
    private ItemImgClose1OnClickListener mItemImgClose1OnClickListener;
    private ItemImgClose2OnClickListener mItemImgClose2OnClickListener;
    private ItemImgClose3OnClickListener mItemImgClose3OnClickListener;
    private ItemEdtOnClickListener itemEdtOnClickListener;
    private Context mContext;
    /**
     * Position of the row whose EditText was last touched; -1 matches no row, so until the first
     * touch getView clears focus on every row.
     */
    private int mTouchItemPosition = -1;
    private OnChangedTextListener onChangedTextListener;
    /**
     * The text typed in each row, by position; getView puts it back into a recycled text box.
     */
    private HashMap<Integer, String> mData = new HashMap<>();


    /**
     * Only keeps the context, which is used for inflating rows and for Glide; the rows arrive
     * later through setListBeanX.
     */
    public CommonAdapter1(Context mContext) {

        this.mContext = mContext;

    }

    public List<PingJiaBean.DataBean.ListordersBean> getListBeanX() {
        return listBeanX;
    }

    public void setListBeanX(List<PingJiaBean.DataBean.ListordersBean> listBeanX) {
        this.listBeanX = listBeanX;
    }

    /**
     * Returns the map itself, so the caller also sees text typed after the call, keyed by row
     * position.
     */
    public HashMap<Integer, String> getmData() {
        return mData;
    }

    /**
     * After a swap, the watchers and getView use the new map from the next keystroke or bind; text
     * stored in it for a position shows when that row is next drawn.
     */
    public void setmData(HashMap<Integer, String> mData) {
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return listBeanX.size();
    }

    @Override
    public Object getItem(int position) {
        return listBeanX.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position, not the item, when
        // the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        final ViewHolder holder;
        if (convertView == null) {
            // On inflation the holder gets its own watcher, attached once; later binds only move
            // its position, so each view keeps a single watcher.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_assess, null);
            holder = new ViewHolder(convertView);
            holder.mTextWatcher = new MyTextChangeWatch();
            holder.m_assess_edt.addTextChangedListener(holder.mTextWatcher);
            // Points the new watcher at this row; without it, text typed into a fresh view would
            // be saved under position 0, the int default.
            holder.upDataPosition(position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled view last showed another row; moving the watcher here makes later typing
            // land under this position in mData.
            holder.upDataPosition(position);
        }


        /*item加载数据*/
        if (listBeanX != null || listBeanX.size() != 0) {
            holder.tvIntro.setText(listBeanX.get(position).getOrderItem().getName());
            // Example: price 25 shows as ￥25 and quantity 3 as x3.
            holder.tvPrice.setText("￥" + listBeanX.get(position).getOrderItem().getPrice());
            holder.tvBuyNum.setText("x" + listBeanX.get(position).getOrderItem().getQuantity());
            // DiskCacheStrategy.NONE makes Glide skip its disk cache, so the picture is fetched
            // again instead of read from disk.
            Glide.with(mContext).load(listBeanX.get(position).getOrderItem().getProduct_img()).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.ivAdapterListPic);

            // Each pass overwrites the same TextView, so only the last name:value pair stays
            // visible; a row without any shows none, not the text of an earlier row.
            holder.tvColorSize.setText("");
            // Example: attributes (Color, Red) and (Size, L) run the loop twice and leave Size:L
            // on screen.
            for (int i = 0; listBeanX.get(position).getList() != null && i < listBeanX.get(position).getList().size(); i++) {
                if (listBeanX.get(position).getList() != null && listBeanX.get(position).getList().size() != 0) {
                    holder.tvColorSize.setText(listBeanX.get(position).getList().get(i).getName() + ":" + listBeanX.get(position).getList().get(i).getTypevalues());
                }

            }

        }

        // Fresh handlers are set on every bind and capture this bind's position and holder, so a
        // recycled view reports the row it shows now.
        holder.rl_haoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the row's xiao, zhong and cha ImageViews along with the
                // position, so it can change those images itself.
                mItemHaoPingListener.onHaoPingClick(position, holder.xiao, holder.zhong, holder.cha);
            }
        });
        holder.rl_zhongping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemZhongPingListener.onZhongPingClick(position, holder.xiao, holder.zhong, holder.cha);

            }
        });
        holder.rl_chaping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemChaPingListener.onChaPingClick(position, holder.xiao, holder.zhong, holder.cha);

            }
        });


        holder.m_assess_edt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The tag set by getView holds the row position as an Integer; the cast depends on
                // that.
                mTouchItemPosition = (Integer) v.getTag();
                // Returning false leaves the touch to the EditText, so it still takes focus and
                // places the cursor.
                return false;
            }
        });
        // Read by the touch listener to learn which row's box was touched.
        holder.m_assess_edt.setTag(position);
        // A recycled view shows this row's text, not the one typed for the row it showed before.
        holder.m_assess_edt.removeTextChangedListener(holder.mTextWatcher);
        // mData.get gives null for a row never typed in, and setText shows null as an empty box.
        holder.m_assess_edt.setText(mData.get(position));
        holder.m_assess_edt.addTextChangedListener(holder.mTextWatcher);
        holder.m_assess_edt
                .setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mTouchItemPosition = (Integer) v.getTag();
                        return false;
                    }
                });

        // Example: touching row 2's box sets mTouchItemPosition to 2; on the next redraw row 2
        // regains focus with the cursor after its last character, while every other bound row
        // clears focus so a recycled view does not keep focus for a row it no longer shows.
        if (mTouchItemPosition == position) {
            holder.m_assess_edt.requestFocus();
            /*设置光标位置*/
            holder.m_assess_edt.setSelection(holder.m_assess_edt.getText().length());


        } else {
            holder.m_assess_edt.clearFocus();
        }

        return convertView;
    }


    /**
     * ----------------------------点击----------------------------
     */

    public void setmItemHaoPingListener(onItemHaoPingListener mItemHaoPingListener) {
        this.mItemHaoPingListener = mItemHaoPingListener;
    }


    public void setmItemZhongPingListener(onItemZhongPingListener mItemZhongPingListener) {
        this.mItemZhongPingListener = mItemZhongPingListener;
    }

    public void setmItemChaPingListener(onItemChaPingListener mItemChaPingListener) {
        this.mItemChaPingListener = mItemChaPingListener;
    }

    public void setmItemImg1OnClickListener(ItemImg1OnClickListener itemImg1OnClickListener) {
        mItemImg1OnClickListener = itemImg1OnClickListener;
    }

    public void setmItemImg2OnClickListener(ItemImg2OnClickListener itemImg2OnClickListener) {
        mItemImg2OnClickListener = itemImg2OnClickListener;
    }

    public void setmItemImg3OnClickListener(ItemImg3OnClickListener itemImg3OnClickListener) {
        mItemImg3OnClickListener = itemImg3OnClickListener;
    }

    /**
     * ----------------------------长按----------------------------
     */

    public void setmItemImg1OnLongClickListener(ItemImg1OnLongClickListener itemImg1OnLongClickListener) {
        mItemImg1OnLongClickListener = itemImg1OnLongClickListener;
    }

    public void setmItemImg2OnLongClickListener(ItemImg2OnLongClickListener itemImg2OnLongClickListener) {
        mItemImg2OnLongClickListener = itemImg2OnLongClickListener;
    }

    public void setmItemImg3OnLongClickListener(ItemImg3OnLongClickListener itemImg3OnLongClickListener) {
        mItemImg3OnLongClickListener = itemImg3OnLongClickListener;
    }


    /**
     * ----------------------------关闭----------------------------
     */

    public void setmItemImgClose1OnClickListener(ItemImgClose1OnClickListener itemImgClose1OnClickListener) {
        mItemImgClose1OnClickListener = itemImgClose1OnClickListener;
    }

    public void setmItemImgClose2OnClickListener(ItemImgClose2OnClickListener itemImgClose2OnClickListener) {
        mItemImgClose2OnClickListener = itemImgClose2OnClickListener;
    }

    public void setmItemImgClose3OnClickListener(ItemImgClose3OnClickListener itemImgClose3OnClickListener) {
        mItemImgClose3OnClickListener = itemImgClose3OnClickListener;
    }

    public void setItemEdtOnClickListener(ItemEdtOnClickListener itemEdtOnClickListener) {
        this.itemEdtOnClickListener = itemEdtOnClickListener;
    }

/**
 * ----------------------------自定义接口----------------------------
 */

    /**
     * 好评点击接口
     */
    public interface onItemHaoPingListener {
        /**
         * Receives the row position and that row's three rating ImageViews; the middle and bad
         * rating interfaces below have the same shape.
         */
        void onHaoPingClick(int position, ImageView xiao, ImageView zhong, ImageView cha);
    }

    /**
     * 中评点击接口
     */
    public interface onItemZhongPingListener {
        void onZhongPingClick(int position, ImageView xiao, ImageView zhong, ImageView cha);
    }

    /**
     * 差评点击接口
     */
    public interface onItemChaPingListener {
        void onChaPingClick(int position, ImageView xiao, ImageView zhong, ImageView cha);
    }


    /**
     * 图片1点击事件
     */
    public interface ItemImg1OnClickListener {
        void itemImg1OnClickListener(int position);
    }

    /**
     * 图片2点击事件
     */
    public interface ItemImg2OnClickListener {
        void itemImg2OnClickListener(int position);
    }

    /**
     * 图片3点击事件
     */
    public interface ItemImg3OnClickListener {
        void itemImg3OnClickListener(int position);
    }


    /**
     * 长按图片1点击事件
     */
    public interface ItemImg1OnLongClickListener {
        void itemImg1OnLongClickListener(int position);
    }

    /**
     * 长按图片2点击事件
     */
    public interface ItemImg2OnLongClickListener {
        void itemImg2OnLongClickListener(int position);
    }

    /**
     * 长按图片3点击事件
     */
    public interface ItemImg3OnLongClickListener {
        void itemImg3OnLongClickListener(int position);
    }


    /**
     * 关闭图片1点击事件
     */
    public interface ItemImgClose1OnClickListener {
        void itemImgClose1OnClickListener(int position);
    }

    /**
     * 关闭图片2点击事件
     */
    public interface ItemImgClose2OnClickListener {
        void itemImgClose2OnClickListener(int position);
    }

    /**
     * 关闭图片3点击事件
     */
    public interface ItemImgClose3OnClickListener {
        void itemImgClose3OnClickListener(int position);
    }

    /**
     * edt点击事件
     */
    public interface ItemEdtOnClickListener {
        void itemEdtListener(int position);
    }


    /**
     * 监听
     */
    public void setOnChangedTextListener(OnChangedTextListener onChangedTextListener) {
        // Optional: MyTextChangeWatch checks for null before calling it, so leaving it unset only
        // skips the callback.
        this.onChangedTextListener = onChangedTextListener;
    }

    /**
     * Package-private, so only classes in this package can implement it; it receives the row
     * position and the full current text after each change.
     */
    interface OnChangedTextListener {

        void onChangedTextListener(int position, String content);
    }


    /**
     * One instance per ViewHolder, not per row: ViewHolder.upDataPosition moves its position on
     * each bind, so a change is filed under the row the view shows at that moment.
     */
    class MyTextChangeWatch implements TextWatcher {

        private int position;

        public void upDataPosition(int position) {
            this.position = position;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stores the whole current text, replacing any earlier value for the row; emptying the
            // box stores an empty string rather than removing the key.
            mData.put(position, s.toString());
            if (null != onChangedTextListener) {
                onChangedTextListener.onChangedTextListener(position, s.toString());
            }

        }
    }


    /**
     * Built once per inflated view and kept as its tag, so child views are looked up only on
     * inflation.
     */
    class ViewHolder {

        MyTextChangeWatch mTextWatcher;

        GridView gv;
        RelativeLayout rl_haoping, rl_zhongping, rl_chaping;

        ImageView xiao, zhong, cha;

        TextView tvIntro;//说明
        TextView tvColorSize;//颜色
        TextView tvPrice;//价格
        TextView tvBuyNum;//购买数量
        EditText m_assess_edt;

        ImageView ivAdapterListPic;


        public ViewHolder(View itemView) {
            ivAdapterListPic = (ImageView) itemView.findViewById(R.id.m_assess);
            tvIntro = (TextView) itemView.findViewById(R.id.tv_intro);
            tvColorSize = (TextView) itemView.findViewById(R.id.tv_color_size);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvBuyNum = (TextView) itemView.findViewById(R.id.tv_buy_num);
            m_assess_edt = (EditText) itemView.findViewById(R.id.m_assess_edt);

            xiao = (ImageView) itemView.findViewById(R.id.xiao);
            zhong = (ImageView) itemView.findViewById(R.id.zhong);
            cha = (ImageView) itemView.findViewById(R.id.cha);

            rl_haoping = (RelativeLayout) itemView.findViewById(R.id.rl_haoping);
            rl_zhongping = (RelativeLayout) itemView.findViewById(R.id.rl_zhongping);
            rl_chaping = (RelativeLayout) itemView.findViewById(R.id.rl_chaping);

        }

        /**
         * Forwards to the watcher; getView calls it on every bind, before it restores the row's
         * text.
         */
        public void upDataPosition(int position) {
            mTextWatcher.upDataPosition(position);
        }
    }
}
