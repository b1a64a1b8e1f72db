/*
 * Small replacement of the ConvenientBanner library (com.bigkoo.convenientbanner), written for this
 * project from its callers: a tap on a page, with the index of its item in the page data.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
