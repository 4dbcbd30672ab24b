/*
 * Saves the picture at webActivity.savedUrl through savePicture. Any exception is caught and
 * reported as code 100 on the activity's handler.
 */
package com.fenvelio.gamestrategy.activity;

class SavePictureRunnable implements Runnable {

    final CommonWebActivity webActivity;

    SavePictureRunnable(CommonWebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public void run() {
        try {
            webActivity.savePicture(webActivity.savedUrl);
        } catch (Exception e) {
            webActivity.handler.sendEmptyMessage(100);
            e.printStackTrace();
        }
    }
}
