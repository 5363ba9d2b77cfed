/*
 * Shows a full-screen help screen that plays an intro video through the YouTube player base class,
 * with a banner ad and analytics. onCreate inflates the layout before initVideo and initAds,
 * because both look up views in it. The view that initVideo initializes, with this activity as its
 * listener, is also what getYouTubePlayerProvider returns, and onInitializationSuccess loads the
 * intro clip. onStart warns when there is no connection. The lifecycle overrides pause, resume and
 * destroy the banner alongside the metrics session.
 */
package com.welnoro.skinsgtaforminecraft.layouts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.welnoro.skinsgtaforminecraft.R;
import com.welnoro.skinsgtaforminecraft.layouts.tools.ConnectInternet;
import com.welnoro.skinsgtaforminecraft.layouts.video.MyConfig;
import com.welnoro.skinsgtaforminecraft.layouts.video.PlayYoutubeClass;
import com.yandex.metrica.YandexMetrica;

public class Helps extends PlayYoutubeClass {

	/**
	 * Set in initAds during onCreate and released in onDestroy.
	 */
	private AdView bannerView;
	private InterstitialAd mInterstitial;
	YouTubePlayerView youTubeView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_help);
		
	    // getActionBar returns null when the theme has no action bar, hence the check.
	    if (getActionBar() != null){ getActionBar().hide();}
	    initYandex();
	    
	    initVideo();

		
		initAds();
		
		
	}
	
	/**
	 * Opens the app's store page through the market: scheme and reports the tap; startActivity
	 * throws if no installed app handles that scheme.
	 */
	public void onRateUs (View v){
		Intent rate = new Intent(
				Intent.ACTION_VIEW,
				Uri.parse("market://details?id=com.welnoro.skinsgtaforminecraft"));
		startActivity(rate);
		YandexMetrica.reportEvent(getClass() + ": Кнопка оцени нас");
	}
	/**
	 * Button handler that goes through onBackPressed, so the back event is reported the same way
	 * as for the hardware key.
	 */
	public void onBack(View v){
		onBackPressed();
	}

	public void onBackPressed() {
		YandexMetrica.reportEvent(getClass() + ": Кнопка назад");
		super.onBackPressed();
	}
	
	
	private void initAds(){
		MobileAds.initialize(this, getString(R.string.id_application));
		bannerView = findViewById(R.id.bannerHelp);
		// One request, with the emulator registered as a test device, is built once and reused for
		// both the banner and the interstitial.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		bannerView.loadAd(adRequest);
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		mInterstitial.loadAd(adRequest);
	}
	
	private void initYandex(){ 
		YandexMetrica.activate(getApplicationContext(), getString(R.string.id_yandex_metrica));
		YandexMetrica.enableActivityAutoTracking(getApplication());
	}
	
	 private void initVideo(){ 
			youTubeView= findViewById(R.id.youtube_view);
			String keyD = ("YOUR_YOUTUBE_API_KEY");
			// The activity is passed as the initialization listener, so the result arrives in
			// onInitializationSuccess below.
			youTubeView.initialize(keyD, Helps.this); 
	 }
	 
	 @Override 
	 public void onPause() { 
		 if (bannerView != null) { bannerView.pause();	 }
	     YandexMetrica.onPauseActivity(this);
	     super.onPause();
	  	}
	
	  
	  @Override
	  public void onResume() { 
		  if (bannerView != null) 
		  { bannerView.resume();  } 
		  YandexMetrica.onResumeActivity(this);
		  super.onResume(); 
		  }
	  
	  @Override public void onDestroy() { 
		  if (bannerView != null) 
		  { bannerView.destroy(); } 
		  super.onDestroy(); 
	  }
	  
	  /**
	   * Returns the same view that initVideo initialized.
	   */
	  @Override protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		  return youTubeView; 
	  } 
	  
	  @Override 
	  public void onInitializationSuccess(YouTubePlayer.Provider provider,YouTubePlayer youTubePlayer, boolean wasRestored) {
		  // The video is loaded only on a fresh start, so a restored player keeps its state.
		  if (!wasRestored) { 
			  youTubePlayer.loadVideo(MyConfig.YOUTUBE_INTRO_ID); 
		  }
	  }

	 @Override 
	  protected void onStart() {
		// The check runs in onStart, so the prompt appears each time the screen becomes visible,
		// not only on creation.
		ConnectInternet connectInternet = new ConnectInternet();
		  boolean isConnected = connectInternet.isConnected(this);
		 if(!isConnected){
			 	 AlertDialog.Builder ad = new AlertDialog.Builder(this);
				 ad.setTitle("Can't connect to the Internet!"); 
				 ad.setMessage("Do you want to enable the Internet?");
				 // The negative button, labelled Ok, opens Wi-Fi settings; the positive one,
				 // labelled Cancel, leaves this screen through onBackPressed.
				 ad.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int which) {
						 startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
					 } 
				 });
				 ad.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
					 public void onClick(DialogInterface dialog, int which) { 
						 onBackPressed();
					 }
				 }); 
				 ad.show();
		 }
		  // Showing the dialog does not block here, so the activity keeps starting behind it.
		  super.onStart();
	  } 

}
