/*
 * Rows of the announcements, news letters or photo gallery list: title, date and description.
 * Tapping a row opens its detail screen with the item's id, heading, date and description.
 */
package com.dalbenia.kkel.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalbenia.kkel.R;
import com.dalbenia.kkel.activity.DetailPreAdmissionGalleryActivity;
import com.dalbenia.kkel.model.PreAdmissionAnnouncementsModelClass;
import com.dalbenia.kkel.utils.Utility;

import java.util.ArrayList;

/**
 * Shows one row per announcement, news letter or gallery item and opens the detail screen when a
 * row is tapped.
 */
public class PreAdmissionAnnouncementsAdapter extends RecyclerView.Adapter<PreAdmissionAnnouncementsAdapter.Holder> {

    private final Context context;
    private final ArrayList<PreAdmissionAnnouncementsModelClass> items;
    private final String type;
    private final Activity activity;

    public PreAdmissionAnnouncementsAdapter(Context context, ArrayList<PreAdmissionAnnouncementsModelClass> items,
                                            String type, Activity activity) {
        this.context = context;
        this.items = items;
        this.type = type;
        this.activity = activity;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_pre_admission_announcement, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The row's item is captured here, so the tap below opens the item this row is bound to
        // now.
        PreAdmissionAnnouncementsModelClass item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.date.setText(item.getDate());
        // The description is shown rendered from HTML, while the detail screen receives it as raw
        // text in the extra.
        holder.description.setText(Utility.fromHtml(item.getDescription()));
        // The listener is set again on every bind, so a recycled row never opens the item it
        // showed before.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(activity, DetailPreAdmissionGalleryActivity.class);
            // The detail screen gets the item's id, title, date and description under the extras
            // "id", "heading", "date" and "description".
            intent.putExtra("id", item.getPreAdmissionAnnouncementId());
            intent.putExtra("heading", item.getTitle());
            intent.putExtra("date", item.getDate());
            intent.putExtra("description", item.getDescription());
            activity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the title, date and description views once per row view.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, date, description;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.announcement_title);
            date = view.findViewById(R.id.announcement_date);
            description = view.findViewById(R.id.announcement_description);
        }
    }
}
