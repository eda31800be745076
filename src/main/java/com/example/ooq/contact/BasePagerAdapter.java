package com.example.ooq.contact;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.example.ooq.base.BaseFragment;

import java.util.List;

/**
 * One page per fragment, in list order. The pages are few and their screens reach into them at any
 * time (SubmitActivity sets the "who can watch" label on every page), so a page that leaves the
 * screen keeps its fragment and views instead of being taken down.
 */
public class BasePagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    public BasePagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Kept attached: see the class comment.
    }
}
