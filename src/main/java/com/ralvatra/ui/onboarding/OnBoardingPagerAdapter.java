/*
 * Supplies the onboarding pager's four pages: positions 0 to 2 are PageFragments that each show
 * one string resource, and position 3 is an InterestsFragment. It also records the fragment the
 * pager actually uses at each position, so a caller can reach the interests page later.
 */
package com.ralvatra.ui.onboarding;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralvatra.R;

/**
 * The four onboarding pages: three introductions, then the interests page.
 */
public class OnBoardingPagerAdapter extends FragmentPagerAdapter {

    /**
     * Indexed by position 0 to 2; position 3 never reads it.
     */
    private static final int[] PAGE_TEXTS = {R.string.onboarding_page_welcome, R.string.onboarding_page_read,
            R.string.onboarding_page_watch};
    /**
     * Its length, 4, is the page count; slots fill as the pager instantiates pages and stay null
     * until then.
     */
    private final Fragment[] fragments = new Fragment[4];

    public OnBoardingPagerAdapter(FragmentManager fm) {
        // Only the visible page is resumed; the pages beside it stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 3) {
            return new InterestsFragment();
        }
        Bundle args = new Bundle();
        args.putInt("text", PAGE_TEXTS[position]);
        Fragment page = new PageFragment();
        page.setArguments(args);
        return page;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // super may hand back an already existing fragment instead of calling getItem, so this
        // records the one actually shown.
        fragments[position] = fragment;
        return fragment;
    }

    /**
     * The page's fragment once the pager has made it, else null.
     */
    public Fragment getFragment(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    /**
     * An introduction page: one line of text.
     */
    public static class PageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            // The resource id travels in the arguments, so a page the system recreates still knows
            // its text.
            text.setText(requireArguments().getInt("text"));
            return text;
        }
    }
}
