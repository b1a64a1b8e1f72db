package com.example.administrator.business.Utils;

/**
 * The home page's cycling goods pager. InitialFragment only declares fields of this type.
 */
public class CycleGoodsViewPager {
}
