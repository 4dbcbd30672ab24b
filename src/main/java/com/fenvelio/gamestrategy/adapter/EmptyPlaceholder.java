/*
 * Empty package-private class that declares no fields and no methods.
 */
package com.fenvelio.gamestrategy.adapter;

class EmptyPlaceholder {
}
