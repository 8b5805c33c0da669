/*
 * Runs a staged junk scan screen: a background task sums the cache size, then handler messages 1
 * to 4 step through the uninstall residue, ad junk and APK stages, each one stopping the previous
 * row's spinner and starting the next. Messages 1 to 3 come after a random delay of a few seconds.
 * Stage 3 starts a thread that walks external storage for .apk files, posting -1 messages with
 * paths and finally message 4. Sizes accumulate in totalSize, which is redrawn at each stage, and
 * every per-stage size plus the stage reached is handed to RubbishCleanActivity.
 */
package com.mellario.omkzlo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseActivity;
import com.mellario.omkzlo.ui.util.AnimationUtil;
import com.mellario.omkzlo.ui.util.CacheDataManager;
import com.mellario.omkzlo.ui.util.PhoneUtil;
import com.mellario.omkzlo.ui.util.Tool;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description: 垃圾扫描界面
 */
public class RubbishScanActivity extends BaseActivity {

    /**
     * These view fields are assigned by RubbishScanActivity_ViewBinding, so they must stay
     * non-private.
     */
    @BindView(R.id.iv_circle_scan)
    ImageView ivCircleScan;
    @BindView(R.id.iv_cache_rubbish)
    ImageView ivCacheRubbish;
    @BindView(R.id.iv_uninstall_residual)
    ImageView ivUninstallResidual;
    @BindView(R.id.iv_ad_rubbish)
    ImageView ivAdRubbish;
    @BindView(R.id.iv_install_package)
    ImageView ivInstallPackage;
    @BindView(R.id.tv_total_size)
    TextView tvTotalSize;
    @BindView(R.id.tv_format)
    TextView tvFormat;
    @BindView(R.id.tv_scan)
    TextView tvScan;
    @BindView(R.id.btn_stop)
    Button btnStop;
    
    //扫描动画
    private Animation mLoadingAnimation;
    /**
     * mScanAnimation spins the large circle for the whole scan, while mLoadingAnimation is shared
     * by the row icons and runs on one row at a time.
     */
    private Animation mScanAnimation;
    /**
     * Sum shown on screen: the cache, uninstall and ad sizes are added as each is obtained, and
     * PackageSize is added only at message 4.
     */
    private long totalSize = 0;

    //扫描阶段
    private int scanProcess = 0;
    
    //线程标志
    private volatile boolean stopScan = false;
    
    //各项大小
    private long totalCacheSize = 0;
    private long totalADSize = 0;
    private long totalUninstallSize = 0;
    /**
     * Grown by the file-walk thread as it finds .apk files.
     */
    private long PackageSize = 0;
    
