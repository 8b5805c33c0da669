/*
 * Shows storage use as a count-up percentage with a shifting background color, scans DCIM for
 * video files on a background thread, and lists them grouped by month of last change so the user
 * can check and delete them. mHandler drives the count-up and, the first time it reaches the
 * target, starts the scan, which ends by sending message 1 to mDataHandler to build the list. The
 * checkbox listeners fill deleteList and record touched group indexes in indexSet. Deleting goes
 * through a confirm dialog, deleteFile and, 3 seconds later, message 2, which prunes empty groups
 * and restarts the count-up.
 */
package com.mellario.omkzlo.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.mellario.omkzlo.ui.util.Tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

public class VideoActivity extends BaseActivity {


    @BindView(R.id.exlist_video)
    ExpandableListView mListView;
    @BindView(R.id.progress)
    MusicProgressBar progress;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.ll_changeBg)
    LinearLayout llChangeBg;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.btn_stop)
    Button btnStop;


    /**
     * Every video found by the scan, in walk order; its size becomes fileSize once the list is
     * built.
     */
    private ArrayList<Video> videoList = new ArrayList<>();
    private ArrayList<Video> deleteList = new ArrayList<>();//需要删除的数据集合
    /**
     * One child list per entry of mGroupList, kept at the same index, so every removal or
     * reordering is applied to both lists together.
     */
    private ArrayList<ArrayList<Video>> mChildenList = new ArrayList<>();
    private ArrayList<String> mGroupList = new ArrayList<>();

    private MyBaseExpandableListAdapter mVideoManageAdapter;
    /**
     * Target percentage for the count-up; mHandler stops stepping when its counter equals this
     * value.
     */
    int mPercent;

    /**
     * Compared with the name's text from its last dot, exactly and case-sensitively, so "clip.mp4"
     * is found but "clip.MP4" is not.
     */
    private String[] video = {".wmv", ".3gp", ".avi", ".flv", ".gif", ".mkv",  ".mov", ".mp4", ".mpg", ".rmvb", ".swf", ".vob",".rtsp"};
    /**
     * Sum in bytes of the lengths of all found files; it is only passed to logFormatSize.
     */
    private double totalSize = 0;//总的文件大小
    /**
     * Count shown in tvSize; set from videoList after the scan and lowered by the number of
     * deleted entries after each cleanup.
     */
    private int fileSize;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPercent = PhoneUtil.spacePrecent();
        // The second argument becomes obj, which mHandler reads as the int counter, so the
        // count-up starts at 0; the data message fills the space text.
        mHandler.obtainMessage(0, 0).sendToTarget();
        mDataHandler.obtainMessage(0).sendToTarget();
    }

    /**
     * Month keys of found files; as a TreeSet they are unique and sorted ascending, which for
     * zero-padded year-month text means oldest first.
     */
    TreeSet groupSet = new TreeSet();

    /**
     * 是否第一次加载数据
     */
    boolean isLoad = true;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // obj is the Integer counter, 0 on the first message and one higher on each
            // rescheduled one.
            int per = (int) msg.obj;
            progress.setProgress(per);

            // Each of three bands turns the percent into a fraction of that band for
            // ChangeColorUtil.evaluate with the band's two end colors; e.g. per 50 falls in the
            // middle band with fraction (50-33)/33, about 0.52. The last band divides by 34 so per
            // 100 gives exactly 1. Outside 0 to 100 the color stays 0.
            int color = 0;
            if (per >= 0 && per <= 33)
                color = ChangeColorUtil.evaluate(per / 33f, Color.parseColor("#33cc99"), Color.parseColor("#33cccc"));
            if (33 < per && per <= 66)
                color = ChangeColorUtil.evaluate((per - 33) / 33f, Color.parseColor("#33cccc"), Color.parseColor("#cccc33"));
            if (66 < per && per <= 100)
                color = ChangeColorUtil.evaluate((per - 66) / 34f, Color.parseColor("#cccc33"), Color.parseColor("#ff3333"));

            tvPercent.setText(per + "%");
            llChangeBg.setBackgroundColor(color);

            // The counter rises by one every 50 ms until it equals mPercent; e.g. a target of 40
            // takes 40 steps, about 2 seconds.
            if (per == mPercent) {
                // Only the first arrival scans; count-ups restarted after a deletion just redraw
                // the percent and color.
                if (isLoad) {
                    new Thread(() -> {
                        // Runs off the main thread; checkFile fills videoList, totalSize and
                        // groupSet, which the main thread reads only once message 1 arrives.
                        File file = new File(Environment.getExternalStorageDirectory().toString() + "/" + "DCIM");
                        File[] files = file.listFiles();
                        if (files != null) {
                            for (int i = 0; i < files.length; i++) {
                                checkFile(files[i]);
                            }
                        }
                        // Message 1 is sent once the walk ends, also for an empty DCIM or one that
                        // cannot be listed. onDestroy nulls mDataHandler, and this thread may still
                        // be walking files when that happens, so it is read once.
                        Handler dataHandler = mDataHandler;
                        if (dataHandler != null) {
                            dataHandler.obtainMessage(1).sendToTarget();
                        }
                    }).start();
                    isLoad = false;
                }
            } else {
                per++;
                Message message = mHandler.obtainMessage();
                message.obj = per;
                mHandler.sendMessageDelayed(message, 50);
            }
        }
    };

    /**
     * Positions of groups whose checkboxes changed since the last cleanup; both listeners add to
     * it, deleteFile and messages 2 and 3 read it, and message 2 replaces it.
     */
    private HashSet indexSet = new HashSet();

    Handler mDataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 refreshes the space text, 1 builds the list after the scan, 2 finishes a
            // cleanup and 3 redraws touched groups.
            switch (msg.what) {
                case 0:
                    String availableSpace = PhoneUtil.availableSpace();
                    String totalSpace = PhoneUtil.totalSpace();
                    tvSpace.setText("可用/总共：" + availableSpace + '/' + totalSpace);
                    break;
                case 1:
                    mListView.setVisibility(View.VISIBLE);
                    initListView();
                    tvSize.setVisibility(View.VISIBLE);
                    tvSize.setText("扫描发现" + fileSize + "个视频文件");
                    break;
                case 2:
                    // Visits touched groups from the highest index down, so removing an emptied
                    // group does not shift groups still to visit; e.g. with {1, 3} both emptied,
                    // removing 1 first would make index 3 point at the former group 4.
                    Iterator itorDelete = new TreeSet<Integer>(indexSet).descendingIterator();
                    while (itorDelete.hasNext()) {
                        int next = (int) itorDelete.next();
                        mVideoManageAdapter.update(mChildenList.get(next));
                        if (mChildenList.get(next).size() == 0) {
                            mGroupList.remove(next);
                            mChildenList.remove(next);
                        }
                    }
                    mVideoManageAdapter.notifyDataSetChanged();
                    Toast.makeText(VideoActivity.this,"清理完成",Toast.LENGTH_SHORT).show();
                    // deleteList still holds the deleted entries here, so its size is subtracted
                    // before the list is replaced.
                    fileSize -= deleteList.size();
                    tvSize.setText("扫描发现" + fileSize + "个视频文件");
                    deleteList = new ArrayList<>();
                    indexSet = new HashSet();
                    // Re-reads the storage percentage and restarts the count-up from 0; isLoad is
                    // already false, so no new scan runs.
                    mPercent = PhoneUtil.spacePrecent();
                    mHandler.obtainMessage(0, 0).sendToTarget();
                    mDataHandler.obtainMessage(0).sendToTarget();

                    // Restoring this label lets onViewClicked accept the next cleanup, since it
                    // compares the button text.
                    btnStop.setText("立即清理");

                    break;
                case 3:
                    // Redraws every group touched so far; indexSet is not cleared here, so it
                    // keeps growing until message 2.
                    Iterator itorChange = indexSet.iterator();
                    while (itorChange.hasNext()) {
                        mVideoManageAdapter.update(mChildenList.get((int) itorChange.next()));
                    }
                    mVideoManageAdapter.notifyDataSetChanged();

                    break;
            }
        }
    };

    /**
     * Recurses through directories; listFiles gives null for a plain file, which is then checked
     * by extension, while an empty directory gives an empty array and adds nothing. Each matching
     * file becomes an unchecked Video, adds its length to totalSize and adds its month key, the
     * first 8 characters of getFileTime, to groupSet.
     */
    final void checkFile(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                checkFile(files[i]);
            }
        } else {
            if (file.isFile()) {
                // The extension includes the dot, e.g. "a.tar.mp4" gives ".mp4"; a name with no
                // dot is skipped.
                int dot = file.getName().lastIndexOf(".");
                if ((dot > -1) && (dot < (file.getName().length()))) {
                    String type = file.getName().substring(dot, file.getName().length());
                    // All thirteen branches do the same work, one for each entry of the video
                    // array.
                    if (type.equals(video[0])) {
                        Video cBean = new Video();
                        cBean.setCheck(false);
                        cBean.setFile(file);
                        videoList.add(cBean);

                        totalSize += file.length();
                        groupSet.add(getFileTime(file).substring(0, 8));

                    } else if (type.equals(video[1])) {
                        Video cBean = new Video();
                        cBean.setCheck(false);
                        cBean.setFile(file);
                        videoList.add(cBean);

                        totalSize += file.length();
                        groupSet.add(getFileTime(file).substring(0, 8));
                    } else if (type.equals(video[2])) {
                        Video cBean = new Video();
                        cBean.setCheck(false);
                        cBean.setFile(file);
                        videoList.add(cBean);

                        totalSize += file.length();
                        groupSet.add(getFileTime(file).substring(0, 8));
                    } else if (type.equals(video[3])) {
                        Video cBean = new Video();
                        cBean.setCheck(false);
                        cBean.setFile(file);
                        videoList.add(cBean);

                        totalSize += file.length();
                        groupSet.add(getFileTime(file).substring(0, 8));
                    } else if (type.equals(video[4])) {
                        Video cBean = new Video();
                        cBean.setCheck(false);
                        cBean.setFile(file);
                        videoList.add(cBean);

                        totalSize += file.length();
                        groupSet.add(getFileTime(file).substring(0, 8));
                    } else if (type.equals(video[5])) {
                        Video cBean = new Video();
                        cBean.setCheck(false);
                        cBean.setFile(file);
                        videoList.add(cBean);

                        totalSize += file.length();
                        groupSet.add(getFileTime(file).substring(0, 8));
                    } else if (type.equals(video[6])) {
                        Video cBean = new Video();
                        cBean.setCheck(false);
                        cBean.setFile(file);
                        videoList.add(cBean);

                        totalSize += file.length();
                        groupSet.add(getFileTime(file).substring(0, 8));
                    } else if (type.equals(video[7])) {
                        Video cBean = new Video();
                        cBean.setCheck(false);
                        cBean.setFile(file);
                        videoList.add(cBean);

                        totalSize += file.length();
                        groupSet.add(getFileTime(file).substring(0, 8));
                    } else if (type.equals(video[8])) {
                        Video cBean = new Video();
                        cBean.setCheck(false);
                        cBean.setFile(file);
                        videoList.add(cBean);

                        totalSize += file.length();
                        groupSet.add(getFileTime(file).substring(0, 8));
                    } else if (type.equals(video[9])) {
                        Video cBean = new Video();
                        cBean.setCheck(false);
                        cBean.setFile(file);
                        videoList.add(cBean);

                        totalSize += file.length();
                        groupSet.add(getFileTime(file).substring(0, 8));
                    } else if (type.equals(video[10])) {
                        Video cBean = new Video();
                        cBean.setCheck(false);
                        cBean.setFile(file);
                        videoList.add(cBean);

                        totalSize += file.length();
                        groupSet.add(getFileTime(file).substring(0, 8));
                    } else if (type.equals(video[11])) {
                        Video cBean = new Video();
                        cBean.setCheck(false);
                        cBean.setFile(file);
                        videoList.add(cBean);

                        totalSize += file.length();
                        groupSet.add(getFileTime(file).substring(0, 8));
                    } else if (type.equals(video[12])) {
                        Video cBean = new Video();
                        cBean.setCheck(false);
                        cBean.setFile(file);
                        videoList.add(cBean);

                        totalSize += file.length();
                        groupSet.add(getFileTime(file).substring(0, 8));
                    }
                }
            }
        }
    }

    /**
     * Uses lastModified, not creation time, so a file that cannot be opened still has a date.
     * The stream is opened only to probe the file and is always closed.
     */
    public String getFileTime(File localFile) {
        String fileTime = null;
        FileInputStream fis = null;
        try {
            // The pattern yields 10 characters, a four-digit year, 年, a two-digit month, 月 and a
            // two-digit day, so substring(0, 8) elsewhere keeps year and month only.
            fileTime = new SimpleDateFormat("yyyy年MM月dd").format(new Date(localFile.lastModified()));
            fis = new FileInputStream(localFile);
            System.out.println("文件文件创建时间" + fileTime);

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

        return fileTime;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    /**
     * Runs on the main thread after the scan. Builds one child list per month, places each video
     * by comparing its month key again, then reverses both lists together so the newest month
     * comes first and group 0, expanded below, is the most recent.
     */
    private void initListView() {
        logFormatSize();

        mGroupList = new ArrayList(groupSet);

        for (int i = 0; i < mGroupList.size(); i++) {
            mChildenList.add(new ArrayList<>());
        }

        for (Video video : videoList) {
            for (int i = 0; i < mGroupList.size(); i++) {
                // Keys in mGroupList are unique, so each video lands in exactly one group;
                // getFileTime is called again for every group tried.
                if (getFileTime(video.getFile()).substring(0, 8).equals(mGroupList.get(i))) {
                    mChildenList.get(i).add(video);
                }
            }
        }

        Collections.reverse(mGroupList);
        Collections.reverse(mChildenList);


        // Counted after grouping, so it matches the number of videos placed in the lists.
        fileSize = videoList.size();


        if (mGroupList.size() == 0) {
            mListView.setVisibility(View.INVISIBLE);
        }
        mVideoManageAdapter = new MyBaseExpandableListAdapter(mGroupList, mChildenList, this);
        mListView.setAdapter(mVideoManageAdapter);
        mListView.expandGroup(0);
        mVideoManageAdapter.setGroupOnClick(
                new MyBaseExpandableListAdapter.OnGroupListener() {
                    @Override
                    public void onClick(int position, boolean isCheck) {
                        // A group checkbox sets every child in the group and adds or removes all
                        // of them from deleteList; a child already in it is not added again.
                        if (isCheck) {
                            for (int i = 0; i < mChildenList.get(position).size(); i++) {
                                mChildenList.get(position).get(i).setCheck(true);
                                if (!deleteList.contains(mChildenList.get(position).get(i))) {
                                    deleteList.add(mChildenList.get(position).get(i));
                                }
                            }
                        } else {
                            for (int i = 0; i < mChildenList.get(position).size(); i++) {
                                mChildenList.get(position).get(i).setCheck(false);
                                deleteList.remove(mChildenList.get(position).get(i));
                            }
                        }
                        indexSet.add(position);
                        mDataHandler.obtainMessage(3).sendToTarget();
                    }
                }
        );
        mVideoManageAdapter.setExpandOnClick(new MyBaseExpandableListAdapter.OnClickListener() {
            @Override
            public void onClick(int groupPosition, int childPosition, boolean isCheck) {
                Video video = mChildenList.get(groupPosition).get(childPosition);
                if (isCheck) {
                    deleteList.add(video);
                    video.setCheck(true);

                } else {
                    // Removes by identity, the same Video objects the lists hold, and clears the
                    // check mark only when a match is found.
                    for (int i = 0; i < deleteList.size(); i++) {
                        if (deleteList.get(i) == video) {
                            deleteList.remove(i);
                            video.setCheck(false);
                        }
                    }
                }
                // Records the group so deleteFile and message 2 later visit it, then hands its
                // position to the adapter's update_check.
                indexSet.add(groupPosition);
                mVideoManageAdapter.update_check(groupPosition);
            }


        });
        if (videoList.size() == 0) {
            tvHint.setText("没有可以清理的视频");
        }else {
            tvHint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Logs only. The first matching unit wins, and plain B is the fallback because every other
     * unit text also contains a B.
     */
    private void logFormatSize() {
        String result = Tool.getFormatSize(totalSize);
        Log.e("debug","formatSize = " + result);
        if (result.contains("KB")) {
            Log.e("debug","contains(\"KB\") ");
        } else if (result.contains("MB")) {
            Log.e("debug","contains(\"MB\") ");
        } else if (result.contains("GB")) {
            Log.e("debug","contains(\"GB\") ");
        } else if (result.contains("TB")) {
            Log.e("debug","contains(\"TB\") ");
        } else {
            Log.e("debug","contains(\"B\") ");
        }
    }

    /**
     * Removes the checked files from storage, then from the child lists of the groups in indexSet,
     * which holds every group with a checked video because both listeners record it. The redraw,
     * empty-group pruning and counter update wait 3000 ms in message 2; deleteList is kept until
     * then so its size can be subtracted.
     */
    private void deleteFile() {
        if (deleteList.size() > 0) {
            for (int i = 0; i < deleteList.size(); i++) {
                deleteList.get(i).getFile().delete();
            }

            Iterator iterator = indexSet.iterator();
            while (iterator.hasNext()) {
                mChildenList.get((int) iterator.next()).removeAll(deleteList);
            }
            mDataHandler.sendEmptyMessageDelayed(2, 3000);

        } else {
            Toast.makeText(this, "请先选择要清理的视频", Toast.LENGTH_SHORT).show();
        }
    }


    private void releaseHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mDataHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            mDataHandler = null;
        }
    }
    @Override
    protected void onDestroy() {
        // Removes queued count-up, space and refresh messages before nulling both handlers; the
        // lists are cleared only inside this branch.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mDataHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            mDataHandler = null;

            mChildenList.clear();
            deleteList.clear();
            mGroupList.clear();
            videoList.clear();
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_video;
    }

    @Override
    protected void initStatusBar() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }


    @OnClick({R.id.iv_back,R.id.btn_stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_stop:
                // The button label is the busy flag: it changes in the dialog callback before
                // deleteFile runs and is set back by message 2.
                if (btnStop.getText().equals("立即清理")) {
                    if (deleteList.size() > 0) {
                        new DeleteDialog(this,
                                "删除" + deleteList.size() + "个文件？",
                                new DeleteDialog.OnClickListener() {
                                    @Override
                                    public void onClick() {
                                        btnStop.setText("正在清理中");
                                        deleteFile();

                                    }
                                }).show();
                    } else {
                        Toast.makeText(this, "请先选择要清理的文件", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "正在清理中，请勿重复点击", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_back:
                finish();

                break;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
