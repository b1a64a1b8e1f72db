/*
 * Callback that receives a selected item's title and small title.
 */
package com.caltanex.shoppingselect;

public interface OnSelectedListener {
    void onSelected(String title, String smallTitle);
}
