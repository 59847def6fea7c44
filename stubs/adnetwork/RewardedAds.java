// Stand-in for the rewarded-ad network that the GalsaviaLovin extension listens to. It shows and fetches no ads:
// a reward reaches the app's listener only when reportReward is called, by a test or a person, where the real
// network would report that a user watched an ad to its end.
package adnetwork;

public final class RewardedAds {
  public interface RewardListener {
    void onUserRewarded(String rewardType, int amount);
  }

  private static RewardListener listener;

  public static void setRewardListener(RewardListener rewardListener) {
    listener = rewardListener;
  }

  public static void reportReward(String rewardType, int amount) {
    if (listener != null) {
      listener.onUserRewarded(rewardType, amount);
    }
  }
}
