/*
 * Queries external MediaStore images whose MIME type is JPEG or PNG, sorted by date_modified. Each
 * path goes both into allPicPaths and into folderImages under its parent directory's name. When
 * the cursor is exhausted, message 1 goes to uiHandler.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：扫描手机中的图片
 */
class ImageScanTask implements Runnable {

    final FloatShowEmoPicView emoPicView;

    ImageScanTask(FloatShowEmoPicView emoPicView) {
        this.emoPicView = emoPicView;
    }

    @Override
    public void run() {
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        ContentResolver contentResolver = emoPicView.context.getContentResolver();

        Cursor cursor = contentResolver.query(imageUri, null, "mime_type= ? or mime_type= ? ", new String[]{"image/jpeg", "image/png"}, "date_modified");
        while (cursor.moveToNext()) {
            // The "_data" column holds the file path used for both lists below.
            String path = cursor.getString(cursor.getColumnIndex("_data"));

            File parentFile = new File(path).getParentFile();
            String parentName = parentFile.getName();

            emoPicView.allPicPaths.add(path);
            // Keys are the parent directory's name alone, so same-named directories share one
            // list. For example, /a/Camera and /b/Camera both go under "Camera".
            if (!emoPicView.folderImages.containsKey(parentName)) {
                List images = new ArrayList();
                images.add(path);
                emoPicView.folderImages.put(parentName, images);
            } else {
                List images = (List) emoPicView.folderImages.get(parentName);
                images.add(path);
            }
        }

        cursor.close();

        emoPicView.uiHandler.sendEmptyMessage(1);
    }
}
