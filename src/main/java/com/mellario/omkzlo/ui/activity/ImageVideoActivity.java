/*
 * Finds image and video files under the external storage DCIM folder by file suffix, groups them
 * by the year and month of their last-modified time, lists them in an expandable list and deletes
 * the files the user ticks. initData starts ProgressHandler counting up to the used-space percent;
 * when the count gets there, a background thread runs checkFile over DCIM and then posts message
 * 1, which builds the groups in initListView. Ticks collect in deleteList and the touched group
 * positions in indexSet. deleteFile removes the files and posts message 2 after three seconds,
 * which prunes empty groups, updates the count and resets the selection.
 */
package com.mellario.omkzlo.ui.activity;

import android.os.Bundle;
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
import java.util.TreeSet;

/**
 * 图片视频清理
 */
public class ImageVideoActivity extends BaseActivity {

  @BindView(R.id.progress) MusicProgressBar progress;
  @BindView(R.id.exlist_video) ExpandableListView mListView;
  @BindView(R.id.tv_percent) TextView tvPercent;
  @BindView(R.id.ll_changeBg) LinearLayout llChangeBg;
  @BindView(R.id.tv_space) TextView tvSpace;
  @BindView(R.id.tv_hint) TextView tvHint;
  @BindView(R.id.tv_title) TextView tvTitle;
  @BindView(R.id.btn_stop) Button btnStop;
  @BindView(R.id.tv_size) TextView tvSize;

  /**
   * Every matched file found by checkFile; filled on the scan thread and read on the main thread
   * only after message 1.
   */
  private ArrayList<Video> videoList = new ArrayList<>();
  /**
   * Items ticked for deletion, in tick order; replaced with an empty list by message 2 after a
   * delete. Group ticks add only items not already present.
   */
  private ArrayList<Video> deleteList = new ArrayList<>();
  /**
   * Child lists parallel to mGroupList: entry i holds the files of group i, so both lists must
   * always be removed from or reordered together.
   */
  private ArrayList<ArrayList<Video>> mChildenList = new ArrayList<>();
  /**
   * Year-and-month labels, copied from groupSet in initListView and shown newest first.
   */
  private ArrayList<String> mGroupList = new ArrayList<>();
  /**
   * Suffixes matched by checkFile with equals, so the match keeps the leading dot and is
   * case-sensitive; an upper-case suffix does not match.
   */
  private String[] video = {
      ".jpg", ".png", ".gif", ".bmp", ".wmv", ".3gp", ".avi", ".flv", "gif", ".mkv", ".mov",
      ".mp4", ".mpg", ".rmvb", ".swf", ".vob", ".rtsp"
  };
  /**
   * Used-space percent from PhoneUtil; ProgressHandler counts up to it and starts the scan when
   * the count matches it.
   */
  int mPercent;
  /**
   * Sum of the byte lengths of all matched files, read only by logFormatSize.
   */
  private double totalSize = 0;

  private MyBaseExpandableListAdapter mVideoManageAdapter;
  private int fileSize;
  //按时间分组
  TreeSet groupSet = new TreeSet();
  //是否加载文件
  boolean isLoad = true;

  /**
   * Positions of groups whose ticks changed since the last delete; messages 2 and 3 refresh only
   * these groups.
   */
  private HashSet indexSet = new HashSet();

  @Override
  protected int getContentId() {
    return R.layout.activity_video;
  }

  @Override
  protected void initStatusBar() {

  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);

