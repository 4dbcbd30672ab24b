/*
 * Handles taps on the picture grid of a FloatShowEmoPicView. Position 0 switches the view to the
 * album list. Other positions take two taps: the first selects the picture through the adapter's
 * selectedPosition, and a second tap on the same picture saves a compressed copy and clears the
 * selection.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.view.View;
import android.widget.AdapterView;

import com.fenvelio.gamestrategy.adapter.GridViewShowPicAdapter;

import java.util.List;

/**
 * 描述： 取图片
 */
class PicItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final FloatShowEmoPicView view;
    final GridViewShowPicAdapter adapter;
    final List pictures;

    PicItemClickListener(FloatShowEmoPicView emoPicView, GridViewShowPicAdapter adapter, List pictures) {
        this.view = emoPicView;
        this.adapter = adapter;
        this.pictures = pictures;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            try {
                this.view.setScrollImageData(this.view.albumList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A selectedPosition of -1 means nothing is selected. A tap on a different picture
            // moves the selection instead of saving, e.g. taps on 3, then 5, then 5 save only
            // picture 5.
            if (adapter.selectedPosition >= 0) {
                if (adapter.selectedPosition == position) {
                    String pathFilePath = (String)pictures.get(position);

                    this.view.saveCompressedImage(pathFilePath);
                    adapter.selectedPosition = -1;
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.selectedPosition = position;
                    adapter.notifyDataSetChanged();
                }
            } else {
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
            adapter.notifyDataSetChanged();
        }
    }
}
