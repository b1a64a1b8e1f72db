package com.example.administrator.business.Activity.recyclerview;

/**
 * Features page image adapter. FeaturesActivity only declares a field of this type and never
 * builds one, so it holds nothing.
 */
public class FeaturesRecycAdp {
}
