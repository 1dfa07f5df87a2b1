// Stand-in for Luban (top.zibin.luban): scales each image down and re-encodes it as JPEG into the target folder, off the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private static final int LONG_SIDE = 1280;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<>();
        /**
         * Stays 0 unless ignoreBy is called, so this stub then compresses every image, unlike
         * Luban, whose builder skips images of 100 KB or less by default.
         */
        private int ignoreKb;
        private String targetDir;
        private CompressionPredicate filter;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        /** Files or paths; the list is copied now. */
        public <T> Builder load(List<T> list) {
            for (T t : list) paths.add(t instanceof File ? ((File) t).getAbsolutePath() : String.valueOf(t));
            return this;
        }

        /** Images of at most this many KB are passed on as they are. */
        public Builder ignoreBy(int kb) {
            ignoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            targetDir = dir;
            return this;
        }

        /** Images the predicate rejects are passed on as they are. */
        public Builder filter(CompressionPredicate predicate) {
            filter = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener l) {
            listener = l;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onStart();
                }
            });
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    for (final String path : paths) {
                        File result = null;
                        Throwable error = null;
                        try {
                            result = compress(path);
                        } catch (IOException e) {
                            error = e;
                        }
                        final File file = result;
                        final Throwable e = error;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener == null) return;
                                if (e == null) listener.onSuccess(file);
                                else listener.onError(e);
                            }
                        });
                    }
                }
            });
        }

        private File compress(String path) throws IOException {
            File src = new File(path);
            if (filter != null && !filter.apply(path)) return src;
            if (ignoreKb > 0 && src.exists() && src.length() <= ignoreKb * 1024L) return src;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            if (opts.outWidth <= 0 || opts.outHeight <= 0) throw new IOException("not an image: " + path);
            opts.inJustDecodeBounds = false;
            // The loop below doubles the sample size while the halved long side is still at least
            // 1280, so a 4000-pixel side gives 2; Luban computes its sample size differently.
            opts.inSampleSize = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / (opts.inSampleSize * 2) >= LONG_SIDE) opts.inSampleSize *= 2;
            // This stub does not apply EXIF orientation, unlike Luban, which rotates JPEG images
            // by it.
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            if (bitmap == null) throw new IOException("cannot decode: " + path);
            File dir = TextUtils.isEmpty(targetDir) ? new File(context.getCacheDir(), "luban_disk_cache") : new File(targetDir);
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File out = new File(dir, System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
            }
            bitmap.recycle();
            return out;
        }
    }
}
