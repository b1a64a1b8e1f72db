/*
 * Small replacement of the shoppingselect library (com.caltanex.shoppingselect), written for this
 * project from its callers: a spec chooser. For each group it shows the title and a row of values;
 * tapping a value marks it as the group's choice and calls the OnSelectedListener with the group's
 * title and the value's name.
 */
package com.caltanex.shoppingselect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ShoppingSelectView extends LinearLayout {
    private OnSelectedListener onSelectedListener;

    public ShoppingSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public void setData(List<BigClassification> data) {
        removeAllViews();
        int gap = (int) (8 * getResources().getDisplayMetrics().density);
        for (final BigClassification big : data) {
            TextView title = new TextView(getContext());
            title.setText(big.getTitle());
            title.setPadding(gap, gap, gap, gap / 2);
            addView(title);
            final LinearLayout row = new LinearLayout(getContext());
            for (final BigClassification.SmallClassification small : big.getList()) {
                TextView value = new TextView(getContext());
                value.setText(small.getName());
                value.setPadding(gap * 2, gap / 2, gap * 2, gap / 2);
                mark(value, false);
                value.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < row.getChildCount(); i++) {
                            mark((TextView) row.getChildAt(i), row.getChildAt(i) == v);
                        }
                        if (onSelectedListener != null) {
                            onSelectedListener.onSelected(big.getTitle(), small.getName());
                        }
                    }
                });
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.setMargins(gap, 0, 0, gap);
                row.addView(value, params);
            }
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            scroll.addView(row);
            addView(scroll);
        }
    }

    /** A chosen value is red on a red frame, the others grey. */
    private static void mark(TextView value, boolean chosen) {
        int color = chosen ? Color.RED : Color.GRAY;
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(2, color);
        frame.setCornerRadius(6);
        value.setBackground(frame);
        value.setTextColor(chosen ? Color.RED : Color.BLACK);
        value.setSelected(chosen);
    }
}
