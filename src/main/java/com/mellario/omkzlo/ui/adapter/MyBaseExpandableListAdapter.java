/*
 * Shows video groups in an ExpandableListView. Each group row has a title and a select-all
 * checkbox, and its single child row is a three-column RecyclerView grid backed by a new
 * VideoManageAdapter over that group's videos. Taps on the group checkbox go to the
 * OnGroupListener, and taps inside a grid are forwarded with their group position to the
 * OnClickListener. The caller can push fresh data into the most recently built grid with update,
 * and can call update_check to redraw the group rows once a whole group is checked.
 */
package com.mellario.omkzlo.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ui.entity.Video;

import java.util.ArrayList;
import java.util.List;

public class MyBaseExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private ArrayList<String> gData;
    /**
     * Indexed in step with gData: the videos of group i are iData.get(i), and that group's
     * checkbox is derived from them.
     */
    private ArrayList<ArrayList<Video>> iData;
    /**
     * Overwritten by each getChildView call, so it refers to the grid built last, which need not
     * be the group the caller means.
     */
    private VideoManageAdapter videoManageAdapter;
    private int childIndex = -1;

    public MyBaseExpandableListAdapter(ArrayList<String> gData, ArrayList<ArrayList<Video>> iData, Context context) {
        this.gData = gData;
        this.iData = iData;
        this.mContext = context;
    }

    @Override
    public int getGroupCount() {
        return gData.size();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public String getGroup(int groupPosition) {
        return gData.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup holder;
        if (convertView == null) {
            convertView = (LayoutInflater.from(mContext).inflate(R.layout.item_expandable, parent, false));
            holder = new ViewHolderGroup();
            holder.tv_group_name = convertView.findViewById(R.id.tv_expandable_title);
            holder.checkBox = convertView.findViewById(R.id.checkbox);
            holder.linearLayout = convertView.findViewById(R.id.ll_expandable);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }
        if (gData.size() > 0) {
            holder.tv_group_name.setText(gData.get(groupPosition));
        }
        final ViewHolderGroup groupHolder = holder;
        // Replaced on every bind so it reports this row's groupPosition; the CheckBox has already
        // toggled itself when this runs, so isChecked gives the new state.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groupListener != null) {
                    groupListener.onClick(groupPosition, groupHolder.checkBox.isChecked());//调用接口的点击事件
                }
            }
        });

        // The box is ticked only if every video is checked: the first unchecked video clears it
        // and stops the loop, and reaching the last index sets it. For three videos with the
        // second unchecked, the loop stops at i = 1 with the box clear. An empty group runs no
        // iteration and keeps the recycled view's state.
        if (iData.size() > 0) {
            for (int i = 0; i < iData.get(groupPosition).size(); i++) {
                if (!iData.get(groupPosition).get(i).isCheck()) {
                    holder.checkBox.setChecked(false);
                    break;
                }
                if (i == iData.get(groupPosition).size() - 1) {
                    holder.checkBox.setChecked(true);
                }
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child row, the grid holding all its videos, so getChild is
        // asked only for index 0 and returns the group's first video.
        return 1;
    }

    @Override
    public Video getChild(int groupPosition, int childPosition) {
        return iData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // The grid row itself cannot be selected; taps are handled by the grid's own items.
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Log.e("kd", "child========================");
        // convertView is ignored and a new layout and adapter are built on every call, so each
        // expand or redraw creates a fresh grid over the current group list.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expandable_child, parent, false);
        ViewHolderItem holder = new ViewHolderItem();
        holder.mRecyclerView = convertView.findViewById(R.id.recyclerView);
        videoManageAdapter = new VideoManageAdapter(mContext, iData.get(groupPosition));
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        holder.mRecyclerView.setLayoutManager(layoutManager);
        holder.mRecyclerView.setAdapter(videoManageAdapter);
        // The cache size equals the group's video count, so scrolling the grid keeps every item
        // view instead of rebinding it.
        holder.mRecyclerView.setItemViewCacheSize(iData.get(groupPosition).size());
        videoManageAdapter.setListener(new VideoManageAdapter.OnClickListener() {
            @Override
            public void onClick(int position, boolean enable) {
                if (listener != null) {
                    listener.onClick(groupPosition, position, enable);
                }
            }
        });
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Forwards to the grid built last; a call before any child view has been built throws
     * NullPointerException because videoManageAdapter is still null.
     */
    public void update(List<Video> data) {
        videoManageAdapter.update(data);
    }

    /**
     * Counts the checked videos and posts one refresh when the count reaches the group size. With
     * four videos all checked, index reaches 4 at j = 3 and message 0 is sent. With one unchecked,
     * or with an empty group, nothing is sent and the group checkboxes are not redrawn.
     */
    public void update_check(int groupPosition) {
        int index = 0;

        for (int j = 0; j < iData.get(groupPosition).size(); j++) {
            if (iData.get(groupPosition).get(j).isCheck()) {
                index++;
                if (index == iData.get(groupPosition).size()) {
                    mDataHandler.obtainMessage(0).sendToTarget();
                }
            }
        }
    }

    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that constructs the
     * adapter; notifyDataSetChanged then runs later on that thread, after the current call
     * returns.
     */
    private Handler mDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    notifyDataSetChanged();
                    break;
            }
        }
    };

    public interface OnClickListener {
        /**
         * childPosition is the index inside the group's grid, not an ExpandableListView child
         * index.
         */
        void onClick(int groupPosition, int childPosition, boolean enable);
    }

    private OnGroupListener groupListener;

    public interface OnGroupListener {
        void onClick(int groupPosition, boolean enable);
    }

    public void setGroupOnClick(OnGroupListener listener) {
        this.groupListener = listener;
    }

    private OnClickListener listener;

    public void setExpandOnClick(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Kept as the group view's tag so that a recycled group row reuses the views it has already
     * looked up.
     */
    private static class ViewHolderGroup {
        private LinearLayout linearLayout;
        private TextView tv_group_name;
        private CheckBox checkBox;
    }

    private static class ViewHolderItem {
        private RecyclerView mRecyclerView;
    }

}
