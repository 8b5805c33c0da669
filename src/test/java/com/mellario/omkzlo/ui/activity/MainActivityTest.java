/*
 * Checks the main screen's three pages and their order against the bottom navigation. It checks
 * that choosing a navigation item turns the pager. It also checks that pressing back twice asks to
 * exit: a toast on the first press, the exit dialog on the second.
 */
package com.mellario.omkzlo.ui.activity;

import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.TestSupport;
import com.mellario.omkzlo.ui.dialog.ExitDialog;
import com.mellario.omkzlo.ui.fragment.SettingFragment;
import com.mellario.omkzlo.ui.fragment.ShouYeFragment;
import com.mellario.omkzlo.ui.fragment.ToolFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void navTurnsPagesAndTwoBackPressesAskToExit() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        Menu menu = navigation.getMenu();

        assertEquals(3, pager.getAdapter().getCount());
        Class<?>[] pages = {ShouYeFragment.class, ToolFragment.class, SettingFragment.class};
        int[] items = {R.id.navigation_shouye, R.id.navigation_zhekou, R.id.navigation_setting};
        // Page i and menu item i must match: ShouYeFragment, ToolFragment and SettingFragment, in
        // that order.
        for (int i = 0; i < 3; i++) {
            assertTrue(pages[i].isInstance(((FragmentPagerAdapter) pager.getAdapter()).getItem(i)));
            assertEquals(items[i], menu.getItem(i).getItemId());
        }
        assertEquals(0, pager.getCurrentItem());
        // The screen opens on page 0 with the first item checked.
        assertTrue(menu.getItem(0).isChecked());

        navigation.setSelectedItemId(R.id.navigation_setting);
        // Draining the looper runs what the selection posted before the page is read.
        TestSupport.idle();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(menu.findItem(R.id.navigation_setting).isChecked());
        // Going back to a lower index shows that turning works in both directions.
        navigation.setSelectedItemId(R.id.navigation_zhekou);
        TestSupport.idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(menu.findItem(R.id.navigation_zhekou).isChecked());

        // onKeyUp is called directly with a back-key release; true means the activity took the
        // key.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first press shows only the toast and no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // One second of looper time passes before the second press, which must still count as the
        // second press.
        TestSupport.idleFor(1000);
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        Dialog exit = ShadowDialog.getLatestDialog();
        // The second press opens the ExitDialog instead of closing the activity.
        assertTrue(exit instanceof ExitDialog);
        assertTrue(exit.isShowing());
    }
}
