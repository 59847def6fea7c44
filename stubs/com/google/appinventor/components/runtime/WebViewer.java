// Stand-in for the component runtime's WebViewer: an Android WebView on its form's screen.
package com.google.appinventor.components.runtime;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewer implements Component {
  private final WebView view;

  public WebViewer(Form container) {
    view = new WebView(container);
    // Pages that the viewer opens load in it too, so they join its history.
    view.setWebViewClient(new WebViewClient());
    container.$add(view);
  }

  public void GoToUrl(String url) {
    view.loadUrl(url);
  }

  public boolean CanGoBack() {
    return view.canGoBack();
  }

  public void GoBack() {
    view.goBack();
  }

  /** "left,top,right,bottom" */
  public void HeihMargin(String sides) {
    int[] side = sides(sides);
    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
    params.setMargins(side[0], side[1], side[2], side[3]);
    view.setLayoutParams(params);
  }

  /** "left,top,right,bottom" */
  public void HeihPadding(String sides) {
    int[] side = sides(sides);
    view.setPadding(side[0], side[1], side[2], side[3]);
  }

  private static int[] sides(String sides) {
    String[] parts = sides.split(",");
    int[] side = new int[4];
    for (int i = 0; i < 4; i++) {
      side[i] = Integer.parseInt(parts[i].trim());
    }
    return side;
  }
}
