package io.fenlenix.neeogames.application;

import android.content.Context;

import kotlin.Unit;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.MemoryCache;

public final class NeeoGlideModule extends com.bumptech.glide.module.AppGlideModule {
  public static final Companion Companion = new Companion();
  private static final String TAG = "NeeoGlideModule";

  @Override
  public boolean isManifestParsingEnabled() {
    return false;
  }

  public static final class Companion {
    private Companion() {
    }

  }

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    super.applyOptions(context, builder);
    // 1024 * 1024 * 10 = 10,485,760 bytes. The product is computed as int before widening to long.
    // Even 40 MB is 41,943,040, well under Integer.MAX_VALUE.
    long memoryCacheSize = 1024 * 1024 * 10; //10mb
    builder.setMemoryCache((MemoryCache) new com.bumptech.glide.load.engine.cache.LruResourceCache(memoryCacheSize));
    long bitmapPoolSize = 1024 * 1024 * 30; //30mb
    builder.setBitmapPool((BitmapPool) new LruBitmapPool(bitmapPoolSize));
    long diskCacheSize = 1024 * 1024 * 40; //40mb
    builder.setDiskCache((com.bumptech.glide.load.engine.cache.DiskCache.Factory) new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, diskCacheSize));
    builder.setLogLevel(3);
    // Both lambdas pass the throwable to handleThrowable and return s.a as their result.
    builder.setDiskCacheExecutor(com.bumptech.glide.load.engine.executor.GlideExecutor.newDiskCacheExecutor((com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy) new ThrowableConsumer(throwable -> {
      handleThrowable((Throwable) throwable);
      return Unit.INSTANCE;
    })));
    builder.setSourceExecutor(com.bumptech.glide.load.engine.executor.GlideExecutor.newSourceExecutor((com.bumptech.glide.load.engine.executor.GlideExecutor.UncaughtThrowableStrategy) new ThrowableConsumer(throwable -> {
      handleThrowable((Throwable) throwable);
      return Unit.INSTANCE;
    })));

  }

  private final void handleThrowable(Throwable throwable) {
    timber.log.Timber.e(throwable);
  }
}
