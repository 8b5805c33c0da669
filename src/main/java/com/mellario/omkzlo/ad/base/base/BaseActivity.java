/*
 * Base screen whose onCreate runs a fixed order: status bar setup, layout from getContentId, view
 * binding, then the hooks initData, initWidget, initClick and processLogic. Subclasses override
 * only the hooks they need.
 */
package com.mellario.omkzlo.ad.base.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：先设置状态栏，再加载布局并绑定控件，然后依次初始化数据、控件、点击事件和逻辑。
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature 必须在设置布局之前调用
        initStatusBar();
        setContentView(getContentId());
        // Binding must come after setContentView so the views it looks up already exist when the
        // init hooks run.
        ButterKnife.bind(this);
        initData(savedInstanceState);
        initWidget();
        initClick();
        processLogic();
    }

    protected abstract int getContentId();

    /**
     * 子类通过重写该方法来初始化自定义的状态栏效果
     */
    protected void initStatusBar() {
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget() {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }
}
