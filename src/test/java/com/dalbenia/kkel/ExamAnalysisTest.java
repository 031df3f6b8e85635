/*
 * Opens the exam analysis screen for a signed-in student and a given month, then reads the rows
 * that each tab's fragment lists. One test checks the tab titles, the month subtitle and the Over
 * All and Subject Wise marks for month 8. The other expects both pages to show their no-data view
 * for month 12.
 */
package com.dalbenia.kkel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalbenia.kkel.activity.ExamAnalysisActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ExamAnalysisTest extends ServerTestBase {

    /**
     * Only the month varies between tests. The year, exam type, type id and month name are passed
     * the same every time.
     */
    private ExamAnalysisActivity open(int month) {
        signIn();
        return start(ExamAnalysisActivity.class, new Intent(context(), ExamAnalysisActivity.class).putExtra("Month", month)
                .putExtra("Year", 2026).putExtra("ExamType", 1).putExtra("MonthName", "August").putExtra("TypeId", 1));
    }

    /** Each page's rows, as "name | marks". */
    private static List<List<String>> pages(ExamAnalysisActivity activity) {
        List<List<String>> pages = new ArrayList<>();
        // The fragments are taken in the fragment manager's order, which the asserts treat as tab
        // order. Each name is trimmed, and the marks are kept as shown.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            List<String> rows = new ArrayList<>();
            LinearLayout list = page.getView().findViewById(R.id.examAnalysis_list_ll);
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.add(((TextView) list.getChildAt(i).findViewById(R.id.examMark_name)).getText().toString().trim() + " | "
                        + ((TextView) list.getChildAt(i).findViewById(R.id.examMark_marks)).getText());
            }
            pages.add(rows);
        }
        return pages;
    }

    @Test
    public void bothTabsShowTheMonthsMarks() throws Exception {
        ExamAnalysisActivity activity = open(8);
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.examAnalysis_tabs)).getChildAt(0);
        assertEquals("Over All", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("Subject Wise", ((TextView) strip.getChildAt(1)).getText().toString());
        assertEquals("August", activity.getSupportActionBar().getSubtitle().toString());
        // Marks arrive after the start, so the wait is for two pages that both hold rows.
        waitFor(() -> pages(activity).size() == 2 && !pages(activity).get(0).isEmpty() && !pages(activity).get(1).isEmpty());
        assertEquals("[Unit Test 1 | 34 / 40, Unit Test 2 | 34.5 / 40]", pages(activity).get(0).toString());
        // Subject Wise puts a heading row with empty marks before each subject's tests, which
        // gives "Mathematics | ".
        assertEquals("[Mathematics | , Unit Test 1 | 18 / 20, Unit Test 2 | 19 / 20, "
                + "Science | , Unit Test 1 | 16 / 20, Unit Test 2 | 15.5 / 20]", pages(activity).get(1).toString());
    }

    @Test
    public void monthWithoutExamsSaysSo() throws Exception {
        ExamAnalysisActivity activity = open(12);
        // Counts the pages whose no-data view is visible; the wait ends only when both show it.
        waitFor(() -> {
            int shown = 0;
            for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
                shown += page.getView().findViewById(R.id.examAnalysis_nodata).getVisibility() == View.VISIBLE ? 1 : 0;
            }
            return shown == 2;
        });
    }
}
