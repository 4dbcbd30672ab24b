/*
 * Holder type with no fields or state beyond its empty constructor.
 */
package com.fenvelio.gamestrategy.adapter;

//空视图
class EmptyAdapterHolder {
	
	EmptyAdapterHolder() {}
}
