/*
 * Creates files with chosen sizes and modification times under external storage, then opens the
 * image, video and combined screens from the deep-clean menu. It checks each scan: the file count
 * line, months grouped newest first, each month's grid of cells, refusal when nothing is ticked,
 * and deletion of ticked files followed by a rescan. Cells are found by their size text, so the
 * files within one test differ in size. Helpers read the expandable list's laid-out rows, and
 * clicks that post work are followed by a drain of the main looper.
 */
package com.mellario.omkzlo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.TestSupport;
import com.mellario.omkzlo.ui.util.PhoneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// A tall screen, so the list lays out both month groups and their grids.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MediaCleanScreensTest {

    @Test
    public void imageCleanListsMonthsNewestFirstAndDeletesACheckedFile() throws Exception {
        // jan and mar differ in both size and month, so the 200B cell sits in the first group,
        // March.
        File jan = TestSupport.makeFile("DCIM/Camera/jan.jpg", 100, at(2024, 1, 15));
        File mar = TestSupport.makeFile("DCIM/Camera/mar.jpg", 200, at(2024, 3, 15));
        Activity screen = openFromDeepClean(R.id.tv_image, ImageActivity.class);

        // The count line reports both files.
        assertEquals("扫描发现2个图片文件", text(screen, R.id.tv_size));
        assertEquals(Arrays.asList("2024年03月", "2024年01月"), groupTitles(screen));
        assertNothingCheckedIsRefused(screen);

        // Ticks only the March photo.
        cell(grid(screen, 0), "200B").findViewById(R.id.checkbox).performClick();
        clean(screen);

        // Only the ticked file is gone, and the screen has scanned again: one file and only
        // January are left.
        assertFalse(mar.exists());
        assertTrue(jan.exists());
        assertEquals("扫描发现1个图片文件", text(screen, R.id.tv_size));
        assertEquals(Collections.singletonList("2024年01月"), groupTitles(screen));
        assertEquals(Collections.singletonList("100B"), cellSizes(grid(screen, 0)));
    }

    @Test
    public void videoCleanOfAWholeMonthLeavesTheOtherMonthCleanable() throws Exception {
        // Two March videos and one January video, so group 0 holds two cells.
        File mar1 = TestSupport.makeFile("DCIM/Camera/a.mp4", 100, at(2024, 3, 10));
        File mar2 = TestSupport.makeFile("DCIM/Camera/b.mp4", 200, at(2024, 3, 20));
        File jan = TestSupport.makeFile("DCIM/Camera/c.mp4", 300, at(2024, 1, 15));
        Activity screen = openFromDeepClean(R.id.tv_video, VideoActivity.class);

        assertEquals("扫描发现3个视频文件", text(screen, R.id.tv_size));
        assertEquals(Arrays.asList("2024年03月", "2024年01月"), groupTitles(screen));
        assertNothingCheckedIsRefused(screen);

        // A video ticked on its own, then its whole month: each file counts once.
        cell(grid(screen, 0), "100B").findViewById(R.id.checkbox).performClick();
        groupView(screen, 0).findViewById(R.id.checkbox).performClick();
        TestSupport.idle();
        clean(screen);

        // The whole month is deleted, and January is untouched.
        assertFalse(mar1.exists());
        assertFalse(mar2.exists());
        assertTrue(jan.exists());
        assertEquals("扫描发现1个视频文件", text(screen, R.id.tv_size));
        assertEquals(Collections.singletonList("2024年01月"), groupTitles(screen));

        // January is now group 0; cleaning it as well shows that the earlier month selection left
        // nothing stuck.
        cell(grid(screen, 0), "300B").findViewById(R.id.checkbox).performClick();
        clean(screen);
        assertFalse(jan.exists());
    }

    @Test
    public void imageVideoCleanListsBothKindsAndCleansEveryMonth() throws Exception {
        // .jpg, .mp4 and .png all count on this screen, which makes three files.
        File jan = TestSupport.makeFile("DCIM/Camera/a.jpg", 100, at(2024, 1, 15));
        File mar = TestSupport.makeFile("DCIM/Camera/b.mp4", 200, at(2024, 3, 15));
        File mar2 = TestSupport.makeFile("DCIM/Camera/c.png", 300, at(2024, 3, 20));
        Activity screen = openFromDeepClean(R.id.tv_image_video, ImageVideoActivity.class);

        assertEquals("扫描发现3个图片、视频文件", text(screen, R.id.tv_size));
        assertEquals(Arrays.asList("2024年03月", "2024年01月"), groupTitles(screen));
        assertNothingCheckedIsRefused(screen);

        // A file ticked on its own, then its month ticked and unticked: nothing is left to clean.
        cell(grid(screen, 0), "200B").findViewById(R.id.checkbox).performClick();
        groupView(screen, 0).findViewById(R.id.checkbox).performClick();
        TestSupport.idle();
        groupView(screen, 0).findViewById(R.id.checkbox).performClick();
        TestSupport.idle();
        assertNothingCheckedIsRefused(screen);

        groupView(screen, 0).findViewById(R.id.checkbox).performClick();
        // Both months are ticked, so every file goes.
        groupView(screen, 1).findViewById(R.id.checkbox).performClick();
        TestSupport.idle();
        clean(screen);

        assertFalse(mar.exists());
        assertFalse(mar2.exists());
        assertFalse(jan.exists());
        // With no files the count reads 0 and the list has no groups.
        assertEquals("扫描发现0个图片、视频文件", text(screen, R.id.tv_size));
        assertEquals(Collections.emptyList(), groupTitles(screen));
    }

    @Test
    public void filesGroupByMonthNewestFirst() throws Exception {
        // March 1 and March 28 share a group; December 31 of the year before gets its own group,
        // which comes later.
        TestSupport.makeFile("DCIM/Camera/early.jpg", 100, at(2024, 3, 1));
        TestSupport.makeFile("DCIM/Camera/late.jpg", 200, at(2024, 3, 28));
        TestSupport.makeFile("DCIM/Camera/old.jpg", 300, at(2023, 12, 31));
        Activity screen = openFromDeepClean(R.id.tv_image, ImageActivity.class);

        assertEquals(Arrays.asList("2024年03月", "2023年12月"), groupTitles(screen));
        // cellSizes sorts, so this checks which cells are there, not their order in the grid.
        assertEquals(Arrays.asList("100B", "200B"), cellSizes(grid(screen, 0)));

        ExpandableListView list = screen.findViewById(R.id.exlist_video);
        // Turns group 1 into its flat list position and clicks its header through the list's
        // item-click path, as a tap would.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
        list.performItemClick(groupView(screen, 1), flat, list.getItemIdAtPosition(flat));
        TestSupport.idle();
        assertEquals(Collections.singletonList("300B"), cellSizes(grid(screen, 1)));

        // A photo ticked on its own, then its whole month: each file counts once.
        cell(grid(screen, 0), "100B").findViewById(R.id.checkbox).performClick();
        groupView(screen, 0).findViewById(R.id.checkbox).performClick();
        TestSupport.idle();
        clean(screen);
        // Both March photos were cleaned, and December's is the one left.
        assertEquals("扫描发现1个图片文件", text(screen, R.id.tv_size));
    }

    @Test
    public void aMissingCameraFolderEndsTheScanWithNoFiles() {
        // No files are made, so the camera folder does not exist.
        Activity screen = openFromDeepClean(R.id.tv_image_video, ImageVideoActivity.class);

        assertEquals("扫描发现0个图片、视频文件", text(screen, R.id.tv_size));
        // The test expects this hint text on the combined screen as well.
        assertEquals("没有可以清理的视频", text(screen, R.id.tv_hint));
    }

    @Test
    public void onlyExactLowerCaseSuffixesAreScanned() throws Exception {
        // a.jpg lies directly under DCIM and is still found; b.JPG and the file with no suffix are
        // not.
        TestSupport.makeFile("DCIM/a.jpg", 100, at(2024, 3, 15));
        TestSupport.makeFile("DCIM/b.JPG", 200, at(2024, 3, 15));
        TestSupport.makeFile("DCIM/noext", 300, at(2024, 3, 15));
        Activity screen = openFromDeepClean(R.id.tv_image, ImageActivity.class);

        assertEquals("扫描发现1个图片文件", text(screen, R.id.tv_size));
        assertEquals(Collections.singletonList("100B"), cellSizes(grid(screen, 0)));
    }

    private static long at(int year, int month, int day) {
        // Noon on the given day in the system time zone, as epoch milliseconds for
        // setLastModified.
        return LocalDate.of(year, month, day).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Opens the screen from its 深度清理 entry on 10% used storage and waits for the count and the scan. */
    private static <T extends Activity> T openFromDeepClean(int entryId, Class<T> screenClass) {
        // 900 of 1000 blocks are free, so spacePrecent gives 409,600 × 100 / 4,096,000 = 10 and
        // the target is "10%".
        TestSupport.registerStorage(900);
        DeepCleanActivity menu = Robolectric.buildActivity(DeepCleanActivity.class).setup().get();
        menu.findViewById(entryId).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(screenClass.getName(), intent.getComponent().getClassName());
        // Built from the recorded intent, as the menu would start it.
        T screen = Robolectric.buildActivity(screenClass, intent).setup().get();

        String target = PhoneUtil.spacePrecent() + "%";
        // Waits first for the used-space count to reach the real figure, then for tv_size to
        // appear, which marks the scan as done; waitUntil keeps moving the looper clock while the
        // scan thread works.
        TestSupport.waitUntil("the count to reach " + target, () -> text(screen, R.id.tv_percent).equals(target));
        TestSupport.waitUntil("the scan result",
                () -> screen.findViewById(R.id.tv_size).getVisibility() == View.VISIBLE);
        // A last drain runs anything that the scan result posted.
        TestSupport.idle();
        return screen;
    }

    private static void assertNothingCheckedIsRefused(Activity screen) {
        // Clears earlier toasts so that the assertion sees only the toast from this click.
        ShadowToast.reset();
        screen.findViewById(R.id.btn_stop).performClick();
        assertEquals("请先选择要清理的文件", ShadowToast.getTextOfLatestToast());
        // Runs what the refused click posted, so the next step starts from a drained looper.
        TestSupport.idle();
    }

    /** 立即清理, confirm, then let the 3 s result message run. */
    private static void clean(Activity screen) {
        screen.findViewById(R.id.btn_stop).performClick();
        // The confirmation is taken as the newest dialog, so no other dialog may open between the
        // click and this line.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        TestSupport.idleFor(3000);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static List<String> groupTitles(Activity screen) {
        ExpandableListView list = screen.findViewById(R.id.exlist_video);
        List<String> titles = new ArrayList<>();
        // Only laid-out rows are read, and only group rows have a title view; child grid rows give
        // null and are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_expandable_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private static View groupView(Activity screen, int group) {
        // Packs the group index into the list's packed-position form for listRow.
        return listRow(screen, ExpandableListView.getPackedPositionForGroup(group));
    }

    private static RecyclerView grid(Activity screen, int group) {
        // Each month's grid is the only child of its group, at index 0.
        return (RecyclerView) listRow(screen, ExpandableListView.getPackedPositionForChild(group, 0));
    }

    private static View listRow(Activity screen, long packedPosition) {
        ExpandableListView list = screen.findViewById(R.id.exlist_video);
        // getChildAt counts from the first visible row, so the flat position is shifted: flat
        // position 3 with first visible row 1 is child 2.
        return list.getChildAt(list.getFlatListPosition(packedPosition) - list.getFirstVisiblePosition());
    }

    private static List<String> cellSizes(RecyclerView grid) {
        List<String> sizes = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            sizes.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_size)).getText().toString());
        }
        // Sorted so results do not depend on grid order; the strings sort as text, which matches
        // size order for the three-digit sizes used here.
        Collections.sort(sizes);
        return sizes;
    }

    private static View cell(RecyclerView grid, String size) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            if (((TextView) cell.findViewById(R.id.tv_size)).getText().toString().equals(size)) {
                return cell;
            }
        }
        // Fails the test with the missing size named, instead of returning null.
        throw new AssertionError("no cell of " + size);
    }
}
