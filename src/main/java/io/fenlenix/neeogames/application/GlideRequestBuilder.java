/*
 * Gives a request builder typed by its result class, with named chainable methods layered over the
 * superclass's single-letter ones. Each named method calls the matching superclass method through
 * super and casts the result back to this builder type, so chains keep the named API. Each
 * overridden single-letter method goes the other way and routes through its named counterpart, so
 * a call made through either name ends in the same superclass code. Nothing here holds its own
 * state; all options live in the superclass.
 */
package io.fenlenix.neeogames.application;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f.a_2;
import com.bumptech.glide.i;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.load.b.j;
import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.m;

/**
 * The casts in this class are unchecked against TranscodeType, so only the raw GlideRequestBuilder
 * type is verified at runtime, and a ClassCastException follows if the superclass returns another
 * type.
 */
public class GlideRequestBuilder<TranscodeType> extends k implements Cloneable {
	/**
	 * Package-private, so instances come from code in this package, as GlideRequests.as does.
	 */
	GlideRequestBuilder(e_2 glide, l requestManager, Class<TranscodeType> transcodeClass, Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	public GlideRequestBuilder<TranscodeType> centerCrop() {
		return (GlideRequestBuilder<TranscodeType>) super.f();
	}

	public GlideRequestBuilder<TranscodeType> fitCenter() {
		return (GlideRequestBuilder<TranscodeType>) super.g();
	}

	public GlideRequestBuilder<TranscodeType> centerInside() {
		return (GlideRequestBuilder<TranscodeType>) super.h();
	}

	public GlideRequestBuilder<TranscodeType> circleCrop() {
		return (GlideRequestBuilder<TranscodeType>) super.i();
	}

	public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
		return (GlideRequestBuilder<TranscodeType>) super.j();
	}

	/**
	 * a(), c() and clone() all end here, so the three give the same result: whatever the
	 * superclass's no-argument a() returns.
	 */
	public GlideRequestBuilder<TranscodeType> copy() {
		return (GlideRequestBuilder<TranscodeType>) super.a();
	}

	@Override
	public a_2 a(float sizeMultiplier) {
		return sizeMultiplier(sizeMultiplier);
	}

	@Override
	public a_2 a(int resourceId) {
		return placeholderRes(resourceId);
	}

	@Override
	public a_2 a(i signature) {
		return signature(signature);
	}

	@Override
	public a_2 a(j diskCacheStrategy) {
		return diskCacheStrategy(diskCacheStrategy);
	}

	@Override
	public a_2 a(com.bumptech.glide.load.d.a.k downsampleStrategy) {
		return downsample(downsampleStrategy);
	}

	@Override
	public a_2 a(g_2 transformation) {
		return transformWith(transformation);
	}

	@Override
	public a_2 a(com.bumptech.glide.load.i option, Object value) {
		return setOption(option, value);
	}

	@Override
	public a_2 a(m transformation) {
		return transformBitmap(transformation);
	}

	@Override
	public a_2 a(Class resourceClass) {
		return decodeAs(resourceClass);
	}

	@Override
	public a_2 a(boolean skip) {
		return skipMemoryCache(skip);
	}

	@Override
	@Deprecated
	public a_2 a(m[] transformations) {
		return transform(transformations);
	}
	/**
	 * Not recursive: copy calls super.a(), so this override is skipped on the way down.
	 */
	@Override
	public k a() {
		return copy();
	}

	@Override
	public k a(a_2 requestOptions) {
		return applyOptions(requestOptions);
	}

	@Override
	public k a(com.bumptech.glide.f.e_2 requestListener) {
		return listener(requestListener);
	}

	@Override
	public k a(Object model) {
		return loadModel(model);
	}

	@Override
	public k a(String url) {
		return loadString(url);
	}

	@Override
	public a_2 b(int errorId) {
		return errorRes(errorId);
	}

	@Override
	public a_2 b(int width, int height) {
		return overrideSize(width, height);
	}

	/**
	 * Goes to the same named method as the a(a_2) overload, so both single-letter forms apply
	 * options identically.
	 */
	@Override
	public a_2 b(a_2 options) {
		return applyOptions(options);
	}

	@Override
	public a_2 b(boolean flag) {
		return onlyRetrieveFromCache(flag);
	}

