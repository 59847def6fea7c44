/*
 * Checks the path from the ad network to a blocks handler. A GalsaviaLovin is made through Kawa's
 * Invoke.make, the way runtime.addComponentWithinRepl makes components, then bound and registered
 * on a started Home3. Rewards are reported from another thread and must reach the handler only
 * through the main looper, in the order they were reported.
 */
package com.galsavia.GalsaviaLovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adnetwork.RewardedAds;

import android.content.Intent;
import android.os.Looper;

import com.cynetro.mdsb142.EK_Program.Home3;
import com.google.appinventor.components.runtime.EventDispatcher;

import gnu.kawa.reflect.Invoke;
import gnu.lists.FString;
import gnu.mapping.Procedure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kawa.lib.misc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalsaviaLovinTest {
  @Test
  public void aRewardFiresOnUserRewardedOnTheUiThread() throws Throwable {
    Home3 home = Robolectric.buildActivity(Home3.class, new Intent(RuntimeEnvironment.getApplication(), Home3.class)).setup().get();
    // Invoke.make finds the class by its name, given as a Kawa FString, and calls the constructor
    // that takes the form.
    Object lovin = Invoke.make.apply2(new FString("com.galsavia.GalsaviaLovin.GalsaviaLovin"), home);
    home.addToFormEnvironment(misc.string$To$Symbol("GalsaviaLovin1"), lovin);
    EventDispatcher.registerEventForDelegation(home, "GalsaviaLovin1", "OnUserRewarded");
    List<List<Object>> rewards = new ArrayList<>();
    home.addToFormEnvironment(misc.string$To$Symbol("GalsaviaLovin1$OnUserRewarded"), new Procedure() {
      @Override
      public Object applyN(Object[] args) {
        rewards.add(Arrays.asList(args));
        return null;
      }
    });

    // A separate thread plays the network so that runOnUiThread has to post rather than run at
    // once.
    Thread network = new Thread(() -> {
      RewardedAds.reportReward("coins", 5);
      RewardedAds.reportReward("gems", 2);
    });
    network.start();
    // After join both rewards have surely been reported, so an empty list shows that delivery
    // waits for the main looper.
    network.join();
    assertTrue(rewards.isEmpty());
    // Idling runs the two posted runnables in the order they were posted, so coins comes before
    // gems.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList(Arrays.asList("coins", 5), Arrays.asList("gems", 2)), rewards);
  }
}
