package com.welnoro.skinsgtaforminecraft.layouts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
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

	private void tap(String text) {
		ArrayList<View> found = new ArrayList<>();
		skins.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	private String shown() {
		int id = shadowOf(((ImageView) skins.findViewById(R.id.imageSkin)).getDrawable()).getCreatedFromResId();
		return ((TextView) skins.findViewById(R.id.textkol)).getText() + " "
				+ skins.getResources().getResourceEntryName(id);
	}

	@Test
	public void startShowsFirstSkinWithAdAndAnalytics() {
		assertEquals("1/100 s1_1", shown());
		assertEquals("Ad", ((TextView) skins.findViewById(R.id.banner)).getText().toString());
		assertEquals("com.yandex.metrica.IMetricaService", shadowOf(app).getNextStartedService().getAction());
	}
}
