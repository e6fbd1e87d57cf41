package com.valmerix.util;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Keeps Glide's default options and manifest module parsing unchanged, so the class only marks the
 * app's Glide module.
 */
public class SampleAppGlideModule extends AppGlideModule {
  @Override
  public void applyOptions(Context context, GlideBuilder builder) { super.applyOptions(context, builder); }

  @Override
  public boolean isManifestParsingEnabled() { return super.isManifestParsingEnabled(); }
}
