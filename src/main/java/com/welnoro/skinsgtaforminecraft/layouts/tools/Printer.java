/*
 * Wraps Toast so a caller shows a message with one call, building the toast and showing it at
 * once.
 */
package com.welnoro.skinsgtaforminecraft.layouts.tools;

import android.content.Context;
import android.widget.Toast;

public class Printer {
	/**
	 * Shows the text as a toast; duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
	 */
	public static void toPrint(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
