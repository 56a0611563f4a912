/*
 * Builds an alert dialog that shows the given error message with a single positive button,
 * labelled with the ok string, that only closes it.
 */
package com.norrara.EasyStart;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows an error message with one button that closes the dialog.
 */
public class ErrorDialog extends AlertDialog {

	public ErrorDialog(Context context, String errorMessage) {
		super(context);
		setMessage(errorMessage);
		// The dialog closes itself after any button; no listener is needed.
		setButton(BUTTON_POSITIVE, context.getString(R.string.ok),
				(DialogInterface.OnClickListener) null);
	}
}
