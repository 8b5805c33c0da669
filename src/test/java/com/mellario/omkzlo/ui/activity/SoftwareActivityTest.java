/*
 * Drives the software screen end to end under Robolectric. It registers three packages with the
 * shadow package manager, reaches SoftwareActivity by clicking the deep-clean screen's entry and
 * reads the RecyclerView rows once an adapter is set. Rows of view type 0 are gathered by label so
 * the test can check that the FLAG_SYSTEM package is left out, read a version and confirm that
 * tapping a row starts the system app-details settings for that package. It then cycles the
 * activity through stop and restart, waits for threads started meanwhile and checks that a row
 * taken earlier still opens its own package.
 */
package com.mellario.omkzlo.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ui.util.PhoneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import static com.mellario.omkzlo.TestSupport.idle;
import static com.mellario.omkzlo.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoftwareActivityTest {

    @Test
    public void listsUserAppsOnlyAndOpensTheAppDetails() throws InterruptedException {
        // Flags 0 make both of these user apps; only the third carries FLAG_SYSTEM and must be
        // missing from the list.
        install("com.example.notes", "Notes", 0);
        install("com.example.zeta", "Zeta", 0);
        install("com.example.systemtool", "System Tool", ApplicationInfo.FLAG_SYSTEM);

        DeepCleanActivity deep = Robolectric.buildActivity(DeepCleanActivity.class).setup().get();
        deep.findViewById(R.id.tv_software).performClick();
        Intent intent = shadowOf(deep).getNextStartedActivity();
        assertEquals(SoftwareActivity.class.getName(), intent.getComponent().getClassName());
        // The intent from the click is passed on, so the activity starts with exactly what
        // DeepCleanActivity sent.
        ActivityController<SoftwareActivity> controller = Robolectric.buildActivity(SoftwareActivity.class, intent).setup();
        SoftwareActivity activity = controller.get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // Rows can only be read once the list has an adapter, so this waits for one; idle() then
        // drains the main looper so rows are bound before any lookup.
        waitUntil("the app list", () -> recycler.getAdapter() != null);
        idle();
        // The label is the fixed prefix followed by PhoneUtil's available and total sizes joined
        // by a slash, computed here at test time so both sides use the same storage state.
        assertEquals("可用/总共：" + PhoneUtil.availableSpace() + "/" + PhoneUtil.totalSpace(),
                ((TextView) activity.findViewById(R.id.tv_space)).getText().toString());

        Map<String, Integer> rows = new HashMap<>();
        for (int position = 0; position < recycler.getAdapter().getItemCount(); position++) {
            // Only positions of view type 0 are read as app rows; the map keeps each label's
            // adapter position for the lookups below.
            if (recycler.getAdapter().getItemViewType(position) == 0) {
                rows.put(text(row(recycler, position), R.id.tv_name), position);
            }
        }
        assertTrue(rows.keySet().toString(), rows.containsKey("Notes"));
        assertFalse(rows.containsKey("System Tool"));

        View notes = row(recycler, rows.get("Notes"));
        // Every package gets versionName 2.1 from install, so this checks that the row shows the
        // version name.
        assertEquals("2.1", text(notes, R.id.tv_version));
        notes.findViewById(R.id.item_package_layout).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The data is "package:" plus the package name, the URI form the app-details settings
        // action takes.
        assertEquals("package:com.example.notes", details.getDataString());

        // Back on the screen the list is scanned again; a row tapped meanwhile opens its own app.
        View zeta = row(recycler, rows.get("Zeta"));
        // Live threads are recorded before the lifecycle cycle; any thread absent from this set
        // afterwards was started by the restart and is joined for up to 5 s, so the rescan can
        // finish before the click.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        controller.pause().stop().restart().start().resume();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!running.contains(thread)) {
                thread.join(5000);
            }
        }
        // The view was fetched before the restart, so this checks that a row bound earlier still
        // opens com.example.zeta after the list is scanned again.
        zeta.findViewById(R.id.item_package_layout).performClick();
        assertEquals("package:com.example.zeta", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /**
     * Builds a PackageInfo whose nonLocalizedLabel is the name the row shows, gives every package
     * versionName 2.1 and registers it with the shadow package manager.
     */
    private static void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "2.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    // Only a few rows fit under the gauge, so scroll the row in first.
    private static View row(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        idle();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which the
        // scroll and idle above avoid.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
