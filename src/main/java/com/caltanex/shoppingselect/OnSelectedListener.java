package com.caltanex.shoppingselect;

public interface OnSelectedListener {
    void onSelected(String str, String str1);
}
