package com.fenvelio.gamestrategy.activity;

/**
 * A screen with a bottom menu bar that scrolling can hide and show again.
 */
public interface IMenuBar {

	public void hideMenuBar();

	public void showMenuBar();
}
