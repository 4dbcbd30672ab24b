package com.fenvelio.gamestrategy.activity;

/**
 * Player states of VideoViewPlayingActivity.
 */
enum PLAYER_STATUS {
	PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
}
