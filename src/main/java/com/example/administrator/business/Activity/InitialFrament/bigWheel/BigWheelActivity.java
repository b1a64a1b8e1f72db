/*
 * Prize wheel. WheelView draws PRIZES as equal slices, with slice 0 centred at the top and the
 * rest running clockwise. start() picks a random index and animates the view's rotation so that
 * slice ends up at the top after five extra turns, then shows the prize. The start button is
 * disabled for the three-second spin.
 */
package com.example.administrator.business.Activity.InitialFrament.bigWheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.R;
import com.gyf.barlibrary.ImmersionBar;

import java.util.Random;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 大转盘：点击开始随机抽一个奖项，转到指针下并显示结果
 */
@ContentView(R.layout.activity_bigwheel)
public class BigWheelActivity extends BaseActivity {
    // 奖项（第0个在正上方，顺时针排列）
    static final String[] PRIZES = {"10积分", "谢谢参与", "50积分", "优惠券", "100积分", "再来一次"};

    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;
    @ViewInject(R.id.fl_wheel)
    FrameLayout fl_wheel;
    @ViewInject(R.id.bt_start)
    Button bt_start;
    @ViewInject(R.id.tv_result)
    TextView tv_result;

    WheelView wheelView;
    Random random = new Random();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .navigationBarColor(R.color.status_color)
                .init();
        // The wheel is created in code and inserted at child index 0, so any other children of
        // fl_wheel are drawn on top of it.
        wheelView = new WheelView(this);
        fl_wheel.addView(wheelView, 0);
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    private void start() {
        // Each prize is equally likely: nextInt(6) returns a value from 0 to 5.
        final int index = random.nextInt(PRIZES.length);
        float sweep = 360f / PRIZES.length;
        // 转5圈后让第index格停在指针（正上方）下
        float rotation = wheelView.getRotation();
        // rotation - rotation % 360 drops the previous partial turn, so the stop angle depends
        // only on index. Example with sweep 60 and index 2, starting from 0: 0 + 1800 + 240 =
        // 2040. Slice 2, centred 120° clockwise from the top, moves by 240° to 360°, which is the
        // top. Because five full turns are always added, the target is always ahead of the current
        // rotation.
        float target = rotation - rotation % 360 + 360 * 5 + (360 - index * sweep) % 360;
        // Disabling the button stops a second spin from starting mid-animation; the end action
        // re-enables it.
        bt_start.setEnabled(false);
        tv_result.setText("");
        // The result text is set only after the animation ends, so it appears once the wheel has
        // stopped.
        wheelView.animate().rotation(target).setDuration(3000).withEndAction(new Runnable() {
            @Override
            public void run() {
                tv_result.setText("抽奖结果：" + PRIZES[index]);
                bt_start.setEnabled(true);
            }
        });
    }

    // 转盘：奖项平分的扇形
    static class WheelView extends View {
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public WheelView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The radius is half the shorter side, so the whole wheel fits and stays centred in
            // any view shape.
            float cx = getWidth() / 2f, cy = getHeight() / 2f;
            float r = Math.min(cx, cy);
            RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
            float sweep = 360f / PRIZES.length;
            paint.setTextSize(r / 7);
            for (int i = 0; i < PRIZES.length; i++) {
                // Canvas angles start at 3 o'clock and grow clockwise, so -90 is the top. With
                // sweep 60, slice 0 spans -120 to -60, centred on the top, and slice 1 is centred
                // at -30.
                float start = -90 - sweep / 2 + i * sweep;
                // With six slices the two colours alternate all the way round, including where the
                // last slice meets the first.
                paint.setColor(i % 2 == 0 ? Color.parseColor("#ffb300") : Color.parseColor("#ff7043"));
                canvas.drawArc(oval, start, sweep, true, paint);
                double mid = Math.toRadians(start + sweep / 2);
                paint.setColor(Color.WHITE);
                // Each label sits at 62% of the radius along its slice's middle angle. Adding r/20
                // lowers the baseline so the text looks roughly centred on that point.
                canvas.drawText(PRIZES[i], cx + (float) (Math.cos(mid) * r * 0.62),
                        cy + (float) (Math.sin(mid) * r * 0.62) + r / 20, paint);
            }
        }
    }
}
