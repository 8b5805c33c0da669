package com.mellario.omkzlo.https.listener;

import com.mellario.omkzlo.ui.entity.News;

import java.util.List;

/**
 * 新闻请求的回调，两个方法都在主线程调用
 */
public interface OnNewsListener {
    // 请求成功，data 为该分类的新闻列表
    void onNewsSuccess(List<News.ResultBean.Data> data);

    // 请求失败：服务端的 error_code 和 reason，网络或解析失败时 code 为 -1
    void onNewsFail(int code, String msg);
}
