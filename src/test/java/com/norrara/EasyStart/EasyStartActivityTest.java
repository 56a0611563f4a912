/*
 * Drives the main screen under Robolectric and checks the intents it starts: SMS commands to the
 * stored number, the settings screen when no number is stored, and the help and settings screens.
 * Helpers click a view, take the next started intent and compare its action, data, extras or
 * target class. Tests that need a number store it through Settings before building the activity.
 */
package com.norrara.EasyStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EasyStartActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Runs the activity through create, start and resume, so its views and listeners exist before
	 * any click.
	 */
	private EasyStartActivity start() {
		return Robolectric.buildActivity(EasyStartActivity.class).setup().get();
	}

	/**
	 * Pops the next intent the activity started; each call consumes one queued intent, and it is
	 * null when the click started nothing.
	 */
	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * A command is a SENDTO intent to the smsto URI of the stored number, with the text as
	 * sms_body and exit_on_sent true; the false default makes a missing extra fail.
	 */
	private static void assertSms(Intent intent, String body) {
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertEquals("smsto:+4712345678", intent.getDataString());
		assertEquals(body, intent.getStringExtra("sms_body"));
		assertTrue(intent.getBooleanExtra("exit_on_sent", false));
	}

	/**
	 * Compares only the target component's class name, so an intent without an explicit component
	 * fails with a NullPointerException rather than an assertion.
	 */
	private static void assertOpens(Class<?> activity, Intent intent) {
		assertEquals(activity.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void launcherIntentStartsMainScreen() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.norrara.EasyStart");
		assertOpens(EasyStartActivity.class, launch);
		EasyStartActivity activity = Robolectric.buildActivity(EasyStartActivity.class, launch)
				.setup().get();
		assertEquals(context.getString(R.string.app_name_title), activity.getTitle().toString());
		for (int id : new int[] { R.id.startLayout, R.id.stopLayout, R.id.timeLayout,
				R.id.temperatureLayout, R.id.helpImageView, R.id.settingsImageView }) {
			assertTrue(activity.findViewById(id).isShown());
		}
	}

	@Test
	public void rowsSendTheirCommandToTheStoredNumber() {
		new Settings(context).setPhoneNumber("+4712345678");
		EasyStartActivity activity = start();
		assertSms(click(activity, R.id.startLayout), "START");
		assertSms(click(activity, R.id.stopLayout), "STOP");
		assertSms(click(activity, R.id.temperatureLayout), "TEMP");
	}

	@Test
	public void rowsWithoutNumberOpenSettingsWithTheError() {
		// No number is stored here, so every row, the timed one included, opens settings and
		// carries the missing-number text as the errorMessage extra.
		EasyStartActivity activity = start();
		for (int id : new int[] { R.id.startLayout, R.id.stopLayout, R.id.timeLayout,
				R.id.temperatureLayout }) {
			Intent intent = click(activity, id);
			assertOpens(SettingsActivity.class, intent);
			assertEquals(context.getString(R.string.PhonenumberMissing),
					intent.getStringExtra("errorMessage"));
		}
		// The error is left for the settings screen to show; the main screen opens no dialog of
		// its own.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void timedStartSendsThePickedTimeAndStoresIt() {
		new Settings(context).setPhoneNumber("+4712345678");
		EasyStartActivity activity = start();
		activity.findViewById(R.id.timeLayout).performClick();
		TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// Reads hour, minute and the 24-hour flag from the dialog's saved state; the first showing
		// starts at 12:00 in 24-hour form.
		Bundle shown = dialog.onSaveInstanceState();
		assertEquals(12, shown.getInt("hour"));
		assertEquals(0, shown.getInt("minute"));
		assertTrue(shown.getBoolean("is24hour"));

		// Picking 7:05 and pressing OK sends START followed by the zero-padded hour and minute,
		// giving START0705.
		dialog.updateTime(7, 5);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertSms(shadowOf(activity).getNextStartedActivity(), "START0705");

		// A second click shows the same dialog instance again, and it keeps 7:05 instead of
		// returning to 12:00.
		activity.findViewById(R.id.timeLayout).performClick();
		shown = dialog.onSaveInstanceState();
		assertTrue(dialog.isShowing());
		assertEquals(7, shown.getInt("hour"));
		assertEquals(5, shown.getInt("minute"));
	}

	@Test
	public void iconsAndMenuOpenHelpAndSettings() {
		EasyStartActivity activity = start();
		assertOpens(HelpActivity.class, click(activity, R.id.helpImageView));
		assertOpens(SettingsActivity.class, click(activity, R.id.settingsImageView));

		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		activity.onOptionsItemSelected(menu.findItem(R.id.itemSettings));
		assertOpens(SettingsActivity.class, shadowOf(activity).getNextStartedActivity());
		activity.onOptionsItemSelected(menu.findItem(R.id.itemHelp));
		Intent help = shadowOf(activity).getNextStartedActivity();
		assertOpens(HelpActivity.class, help);

		HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
		TextView text = helpActivity.findViewById(R.id.helpTextView);
		assertTrue(text.isShown());
		assertEquals(context.getString(R.string.helpText), text.getText().toString());
	}

	@Test
	public void labelsShareTheTypefaceOfTheirAsset() {
		EasyStartActivity activity = start();
		TextView start = (TextView) ((ViewGroup) activity.findViewById(R.id.startLayout)).getChildAt(0);
		TextView stop = (TextView) ((ViewGroup) activity.findViewById(R.id.stopLayout)).getChildAt(0);
		// The typeface comes from the font asset, and assertSame shows both labels hold one
		// Typeface object rather than separate loads.
		assertEquals("fonts/DejaVuSans.ttf",
				shadowOf(start.getTypeface()).getFontDescription().getFamilyName());
		assertSame(start.getTypeface(), stop.getTypeface());
	}
}
