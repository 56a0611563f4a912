/*
 * Sends a text by handing a smsto: intent that carries the message body to the device's SMS app,
 * and reads the target number from Settings at send time. sendMessage has to run before sendSMS,
 * since it sets the message and loads the Settings that sendSMS uses. The optional listener is
 * called right after the app is launched.
 */
package com.norrara.EasyStart;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class SMSHandler  {
	/**
	 * Click listener that only dismisses the dialog it was given.
	 */
	private static class NoListener implements View.OnClickListener {

		private Dialog dialog;

		public NoListener(Dialog dialog) {
			this.dialog = dialog;
		}

		public void onClick(View v) {
			dialog.dismiss();
		}
	}

	static final String TAG = "EasyStartActivity";

	private String message;

	private Settings settings;

	private Context context;
	
	private SMSListener smsListener;

	public SMSHandler(Context context, SMSListener smsListener) {
		this.context = context;
		this.smsListener = smsListener;
	}

	public void sendMessage(String smsMessage) {
		this.message = smsMessage;
		settings = new Settings(context.getApplicationContext());
		sendSMS();
	}

	public void sendSMS() {
		Uri smsUri = Uri.parse("smsto:" + settings.getPhoneNumber());
		Intent smsIntent = new Intent(Intent.ACTION_SENDTO, smsUri);
		smsIntent.putExtra("sms_body", message);
		smsIntent.putExtra("exit_on_sent", true);
		context.startActivity(smsIntent);
		if(smsListener != null){
			smsListener.onSMSSent();
		}
	}

}
