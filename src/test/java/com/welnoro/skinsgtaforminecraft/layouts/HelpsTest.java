/*
 * Checks the Helps screen and ConnectInternet under Robolectric. The player view shows a loaded
 * video as the text "video <id>" and the banner shows "Ad" once requested, so the tests assert on
 * view text. Connectivity is set through the ConnectivityManager shadow held in network. Each test
 * builds its own activity after @Before has made the ads identifier service unbindable.
 */
package com.welnoro.skinsgtaforminecraft.layouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.welnoro.skinsgtaforminecraft.R;
import com.welnoro.skinsgtaforminecraft.layouts.tools.ConnectInternet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HelpsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowConnectivityManager network = shadowOf(
			(ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));

	@Before
	public void noPlayServices() {
		shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
	}

	/**
	 * Both the player view and the banner are TextViews here, so the cast holds for the ids used.
	 */
	private static String text(Helps helps, int id) {
		return ((TextView) helps.findViewById(id)).getText().toString();
	}

	@Test
	public void freshStartPlaysTheVideoFullScreenWithAd() {
		Helps helps = Robolectric.setupActivity(Helps.class);
		// Masks the one FLAG_FULLSCREEN bit out of the window flags.
		assertTrue((helps.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// This text appears only after initialize succeeded and loadVideo ran, so it fixes the
		// video id Helps loads.
		assertEquals("video 6pdRCNitjjY", text(helps, R.id.youtube_view));
		assertEquals("Ad", text(helps, R.id.bannerHelp));
		// A start with network shows no dialog at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void playerFailureRecovers() {
		Helps helps = Robolectric.setupActivity(Helps.class);
		// NETWORK_ERROR is not recoverable, so the toast branch runs, and the enum's name appears
		// in the toast text.
		helps.onInitializationFailure(null, YouTubeInitializationResult.NETWORK_ERROR);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("NETWORK_ERROR"));
		// SERVICE_MISSING is recoverable: its dialog's positive button starts the store activity
		// for result under the recovery request code.
		helps.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent request = shadowOf(helps).peekNextStartedActivityForResult().intent;
		((TextView) helps.findViewById(R.id.youtube_view)).setText("");
		// The view is cleared first, so "video 6pdRCNitjjY" can only come back if onActivityResult
		// initialized the player again and reloaded the video.
		shadowOf(helps).receiveResult(request, 0, null);
		assertEquals("video 6pdRCNitjjY", text(helps, R.id.youtube_view));
	}

	@Test
	public void offlineAsksForWifiOrLeaves() {
		// With no active network, Helps shows its offline dialog during setup.
		network.setActiveNetworkInfo(null);
		Helps helps = Robolectric.setupActivity(Helps.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Can't connect to the Internet!", shadowOf(dialog).getTitle());
		// The negative button must open Wi-Fi settings, and the positive one must finish the
		// screen.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(helps.isFinishing());
	}

	/**
	 * Builds a NetworkInfo of the given type, CONNECTED or DISCONNECTED in both its detailed and
	 * its simple state, with subtype 0 and available set.
	 */
	private static NetworkInfo info(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected
				? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	@Test
	public void connectedByActiveNetworkOfAnyTypeElseWifiOrMobile() {
		// With no active network, a disconnected Wi-Fi gives false and a connected mobile network
		// gives true. Once mobile is disconnected, an active Ethernet network still gives true, so
		// any connected active network counts whatever its type.
		ConnectInternet connectInternet = new ConnectInternet();
		network.setActiveNetworkInfo(null);
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, false));
		assertFalse(connectInternet.isConnected(app));
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, true));
		assertTrue(connectInternet.isConnected(app));
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, false));
		network.setActiveNetworkInfo(info(ConnectivityManager.TYPE_ETHERNET, true));
		assertTrue(connectInternet.isConnected(app));
	}

	@Test
	public void rateUsOpensTheStoreAndBackLeaves() {
		Helps helps = Robolectric.setupActivity(Helps.class);
		ArrayList<View> found = new ArrayList<>();
		// findViewsWithText matches by case-insensitive containment and appends to the list it is
		// given.
		helps.getWindow().getDecorView().findViewsWithText(found, "Rate us", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		assertEquals("market://details?id=com.welnoro.skinsgtaforminecraft", shadowOf(app).getNextStartedActivity().getDataString());
		// found still holds the Rate us view, so found.get(1) is the first Back match appended
		// after it.
		helps.getWindow().getDecorView().findViewsWithText(found, "Back", View.FIND_VIEWS_WITH_TEXT);
		found.get(1).performClick();
		assertTrue(helps.isFinishing());
	}
}
