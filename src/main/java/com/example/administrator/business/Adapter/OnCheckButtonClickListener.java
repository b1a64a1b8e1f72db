package com.example.administrator.business.Adapter;

/**
 * Receives a row position; ReceivingAdapter calls it when a default control is tapped.
 */
public interface OnCheckButtonClickListener {
    void onClick(int position);
}
