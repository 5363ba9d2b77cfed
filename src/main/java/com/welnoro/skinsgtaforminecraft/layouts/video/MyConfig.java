package com.welnoro.skinsgtaforminecraft.layouts.video;

/**
 * Compile-time constants: classes using them must be recompiled after a change.
 */
public class MyConfig {

    //Api key de youtube con la cual se hará la configuración necesaria para la reproducción del video
    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";

    //ID del video de youtube
    public static final String YOUTUBE_INTRO_ID = "6pdRCNitjjY";
}
