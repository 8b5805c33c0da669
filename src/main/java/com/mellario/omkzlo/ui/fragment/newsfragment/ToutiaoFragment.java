/*
 * Shows news requested under the category "top" in a vertical list. onCreateView takes the view
 * built by the base class from getContentId's layout and finds the RecyclerView. It then starts a
 * thread calling RequestManager, with this fragment as the listener. onNewsSuccess sets a layout
 * manager and a NewsAdapter over the returned items.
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
 * <p>desc:头条新闻<p>
 */
public class ToutiaoFragment extends BaseFragment implements OnNewsListener {
    @Override
    public int getContentId() {
        return R.layout.fragment_news_child;
    }

    private NewsAdapter newsAdapter;
    private RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Must be assigned before the request starts, since onNewsSuccess uses it without a null
        // check.
        mRecyclerView = inflate.findViewById(R.id.recyclerView);
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().requestNews("top",ToutiaoFragment.this);
            }
        }).start();
        return inflate;
    }

    @Override
    public void onNewsSuccess(List<News.ResultBean.Data> data) {
        // With null data nothing is attached; an empty list yields an adapter with zero rows.
        if (data != null){
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
            mRecyclerView.setLayoutManager(mLayoutManager);
            newsAdapter = new NewsAdapter(getContext(),data);
            // One cache slot per item: 12 items give 12 slots, so scrolled-away rows return
            // without rebinding.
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
