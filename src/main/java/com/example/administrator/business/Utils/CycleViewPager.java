package com.example.administrator.business.Utils;

/**
 * The home page's cycling banner pager. InitialFragment only declares a field of this type; its
 * banners are shown with ConvenientBanner.
 */
public class CycleViewPager {
}
