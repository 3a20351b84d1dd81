/*
 * Answers media store queries in tests from a static list of picture paths. holding() fills
 * PICTURES and registers this provider under MediaStore.AUTHORITY; query then builds one cursor
 * row per listed picture, or only the matching one for a numeric URI. Writes change nothing:
 * insert returns null and delete and update report zero rows.
 */
package com.beldaria.com.yistudent;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The device's media store, as the album and picker screens query it: the pictures of {@link #PICTURES}, in the folder Camera. */
public class MediaAlbum extends ContentProvider {

    /** Paths of the pictures; a query for .../media/N reads picture N alone. */
    public static final List<String> PICTURES = new ArrayList<>();

    /** Installs the media store holding these pictures. */
    public static void holding(File... pictures) {
        // PICTURES is static and shared, so it is emptied first to drop pictures left by an
        // earlier call.
        PICTURES.clear();
        for (File f : pictures) {
            PICTURES.add(f.getAbsolutePath());
        }
        Robolectric.setupContentProvider(MediaAlbum.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // With no projection the cursor has the file path column alone.
        String[] columns = projection == null ? new String[]{MediaStore.Images.Media.DATA} : projection;
        MatrixCursor c = new MatrixCursor(columns);
        for (int i = 0; i < PICTURES.size(); i++) {
            // A numeric last segment, as in .../media/2, keeps only the picture at list position
            // 2; any other last segment keeps all.
            if (uri.getLastPathSegment().matches("\\d+") && Integer.parseInt(uri.getLastPathSegment()) != i) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int k = 0; k < columns.length; k++) {
                // The path column gets the picture path and every other requested column, whatever
                // it names, gets "Camera".
                row[k] = MediaStore.Images.Media.DATA.equals(columns[k]) ? PICTURES.get(i) : "Camera";
            }
            c.addRow(row);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
