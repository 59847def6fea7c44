/*
 * Starts Home3 through Home3Test.start and prints its title, whether the action bar shows and the
 * first WebView's URL. With native graphics the decor view really draws, so it can be rendered
 * into an ARGB bitmap and saved as a PNG.
 */
package com.cynetro.mdsb142.EK_Program;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: opens Home3 as the launcher does, with -Dstart.value as its start value, and prints what the screen
 * holds; -Dscreenshot=FILE also writes a PNG of it. Plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Home3Launch {
  @Test
  public void launch() throws Exception {
    // An unset start.value gives "", which Form.getStartValue treats the same as no start value at
    // all.
    Home3 home = Home3Test.start(System.getProperty("start.value", ""));
    System.out.println("Title: " + home.getTitle());
    System.out.println("Title bar shown: " + home.getActionBar().isShowing());
    System.out.println("Web_View1 page: " + Home3Test.webView(home, 0).getUrl());
    String screenshot = System.getProperty("screenshot");
    if (screenshot != null) {
      View screen = home.getWindow().getDecorView();
      Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
      screen.draw(new Canvas(bitmap));
      // try-with-resources closes the file even when compress throws.
      try (FileOutputStream out = new FileOutputStream(screenshot)) {
        // The quality of 100 is ignored for PNG, which is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Screenshot: " + screenshot);
    }
  }
}
