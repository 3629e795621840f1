/*
 * Registration-style screen that puts the user-register title and centre layout into the
 * SimpleActivity frame, hides the right button and backs out from the left one; the listener and
 * onCreate overrides only defer to the superclass.
 */
package com.velrotro.mideachina.activity;

import android.os.Bundle;
import android.view.View;

import com.branoro.ac.iotappen.R;
import com.velrotro.mideachina.util.MTextUtils;

public class TempCopyActivity extends SimpleActivity {

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initUI() {
        super.initUI();
        setTopTitle(MTextUtils.getFirstUpperText(this.getString(R.string.title_user_register)));
        initLeftBtn(null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setViewGone(rightBtn);

        // Only the layout is inflated here; none of its views are looked up or wired, so the
        // screen is display-only.
        setCenterViewLayout(R.layout.center_layout_register);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
