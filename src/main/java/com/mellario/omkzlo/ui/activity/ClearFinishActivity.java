/*
 * Sets its heading from the title extra in initData and closes from the back button in initClick;
 * it keeps no state of its own.
 */
package com.mellario.omkzlo.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseActivity;

/**
 * Result screen shared by the clean, speed, cooling and repair flows; shows the "title" extra.
 */
public class ClearFinishActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_clear_finish;
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing title extra yields null, which TextView shows as empty text.
        super.initData(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initClick() {
        super.initClick();
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
