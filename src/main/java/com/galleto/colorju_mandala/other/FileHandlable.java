/*
 * Platform file operations: storage permissions, saving PNG bytes to the album, media rescans and
 * album directories.
 */
package com.galleto.colorju_mandala.other;

import java.io.ByteArrayOutputStream;
import java.io.File;

public interface FileHandlable {

    void takeExternalStoragePermissions(Callbackable callbackable);

    void saveToAlbum(ByteArrayOutputStream stream, String name) throws Exception;

    void updateMedia(String[] strings);

    File getAlbumStorageDir(String albumName);
}
