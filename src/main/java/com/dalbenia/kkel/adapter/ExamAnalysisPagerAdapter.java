/*
 * The exam analysis pages, one per title: the month's exams over all, then subject wise.
 */
package com.dalbenia.kkel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalbenia.kkel.fragment.ExamAnalysisFragment;

/**
 * Supplies one exam analysis page per title; the number of titles decides the page count.
 */
public class ExamAnalysisPagerAdapter extends FragmentPagerAdapter {

    private final CharSequence[] titles;

    public ExamAnalysisPagerAdapter(FragmentManager fm, CharSequence[] titles) {
        // This behaviour resumes only the page currently shown; the other pages are kept at a
        // lower lifecycle state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 gets the subject-wise page (true), and every other position gets the overall
        // page; with two titles, page 0 is overall and page 1 is subject wise.
        return ExamAnalysisFragment.newInstance(position == 1);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used in the order given, so the caller's array must list the overall title
        // first.
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
