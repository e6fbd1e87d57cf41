package com.valmerix.util;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Keeps Glide's default options and manifest module parsing unchanged, so the class only marks the
 * app's Glide module. Glide's annotation processor generates the app's Glide API from it as ImageLoader
 * (with GlideRequests, GlideRequest and GlideOptions).
 */
@GlideModule(glideName = "ImageLoader")
public class SampleAppGlideModule extends AppGlideModule {
  @Override
  public void applyOptions(Context context, GlideBuilder builder) { super.applyOptions(context, builder); }

  @Override
  public boolean isManifestParsingEnabled() { return super.isManifestParsingEnabled(); }
}
