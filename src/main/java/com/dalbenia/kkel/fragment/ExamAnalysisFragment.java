/*
 * One page of the exam analysis: the student's exams of the month with their marks, over all or
 * subject wise, as the server answers them for the month, year and exam type that started the
 * screen; a text when there is nothing.
 */
package com.dalbenia.kkel.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalbenia.kkel.R;
import com.dalbenia.kkel.model.ExamMonthWiseDataModelClass;
import com.dalbenia.kkel.model.ExamSubjectModelClass;
import com.dalbenia.kkel.model.MonthObjectiveExamsModelClass;
import com.dalbenia.kkel.model.MonthSubjectWiseExamAnalysisModelClass;
import com.dalbenia.kkel.services.ApiClient;
import com.dalbenia.kkel.services.ApiInterface;
import com.dalbenia.kkel.utils.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads the month, year, ExamType and TypeId from the hosting activity's intent extras and the
 * student and academic year ids from preferences, then sends one request from onCreateView; the
 * answer comes back on the main thread through a PageCallback, which fills mListLl with rows.
 */
public class ExamAnalysisFragment extends Fragment {

    /**
     * Argument key written by newInstance; true picks the subject wise request, false the month
     * wise one.
     */
    private static final String SUBJECT_WISE = "SubjectWise";
    private LinearLayout mListLl;
    private TextView mNoData;

    /**
     * The flag goes into the arguments Bundle rather than a field, so it is still there when the
     * system recreates the fragment.
     */
    public static ExamAnalysisFragment newInstance(boolean subjectWise) {
        ExamAnalysisFragment fragment = new ExamAnalysisFragment();
        Bundle args = new Bundle();
        args.putBoolean(SUBJECT_WISE, subjectWise);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exam_analysis, container, false);
        mListLl = view.findViewById(R.id.examAnalysis_list_ll);
        mNoData = view.findViewById(R.id.examAnalysis_nodata);
        // Kept hidden until an answer has been drawn, so the no-data text does not show while the
        // request is still running.
        mNoData.setVisibility(View.GONE);

        Bundle extras = requireActivity().getIntent().getExtras();
        SharedPreferences pref = requireContext().getSharedPreferences("", Context.MODE_PRIVATE);
        // Both ids are stored as strings; a missing key falls back to "0", so the request is sent
        // with id 0.
        int student = Integer.parseInt(pref.getString("studentEnrollmentIdKey", "0"));
        int academicYear = Integer.parseInt(pref.getString("academicyearIdKey", "0"));
        ApiInterface api = ApiClient.getClient(requireContext()).create(ApiInterface.class);
        String apiKey = Utility.getSchoolApiKey(requireContext());
        int month = extras.getInt("Month"), year = extras.getInt("Year");
        int examType = extras.getInt("ExamType"), typeId = extras.getInt("TypeId");
        if (requireArguments().getBoolean(SUBJECT_WISE)) {
            api.getSubjectWiseExamAnalysis(student, academicYear, month, year, examType, typeId, apiKey)
                    .enqueue(new PageCallback<ArrayList<ExamSubjectModelClass>>() {
                        @Override
                        void show(ArrayList<ExamSubjectModelClass> subjects) {
                            for (ExamSubjectModelClass subject : subjects) {
                                // A heading row per subject: the marks column is left empty and
                                // the returned name view is made bold.
                                addRow(subject.getSubjectName(), "").setTypeface(Typeface.DEFAULT_BOLD);
                                for (MonthSubjectWiseExamAnalysisModelClass exam : subject.getSubMarksList()) {
                                    // Exam rows are indented under their subject by four spaces,
                                    // and marks are joined as text; for example MarksObtained "18"
                                    // and MaxMarks "25" show as "18 / 25".
                                    addRow("    " + exam.getExamName(), exam.getMarksObtained() + " / " + exam.getMaxMarks());
                                }
                            }
                        }
                    });
        } else {
            api.getMonthWiseExamAnalysis(student, academicYear, month, year, examType, typeId, apiKey)
                    .enqueue(new PageCallback<ExamMonthWiseDataModelClass>() {
                        @Override
                        void show(ExamMonthWiseDataModelClass monthData) {
                            // A null exam list adds no rows, so the no-data text is shown.
                            if (monthData.getExamList() != null) {
                                for (MonthObjectiveExamsModelClass exam : monthData.getExamList()) {
                                    addRow(exam.getExamName(), exam.getMarksObtained() + " / " + exam.getMaxMarks());
                                }
                            }
                        }
                    });
        }
        return view;
    }

    /**
     * Inflating with mListLl as parent but without attaching applies the list's layout params; the
     * row is then added by hand, and the name view is returned so the caller can style it.
     */
    private TextView addRow(String name, String marks) {
        View row = getLayoutInflater().inflate(R.layout.item_exam_mark, mListLl, false);
        TextView nameText = row.findViewById(R.id.examMark_name);
        nameText.setText(name);
        ((TextView) row.findViewById(R.id.examMark_marks)).setText(marks);
        mListLl.addView(row);
        return nameText;
    }

    /**
     * Shows the answer, the no-data text when it shows nothing, or the network error alert.
     */
    private abstract class PageCallback<T> implements Callback<T> {
        /**
         * Called only with a non-null body, and only while the fragment is added; it only appends
         * rows.
         */
        abstract void show(T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // The answer can arrive after the user has left the page, and requireActivity would
            // then throw.
            if (!isAdded()) {
                return;
            }
            // Retrofit gives a null body for a non-2xx status or an empty answer, and this is
            // shown as the network error alert.
            if (response.body() == null) {
                Utility.showAlertDialog(requireActivity());
                return;
            }
            show(response.body());
            // The check runs after show, so it counts rows rather than items: a subject with no
            // exams still adds its heading row and hides the no-data text.
            mNoData.setVisibility(mListLl.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            // The same rule as in onResponse applies: the alert is shown only while the fragment
            // is still attached.
            if (isAdded()) {
                Utility.showAlertDialog(requireActivity());
            }
        }
    }
}
