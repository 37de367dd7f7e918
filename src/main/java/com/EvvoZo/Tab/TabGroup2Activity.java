/*
 * Search tab's group activity: on creation it starts the Search screen as a child under the id
 * "OptionsActivity".
 */
package com.EvvoZo.Tab;

import android.content.Intent;
import android.os.Bundle;

import com.EvvoZo.Search.Search;

/**
 * 
 * Search Tab
 */
public class TabGroup2Activity  extends TabGroupActivity 
{

	@Override   
	public void onCreate(Bundle onSavedInstanceBundle){
		super.onCreate(onSavedInstanceBundle);
		
		startChildActivity("OptionsActivity", new Intent(this,Search.class));
	}
	
	
}
