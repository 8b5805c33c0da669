/*
 * Shows the "shishang" news category in a vertical list. The view comes from the base class, using
 * the layout in getContentId. onCreateView stores the RecyclerView and runs the RequestManager
 * call on a new thread, with this fragment as the listener for onNewsSuccess and onNewsFail.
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
 * <p>desc:时尚新闻<p>
 */
public class shishangFragment extends BaseFragment  implements OnNewsListener {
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
        // Stored before the thread starts, so the success callback sees it assigned.
        mRecyclerView = inflate.findViewById(R.id.recyclerView);
        new Thread(new Runnable() {
            @Override
            public void run() {
                RequestManager.getInstance().requestNews("shishang",shishangFragment.this);
            }
        }).start();
        return inflate;
    }

    @Override
    public void onNewsSuccess(List<News.ResultBean.Data> data) {
        // Null data is ignored; an empty list still installs an adapter showing no rows.
        if (data != null){
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
            mRecyclerView.setLayoutManager(mLayoutManager);
            newsAdapter = new NewsAdapter(getContext(),data);
            // The cache is sized to the item count, e.g. 8 items keep 8 off-screen rows bound.
            mRecyclerView.setItemViewCacheSize(data.size());
            mRecyclerView.setAdapter(newsAdapter);
        }
    }

    /**
     * There is no handling here, so a failure leaves the list empty.
     */
    @Override
    public void onNewsFail(int code, String msg) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
