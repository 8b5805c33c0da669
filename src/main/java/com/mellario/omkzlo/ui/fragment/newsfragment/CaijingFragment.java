/*
 * Shows the "caijing" news category as a vertical list. The base class builds the view from the
 * layout given by getContentId. onCreateView finds its RecyclerView and starts a thread that asks
 * RequestManager for the news, passing this fragment as the listener. onNewsSuccess then attaches
 * an adapter over the returned items.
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
 * <p>desc:财经新闻<p>
 */
public class CaijingFragment extends BaseFragment implements OnNewsListener {
    @Override
    public int getContentId() {
        return R.layout.fragment_news_child;
    }

    private NewsAdapter newsAdapter;
    private RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Set before the request thread starts, so onNewsSuccess, which uses it without a null
        // check, finds it assigned.
        mRecyclerView = inflate.findViewById(R.id.recyclerView);
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().requestNews("caijing",CaijingFragment.this);
            }
        }).start();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onNewsSuccess(List<News.ResultBean.Data> data) {
        // Null data leaves the list without an adapter; an empty list gets an adapter with no
        // rows.
        if (data != null){
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
            mRecyclerView.setLayoutManager(mLayoutManager);
            newsAdapter = new NewsAdapter(getContext(),data);
            // One cached off-screen view per item: 20 items give a cache of 20, so rows scrolled
            // back skip rebinding.
            mRecyclerView.setItemViewCacheSize(data.size());
            mRecyclerView.setAdapter(newsAdapter);
        }
    }

    @Override
    public void onNewsFail(int code, String msg) {

    }
}
