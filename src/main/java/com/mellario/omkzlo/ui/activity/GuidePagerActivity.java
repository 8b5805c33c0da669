/*
 * Swipeable intro of three full-screen images, with a button that appears only on the last page
 * and opens MainActivity. initWidget sets the adapter and the button's first visibility before
 * initClick adds the page listener, so the button is right before any swipe. showButton is the one
 * place that sets visibility, and GuideAdapter builds a new ImageView for each page.
 */
package com.mellario.omkzlo.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.mellario.omkzlo.R;
import com.mellario.omkzlo.ad.base.base.BaseActivity;

/**
 * Guide pages shown after the opening ad. The button on the last page opens the main screen.
 */
public class GuidePagerActivity extends BaseActivity {

    /**
     * Page order and count come from this array; adding an entry moves the button to the new last
     * page.
     */
    private static final int[] GUIDES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    private ViewPager mPager;
    private Button mBtnExperience;

    @Override
    protected int getContentId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mPager = findViewById(R.id.guide_pager);
        mBtnExperience = findViewById(R.id.btn_experience);
        mPager.setAdapter(new GuideAdapter());
        // Position is 0 on a fresh start, so with three guides the button starts hidden.
        showButton(mPager.getCurrentItem());
    }

    @Override
    protected void initClick() {
        super.initClick();
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showButton(position);
            }
        });
        mBtnExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuidePagerActivity.this, MainActivity.class));
                // Finishing removes the guide from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        });
    }

    private void showButton(int position) {
        // With three guides, only position 2 shows the button; GONE also frees its layout space.
        mBtnExperience.setVisibility(position == GUIDES.length - 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Static, so it holds no reference to the activity and reads only GUIDES.
     */
    private static class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return GUIDES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(GUIDES[position]);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Paired with addView in instantiateItem so pages that scroll away don't pile up in
            // the container.
            container.removeView((View) object);
        }
    }
}
