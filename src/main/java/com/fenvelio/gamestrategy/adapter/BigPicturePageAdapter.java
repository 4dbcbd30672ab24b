/*
 * Pager adapter that shows one zoomable picture per page. instantiateItem builds a
 * SubsamplingScaleImageView, loads the picture by one of two paths depending on its height, adds
 * the view to the pager, and returns the view itself as the page key. isViewFromObject and
 * destroyItem rely on that identity. pictures and context are public fields and must be set before
 * the pager asks for pages.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.square.Picture;
import com.fenvelio.gamestrategy.constom.SubsamplingScaleImageView;
import com.fenvelio.gamestrategy.util.ImageUtils;

import java.util.List;

public class BigPicturePageAdapter extends PagerAdapter {

    public List<Picture> pictures;
    public Context context;

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        View child = (View) object;
        ViewPager parent = (ViewPager) container;
        parent.removeView(child);

    }

    @Override
    public int getCount() {

        // A null picture list shows no pages.
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return (view == ((View) object));
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String url = pictures.get(position).getCoverimg();

        SubsamplingScaleImageView photoView = new SubsamplingScaleImageView(context);
        // very tall pictures are shown through the big-picture path
        if (pictures.get(position).getHeight() >= 4096){
            photoView.setBigPic(true);
            // On this path the cover URL is handed to setImageAsset instead of the image loader.
            photoView.setImageAsset(url);
        } else {
            photoView.setBigPic(false);
            ImageUtils.with(context)
                    .loadListImage(url, photoView, container, R.drawable.big_long_pic_default, 0, true, false, 0.0f);
        }

        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        return photoView;
    }
}
