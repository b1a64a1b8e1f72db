package com.example.administrator.business.Adapter;

/**
 * Callback that delivers one string id to its implementer.
 */
public interface OnItemButtonOneClickListener {
    public void onButtonOneClick(String id);
}
