/*
 * On a long press, asks MessageAdapter to open its copy menu for the text that was fixed when this
 * listener was built.
 */
package com.fenvelio.gamestrategy.adapter;

import android.content.Context;
import android.view.View;

class CopyLongClickListener implements View.OnLongClickListener {
    public CopyLongClickListener(MessageAdapter adapter, Context context, String text) {
        this.adapter = adapter;
        this.context = context;
        this.text = text;
    }

    @Override
    public boolean onLongClick(View v) {
        //弹出复制菜单
        adapter.showCopyMenu(text);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    final MessageAdapter adapter;
    private Context context;
    private String text;
}
