/*
 * Shows, full screen, the image file whose path comes in the "bitmap" extra, in a zoomable
 * large-picture view; tapping the image closes the screen.
 */
package com.fenvelio.gamestrategy.activity;

import android.os.Bundle;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.constom.SubsamplingScaleImageView;

public class MessageBigPictureActivity extends BaseActivity {
    private SubsamplingScaleImageView bigPicView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logo_iv:
                this.finish();
                break;
        }
        super.onClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.only_big_and_gif_item);
        bigPicView = (SubsamplingScaleImageView) findViewById(R.id.logo_iv);
        bigPicView.setBigPic(true);
        // The extra holds a file path, not a bitmap; it is null when the extra is missing.
        String path = getIntent().getStringExtra("bitmap");
        bigPicView.setImageFile(path);
        bigPicView.setOnClickListener(this);
    }
}
