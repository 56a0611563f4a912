/*
 * Callback that SMSHandler runs after it launches the SMS app.
 */
package com.norrara.EasyStart;

public interface SMSListener {
	public void onSMSSent();
}