	/**
	 * Every named method from here on calls the superclass overload with the same arguments and
	 * then casts. Calling the single-letter overload on this instead of on super would re-enter
	 * the override above and recurse without end.
	 */
	public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
		return (GlideRequestBuilder<TranscodeType>) super.a(sizeMultiplier);
	}

	public GlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.f.e_2<TranscodeType> requestListener) {
		return (GlideRequestBuilder<TranscodeType>) super.a(requestListener);
	}

	public GlideRequestBuilder<TranscodeType> signature(i signature) {
		return (GlideRequestBuilder<TranscodeType>) super.a(signature);
	}

	public GlideRequestBuilder<TranscodeType> diskCacheStrategy(j diskCacheStrategy) {
		return (GlideRequestBuilder<TranscodeType>) super.a(diskCacheStrategy);
	}

	public GlideRequestBuilder<TranscodeType> downsample(com.bumptech.glide.load.d.a.k downsampleStrategy) {
		return (GlideRequestBuilder<TranscodeType>) super.a(downsampleStrategy);
	}

	public GlideRequestBuilder<TranscodeType> transformWith(g_2 transformation) {
		return (GlideRequestBuilder<TranscodeType>) super.a(transformation);
	}

	/**
	 * Y ties the option's type to its value at compile time; the bridging a(option, value)
	 * override above takes Object, so that check applies only to direct calls.
	 */
	public <Y> GlideRequestBuilder<TranscodeType> setOption(com.bumptech.glide.load.i<Y> option, Y value) {
		return (GlideRequestBuilder<TranscodeType>) super.a(option, value);
	}

	public GlideRequestBuilder<TranscodeType> transformBitmap(m<Bitmap> transformation) {
		return (GlideRequestBuilder<TranscodeType>) super.a(transformation);
	}

	public GlideRequestBuilder<TranscodeType> decodeAs(Class<?> resourceClass) {
		return (GlideRequestBuilder<TranscodeType>) super.a(resourceClass);
	}

	public GlideRequestBuilder<TranscodeType> loadModel(Object model) {
		return (GlideRequestBuilder<TranscodeType>) super.a(model);
	}

	public GlideRequestBuilder<TranscodeType> loadString(String url) {
		return (GlideRequestBuilder<TranscodeType>) super.a(url);
	}

	@Deprecated
	public GlideRequestBuilder<TranscodeType> transform(m<Bitmap>... transformations) {
		return (GlideRequestBuilder<TranscodeType>) super.a(transformations);
	}
	/**
	 * c() is routed to copy, which calls the superclass a(), not the superclass c().
	 */
	@Override
	public a_2 c() {
		return copy();
	}

	public GlideRequestBuilder<TranscodeType> placeholderRes(int placeholderResourceId) {
		return (GlideRequestBuilder<TranscodeType>) super.a(placeholderResourceId);
	}

	public GlideRequestBuilder<TranscodeType> overrideSize(int width, int height) {
		return (GlideRequestBuilder<TranscodeType>) super.b(width, height);
	}

	public GlideRequestBuilder<TranscodeType> applyOptions(a_2<?> options) {
		return (GlideRequestBuilder<TranscodeType>) super.a(options);
	}

	public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
		return (GlideRequestBuilder<TranscodeType>) super.a(skipMemoryCache);
	}

	/**
	 * super.clone() is never called here; the result is whatever copy() returns.
	 */
	@Override
	public Object clone() {
		return copy();
	}

	public GlideRequestBuilder<TranscodeType> errorRes(int errorResourceId) {
		return (GlideRequestBuilder<TranscodeType>) super.b(errorResourceId);
	}

	public GlideRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
		return (GlideRequestBuilder<TranscodeType>) super.b(onlyRetrieveFromCache);
	}
	
	/**
	 * The five overrides below pair with the named methods at the top of the class: f with
	 * centerCrop, g with fitCenter, h with centerInside, i with circleCrop, j with
	 * optionalFitCenter.
	 */
	@Override
	public a_2 f() {
		return centerCrop();
	}

	@Override
	public a_2 g() {
		return fitCenter();
	}

	@Override
	public a_2 h() {
		return centerInside();
	}

	@Override
	public a_2 i() {
		return circleCrop();
	}

	@Override
	public a_2 j() {
		return optionalFitCenter();
	}
}