    @Override
    protected int getContentId() {
        return R.layout.activity_rubbish_scan;
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The shared APKFileList is emptied after base setup because checkFile only appends to it,
        // so a second visit would otherwise keep the previous scan's files.
        super.initData(savedInstanceState);
        //清空记录的apk文件列表
        PhoneUtil.APKFileList.clear();

        mScanAnimation = AnimationUtil.createRotateAnimation(359, 0, 1000);
        mLoadingAnimation = AnimationUtil.createRotateAnimation(0, 359, 500);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Stage 0: the circle and the cache row spin while the cache size is computed.
        ivCircleScan.startAnimation(mScanAnimation);
        ivCacheRubbish.startAnimation(mLoadingAnimation);
        loadHintText("正在扫描 缓存垃圾");

        //缓存文件垃圾扫描
        ExecutorService mExecutorService = Executors.newCachedThreadPool();
        // The cache size is computed off the UI thread, then message 1 is queued after
        // Tool.createRandomNum(3, 6) seconds. mHandler is copied first because releaseHandler may
        // null it on the UI thread.
        mExecutorService.submit(() -> {
            try {
                totalCacheSize = CacheDataManager.getTotalCacheSize(RubbishScanActivity.this);
                totalSize += totalCacheSize;

                Handler handler = mHandler;
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(1, (Tool.createRandomNum(3, 6) * 1000));
                }

            } catch (Exception e) {
                // On failure no message 1 is sent, so the screen stays at stage 0 until stop or
                // back.
                e.printStackTrace();
            }

        });

    }

    @Override
    protected void processLogic() {
        super.processLogic();

    }

    @OnClick({R.id.iv_back, R.id.btn_stop})
    public void onViewClicked(View view) {
        // Set before the switch so both back and stop end the file walk loops, which check stopScan
        // on every entry.
        stopScan = true;
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_stop:

                // The label is read before either branch can change it, so one click runs only one
                // branch: the first click on "停止" relabels the button, and only a later click
                // opens the clean screen.
                String btnText = btnStop.getText().toString();

                //停止
                if (btnText.equals("停止")) {

                    //停止扫描，停止动画
                    releaseHandler();
                    // scanProcess is left at the last stage reached and passed on to the clean
                    // screen.
                    releaseScanAniamtion(ivCircleScan);
                    // Passing false stops the spinning without showing the finished icon, so
                    // unfinished rows look different from completed ones.
                    releaseAniamtion(ivCacheRubbish, false);
                    releaseAniamtion(ivUninstallResidual, false);
                    releaseAniamtion(ivAdRubbish, false);
                    releaseAniamtion(ivInstallPackage, false);
                    btnStop.setText("去清理");
                    tvScan.setText("扫描已停止,快去清理吧");
                }

                //去清理
                if (btnText.equals("去清理")) {

                    startRubbishCleanActivity();
                }
                break;
        }
    }

    /**
     * 启动垃圾清理界面
     */
    private void startRubbishCleanActivity() {
        Intent intent = new Intent(RubbishScanActivity.this, RubbishCleanActivity.class);
        // The extra keys are used exactly as spelled, and the receiving screen must read the same
        // strings.
        intent.putExtra("scan_porgress", scanProcess);
        intent.putExtra("totalCacheSize", totalCacheSize);
        intent.putExtra("totalADSize", totalADSize);
        intent.putExtra("totalUninstallSize", totalUninstallSize);
        intent.putExtra("PackageSize", PackageSize);
        startActivity(intent);
        // Finishing here keeps this screen from reappearing when the user goes back from the clean
        // screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("debug", "onDestroy");

        // Dropping queued stage messages keeps handleMessage from touching views after
        // destruction, and a null mHandler makes the walk thread skip its posts.
        releaseHandler();
        //停止扫描，停止动画
        releaseScanAniamtion(ivCircleScan);
        releaseAniamtion(ivCacheRubbish, false);
        releaseAniamtion(ivUninstallResidual, false);
        releaseAniamtion(ivAdRubbish, false);
        releaseAniamtion(ivInstallPackage, false);
    }
    
    /**
     * Every sender checks mHandler for null, so once this runs, neither the stage chain nor the
     * walk thread can queue more messages.
     */
    private void releaseHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
    
    /**
     * Created in a field initializer during construction on the main thread, so messages are
     * handled on the UI thread. The -1 message updates the path hint, messages 1 to 3 advance a
     * stage, and message 4 ends the scan.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    // obj is the absolute path posted by ScanFileRunnable.
                    String path = (String) msg.obj;
                    loadHintText("正在扫描 " + path);
                    formatTotalSize();
                    break;
                //开启下一阶段扫描（卸载残留）
                case 1:
                    scanProcess = 1;
                    formatTotalSize();
                    //停止缓存扫描动画
                    releaseAniamtion(ivCacheRubbish, true);
                    //更改为卸载残留扫描
                    loadHintText("正在扫描 卸载残留");
                    ivUninstallResidual.startAnimation(mLoadingAnimation);

                    // The size is Tool.getRandomBytes() times ten; for a return of 2048 this adds
                    // 20480 bytes to the total.
                    totalUninstallSize = (Tool.getRandomBytes() * 10);
                    totalSize += totalUninstallSize;
                    // mHandler may have been released by a stop click since this message was
                    // queued.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(2, (Tool.createRandomNum(3, 5) * 1000));
                    }
                    break;
                //开启下一阶段扫描（广告垃圾）
                case 2:
                    scanProcess = 2;
                    formatTotalSize();
                    //停止 卸载残留 扫描动画
                    releaseAniamtion(ivUninstallResidual, true);
                    //更改为广告垃圾扫描
                    loadHintText("正在扫描 广告垃圾");
                    ivAdRubbish.startAnimation(mLoadingAnimation);

                    totalADSize = (Tool.getRandomBytes() * 10);
                    totalSize += totalADSize;
                    if (mHandler != null) {
                        mHandler.sendEmptyMessageDelayed(3, (Tool.createRandomNum(3, 6) * 1000));
                    }
                    break;
                //开启下一阶段扫描（无用安装包）
                case 3:
                    scanProcess = 3;
                    formatTotalSize();
                    //停止 广告垃圾 扫描动画
                    releaseAniamtion(ivAdRubbish, true);
                    //更改为无用安装包扫描
                    loadHintText("正在扫描 无用安装包");
                    ivInstallPackage.startAnimation(mLoadingAnimation);
                    //开始文件扫描
                    new Thread(new ScanFileRunnable()).start();
                    break;
                case 4:
                    scanProcess = 4;
                    // APK bytes are added only now, so the total shown during the walk leaves them
                    // out.
                    totalSize += PackageSize;
                    formatTotalSize();
                    //停止 无用安装包 扫描动画
                    releaseAniamtion(ivInstallPackage, true);
                    //所有扫描结束，停止圆形扫描动画
                    releaseScanAniamtion(ivCircleScan);
                    // From here the button opens the clean screen.
                    btnStop.setText("去清理");
                    tvScan.setText("扫描完成");

            }
        }
    };
    
    @Override
    public void onBackPressed() {
        // The base call closes the screen; stopScan then ends any file walk still running.
        super.onBackPressed();
        stopScan = true;
    }
    
    /**
     * 格式化总大小
     */
    private void formatTotalSize() {
        // One view gets the number and the other the unit, both derived from the same byte total.
        tvTotalSize.setText(PhoneUtil.bytes2kb(totalSize));
        tvFormat.setText(PhoneUtil.bytesToFormat(totalSize));
    }

    /**
     * isOk true swaps in the finished icon; false only stops the spin.
     */
    private void releaseAniamtion(ImageView imageView, boolean isOk) {
        if (imageView != null) {
            if (imageView.getAnimation() != null) {
                imageView.clearAnimation();
            }
            if (isOk) {
                imageView.setImageResource(R.drawable.icon_loading_finish);
            }
        }
    }

    private void releaseScanAniamtion(ImageView imageView) {
        if (imageView != null) {
            if (imageView.getAnimation() != null) {
                imageView.clearAnimation();
            }
        }
    }
    
    private class ScanFileRunnable implements Runnable {

        @Override
        public void run() {
            // If listFiles returns null or an empty array, nothing is walked and message 4 is
            // never sent, so stage 3 does not complete.
            String sdcardPath = Environment.getExternalStorageDirectory().toString();
            File[] mFiles = new File(sdcardPath).listFiles();
            if (mFiles != null && mFiles.length > 0) {

                //遍历文件
                for (int i = 0; i < mFiles.length && !stopScan; i++) {
                    File cacheFile = mFiles[i];
                    // Read once: the UI thread may null mHandler between a check and a use.
                    Handler handler = mHandler;
                    if (handler != null) {
                        handler.obtainMessage(-1, cacheFile.getAbsolutePath()).sendToTarget();
                    }
                    checkFile(cacheFile);
                }

                Handler handler = mHandler;
                // Message 4 is skipped after a stop, since the stop branch has already reset the
                // screen.
                if (handler != null && !stopScan) {
                    handler.sendEmptyMessageDelayed(4, (1000));
                }
            }
        }

        /**
         * 递归查找apk文件并累计大小
         *
         * @param file 文件
         */
        private void checkFile(File file) {
            // Depth-first recursion; empty or unreadable directories are skipped, and each level's
            // loop also checks stopScan.
            if (file.isDirectory()) {
                File[] mFiles = file.listFiles();
                if (mFiles != null && mFiles.length > 0) {
                    for (int i = 0; i < mFiles.length && !stopScan; i++) {
                        checkFile(mFiles[i]);
                    }
                }
            } else if (file.isFile()) {
                //如果扫描已停止
                if (stopScan) {
                    return;
                }

                // The extension is taken from the last dot: "game.apk" gives index 4 and ".apk",
                // while a name without a dot gives -1 and is skipped. The comparison is
                // case-sensitive, so ".APK" does not match.
                int lastApkIndex = file.getName().lastIndexOf(".");
                if (lastApkIndex > -1 && lastApkIndex < file.getName().length()) {
                    String lastName = file.getName().substring(lastApkIndex, file.getName().length());
                    if (lastName.equals(".apk")) {
                        // Each match goes into the shared list used by later screens, and its
                        // length is added to PackageSize.
                        PhoneUtil.APKFileList.add(file);
                        PackageSize += file.length();
                        Handler handler = mHandler;
                        if (handler != null) {
                            handler.obtainMessage(-1, file.getAbsolutePath()).sendToTarget();
                        }
                    }
                }
            }
        }
    }
    
    
    /**
     * 加载提示文字
     */
    private void loadHintText(String hint) {
        // Writes a view, so it is only called from handleMessage or other code on the UI thread.
        tvScan.setText(hint);
    }
}
