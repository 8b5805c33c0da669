/*
 * Hosts the app's three main pages in a ViewPager that stays in step with a bottom navigation bar,
 * and handles the back key. initData stores a device id in AD.devceid_id and builds the fragment
 * list. initWidget then hands that list to the pager adapter, so the list must exist before
 * initWidget runs. A swipe checks the matching menu item, and a menu tap moves the pager, so the
 * pager alone decides which item shows as checked. Pressing back twice within two seconds opens an
 * exit dialog.
 */
package com.mellario.omkzlo.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseActivity;
import com.mellario.omkzlo.ad.util.AD;
import com.mellario.omkzlo.ad.util.AppUtils;
import com.mellario.omkzlo.ad.util.MiitHelper;
import com.mellario.omkzlo.ui.dialog.ExitDialog;
import com.mellario.omkzlo.ui.fragment.SettingFragment;
import com.mellario.omkzlo.ui.fragment.ShouYeFragment;
import com.mellario.omkzlo.ui.fragment.ToolFragment;
import com.mellario.omkzlo.ui.fragment.adapter.FragmentAdapter;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    @BindView(R.id.navigation)
    BottomNavigationView mNavigation;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private ArrayList<Fragment> mFragmentList;

    /**
     * Time in ms of the last back press that showed the hint. Because it starts at 0, the first
     * press is always more than 2000 ms after it.
     */
    private long firstTime = 0;//退出

    @Override
    protected int getContentId() {
        // Sets the status bar as a side effect before returning the layout; initStatusBar below is
        // left empty.
        AD.setStatusBar(this, true, true, R.color.transparent);
        return R.layout.activity_main;
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Above API 28 the id arrives through a callback, so AD.devceid_id is set only when
        // OnIdsAvailed fires. On older versions it is read at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            new MiitHelper().getDeviceIds(MainActivity.this, new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvailed(boolean support, String id) {
                    Log.e("zhaoyan", "support: " + support + " OnIdsAvailed: " + id);
                    AD.devceid_id = id;
                }
            });
        } else {
            AD.devceid_id = AppUtils.getDeviceId(MainActivity.this);
        }

        // This order fixes the page indices 0, 1 and 2, which the menu switch in initClick relies
        // on.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new ShouYeFragment());
        mFragmentList.add(new ToolFragment());
        mFragmentList.add(new SettingFragment());

    }

    @Override
    protected void initWidget() {
        super.initWidget();

        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager());
        mFragmentAdapter.setFragmentList(mFragmentList);
        mViewPager.setAdapter(mFragmentAdapter);
        // A limit of 4 is above the three pages, so no page is torn down while swiping.
        mViewPager.setOffscreenPageLimit(4);//view页面缓存
        mViewPager.setCurrentItem(0);

        mNavigation.setSelectedItemId(mNavigation.getMenu().getItem(0).getItemId());
        // A null tint list shows the menu icons in their own drawable colors.
        mNavigation.setItemIconTintList(null);
    }

    @Override
    protected void initClick() {
        super.initClick();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Relies on the menu items being in the same order as the pages in mFragmentList.
                mNavigation.getMenu().getItem(i).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mNavigation.setOnNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.navigation_shouye:
                    mViewPager.setCurrentItem(0);
                    break;
                case R.id.navigation_zhekou:
                    mViewPager.setCurrentItem(1);
                    break;
                case R.id.navigation_setting:
                    mViewPager.setCurrentItem(2);
                    break;
            }
            // Returning false leaves the tapped item unchecked here; onPageSelected checks it once
            // the pager moves.
            return false;
        });
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        //双击返回
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            // Example: a press at t=10000 ms stores 10000 and shows the toast. A press at 11500 is
            // 1500 ms later, which is not above 2000, so the exit dialog opens.
            if (secondTime - firstTime > 2000) {

                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return true;
            } else {
                // Confirming ends the whole process with System.exit(0), not just this activity.
                new ExitDialog(MainActivity.this, () -> {
                    System.exit(0);
                }).show();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void showAd() {

        AD.isShowGoldLayout();

    }
}
