/*
 * Edits the profile fields that the server allows for one entry group (extra EntryGroupType): one
 * input per field, filled with its current value and limited to its maximum length. Save sends
 * the changed values and closes the screen.
 */
package com.dalbenia.kkel.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbenia.kkel.R;
import com.dalbenia.kkel.model.EditableProfileFieldsModelClass;
import com.dalbenia.kkel.model.EditableProfileSettingsModel;
import com.dalbenia.kkel.services.ApiClient;
import com.dalbenia.kkel.services.ApiInterface;
import com.dalbenia.kkel.utils.TransparentProgressDialog;
import com.dalbenia.kkel.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Builds one labelled input per editable profile field of the entry group named by the
 * "EntryGroupType" extra, then sends back only the values the user changed. The fields list and
 * the inputs are built together in addField, and saveFields later reads them back to compare and
 * send.
 */
public class EditProfileDetailsActivity extends AppCompatActivity {

    /**
     * Holds one record per shown input, in the order of the server's answer; each record keeps its
     * input and the value the input was filled with, which saveFields compares against.
     */
    private final ArrayList<EditableProfileFieldsModelClass> fields = new ArrayList<>();
    private LinearLayout mFieldsLl;
    private TransparentProgressDialog mProgressbar;
    private String entryGroupType;
    /**
     * Both are read from the app's preferences in onCreate and default to "0" when not stored; the
     * settings request sends them parsed to int, and the save request sends the stored strings.
     */
    private String studentEnrolmentId, orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_details);
        entryGroupType = getIntent().getStringExtra("EntryGroupType");
        // The group name from the extra goes into the title as given, so "Address" gives "Edit
        // Address Details".
        getSupportActionBar().setTitle("Edit " + entryGroupType + " Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mFieldsLl = findViewById(R.id.editProfile_fields_ll);
        mProgressbar = new TransparentProgressDialog(this, R.drawable.costom_progress);
        SharedPreferences pref = getSharedPreferences("", MODE_PRIVATE);
        studentEnrolmentId = pref.getString("studentEnrollmentIdKey", "0");
        orgId = pref.getString("orgnizationIdKey", "0");

        // The dialog stays up until one of the two callbacks dismisses it.
        showProgress();
        ApiClient.getClient(this).create(ApiInterface.class)
                .GetStudentEditSettings(Integer.parseInt(studentEnrolmentId), Integer.parseInt(orgId), Utility.getSchoolApiKey(this))
                .enqueue(new Callback<ArrayList<EditableProfileSettingsModel>>() {
                    @Override
                    public void onResponse(Call<ArrayList<EditableProfileSettingsModel>> call, Response<ArrayList<EditableProfileSettingsModel>> response) {
                        dismissProgress();
                        if (response.body() == null) {
                            Utility.showAlertDialog(EditProfileDetailsActivity.this);
                            return;
                        }
                        // The answer can hold settings of every group; only those whose group
                        // matches the extra, with case ignored, get an input, so "address" matches
                        // "Address". An empty answer or no match leaves the screen without inputs,
                        // and Save then just closes it.
                        for (EditableProfileSettingsModel setting : response.body()) {
                            if (setting.getEntryGroupType().equalsIgnoreCase(entryGroupType)) {
                                addField(setting);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<EditableProfileSettingsModel>> call, Throwable t) {
                        dismissProgress();
                        Utility.showAlertDialog(EditProfileDetailsActivity.this);
                    }
                });
    }

    /**
     * Copies one setting into a field record and appends its label and input below the earlier
     * ones, so fields appear in the order the server answered them.
     */
    private void addField(EditableProfileSettingsModel setting) {
        EditableProfileFieldsModelClass field = new EditableProfileFieldsModelClass();
        field.setColumnName(setting.getColumnName());
        field.setColumnDisplayText(setting.getColumnDisplayText());
        field.setMaxLength(setting.getMaxLength());
        field.setDataType(setting.getDataType());
        field.setTableName(setting.getTableName());
        field.setEntryGroupType(setting.getEntryGroupType());
        field.setActualData(setting.getActualData());

        TextView label = new TextView(this);
        label.setText(setting.getColumnDisplayText());
        EditText input = new EditText(this);
        input.setText(setting.getActualData());
        try {
            // A maximum length of "50" stops typing at 50 characters; a value that doesn't parse
            // as an int throws and is caught below, leaving the input without a limit.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(setting.getMaxLength()))});
        } catch (NumberFormatException e) {
            // No usable maximum length: the input takes any length.
        }
        // The record keeps its input so saveFields can read the typed text later.
        field.setEdt(input);
        mFieldsLl.addView(label);
        mFieldsLl.addView(input);
        fields.add(field);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Save sends the changes; Up closes the screen without sending anything.
        if (item.getItemId() == R.id.action_save) {
            saveFields();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveFields() {
        HashMap<String, String> param = new HashMap<>();
        for (EditableProfileFieldsModelClass field : fields) {
            // The typed text is trimmed and then compared with the value the input was filled
            // with; only unequal values are put, keyed by the field's column name.
            String value = field.getEdt().getText().toString().trim();
            if (!value.equals(field.getActualData())) {
                param.put(field.getColumnName(), value);
            }
        }
        // When nothing differs, the screen closes without a request.
        if (param.isEmpty()) {
            finish();
            return;
        }
        // The ids and key are added after the changed columns, so a column with one of these names
        // would be overwritten by them.
        param.put("StudentEnrollmentID", studentEnrolmentId);
        param.put("OrganisationID", orgId);
        param.put("apikey", Utility.getSchoolApiKey(this));
        showProgress();
        ApiClient.getClient(this).create(ApiInterface.class).SaveStudentEditedFields(param).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissProgress();
                if (response.body() != null) {
                    // The server's answer text is shown as a toast and the screen closes; a null
                    // body keeps the screen open with an alert, so the edits are not lost.
                    Toast.makeText(getApplicationContext(), response.body(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Utility.showAlertDialog(EditProfileDetailsActivity.this);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissProgress();
                Utility.showAlertDialog(EditProfileDetailsActivity.this);
            }
        });
    }

    /**
     * The isShowing checks make a second show or dismiss do nothing.
     */
    private void showProgress() {
        if (mProgressbar != null && !mProgressbar.isShowing()) {
            mProgressbar.show();
        }
    }

    private void dismissProgress() {
        if (mProgressbar != null && mProgressbar.isShowing()) {
            mProgressbar.dismiss();
        }
    }
}
