/*
 * Fills a RecyclerView with news rows from a list of News.ResultBean.Data entries. Each bind sets
 * the title and author and loads up to three thumbnails through Glide with disk and memory caching
 * off. It places an info ad on even positions and makes the row open NewsWebActivity with the
 * entry's url. A Handler redraws the images and ad of the most recently bound row when it gets a
 * message whose what is 1.
 */
package com.mellario.omkzlo.ui.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.by.zhangying.adhelper.ADHelper;
import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ui.activity.NewsWebActivity;
import com.mellario.omkzlo.ui.entity.News;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    /**
     * Also cast to Activity for the ad calls, so the adapter must be built with an Activity
     * context or setGlide throws ClassCastException.
     */
    private Context context;
    private Activity activity;
    private List<News.ResultBean.Data> mNewsList;
    private int lastPosition;
    /**
     * lastHolder and lastPosition record only the most recent bind, so the handler redraws that
     * single row.
     */
    private ViewHolder lastHolder;

    //构造函数
    public NewsAdapter(Context context, List<News.ResultBean.Data> mNewsList) {
        this.context = context;
        // The list is kept by reference, so entries the caller adds or removes appear only after
        // the caller notifies the adapter.
        this.mNewsList = mNewsList;
    }


    @NonNull
    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The no-argument Handler uses the looper of the thread that creates the adapter, and setGlide
     * needs that to be the main thread because it touches views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                setGlide(lastHolder, lastPosition);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        lastHolder = holder;
        lastPosition = i;
        setGlide(holder, i);
        holder.mNews_title.setText(mNewsList.get(i).getTitle());
        holder.mNews_author_name.setText(mNewsList.get(i).getAuthor_name());
        // Each bind sets a new listener in place of the one the recycled row had; it reads
        // mNewsList.get(i) at click time, using the position captured at bind time.
        holder.mLl_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewsWebActivity.class);
                intent.putExtra("url", mNewsList.get(i).getUrl());
                NewsAdapter.this.context.startActivity(intent);
            }
        });
    }


    public void setGlide(@NonNull final ViewHolder holder, int i) {
        // The fixed 350 × 350 pixel size and margins are applied only when all three thumbnail
        // urls are present; otherwise the images keep whatever layout params the holder already
        // had.
        if (mNewsList.get(i).getThumbnail_pic_s() != null && mNewsList.get(i).getThumbnail_pic_s02() != null && mNewsList.get(i).getThumbnail_pic_s03() != null) {

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(350, 350);// 创建一个LinearLayout.LayoutParams对象lp，宽高都设置为350
            lp.setMargins(1, 1, 2, 1);
            holder.mNews_iv1.setLayoutParams(lp);// 把初始化后的布局参数设置给ImageView对象

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(350, 350);// 创建一个LinearLayout.LayoutParams对象lp2，宽高都设置为350
            lp2.setMargins(1, 1, 2, 1);
            holder.mNews_iv2.setLayoutParams(lp2);// 把初始化后的布局参数设置给ImageView对象

            LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(350, 350);// 创建一个LinearLayout.LayoutParams对象lp3，宽高都设置为350
            lp3.setMargins(1, 1, 2, 1);
            holder.mNews_iv3.setLayoutParams(lp3);// 把初始化后的布局参数设置给ImageView对象

            // With caching off at both levels, every bind, including a handler redraw, fetches the
            // images again.
            Glide.with(context)
                    .load(mNewsList.get(i).getThumbnail_pic_s())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.mNews_iv1);
            Glide.with(context)
                    .load(mNewsList.get(i).getThumbnail_pic_s02())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.mNews_iv2);
            Glide.with(context)
                    .load(mNewsList.get(i).getThumbnail_pic_s03())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.mNews_iv3);
        } else {
            // At least one of these three urls is null here, since this branch runs only when one
            // is missing.
            Glide.with(context)
                    .load(mNewsList.get(i).getThumbnail_pic_s())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.mNews_iv1);
            Glide.with(context)
                    .load(mNewsList.get(i).getThumbnail_pic_s02())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.mNews_iv2);
            Glide.with(context)
                    .load(mNewsList.get(i).getThumbnail_pic_s03())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.mNews_iv3);
        }
        if (i == 0) {
            // The ad goes into the row's frame_ad container and needs context to be an Activity
            // for the cast.
            ADHelper.getInstance().showInfoAD((Activity) context, holder.mADLayout, 0);
        } else {
            // Position 0 is even too, so ads go to rows 0, 2, 4 and so on. Odd rows get no ad
            // call, and lose any ad that their recycled holder still shows.
            if (i % 2 == 0) {
                ADHelper.getInstance().showInfoAD((Activity) context, holder.mADLayout, 0);
            } else {
                holder.mADLayout.removeAllViews();
            }
        }
    }


    @Override
    public int getItemCount() {
        // The row count follows the list size directly, so an empty list shows no rows.
        return mNewsList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        //RecyclerView的item资源
        private TextView mNews_title;
        private TextView mNews_author_name;
        private ImageView mNews_iv1;
        private ImageView mNews_iv2;
        private ImageView mNews_iv3;
        private LinearLayout mLl_news;
        private FrameLayout mADLayout;

        /**
         * Each view is looked up once per holder, so later binds reuse it without another
         * findViewById call.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mNews_title = itemView.findViewById(R.id.tv_news_title);
            mNews_author_name = itemView.findViewById(R.id.tv_author_name);
            mNews_iv1 = itemView.findViewById(R.id.iv_news_1);
            mNews_iv2 = itemView.findViewById(R.id.iv_news_2);
            mNews_iv3 = itemView.findViewById(R.id.iv_news_3);
            mLl_news = itemView.findViewById(R.id.ll_news);
            mADLayout = itemView.findViewById(R.id.frame_ad);
        }
    }
}
