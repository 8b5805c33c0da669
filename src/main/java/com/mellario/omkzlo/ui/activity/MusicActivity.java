/*
 * Scans external storage for audio files on a worker thread, lists them with ad rows mixed in, and
 * deletes the ones the user checks. MyRunnable fills musicList and then posts message 1 to
 * mHandler, whose initListView builds the adapter on the main thread. Deletion runs on another
 * thread and posts message 2, which drops the deleted entries and resets the count. musicList,
 * chooseSize and stopThread are shared between these steps. onDestroy sets stopThread and clears
 * mHandler, so late work neither keeps scanning nor posts to a finished screen.
 */
package com.mellario.omkzlo.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseActivity;
import com.mellario.omkzlo.ad.util.Constants;
import com.mellario.omkzlo.ui.adapter.MusicManageAdapter;
import com.mellario.omkzlo.ui.dialog.DeleteDialog;
import com.mellario.omkzlo.ui.entity.Music;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicActivity extends BaseActivity {

    @BindView(R.id.tool_back)
    ImageView mBarBack;
    @BindView(R.id.tool_title_left)
    TextView mBarTitle;
    @BindView(R.id.tv_total_choose)
    TextView mTvTotalChoose;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_hint)
    TextView mTvHint;

    @BindView(R.id.tv_choose_hint)
    TextView mTvChooseHint;
    @BindView(R.id.ll_clean)
    LinearLayout mClearLayout;
    @BindView(R.id.tool_layout)
    RelativeLayout rlToolLayout;

    private MusicManageAdapter mMusicManageAdapter;
    //1.广告插入的位置
    public static int FIRST_AD_POSITION = 1;
    //2.每个广告item中间需要的间隔数目
    public static int ITEMS_PER_AD = 5;

    /**
     * Volatile so the scan thread sees the value that onDestroy writes on the main thread. It is
     * checked before each recursion step.
     */
    private volatile boolean stopThread = false;

    private List<Music> musicList = new ArrayList<>();
    /**
     * Suffixes are matched with their leading dot and case-sensitively, so ".MP3" does not match
     * ".mp3".
     */
    private String[] music = {".cd", ".wave", ".mpeg", ".mp3", ".mpeg-4", ".midi", ".wma", ".vqf", ".amr", ".ape", ".flac", ".aac", ".m4a"};
    /**
     * Number of checked rows; the clean button opens the dialog only while this is above zero.
     */
    private int chooseSize = 0;

    /**
     * Type given to the next ad row in orders 1 and 2; it flips between 1 and 2 after each insert.
     */
    private int adFlg = 1;

    @Override
    protected int getContentId() {
        return R.layout.activity_music;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        new Thread(new MyRunnable()).start();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void initWidget() {
        super.initWidget();

        mBarBack.setImageResource(R.drawable.icon_back_white);
        mBarTitle.setText(R.string.clear_music);
        mBarTitle.setTextColor(Color.WHITE);
        rlToolLayout.setBackgroundColor(Color.parseColor("#2ccdba"));

        // Stays disabled until initListView has built the list, which enables it again.
        mClearLayout.setEnabled(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        stopThread = true;
    }


    /**
     * Created by the default constructor while the activity is constructed, so it runs on the main
     * thread's looper. Message 1 builds the list, and message 2 ends a deletion.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    initListView();
                    break;
                case 2://删除完毕
                    // msg.obj is the list deleteFile built from these same Music objects, so
                    // removeAll drops exactly those rows. The count resets because every checked
                    // row was in that list.
                    musicList.removeAll((List<Music>) msg.obj);
                    mMusicManageAdapter.notifyDataSetChanged();
                    chooseSize = 0;
                    mTvChooseHint.setText("(" + chooseSize + "个)");
                    Toast.makeText(MusicActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 定义内部类
     */
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            //在这里进行文件的访问
            // 存储扫描子目录
            // 创建一个Java的文件对象,用来指定一个目录
            String path = Environment.getExternalStorageDirectory().toString();
            File sourceFile = new File(path);
            // 得到该目录下的所有内容
            File[] files = sourceFile.listFiles();
            if (files != null) {
                // 变量数组中每个文件
                for (int i = 0; i < files.length; i++) {
                    // Once stopThread is set, the loop keeps running but skips every remaining
                    // entry.
                    if (!stopThread) {
                        checkFile(files[i]);
                    }
                }
            }
            //主线程 更新UI
            // Also when the storage cannot be listed, so the empty list is shown. onDestroy nulls
            // mHandler, so it is read once.
            Handler handler = mHandler;
            if (!stopThread && handler != null) {
                handler.obtainMessage(1).sendToTarget();
            }
        }

        // 定义一个method方法，查询制定目录下的文件夹及文件夹下的文件
        private void checkFile(File file) {
            // 如果是一个目录，搜索目录
            File[] files = file.listFiles();
            // listFiles is non-null only for a directory it can read. A plain file, or a directory
            // it cannot list, falls to the else branch, where isFile filters out the directory.
            if (files != null) {
                // 变量数组中每个文件
                for (int i = 0; i < files.length; i++) {
                    if (!stopThread) {
                        checkFile(files[i]);
                    }
                }
            } else {
                // 如果是文件，按扩展名判断是否为音频
                if (file.isFile()) {
                    int i = file.getName().lastIndexOf(".");
                    // The suffix keeps the dot: "song.mp3" gives i=4 and suffix ".mp3", which
                    // matches music[3]. Only the text after the last dot counts, so "a.mp3.bak"
                    // gives ".bak" and is skipped. A name with no dot gives -1 and is skipped.
                    if (i > -1 && i < file.getName().length()) {
                        if (!stopThread) {
                            String suffix = file.getName().substring(i, file.getName().length());
                            if (suffix.equals(music[0]) ||
                                    suffix.equals(music[1]) ||
                                    suffix.equals(music[2]) ||
                                    suffix.equals(music[3]) ||
                                    suffix.equals(music[4]) ||
                                    suffix.equals(music[5]) ||
                                    suffix.equals(music[6]) ||
                                    suffix.equals(music[7]) ||
                                    suffix.equals(music[8]) ||
                                    suffix.equals(music[9]) ||
                                    suffix.equals(music[10]) ||
                                    suffix.equals(music[11]) ||
                                    suffix.equals(music[12])
                            ) {
                                Music m = new Music();
                                m.setCheck(false);
                                m.setFile(file);
                                // musicList is filled here on the worker thread before message 1
                                // hands it to initListView.
                                musicList.add(m);
                            }
                        }
                    }
                }
            }
        }
    }

    private void initListView() {


        // Inserts ad rows, which are entries with a type set and no file, into musicList. Orders 1
        // and 2 alternate the types, 3 uses only type 2, 4 uses only type 1, and any other value
        // adds none.
        switch (Constants.AD_SHOW_ORDER) {
            case 1:
                // Ads go at positions 1, 6, 11 and so on, and each position must be below the list
                // size at that moment, which grows by one per insert. With 12 songs: insert at 1
                // (size 13), at 6 (size 14), at 11 (size 15); 16 is then past the end. That gives
                // three ads with four songs between them. A list of one song or none gets no ads,
                // and this case adds at most six.
                for (int i = 0; i < musicList.size(); i++) {
                    if (i < 6) {
                        int add = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (add < musicList.size()) {
                            Music ad = new Music();
                            ad.setType(adFlg);
                            if (adFlg == 1) {
                                adFlg = 2;
                            } else {
                                adFlg = 1;
                            }
                            musicList.add(add, ad);
                        }
                    }
                }
                break;
            case 2:
                for (int i = 0; i < musicList.size(); i++) {
                    if (i < 6) {
                        int add = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (add < musicList.size()) {
                            Music ad = new Music();
                            ad.setType(adFlg);
                            if (adFlg == 1) {
                                adFlg = 2;
                            } else {
                                adFlg = 1;
                            }
                            musicList.add(add, ad);
                        }
                    }
                }
                break;
            case 3:
                for (int i = 0; i < musicList.size(); i++) {
                    // Same placement as above, capped at three ads.
                    if (i < 3) {
                        int add = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (add < musicList.size()) {
                            Music ad = new Music();
                            ad.setType(2);
                            musicList.add(add, ad);
                        }
                    }
                }
                break;
            case 4:
                for (int i = 0; i < musicList.size(); i++) {
                    if (i < 3) {
                        int add = FIRST_AD_POSITION + ITEMS_PER_AD * i;
                        if (add < musicList.size()) {
                            Music ad = new Music();
                            ad.setType(1);
                            musicList.add(add, ad);
                        }
                    }
                }
                break;
        }


        mMusicManageAdapter = new MusicManageAdapter(MusicActivity.this, musicList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(MusicActivity.this));
        mRecyclerView.setAdapter(mMusicManageAdapter);
        mMusicManageAdapter.notifyDataSetChanged();

        // An empty list keeps the hint visible with the no-audio text; otherwise the hint is
        // hidden.
        if (musicList.size() == 0) {
            mTvHint.setText("没有可以清理的音频");
        } else {
            mTvHint.setVisibility(View.INVISIBLE);
        }
        // The total is musicList.size(), so it includes any inserted ad rows.
        mTvTotalChoose.setText("共： " + musicList.size() + "个");

        mMusicManageAdapter.setListener(new MusicManageAdapter.OnClickListener() {
            @Override
            public void onClick(int position, boolean check) {
                // position indexes musicList, ad rows included. chooseSize rises on check true and
                // falls on false, so it stays correct only if each call flips that row's state.
                for (int i = 0; i < musicList.size(); i++) {
                    if (i == position) {
                        if (check) {
                            chooseSize++;
                        } else {
                            chooseSize--;
                        }
                        musicList.get(i).setCheck(check);
                        mTvChooseHint.setText("(" + chooseSize + "个)");
                    }
                }
            }
        });
        mClearLayout.setEnabled(true);

    }

    @OnClick({R.id.ll_clean, R.id.tool_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_clean:
                // Deletion starts on a new thread only from the dialog's confirm callback, which
                // keeps file I/O off the main thread.
                if (chooseSize > 0) {
                    DeleteDialog dialog = new DeleteDialog(this, "删除" + chooseSize + "个音频文件？", () -> {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                deleteFile();
                            }
                        }).start();
                    });
                    dialog.show();
                } else {
                    Toast.makeText(this, "请选择要清理的音频", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tool_back:
                finish();
                break;
        }
    }

    /**
     * Runs on a worker thread. It deletes each checked file; message 2 then drops those entries
     * from musicList on the main thread.
     */
    private void deleteFile() {
        List<Music> copy = new ArrayList<>();
        for (int i = 0; i < musicList.size(); i++) {
            Music music = musicList.get(i);
            if (music.isCheck()) {
                music.getFile().delete();
                copy.add(music);
            }
        }

        // Message 2 refreshes the list and resets the count 3 s later, on the main thread.
        // onDestroy nulls mHandler, so it is read once.
        Handler handler = mHandler;
        if (handler != null) {
            // obtainMessage(2, copy) carries the deleted rows in msg.obj for the removeAll in
            // handleMessage.
            handler.sendMessageDelayed(handler.obtainMessage(2, copy), 3 * 1000);
        }
    }
}
