/*
 * Browses 100 bundled skin images and either installs the selected one into the game's data folder
 * or saves it to the device Pictures folder. The selected number iDSkin, kept in 1..100, builds
 * drawable names: "s<N>_1" and "s<N>_2" are the two images toggled by onTurn, and "s<N>" is the
 * raw file that gets copied. onApplySkin looks for the game folder on up to two storage roots and
 * hands each folder it finds to isSaveSkin, which writes custom.png and rewrites options.txt.
 * Button handlers report events to the metrics service, and the lifecycle overrides manage the
 * banner.
 */
package com.welnoro.skinsgtaforminecraft.layouts;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.welnoro.skinsgtaforminecraft.R;
import com.welnoro.skinsgtaforminecraft.layouts.tools.Printer;
import com.welnoro.skinsgtaforminecraft.layouts.tools.ReaderWriter;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Skins extends Activity {

	private ImageView imageSkin;
	private TextView counter;
	/**
	 * Current skin number, 1 to 100; both arrow handlers wrap around, so it never leaves that
	 * range.
	 */
	private int iDSkin;
	/**
	 * True while the "_2" image is shown; either arrow press resets it to false.
	 */
	private boolean isTurn;
	/**
	 * Read once in onCreate, so a card removed or inserted later is not noticed until the activity
	 * is created again.
	 */
	private boolean sdCardRemoved;
	private InterstitialAd mInterstitial;
	private AdView bannerView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.old_activity_skins);
		if (getActionBar() != null) {
			getActionBar().hide();
		}
		sdCardRemoved = Environment.getExternalStorageState()
				.equals(Environment.MEDIA_REMOVED);
		
		initAds();
	    initYandex();
		
		imageSkin = findViewById(R.id.imageSkin);
		counter = findViewById(R.id.textkol);
		iDSkin = 1;
		isTurn = false;
		counter.setText(String.valueOf(iDSkin) + "/100");
	}

	public void onBackPressed() {
		YandexMetrica.reportEvent(getClass() + ": Кнопка назад");
		super.onBackPressed();
	}


	/**
	 * Steps back one skin with wrap-around: with iDSkin 1 it becomes 0, is reset to 100, shows
	 * "s100_1", and the counter reads "100/100".
	 */
	public void onClickLeft(View v) {
		isTurn = false;
		iDSkin--;
		if (iDSkin < 1) {
			iDSkin = 100;
		}
		String idDrawable = "s" + iDSkin + "_1";
		// getIdentifier resolves the name at run time and returns 0 when no drawable of that name
		// exists.
		int idResDrawable = getResources().getIdentifier(idDrawable,
				"drawable", getPackageName());
		imageSkin.setImageResource(idResDrawable);
		counter.setText(String.valueOf(iDSkin) + "/100");
		
		YandexMetrica.reportEvent(getClass() + ": Кнопка пролистывание скина");

	}

	/**
	 * Mirror of onClickLeft: 100 + 1 = 101 wraps to 1, showing "s1_1" and "1/100".
	 */
	public void onClickRight(View v) {
		isTurn = false;
		iDSkin++;
		if (iDSkin > 100) {
			iDSkin = 1;
		}
		String idDrawable = "s" + iDSkin + "_1";
		int idResDrawable = getResources().getIdentifier(idDrawable,
				"drawable", getPackageName());
		imageSkin.setImageResource(idResDrawable);
		counter.setText(String.valueOf(iDSkin) + "/100");
		
		YandexMetrica.reportEvent(getClass() + ": Кнопка пролистывание скина");

	}
	
	/**
	 * One request without test devices serves the banner and the interstitial; onApplySkin shows
	 * the interstitial loaded here.
	 */
	private void initAds(){
		MobileAds.initialize(this, getString(R.string.id_application));
		bannerView = findViewById(R.id.banner);
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerView.loadAd(adRequest);
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		mInterstitial.loadAd(adRequest);
	}
	
	private void initYandex(){ 
		YandexMetrica.activate(getApplicationContext(), getString(
				R.string.id_yandex_metrica));
		YandexMetrica.enableActivityAutoTracking(getApplication());
		}

	/**
	 * Switches between the "_1" and "_2" images of the current skin and flips the flag each time,
	 * so successive taps alternate.
	 */
	public void onTurn(View v) {
		if (isTurn) {
			String idDrawable = "s" + iDSkin + "_1";
			int idResDrawable = getResources().getIdentifier(idDrawable,
					"drawable", getPackageName());
			imageSkin.setImageResource(idResDrawable);
			isTurn = false;
		} else {
			String idDrawable = "s" + iDSkin + "_2";
			int idResDrawable = getResources().getIdentifier(idDrawable,
					"drawable", getPackageName());
			imageSkin.setImageResource(idResDrawable);
			isTurn = true;
		}
	}

	public void onApplySkin(View v) {

		// Relative to a storage root; "/options.txt" and "/custom.png" are appended to it below.
		String gamePath = "/games/com.mojang/minecraftpe";
		StringBuilder stringBuilder = new StringBuilder();
		boolean checkDirPhone = false;
		boolean checkDirStorage = false;
		boolean isSave = false;
		// Try the primary external storage first, then the secondary SD card
		if (!sdCardRemoved) { 
			stringBuilder.append(Environment.getExternalStorageDirectory()); 
			stringBuilder.append(gamePath); 
			File folder = new File(stringBuilder.toString());
			checkDirPhone = folder.exists(); 
			// pathOptions is built before custom.png is appended, so both files sit in the same
			// folder.
			if (checkDirPhone) {
				String pathOptions = stringBuilder.toString()
						+ "/options.txt"; 
				stringBuilder.append("/custom.png"); 
				isSave = isSaveSkin(stringBuilder.toString(),pathOptions); 
			} 
			// Reuses the builder for the second root; the shared code below then appends gamePath
			// to it.
			stringBuilder.replace(0, stringBuilder.length(), "/storage/sdcard1/"); 
		} else{ 
			stringBuilder.append(Environment.getExternalStorageDirectory()); 
		} 
			stringBuilder.append(gamePath); 
			File folder = new File(stringBuilder.toString()); 
			checkDirStorage = folder.exists(); 
			// When both folders exist, this result overwrites isSave from the first attempt; when
			// this folder is missing, the first result stands.
			if (checkDirStorage) { 
				String pathOptions = stringBuilder.toString() + "/options.txt";
				stringBuilder.append("/custom.png"); 
				isSave = isSaveSkin(stringBuilder.toString(), pathOptions);
				}
		
		if (isSave) {
			Printer.toPrint(getApplicationContext(), "Skin installed", Toast.LENGTH_SHORT);
		} else {
			Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT);
			YandexMetrica.reportEvent(getClass() + ": Не получилось установить Скин");
		}
		// When no folder was found, isSave stayed false, so the user sees both the error toast and
		// this install prompt.
		if (!(checkDirPhone || checkDirStorage)) {
			Printer.toPrint(getApplicationContext(), "Please install Minecraft!", Toast.LENGTH_SHORT);
			YandexMetrica.reportEvent(getClass() + ": У пользователя не установлен Майнкрафт");
		}
		// The ad is shown only once it has finished loading; otherwise the tap shows no ad.
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		}
		YandexMetrica.reportEvent(getClass() + ": Кнопка скачать");
		
		
	}

	/**
	 * Copies the raw resource "s<N>" byte for byte to path, then reads options.txt through
	 * ReaderWriter and writes the returned text back. Returns true only when every step finishes
	 * without an IOException.
	 */
	private boolean isSaveSkin(String path, String pathOptions) {
		boolean worked = false;
		File save = new File(path);
		String idDrawable = "s" + iDSkin;
		final int idResDrawableDownload = getResources().getIdentifier(
				idDrawable, "drawable", getPackageName());
		try {
			InputStream streamImage = getResources().openRawResource(
					idResDrawableDownload);
			// The buffer is sized from available() and filled by a single read call.
			int size = streamImage.available(); 
			byte[] buffer = new byte[size]; 
			streamImage.read(buffer); 
			streamImage.close();
			// createNewFile leaves an existing file in place; FileOutputStream then truncates it
			// and overwrites it.
			save.createNewFile(); 
			try (FileOutputStream stream = new FileOutputStream(save)) {
				stream.write(buffer);
				stream.flush();
			}

			// Runs only after the image is written, so a failure here leaves the new custom.png in
			// place but still returns false.
			String content = ReaderWriter.toReadAndReplace(pathOptions); 
			ReaderWriter.toWrite(pathOptions, content); 
			worked = true; 
		} catch (FileNotFoundException e) { 
			Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT); 
			e.printStackTrace(); 
		} catch (IOException e) { 
			Printer.toPrint(getApplicationContext(), "Error, please try again", Toast.LENGTH_SHORT); 
			e.printStackTrace();
			}
			return worked;
	}

	/**
	 * Copies the raw "s<N>" image to Pictures as "skin<N>.png" (skin 7 becomes skin7.png),
	 * overwriting an earlier copy of the same number.
	 */
	public void onSaveGallery(View v) {

		File path = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES); 
		File file = new File(path, "skin" + iDSkin + ".png");
		String idDrawable = "s" + iDSkin;
		final int iDRes = getResources().getIdentifier(idDrawable, "drawable", getPackageName());
		try{
			// mkdir creates only the last folder and its result is unchecked; if the folder is
			// still missing, opening the output stream throws and the error branch runs.
			path.mkdir();
			try (InputStream is = getResources().openRawResource(iDRes);
					OutputStream os = new FileOutputStream(file)) {
				byte[] data = new byte[is.available()];
				is.read(data);
				os.write(data);
			}
			
			// The media scan makes the new file visible to gallery apps; the callback only logs
			// the path and content URI.
			MediaScannerConnection.scanFile(this, new String[] { file.toString() },
					null, new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
							Log.i("ExternalStorage", "Scanned " + path + ":");
							Log.i("ExternalStorage", "-> uri=" + uri);
						}
					});
			
			// Shown as soon as the scan is requested, because scanFile returns before its callback
			// runs.
			Printer.toPrint(getApplicationContext(), "Skin save to gallery!", Toast.LENGTH_SHORT);

		}catch(IOException e){
			Log.e("Picture error:", e.toString());
			Printer.toPrint(getApplicationContext(), "Error!", Toast.LENGTH_SHORT);
		}
	}

	public void onRateUs(View v) {
		Intent rate = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.welnoro.skinsgtaforminecraft"));
		startActivity(rate);
		YandexMetrica.reportEvent(getClass() + ": Кнопка оцени нас");

	}

	/**
	 * Opens the help screen with the intro video on top of this one.
	 */
	public void onInstruction(View v) {
		startActivity(new Intent(Skins.this, Helps.class));
		YandexMetrica.reportEvent(getClass() + ": Кнопка инструкция");
	}

	/**
	 * The banner is paused and the metrics session is closed before super.onPause; onResume
	 * reverses both.
	 */
	@Override
	public void onPause() {
		if (bannerView != null) {
			bannerView.pause();
		}
		YandexMetrica.onPauseActivity(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		if (bannerView != null) {
			bannerView.resume();
		} 
		YandexMetrica.onResumeActivity(this);
		super.onResume();
	}
	
	/**
	 * Destroying the banner releases the ad view when the activity ends.
	 */
	@Override
	public void onDestroy() {
		if(bannerView != null){
			bannerView.destroy();
		}
		super.onDestroy();
	}

}
