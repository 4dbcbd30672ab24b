/*
 * Copies a gift's code to the clipboard, then tries to open the game the gift belongs to.
 * GlobalApplication.pkgNames maps package names to game ids, and the first package whose id
 * matches the pack's game is launched. If launching throws, that package is removed from
 * GlobalApplication.pkgFlags and from InstalledGameDao.
 */
package com.fenvelio.gamestrategy.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.bean.Pack;
import com.fenvelio.gamestrategy.config.GlobalApplication;
import com.fenvelio.gamestrategy.data.InstalledGameDao;
import com.fenvelio.gamestrategy.util.CommonUtility;

import java.util.Map;

class MyGiftCopyClickListener implements View.OnClickListener {
    MyGiftCopyClickListener(MyGiftAdapter adapter, Pack pack) {
        this.adapter = adapter;
        this.pack = pack;
    }

    @Override
    @SuppressLint("NewApi")
    public void onClick(View v) {
        CommonUtility.setClipBoard(this.adapter.context, this.pack
                .getPackcode().toString());
        CommonUtility.showToast(this.adapter.context, this.adapter.context
                .getString(R.string.code_has_already_copy));
        String pname = null;
        // When several packages share the game id, the first one met in iteration order wins.
        for (Map.Entry<String, String> e : GlobalApplication.pkgNames.entrySet()) {
            if (pack.getGameid().equals(e.getValue())) {
                pname = e.getKey();
                break;
            }
        }

        // With no matching package, the code is still copied but nothing is launched.
        if (pname == null) {
            return;
        }
        try {
            Intent intent = this.adapter.context.getPackageManager()
                    .getLaunchIntentForPackage(pname);
            this.adapter.context.startActivity(intent);
        } catch (Exception e) {
            CommonUtility.showToast(
                    this.adapter.context,
                    this.adapter.context.getString(R.string.open_fail));
            GlobalApplication.pkgFlags.remove(pname);
            InstalledGameDao.getInstance().deletePkg(pname);
        }
    }

    final MyGiftAdapter adapter;
    final Pack pack;
}
