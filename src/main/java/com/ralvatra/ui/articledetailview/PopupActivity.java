/*
 * Displays a fixed layout; onCreate only inflates its content view and adds no other behaviour.
 */
package com.ralvatra.ui.articledetailview;

import android.os.Bundle;

import com.ralvatra.base.BaseActivity;

public class PopupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558457);
    }
}
