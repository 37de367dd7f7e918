/*
 * Third tab's group activity: on creation it starts the Favourite screen as a child under the id
 * "OptionsActivity".
 */
package com.EvvoZo.Tab;

import android.content.Intent;
import android.os.Bundle;

import com.EvvoZo.Favourite.Favourite;

public class TabGroup3Activity  extends TabGroupActivity 

{
	@Override   
	public void onCreate(Bundle onSavedInstanceBundle){
		super.onCreate(onSavedInstanceBundle);
		startChildActivity("OptionsActivity", new Intent(this,Favourite.class));
	}
}
