/*
 * Holder type with no fields or state beyond its empty constructor.
 */
package com.fenvelio.gamestrategy.adapter;

//占位视图
class GameCirclePlaceholderHolder {
	
	GameCirclePlaceholderHolder() {}
}
