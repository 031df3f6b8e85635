/*
 * Lets the user take a photo or pick a file for an attachment. The result is kept in the app's own
 * storage and its path handed to onFileCaptured, with the paths that the caller already had.
 */
package com.dalbenia.kkel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.dalbenia.kkel.R;
import com.dalbenia.kkel.interfaces.OnImageCapturedInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Each of the three text views starts one action; a result arrives in onActivityResult, which
 * calls back and closes the dialog only once a path has been added.
 */
public class FileUploadFragmentDialog extends DialogFragment {

    /**
     * The request codes tell onActivityResult which of the two launched activities is answering.
     */
    private static final int CAMERA_REQUEST = 1;
    private static final int FILE_REQUEST = 2;
    /**
     * This is the caller's own list object; new paths are appended to it in place and the same
     * list is handed back.
     */
    private final ArrayList<String> pathList;
    private final boolean multiple;
    private final OnImageCapturedInterface onImageCaptured;
    /**
     * Set by takePhoto just before the camera starts, and read back when its result arrives.
     */
    private File photoFile;

    public FileUploadFragmentDialog(ArrayList<String> pathList, boolean multiple, OnImageCapturedInterface onImageCaptured) {
        this.pathList = pathList;
        this.multiple = multiple;
        this.onImageCaptured = onImageCaptured;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_file_upload, container, false);
        view.findViewById(R.id.fileUpload_camera_txt).setOnClickListener(v -> takePhoto());
        view.findViewById(R.id.fileUpload_browse_txt).setOnClickListener(v -> {
            // Any MIME type is accepted; CATEGORY_OPENABLE limits the choice to content that can
            // be opened as a stream, which copyToAppStorage reads.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
            startActivityForResult(Intent.createChooser(intent, "Select File"), FILE_REQUEST);
        });
        view.findViewById(R.id.fileUpload_cancel_txt).setOnClickListener(v -> dismiss());
        return view;
    }

    private void takePhoto() {
        // The file is made in the app-specific pictures folder and named "IMG_" plus the current
        // time in milliseconds, so two photos taken in a row get different names.
        photoFile = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        // FileProvider accepts this only if the manifest declares a provider with the authority
        // package name + ".fileprovider" whose paths cover this folder.
        Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", photoFile);
        // The write grant lets the camera app save the picture into the app's file through the
        // content URI.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick leaves the list as it was and keeps the dialog open.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            // The camera can report success without writing anything, so an empty file is not
            // added.
            if (requestCode == CAMERA_REQUEST && photoFile != null && photoFile.length() > 0) {
                pathList.add(photoFile.getAbsolutePath());
            } else if (requestCode == FILE_REQUEST && data != null && data.getData() != null) {
                pathList.add(copyToAppStorage(data.getData()));
            } else {
                // Any other result adds nothing; the callback is not called and the dialog stays
                // open.
                return;
            }
        } catch (IOException e) {
            // A failed copy adds no path and leaves the dialog open, so the user can try again.
            Toast.makeText(requireContext(), "Unable to read the selected file", Toast.LENGTH_SHORT).show();
            return;
        }
        onImageCaptured.onFileCaptured(pathList);
        dismiss();
    }

    /**
     * Copies the picked document under the app's Documents folder, keeping its name.
     */
    private String copyToAppStorage(Uri uri) throws IOException {
        // If the provider has no display name column, the name falls back to the last segment of
        // the URI.
        String name = uri.getLastPathSegment();
        try (Cursor cursor = requireContext().getContentResolver().query(uri, null, null, null, null)) {
            // getColumnIndex gives -1 when the column is absent, and that case keeps the fallback
            // name.
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME) >= 0) {
                name = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        }
        // A second pick with the same display name writes over the earlier copy.
        File file = new File(requireContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), name);
        try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // The loop copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file.getAbsolutePath();
    }
}
