package com.example.administrator.business.Views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.business.R;

/**
 * Confirm dialog: a title, a message and cancel / confirm buttons. Either button calls the
 * listener (confirm false or true); the listener decides whether to dismiss.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    /**
     * Kept so setTitle can write into the layout's title view.
     */
    private TextView titleTxt;
    private OnCloseListener listener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.listener = listener;
        setContentView(R.layout.commom_dialog);
        // Only the two buttons close the dialog from a touch; a tap outside does nothing.
        setCanceledOnTouchOutside(false);
        titleTxt = (TextView) findViewById(R.id.title);
        ((TextView) findViewById(R.id.content)).setText(content);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    /** Sets the title and returns the dialog, so .show() can follow. */
    public CommomDialog setTitle(String title) {
        // Overloads Dialog.setTitle with a String argument and sets the layout's title text, not
        // the window title.
        titleTxt.setText(title);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Any view other than submit counts as cancel; listener must not be null, or this throws
        // on the first click.
        listener.onClick(this, v.getId() == R.id.submit);
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
