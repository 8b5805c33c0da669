/*
 * Animates the storage-usage gauge one percent every 50 ms, from the percent in the first message
 * up to ImageVideoActivity.mPercent, blending the panel color across three bands. When the count
 * equals mPercent, it starts the DCIM scan on a new thread once per activity, guarded by isLoad,
 * and that thread posts message 1 to the activity's data handler.
 */
package com.mellario.omkzlo.ui.activity;

import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.mellario.omkzlo.ui.util.ChangeColorUtil;

import java.io.File;

/**
 * 更新进度，到达当前占用比例后开始扫描sdcard文件
 */
class ProgressHandler extends Handler {

    final ImageVideoActivity activity;

    ProgressHandler(ImageVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // msg.obj must hold an Integer percent; a message without one fails the cast.
      int percent = (int) msg.obj;
      activity.progress.setProgress(percent);

      // 跟新数字颜色
      // 33 33 34
      int color = 0;
      // Each band maps its range to a 0–1 fraction; e.g. percent 50 falls in the second band and
      // gives (50 - 33) / 33, about 0.52.
      if (percent >= 0 && percent <= 33) {
        color = ChangeColorUtil.evaluate(percent / (float) 33, Color.parseColor("#33cc99"),
                Color.parseColor("#33cccc"));
      }

      if (33 < percent && percent <= 66) {
        color = ChangeColorUtil.evaluate((percent - 33) / (float) 33, Color.parseColor("#33cccc"),
                Color.parseColor("#cccc33"));
      }

      if (66 < percent && percent <= 100) {
        color = ChangeColorUtil.evaluate((percent - 66) / (float) 34, Color.parseColor("#cccc33"),
                Color.parseColor("#ff3333"));
      }

      activity.tvPercent.setText(percent + "%");
      activity.llChangeBg.setBackgroundColor(color);

      if (percent == activity.mPercent) {

        if (activity.isLoad) {

          //扫描相册目录
          new Thread(() -> {

            File dir = new File(
                    Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DCIM);
            File dirs[] = dir.listFiles();
            if (dirs != null) {
              for (int j = 0; j < dirs.length; j++) {
                // 以下使用递归调用的方式来实现文件的全遍历
                activity.checkFile(dirs[j]);
              }
            }
            // Message 1 is sent once the walk ends, also for an empty or unreadable DCIM. The
            // activity nulls mDataHandler at destroy, so it is read once.
            Handler dataHandler = activity.mDataHandler;
            if (dataHandler != null) {
              dataHandler.obtainMessage(1).sendToTarget();
            }

          }).start();

          // Set on the main thread right after the thread starts, so a replayed gauge after a
          // delete does not rescan.
          activity.isLoad = false;
        }
      } else {
        // Otherwise one step is queued 50 ms later; e.g. from 0 to an mPercent of 40 takes 40
        // steps, about two seconds.
        percent += 1;
        Message m = activity.mHandler.obtainMessage();
        m.obj = percent;
        activity.mHandler.sendMessageDelayed(m, 50);
      }
    }

}
