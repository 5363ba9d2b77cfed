/*
 * Checks the Skins screen under Robolectric by clicking views found by their text and reading back
 * the counter text and the drawable shown in imageSkin. @Before starts a fresh Skins activity for
 * each test. The install and save tests write under Robolectric's external storage and compare
 * bytes with the PNGs in src/main/res/drawable-nodpi, so they rely on the working directory being
 * the module root.
 */
package com.welnoro.skinsgtaforminecraft.layouts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnoro.skinsgtaforminecraft.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SkinsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private Skins skins;

	@Before
	public void start() {
		shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		skins = Robolectric.setupActivity(Skins.class);
	}

	/**
	 * Clicks the first view whose text contains the given text, ignoring case; with no match,
	 * get(0) throws IndexOutOfBoundsException.
	 */
	private void tap(String text) {
		ArrayList<View> found = new ArrayList<>();
		skins.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	private String shown() {
		// Gives "<counter> <drawable entry>", e.g. "1/100 s1_1": the textkol text plus the name of
		// the resource the image was loaded from.
		int id = shadowOf(((ImageView) skins.findViewById(R.id.imageSkin)).getDrawable()).getCreatedFromResId();
		return ((TextView) skins.findViewById(R.id.textkol)).getText() + " "
				+ skins.getResources().getResourceEntryName(id);
	}

	@Test
	public void startShowsFirstSkinWithAdAndAnalytics() {
		assertEquals("1/100 s1_1", shown());
		assertEquals("Ad", ((TextView) skins.findViewById(R.id.banner)).getText().toString());
		// AppMetrica's activity tracking is registered on this app's Application.
		assertTrue(ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks").toString().contains("com.yandex.metrica"));
	}

	@Test
	public void browseWrapsAtBothEndsAndShowsTheFront() {
		// Going back from skin 1 wraps to 100. Turning, then moving forward, wraps to 1 and shows
		// s1_1, so a page change returns to the _1 image.
		tap("<");
		assertEquals("100/100 s100_1", shown());
		tap("Turn");
		tap(">");
		assertEquals("1/100 s1_1", shown());
		tap(">");
		assertEquals("2/100 s2_1", shown());
	}

	@Test
	public void turnTogglesFrontAndBack() {
		// Turn switches between the _1 and _2 drawables of the same skin and leaves the counter
		// alone.
		tap("Turn");
		assertEquals("1/100 s1_2", shown());
		tap("Turn");
		assertEquals("1/100 s1_1", shown());
	}

	private static byte[] skinFile(int n) throws Exception {
		return Files.readAllBytes(Paths.get("src/main/res/drawable-nodpi/s" + n + ".png"));
	}

	@Test
	public void installCopiesSkinAndSwitchesOnlyTheSkinOption() throws Exception {
		// Creates the game folder the install looks for, and an options file whose middle line
		// alone holds the skin type.
		File game = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe");
		game.mkdirs();
		File options = new File(game, "options.txt");
		Files.write(options.toPath(), "mp_username:Steve\ngame_skintypefull:Standard_Steve\ngfx_vsync:1\n".getBytes());
		// Moving to skin 2 first lets the copied bytes be told apart from the first skin's.
		tap(">");
		tap("Install");
		assertArrayEquals(skinFile(2), Files.readAllBytes(new File(game, "custom.png").toPath()));
		assertEquals("mp_username:Steve\ngame_skintypefull:Standard_Custom\ngfx_vsync:1\n",
				new String(Files.readAllBytes(options.toPath())));
		assertTrue(ShadowToast.showedToast("Skin installed"));
		// A dialog titled Ad means the full-screen ad was shown after installing.
		assertEquals("Ad", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void installReportsMissingGameOrOptions() {
		// With no game folder, both error toasts appear.
		tap("Install");
		assertTrue(ShadowToast.showedToast("Error, please try again"));
		assertTrue(ShadowToast.showedToast("Please install Minecraft!"));
		// Clears the recorded toasts so the second round sees only its own.
		ShadowToast.reset();
		// With the folder present but no options.txt, only the generic error may show and nothing
		// is reported installed.
		new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe").mkdirs();
		tap("Install");
		assertTrue(ShadowToast.showedToast("Error, please try again"));
		assertFalse(ShadowToast.showedToast("Please install Minecraft!"));
		assertFalse(ShadowToast.showedToast("Skin installed"));
	}

	@Test
	public void saveWritesSkinToPicturesAndScansIt() throws Exception {
		// The file is named after skin 1, the one shown at start.
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "skin1.png");
		tap("Save");
		assertArrayEquals(skinFile(1), Files.readAllBytes(file.toPath()));
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.toString()));
		assertTrue(ShadowToast.showedToast("Skin save to gallery!"));
	}

	@Test
	public void saveReportsWriteError() {
		// A directory at the target path makes the file write fail.
		new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "skin1.png").mkdirs();
		tap("Save");
		assertTrue(ShadowToast.showedToast("Error!"));
	}

	@Test
	public void rateUsOpensTheStorePage() {
		tap("Rate us");
		Intent rate = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.welnoro.skinsgtaforminecraft", rate.getDataString());
	}

	@Test
	public void instructionOpensHelp() {
		tap("Instruction");
		assertEquals(Helps.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backClosesTheScreen() {
		skins.onBackPressed();
		assertTrue(skins.isFinishing());
	}
}
