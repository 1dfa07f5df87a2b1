/*
 * A RequestBuilder subclass whose methods all return GlideRequest, so option calls and
 * base-builder calls can be chained in any order without falling back to the plain builder type.
 * Every option method takes the same route: it gets the builder's options through
 * getMutableOptions(), makes sure they are a GlideOptions, applies one setting, stores the result
 * in the inherited requestOptions field and returns this. The builder itself is therefore modified
 * rather than copied. The overrides of apply, transition, listener, addListener, error, thumbnail,
 * load and clone only call the base method and cast its result back to GlideRequest. The two
 * constructors either copy another builder under a new transcode type or start from Glide, a
 * RequestManager and a Context.
 */
package com.example.shopcg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * @see com.bumptech.glide.request.RequestOptions
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Copies the state of another builder while changing the type the result is transcoded to;
   * getDownloadOnlyRequest uses this to turn any builder into a File builder.
   */
  GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  /**
   * Starts a fresh builder bound to one Glide instance, the RequestManager that will track its
   * requests, the wanted result class and the Context used for resources.
   */
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Builds a File-typed copy of this builder, so the original builder and its transcode type are
   * left as they were. DOWNLOAD_ONLY_OPTIONS is then applied to that copy; the result is already a
   * GlideRequest<File> because apply below narrows its return type.
   */
  @Override
  @CheckResult
  @NonNull
  protected GlideRequest<File> getDownloadOnlyRequest() {
    return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
  }

  /**
   * @see GlideOptions#sizeMultiplier(float)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(
      from = 0.0,
      to = 1.0
  ) float sizeMultiplier) {
    // The conditional makes sure a GlideOptions is what gets changed. If getMutableOptions()
    // already returns one, it is cast and changed directly. Otherwise new
    // GlideOptions().apply(requestOptions) copies every current setting into a GlideOptions first,
    // so no earlier setting is lost. Both branches end by assigning the result back to
    // requestOptions. The annotation limits the multiplier to 0.0 through 1.0, but no range check
    // happens here.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).sizeMultiplier(sizeMultiplier);
    return this;
  }

  /**
   * @see GlideOptions#useUnlimitedSourceGeneratorsPool(boolean)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
    // Same route as sizeMultiplier; the flag is passed through unchanged, and false is stored just
    // as true is.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).useUnlimitedSourceGeneratorsPool(flag);
    return this;
  }

  /**
   * @see GlideOptions#useAnimationPool(boolean)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
    // Because requestOptions is reassigned, any later option call on this builder starts from
    // options that already carry this flag.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).useAnimationPool(flag);
    return this;
  }

  /**
   * @see GlideOptions#onlyRetrieveFromCache(boolean)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
    // Passes the flag through as-is; whether a cache miss then fails the load is left to the
    // options object and the request code.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).onlyRetrieveFromCache(flag);
    return this;
  }

  /**
   * @see GlideOptions#diskCacheStrategy(DiskCacheStrategy)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
    // The strategy is annotated non-null and is handed over without a check.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).diskCacheStrategy(strategy);
    return this;
  }

  /**
   * @see GlideOptions#priority(Priority)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).priority(priority);
    return this;
  }

  /**
   * @see GlideOptions#placeholder(Drawable)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
    // A null drawable is allowed by the annotation and is forwarded as null.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).placeholder(drawable);
    return this;
  }

  /**
   * @see GlideOptions#placeholder(int)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
    // Resource-id form of placeholder; it takes the same path into GlideOptions as the Drawable
    // overload above.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).placeholder(resourceId);
    return this;
  }

  /**
   * @see GlideOptions#fallback(Drawable)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
    // Sets a fallback drawable; like the placeholder, null is accepted and passed on.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).fallback(drawable);
    return this;
  }

  /**
   * @see GlideOptions#fallback(int)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
    // Resource-id form of fallback, forwarded unchanged.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).fallback(resourceId);
    return this;
  }

  /**
   * @see GlideOptions#error(Drawable)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
    // Sets an error drawable through the options. Unlike error(RequestBuilder) further down, no
    // second request is attached here.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).error(drawable);
    return this;
  }

  /**
   * @see GlideOptions#error(int)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
    // Resource-id form of error; it stores an id in the options and starts no further request.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).error(resourceId);
    return this;
  }

  /**
   * @see GlideOptions#theme(Resources.Theme)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
    // The theme may be null; it is stored in the options as given.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).theme(theme);
    return this;
  }

  /**
   * @see GlideOptions#skipMemoryCache(boolean)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
    // Only this builder's options change; other builders made earlier from the same options keep
    // their own setting.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).skipMemoryCache(skip);
    return this;
  }

  /**
   * @see GlideOptions#override(int, int)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> override(int width, int height) {
    // Width and height go straight to GlideOptions; no validation happens in this class.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).override(width,height);
    return this;
  }

  /**
   * @see GlideOptions#override(int)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> override(int size) {
    // Single-size form of override; the one value is handed over and GlideOptions uses it for both
    // dimensions.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).override(size);
    return this;
  }

  /**
   * @see GlideOptions#signature(Key)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> signature(@NonNull Key key) {
    // The key is stored as part of the options and takes part in identifying the request's cache
    // entries.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).signature(key);
    return this;
  }

  /**
   * @see GlideOptions#set(Option, Object)
   */
  @CheckResult
  @NonNull
   public <T> GlideRequest<TranscodeType> set(@NonNull  Option<T> option, @NonNull T value) {
    // The shared type parameter T makes the compiler reject a value whose type does not match the
    // Option's type.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).set(option,value);
    return this;
  }

  /**
   * @see GlideOptions#decode(Class)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> decode(@NonNull Class<?> clazz) {
    // The class is passed on unchanged to select the decode type.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).decode(clazz);
    return this;
  }

  /**
   * @see GlideOptions#encodeFormat(Bitmap.CompressFormat)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
    // Sets the compression format; encodeQuality below sets the quality that goes with it.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).encodeFormat(format);
    return this;
  }

  /**
   * @see GlideOptions#encodeQuality(int)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> encodeQuality(
      @IntRange(
          from = 0,
          to = 100
      ) int value) {
    // The annotation gives a range of 0 to 100; the value is forwarded without being clamped.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).encodeQuality(value);
    return this;
  }

  /**
   * @see GlideOptions#frame(long)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> frame(
      @IntRange(
          from = 0
      ) long value) {
    // Takes a long, and the annotation asks for a value of at least 0; nothing here enforces that.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).frame(value);
    return this;
  }

  /**
   * @see GlideOptions#format(DecodeFormat)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
    // The decode format is stored in the options like any other setting.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).format(format);
    return this;
  }

  /**
   * @see GlideOptions#disallowHardwareConfig()
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    // Takes no argument; the call alone changes the stored options.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).disallowHardwareConfig();
    return this;
  }

  /**
   * @see GlideOptions#downsample(DownsampleStrategy)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    // The downsample strategy is non-null by annotation and passed through.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).downsample(strategy);
    return this;
  }

  /**
   * @see GlideOptions#timeout(int)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> timeout(
      @IntRange(
          from = 0
      ) int value) {
    // Annotated as non-negative; forwarded as given.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).timeout(value);
    return this;
  }

  /**
   * @see GlideOptions#optionalCenterCrop()
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    // The optional and plain centre-crop forms take the same route and differ only in which
    // GlideOptions method they call.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).optionalCenterCrop();
    return this;
  }

  /**
   * @see GlideOptions#centerCrop()
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> centerCrop() {
    // Reassigning requestOptions here means the crop setting replaces the current options object
    // of this builder.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).centerCrop();
    return this;
  }

  /**
   * @see GlideOptions#optionalFitCenter()
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalFitCenter() {
    // Optional form of fit-centre, applied the same way as every other option.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).optionalFitCenter();
    return this;
  }

  /**
   * @see GlideOptions#fitCenter()
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> fitCenter() {
    // Plain form of fit-centre.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).fitCenter();
    return this;
  }

  /**
   * @see GlideOptions#optionalCenterInside()
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalCenterInside() {
    // Optional form of centre-inside.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).optionalCenterInside();
    return this;
  }

  /**
   * @see GlideOptions#centerInside()
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> centerInside() {
    // Plain form of centre-inside.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).centerInside();
    return this;
  }

  /**
   * @see GlideOptions#optionalCircleCrop()
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    // Optional form of circle-crop.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).optionalCircleCrop();
    return this;
  }

  /**
   * @see GlideOptions#circleCrop()
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> circleCrop() {
    // Plain form of circle-crop.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).circleCrop();
    return this;
  }

  /**
   * @see GlideOptions#transform(Transformation)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
    // Takes a Bitmap transformation, unlike the class-typed overload below, which accepts a
    // Transformation of any resource type.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).transform(transformation);
    return this;
  }

  /**
   * @see GlideOptions#transforms(Transformation[])
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
    // The varargs array is passed on as one argument; an empty call passes an empty array.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).transforms(transformations);
    return this;
  }

  /**
   * @see GlideOptions#optionalTransform(Transformation)
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> optionalTransform(
      @NonNull Transformation<Bitmap> transformation) {
    // Optional form of the single Bitmap transformation.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).optionalTransform(transformation);
    return this;
  }

  /**
   * @see GlideOptions#optionalTransform(Class, Transformation)
   */
  @CheckResult
  @NonNull
   public <T> GlideRequest<TranscodeType> optionalTransform(@NonNull  Class<T> clazz,
      @NonNull  Transformation<T> transformation) {
    // T ties the resource class to the transformation, so a transformation can only be registered
    // for a matching class.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).optionalTransform(clazz,transformation);
    return this;
  }

  /**
   * @see GlideOptions#transform(Class, Transformation)
   */
  @CheckResult
  @NonNull
   public <T> GlideRequest<TranscodeType> transform(@NonNull  Class<T> clazz,
      @NonNull  Transformation<T> transformation) {
    // Plain counterpart of the class-typed optionalTransform above.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).transform(clazz,transformation);
    return this;
  }

  /**
   * @see GlideOptions#dontTransform()
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> dontTransform() {
    // Takes no argument and goes through the same GlideOptions conversion as the transformation
    // setters.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).dontTransform();
    return this;
  }

  /**
   * @see GlideOptions#dontAnimate()
   */
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> dontAnimate() {
    // Like every option method, it modifies this builder in place and returns the same instance.
    requestOptions = (getMutableOptions() instanceof GlideOptions ? (GlideOptions) getMutableOptions() : new GlideOptions().apply(requestOptions)).dontAnimate();
    return this;
  }

  /**
   * Narrows the return type of the base apply so that option methods stay available in a chain;
   * getDownloadOnlyRequest relies on this to get a GlideRequest<File> back.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> apply(@NonNull RequestOptions o) {
    return (GlideRequest<TranscodeType>) super.apply(o);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> transition(
      @NonNull TransitionOptions<?, ? super TranscodeType> o) {
    // The wildcard bound lets transition options written for a supertype of TranscodeType be used.
    return (GlideRequest<TranscodeType>) super.transition(o);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> listener) {
    // Accepts null, as annotated, and returns this builder as a GlideRequest.
    return (GlideRequest<TranscodeType>) super.listener(listener);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> listener) {
    // Same cast pattern as listener, so a chain can keep adding listeners and options.
    return (GlideRequest<TranscodeType>) super.addListener(listener);
  }

  /**
   * Attaches a whole builder as the error request, in contrast to the drawable and resource-id
   * error options above.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> builder) {
    return (GlideRequest<TranscodeType>) super.error(builder);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> builder) {
    // Attaches a single thumbnail builder; null is allowed by the annotation.
    return (GlideRequest<TranscodeType>) super.thumbnail(builder);
  }

  @SafeVarargs
  @Override
  @CheckResult
  @NonNull
  public final GlideRequest<TranscodeType> thumbnail(
      @Nullable RequestBuilder<TranscodeType>... builders) {
    return (GlideRequest<TranscodeType>) super.thumbnail(builders);
  }

  /**
   * Float form of thumbnail; the multiplier is interpreted by the base builder.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
    return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
  }

  /**
   * Object form of load; the more specific overloads below take precedence when the argument's
   * static type matches one of them.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  /**
   * Loads an in-memory Bitmap; the cast only narrows the type of the result.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
    return (GlideRequest<TranscodeType>) super.load(bitmap);
  }

  /**
   * Drawable form of load.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.load(drawable);
  }

  /**
   * String form of load, forwarded unchanged.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  /**
   * Uri form of load.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  /**
   * File form of load.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable File file) {
    return (GlideRequest<TranscodeType>) super.load(file);
  }

  /**
   * The Integer may name either a drawable or a raw resource, as its two annotations show.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@DrawableRes @RawRes @Nullable Integer resourceId) {
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }

  @Override
  @Deprecated
  @CheckResult
  public GlideRequest<TranscodeType> load(@Nullable URL url) {
    return (GlideRequest<TranscodeType>) super.load(url);
  }

  /**
   * Byte-array form of load; the array is handed to the base builder as is.
   */
  @Override
  @CheckResult
  @NonNull
  public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  /**
   * Returns the base clone cast to GlideRequest, so a copied builder keeps the option methods.
   */
  @Override
  @CheckResult
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }
}
