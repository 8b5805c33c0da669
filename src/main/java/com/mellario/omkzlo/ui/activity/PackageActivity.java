/*
 * Scans external storage for files ending in ".apk", lists them with interleaved ad rows, and
 * deletes the ones the user ticks. initData starts the percentage animation and the storage text
 * through sendMProgressHandler, then runs MyRunnable on a worker thread. That thread fills
 * packageList and posts message 1, and mHandler builds the list on the main thread. Ticking rows
 * adjusts chooseSize; the clean button asks for confirmation in a DeleteDialog, then deleteFile
 * runs on a new thread and posts message 2, which removes the entries, resets the count and
 * restarts the animation. onDestroy sets stopThread so that a scan still running stops early.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseActivity;
import com.mellario.omkzlo.ad.util.Constants;
import com.mellario.omkzlo.ui.adapter.PackageManageAdapter;
import com.mellario.omkzlo.ui.dialog.DeleteDialog;
import com.mellario.omkzlo.ui.dialog.MusicProgressBar;
import com.mellario.omkzlo.ui.util.ChangeColorUtil;
import com.mellario.omkzlo.ui.util.PhoneUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * 安装包清理
 * */
public class PackageActivity extends BaseActivity {
    public static int FIRST_AD_POSITION = 1;  //第一个原生广告显示的位置，从0开始计数
    public static int ITEMS_PER_AD = 5;   //每X条item中间隔插入一条原生广告
    @BindView(R.id.tv_choose_hint)
    TextView mTvChooseHint;
    @BindView(R.id.tv_quan)
    TextView mTvQuan;
    @BindView(R.id.checkbox_all_choose)
    CheckBox mCheckboxAllChoose;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.btn_cleanAll)
    Button mBtnCleanAll;
    @BindView(R.id.progress)
    MusicProgressBar progress;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.ll_changeBg)
    LinearLayout llChangeBg;
    @BindView(R.id.tv_space)
    TextView tvSpace;
    @BindView(R.id.tv_size)
    TextView tvSize;
    /**
     * Target of the percentage animation: the storage percentage read from PhoneUtil.spacePrecent
     * in sendMProgressHandler.
     */
    private int mPercent;
    private PackageManageAdapter mPackageManageAdapter;
    /**
     * Volatile because the scan thread reads it while onDestroy writes it on the main thread.
     */
    private volatile boolean stopThread=false;
    /**
     * Type given to the next ad row in orders 1 and 2. It flips between 1 and 2 after each
     * insertion and is never reset, so a later call continues the alternation.
     */
    private int adFlg=1;
    /**
     * Filled by the scan thread, then changed on the main thread after message 1; deleteFile reads
     * it from its own thread. Rows of type 0 are packages, and other types are ad rows inserted by
     * initListView.
     */
    private List<com.mellario.omkzlo.ui.entity.Package> packageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_package;
    }

    /**
     * 子类通过重写该方法来初始化自定义的状态栏效果
     */
    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Started before the scan, so the percentage animates while files are still being
        // searched.
        sendMProgressHandler();
        new Thread(new MyRunnable()).start();
    }
    @SuppressLint("HandlerLeak")
    private Handler mProgressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int percent = (int) msg.obj;
            progress.setProgress(percent);
            // Three colour bands; fraction is the position inside a band, from 0 to 1. Example:
            // percent = 50 gives (50 - 33) / 33 ≈ 0.52, between #33cccc and #cccc33. The last band
            // divides by 34, so percent = 100 gives exactly 1.
            int color = 0;
            if (0 <= percent && percent <= 33) {
                float fraction = percent / 33.f;
                color = ChangeColorUtil.evaluate(fraction, Color.parseColor("#33cc99"), Color.parseColor("#33cccc"));
            } else if (33 < percent && percent <= 66) {
                float fraction = (percent - 33) / 33.f;
                color = ChangeColorUtil.evaluate(fraction, Color.parseColor("#33cccc"), Color.parseColor("#cccc33"));
            } else if (66 < percent && percent <= 100) {
                float fraction = (percent - 66) / 34.f;
                color = ChangeColorUtil.evaluate(fraction, Color.parseColor("#cccc33"), Color.parseColor("#ff3333"));
            }

            tvPercent.setText(percent + "%");
            llChangeBg.setBackgroundColor(color);

            // Steps up one percent every 50 ms until mPercent is reached; for mPercent = 40 that
            // is 40 further messages, about two seconds. Each step comes from obtainMessage(),
            // which has what 0, so removeMessages(0) can cancel the chain.
            if (percent != mPercent) {
                msg = mProgressHandler.obtainMessage();
                msg.obj = ++percent;
                mProgressHandler.sendMessageDelayed(msg, 50);
            }
        }
    };
    /**
     * Restarts the storage display. Any pending animation step is dropped, so the bar counts up
     * again from 0 to the fresh percentage, and message 0 asks mHandler to rewrite the
     * available/total space text. Called at start and after each deletion.
     */
    public void sendMProgressHandler(){
        mPercent = PhoneUtil.spacePrecent();
        mProgressHandler.removeMessages(0);
        mProgressHandler.obtainMessage(0, 0).sendToTarget();
        mHandler.obtainMessage(0, 0).sendToTarget();
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        mTvQuan.setEnabled(false);
        mCheckboxAllChoose.setEnabled(false);
        mBtnCleanAll.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mProgressHandler.removeMessages(0, 0);
        mHandler.removeMessages(0);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mProgressHandler.removeCallbacksAndMessages(null);
            mProgressHandler = null;
            mHandler = null;
        }
        //销毁退出线程
        this.stopThread=true;
    }
    /**
     * Main-thread side of the background work: message 0 refreshes the space text, 1 shows the
     * scan result and 2 drops deleted entries.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String availableSpace = PhoneUtil.availableSpace();
                    String totalSpace = PhoneUtil.totalSpace();
                    tvSpace.setText("可用/总共：" + availableSpace + "/" + totalSpace);
                    break;
                case 1:
                    initListView();
                    break;
                case 2:
                    // obj holds the checked entries that deleteFile removed, so the selection
                    // count starts over at 0.
                    packageList.removeAll((List<?>) msg.obj);
                    mPackageManageAdapter.notifyDataSetChanged();
                    chooseSize = 0;
                    mTvChooseHint.setText(chooseSize + "/" + packageCount());
                    Toast.makeText(PackageActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
                    sendMProgressHandler();
                    break;
                default:
                    break;
            }
        }
    };
    private String[] packages= { ".apk"};
    class MyRunnable implements Runnable{

        @Override
        public void run() {
            // Walks the whole external storage tree depth first, starting from each entry of the
            // root.
            File file = new File(Environment.getExternalStorageDirectory().toString());  //获取根目录的File对象
            File[] list = file.listFiles();  //得到目录下面的文件列表
            if(list!=null){
                //循环子文件
                for(int i = 0;i < list.length;i++){
                    if (stopThread){
                        break;
                    }else{
                        checkFile(list[i]);
                    }
                }
            }
            // Also when the root cannot be listed, so the empty list is shown. Read once: onDestroy
            // nulls mHandler before it sets stopThread.
            Handler handler = mHandler;
            if (!stopThread && handler != null) {
                handler.obtainMessage(1).sendToTarget();
            }
        }

        //递归查找安装包文件
        private void checkFile(File file){
            // listFiles returns null for a plain file, and also for a directory that cannot be
            // read; only the plain-file case goes on to the suffix check. Example: "app.apk" has
            // its last dot at index 3, giving ".apk", which matches; "app.APK" gives ".APK", which
            // String.equals does not match.
            File[] files = file.listFiles();
            if(files!=null){
                for(int i = 0;i < files.length;i++){
                    if (stopThread){
                        //停止线程
                        break;
                    }else{
                        //继续遍历子
                        checkFile(files[i]);
                    }
                }
            }else{
                if (file.isFile()){
                    //得到文件名
                    String filename = file.getName();
                    //截取文件名后缀
                    int dotIndex = filename.lastIndexOf(".");

                    if (dotIndex > -1 && dotIndex < filename.length()){
                        if (!stopThread){
                            //获取文件类型
                            String type = filename.substring(dotIndex, filename.length());
                            // packages lists the suffixes to collect; a file is added once for
                            // each entry its suffix equals.
                            for(int i=0;i<packages.length;i++) {
                                if (type.equals(packages[i])) {
                                    com.mellario.omkzlo.ui.entity.Package aPackage = new com.mellario.omkzlo.ui.entity.Package();
                                    aPackage.setCheck(false);
                                    aPackage.setFile(file);
                                    packageList.add(aPackage);
                                }
                            }

                        }
                    }
                }
            }
        }

    }

    /**
     * Inserts ad rows into packageList according to Constants.AD_SHOW_ORDER, then builds the
     * adapter and enables the selection controls, which initWidget keeps disabled until the list
     * exists. Orders 1 and 2 insert up to six ads whose types alternate through adFlg; order 3
     * inserts up to three of type 2 and order 4 up to three of type 1. Any other value inserts
     * none.
     */
    private void initListView() {
        switch (Constants.AD_SHOW_ORDER){
            case 1:
                // Each insertion grows the list, so later positions are checked against the new
                // size. Example with 7 packages: i = 0 targets index 1 and the size becomes 8; i =
                // 1 targets 1 + 5 = 6 < 8 and the size becomes 9; i = 2 targets 11, past the end,
                // so two ads are added.
                for (int i = 0; i < packageList.size(); i++) {
                    if(i<6){
                        int insertionPosition = FIRST_AD_POSITION + i * ITEMS_PER_AD;
                        if(insertionPosition<packageList.size()){
                            com.mellario.omkzlo.ui.entity.Package ad=new com.mellario.omkzlo.ui.entity.Package();
                            ad.setType(adFlg);
                            ad.setFile(new File(""));
                            if(adFlg==1){
                                adFlg=2;
                            }else{
                                adFlg=1;
                            }
                            packageList.add(insertionPosition, ad);
                        }
                    }
                }
                break;
            case 2:
                for (int i = 0; i < packageList.size(); i++) {
                    if(i<6){
                        int insertionPosition = FIRST_AD_POSITION + i * ITEMS_PER_AD;
                        if(insertionPosition<packageList.size()){
                            com.mellario.omkzlo.ui.entity.Package ad=new com.mellario.omkzlo.ui.entity.Package();
                            ad.setType(adFlg);
                            ad.setFile(new File(""));
                            if(adFlg==1){
                                adFlg=2;
                            }else{
                                adFlg=1;
                            }
                            packageList.add(insertionPosition, ad);
                        }
                    }
                }
                break;
            case 3:
                for (int i = 0; i < packageList.size(); i++) {
                    if(i<3){
                        int insertionPosition = FIRST_AD_POSITION + i * ITEMS_PER_AD;
                        if(insertionPosition<packageList.size()){
                            com.mellario.omkzlo.ui.entity.Package ad=new com.mellario.omkzlo.ui.entity.Package();
                            ad.setType(2);
                            ad.setFile(new File(""));
                            packageList.add(insertionPosition, ad);
                        }
                    }
                }
                break;
            case 4:
                for (int i = 0; i < packageList.size(); i++) {
                    if(i<3){
                        int insertionPosition = FIRST_AD_POSITION + i * ITEMS_PER_AD;
                        if(insertionPosition<packageList.size()){
                            com.mellario.omkzlo.ui.entity.Package ad=new com.mellario.omkzlo.ui.entity.Package();
                            ad.setType(1);
                            ad.setFile(new File(""));
                            packageList.add(insertionPosition, ad);
                        }
                    }
                }
                break;
        }
        // packageCount skips the ad rows, so the heading and the x/y hint count only files.
        tvSize.setText("扫描发现" + packageCount() + "个安装包");
        mPackageManageAdapter = new PackageManageAdapter(this, packageList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mPackageManageAdapter);
        mPackageManageAdapter.notifyDataSetChanged();
        // The list is empty only when the scan found no packages, since ads are added only at
        // positions inside the list.
        if (packageList.size() == 0) {
            mTvHint.setText("没有可以清理的安装包");
        } else {
            mTvHint.setVisibility(View.INVISIBLE);
        }
        //默认长度
        mTvChooseHint.setText(chooseSize + "/" + packageCount());
        // position is the adapter row, which is also the packageList index because the adapter is
        // given this same list; the loop acts only at that index.
        mPackageManageAdapter.setListener((position, isCheck) -> {
            for (int i = 0; i < packageList.size(); i++) {
                if (i == position) {
                    if (isCheck) {
                        chooseSize++;
                    } else {
                        chooseSize--;
                    }
                    packageList.get(i).setCheck(isCheck);
                    mTvChooseHint.setText(chooseSize + "/" + packageCount());
                }
            }
        });
        mTvQuan.setEnabled(true);
        mCheckboxAllChoose.setEnabled(true);
        mBtnCleanAll.setEnabled(true);
    }

    /**
     * Number of ticked package rows, shown as chooseSize/packageCount; the clean button needs it
     * above 0.
     */
    private int chooseSize = 0;
    /**
     * Toggled on each tap of the select-all box or its label; it is not reset when single rows are
     * ticked or after a deletion.
     */
    private boolean isAllChoose = false;
    @OnClick({R.id.btn_cleanAll, R.id.checkbox_all_choose, R.id.tv_quan,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_cleanAll:
                //点击清理
                if (chooseSize > 0) {
                    // The confirm callback runs deleteFile on a new thread, so deleting files
                    // stays off the main thread.
                    new DeleteDialog(PackageActivity.this, "删除" + chooseSize + "个文件？", () -> new Thread(this::deleteFile).start()).show();
                } else {
                    Toast.makeText(PackageActivity.this, "请选择要清理的安装包", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.checkbox_all_choose:
            case R.id.tv_quan:
                //全选
                chooseSize = 0;
                if (isAllChoose) {
                    isAllChoose = false;
                    mCheckboxAllChoose.setChecked(false);
                    for (int i = 0; i < packageList.size(); i++) {
                        packageList.get(i).setCheck(false);
                    }
                } else {
                    isAllChoose = true;
                    mCheckboxAllChoose.setChecked(true);
                    for (int i = 0; i < packageList.size(); i++) {
                        packageList.get(i).setCheck(true);
                        // Ad rows are ticked too but are no packages to count.
                        if (packageList.get(i).getType() == 0) {
                            chooseSize++;
                        }
                    }
                }
                mTvChooseHint.setText(chooseSize + "/" + packageCount());
                mPackageManageAdapter.notifyDataSetChanged();
                break;
        }
    }
    /*
     *  删除
     * */
    final void deleteFile() {
        // Runs on the thread started from the clean button. Checked entries are collected rather
        // than removed here, so packageList keeps its size while it is walked.
        final List<com.mellario.omkzlo.ui.entity.Package> removeList = new ArrayList<>();
        for (int i = 0; i < packageList.size(); i++) {
            final com.mellario.omkzlo.ui.entity.Package p = packageList.get(i);
            if (p.isCheck()) {
                p.getFile().delete();
                removeList.add(p);
            }
        }
        // The entries leave packageList, which the adapter shows, on the main thread: message 2,
        // 3000 ms later, carries them. mHandler is read once, as onDestroy may null it meanwhile.
        //延迟更新界面
        Handler handler = mHandler;
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(2, removeList), 3000);
        }
    }

    /**
     * Rows that are package files; the ad rows among them are left out.
     */
    private int packageCount() {
        int count = 0;
        for (com.mellario.omkzlo.ui.entity.Package p : packageList) {
            if (p.getType() == 0) {
                count++;
            }
        }
        return count;
    }
}
