/*
 * An AppGlideModule subclass with no overrides, so Glide's defaults stay unchanged.
 */
package com.example.shopcg;

import com.bumptech.glide.module.AppGlideModule;

public final class GlideAppModule extends AppGlideModule {}
