/*
 * Drives the app as a scripted session inside Robolectric and prints each state to standard
 * output. run sets up storage and network from system properties, opens the launcher activity,
 * then calls press and print for each comma-separated tap. The screens deque stands for the back
 * stack, topmost first: open pauses and stops the top before pushing a new controller, and press
 * pops finished ones and restarts the one below. The toasts counter remembers how many shown
 * toasts were already printed, so each one is printed only once.
 */
package com.welnoro.skinsgtaforminecraft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The start, with Robolectric as the phone: mvn -q test -Dtest=RunApp -Dsdcard=DIR
 * -Dtaps='>,Turn,Install' [-Doffline=true]. Starts the launcher activity, presses each tap (a
 * button text of the open dialog, else of the screen, or key:back) and prints what is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
	private int toasts;

	@Test
	public void run() throws Exception {
		// Makes bindService for the ads identifier action return false under Robolectric.
		shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		if (System.getProperty("sdcard") != null) {
			// Points both external storage roots at the given folder, so files such as
			// games/com.mojang/minecraftpe/options.txt can be preloaded there and inspected
			// afterwards.
			File dir = new File(System.getProperty("sdcard")).getAbsoluteFile();
			ShadowEnvironment.setExternalStorageDirectory(dir.toPath());
			ShadowEnvironment.setExternalStoragePublicDirectory(dir.toPath());
		}
		if (Boolean.getBoolean("offline")) {
			// Clears the active network so that the offline paths can be driven.
			shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
					.setActiveNetworkInfo(null);
		}
		System.out.println("== start ==");
		// The launch intent names the launcher activity, and open builds that activity from its
		// class name.
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		print();
		// A missing taps property gives one empty entry, which is skipped; taps that come after
		// the stack emptied are ignored too.
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (!screens.isEmpty() && !tap.trim().isEmpty()) {
				System.out.println("== " + tap.trim() + " ==");
				press(tap.trim());
				print();
			}
		}
	}

	private void open(Intent intent) throws Exception {
		if (!screens.isEmpty()) {
			screens.peek().pause().stop();
		}
		// Throws ClassNotFoundException if the component class is not on the test classpath.
		Class<?> screen = Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start and resume and makes the window visible, so the views can be
		// walked at once.
		screens.push(Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup());
	}

	/**
	 * A tap goes to the showing dialog if there is one, else to the top activity's window.
	 * Afterwards press runs pending main-looper work, follows the activities that were started and
	 * unwinds the finished ones.
	 */
	private void press(String tap) throws Exception {
		AlertDialog dialog = dialog();
		if (tap.equals("key:back")) {
			if (dialog != null) {
				dialog.onBackPressed();
			} else {
				screens.peek().get().onBackPressed();
			}
		} else {
			View button = null;
			for (View view : views(dialog != null ? dialog.getWindow().getDecorView()
					: screens.peek().get().getWindow().getDecorView(), new ArrayList<View>())) {
				// Case is ignored, and with several matches the last in depth-first order wins.
				if (view instanceof Button && ((Button) view).getText().toString().equalsIgnoreCase(tap)) {
					button = view;
				}
			}
			if (button == null) {
				System.out.println("no button " + tap);
			} else {
				button.performClick();
			}
		}
		// Runs posted work, such as a dialog button's handler, before the started activities are
		// collected.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			System.out.println("intent: action=" + intent.getAction() + " data=" + intent.getData()
					+ " class=" + (intent.getComponent() == null ? null : intent.getComponent().getClassName()));
			if (intent.getComponent() != null
					&& intent.getComponent().getPackageName().equals(app.getPackageName())) {
				open(intent);
			}
		}
		// Keeps popping while the top is finishing, each through pause, stop and destroy, and
		// restarts the activity beneath. The loop ends at a live activity or an empty stack, which
		// print reports as the app closed.
		while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
			screens.pop().pause().stop().destroy();
			if (!screens.isEmpty()) {
				screens.peek().restart().resume();
			}
		}
		// Lets work posted by the resumed activity settle before print reads the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog dialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only the latest AlertDialog counts, and only while it is showing; a dismissed one gives
		// null, so taps fall through to the screen.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private void print() {
		System.out.println(screens.isEmpty() ? "screen: none, the app closed" : "screen: "
				+ screens.peek().get().getClass().getSimpleName() + " " + texts(screens.peek().get().getWindow().getDecorView()));
		// The loop resumes from the count already printed. The text is read from the shadow's
		// field named text.
		for (; toasts < shadowOf(app).getShownToasts().size(); toasts++) {
			System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(shadowOf(app).getShownToasts().get(toasts)), "text"));
		}
		if (dialog() != null) {
			System.out.println("dialog: " + texts(dialog().getWindow().getDecorView()));
		}
	}

	/** The texts shown, with the drawable name of each image in brackets. */
	private static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		for (View view : views(root, new ArrayList<View>())) {
			// Empty TextViews are skipped; a Button is a TextView, so buttons appear by their
			// labels.
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				texts.add(((TextView) view).getText().toString());
			} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
				// The resource id the drawable was loaded from gives its entry name, e.g. [s1_1].
				int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
				texts.add("[" + view.getResources().getResourceEntryName(id) + "]");
			}
		}
		return texts;
	}

	private static List<View> views(View view, List<View> views) {
		// Collects shown views depth first, parent before children. isShown is false under any
		// hidden ancestor, so a hidden subtree is skipped whole.
		if (view.isShown()) {
			views.add(view);
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				views(((ViewGroup) view).getChildAt(i), views);
			}
		}
		return views;
	}
}
