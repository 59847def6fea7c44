/*
 * Defers a user-reward callback as a Runnable, passing stored arguments to the handler's listener
 * when run.
 */
package com.galsavia.GalsaviaLovin;

final class RewardedCallbackRunnable implements Runnable
{
    private ActivityInvocationHandler target;
    private Object[] args;

    RewardedCallbackRunnable(final ActivityInvocationHandler target, final Object[] args)
    {
        this.target = target;
        this.args = args;
    }

    @Override
    public final void run()
    {
        // args must hold a String then an Integer, or the casts throw ClassCastException.
        this.target.galsaviaLovin.OnUserRewarded((String) args[0], (Integer) args[1]);
    }
}
