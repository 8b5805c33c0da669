/*
 * Binds a list of AppInfo entries to a RecyclerView, where each entry's type picks one of three
 * row kinds: an app row showing icon, version, name and formatted size, or one of two ad rows
 * whose FrameLayout is filled by the ADHelper singleton. getItemViewType maps the entry type to a
 * view type, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder
 * fills the row by checking the holder's class. Taps on an app row go out through the listener set
 * with setListener, as the position captured when the row was bound.
 */
package com.mellario.omkzlo.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.ADHelper;
import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.util.UIUtils;
import com.mellario.omkzlo.ui.entity.AppInfo;
import com.mellario.omkzlo.ui.util.Tool;

import java.util.List;

/**
 * 软件管理的Adapater
 */
public class SoftManageAdapter extends RecyclerView.Adapter {
    /**
     * Must be an Activity whenever the list holds ad entries, because onBindViewHolder casts it to
     * Activity for the ad call and the cast throws otherwise.
     */
    private final Context ctx;
    private final PackageManager mPackageManager;
    private LayoutInflater inflater;
    final static int TYPE_DATA = 0;
    final static int TYPE_AD_JRTT = 1;
    final static int TYPE_AD_TENTCENT = 2;
    /**
     * Worked out once at construction by converting the screen's pixel width to dp.
     */
    private final int screenWidthDp;
    /**
     * Held by reference and read by position, so the caller owns it and must notify the adapter
     * after changing it.
     */
    private List<AppInfo> appInfoList;
    private OnClickListener listener;

    public SoftManageAdapter(Context ctx, List<AppInfo> appInfoList) {
        this.ctx = ctx;
        this.appInfoList = appInfoList;
        mPackageManager = ctx.getPackageManager();
        screenWidthDp = UIUtils.px2dip(ctx, UIUtils.getScreenWidth(ctx));
    }

    @Override
    public int getItemViewType(int position) {
        // Entry types 0, 1 and 2 map one to one onto the view types; any other value, such as 5,
        // falls back to an app row.
        switch (appInfoList.get(position).getType()) {
            case 0: return TYPE_DATA;
            case 1: return TYPE_AD_JRTT;
            case 2: return TYPE_AD_TENTCENT;
            default: return TYPE_DATA;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case TYPE_DATA:
                // Both ad view types inflate the same item_ad layout and differ only in the holder
                // class that wraps it.
                return new NormalViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_soft, parent, false));
            case TYPE_AD_JRTT:
                return new AdJRTTViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_ad,parent,false));
            case TYPE_AD_TENTCENT:
                return new AdTencentViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_ad,parent,false));
            default:return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AdJRTTViewHolder) {
            AdJRTTViewHolder adViewHolder = (AdJRTTViewHolder) holder;
            // Both ad branches make the same call, handing the holder's container to the ad helper
            // on every bind, including when a holder is recycled.
            ADHelper.getInstance().showLeftInfoAD((Activity) ctx, adViewHolder.mLayout, 0);
        }
        if (holder instanceof AdTencentViewHolder) {
            AdTencentViewHolder adViewHolder = (AdTencentViewHolder) holder;
            ADHelper.getInstance().showLeftInfoAD((Activity) ctx, adViewHolder.mLayout, 0);
        }
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder viewHolder = (NormalViewHolder) holder;
            AppInfo appInfo = appInfoList.get(position);
            // A null entry skips filling the icon and text views but still gets the click handler
            // below.
            if (appInfo != null) {
                viewHolder.mIvIcon.setImageDrawable(appInfo.getIcon());
                viewHolder.mTvVersion.setText(appInfo.getVersion());
                viewHolder.mTvName.setText(appInfo.getName());
                viewHolder.mTvSize.setText(Tool.getFormatSize(appInfo.getAppSize()));
            }

            // The listener field is read at click time, so a listener set after binding still
            // receives clicks; the reported position is the one captured in this bind.
            viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return appInfoList.size();
    }

    /**
     * Passing null stops click callbacks, because the handler checks the field before calling it.
     */
    public void setListener(OnClickListener listener){
        this.listener = listener;
    }

    public interface OnClickListener{
        void onClick(int position);
    }

    /**
     * Holder for the first ad type; mLayout is the container the ad is drawn into.
     */
    private class AdJRTTViewHolder extends RecyclerView.ViewHolder {
         private FrameLayout mLayout;
        public AdJRTTViewHolder(View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.item_ad_layout);
        }
    }
    private class AdTencentViewHolder extends RecyclerView.ViewHolder {
         private FrameLayout mLayout;
        public AdTencentViewHolder(View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.item_ad_layout);
        }
    }
    /**
     * Holder for an app row, looking its child views up once so that binding does no repeated
     * findViewById.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
         private ImageView mIvIcon;
         private TextView mTvName;
         private TextView mTvVersion;
         private TextView mTvSize;
         private LinearLayout mLayout;
         private CheckBox mCheckBox;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvVersion = itemView.findViewById(R.id.tv_version);
            mTvSize = itemView.findViewById(R.id.tv_size);
            mLayout = itemView.findViewById(R.id.item_package_layout);
            mCheckBox = itemView.findViewById(R.id.checkbox);
        }
    }
}
