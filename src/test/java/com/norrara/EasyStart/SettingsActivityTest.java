/*
 * Exercises the settings screen that edits the stored phone number. OK saves a non-empty number
 * and closes, while an empty number shows an error dialog and keeps the screen open. Cancel
 * discards edits, and an errorMessage extra is shown on arrival.
 */
package com.norrara.EasyStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Reads and writes the same stored number as both activities, so tests can prepare and check
	 * it directly.
	 */
	private final Settings settings = new Settings(context);

	private static EditText field(SettingsActivity activity) {
		return activity.findViewById(R.id.EditTextPhoneNumber);
	}

	/**
	 * Returns the most recent dialog shown in this test, or null if none; each test starts with no
	 * dialog.
	 */
	private static AlertDialog latestDialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void okStoresTheNumberThatTheMainScreenThenUses() {
		settings.setPhoneNumber("111");
		// The main screen is built before the number changes, so the later click shows it reads
		// the number after creation rather than using a value fixed then.
		EasyStartActivity main = Robolectric.buildActivity(EasyStartActivity.class).setup().get();
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The field is filled from the stored number when the screen opens.
		assertEquals("111", field(activity).getText().toString());

		field(activity).setText("222");
		activity.findViewById(R.id.okButton).performClick();
		assertEquals("222", settings.getPhoneNumber());
		assertTrue(activity.isFinishing());

		main.findViewById(R.id.stopLayout).performClick();
		assertEquals("smsto:222", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void okWithEmptyNumberShowsTheErrorAndStaysOpen() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Nothing was stored, so the field starts empty and OK is rejected.
		activity.findViewById(R.id.okButton).performClick();
		AlertDialog dialog = latestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(context.getString(R.string.PhonenumberMissing), shadowOf(dialog).getMessage());
		assertFalse(settings.isPhoneNumberSet());
		assertFalse(activity.isFinishing());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog dismisses itself through a message on the main looper, so the queue must run
		// before checking that it closed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cancelClosesAndKeepsTheStoredNumber() {
		settings.setPhoneNumber("111");
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		field(activity).setText("222");
		activity.findViewById(R.id.cancelButton).performClick();
		assertTrue(activity.isFinishing());
		assertEquals("111", settings.getPhoneNumber());
	}

	@Test
	public void errorMessageExtraIsShownAtOnce() {
		Robolectric.buildActivity(SettingsActivity.class).setup();
		// Without the extra, no dialog appears.
		assertNull(latestDialog());

		Intent intent = new Intent(context, SettingsActivity.class).putExtra("errorMessage", "No number");
		Robolectric.buildActivity(SettingsActivity.class, intent).setup();
		assertTrue(latestDialog().isShowing());
		assertEquals("No number", shadowOf(latestDialog()).getMessage());
	}

	@Test
	public void typedNumberSurvivesRecreation() {
		settings.setPhoneNumber("111");
		ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
		field(controller.get()).setText("222");
		// Recreation goes through saved state; the typed 222 is kept instead of being reloaded
		// from the stored 111.
		controller.recreate();
		assertEquals("222", field(controller.get()).getText().toString());
	}
}
