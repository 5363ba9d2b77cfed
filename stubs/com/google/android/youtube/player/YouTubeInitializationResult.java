/*
 * Stand-in for the YouTube Android Player API's initialization result, which needs the YouTube
 * app: two of its reasons, one recoverable, and the members this app calls. The error dialog
 * offers the YouTube app from the store and returns its result under the given request code.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Only two reasons exist here, where the YouTube API's enum has many more; each one carries a
 * fixed recoverable flag.
 */
public enum YouTubeInitializationResult {
	SERVICE_MISSING(true),
	NETWORK_ERROR(false);

	private final boolean recoverable;

	YouTubeInitializationResult(boolean recoverable) {
		this.recoverable = recoverable;
	}

	public boolean isUserRecoverableError() {
		return recoverable;
	}

	public Dialog getErrorDialog(final Activity activity, final int requestCode) {
		return new AlertDialog.Builder(activity).setTitle(name())
				.setPositiveButton("Get YouTube", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.google.android.youtube")),
								requestCode);
					}
				}).create();
	}
}
