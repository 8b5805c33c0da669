/*
 * Exercises the battery tool page inside MainActivity. sendBattery posts a sticky
 * ACTION_BATTERY_CHANGED broadcast that the page reads for level, voltage, temperature and plug
 * state, while cool and repair click through the cooling and repair screens and return the intent
 * each one ends with. Both flows change state the page then shows: the static Constants.STATUS
 * score and the displayed temperature. The default EventBus is rebuilt before every test, and each
 * test sets main before calling text, cool or repair.
 */
package com.mellario.omkzlo.ui.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.TextView;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.TestSupport;
import com.mellario.omkzlo.ad.util.Constants;
import com.mellario.omkzlo.ui.activity.CesuActivity;
import com.mellario.omkzlo.ui.activity.ClearFinishActivity;
import com.mellario.omkzlo.ui.activity.MainActivity;
import com.mellario.omkzlo.ui.activity.VcoolingActivity;
import com.mellario.omkzlo.ui.activity.VrepairActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ToolFragmentTest {

    /**
     * The screen under test, set by each test after its first broadcast; text, cool and repair all
     * read from it.
     */
    private MainActivity main;

    @Before
    public void freshEventBus() throws Exception {
        // The default EventBus outlives a test, with the battery pages of earlier tests still subscribed.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        // Clearing the private static field lets installDefaultEventBus succeed, because it throws
        // when a default instance already exists.
        instance.set(null, null);
        // A subscriber that throws fails the test instead of only being logged.
        EventBus.builder().throwSubscriberException(true).installDefaultEventBus();
    }

    @Test
    public void batteryBroadcastFillsPageAndCoolingLowersTemperatureOnce() {
        // Temperature is sent in tenths of a degree, so 305 shows as 30.5℃.
        sendBattery(70, 4000, 305, 0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("70%", text(R.id.tv_battery));
        assertEquals("4000mV", text(R.id.tv_voltage));
        assertEquals("30.5℃", text(R.id.tv_temperature));
        assertTrue(Constants.STATUS >= 70 && Constants.STATUS <= 90);
        assertEquals(Constants.STATUS + "分", text(R.id.tv_status));
        // Level 70 estimates 70 × (11001..12000) ms.
        String time = text(R.id.tv_time);
        // At level 70 the estimate runs from 70 × 11001 = 770070 ms, about 12:50, to 70 × 12000 =
        // 840000 ms, exactly 14:00; plain string comparison works because both bounds share the
        // prefix and two-digit fields.
        assertTrue(time, time.compareTo("预估时长12:50m") >= 0 && time.compareTo("预估时长14:00m") <= 0);

        Intent finish = cool();
        assertEquals(ClearFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("电池降温完成", finish.getStringExtra("title"));
        // A single cooling lowers 30.5 by 0.2 to 30.3.
        assertEquals("30.3℃", text(R.id.tv_temperature));

        // The second cooling is refused with a toast and leaves the temperature at 30.3.
        cool();
        assertEquals("降温已成功，请稍后再次降温", ShadowToast.getTextOfLatestToast());
        assertEquals("30.3℃", text(R.id.tv_temperature));
    }

    @Test
    public void repairRaisesStatusUnlessNearTop() {
        sendBattery(50, 3900, 300, 0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // STATUS is set directly so the outcome is known: a repair adds 2 to 5, giving 82 to 85.
        Constants.STATUS = 80;
        Intent finish = repair();
        assertEquals(ClearFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals("电池修复完成", finish.getStringExtra("title"));
        assertEquals("电池修复成功", ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(Constants.STATUS), Constants.STATUS >= 82 && Constants.STATUS <= 85);
        String shown = Constants.STATUS + "分";
        // The page must show the raised score; the string is kept to check that the refused repair
        // below leaves it as it is.
        assertEquals(shown, text(R.id.tv_status));

        // 93 plus the smallest step, 2, is no longer under 95.
        Constants.STATUS = 93;
        // A refused repair still runs VrepairActivity through to its finish, but neither STATUS
        // nor the shown score changes.
        repair();
        assertEquals("修复失败，当前电池状态已经很好了", ShadowToast.getTextOfLatestToast());
        assertEquals(93, Constants.STATUS);
        assertEquals(shown, text(R.id.tv_status));
    }

    @Test
    public void pageOfRecreatedScreenHearsNoMoreBatteryOrRepair() {
        // The broadcast is sticky, so the page reads it when the screen is created, before and
        // after recreation.
        sendBattery(70, 4000, 305, 0);
        // Turning the phone recreates the main screen; the old battery page's views are gone.
        main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();

        // The later broadcast and the repair below must both reach the page of the recreated
        // screen.
        sendBattery(80, 4100, 300, 0);
        assertEquals("80%", text(R.id.tv_battery));

        Constants.STATUS = 80;
        repair();
        assertEquals("电池修复成功", ShadowToast.getTextOfLatestToast());
        assertTrue(String.valueOf(Constants.STATUS), Constants.STATUS >= 82 && Constants.STATUS <= 85);
    }

    @Test
    public void chargingSpeedShowsCurrentAndPlug() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((BatteryManager) app.getSystemService(Application.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW, 1500000);
        sendBattery(60, 4100, 310, BatteryManager.BATTERY_PLUGGED_USB);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.btn_Vcesu).performClick();
        Intent cesu = shadowOf(main).getNextStartedActivity();
        assertEquals(CesuActivity.class.getName(), cesu.getComponent().getClassName());
        CesuActivity activity = Robolectric.buildActivity(CesuActivity.class, cesu).setup().get();
        assertEquals("1500mA", ((TextView) activity.findViewById(R.id.tv_current)).getText().toString());
        assertEquals("USB充电", ((TextView) activity.findViewById(R.id.tv_plugged)).getText().toString());
    }

    /**
     * The extra keys are the string values of BatteryManager's EXTRA_LEVEL, EXTRA_VOLTAGE,
     * EXTRA_TEMPERATURE and EXTRA_PLUGGED; the idle at the end lets registered receivers run
     * before the caller reads the page.
     */
    private void sendBattery(int level, int voltage, int temperature, int plugged) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra("level", level);
        battery.putExtra("voltage", voltage);
        battery.putExtra("temperature", temperature);
        battery.putExtra("plugged", plugged);
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);
        TestSupport.idle();
    }

    /** Cooling through the video stand-in and VcoolingActivity's 24 s run; returns the intent it ends with. */
    private Intent cool() {
        // Pending looper work from earlier steps is run first, so the page is up to date before
        // the click.
        TestSupport.idle();
        main.findViewById(R.id.btn_Vcooling).performClick();
        Intent cooling = shadowOf(main).getNextStartedActivity();
        assertEquals(VcoolingActivity.class.getName(), cooling.getComponent().getClassName());
        VcoolingActivity activity = Robolectric.buildActivity(VcoolingActivity.class, cooling).setup().get();
        // 26000 ms covers the 24 s run with 2 s to spare, long enough for the screen to finish and
        // start the next one.
        TestSupport.idleFor(26000);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent repair() {
        TestSupport.idle();
        main.findViewById(R.id.btn_Vrepair).performClick();
        Intent repairing = shadowOf(main).getNextStartedActivity();
        assertEquals(VrepairActivity.class.getName(), repairing.getComponent().getClassName());
        VrepairActivity activity = Robolectric.buildActivity(VrepairActivity.class, repairing).setup().get();
        // 4000 ms of looper time is enough for the repair screen to finish and start the screen
        // that follows it.
        TestSupport.idleFor(4000);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
