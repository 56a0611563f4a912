/*
 * Wraps a private SharedPreferences file that holds the heater's phone number and its last start
 * time; settings count as complete once a number is stored.
 */
package com.norrara.EasyStart;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {
	
	private static final String PREFS_NAME = "EasyStartPrefs";
	
	private SharedPreferences settings;
	
	public Settings(Context context) {
		// Only this app reads "EasyStartPrefs".
		this.settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
	
	public String getPhoneNumber() {
		return settings.getString("phoneNumber", null);
	}
	
	public void setPhoneNumber(String phoneNumber) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("phoneNumber", phoneNumber);
	    editor.commit();
	}
	
	public boolean isPhoneNumberSet(){
		return getPhoneNumber() != null;
	}
	
	public boolean isSettingsSet() {
		return isPhoneNumberSet();
	}
	
	public void setTime(int hours, int minutes) {
		// Stored without padding, so 7 and 5 become "7:5"; both getters split on the colon and
		// need exactly two parts.
		String timeString = hours + ":" + minutes;
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("time", timeString);
	    editor.commit();
		
	}
	
	public int getTimeHour() {
		String time = settings.getString("time", null);
		if (time != null) {
			String[] times = time.split(":");
			if (times != null && times.length == 2) {
				return Integer.parseInt(times[0]);
			}
		}
		// Fallback when no usable time is stored: hour 12 here and minute 0 below, so the picker
		// starts at 12:00.
		return 12;
	}
	
	public int getTimeMinute() {
		String time = settings.getString("time", null);
		if (time != null) {
			String[] times = time.split(":");
			if (times != null && times.length == 2) {
				return Integer.parseInt(times[1]);
			}
		}
		return 0;
	}
	

}
