/*
 * Handles taps on the album folder list of a FloatShowEmoPicView by swapping the picture grid's
 * data. Position 0 shows every scanned picture; any other position shows that folder's pictures,
 * with the fixed entry "2130837926" placed first.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.view.View;
import android.widget.AdapterView;

import com.fenvelio.gamestrategy.bean.AlbumBean;

import java.util.List;

/**
 * 描述：文件夹
 */
class AlbumFolderClickListener implements android.widget.AdapterView.OnItemClickListener {

    final FloatShowEmoPicView view;
    final List folders;

    AlbumFolderClickListener(FloatShowEmoPicView emoPicView, List folders) {
        this.view = emoPicView;
        this.folders = folders;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            this.view.setAllPicScrollImageData(this.view.allPicPaths);
        } else {
            // Branch above skips index 0, so folders.get(position) must be the tapped row's entry,
            // and the same index is kept on the view as selectedTab.
            this.view.selectedTab = position;
            List images = (List) this.view.folderImages.get(((AlbumBean) folders.get(this.view.selectedTab)).getFolderName());
            // The contains check stops repeated taps on the same folder from inserting the fixed
            // entry again.
            if (!images.contains("2130837926")) {
                images.add(0, "2130837926");
            }
            this.view.setAllPicScrollImageData(images);
        }
    }
}
