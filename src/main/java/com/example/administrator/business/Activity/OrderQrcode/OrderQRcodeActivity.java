/*
 * Displays a QR code screen: xUtils inflates the layout named in @ContentView and fills the
 * annotated view fields, and ImmersionBar styles the status and navigation bars. onCreate then
 * draws an 800×800 QR bitmap from a fixed string into the image view and makes the back row close
 * the activity.
 */
package com.example.administrator.business.Activity.OrderQrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.R;
import com.example.administrator.business.Utils.QRCodeUtil;
import com.gyf.barlibrary.ImmersionBar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单二维码界面
 */
@ContentView(R.layout.activity_order_qrcode)
public class OrderQRcodeActivity extends BaseActivity {
    private static String TAG = "OrderQRcodeActivity";
    @ViewInject(R.id.ll_system_setting_back)
    LinearLayout go_back;
    @ViewInject(R.id.pic_qrcode_image)
    ImageView pic_qrcode_image;
    @ViewInject(R.id.tv_content)
    TextView tv_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills the @ViewInject fields; createQrcode and initView use them, so it must
        // run before them.
        x.view().inject(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .barColor(R.color.white)
                .navigationBarColor(R.color.status_color)
                .init();
        createQrcode();
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the ImmersionBar state set up in onCreate.
        ImmersionBar.with(this).destroy();
    }

    public void createQrcode() {
        // The encoded text is a fixed string, so every order shows the same code, at 800×800
        // pixels.
        Bitmap qrBitmap = QRCodeUtil.generateBitmap("http://www.baidu.com", 800, 800);
        pic_qrcode_image.setImageBitmap(qrBitmap);
    }

    private void initView() {
        go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the back row only closes this activity.
                finish();
            }
        });
    }


}
