/*
 * Two-argument callback that shows the account-expired dialog on its stored activity when the
 * first argument is false, passing the second argument as a String.
 */
package app.epg;

import android.app.Activity;

import kotlin.jvm.functions.Function2;

public final class ResultCallback implements Function2 {
    public final Activity activity;
    public final AccountStatusHandler handler;
    public ResultCallback(AccountStatusHandler accountStatusHandler, Activity activity) {
        this.activity = activity;
        this.handler = accountStatusHandler;

    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing cast: a null or non-Boolean first argument throws here, while true does
        // nothing.
        if (!((Boolean)obj).booleanValue()) {
            this.handler.showAccountExpiredDialog(this.activity, (String)obj2);
        }
        return kotlin.Unit.INSTANCE;
    }
}
