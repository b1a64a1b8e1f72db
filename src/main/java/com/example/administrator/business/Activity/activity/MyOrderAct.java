/*
 * An activity on BaseActivity whose onCreate only runs the superclass's onCreate and sets no
 * content view of its own.
 */
package com.example.administrator.business.Activity.activity;

import android.os.Bundle;

import com.example.administrator.business.Base.BaseActivity;

public class MyOrderAct extends BaseActivity {

    String fragmentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void initDAta() {

    }
}
