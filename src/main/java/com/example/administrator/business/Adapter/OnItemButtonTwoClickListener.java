package com.example.administrator.business.Adapter;

/**
 * Same shape as the first-button callback: one string id per call.
 */
public interface OnItemButtonTwoClickListener {
    public void onButtonTwoClick(String id);
}
