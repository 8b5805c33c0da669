/*
 * Follows a first launch from the policy dialog, through the permission answer, to the guide pager
 * and on to MainActivity. It then launches again to check that the dialog is skipped. Under
 * Robolectric the permissions are granted ahead of time, the permission answer is delivered by
 * hand, and the paused main looper is drained after each step that posts work.
 */
package com.mellario.omkzlo;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.mellario.omkzlo.ad.activity.LauncherActivity;
import com.mellario.omkzlo.ui.activity.GuidePagerActivity;
import com.mellario.omkzlo.ui.activity.MainActivity;
import com.mellario.omkzlo.ui.dialog.UserPolicyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    /**
     * The same three permissions are granted ahead of time and sent back in the result callback.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    @Test
    public void firstStartAgreesThenReachesGuideAndMain() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted first, so Robolectric's permission checks report them as held.
        shadowOf(app).grantPermissions(PERMISSIONS);
        ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity launcher = controller.get();

        // setup() has run create, start and resume, so the dialog the launcher showed is now the
        // latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserPolicyDialog);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_dialog_agree).performClick();
        assertFalse(dialog.isShowing());

        // The agreement asks for the permissions; the test answers them granted.
        assertNotNull(shadowOf(launcher).getLastRequestedPermission());
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // Robolectric only records a permission request, so the test calls the result callback
        // itself, with request code 200 and all three permissions granted.
        launcher.onRequestPermissionsResult(200, PERMISSIONS, granted);
        // Drains what the result handler posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent guide = shadowOf(launcher).getNextStartedActivity();
        assertEquals(GuidePagerActivity.class.getName(), guide.getComponent().getClassName());
        // Starting the guide also finishes the launcher.
        assertTrue(launcher.isFinishing());

        // The guide is built from the recorded intent, because Robolectric records a start rather
        // than carrying it out.
        GuidePagerActivity guideActivity = Robolectric.buildActivity(GuidePagerActivity.class, guide).setup().get();
        android.support.v4.view.ViewPager pager = guideActivity.findViewById(R.id.guide_pager);
        // Moves to the last page before the experience button there is clicked.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        guideActivity.findViewById(R.id.btn_experience).performClick();
        Intent main = shadowOf(guideActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // A second start skips the policy dialog and goes straight to the permission request.
        ShadowDialog.reset();
        LauncherActivity second = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // The second launch still asks for the permissions.
        assertNotNull(shadowOf(second).getLastRequestedPermission());
    }
}
