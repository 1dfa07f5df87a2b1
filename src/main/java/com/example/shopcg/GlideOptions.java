package com.example.shopcg;

import com.bumptech.glide.request.RequestOptions;

/**
 * The options type of GlideRequest (Glide's annotation processor would generate it from
 * GlideAppModule). GlideAppModule adds no options, so it is RequestOptions unchanged; clone and
 * apply keep returning this type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
