/*
 * Settings screen for entering the phone number. It fills the field from Settings and shows any
 * errorMessage extra sent by the main screen in an ErrorDialog. On OK it saves a non-empty number
 * and closes.
 */
package com.norrara.EasyStart;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

public class SettingsActivity extends Activity {

	private Settings settings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		settings = new Settings(getApplicationContext());
		String phoneNumber = settings.getPhoneNumber();
		// With no saved number, the field keeps whatever the layout gives it.
		if (phoneNumber != null) {
			EditText phoneNumberEditText = findViewById(R.id.EditTextPhoneNumber);
			phoneNumberEditText.setText(phoneNumber);
		}
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String errorMessage = extras.getString("errorMessage");
			if (errorMessage != null) {
				ErrorDialog errorDialog = new ErrorDialog(this, errorMessage);
				errorDialog.show();
			}
		}
	}

	/**
	 * These lifecycle overrides only call through to the superclass.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Restores the typed but unsaved text under the same key that onSaveInstanceState writes, so
	 * edits survive the activity being recreated.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		EditText phoneNumberEditText = findViewById(R.id.EditTextPhoneNumber);
		String phoneNumber = savedInstanceState.getString("phoneNumber");
		phoneNumberEditText.setText(phoneNumber);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		EditText phoneNumberEditText = findViewById(R.id.EditTextPhoneNumber);
		outState.putString("phoneNumber", phoneNumberEditText.getText().toString());
		super.onSaveInstanceState(outState);
	}

	public void onOk(View view) {
		EditText phoneNumberEditText = findViewById(R.id.EditTextPhoneNumber);
		String phoneNumberString = phoneNumberEditText.getText().toString();
		// An empty field is rejected with the missing-number message and the screen stays open;
		// this is the only place the number is written.
		if (phoneNumberString != null && phoneNumberString.length() > 0) {
			settings.setPhoneNumber(phoneNumberString);
			finish();
		} else {
			String errorMessage = getString(R.string.PhonenumberMissing);
			ErrorDialog errorDialog = new ErrorDialog(this, errorMessage);
			errorDialog.show();
		}
	}

	/**
	 * Closes without saving, leaving any stored number unchanged.
	 */
	public void onCancel(View view) {
		finish();
	}
}
