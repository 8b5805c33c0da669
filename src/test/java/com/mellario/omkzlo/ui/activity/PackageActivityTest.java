/*
 * Exercises the installer-package cleaning screen with real .apk files on external storage. It
 * covers listing and sizes, the empty-selection toast, select-all and delete, ad-row placement
 * under each Constants.AD_SHOW_ORDER value, and the empty hint when storage cannot be listed. Each
 * test reaches the screen through DeepCleanActivity in open(), then waits in listOf() for the
 * adapter and idles so rows are laid out. The ad order is a static field shared across tests, so
 * resetAdOrder puts it back after each one.
 */
package com.mellario.omkzlo.ui.activity;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.util.Constants;
import com.mellario.omkzlo.ui.util.PhoneUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import static com.mellario.omkzlo.TestSupport.idle;
import static com.mellario.omkzlo.TestSupport.idleFor;
import static com.mellario.omkzlo.TestSupport.makeFile;
import static com.mellario.omkzlo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PackageActivityTest {

    @After
    public void resetAdOrder() {
        // The first test's check of row type 1 at position 1 holds under order 1.
        Constants.AD_SHOW_ORDER = 1;
    }

    @Test
    public void listsApksAndDeletesThemAllAfterSelectAll() throws Exception {
        long now = System.currentTimeMillis();
        File first = makeFile("Download/first.apk", 2048, now);
        File second = makeFile("backup/old/second.apk", 2048, now);
        for (int i = 0; i < 10; i++) {
            makeFile("Download/more" + i + ".apk", 2048, now);
        }
        // This file is not an .apk, so it must be neither listed nor deleted.
        File readme = makeFile("Download/readme.txt", 10, now);

        PackageActivity activity = open();
        RecyclerView recycler = listOf(activity);
        assertEquals("可用/总共：" + PhoneUtil.availableSpace() + "/" + PhoneUtil.totalSpace(),
                text(activity.findViewById(R.id.tv_space)));
        // The twelve apks; the ad rows at 1, 6 and 11 are not counted.
        assertEquals("扫描发现12个安装包", text(activity.findViewById(R.id.tv_size)));
        assertEquals("0/12", text(activity.findViewById(R.id.tv_choose_hint)));
        assertEquals(1, recycler.getAdapter().getItemViewType(1));
        // The 2048 bytes of the apk in row 0 show as 2.00KB.
        assertEquals("2.00KB", text(recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_size)));

        activity.findViewById(R.id.btn_cleanAll).performClick();
        assertEquals("请选择要清理的安装包", ShadowToast.getTextOfLatestToast());
        idle();

        activity.findViewById(R.id.tv_quan).performClick();
        assertEquals("12/12", text(activity.findViewById(R.id.tv_choose_hint)));
        idle();
        activity.findViewById(R.id.btn_cleanAll).performClick();
        assertEquals("删除12个文件？", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_title)));
        // Threads alive before the confirm click; any thread missing from this set was started
        // after the snapshot, including the one doing the delete.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Waits for those new threads, so the files are already removed when they are checked.
        joinNewThreads(running);
        assertTrue(!first.exists() && !second.exists() && readme.exists());

        // The user scrolls the list while the screen waits to show the result.
        recycler.scrollBy(0, 5000);
        idle();
        // The result is shown after a delay that 3 seconds of looper time covers; by then the list
        // has no rows at all, ad rows included.
        idleFor(3000);
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertEquals("0/0", text(activity.findViewById(R.id.tv_choose_hint)));
        assertEquals(0, recycler.getAdapter().getItemCount());
    }

    @Test
    public void adRowsGoAtOneSixElevenByShowOrder() throws IOException {
        // Ten apks give 13 rows once ad rows are added at positions 1, 6 and 11.
        for (int i = 0; i < 10; i++) {
            makeFile("Download/app" + i + ".apk", 100, 0);
        }
        // One digit per row: 0 a data row, 1 and 2 the two ad types.
        String[][] expected = {{"1", "0100002000010"}, {"2", "0100002000010"}, {"3", "0200002000020"},
                {"4", "0100001000010"}, {"0", "0000000000"}};
        for (String[] order : expected) {
            Constants.AD_SHOW_ORDER = Integer.parseInt(order[0]);
            // Each order gets a freshly opened screen and list.
            RecyclerView.Adapter<?> adapter = listOf(open()).getAdapter();
            StringBuilder types = new StringBuilder();
            for (int row = 0; row < adapter.getItemCount(); row++) {
                types.append(adapter.getItemViewType(row));
            }
            // Order 0 gives ten data rows and no ads. Orders 1 and 2 give types 1, 2, 1, order 3
            // gives type 2 at all three ad rows, and order 4 gives type 1 at all three.
            assertEquals("order " + order[0], order[1], types.toString());
        }
    }

    @Test
    public void storageThatCannotBeListedShowsTheEmptyHint() {
        // The storage root must be empty for this delete to succeed.
        assertTrue(Environment.getExternalStorageDirectory().delete());

        PackageActivity activity = open();
        listOf(activity);
        assertEquals("没有可以清理的安装包", text(activity.findViewById(R.id.tv_hint)));
    }

    private PackageActivity open() {
        DeepCleanActivity deep = Robolectric.buildActivity(DeepCleanActivity.class).setup().get();
        deep.findViewById(R.id.tv_package).performClick();
        Intent intent = shadowOf(deep).getNextStartedActivity();
        assertEquals(PackageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PackageActivity.class, intent).setup().get();
    }

    private static RecyclerView listOf(PackageActivity activity) {
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // The list is built after setup, and idle() afterwards lets its rows be laid out.
        waitUntil("the package list", () -> recycler.getAdapter() != null);
        idle();
        return recycler;
    }

    private static void joinNewThreads(Set<Thread> before) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                // Each join is capped at 5 seconds, so a thread that never ends delays the test
                // but does not hang it.
                thread.join(5000);
            }
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
