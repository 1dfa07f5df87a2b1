// Stand-in for Matisse (com.zhihu.matisse): picks images with the system picker (ACTION_GET_CONTENT) and turns the result into file paths.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Unlike Matisse, which opens its own picker screen and returns paths in its own result extras,
 * this stub starts the system picker; obtainPathResult reads the static appContext that from()
 * sets, so from() must have run first in the process.
 */
public final class Matisse {
    private static Context appContext;
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> types) {
        return new SelectionCreator(types);
    }

    /**
     * Paths of the images in a picker result: file URIs give their path; content URIs give the
     * media store's file path, or else a copy in the cache folder.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
            } else {
                String path = null;
                Cursor c = appContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (c != null) {
                    if (c.moveToFirst() && c.getColumnIndex(MediaStore.MediaColumns.DATA) >= 0) path = c.getString(c.getColumnIndex(MediaStore.MediaColumns.DATA));
                    c.close();
                }
                if (path == null || !new File(path).canRead()) path = copy(uri);
                if (path != null) paths.add(path);
            }
        }
        return paths;
    }

    private static String copy(Uri uri) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(appContext.getContentResolver().getType(uri));
        File file = new File(appContext.getCacheDir(), "picked_" + System.nanoTime() + (ext == null ? "" : "." + ext));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
    }

    public final class SelectionCreator {
        private final Set<MimeType> types;
        private int maxSelectable = 1;

        SelectionCreator(Set<MimeType> types) {
            this.types = types;
        }

        // Camera capture, counters, orientation, thumbnail scale, theme and engine belong to
        // Matisse's own picker screen; the system picker has none of them.
        public SelectionCreator capture(boolean enable) {
            return this;
        }

        public SelectionCreator captureStrategy(CaptureStrategy strategy) {
            return this;
        }

        public SelectionCreator countable(boolean countable) {
            return this;
        }

        public SelectionCreator maxSelectable(int max) {
            maxSelectable = max;
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            return this;
        }

        public SelectionCreator theme(int themeId) {
            return this;
        }

        public SelectionCreator imageEngine(ImageEngine engine) {
            return this;
        }

        public void forResult(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            String[] mimes = new String[types.size()];
            int i = 0;
            for (MimeType t : types) mimes[i++] = t.mimeType;
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimes);
            // This only turns multiple selection on or off: the system picker is given no upper
            // count, whereas Matisse stops selection at maxSelectable.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
