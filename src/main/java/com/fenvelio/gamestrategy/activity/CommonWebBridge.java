/*
 * Holds a reference to CommonWebActivity and has no methods of its own.
 */
package com.fenvelio.gamestrategy.activity;

final class CommonWebBridge {

    final CommonWebActivity webActivity;

    CommonWebBridge(CommonWebActivity activity) {
        webActivity = activity;
    }
}
