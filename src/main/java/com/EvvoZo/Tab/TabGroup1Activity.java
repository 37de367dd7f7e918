/*
 * Course tab's group activity: after the inherited setup it starts the Chapter screen as a child
 * under the id "OptionsActivity".
 */
package com.EvvoZo.Tab;

import android.content.Intent;
import android.os.Bundle;

import com.EvvoZo.Courses.Chapter;

/**
 * 
 * Course Tab
 */
public class TabGroup1Activity  extends TabGroupActivity 
{
	@Override   
	public void onCreate(Bundle onSavedInstanceBundle){
		super.onCreate(onSavedInstanceBundle);
		
		startChildActivity("OptionsActivity", new Intent(this,Chapter.class));
	}

}
