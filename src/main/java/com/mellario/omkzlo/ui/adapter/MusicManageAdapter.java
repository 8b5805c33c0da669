/*
 * Shows music files in a RecyclerView and mixes plain file rows with ad rows, chosen by each Music
 * entry's type. getItemViewType maps that type to a view type, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder then either fills a file row with its name, modified date and
 * size, or hands the row's ad container to ADHelper. Tapping a row or its checkbox reports the
 * bound position and the flipped check flag to the listener set through setListener. The adapter
 * never writes that flag back into the Music entry; that is left to the listener.
 */
package com.mellario.omkzlo.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.ADHelper;
import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.util.Constants;
import com.mellario.omkzlo.ad.util.UIUtils;
import com.mellario.omkzlo.ui.entity.Music;
import com.mellario.omkzlo.ui.util.Tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MusicManageAdapter extends RecyclerView.Adapter {
    /**
     * View type codes; they equal the Music type values 0, 1 and 2 that getItemViewType maps onto
     * them.
     */
    static final int TYPE_DATA = 0;
    static final int TYPE_AD_JRTT = 1;
    static final int TYPE_AD_TENTCENT = 2;
    private final Context ctx;
    private final LayoutInflater inflater;
    private final int screenWidthDp;
    /**
     * Read on every count, type and bind call, so the caller's later changes to this list show up
     * once the adapter is notified.
     */
    private List<Music> musicList;

    public MusicManageAdapter(Context ctx, List<Music> musicList) {
        this.ctx = ctx;
        this.musicList = musicList;
        inflater = LayoutInflater.from(this.ctx);
        screenWidthDp = UIUtils.px2dip(ctx, UIUtils.getScreenWidth(ctx));
    }

    @Override
    public int getItemViewType(int position) {
        // Any type outside 0 to 2 falls back to a plain file row, so onCreateViewHolder only
        // receives codes it can build.
        switch (musicList.get(position).getType()) {
            case 0:
                return TYPE_DATA;
            case 1:
                return TYPE_AD_JRTT;
            case 2:
                return TYPE_AD_TENTCENT;
        }
        return TYPE_DATA;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_DATA:
                return new NormalViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_musics, parent, false));
            case TYPE_AD_JRTT:
                return new AdJRTTViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_ad, parent, false));
            case TYPE_AD_TENTCENT:
                return new AdTencentViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_ad, parent, false));
        }
        // Not reached for codes coming from getItemViewType, which returns only the three handled
        // values.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AdJRTTViewHolder) {
            AdJRTTViewHolder adHolder = (AdJRTTViewHolder) holder;
            // The JRTT slot is filled only while Constants.AD_JRTT_OFF is true; otherwise nothing
            // is loaded into the container here.
            if (Constants.AD_JRTT_OFF) {
                // Casting ctx to Activity means the adapter must be built with an Activity context
                // whenever ad rows are present, or the cast throws ClassCastException.
                ADHelper.getInstance().showLeftInfoAD((Activity) ctx, adHolder.mLayout, 0);
            }
        }
        if (holder instanceof AdTencentViewHolder) {
            AdTencentViewHolder adHolder = (AdTencentViewHolder) holder;
            // Tencent ad rows are loaded on every bind, with no flag check.
            ADHelper.getInstance().showLeftInfoAD((Activity) ctx, adHolder.mLayout, 0);
        }
        if (holder instanceof NormalViewHolder) {
            final NormalViewHolder normalholder = (NormalViewHolder) holder;
            final Music music = musicList.get(position);
            File file = music.getFile();
            normalholder.mTvName.setText(file.getName());
            // getFileTime returns null when the file cannot be opened, and setText then shows an
            // empty date.
            normalholder.mTvDate.setText(getFileTime(file));
            normalholder.mTvSize.setText(Tool.getFormatSize(file.length()));
            // Set from the model on every bind so that a recycled holder does not keep the
            // previous row's tick.
            normalholder.mCheckBox.setChecked(music.isCheck());
            normalholder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read at click time, not bind time, so a second tap sees whatever
                    // the listener stored after the first one.
                    boolean check = music.isCheck();
                    Log.e("debug", "check = " + check);
                    if (listener != null) {
                        listener.onClick(position, !check);//调用接口的点击事件
                        // The box changes only when a listener is set, and it is forced to the
                        // same flipped value that was just reported.
                        normalholder.mCheckBox.setChecked(!check);
                    }
                }
            });
            // A CheckBox toggles itself before its click listener runs, so this handler overwrites
            // that state with the flipped model flag; with no listener the box still toggles on
            // screen while the Music flag stays unchanged.
            normalholder.mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean check = music.isCheck();
                    Log.e("debug", "check = " + check);
                    if (listener != null) {
                        listener.onClick(position, !check);
                        normalholder.mCheckBox.setChecked(!check);
                    }
                }
            });
        }
    }

    /**
     * Formats the file's last-modified time as yyyy-MM-dd. The FileInputStream is opened first, so
     * a missing or unreadable file throws. That exception is caught and the method returns null
     * instead of a date, and the stream is closed in finally.
     */
    private String getFileTime(File file) {
        FileInputStream fIn = null;
        String creatTime = null;
        try {
            fIn = new FileInputStream(file);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            creatTime = format.format(new Date(file.lastModified()));
            System.out.println("文件文件创建时间" + creatTime);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fIn != null) {
                try {
                    fIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return creatTime;
    }

    @Override
    public int getItemCount() {
        return musicList.size();
    }

    /**
     * Caches the views of item_musics so that binding does not look them up again; mLayout is the
     * whole-row tap target.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private TextView mTvDate;
        private TextView mTvSize;
        private LinearLayout mLayout;
        private CheckBox mCheckBox;

        public NormalViewHolder(@NonNull View view) {
            super(view);
            mTvName = view.findViewById(R.id.tv_name);
            mTvDate = view.findViewById(R.id.tv_date);
            mTvSize = view.findViewById(R.id.tv_size);
            mLayout = view.findViewById(R.id.item_music_layout);
            mCheckBox = view.findViewById(R.id.checkbox);
        }
    }

    /**
     * Both ad holders wrap the same item_ad container and exist as separate classes only so that
     * onBindViewHolder can tell the two ad sources apart with instanceof.
     */
    private class AdJRTTViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout mLayout;

        public AdJRTTViewHolder(View view) {
            super(view);
            mLayout = view.findViewById(R.id.item_ad_layout);
        }
    }

    private class AdTencentViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout mLayout;

        public AdTencentViewHolder(View view) {
            super(view);
            mLayout = view.findViewById(R.id.item_ad_layout);
        }
    }

    /**
     * Single receiver for row and checkbox taps; it is null until setListener is called.
     */
    private OnClickListener listener;

    public interface OnClickListener {
        /**
         * enable is the state the row should take, the negation of the Music flag at the moment of
         * the tap.
         */
        void onClick(int position, boolean enable);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }
}
