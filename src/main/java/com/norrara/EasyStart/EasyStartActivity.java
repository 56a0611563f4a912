/*
 * Main screen that turns taps into SMS commands for a heater. Each of the four tappable layouts
 * calls a handler that first asks Settings whether a phone number is stored. If one is, the
 * handler sends START, STOP or TEMP through an SMSHandler. If none is, it opens SettingsActivity
 * with an errorMessage extra. Choosing a start time goes through a managed TimePickerDialog, whose
 * callback sends START plus the time and then saves that time to Settings through an SMSListener.
 * The help and settings screens open from the image buttons or from the options menu.
 */
package com.norrara.EasyStart;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

public class EasyStartActivity extends Activity implements
		TimePickerDialog.OnTimeSetListener, ActivityCompat.OnRequestPermissionsResultCallback {

	static final String TAG = "EasyStartActivity";

	/**
	 * Id passed to showDialog; onCreateDialog and onPrepareDialog switch on it to build and
	 * refresh the time picker.
	 */
	static final int TIME_DIALOG_ID = 0;

	private Settings settings;

	/**
	 * Holds the picked time between onTimeSet and the SMSListener callback, which writes it to
	 * Settings.
	 */
	private int mHours;

	private int mMinutes;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		setTitle(R.string.app_name_title);

		// Built once here, but each check below reads the preferences again, so a number saved in
		// SettingsActivity is seen on the next tap.
		settings = new Settings(getApplicationContext());

		RelativeLayout rl = findViewById(R.id.startLayout);
		rl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The listeners pass null as the View, and the handlers never read it.
				startHeater(null);
			}
		});

		rl = findViewById(R.id.stopLayout);
		rl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				stopHeater(null);
			}
		});

		rl = findViewById(R.id.timeLayout);
		rl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setStartTime(null);
			}
		});

		rl = findViewById(R.id.temperatureLayout);
		rl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setTemperature(null);
			}
		});

		ImageView imageView = findViewById(R.id.helpImageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent helpActivity = new Intent(EasyStartActivity.this,
						HelpActivity.class);
				startActivity(helpActivity);
			}
		});

		imageView = findViewById(R.id.settingsImageView);
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent settingsActivity = new Intent(EasyStartActivity.this,
						SettingsActivity.class);
				startActivity(settingsActivity);
			}
		});

	}

	public void startHeater(View view) {
		// With no stored number there is nowhere to send to, so the user is taken to the settings
		// screen, which shows the errorMessage extra in a dialog.
		if (settings.isSettingsSet()) {
			// No listener is given, so nothing is saved after a plain START.
			SMSHandler smsHandler = new SMSHandler(EasyStartActivity.this, null);
			smsHandler.sendMessage("START");
		} else {
			Intent settingsActivity = new Intent(this, SettingsActivity.class);
			settingsActivity
					.putExtra(
							"errorMessage",
							getApplicationContext().getString(
									R.string.PhonenumberMissing));
			startActivity(settingsActivity);
		}
	}

	public void stopHeater(View view) {
		if (settings.isSettingsSet()) {
			SMSHandler smsHandler = new SMSHandler(EasyStartActivity.this, null);
			smsHandler.sendMessage("STOP");

		} else {
			Intent settingsActivity = new Intent(this, SettingsActivity.class);
			settingsActivity
					.putExtra(
							"errorMessage",
							getApplicationContext().getString(
									R.string.PhonenumberMissing));
			startActivity(settingsActivity);
		}
	}

	public void setTemperature(View view) {
		if (settings.isSettingsSet()) {
			SMSHandler smsHandler = new SMSHandler(EasyStartActivity.this,null);
			smsHandler.sendMessage("TEMP");

		} else {
			Intent settingsActivity = new Intent(this, SettingsActivity.class);
			settingsActivity
					.putExtra(
							"errorMessage",
							getApplicationContext().getString(
									R.string.PhonenumberMissing));
			startActivity(settingsActivity);
		}
	}

	public void setStartTime(View view) {
		if (settings.isSettingsSet()) {
			// Unlike the other handlers, this sends nothing yet; the message goes out from
			// onTimeSet once a time is picked.
			showDialog(TIME_DIALOG_ID);
		} else {
			Intent settingsActivity = new Intent(this, SettingsActivity.class);
			settingsActivity
					.putExtra(
							"errorMessage",
							getApplicationContext().getString(
									R.string.PhonenumberMissing));
			startActivity(settingsActivity);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.optionmenu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.itemHelp:
			Intent helpActivity = new Intent(this, HelpActivity.class);
			startActivity(helpActivity);
			return true;
		case R.id.itemSettings:
			Intent settingsActivity = new Intent(this, SettingsActivity.class);
			startActivity(settingsActivity);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case TIME_DIALOG_ID:
			// true selects 24-hour mode; the picker opens on the last saved time, or on 12:00 when
			// none is stored.
			return new TimePickerDialog(this, this, settings.getTimeHour(),
					settings.getTimeMinute(), true);
		}
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// A managed dialog is created once and then reused, so its time is reset here before each
		// showing to match the latest saved value.
		switch (id) {
		case TIME_DIALOG_ID:
			((TimePickerDialog) dialog).updateTime(settings.getTimeHour(),
					settings.getTimeMinute());
			break;
		}
	}

	@Override
	public void onTimeSet(TimePicker view, final int hours, final int minutes) {
		Log.d(TAG, "onTimeSet hours:" + hours + " minutes:" + minutes);
		// Same guard as the other handlers, so the timed START is never sent without a number.
		if (settings.isSettingsSet()) {
			mHours = hours;
			mMinutes = minutes;
			// Message format: START followed by zero-padded HHMM
			String message = "START";
			// Each part is padded to two digits: 7 hours 5 minutes gives START0705, and 14:30
			// gives START1430.
			if (mHours < 10) {
				message = message + "0";
			}
			message = message + Integer.toString(mHours);
			if (mMinutes < 10) {
				message = message + "0";
			}
			message = message + Integer.toString(mMinutes);
			SMSHandler smsHandler = new SMSHandler(EasyStartActivity.this,
					new SMSListener() {

						public void onSMSSent() {
							// The time is stored only when the listener fires, which SMSHandler
							// does right after it launches the SMS app.
							settings.setTime(mHours, mMinutes);
						}
					});
			smsHandler.sendMessage(message);
		} else {
			Intent settingsActivity = new Intent(this, SettingsActivity.class);
			settingsActivity
					.putExtra(
							"errorMessage",
							getApplicationContext().getString(
									R.string.PhonenumberMissing));
			startActivity(settingsActivity);
		}
	}
}
