/*
 * Resolves a picker's uri to a file path by its form. A file uri gives its path directly. A
 * document uri is split into a type and an id and looked up in external storage or the media
 * store. Any other content uri has its data column queried.
 */
package telralio.eci.gov.in.nodalofficerapp.b;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns what a file picker returns into a path on the device.
 */
public class FileUtils {

    /**
     * The file's path, or null when the uri names no file that can be read by path.
     */
    public static String getPath(Context context, Uri uri) {
        // A file uri already holds the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids take the form type:rest; for example, "primary:Download/a.pdf" splits
            // into "primary" and "Download/a.pdf".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Only the primary volume maps to a path: the example above becomes the external
                // storage directory plus "/Download/a.pdf". Any other volume yields null.
                return "primary".equalsIgnoreCase(split[0])
                        ? Environment.getExternalStorageDirectory() + "/" + split[1] : null;
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Only image and video are matched by name; every other type is looked up among
                // audio.
                Uri contentUri = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // Looks up the single media row whose _ID equals the part after the colon.
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            // Document uris from any other provider yield null.
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A plain content uri is queried as it is, with no selection.
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Asks only for the DATA column, which holds the file path.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Takes the first row only; with no rows the result is null, and the finally block
            // closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) : null;
        } finally {
            cursor.close();
        }
    }
}
