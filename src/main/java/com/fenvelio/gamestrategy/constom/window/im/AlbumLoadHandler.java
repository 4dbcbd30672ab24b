/*
 * Runs when the picture scan posts its message. It puts a header entry counting all pictures first
 * in albumList, then the per-folder entries, then fills the grid.
 */
package com.fenvelio.gamestrategy.constom.window.im;

import android.os.Handler;
import android.os.Message;

import com.fenvelio.gamestrategy.bean.AlbumBean;

/**
 * 描述： 返回图片列表
 */
class AlbumLoadHandler extends Handler {

    final FloatShowEmoPicView emoPicView;

    AlbumLoadHandler(FloatShowEmoPicView emoPicView) {
        this.emoPicView = emoPicView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        AlbumBean albumBean = new AlbumBean();
        albumBean.setFolderName("所有相册");
        // Count is read before the fixed entry is added below, so it is the number of scanned
        // pictures. For example, 12 scanned gives 12, not 13.
        albumBean.setImageNum(emoPicView.allPicPaths.size());
        emoPicView.albumList.add(albumBean);
        emoPicView.albumList.addAll(emoPicView.buildAlbumList(emoPicView.folderImages));
        emoPicView.allPicPaths.add(0, "2130837926");
        emoPicView.setAllPicScrollImageData(emoPicView.allPicPaths);
    }
}
