/*
 * Gives a video screen a shared answer to a failed player start. Subclasses supply the player view
 * through getYouTubePlayerProvider and handle success, while this class shows the library's
 * recovery dialog or a long toast. When the dialog's activity returns under request code 1,
 * onActivityResult starts the player again with MyConfig.API_KEY and this activity as listener, so
 * any further failure comes back here.
 */
package com.welnoro.skinsgtaforminecraft.layouts.video;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.welnoro.skinsgtaforminecraft.layouts.tools.Printer;

/**
 * Base of a screen that plays a video: recovers from a player initialization failure.
 */
public abstract class PlayYoutubeClass extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	private static final int RECOVERY_DIALOG_REQUEST = 1;

	/**
	 * A recoverable error shows the error dialog, whose result comes back to onActivityResult;
	 * any other error is named in a toast.
	 */
	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		} else {
			Printer.toPrint(this, "Error initializing YouTube player: " + errorReason, Toast.LENGTH_LONG);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RECOVERY_DIALOG_REQUEST) {
			// Any result code retries, a cancel included.
			getYouTubePlayerProvider().initialize(MyConfig.API_KEY, this);
		}
	}

	protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
