/*
 * Opens a screen that shows the activity_goodsmsg layout. onCreate only runs the base setup and
 * sets that layout, with no other behaviour.
 */
package com.example.administrator.business.Activity.Fgmt;

import android.os.Bundle;

import com.example.administrator.business.Base.BaseActivity;
import com.example.administrator.business.R;

public class ToPayActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsmsg);
    }
}
