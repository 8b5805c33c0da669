/*
 * Drives the audio-cleaning screen end to end under Robolectric: real files are put on external
 * storage, the screen is reached from DeepCleanActivity the way a user reaches it, and the list,
 * selection hint, clean dialog and post-clean refresh are checked in turn. Both tests go through
 * open(). The row helpers read views from laid-out list rows, so each test waits for the adapter
 * and idles the main looper before touching rows.
 */
package com.mellario.omkzlo.ui.activity;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mellario.omkzlo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import static com.mellario.omkzlo.TestSupport.idle;
import static com.mellario.omkzlo.TestSupport.idleFor;
import static com.mellario.omkzlo.TestSupport.makeFile;
import static com.mellario.omkzlo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {

    @Test
    public void listsAudioAnywhereAndDeletesTheTwoChecked() throws IOException {
        long now = System.currentTimeMillis();
        List<File> audio = Arrays.asList(makeFile("Music/a.mp3", 300, now),
                makeFile("Download/b.flac", 400, now), makeFile("deep/c/d.m4a", 500, now));
        // A non-audio file beside the audio ones; it must stay out of the list.
        makeFile("Music/notes.txt", 100, now);

        MusicActivity activity = open();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitUntil("the audio list", () -> recycler.getAdapter() != null);
        idle();
        // Three files and the ad row put in at position 1; the total counts the ad row too.
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertEquals(1, recycler.getAdapter().getItemViewType(1));
        assertEquals("共： 4个", text(activity.findViewById(R.id.tv_total_choose)));
        // Rows 0, 2 and 3 skip the ad row at 1, and the names are compared as sets, so the order
        // of the rows is not asserted.
        List<String> listed = Arrays.asList(name(recycler, 0), name(recycler, 2), name(recycler, 3));
        assertEquals(new TreeSet<>(Arrays.asList("a.mp3", "b.flac", "d.m4a")), new TreeSet<>(listed));

        // Cleaning with nothing checked only raises a toast, and idle() then runs whatever that
        // click posted before the rows are clicked.
        activity.findViewById(R.id.ll_clean).performClick();
        assertEquals("请选择要清理的音频", ShadowToast.getTextOfLatestToast());
        idle();

        row(recycler, 0).findViewById(R.id.checkbox).performClick();
        // The box and the whole row each toggle a selection, so ticking row 0 and row 2 gives a
        // count of two.
        row(recycler, 2).findViewById(R.id.item_music_layout).performClick();
        assertEquals("(2个)", text(activity.findViewById(R.id.tv_choose_hint)));

        activity.findViewById(R.id.ll_clean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // The delete finishes on its own schedule, so the test polls until exactly one of the
        // three files is left.
        waitUntil("the checked files deleted", () -> audio.stream().filter(File::exists).count() == 1);
        for (File file : audio) {
            // The one file still on disk is the unchecked row 3, which is listed.get(2); every
            // other file must be gone.
            assertEquals(file.getName(), file.getName().equals(listed.get(2)), file.exists());
        }
        // The shown list changes only with the refresh on the main thread.
        assertEquals(4, recycler.getAdapter().getItemCount());

        idleFor(3000);
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertEquals("(0个)", text(activity.findViewById(R.id.tv_choose_hint)));
        // After the 3-second wait the list holds the surviving file plus the ad row, so the count
        // goes from 4 rows to 2.
        assertEquals(2, recycler.getAdapter().getItemCount());
    }

    @Test
    public void storageThatCannotBeListedShowsTheEmptyHint() {
        // File.delete only succeeds on an empty directory, and removing the storage root leaves
        // the scan nothing it can list.
        assertTrue(Environment.getExternalStorageDirectory().delete());

        MusicActivity activity = open();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        waitUntil("the audio list", () -> recycler.getAdapter() != null);
        assertEquals("没有可以清理的音频", text(activity.findViewById(R.id.tv_hint)));
    }

    private MusicActivity open() {
        // The intent comes from clicking the music entry on DeepCleanActivity, so the test also
        // checks that this entry targets MusicActivity.
        DeepCleanActivity deep = Robolectric.buildActivity(DeepCleanActivity.class).setup().get();
        deep.findViewById(R.id.tv_music).performClick();
        Intent intent = shadowOf(deep).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
    }

    private static View row(RecyclerView recycler, int position) {
        // Throws a NullPointerException if the row at that position has no bound holder, for
        // instance before the first layout pass.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(RecyclerView recycler, int position) {
        return text(row(recycler, position).findViewById(R.id.tv_name));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
