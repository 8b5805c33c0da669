/*
 * Fetches the "tiyu" news category and shows it as a vertical list. The base class supplies the
 * view from the layout in getContentId. onCreateView keeps the RecyclerView and hands the network
 * request to a new thread, with this fragment receiving the result through OnNewsListener. On
 * success, a NewsAdapter over the items is set on the list.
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
 * <p>desc:体育新闻<p>
 */
public class TiyuFragment extends BaseFragment implements OnNewsListener{
    @Override
    public int getContentId() {
        return R.layout.fragment_news_child;
    }

    private NewsAdapter newsAdapter;
    private RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // Looked up before the thread starts, so a callback from that thread cannot run before it
        // is assigned.
        mRecyclerView = inflate.findViewById(R.id.recyclerView);
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().requestNews("tiyu",TiyuFragment.this);
            }
        }).start();
        return inflate;
    }

    @Override
    public void onNewsSuccess(List<News.ResultBean.Data> data) {
        // Null data is skipped; the list then has no adapter and shows nothing.
        if (data != null){
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
            mRecyclerView.setLayoutManager(mLayoutManager);
            newsAdapter = new NewsAdapter(getContext(),data);
            // The cache size equals the item count, e.g. 30 items keep up to 30 detached rows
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
