/*
 * Downloads an image from a URL on a worker thread into a "camera" folder under the app's download
 * path. The file is named with the current millisecond time plus ".jpg". On success it stores the
 * file's absolute path in preferences under "ZONE_BACKGROUND" plus the activity's userId and sends
 * message 1 to the activity's uiHandler; every other outcome sends message 2.
 * UserInfoBackgroundHandler reads that preference back when message 1 arrives.
 */
package com.fenvelio.gamestrategy.activity;

import com.fenvelio.gamestrategy.util.CommonUtility;
import com.fenvelio.gamestrategy.util.FileUtil;
import com.fenvelio.gamestrategy.util.PreferenceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class UserInfoBackgroundDownloadThread extends Thread {
    final UserInfoActivity activity;
    final String url;

    UserInfoBackgroundDownloadThread(UserInfoActivity activity,
                                     String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection httpUrlConnection = (HttpURLConnection) new URL(
                    this.url).openConnection();
            // Only HTTP 200 is downloaded; any other code falls through to message 2.
            if (httpUrlConnection.getResponseCode() == 200) {
                InputStream input = httpUrlConnection.getInputStream();
                String tempFileName = String.valueOf(System
                        .currentTimeMillis()) + ".jpg";
                // Built by plain concatenation, so whether a separator comes before "camera"
                // depends on what getAppDownPath returns.
                File dstFile = new File(CommonUtility.getAppDownPath(this.activity)+ "camera",
                        tempFileName);
                FileUtil.createNewFileAndParentDir(dstFile);
                FileOutputStream output = new FileOutputStream(
                        dstFile);
                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                while (true) {
                    int len = input.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    output.write(buffer, 0, len);
                }
                output.flush();
                String path = dstFile.getAbsolutePath();
                PreferenceUtils.setStringValue("ZONE_BACKGROUND"
                        + this.activity.userId, path);
                // The return skips the failure message at the end.
                this.activity.uiHandler.sendEmptyMessage(1);
                return;
            }
        } catch (Exception e) {
            // An exception anywhere above also ends in message 2.
            e.printStackTrace();
        }
        this.activity.uiHandler.sendEmptyMessage(2);
    }
}
