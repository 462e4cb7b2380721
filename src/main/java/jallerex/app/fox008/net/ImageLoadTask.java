/*
 * Loads one image url on a background thread into a file cache under external storage, then shows
 * it on an ImageView or as a View's background. doInBackground passes the first url to fetch,
 * which calls downloadToCache and turns any exception into a null Uri; onPostExecute hands that
 * Uri to applyResult on the main thread. Each instance is bound to one target by its constructor,
 * and setUseBitmap, if called before the result arrives, switches the ImageView path to
 * decodeSampled's downsampled bitmap.
 */
package jallerex.app.fox008.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import jallerex.app.fox008.LotteryApplication;
import jallerex.app.fox008.util.HashUtil;

/**
 * The resulting Uri is either a local cache file or, when caching is not possible, the remote url
 * itself.
 */
public class ImageLoadTask extends AsyncTask<String, Void, Uri> {
    private View targetView;
    private ImageView imageView;
    private File cacheDir;

    private boolean useBitmap = false;

    private final String tag = this.getClass().toString();
    /**
     * 14 × 24 × 3600 × 1000 = 1,209,600,000 ms.
     */
    private final int expiryMillis = 1209600000;//2 weeks

    @Override
    protected Uri doInBackground(String... imgUrls) {
        return fetch(imgUrls);
    }

    @Override
    protected void onPostExecute(Uri imgUris) {
        applyResult(imgUris);
    }

    public ImageLoadTask(View target) {
        // If the directory cannot be created, opening a new cache file later fails and
        // downloadToCache falls back to the remote url.
        cacheDir = new File(Environment.getExternalStorageDirectory(), "cache");
        targetView = target;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public ImageLoadTask(ImageView imageView) {
        cacheDir = new File(Environment.getExternalStorageDirectory(), "cache");
        this.imageView = imageView;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public Uri downloadToCache(String url, File dir) throws Exception {
        // prepend the server address to a relative url
        if (url.indexOf("http://") == -1 && url.indexOf("https://") == -1) {
            // indexOf greater than 0 means "cute" at the very start of the url does not count, so
            // such urls go to the lottery ip like all others without it.
            if (url.indexOf("cute") > 0) {
                url = LotteryApplication.getLotteryLogoUrl() + url;
            } else {
                url = LotteryApplication.getLotteryIp() + url;
            }
        }
        // The cache name is the hash of the full url plus the extension from the last dot of its
        // path, so the same url always maps to the same file.
        String path = url.split("[?#]")[0];
        int dot = path.lastIndexOf(".");
        String ext = (dot == -1 || path.indexOf("/", dot) != -1) ? "" : path.substring(dot);
        String fileName = HashUtil.hash(url) + ext;

        File cacheFile = new File(dir, fileName);

        // clear some old cache files
        if (cacheFile.exists() && (System.currentTimeMillis() - cacheFile.lastModified() > expiryMillis)) {
            Log.i(tag, "Clear some expiredcache files");
            cacheFile.delete();
        }

        // An expired file was deleted just above, so it falls through to a fresh download here.
        if (cacheFile.exists()) {
            return Uri.fromFile(cacheFile);
        } else {
            // Download it from url
            Log.v("sdsfsf", url);
            URL newUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) newUrl
                    .openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Any status other than 200 disconnects and returns the remote url unchanged instead
            // of a cached file.
            if (conn.getResponseCode() == 200) {
                InputStream inputStream = conn.getInputStream();
                FileOutputStream fileOutput;
                try {
                    fileOutput = new FileOutputStream(cacheFile);
                } catch (FileNotFoundException e) {
                    // When the cache file cannot be opened, the stream and connection are released
                    // and the remote url is returned, so the image is not cached.
                    try {
                        inputStream.close();
                    } finally {
                        conn.disconnect();
                    }
                    return Uri.parse(url);
                }

                // complete stays false if reading or writing throws, so the finally deletes the
                // partial file and the exception reaches fetch, which returns null.
                boolean complete = false;
                try {
                    byte[] buffer = new byte[1024];
                    int bufferLength = 0;
                    while ((bufferLength = inputStream.read(buffer)) != -1) {
                        fileOutput.write(buffer, 0, bufferLength);
                    }
                    fileOutput.close();
                    complete = true;
                } finally {
                    try {
                        fileOutput.close();
                        inputStream.close();
                    } finally {
                        conn.disconnect();
                        if (!complete) {
                            cacheFile.delete();
                        }
                    }
                }
                return Uri.fromFile(cacheFile);
            } else {
                conn.disconnect();
                return Uri.parse(url);
            }
        }
    }

    /**
     * Returns null when the file is missing or unreadable, since the IOException is caught and
     * dropped.
     */
    public static Bitmap decodeSampled(File f) {
        int width = 280;
        int height = 300;
        Bitmap b = null;
        int scale = 1;
        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(f);
            try {
                BitmapFactory.decodeStream(in, null, o);
            } finally {
                in.close();
            }
            // Find the correct scale value.
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            // scale doubles for each halving while either half-size would still reach
            // 280x300. Example: 1200x900 halves to 600x450, then 300x225, giving scale 4.
            while (true) {
                // If the bounds pass cannot read the image, outWidth and outHeight are -1, so this
                // breaks at once with scale 1 and the second decode also yields null.
                if (width_tmp / 2 < width && height_tmp / 2 < height) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale *= 2;
            }
            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            o2.inJustDecodeBounds = false;
            FileInputStream in2 = new FileInputStream(f);
            try {
                b = BitmapFactory
                        .decodeStream(in2, null, o2);
            } finally {
                in2.close();
            }
        } catch (IOException e) {
        }
        return b;
    }

    protected Uri fetch(String... imgUrls) {
        Uri uri = null;
        try {
            uri = downloadToCache(imgUrls[0], cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    protected void applyResult(Uri uri) {
        super.onPostExecute(uri);
        Drawable drawable;
        // A remote Uri from the fallback paths has a url path that is not a local file, so both
        // decode routes give null and the image or background is cleared; a null Uri leaves the
        // target unchanged.
        if (imageView != null && uri != null) {
            if(useBitmap){
                imageView.setImageBitmap(decodeSampled(new File(uri.getPath())));
            }else{
                imageView.setImageDrawable(Drawable.createFromPath(new File(uri.getPath()).getAbsolutePath()));
            }
        }
        if (targetView != null && uri != null) {
            drawable = Drawable.createFromPath(uri.getPath());
            targetView.setBackgroundDrawable(drawable);
        }
    }

    public boolean getUseBitmap() {
        return useBitmap;
    }

    public void setUseBitmap(boolean useBitmap) {
        this.useBitmap = useBitmap;
    }
}
