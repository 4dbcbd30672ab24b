/*
 * A holder type with no fields; it caches no views.
 */
package com.fenvelio.gamestrategy.adapter;

class EmptyViewHolder {
	
}
