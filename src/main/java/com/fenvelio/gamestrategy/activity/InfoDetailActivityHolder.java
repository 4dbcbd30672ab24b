/*
 * Holds a reference to an InfoDetailWebActivity and nothing else.
 */
package com.fenvelio.gamestrategy.activity;

final class InfoDetailActivityHolder {
    final InfoDetailWebActivity activity;

    InfoDetailActivityHolder(InfoDetailWebActivity activity) {
        this.activity = activity;
    }
}
