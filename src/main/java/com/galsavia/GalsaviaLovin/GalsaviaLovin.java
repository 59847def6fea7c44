/*
 * Installs, on construction, a proxy RewardListener whose calls go through
 * ActivityInvocationHandler, and offers OnUserRewarded, which raises the event of that name on
 * this component with its two arguments.
 */
package com.galsavia.GalsaviaLovin;

import adnetwork.RewardedAds;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;

import java.lang.reflect.Proxy;

/**
 * The extension's component: it listens to the rewarded-ad network and fires OnUserRewarded on its form.
 */
public class GalsaviaLovin implements Component
{
    public GalsaviaLovin(final Form container)
    {
        // The form doubles as the activity whose UI thread receives rewards, since Form is an
        // Activity.
        final ActivityInvocationHandler handler = new ActivityInvocationHandler(container, this);
        RewardedAds.setRewardListener((RewardedAds.RewardListener) Proxy.newProxyInstance(
            RewardedAds.RewardListener.class.getClassLoader(), new Class<?>[] {RewardedAds.RewardListener.class}, handler));
    }

    public void OnUserRewarded(final String rewardType, final int amount)
    {
        // Whether a handler took the event, which dispatchEvent returns, is dropped here.
        EventDispatcher.dispatchEvent(this, "OnUserRewarded", rewardType, amount);
    }
}
