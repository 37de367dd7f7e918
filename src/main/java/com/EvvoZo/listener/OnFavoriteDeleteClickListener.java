/*
 * Callback interface that hands over the list position of the favorite to delete.
 */
package com.EvvoZo.listener;

public interface OnFavoriteDeleteClickListener {
    public void onDeleteFravorite(int pos);
}
