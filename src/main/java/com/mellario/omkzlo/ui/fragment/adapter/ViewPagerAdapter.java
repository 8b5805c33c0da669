/*
 * Adds nothing to FragmentAdapter beyond passing the fragment manager to it.
 */
package com.mellario.omkzlo.ui.fragment.adapter;

import android.support.v4.app.FragmentManager;

public class ViewPagerAdapter extends FragmentAdapter {

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
