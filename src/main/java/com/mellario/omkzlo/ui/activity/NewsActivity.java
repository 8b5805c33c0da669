/*
 * Shows a news screen of six fragment pages in a ViewPager, with a TabLayout whose tabs carry a
 * custom view holding a title and an indicator. initData creates the pages in tab order and
 * initWidget builds one tab per title. processLogic then attaches the adapter, styles the first
 * tab and wires syncing in both directions; it relies on the tabs and pages already existing,
 * since selectTab(0) looks up tab 0. A tap on a tab moves the pager, and a swipe selects the
 * matching tab, whose listener then restyles it.
 */
package com.mellario.omkzlo.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseActivity;
import com.mellario.omkzlo.ad.base.base.BaseApplication;
import com.mellario.omkzlo.ui.fragment.adapter.ViewPagerAdapter;
import com.mellario.omkzlo.ui.fragment.newsfragment.CaijingFragment;
import com.mellario.omkzlo.ui.fragment.newsfragment.KejiFragment;
import com.mellario.omkzlo.ui.fragment.newsfragment.TiyuFragment;
import com.mellario.omkzlo.ui.fragment.newsfragment.ToutiaoFragment;
import com.mellario.omkzlo.ui.fragment.newsfragment.YuleFragment;
import com.mellario.omkzlo.ui.fragment.newsfragment.shishangFragment;

import java.util.ArrayList;

/*
 *  新闻中心
 * */
public class NewsActivity extends BaseActivity {

    /**
     * Tab titles. Entry i must name the page at index i of mFragmentList, because tab i drives
     * page i.
     */
    private String[] tabTitles = {"时尚","娱乐","头条","财经","科技","体育"};
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    /**
     * Pages in the same order as tabTitles. initAdapter hands this list to the pager.
     */
    private  final ArrayList<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void initStatusBar() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mViewPager = findViewById(R.id.viewPager);
        mTabLayout = findViewById(R.id.tab_tl_indicator);

        mFragmentList.add(new shishangFragment());
        mFragmentList.add(new YuleFragment());
        mFragmentList.add(new ToutiaoFragment());
        mFragmentList.add(new CaijingFragment());
        mFragmentList.add(new KejiFragment());
        mFragmentList.add(new TiyuFragment());

        // With six pages the current one has at most five neighbours, so a limit of 6 keeps every
        // page alive instead of rebuilding a page when it scrolls out of range.
        mViewPager.setOffscreenPageLimit(6);




    }

    @Override
    public int getContentId() {
        return R.layout.activity_news;
    }



    @Override
    protected void initWidget() {
        // One tab per title; tabTitles and mFragmentList must list the pages in the same order.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            // Inflated with no parent, so the root layout attributes in tab_text_item are not
            // applied here; the view is attached to the tab by setCustomView instead.
            @SuppressLint("InflateParams") View tabView = LayoutInflater.from(NewsActivity.this).inflate(R.layout.tab_text_item, null);
            TextView tv = tabView.findViewById(R.id.text1);
            tv.setText(tabTitles[i]);
            tab.setCustomView(tabView);
            mTabLayout.addTab(tab);
        }
        super.initWidget();
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        initAdapter();
        initTabListener();
        initViewPagerListener();
    }

    /**
     * Styles a tab as selected: it selects the tab, jumps the pager to it without animation,
     * switches its title to TabLayoutTextSize and shows its own indicator view. The built-in
     * indicator is set to height 0 so that only the custom one is visible. Unselected tabs are
     * reset by onTabUnselected.
     */
    private void selectTab(int position) {
        mTabLayout.getTabAt(position).select();
        mTabLayout.setSelectedTabIndicatorHeight(0);
        mViewPager.setCurrentItem(mTabLayout.getSelectedTabPosition(), false);
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        View mView = tab.getCustomView();
        TextView titleTextView = tab.getCustomView().findViewById(R.id.text1);
        TextView indicator = mView.findViewById(R.id.indicator);
        titleTextView.setTextAppearance(BaseApplication.getContext(), R.style.TabLayoutTextSize);
        indicator.setVisibility(View.VISIBLE);
    }

    private void initTabListener() {
            mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mViewPager.setCurrentItem(tab.getPosition(), false);
                    // selectTab calls select() on this tab, which is already selected; TabLayout
                    // reports that through onTabReselected, which does nothing, so the call does
                    // not recurse.
                    selectTab(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View mView = tab.getCustomView();
                    if (mView == null) {
                        tab.setCustomView(R.layout.tab_text_item);
                    }
                    // Reverses selectTab with the default text style and a hidden indicator;
                    // INVISIBLE keeps the indicator's space, so the tab does not change size.
                    TextView titleTextView = tab.getCustomView().findViewById(R.id.text1);
                    TextView indicator = mView.findViewById(R.id.indicator);
                    titleTextView.setTextAppearance(BaseApplication.getContext(), R.style.TabLayoutTextSizeDefault);
                    indicator.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });

    }



    private void initAdapter() {
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        mAdapter.setFragmentList(mFragmentList);
        mViewPager.setAdapter(mAdapter);
        // Runs before initTabListener adds its listener, so the first tab is styled here directly
        // rather than through onTabSelected.
        selectTab(0);
    }

    private void initViewPagerListener() {
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // A swipe selects the matching tab; the tab listener then sets the same page
                    // again, which leaves the pager where it is, and restyles the tabs.
                    mTabLayout.getTabAt(i).select();
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });


}
}
