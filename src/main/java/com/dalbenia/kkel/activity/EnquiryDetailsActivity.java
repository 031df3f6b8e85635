/*
 * Lists the admission enquiries made under the stored enquiry mobile number, as the server
 * answers them, with a text when there are none.
 */
package com.dalbenia.kkel.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kkel.R;
import com.dalbenia.kkel.model.EnquiryModelClass;
import com.dalbenia.kkel.services.ApiClient;
import com.dalbenia.kkel.services.ApiInterface;
import com.dalbenia.kkel.utils.Constants;
import com.dalbenia.kkel.utils.TransparentProgressDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the enquiries for the mobile number stored under "EnquiryMobileNo" and shows either the
 * list or the no-data text.
 */
public class EnquiryDetailsActivity extends AppCompatActivity {

    RecyclerView mEnquiries;
    TextView mNoData;
    private TransparentProgressDialog mProgressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_details);
        getSupportActionBar().setTitle("Enquiry Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.paw);
        mEnquiries = findViewById(R.id.enquiryDetails_rv);
        mNoData = findViewById(R.id.enquiryDetails_nodata);
        mEnquiries.setLayoutManager(new LinearLayoutManager(this));
        // Both views stay hidden until the answer decides which one to show; without a network
        // neither appears, only the toast.
        mEnquiries.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no active network, so it is checked before
        // isConnected is called.
        if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
            getEnquiryDetails();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection", Toast.LENGTH_SHORT).show();
        }
    }

    private void getEnquiryDetails() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
        String mobileNo = getSharedPreferences("", MODE_PRIVATE).getString("EnquiryMobileNo", "");
        // The organisation id is fixed at 1 here rather than read from the preferences.
        ApiClient.getClientWithStaticHeader(this).create(ApiInterface.class).getEnquiryDetails(mobileNo, 1, "YOUR_API_KEY")
                .enqueue(new Callback<ArrayList<EnquiryModelClass>>() {
                    @Override
                    public void onResponse(Call<ArrayList<EnquiryModelClass>> call, Response<ArrayList<EnquiryModelClass>> response) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        // There are three outcomes: a null body shows the general alert, a
                        // non-empty list fills the recycler, and an empty list shows the no-data
                        // text.
                        if (response.body() == null) {
                            Constants.showAlertDialog(EnquiryDetailsActivity.this);
                        } else if (response.body().size() > 0) {
                            mEnquiries.setAdapter(new EnquiryAdapter(response.body()));
                            mEnquiries.setVisibility(View.VISIBLE);
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<EnquiryModelClass>> call, Throwable t) {
                        if (mProgressbar != null && mProgressbar.isShowing()) {
                            mProgressbar.dismiss();
                        }
                        Constants.showAlertDialog(EnquiryDetailsActivity.this);
                    }
                });
    }

    /**
     * Up simply finishes the screen.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Binds one enquiry per row from the list the answer returned.
     */
    private static class EnquiryAdapter extends RecyclerView.Adapter<EnquiryAdapter.Holder> {
        private final ArrayList<EnquiryModelClass> enquiries;

        EnquiryAdapter(ArrayList<EnquiryModelClass> enquiries) {
            this.enquiries = enquiries;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_enquiry_details, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            EnquiryModelClass enquiry = enquiries.get(position);
            // The code is followed by two spaces and the enquiry date in parentheses.
            holder.code.setText(enquiry.getEnquiryCode() + "  (" + enquiry.getEnquiryDate() + ")");
            holder.student.setText(enquiry.getStudentFullName());
            // Joins the class, branch and academic year with ", ".
            holder.details.setText(enquiry.getClassName() + ", " + enquiry.getBranchName() + ", " + enquiry.getAcademicYear());
            holder.status.setText("Status: " + enquiry.getAdmStatus());
        }

        @Override
        public int getItemCount() {
            return enquiries.size();
        }

        /**
         * Looks up the four text views once per row view, so binding doesn't have to search for
         * them again.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final TextView code, student, details, status;

            Holder(View view) {
                super(view);
                code = view.findViewById(R.id.enquiry_code);
                student = view.findViewById(R.id.enquiry_student);
                details = view.findViewById(R.id.enquiry_details);
                status = view.findViewById(R.id.enquiry_status);
            }
        }
    }
}
