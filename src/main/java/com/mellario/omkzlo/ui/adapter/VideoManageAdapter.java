/*
 * Shows a list of Video entries as rows built from item_album, each with a thumbnail loaded from
 * the entry's file through Glide, a formatted file size and a checkbox. Tapping the row or the
 * checkbox reports the position and the checkbox's new state through the listener. The adapter
 * writes nothing back to the Video entries, so the caller keeps the selection and returns it
 * through isCheck on the next bind.
 */
package com.mellario.omkzlo.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ui.entity.Video;
import com.mellario.omkzlo.ui.util.Tool;

import java.io.File;
import java.util.List;

public class VideoManageAdapter extends RecyclerView.Adapter {
    private final Context ctx;
    private final LayoutInflater inflater;
    private List<Video> videoList;
    private OnClickListener listener;

    public VideoManageAdapter(Context ctx, List<Video> videoList) {
        this.ctx = ctx;
        this.videoList = videoList;
        inflater = LayoutInflater.from(this.ctx);
    }

    /**
     * Swaps the list without notifying the RecyclerView; update does the same and then calls
     * notifyDataSetChanged, so the rows redraw.
     */
    public void setVideoList(List<Video> videoList) {
        this.videoList = videoList;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NormalViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NormalViewHolder viewHolder = (NormalViewHolder) holder;
        Video video = videoList.get(position);
        File mArt = video.getFile();
        // Glide loads the thumbnail straight from the File and binds it to this holder's image
        // view.
        Glide.with(ctx).load(mArt).into(viewHolder.mIvIcon);


        // File.length() gives the size in bytes, and 0 when the file does not exist;
        // Tool.getFormatSize turns that into the label.
        viewHolder.mTvSize.setText(Tool.getFormatSize(mArt.length()));
        // The checkbox is reset from the entry on every bind, because a recycled holder still
        // shows the previous row's state.
        viewHolder.mCheckBox.setChecked(video.isCheck());
        // A row tap flips the checkbox only when a listener is set and then reports the new state,
        // e.g. unchecked becomes checked and onClick(position, true) is called.
        viewHolder.mLayout.setOnClickListener(view -> {
            if (listener != null) {
                if (viewHolder.mCheckBox.isChecked()) {
                    viewHolder.mCheckBox.setChecked(false);
                } else {
                    viewHolder.mCheckBox.setChecked(true);
                }
                listener.onClick(position, viewHolder.mCheckBox.isChecked());
            }
        });
        // A CheckBox toggles itself before its click listener runs, so isChecked() here already
        // holds the new state.
        viewHolder.mCheckBox.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(position, viewHolder.mCheckBox.isChecked());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public void update(List<Video> vd) {
        this.videoList = vd;
        notifyDataSetChanged();
    }


    private class NormalViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvSize;
        private CheckBox mCheckBox;
        private RelativeLayout mLayout;

        public NormalViewHolder(View view) {
            super(view);
            this.mIvIcon = view.findViewById(R.id.iv_data);
            this.mTvSize = view.findViewById(R.id.tv_size);
            this.mCheckBox = view.findViewById(R.id.checkbox);
            this.mLayout = view.findViewById(R.id.layout);
        }
    }

    /**
     * 添加子项监听器
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * 点击事件的接口
     */
    public interface OnClickListener {
        void onClick(int position, boolean check);
    }
}
