/*
 * Downloads an image from a URL on a background thread and puts it in an ImageView afterwards.
 * doInBackground delegates to loadBitmap, which connects, decodes the stream, stores the bitmap on
 * the fragment and adds it to the fragment's static cache under its URL. onPostExecute then hands
 * the result to showBitmap on the UI thread. Any exception yields null, which showBitmap ignores,
 * leaving the view as it was.
 */
package com.fenvelio.gamestrategy.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HeaderImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
    final HeaderFragment fragment;
    // 用于显示头像的ImageView
    private ImageView imageView;

    // 图片完整路径
    private String url;

    public HeaderImageLoadTask(HeaderFragment fragment, ImageView imageView, String url) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.url = url;
    }

    protected Bitmap loadBitmap(Void... params) {
        try {
            // 创建URL对象
            URL imageUrl = new URL(url);
            // 打开URL对应的资源输入流
            HttpURLConnection conn = (HttpURLConnection) imageUrl
                    .openConnection();
            conn.setDoInput(true);
            // 连接
            conn.connect();
            InputStream is = conn.getInputStream();
            // 从InputStream流中解析出图片
            fragment.bitmap = BitmapFactory.decodeStream(is);
            // 如果bitmapCache结点不包含此图片的资源，则添加图片资源
            if (HeaderFragment.bitmapCache != null) {
                // An existing cache entry for the URL is kept rather than replaced, so the first
                // bitmap decoded for a URL stays cached.
                if (!HeaderFragment.bitmapCache.containsKey(url)) {
                    HeaderFragment.bitmapCache.put(url, fragment.bitmap);
                }
            }
            return fragment.bitmap;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void showBitmap(final Bitmap bitmap) {

        if (bitmap == null || imageView == null) {
            return;
        }
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return loadBitmap(params);
    }

    @Override
    protected void onPostExecute(final Bitmap bitmap) {
        // 显示图片
        showBitmap(bitmap);
    }
}
