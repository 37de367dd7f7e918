/*
 * About tab's group activity: on creation it starts the About screen as a child under the id
 * "OptionsActivity".
 */
package com.EvvoZo.Tab;

import android.content.Intent;
import android.os.Bundle;

import com.EvvoZo.About.About;

/**
 * 
 * About Tab
 */
public class TabGroup4Activity  extends TabGroupActivity 

{
	@Override   
	public void onCreate(Bundle onSavedInstanceBundle){
		super.onCreate(onSavedInstanceBundle);
		startChildActivity("OptionsActivity", new Intent(this,About.class));
	}
	
}
