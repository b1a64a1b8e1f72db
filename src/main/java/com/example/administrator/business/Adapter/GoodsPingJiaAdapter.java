/*
 * Adapts product review beans for a ListView. Each row shows the reviewer's avatar, nickname, a
 * rating label, the review text, a strip of photos and the creation time. The photos are image
 * views built in code on each bind and added to ll_pingjia_imgs.
 */
package com.example.administrator.business.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.business.Bean.GoodsPingJia;
import com.example.administrator.business.R;

import java.util.List;

/**
 * 商品评价: reviewer, rating (score 100/60/40 = 好评/中评/差评), text, photos and date.
 */
public class GoodsPingJiaAdapter extends BaseAdapter {
    Context mContext;
    List<GoodsPingJia.DataBean> dataList;

    public GoodsPingJiaAdapter(Context mContext, List<GoodsPingJia.DataBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_pingjia, viewGroup, false);
            vh = new ViewHolder(view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        GoodsPingJia.DataBean review = dataList.get(position);
        // Glide is called on every bind, so a recycled row's avatar is replaced, and the
        // placeholder shows until the new image loads.
        Glide.with(mContext).load(review.getHead_image()).placeholder(R.mipmap.man3).into(vh.iv_pingjia_head);
        vh.tv_pingjia_name.setText(review.getNickname());
        // Scores are compared as strings. Only "100" and "60" get their own labels, and every
        // other value, null included, shows 差评.
        if ("100".equals(review.getScore())) {
            vh.tv_pingjia_score.setText("好评");
        } else if ("60".equals(review.getScore())) {
            vh.tv_pingjia_score.setText("中评");
        } else {
            vh.tv_pingjia_score.setText("差评");
        }
        vh.tv_pingjia_content.setText(review.getContent());
        // 评价图片: the row is recycled, so the old photos go first
        vh.ll_pingjia_imgs.removeAllViews();
        // A review with a null image list shows no photos, since the strip was already emptied
        // above.
        if (review.getImages() != null) {
            // 70 dp in pixels: on a screen with density 2.0, each photo is 140 by 140 px.
            int size = (int) (70 * mContext.getResources().getDisplayMetrics().density);
            // One new ImageView is made per photo. Each bind builds them again instead of reusing
            // the views it removed.
            for (int i = 0; i < review.getImages().size(); i++) {
                ImageView imageView = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                // These margins are in pixels, not dp, so the 8 px gaps look smaller on denser
                // screens.
                params.setMargins(0, 8, 8, 0);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(mContext).load(review.getImages().get(i)).into(imageView);
                vh.ll_pingjia_imgs.addView(imageView);
            }
        }
        vh.tv_pingjia_time.setText(review.getCreated());
        return view;
    }

    class ViewHolder {
        ImageView iv_pingjia_head;
        LinearLayout ll_pingjia_imgs;
        TextView tv_pingjia_name, tv_pingjia_score, tv_pingjia_content, tv_pingjia_time;

        public ViewHolder(View view) {
            iv_pingjia_head = (ImageView) view.findViewById(R.id.iv_pingjia_head);
            tv_pingjia_name = (TextView) view.findViewById(R.id.tv_pingjia_name);
            tv_pingjia_score = (TextView) view.findViewById(R.id.tv_pingjia_score);
            tv_pingjia_content = (TextView) view.findViewById(R.id.tv_pingjia_content);
            ll_pingjia_imgs = (LinearLayout) view.findViewById(R.id.ll_pingjia_imgs);
            tv_pingjia_time = (TextView) view.findViewById(R.id.tv_pingjia_time);
        }
    }
}
