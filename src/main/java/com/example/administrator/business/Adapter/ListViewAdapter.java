package com.example.administrator.business.Adapter;

/**
 * 分类列表适配器. The category screens only declare a field of this type and never build one, so it
 * holds nothing.
 */
public class ListViewAdapter {
}
