/*
 * Base fragment that inflates the layout from getContentId in onCreateView. Once the view exists,
 * it calls initWidget and then initData with the saved state. Subclasses find their views through
 * getView() inside initWidget.
 */
package com.mellario.omkzlo.ad.base.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类：onCreateView 加载布局，控件创建并绑定之后再初始化控件和数据。
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getContentId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initWidget runs before initData, so data code can use views set up in initWidget.
        initWidget(savedInstanceState);
        initData(savedInstanceState);
    }

    protected abstract int getContentId();

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void initData(Bundle savedInstanceState) {
    }
}
