/*
 * Guard step run before key activation: run throws MissingData when the captured key value is null
 * or empty per TextUtils.isEmpty, so the andThen in activateByValue never subscribes the
 * activation call.
 */
package io.fenlenix.neeogames.model.interactor;

import android.text.TextUtils;

import io.fenlenix.neeogames.model.error.MissingData;
import io.reactivex.functions.Action;

final class KeyValidationAction implements Action
{

    KeyValidationAction(String keyValue)
    {
        this.keyValue = keyValue;
    }

    @Override
    public final void run() throws Exception
    {
        if (TextUtils.isEmpty((CharSequence) keyValue))
        {
            throw new MissingData();
        }
    }

    final String keyValue;
}
