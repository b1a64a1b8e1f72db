/*
 * Builds a fixed-layout gender choice dialog. The constructor inflates one layout under a custom
 * style, caches its views, and hands them to callers through view-returning methods and
 * click-listener setters. All three public setContentView overloads are overridden as no-ops, so
 * the layout installed at construction cannot be replaced from outside.
 */
package com.example.administrator.business.Views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.business.R;

public class MyDialog extends Dialog {
    TextView sexuality,man,women;
    ImageView select_all_ok,select_all_no;
    LinearLayout btn_ok,btn_no;
    Button dialog_ok,dialog_cancel;

    public MyDialog(Context context) {
        super(context, R.style.CustomDialog);
         setCustomDialog();
    }
    private void setCustomDialog() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.subscribe_gender_dialog, null);
        sexuality= (TextView) mView.findViewById(R.id.sexuality);
        man= (TextView) mView.findViewById(R.id.man);
        women= (TextView) mView.findViewById(R.id.women);
        select_all_ok= (ImageView) mView.findViewById(R.id.select_all_ok);
        select_all_no=(ImageView)mView.findViewById(R.id.select_all_no);
        btn_ok= (LinearLayout) mView.findViewById(R.id.btn_ok);
        btn_no= (LinearLayout) mView.findViewById(R.id.btn_no);
        dialog_ok= (Button) mView.findViewById(R.id.dialog_ok);
        dialog_cancel= (Button) mView.findViewById(R.id.dialog_cancel);

        // super is required here because this class's own setContentView overrides do nothing, so
        // calling them would leave the dialog empty.
        super.setContentView(mView);
    }

    /**
     * Returns the cached view rather than setting anything, so callers can attach listeners or
     * restyle it.
     */
    public View setSexuality() {
        return sexuality;
    }
    public View setSelect_all_ok() {
        return select_all_ok;
    }
    public View setSelect_all_no() {
        return select_all_no;
    }
    public View setMan() {
        return man;
    }
    public View Women() {
        return women;
    }

    @Override
    public void setContentView(int layoutResID) { }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) { }

    @Override
    public void setContentView(View view) { }
    /**
     * btn_ok and btn_no are LinearLayouts used as click targets, and the listener goes directly on
     * the layout.
     */
    public void setBtn_ok(android.view.View.OnClickListener onBtn_ok){
        btn_ok.setOnClickListener(onBtn_ok);
    }
    public void setBtn_no(android.view.View.OnClickListener onBtn_no){
        btn_no.setOnClickListener(onBtn_no);
    }

    /**
     * Nothing in this class dismisses the dialog on click, so the listener must call dismiss
     * itself if the dialog should close.
     */
    public void setOnPositiveListener(android.view.View.OnClickListener onPositiveListener) {
        dialog_ok.setOnClickListener(onPositiveListener);
    }

    public void setOnNegativeListener(android.view.View.OnClickListener onNegativeListener) {
        dialog_cancel.setOnClickListener(onNegativeListener);
    }
}
