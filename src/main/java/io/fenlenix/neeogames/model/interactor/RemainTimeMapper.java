package io.fenlenix.neeogames.model.interactor;

/**
 * Maps tick n to remainingMillis − n × 1000; 2500 gives 2500, 1500, 500.
 */
final class RemainTimeMapper implements io.a.d.f_2<Long, Long>
{

    RemainTimeMapper(long remainingMillis)
    {
        this.remainingMillis = remainingMillis;
    }

    @Override
    public final Long a(final Long it)
    {
        b.f.b.j.b(it, "it");
        return remainingMillis - it * 1000L;
    }

    final long remainingMillis;
}
