/*
 * Shows how full the device storage is with an animated percentage gauge, then scans the DCIM
 * folder for .jpg, .png, .gif and .bmp files, groups them by year and month of last modification,
 * and lets the user check and delete them. initData starts two main-thread handlers. mHandler
 * steps the gauge up to the storage percentage and, on reaching it, starts a one-time background
 * scan that reports back through mDataHandler message 1. Checks made in the list fill deleteList
 * and indexSet. deleteFile removes the files, and message 2 then prunes the groups, resets the
 * selection and restarts the gauge. The button's label doubles as its idle/busy state.
 */
package com.mellario.omkzlo.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseActivity;
import com.mellario.omkzlo.ui.adapter.MyBaseExpandableListAdapter;
import com.mellario.omkzlo.ui.dialog.DeleteDialog;
import com.mellario.omkzlo.ui.dialog.MusicProgressBar;
import com.mellario.omkzlo.ui.entity.Video;
import com.mellario.omkzlo.ui.util.ChangeColorUtil;
import com.mellario.omkzlo.ui.util.PhoneUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.TreeSet;

public class ImageActivity extends BaseActivity {

    @BindView(R.id.exlist_video)
    ExpandableListView mListView;
    @BindView(R.id.progress)
    MusicProgressBar progress;
    @BindView(R.id.ll_changeBg)
    LinearLayout llChangeBg;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_stop)
    Button btnStop;
    @BindView(R.id.tv_size)
    TextView tvSize;

    /**
     * Every matching image found by the scan; filled on the background thread and read on the main
     * thread only after message 1 arrives.
     */
    private ArrayList<Video> videoList = new ArrayList<>();
    /**
     * Items currently checked for deletion; replaced with a new list after each cleanup.
     */
    private ArrayList<Video> deleteList = new ArrayList<>();
    /**
     * One child list per entry of mGroupList at the same index; both lists are reversed and pruned
     * together so the positions stay aligned.
     */
    private ArrayList<ArrayList<Video>> mChildenList = new ArrayList<>();
    /**
     * 显示在GroupView上的数组
     */
    private ArrayList<String> mGroupList = new ArrayList<>();

    private MyBaseExpandableListAdapter mVideoManageAdapter;
    private String[] image = {".jpg", ".png", ".gif", ".bmp"};
    /**
     * Sum of the matched files' sizes in bytes.
     */
    private double totalSize = 0;
    /**
     * Distinct year-month keys from the scan; a TreeSet keeps them sorted, which for this
     * fixed-width format is oldest first.
     */
    TreeSet groupSet = new TreeSet();

    /**
     * Image count shown in tvSize; set by initListView and lowered by the number deleted after
     * each cleanup.
     */
    private int fileSize;
    /**
     * Target percentage the gauge animates up to, taken from PhoneUtil.spacePrecent().
     */
    int mPercent;
    /**
     * Cleared once the first scan starts, so gauge runs after a cleanup do not rescan DCIM.
     */
    boolean isLoad = true;

    /**
     * Group positions touched by a check or uncheck since the last cleanup; only these groups are
     * pruned and refreshed.
     */
    private HashSet indexSet = new HashSet();
    /**
     * Each message carries a percent in obj. The handler draws it and, until it equals mPercent,
     * reposts percent + 1 after 50 ms, so reaching 60 takes about 3 seconds.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int percent = (int) msg.obj;
            progress.setProgress(percent);

            // The background colour blends across three bands. For example, percent 50 falls in
            // the middle band with fraction (50 - 33) / 33 ≈ 0.52. Values outside 0 to 100 leave
            // color at 0, which is transparent.
            int color = 0;
            if (percent >= 0 && percent <= 33) {
                float fraction = percent / 33f;
                color = ChangeColorUtil.evaluate(fraction, Color.parseColor("#33cc99"), Color.parseColor("#33cccc"));

            }

            if (33 < percent && percent <= 66) {
                float fraction = (percent - 33) / 33f;
                color = ChangeColorUtil.evaluate(fraction, Color.parseColor("#33cccc"), Color.parseColor("#cccc33"));
            }

            if (66 < percent && percent <= 100) {
                // The last band spans 34 steps, so 100 maps exactly to fraction 1.
                float fraction = (percent - 66) / 34f;
                color = ChangeColorUtil.evaluate(fraction, Color.parseColor("#cccc33"), Color.parseColor("#ff3333"));

            }
            tvPercent.setText(percent + "%");
            llChangeBg.setBackgroundColor(color);
            //到达顶点后读取目录文件
            if(percent==mPercent){
                if(isLoad){
                    // The scan runs off the main thread because it walks the whole DCIM tree and
                    // reads every file's date.
                    new Thread(() -> {
                        File file = new File(Environment.getExternalStorageDirectory().toString() + "/DCIM");
                        File[] allFiles = file.listFiles();
                        if (allFiles != null) {
                            for (int i = 0; i < allFiles.length; i++) {
                                checkFile(allFiles[i]);
                            }
                        }
                        // Message 1 goes out once the walk ends, also for a missing or empty DCIM.
                        // onDestroy nulls mDataHandler, so it is read once.
                        Handler dataHandler = mDataHandler;
                        if (dataHandler != null) {
                            dataHandler.obtainMessage(1).sendToTarget();
                        }
                    }).start();
                    isLoad=false;
                }
            }else {
                percent++;
                Message message=mHandler.obtainMessage();
                message.obj=percent;
                mHandler.sendMessageDelayed(message,50);
            }
        }
    };
    /**
     * Main-thread updates: 0 refreshes the free/total space text, 1 builds the list after the
     * scan, 2 finishes a cleanup, and 3 redraws the touched groups after a group-level check.
     */
    Handler mDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    String availableSpace=PhoneUtil.availableSpace();
                    String totalSpace=PhoneUtil.totalSpace();
                    tvSpace.setText("可用/总共："+availableSpace+"/"+totalSpace);
                    break;
                case 1:
                    mListView.setVisibility(View.VISIBLE);
                    initListView();
                    tvSize.setVisibility(View.VISIBLE);
                    tvSize.setText("扫描发现" + fileSize + "个图片文件");
                    break;
                case 2:
                    // Touched groups are walked from the highest index down, so removing an
                    // emptied group does not shift indices still to visit. With {1, 3}, removing 1
                    // first would move old group 3 to position 2.
                    for (Object index:new TreeSet<Integer>(indexSet).descendingSet()) {

                        mVideoManageAdapter.update(mChildenList.get((int) index));
                        if (mChildenList.get((int) index).size() == 0) {
                            mGroupList.remove((int) index);
                            mChildenList.remove((int) index);
                        }
                    }
                    mVideoManageAdapter.notifyDataSetChanged();
                    Toast.makeText(ImageActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                    // The count is reduced before deleteList is replaced below.
                    fileSize = fileSize - deleteList.size();
                    tvSize.setText("扫描发现" + fileSize + "个图片文件");
                    deleteList = new ArrayList<>();
                    indexSet = new HashSet();
                    // Re-reads the storage percentage and restarts the gauge at 0; isLoad is
                    // already false, so no rescan follows.
                    mPercent = PhoneUtil.spacePrecent();
                    mHandler.obtainMessage(0,0).sendToTarget();
                    mDataHandler.obtainMessage(0).sendToTarget();
                    // Restoring this label returns the button to idle, which onViewClicked checks.
                    btnStop.setText("立即清理");
                    break;
                case 3:
                    for (Object index:indexSet) {

                        mVideoManageAdapter.update(mChildenList.get((int) index));
                    }
                    mVideoManageAdapter.notifyDataSetChanged();
                    break;

            }

        }
    };



    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The target must be set before the first animation message, since mHandler compares each
        // step against mPercent.
        mPercent=PhoneUtil.spacePrecent();
        tvTitle.setText("图片清理");
        mHandler.obtainMessage(0,0).sendToTarget();
        mDataHandler.obtainMessage(0).sendToTarget();
    }


    /**
     * Recursively collects image files. listFiles() returns null for plain files, so that branch
     * handles leaves. The extension is everything from the last dot and is compared
     * case-sensitively, so a name ending in .JPG is not matched. Each match adds an unchecked
     * Video and its month key.
     */
    final void checkFile(File file) {
        File[] allFiles = file.listFiles();
        if (allFiles != null) {
            for (int i = 0; i < allFiles.length; i++) {
                checkFile(allFiles[i]);

            }

        } else {
            if (file.isFile()) {
                int extIndex = file.getName().lastIndexOf(".");
                if (extIndex > -1 && extIndex < file.getName().length()) {
                    String ext = file.getName().substring(extIndex, file.getName().length());
                    if (ext.equals(image[0]) || ext.equals(image[1]) || ext.equals(image[2]) || ext.equals(image[3])) {
                        Video video = new Video();
                        video.setCheck(false);
                        video.setFile(file);
                        videoList.add(video);
                        totalSize += file.length();
                        // The first 8 characters of the formatted date are a 4-digit year, 年, a
                        // 2-digit month and 月, so files group by month.
                        groupSet.add(getFileTime(file).substring(0, 8));
                    }
                }
            }

        }
    }

    /**
     * The value comes only from lastModified(), also when the stream cannot be opened.
     */
    public String getFileTime(File file) {
        String time = null;
        FileInputStream fis = null;
        try {
            // 获得文件最后修改时间
            time = new java.text.SimpleDateFormat("yyyy年MM月dd").format(new Date(file.lastModified()));
            fis = new FileInputStream(file);
            System.out.println("文件文件创建时间" + time);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return time;
    }


    @Override
    protected void initWidget() {
        super.initWidget();

    }


    /**
     * Builds the group and child lists from the scan results, then installs the adapter and its
     * check listeners. Each video's month key is recomputed and matched against every group, so
     * children keep the order of videoList.
     */
    private void initListView() {
        mGroupList = new ArrayList<String>(groupSet);
        for (int i = 0; i < mGroupList.size(); i++) {
            mChildenList.add(new ArrayList<Video>());
        }
        for (Video currentVideo : videoList) {
            for (int i = 0; i < mGroupList.size(); i++) {
                if (getFileTime(currentVideo.getFile()).substring(0, 8).equals(mGroupList.get(i))) {

                    mChildenList.get(i).add(currentVideo);
                }
            }
        }
        // Both lists are reversed together, so the newest month comes first and each group keeps
        // its child list at the same index.
        Collections.reverse(mGroupList);
        Collections.reverse(mChildenList);

        fileSize = videoList.size();
        if (mGroupList.size() == 0) {
            mListView.setVisibility(View.INVISIBLE);
        }
        mVideoManageAdapter = new MyBaseExpandableListAdapter(mGroupList, mChildenList, this);
        mListView.setAdapter(mVideoManageAdapter);
        // Only the first group, which is the newest month after reversal, opens expanded.
        mListView.expandGroup(0);
        mVideoManageAdapter.setGroupOnClick(new MyBaseExpandableListAdapter.OnGroupListener() {
            @Override
            public void onClick(int groupPosition, boolean isCheck) {


            // Checking a group marks every child and adds each to deleteList only once; unchecking
            // clears every child and removes it.
            if (isCheck) {
               for (int i = 0; i < mChildenList.get(groupPosition).size(); i++) {
                     mChildenList.get(groupPosition).get(i).setCheck(true);
                    if (!deleteList.contains(mChildenList.get(groupPosition).get(i))) {
                        deleteList.add(mChildenList.get(groupPosition).get(i));
                    }
               }

            } else {
                for (int i = 0; i < mChildenList.get(groupPosition).size(); i++) {
                    mChildenList.get(groupPosition).get(i).setCheck(false);
                    deleteList.remove(mChildenList.get(groupPosition).get(i));
                }

            }
           indexSet.add(groupPosition);
            mDataHandler.obtainMessage(3).sendToTarget();
        }
        });

        mVideoManageAdapter.setExpandOnClick(new MyBaseExpandableListAdapter.OnClickListener() {
            @Override
            public void onClick(int groupPosition, int childPosition, boolean
                    isCheck) {
                // Checking a child appends it; unchecking removes it by identity and clears its
                // flag only when it was found in deleteList.
                Video currentVideo = mChildenList.get(groupPosition).get(childPosition);

                if (isCheck) {
                    deleteList.add(currentVideo);
                    currentVideo.setCheck(true);

                } else {
                    for (int i = 0; i < deleteList.size(); i++) {
                        if (deleteList.get(i) == currentVideo) {
                            deleteList.remove(i);
                            currentVideo.setCheck(false);
                        }
                    }
                }
                indexSet.add(groupPosition);
               mVideoManageAdapter.update_check(groupPosition);

            }
        });
        if (videoList.size() == 0)
            tvHint.setText("没有可以清理的视频");
        else
            tvHint.setVisibility(View.INVISIBLE);
    }

    /**
     * Deletes every checked file and drops those items from the touched groups' child lists. It
     * then posts message 2 after 3 seconds to prune empty groups and reset the selection, and the
     * button keeps its busy label meanwhile.
     */
    private void deleteFile() {
        if (deleteList.size() > 0) {
            for (int i = 0; i < deleteList.size(); i++) {
                deleteList.get(i).getFile().delete();
            }

            for (Object index:indexSet) {
                mChildenList.get((Integer) index).removeAll(deleteList);
            }


            mDataHandler.sendEmptyMessageDelayed(2, 3000);

        } else {
            Toast.makeText(this, "请先选择要清理的视频", Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending animation and data messages are removed and both handlers nulled, so the scan
        // thread's final message is skipped if the scan ends after this.
        if(mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
            mDataHandler.removeCallbacksAndMessages(null);
            mHandler=null;
            mDataHandler=null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.btn_stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_stop:
                // The button text is the state. Only the idle label opens the confirm dialog,
                // whose callback switches to the busy label before deleting, so further taps show
                // the busy toast until message 2 restores it.
                if (btnStop.getText().equals("立即清理")) {

                    if (deleteList.size() > 0) {
                        DeleteDialog deleteDialog = new DeleteDialog(this, "删除" + deleteList.size() + "个文件？",
                                new DeleteDialog.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        btnStop.setText("正在清理中");
                                        deleteFile();

                                    }
                                });
                        deleteDialog.show();
                    } else {
                        Toast.makeText(this, "请先选择要清理的文件", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "正在清理中，请勿重复点击", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Also bound to iv_back, so a back tap reaches this after the View overload.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {

        finish();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initStatusBar() {
    }
}
