/*
 * Shows the help layout as a static screen; the main screen opens it from its help icon and its
 * menu.
 */
package com.norrara.EasyStart;

import android.app.Activity;
import android.os.Bundle;

/**
 * Explains the actions of the main screen and where the phone number is set.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
