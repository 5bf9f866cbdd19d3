/*
 * Called back when the external storage permissions are granted.
 */
package com.galleto.colorju_mandala.other;

public interface Callbackable {

    void callbackOnExternalStoragePermissionGranted();
}
