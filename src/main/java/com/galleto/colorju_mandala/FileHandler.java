/*
 * Android side of the game's file access. It requests read/write external storage permission and
 * reports a grant to a stored callback, writes PNG images into the shared images collection
 * through MediaStore, asks the media scanner to index paths, and returns a folder under the public
 * Pictures directory. onPermissionGranted is reached either directly, when both permissions are
 * already held, or later from AndroidLauncher.onRequestPermissionsResult using this class's
 * request code. takeExternalStoragePermissions must run first so the callback is set.
 */
package com.galleto.colorju_mandala;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galleto.colorju_mandala.other.Callbackable;
import com.galleto.colorju_mandala.other.FileHandlable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;

public class FileHandler implements FileHandlable {

    /**
     * The request code that AndroidLauncher's permission-result switch matches on.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_WRITE_EXTERNAL_STORAGE = 1001;
    /**
     * Callback from the latest permission request; each new request replaces it.
     */
    private Callbackable callbackable;
    private final AndroidLauncher androidLauncher;

    FileHandler(AndroidLauncher androidLauncher) {
        this.androidLauncher = androidLauncher;
    }

    @Override
    public void takeExternalStoragePermissions(Callbackable callbackable) {
        // Stored before either branch so that the later, asynchronous permission result reaches
        // this caller.
        this.callbackable = callbackable;

        if (ContextCompat.checkSelfPermission(androidLauncher,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(androidLauncher,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted();
        } else {

            // Permission is not granted; the result arrives in onRequestPermissionsResult
            ActivityCompat.requestPermissions(androidLauncher,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ_WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Requires takeExternalStoragePermissions to have stored a callback first.
     */
    public void onPermissionGranted() {
        callbackable.callbackOnExternalStoragePermissionGranted();
    }

    @Override
    public void saveToAlbum(ByteArrayOutputStream stream, String name) throws Exception {

        // The incoming bytes must be in a format BitmapFactory can decode; they are re-encoded as
        // PNG whatever their original format.
        byte[] bytes = stream.toByteArray();
        Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        String mimetype = "image/png";

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, name);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimetype);
        // DATE_ADDED is stored in seconds, hence the division by 1000, while DATE_TAKEN is in
        // milliseconds; for example, 12,345 ms stores 12 and 12,345.
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        Uri collection;
        // From Android 10 the external volume's uri is obtained by name through getContentUri;
        // older versions use the EXTERNAL_CONTENT_URI constant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            System.err.println("Android Q ......");
            collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        } else {
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        // insert creates the MediaStore row and returns its content uri; the image data is then
        // written through that uri.
        Uri uri = androidLauncher.getContentResolver().insert(collection, values);

        OutputStream out = androidLauncher.getContentResolver().openOutputStream(uri);
        try {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // The finally block closes the stream and requests a media scan even when compress
            // throws; the exception still propagates to the caller.
            out.close();
            // getPath returns the path part of the content uri, not a file-system path.
            updateMedia(new String[]{uri.getPath()});
        }

    }

    @Override
    public void updateMedia(String[] strings) {

        // Scanning is asynchronous, and the completion listener does nothing, so callers receive
        // no notice when it finishes.
        MediaScannerConnection.scanFile(androidLauncher, strings, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // scanFile has finished
                    }
                });

    }

    @Override
    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        // The File is returned whether or not mkdirs succeeds.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;

    }
}
