/*
 * Handles each call on the proxy that GalsaviaLovin installs as the reward listener, telling calls
 * apart by method name alone.
 */
package com.galsavia.GalsaviaLovin;

import android.app.Activity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Answers the ad network's reward listener: a reward is handed to the activity's UI thread.
 */
final class ActivityInvocationHandler implements InvocationHandler
{
    private final Activity activity;
    final GalsaviaLovin galsaviaLovin;

    ActivityInvocationHandler(final Activity activity, final GalsaviaLovin galsaviaLovin)
    {
        this.activity = activity;
        this.galsaviaLovin = galsaviaLovin;
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args)
    {
        // Any other call on the listener does nothing.
        if (method.getName().equals("onUserRewarded"))
        {
            // Off the UI thread, runOnUiThread posts the runnable, so the reward arrives only when
            // the main looper runs; on the UI thread it runs at once. args goes on unchanged.
            this.activity.runOnUiThread(new RewardedCallbackRunnable(this, args));
        }
        return null;
    }
}
