/*
 * Callback interface with separate video and practice item click handlers, each given the item's
 * position.
 */
package com.EvvoZo.listener;

public interface OnSearchItemClickListener {
    public void onVideoItemClick(int pos);
    public void onPracticeItemClick(int pos);
}
