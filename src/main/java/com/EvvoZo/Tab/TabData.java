/*
 * Builds a four-tab screen. onCreate makes one intent per tab group activity and wraps each icon
 * pair in a MyView indicator. It registers the tabs with the TabHost in the order Course, Search,
 * Expense, About, then selects the first tab and makes every indicator wrap its content height.
 * MyView only holds an icon whose StateListDrawable swaps images as the tab's selected state
 * changes.
 */
package com.EvvoZo.Tab;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.EvvoZo.R;

public class TabData extends TabActivity{

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.mytabs);
	TabHost tabHost = getTabHost();

    Intent i1 = new Intent().setClass(this, TabGroup1Activity.class);
	// The last argument is the label and is passed empty, so the indicator shows only the icons.
	MyView view1 = new MyView(this, R.drawable.lessons_selected,R.drawable.lessons,"");
	view1.setFocusable(true);
	tabHost.addTab(tabHost.newTabSpec("Course").setIndicator(view1).setContent(i1));
	
	Intent i2 = new Intent().setClass(this, TabGroup2Activity.class);
	MyView view2 = new MyView(this, R.drawable.search_selected,R.drawable.search_,"");
	view2.setFocusable(true);
	tabHost.addTab(tabHost.newTabSpec("Search").setIndicator(view2).setContent(i2));
	

	Intent i3 = new Intent().setClass(this, TabGroup3Activity.class);
	MyView view3 = new MyView(this, R.drawable.favorite_selected,R.drawable.favorite,"");
	view3.setFocusable(true);
	tabHost.addTab(tabHost.newTabSpec("Expense").setIndicator(view3).setContent(i3));
	
	Intent i4 = new Intent().setClass(this, TabGroup4Activity.class);
	MyView view4 = new MyView(this,R.drawable.practice_selected, R.drawable.practice,"");
	view4.setFocusable(true);
	tabHost.addTab(tabHost.newTabSpec("About").setIndicator(view4).setContent(i4));

	
	tabHost.setCurrentTab(0);
	// Indices 0 to 3 follow the addTab order above, so adding or removing a tab means changing
	// these lines to match.
	tabHost.getTabWidget().getChildAt(0).getLayoutParams().height = LayoutParams.WRAP_CONTENT;
	tabHost.getTabWidget().getChildAt(1).getLayoutParams().height = LayoutParams.WRAP_CONTENT;
	tabHost.getTabWidget().getChildAt(2).getLayoutParams().height = LayoutParams.WRAP_CONTENT;
	tabHost.getTabWidget().getChildAt(3).getLayoutParams().height = LayoutParams.WRAP_CONTENT;
	
}

private class MyView extends LinearLayout {
	ImageView iv;
 
	public MyView(Context ctx, int selectedImage, int unSelectedImage, String sText) {
		super(ctx);
		// Create ImageView
		iv = new ImageView(ctx);
		
		// A StateListDrawable uses the first state that fits, so selected must be added before
		// enabled; a selected tab is also enabled and would otherwise show the plain icon.
		StateListDrawable imgSLD = new StateListDrawable();
		imgSLD.addState(new int[] {
			android.R.attr.state_selected }, getResources()
			.getDrawable(selectedImage));
		imgSLD.addState(new int[] {
			android.R.attr.state_enabled }, getResources()
			.getDrawable(unSelectedImage));
		iv.setImageDrawable(imgSLD);
		// Color 0 is fully transparent, so the tab's own background shows behind the icon.
		iv.setBackgroundColor(0);
		// Inside LinearLayout this name is LinearLayout.LayoutParams, whose third argument gives
		// the image a weight of 1.
		LayoutParams imgLP = new LayoutParams(LayoutParams.WRAP_CONTENT,
		LayoutParams.WRAP_CONTENT, 1);
		iv.setLayoutParams(imgLP);
		iv.setPadding(0, 0, 0, 5); // space below the image
		setGravity(Gravity.CENTER_HORIZONTAL);
		addView(iv);
	}
	
  }
}
