package io.fenlenix.neeogames.model.interactor;

import android.text.TextUtils;

import io.fenlenix.neeogames.model.error.MissingData;

/**
 * Guard before activation by value: a null or empty key throws MissingData.
 */
final class KeyValidationAction implements io.a.d.a_2
{

    KeyValidationAction(String keyValue)
    {
        this.keyValue = keyValue;
    }

    @Override
    public final void a() throws Exception
    {
        if (TextUtils.isEmpty((CharSequence) keyValue))
        {
            throw new MissingData();
        }
    }

    final String keyValue;

}