    mPercent = PhoneUtil.spacePrecent();
    tvTitle.setText("图片、视频清理");
    // Starts the gauge at zero; ProgressHandler keeps rescheduling itself until it reaches
    // mPercent.
    mHandler.obtainMessage(0, 0).sendToTarget();
    // Message 0 shows available and total space right away, before the scan.
    mDataHandler.obtainMessage(0).sendToTarget();
  }

  Handler mHandler = new ProgressHandler(this);

  /**
   * Runs on the main thread: 0 shows storage space, 1 builds the list after the scan, 2 finishes a
   * delete, 3 redraws the groups changed by a group tick.
   */
  Handler mDataHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          String availableSpace = PhoneUtil.availableSpace(); //可用的存储空间
          String totalSpace = PhoneUtil.totalSpace(); //总的存储空间
          tvSpace.setText("可用/总共：" + availableSpace + "/" + totalSpace);
          break;
        case 1:
          mListView.setVisibility(View.VISIBLE);
          initListView();
          tvSize.setVisibility(View.VISIBLE);
          tvSize.setText("扫描发现" + fileSize + "个图片、视频文件");
          break;

        case 2:

          // Indices are visited from highest to lowest so removing an emptied group does not shift
          // the positions of groups still to be visited; e.g. with indexSet {0, 2} and both
          // emptied, group 2 goes first, then group 0.
          for (Object x : new TreeSet<Integer>(indexSet).descendingSet()) {
            int index = (int) x;
            mVideoManageAdapter.update(mChildenList.get(index));
            if (mChildenList.get(index).size() == 0) {
              mGroupList.remove(index);
              mChildenList.remove(index);
            }
          }
          mVideoManageAdapter.notifyDataSetChanged();
          Toast.makeText(ImageVideoActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
          // Counts every ticked item as deleted; e.g. 40 found and 5 ticked shows 35.
          fileSize = fileSize - deleteList.size();
          tvSize.setText("扫描发现" + fileSize + "个图片、视频文件");
          //清空清理项
          deleteList = new ArrayList<>();
          indexSet = new HashSet();
          // Re-reads used space and replays the gauge from zero; isLoad is already false, so no
          // rescan happens.
          mPercent = PhoneUtil.spacePrecent();
          mHandler.obtainMessage(0, 0).sendToTarget();
          mDataHandler.obtainMessage(0).sendToTarget();
          // Restores the label that onViewClicked checks before allowing another delete.
          btnStop.setText("立即清理");
          break;

        case 3:

          for (Object x : indexSet) {
            mVideoManageAdapter.update(mChildenList.get((Integer) x));
          }
          mVideoManageAdapter.notifyDataSetChanged();
          break;
      }

    }
  };

  /**
   * 递归查找指定格式的图片、视频文件，并将符合条件的文件存入list集合中
   */
  final void checkFile(File fi) {
    // listFiles gives null for a plain file or a folder that cannot be read, so recursion stops
    // there and only plain files are tested.
    File[] files = fi.listFiles();
    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        checkFile(files[i]);
      }
    } else {

      if (fi.isFile()) {
        int n = fi.getName().lastIndexOf(".");

        if (n > -1 && n < fi.getName().length()) {

          // The suffix keeps the dot, e.g. "a.mp4" gives ".mp4"; a name without a dot gives -1 and
          // is skipped.
          String suffixName = fi.getName().substring(n, fi.getName().length());
          if (suffixName.equals(video[0])
              || suffixName.equals(video[1])
              || suffixName.equals(video[2])
              || suffixName.equals(video[3])
              || suffixName.equals(video[4])
              || suffixName.equals(video[5])
              || suffixName.equals(video[6])
              || suffixName.equals(video[7])
              || suffixName.equals(video[8])
              || suffixName.equals(video[9])
              || suffixName.equals(video[10])
              || suffixName.equals(video[11])
              || suffixName.equals(video[12])
              || suffixName.equals(video[13])
              || suffixName.equals(video[14])
              || suffixName.equals(video[15])
              || suffixName.equals(video[16])) {
            Video v = new Video();
            v.setCheck(false);
            v.setFile(fi);
            videoList.add(v);
            // The group key is the first eight characters of getFileTime: four-digit year, 年,
            // two-digit month, 月, which drops the day. The TreeSet keeps one entry per month, in
            // ascending string order.
            totalSize += fi.length();
            //按月份分组
            groupSet.add(getFileTime(fi).substring(0, 8));
          }
        }

      }
    }
  }

  /**
   * 获取文件的最后修改日期
   */
  public String getFileTime(File filePath) {

    String fileTime = null;

    FileInputStream fis = null;
    try {
      // The stream only checks that the file can be opened. The date comes from lastModified(),
      // not from the stream, so a file that cannot be opened still has one.
      fileTime = new SimpleDateFormat("yyyy年MM月dd").format(new Date(filePath.lastModified()));
      fis = new FileInputStream(filePath);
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

  private void initListView() {
    // Called once per screen from message 1. groupSet is ascending, so before the reversal group 0
    // is the oldest month.
    mGroupList = new ArrayList<String>(groupSet);
    for (int i = 0; i < mGroupList.size(); i++) {
      mChildenList.add(new ArrayList<Video>());
    }
    //分组
    for (Video video : videoList) {
      for (int i = 0; i < mGroupList.size(); i++) {
        // Each file's time is read again and compared with every label; since labels are distinct,
        // a file lands in exactly one group.
        if (getFileTime(video.getFile()).substring(0, 8).equals(mGroupList.get(i))) {
          mChildenList.get(i).add(video);
        }
      }
    }

    // Both lists are reversed together so the newest month comes first while index i still pairs a
    // label with its files.
    Collections.reverse(mGroupList);
    Collections.reverse(mChildenList);

    fileSize = videoList.size();
    if (mGroupList.size() == 0) {
      mListView.setVisibility(View.INVISIBLE);
    }
    mVideoManageAdapter = new MyBaseExpandableListAdapter(mGroupList, mChildenList, this);
    mListView.setAdapter(mVideoManageAdapter);

    mListView.expandGroup(0);

    mVideoManageAdapter.setGroupOnClick(new MyBaseExpandableListAdapter.OnGroupListener() {
      @Override
      public void onClick(int groupP, boolean isChecked) {
        // Ticking a group ticks every child and adds each one once; unticking unticks them all and
        // removes them from deleteList.
        if (isChecked) {
          for (int i = 0; i < mChildenList.get(groupP).size(); i++) {
            mChildenList.get(groupP).get(i).setCheck(true);
            if (!deleteList.contains(mChildenList.get(groupP).get(i))) {
              deleteList.add(mChildenList.get(groupP).get(i));
            }
          }
        } else {
          for (int i = 0; i < mChildenList.get(groupP).size(); i++) {
            mChildenList.get(groupP).get(i).setCheck(false);
            deleteList.remove(mChildenList.get(groupP).get(i));
          }
        }
        indexSet.add(groupP);

        // The redraw goes through message 3, which refreshes every group in indexSet, not only
        // this one.
        mDataHandler.obtainMessage(3).sendToTarget();
      }

    });

    mVideoManageAdapter.setExpandOnClick(new MyBaseExpandableListAdapter.OnClickListener() {
      @Override
      public void onClick(int groupP, int childP, boolean isChecked) {
        Video v = mChildenList.get(groupP).get(childP);
        if (isChecked) {
          deleteList.add(v);
          v.setCheck(true);
        } else {
          for (int i = 0; i < deleteList.size(); i++) {
            // Matched by identity, so only this exact Video object is removed and unticked.
            if (deleteList.get(i) == v) {
              deleteList.remove(i);
              v.setCheck(false);
            }
          }
        }
        indexSet.add(groupP);

        mVideoManageAdapter.update_check(groupP);

      }

    });

    if (videoList.size() == 0) {
      tvHint.setText("没有可以清理的视频");
    } else {
      tvHint.setVisibility(View.INVISIBLE);
    }

  }

  /**
   * Debug helper that logs the formatted total size and which unit it contains.
   */
  private void logFormatSize() {
    String formatSize = Tool.getFormatSize(totalSize);
    Log.e("debug", "formatSize = " + formatSize);
    // Units are tested from KB upward so the last branch, reached only when none match, stands for
    // plain bytes; testing "B" first would match every larger unit too.
    if (formatSize.contains("KB")) {
      Log.e("debug", "contains(\"KB\") ");
    } else if (formatSize.contains("MB")) {
      Log.e("debug", "contains(\"MB\") ");
    } else if (formatSize.contains("GB")) {
      Log.e("debug", "contains(\"GB\") ");
    } else if (formatSize.contains("TB")) {
      Log.e("debug", "contains(\"TB\") ");
    } else {
      Log.e("debug", "contains(\"B\") ");
    }
  }

  /**
   * Called from the confirm dialog. Files are removed from disk first, then from each touched
   * group's child list, leaving empty groups for message 2 to remove.
   */
  private void deleteFile() {

    if (deleteList.size() > 0) {

      for (int i = 0; i < deleteList.size(); i++) {
        deleteList.get(i).getFile().delete();
      }

      for (Object x : indexSet) {
        mChildenList.get((Integer) x).removeAll(deleteList);
      }
      //延迟显示结果
      mDataHandler.sendEmptyMessageDelayed(2, 3000);

    } else {
      Toast.makeText(ImageVideoActivity.this, "请先选择要清理的视频", Toast.LENGTH_SHORT).show();
    }

  }

  /**
   * Drops queued gauge steps and pending result messages so none run after destroy; mDataHandler
   * is nulled too, which the scan thread checks before posting.
   */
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
    super.onDestroy();
    releaseHandler();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
  }

  @OnClick({ R.id.iv_back, R.id.btn_stop }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.btn_stop:
        // 按钮文字不是“立即清理”时表示正在清理，防止重复点击
        if (btnStop.getText().equals("立即清理")) {

          if (deleteList.size() > 0) {
            DeleteDialog deleteDialog =
                    new DeleteDialog(this, "删除" + deleteList.size() + "个文件？", new DeleteDialog.OnClickListener() {
                      @Override
                      public void onClick() {
                        // The new label makes further clicks show the busy toast until message 2
                        // restores it.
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
   * iv_back is also handled by the View overload; the binding calls both, this one second.
   */
  @OnClick(R.id.iv_back) public void onViewClicked() {
    finish();
  }
}
