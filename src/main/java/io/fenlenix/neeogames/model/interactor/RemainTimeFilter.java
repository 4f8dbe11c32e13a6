package io.fenlenix.neeogames.model.interactor;

/**
 * Passes tick n while n × 1000 stays below remainingMillis; 2500 passes 0, 1, 2.
 */
final class RemainTimeFilter<T> implements io.a.d.i<Long>
{

    RemainTimeFilter(long remainingMillis)
    {
        this.remainingMillis = remainingMillis;
    }

    @Override
    public final boolean a(final Long it)
    {
        b.f.b.j.b(it, "it");
        return it * 1000L < remainingMillis;
    }

    final long remainingMillis;
}
