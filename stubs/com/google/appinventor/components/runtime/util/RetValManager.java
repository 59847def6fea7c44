// Stand-in for the component runtime's RetValManager, the companion's channel back to the blocks editor:
// with no companion here, an error goes to the Android log.
package com.google.appinventor.components.runtime.util;

import android.util.Log;

public final class RetValManager {
  public static void sendError(String error) {
    Log.e("RetValManager", String.valueOf(error));
  }
}
