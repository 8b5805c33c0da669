/*
 * Lists package archive files in a RecyclerView with ad rows mixed in, chosen for each entry by
 * its type. For each file row the archive is parsed through PackageManager to show the app's icon,
 * label and version name, followed by the file size and a checkbox bound to the entry's check
 * flag. Ad rows hand their container to ADHelper. Taps on a row or its checkbox report the bound
 * position and the flipped flag through the listener set with setListener. Storing that flag is
 * left to the listener.
 */
package com.mellario.omkzlo.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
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
import com.mellario.omkzlo.ui.entity.Package;
import com.mellario.omkzlo.ui.util.Tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PackageManageAdapter extends RecyclerView.Adapter {
    /**
     * View type codes that match the Package type values 0, 1 and 2; getItemViewType maps any
     * other value to a file row.
     */
    static final int TYPE_DATA = 0;
    static final int TYPE_AD_JRTT = 1;
    static final int TYPE_AD_TENTCENT = 2;
    /**
     * Their values run opposite to the view type codes above (file row 1, ad 0), so the two sets
     * cannot be used in place of each other.
     */
    public static final int normal = 1;
    public static final int ad = 0;
    private final Context ctx;
    private final LayoutInflater inflater;
    private final int screenWidthDp;
    private List<Package> packageList;
    /**
     * Fetched once from ctx and reused on every bind to parse archives and load icons and labels.
     */
    private final PackageManager mPackageManager;

    public PackageManageAdapter(Context ctx, List<Package> packageList) {
        this.ctx = ctx;
        this.packageList = packageList;
        mPackageManager = ctx.getPackageManager();
        inflater = LayoutInflater.from(this.ctx);
        screenWidthDp = UIUtils.px2dip(ctx, UIUtils.getScreenWidth(ctx));
    }

    @Override
    public int getItemViewType(int position) {
        // An unknown type falls back to a file row, so onCreateViewHolder only gets codes it
        // handles.
        switch (packageList.get(position).getType()) {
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
                return new NormalViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_package, parent, false));
            case TYPE_AD_JRTT:
                return new AdJRTTViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_ad, parent, false));
            case TYPE_AD_TENTCENT:
                return new AdTencentViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_ad, parent, false));
        }
        // Not reached for codes coming from getItemViewType.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AdJRTTViewHolder) {
            AdJRTTViewHolder adHolder = (AdJRTTViewHolder) holder;
            // Unlike the music list, both ad types load here with no flag check; the cast requires
            // ctx to be an Activity whenever ad rows exist.
            ADHelper.getInstance().showLeftInfoAD((Activity) ctx, adHolder.mLayout, 0);
        }
        if (holder instanceof AdTencentViewHolder) {
            AdTencentViewHolder adHolder = (AdTencentViewHolder) holder;
            ADHelper.getInstance().showLeftInfoAD((Activity) ctx, adHolder.mLayout, 0);
        }
        if (holder instanceof NormalViewHolder) {
            final NormalViewHolder normalholder = (NormalViewHolder) holder;
            final Package aPackage = packageList.get(position);
            // Parses the archive on every bind. For a file the PackageManager cannot parse the
            // result is null, and icon, name and version are cleared, as on a new row, so a
            // recycled row does not keep its earlier values.
            PackageInfo pi = mPackageManager.getPackageArchiveInfo(aPackage.getFile().getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                ApplicationInfo appInfo = pi.applicationInfo;
                // Pointing both source paths at the archive lets getApplicationIcon and
                // getApplicationLabel read the icon and label from the file's own resources, since
                // the archive is parsed rather than installed.
                appInfo.sourceDir = aPackage.getFile().getAbsolutePath();
                appInfo.publicSourceDir = aPackage.getFile().getAbsolutePath();
                Drawable icon = mPackageManager.getApplicationIcon(appInfo);//得到图标信息
                normalholder.mIvIcon.setImageDrawable(icon);
                // Concatenating with an empty string turns a null versionName into the text "null"
                // instead of passing null to setText.
                normalholder.mTvVersion.setText(pi.versionName + "");
                CharSequence appName = mPackageManager.getApplicationLabel(appInfo);
                normalholder.mTvName.setText(appName);
            } else {
                normalholder.mIvIcon.setImageDrawable(null);
                normalholder.mTvVersion.setText("");
                normalholder.mTvName.setText("");
            }
            File file = aPackage.getFile();
            // File.length() gives 0 for a file that no longer exists, so such a row still shows a
            // formatted size.
            normalholder.mTvSize.setText(Tool.getFormatSize(file.length()));
            // Set from the model on every bind so a recycled row does not keep an earlier tick.
            normalholder.mCheckBox.setChecked(aPackage.isCheck());
            normalholder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is read when tapped, so repeated taps depend on what the listener
                    // stored after the previous one; position is the index captured at bind time.
                    boolean check = aPackage.isCheck();
                    if (listener != null) {
                        listener.onClick(position, !check);//调用接口的点击事件
                        // The box is updated only when a listener is set, to the same flipped
                        // value that was reported.
                        normalholder.mCheckBox.setChecked(!check);
                    }
                }
            });
            // The CheckBox toggles itself before this runs; setChecked replaces that with the
            // flipped model flag, and with no listener the on-screen toggle stays while the
            // Package flag does not change.
            normalholder.mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean check = aPackage.isCheck();
                    if (listener != null) {
                        listener.onClick(position, !check);
                        normalholder.mCheckBox.setChecked(!check);
                    }
                }
            });
        }
    }

    /**
     * Formats the last-modified time as yyyy-MM-dd. The file is opened first so a missing or
     * unreadable file throws, which is caught and leaves null as the result; the stream is closed
     * in finally.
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
        return packageList.size();
    }

    /**
     * Caches the views of item_package; mLayout is the whole-row tap target and mCheckBox mirrors
     * the entry's flag.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvName;
        private TextView mTvVersion;
        private TextView mTvSize;
        private LinearLayout mLayout;
        private CheckBox mCheckBox;

        public NormalViewHolder(@NonNull View view) {
            super(view);
            mIvIcon = view.findViewById(R.id.iv_icon);
            mTvName = view.findViewById(R.id.tv_name);
            mTvVersion = view.findViewById(R.id.tv_version);
            mTvSize = view.findViewById(R.id.tv_size);
            mLayout = view.findViewById(R.id.item_package_layout);
            mCheckBox = view.findViewById(R.id.checkbox);
        }
    }

    /**
     * Both ad holders wrap the same item_ad container and are separate classes only so instanceof
     * can tell the ad sources apart in onBindViewHolder.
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
     * Single receiver for row and checkbox taps; while it is null, taps report nothing.
     */
    private OnClickListener listener;

    public interface OnClickListener {
        /**
         * enable is the state the row should take, the negation of the Package flag at the moment
         * of the tap.
         */
        void onClick(int position, boolean enable);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }
}
