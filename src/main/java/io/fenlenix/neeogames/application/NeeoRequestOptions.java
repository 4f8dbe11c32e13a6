/*
 * Gives each superclass call a readable method name and narrows its return type to
 * NeeoRequestOptions, so callers can chain option calls without casting. Every wrapper passes its
 * arguments straight up and casts what comes back. clone() goes through copy(), so both give the
 * same result.
 */
package io.fenlenix.neeogames.application;

import android.graphics.Bitmap;

import com.bumptech.glide.f.f_2;
import com.bumptech.glide.i;
import com.bumptech.glide.load.b.j;
import com.bumptech.glide.load.d.a.k;
import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.m;

public final class NeeoRequestOptions extends f_2 implements Cloneable {
  /**
   * Each cast in this class assumes the superclass returns an object of this runtime class. Any
   * other type would throw ClassCastException here rather than at the caller.
   */
  public NeeoRequestOptions copy() {
    return (NeeoRequestOptions) super.c();
  }

  public NeeoRequestOptions overrideSize(int width, int height) {
    return (NeeoRequestOptions) super.b(width, height);
  }

  public NeeoRequestOptions apply(com.bumptech.glide.f.a_2<?> other) {
    return (NeeoRequestOptions) super.b(other);
  }

  public NeeoRequestOptions sizeMultiplier(float sizeMultiplier) {
    return (NeeoRequestOptions) super.a(sizeMultiplier);
  }

  public NeeoRequestOptions placeholderResource(int resourceId) {
    return (NeeoRequestOptions) super.a(resourceId);
  }

  public NeeoRequestOptions fallbackResource(int resourceId) {
    return (NeeoRequestOptions) super.b(resourceId);
  }

  public NeeoRequestOptions priority(i priority) {
    return (NeeoRequestOptions) super.a(priority);
  }

  public NeeoRequestOptions diskCacheStrategy(j strategy) {
    return (NeeoRequestOptions) super.a(strategy);
  }

  public NeeoRequestOptions downsample(k downsampleStrategy) {
    return (NeeoRequestOptions) super.a(downsampleStrategy);
  }

  /**
   * The shared type parameter Y ties the option to its value, so a value of the wrong type fails
   * at compile time.
   */
  public <Y> NeeoRequestOptions set(com.bumptech.glide.load.i<Y> option, Y value) {
    return (NeeoRequestOptions) super.a(option, value);
  }

  public NeeoRequestOptions signature(g_2 key) {
    return (NeeoRequestOptions) super.a(key);
  }

  public NeeoRequestOptions decode(Class<?> clazz) {
    return (NeeoRequestOptions) super.a(clazz);
  }

  public NeeoRequestOptions transform(m<Bitmap> transformation) {
    return (NeeoRequestOptions) super.a(transformation);
  }

  @Deprecated
  @SafeVarargs
  public final NeeoRequestOptions transforms(m<Bitmap>... transformations) {
    return (NeeoRequestOptions) super.a(transformations);
  }

  public NeeoRequestOptions withSecondaryFlag(boolean flag) {
    return (NeeoRequestOptions) super.b(flag);
  }

  public NeeoRequestOptions withFlag(boolean flag) {
    return (NeeoRequestOptions) super.a(flag);
  }

  public NeeoRequestOptions copyNoTransform() {
    return (NeeoRequestOptions) super.f();
  }

  public NeeoRequestOptions copyCenterCrop() {
    return (NeeoRequestOptions) super.g();
  }

  public NeeoRequestOptions copyCenterInside() {
    return (NeeoRequestOptions) super.h();
  }

  public NeeoRequestOptions copyFitCenter() {
    return (NeeoRequestOptions) super.i();
  }

  public NeeoRequestOptions copyOptionalCenterCrop() {
    return (NeeoRequestOptions) super.j();
  }

  public NeeoRequestOptions copyOptionalCenterInside() {
    return (NeeoRequestOptions) super.k();
  }

  public NeeoRequestOptions copyOptionalFitCenter() {
    return (NeeoRequestOptions) super.l();
  }

  /**
   * Returns copy(), so cloning follows the same superclass path as copy().
   */
  @Override
  public Object clone() {
    return copy();
  }

}
