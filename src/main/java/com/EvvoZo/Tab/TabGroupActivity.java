package com.EvvoZo.Tab;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.ArrayList;

/**
 * Runs the screens of one tab inside the tab, keeping the ids of the started screens as a stack;
 * a screen that finishes shows the one before it again.
 */
public class TabGroupActivity extends ActivityGroup {

	/**
	 * The ids are kept in start order, and the last one is the screen on show.
	 */
	private ArrayList<String> mIdList = new ArrayList<String>();

	public void startChildActivity(String Id, Intent intent) {
		Window window = getLocalActivityManager().startActivity(Id,
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		// A null window means nothing was shown, so the id is not pushed.
		if (window != null) {
			mIdList.add(Id);
			setContentView(window.getDecorView());
		}
	}

	/**
	 * With only the root screen left, the whole group finishes.
	 */
	@Override
	public void finishFromChild(Activity child) {
		LocalActivityManager manager = getLocalActivityManager();
		// This is the index of the top screen. Below 1, only the root or nothing is left.
		int index = mIdList.size() - 1;
		if (index < 1) {
			finish();
			return;
		}
		manager.destroyActivity(mIdList.get(index), true);
		// The top id is dropped only after its activity is destroyed. The screen below then
		// becomes the top.
		mIdList.remove(index);
		String lastId = mIdList.get(index - 1);
		Activity last = manager.getActivity(lastId);
		// The screen below is started again with its own intent, so its window becomes current
		// again.
		Window newWindow = manager.startActivity(lastId, last.getIntent());
		setContentView(newWindow.getDecorView());
	}

}
