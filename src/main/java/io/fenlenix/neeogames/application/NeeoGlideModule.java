/*
 * Sets up the builder passed to a(context, builder). The superclass step runs first. Then the
 * builder gets, in this order: three byte sizes, each wrapped in an object built from it; the
 * integer 3; and two objects from factory calls, each carrying a ThrowableConsumer that sends
 * throwables to handleThrowable.
 */
package io.fenlenix.neeogames.application;

import android.content.Context;

import b.s;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.b.a.e_2;
import com.bumptech.glide.load.b.a.k;
import com.bumptech.glide.load.b.b.h;

public final class NeeoGlideModule extends com.bumptech.glide.d.a_2 {
  public static final Companion Companion = new Companion();
  private static final String TAG = "NeeoGlideModule";

  @Override
  public boolean c() {
    return false;
  }

  public static final class Companion {
    private Companion() {
    }

  }

  @Override
  public void a(Context context, f_2 builder) {
    super.a(context, builder);
    // Each product is worked out in int and only then widened to long. 10 MB is 10,485,760 bytes,
    // 30 MB is 31,457,280 and 40 MB is 41,943,040, all within int range, but any factor above 2047
    // would overflow before widening.
    long memoryCacheSize = 1024 * 1024 * 10; //10mb
    builder.a((h) new com.bumptech.glide.load.b.b.g_2(memoryCacheSize));
    long bitmapPoolSize = 1024 * 1024 * 30; //30mb
    builder.a((e_2) new k(bitmapPoolSize));
    long diskCacheSize = 1024 * 1024 * 40; //40mb
    builder.a((com.bumptech.glide.load.b.b.a_2.a_3) new com.bumptech.glide.load.b.b.f_2(context, diskCacheSize));
    builder.a(3);
    builder.b(com.bumptech.glide.load.b.c.a_2.a((com.bumptech.glide.load.b.c.a_2.b_2) new ThrowableConsumer(throwable -> {
      handleThrowable((Throwable) throwable);
      return s.a;
    })));
    builder.a(com.bumptech.glide.load.b.c.a_2.b((com.bumptech.glide.load.b.c.a_2.b_2) new ThrowableConsumer(throwable -> {
      handleThrowable((Throwable) throwable);
      return s.a;
    })));

  }

  /**
   * Throwables from both consumers above arrive here and go on to one static call.
   */
  private final void handleThrowable(Throwable throwable) {
    g.a.a_2.a(throwable);
  }
}
