/*
 * Extends a request manager so the builders it hands out are GlideRequestBuilder instances, and a
 * value passed to a(f_2) reaches the superclass as a NeeoRequestOptions. Builders come from as,
 * load, asBitmap and asDrawable, and the single-letter overrides route into these.
 */
package io.fenlenix.neeogames.application;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.c.h;
import com.bumptech.glide.c.m;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f.f_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;

public class GlideRequests extends l {
	public GlideRequests(e_2 glide, h requestTracker, m targetTracker, Context context) {
		super(glide, requestTracker, targetTracker, context);
	}

	@Override
	protected void a(f_2 target) {
		if (!(target instanceof NeeoRequestOptions)) {
			target = new NeeoRequestOptions().a(target);
		}
		super.a(target);
	}

	@Override
	public k a(Class resourceClass) {
		return as(resourceClass);
	}

	@Override
	public k a(String string) {
		return load(string);
	}
	public GlideRequestBuilder<Drawable> load(String string) {
		return (GlideRequestBuilder<Drawable>) super.a(string);
	}

	public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
		// Builds directly from the inherited fields a and b rather than through the superclass, so
		// a(Class) always yields this builder type.
		return new GlideRequestBuilder<ResourceType>(a, this, resourceClass, b);
	}

	@Override
	public k f() {
		return asBitmap();
	}

	@Override
	public k g() {
		return asDrawable();
	}

	public GlideRequestBuilder<Bitmap> asBitmap() {
		return (GlideRequestBuilder<Bitmap>) super.f();
	}

	public GlideRequestBuilder<Drawable> asDrawable() {
		return (GlideRequestBuilder<Drawable>) super.g();
	}

}
