/*
 * Shows the pre-admission home screen for a user whose enquiry name and mobile number are kept in
 * shared preferences. The screen has a greeting picked from the hour, an auto-advancing banner
 * slider, social link icons and cards that open other screens. onCreate prepares the font,
 * analytics and progress dialog, then initializations wires every view and starts the slider
 * timer. Clicks go through onClick; the enquiry card runs a connectivity check and a Retrofit call
 * whose reply decides which enquiry screen opens next. Logout clears the same two stored keys that
 * startup and the enquiry request read.
 */
package com.dalbenia.kkel.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbenia.kkel.R;
import com.dalbenia.kkel.model.EnquiryModelClass;
import com.dalbenia.kkel.services.ApiClient;
import com.dalbenia.kkel.services.ApiInterface;
import com.dalbenia.kkel.utils.Constants;
import com.dalbenia.kkel.utils.TransparentProgressDialog;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreAdmissionActivity extends AppCompatActivity implements View.OnClickListener {

    TextView mWelcome, mName, mMobile, mAnnouncements, mNewsLetters, mPhotoGallery, mEnquiry, mApplication, mRegistration;
    CardView mNewsLettersCV, mPhotoGalleryCV, mAnnouncementsCV, mEnquiryCV, mApplicationCV, mRegistrationCV;
    ImageView facebook, blog, youtube, logout;
    Typeface typeface;
    FirebaseAnalytics mFirebaseAnalytics;
    private TransparentProgressDialog mProgressbar;

    /****
     * implemented for slider
     *******/

    private CirclePageIndicator mIndicator;
    /**
     * Drawable ids shown by BannerAdapter in this order; their count sets both the number of pages
     * and the point where the slider wraps back to the first page.
     */
    int[] bannerImagesList = {R.drawable.pre_admissions_enquiry, R.drawable.register_now, R.drawable.apply_now};
    private ViewPager pager;
    /**
     * Index of the next page the slider will show; it is read and advanced only inside the Update
     * runnable on the main thread.
     */
    int currentPage = 0;

    /**
     * Timer whose background thread fires the slide task, first after DELAY_MS and then every
     * PERIOD_MS.
     */
    Timer timer;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_admission);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        // Loaded here because initializations applies it to the labels, so it must exist before
        // that call.
        typeface = Typeface.createFromAsset(getAssets(), "arial.ttf");
        mProgressbar = new TransparentProgressDialog(this, R.drawable.paw);

        initializations();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen name to Firebase Analytics each time the activity returns to the
        // foreground, including when the user comes back from a screen opened here.
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, "Pre Admissions Screen", null /* class override */);
    }

    @Override
    protected void onDestroy() {
        // The slider's timer thread ends with the screen.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Called once from onCreate after setContentView, so findViewById can resolve the ids. It sets
     * up the slider and its timer, applies the font, fills in the stored user details, routes
     * clicks to this activity and sets the greeting.
     */
    private void initializations() {

        mWelcome = findViewById(R.id.welcome);
        mName = findViewById(R.id.name);
        mMobile = findViewById(R.id.mobile);
        mAnnouncements = findViewById(R.id.announcements);
        mNewsLetters = findViewById(R.id.news_letter);
        mPhotoGallery = findViewById(R.id.photo_gallery);
        mEnquiry = findViewById(R.id.enquiry);
        mApplication = findViewById(R.id.application);
        mRegistration = findViewById(R.id.registration);


        //code for slider
        pager = findViewById(R.id.pager);
        mIndicator = findViewById(R.id.indicator);
        BannerAdapter adapter = new BannerAdapter(getApplicationContext(), bannerImagesList);
        pager.setAdapter(adapter);
        mIndicator.setViewPager(pager);
        // The Handler is created on the main thread here, so runnables posted from the timer
        // thread run on the main thread, where the ViewPager may be changed.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wraps before showing. With three banners the pages go 0, 1, 2; then currentPage
                // reaches 3, is reset to 0, and page 0 is shown with a smooth scroll.
                if (currentPage == bannerImagesList.length) {
                    currentPage = 0;
                }
                // The post-increment shows the current index and leaves currentPage pointing at
                // the next page.
                pager.setCurrentItem(currentPage++, true);
            }
        };

        timer = new Timer(); // This will create a new Thread
        timer.schedule(new TimerTask() { // task to be scheduled
            @Override
            public void run() {
                // The TimerTask runs off the main thread, so it only posts Update and never
                // touches the pager. The first slide comes 500 ms after setup, then one every 3000
                // ms.
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);

        facebook = findViewById(R.id.facebook);
        blog = findViewById(R.id.blog);
        youtube = findViewById(R.id.youtube);
        logout = findViewById(R.id.logout);

        // Only the greeting and the name are bold.
        mWelcome.setTypeface(typeface, Typeface.BOLD);
        mName.setTypeface(typeface, Typeface.BOLD);
        mMobile.setTypeface(typeface);
        mAnnouncements.setTypeface(typeface);
        mNewsLetters.setTypeface(typeface);
        mPhotoGallery.setTypeface(typeface);
        mEnquiry.setTypeface(typeface);
        mApplication.setTypeface(typeface);
        mRegistration.setTypeface(typeface);

        // Reads the enquiry name and mobile number saved at login. Missing keys fall back to empty
        // strings, so the name is blank and the mobile line shows only its prefix.
        SharedPreferences sp = getSharedPreferences("", MODE_PRIVATE);
        String userName = sp.getString("EnquiryName", "");
        String mobileNo = sp.getString("EnquiryMobileNo", "");

        mName.setText(userName);
        mMobile.setText("Mobile No: " + mobileNo);

        mNewsLettersCV = findViewById(R.id.cardView1);
        mPhotoGalleryCV = findViewById(R.id.cardView2);
        mAnnouncementsCV = findViewById(R.id.cardView3);
        mEnquiryCV = findViewById(R.id.cardView4);
        mApplicationCV = findViewById(R.id.cardView5);
        mRegistrationCV = findViewById(R.id.cardView6);

        // The application and registration cards are hidden but still get the listener below;
        // while hidden they cannot be tapped.
        mApplicationCV.setVisibility(View.GONE);
        mRegistrationCV.setVisibility(View.GONE);

        mNewsLettersCV.setOnClickListener(this);
        mPhotoGalleryCV.setOnClickListener(this);
        mAnnouncementsCV.setOnClickListener(this);
        mEnquiryCV.setOnClickListener(this);
        mApplicationCV.setOnClickListener(this);
        mRegistrationCV.setOnClickListener(this);

        facebook.setOnClickListener(this);
        blog.setOnClickListener(this);
        youtube.setOnClickListener(this);
        logout.setOnClickListener(this);

        // Picks the greeting from the device's local hour (0 to 23). For example, 14 gives Good
        // Afternoon, 16 to 20 give Good Evening and 21 to 23 give Good Night. The ranges cover
        // every hour, so one branch always matches.
        Calendar c = Calendar.getInstance();
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);

        if (timeOfDay >= 0 && timeOfDay < 12) {
            mWelcome.setText("Good Morning");
        } else if (timeOfDay >= 12 && timeOfDay < 16) {
            mWelcome.setText("Good Afternoon");
        } else if (timeOfDay >= 16 && timeOfDay < 21) {
            mWelcome.setText("Good Evening");
        } else if (timeOfDay >= 21 && timeOfDay < 24) {
            mWelcome.setText("Good Night");
        }
    }


    /**
     * Dispatches on view identity. Social icons open their pages through ACTION_VIEW, and only the
     * first one catches ActivityNotFoundException. The three content cards open the same
     * announcements screen and pass what to list in the Type extra. Any other view falls through
     * to getEnquiries; that includes the enquiry card and the hidden application and registration
     * cards.
     */
    @Override
    public void onClick(View v) {
        if (v == facebook) {
            try {
                final Uri uri = Uri.parse("https://www.facebook.com/exampleschool/");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        } else if (v == blog) {
            final Uri uri = Uri.parse("https://in.linkedin.com/company/example-school");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if (v == youtube) {
            final Uri uri = Uri.parse("https://www.youtube.com/user/ExampleSchool/videos?sort=dd&view=0&shelf_id=0");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if (v == logout) {
            // Logout asks for confirmation first; only YES clears anything.
            AlertDialog.Builder builder = new AlertDialog.Builder(PreAdmissionActivity.this);
            builder.setMessage("Are you sure you want logout?");
            builder.setPositiveButton("YES",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removes just the two enquiry keys, with commit writing
                            // synchronously. It then opens LoginActivity with the From extra and
                            // finishes, so Back does not return to this screen.
                            SharedPreferences prefs = getSharedPreferences("",
                                    MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.remove("EnquiryName");
                            editor.remove("EnquiryMobileNo");
                            editor.commit();
                            Intent i = new Intent(PreAdmissionActivity.this, LoginActivity.class);
                            i.putExtra("From", "FromSplash");
                            startActivity(i);
                            finish();
                        }
                    });
            builder.setNegativeButton("NO",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            builder.show();

        } else if (v == mAnnouncementsCV) {
            Intent intent = new Intent(PreAdmissionActivity.this, PreAdmissionAnnouncementsActivity.class);
            // "A", "N" and "P" become the Type extra, which the announcements screen uses for its
            // title and its request.
            intent.putExtra("Type", "A");
            startActivity(intent);
        } else if (v == mNewsLettersCV) {
            Intent intent = new Intent(PreAdmissionActivity.this, PreAdmissionAnnouncementsActivity.class);
            intent.putExtra("Type", "N");
            startActivity(intent);
        } else if (v == mPhotoGalleryCV) {
            Intent intent = new Intent(PreAdmissionActivity.this, PreAdmissionAnnouncementsActivity.class);
            intent.putExtra("Type", "P");
            startActivity(intent);
        } else {
            getEnquiries();
        }
    }


    /**
     * Returns an intent for the page. If the package lookup succeeds, the app-specific page URI is
     * used; if the lookup throws, the web address is returned instead.
     */
    public static Intent getOpenFacebookIntent(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000001"));
        } catch (Exception e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/exampleschool"));
        }
    }

    /**
     * Checks for an active, available, connected network before calling the server. With no
     * network the user sees only a short toast, and no request is sent.
     */
    private void getEnquiries() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable() && info.isConnected()) {
            getEnquiryDetails();
        } else {
            Toast.makeText(getApplicationContext(), "Check your Network Connection",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the stored mobile number to the enquiry details endpoint and shows the progress dialog
     * until the asynchronous reply or failure arrives.
     */
    private void getEnquiryDetails() {
        SharedPreferences sp = getSharedPreferences("", MODE_PRIVATE);
        String mobileNo = sp.getString("EnquiryMobileNo", "");

        // The isShowing check stops repeated taps from calling show on a dialog that is already
        // visible.
        if (mProgressbar != null&&!mProgressbar.isShowing()) {
            mProgressbar.show();
        }

        ApiInterface apiService = ApiClient.getClientWithStaticHeader(this).create(ApiInterface.class);
        Call<ArrayList<EnquiryModelClass>> call = apiService.getEnquiryDetails(mobileNo, 1, "YOUR_API_KEY");
        call.enqueue(new Callback<ArrayList<EnquiryModelClass>>() {
            @Override
            public void onResponse(Call<ArrayList<EnquiryModelClass>> call, Response<ArrayList<EnquiryModelClass>> response) {

                // Both callbacks dismiss the dialog first, so it closes whatever the outcome.
                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                // A reply with no body, such as an error status, is treated like a failure and
                // shows the shared alert.
                if (response != null && response.body() != null) {
                    SharedPreferences sp = getSharedPreferences("", MODE_PRIVATE);
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile_no", sp.getString("EnquiryMobileNo", ""));
                    // Logs a Pre_Admission analytics event carrying the mobile number for every
                    // reply with a body, before choosing which screen to open.
                    mFirebaseAnalytics.logEvent("Pre_Admission", bundle);

                    ArrayList<EnquiryModelClass> mArryLst = response.body();

                    // One or more existing enquiries open the details screen; an empty list opens
                    // the form for a new enquiry.
                    if (mArryLst != null && mArryLst.size() > 0) {
                        Intent intent = new Intent(PreAdmissionActivity.this, EnquiryDetailsActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(PreAdmissionActivity.this, AdmissionsEnquiryActivity.class);
                        startActivity(intent);
                    }
                } else {
                    Constants.showAlertDialog(PreAdmissionActivity.this);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<EnquiryModelClass>> call, Throwable t) {

                if (mProgressbar != null && mProgressbar.isShowing()) {
                    mProgressbar.dismiss();
                }
                Constants.showAlertDialog(PreAdmissionActivity.this);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mybabiesschool, menu);
        return true;
    }


    /**
     * Home behaves like Back. The logout menu item opens user type selection and finishes this
     * screen, but unlike the logout icon it leaves the stored enquiry keys in place; it then falls
     * through to the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case R.id.action_logout:
                Intent i = new Intent(this, UserTypeSelectionActivity.class);
                i.putExtra("From", "FromSplash");
                startActivity(i);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pager adapter that inflates one banner layout per drawable id and adds it to the container.
     * The page view itself is the key object, which is why isViewFromObject compares by identity
     * and destroyItem removes that same view.
     */
    private class BannerAdapter extends PagerAdapter {
        int[] bannerImages;
        Context mContext;
        LayoutInflater mLayoutInflater;

        public BannerAdapter(Context context, int[] bannerImages) {
            mContext = context;
            // The inflater is fetched once here and reused for every page.
            mLayoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.bannerImages = bannerImages;
        }

        @Override
        public int getCount() {
            return bannerImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and then added to the container explicitly below,
            // because instantiateItem must add its page to the container itself.
            View itemView = mLayoutInflater.inflate(R.layout.banner_image_item, container, false);

            ImageView imageView = itemView.findViewById(R.id.imageView);
            imageView.setImageResource(bannerImages[position]);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((FrameLayout) object);
        }

    }
}
