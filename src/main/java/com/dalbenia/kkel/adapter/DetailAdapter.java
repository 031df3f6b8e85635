/*
 * Rows of an entry's attached files, one per file with its name. Tapping a row opens the file
 * from the server.
 */
package com.dalbenia.kkel.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbenia.kkel.R;
import com.dalbenia.kkel.model.FilePathModelClass;
import com.dalbenia.kkel.services.ApiClient;

import java.util.ArrayList;

/**
 * A list adapter with one row per attached file; a tap hands the file's URL to whatever app can
 * view it.
 */
public class DetailAdapter extends BaseAdapter {

    private final Context context;
    private final Activity activity;
    private final ArrayList<FilePathModelClass> files;
    /**
     * This word goes into the no-app toast: with "Assignment" it reads "No app found to open this
     * Assignment file".
     */
    private final String from;

    public DetailAdapter(Context context, Activity activity, ArrayList<FilePathModelClass> files, String from) {
        this.context = context;
        this.activity = activity;
        this.files = files;
        this.from = from;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public FilePathModelClass getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and only a missing one is inflated.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_detail_file, parent, false);
        FilePathModelClass file = files.get(position);
        ((TextView) view.findViewById(R.id.detail_file_name)).setText(Uri.decode(file.getFileName()));
        view.setOnClickListener(v -> {
            try {
                // The file URL is the base URL followed by the file's path. ACTION_VIEW throws
                // ActivityNotFoundException when no app handles it, which the catch turns into a
                // toast.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiClient.getBaseUrl(context) + file.getFilePath())));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No app found to open this " + from + " file", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }
}
