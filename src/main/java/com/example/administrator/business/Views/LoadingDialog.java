/*
 * Dialog that shows a single content view. The view is either inflated from the default dialog
 * layout or passed in by the caller, optionally with a theme.
 */
package com.example.administrator.business.Views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.example.administrator.business.R;

public class LoadingDialog extends Dialog {
    private Context context = null;
    private View layout;
    public LoadingDialog(Context context) {
        super(context);
        this.context = context;
        // Inflating with a null parent drops the root's XML layout params.
        this.layout = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
    }

    public LoadingDialog(Context context,View layout) {
        super(context);
        this.context = context;
        this.layout = layout;
    }

    public LoadingDialog(Context context, int themeResId,View layout) {
        super(context, themeResId);
        this.context = context;
        this.layout = layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is attached in onCreate, so the layout is applied only when the dialog is first
        // created.
        setContentView(layout);
    }
}
