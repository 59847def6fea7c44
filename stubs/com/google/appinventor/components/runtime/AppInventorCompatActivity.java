// Stand-in for the component runtime's AppInventorCompatActivity: the activity under every screen, with its classic or themed look.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;

/**
 * In this stub it extends Activity, unlike the runtime's, which extends AppCompatActivity.
 */
public class AppInventorCompatActivity extends Activity {
  private static boolean classicMode;

  public static void setClassicModeFromYail(boolean classic) {
    classicMode = classic;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    if (classicMode) {
      setTheme(android.R.style.Theme_Holo_Light);
    }
    super.onCreate(savedInstanceState);
  }
}
