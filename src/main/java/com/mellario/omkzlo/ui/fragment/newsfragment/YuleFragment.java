/*
 * Displays the "yule" news category as a vertical list. The base class inflates the layout named
 * by getContentId, and onCreateView keeps its RecyclerView. It then starts a new thread asking
 * RequestManager for the category, registering this fragment as the OnNewsListener. The success
 * callback wires a layout manager and a NewsAdapter into the list.
 */
package com.mellario.omkzlo.ui.fragment.newsfragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseFragment;
import com.mellario.omkzlo.https.RequestManager;
import com.mellario.omkzlo.https.listener.OnNewsListener;
import com.mellario.omkzlo.ui.entity.News;
import com.mellario.omkzlo.ui.fragment.adapter.NewsAdapter;

import java.util.List;

/**
 * <p>desc:娱乐新闻<p>
 */
public class YuleFragment extends BaseFragment implements OnNewsListener{
    @Override
    public int getContentId() {
        // This layout must contain a view with id recyclerView for onCreateView to find.
        return R.layout.fragment_news_child;
    }

    private NewsAdapter newsAdapter;
    private RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        mRecyclerView = inflate.findViewById(R.id.recyclerView);
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().requestNews("yule",YuleFragment.this);
            }
        }).start();
        return inflate;
    }

    @Override
    public void onNewsSuccess(List<News.ResultBean.Data> data) {
        if (data != null){
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // Replaced on each successful reply; the older adapter is simply dropped.
            newsAdapter = new NewsAdapter(getContext(),data);
            // The cache holds as many off-screen rows as there are items, e.g. 25 for 25, so none
            // are rebound when scrolled back.
            mRecyclerView.setItemViewCacheSize(data.size());
            mRecyclerView.setAdapter(newsAdapter);
        }
    }

    @Override
    public void onNewsFail(int code, String msg) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
