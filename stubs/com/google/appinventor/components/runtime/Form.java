// Stand-in for the component runtime's Form: a screen. It builds itself through $define, fires its events
// through EventDispatcher and applies its designer properties to the Android window.
package com.google.appinventor.components.runtime;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;

import gnu.mapping.Symbol;

import java.lang.reflect.InvocationTargetException;

public abstract class Form extends AppInventorCompatActivity implements Component, HandlesEventDispatching {
  private static Form activeForm;
  private LinearLayout layout;
  // Designer properties with no Android counterpart, kept as set.
  public int accentColor;
  public String appName;
  public String icon;
  public boolean showListsAsJson;
  public String sizing;

  public static Form getActiveForm() {
    return activeForm;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activeForm = this;
    layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    setContentView(layout);
    $define();
    EventDispatcher.dispatchEvent(this, "Initialize");
  }

  @Override
  public void onBackPressed() {
    if (!EventDispatcher.dispatchEvent(this, "BackPressed")) {
      super.onBackPressed();
    }
  }

  public abstract void $define();

  public abstract Object lookupInFormEnvironment(Symbol name);

  public abstract void addToFormEnvironment(Symbol name, Object value);

  /** Puts a component's view on the screen, filling it. */
  void $add(View view) {
    layout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public void callInitialize(Object component) throws Throwable {
    try {
      component.getClass().getMethod("Initialize").invoke(component);
    } catch (NoSuchMethodException e) {
      // A component with no Initialize has nothing to run.
    } catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }

  public void PermissionDenied(Component component, String functionName, String permissionName) {
    // When no handler takes PermissionDenied, this stub opens the runtime error dialog directly,
    // whereas the runtime's Form reports it through its ErrorOccurred event.
    if (!EventDispatcher.dispatchEvent(this, "PermissionDenied", component, functionName, permissionName)) {
      RuntimeErrorAlert.alert(this, "Permission " + permissionName + " was denied in " + functionName, "Permission Denied", "OK");
    }
  }

  /** The text given to the screen when it was opened, "" when none. */
  public String getStartValue() {
    String startValue = getIntent().getStringExtra("APP_INVENTOR_START");
    return startValue == null ? "" : startValue;
  }

  /** Opens the screen of that name, an activity of this form's package. */
  public void openScreen(String screenName) {
    startActivity(new Intent().setClassName(this, getClass().getPackage().getName() + "." + screenName));
  }

  public void AccentColor(int color) {
    accentColor = color;
  }

  public void ActionBar(boolean enabled) {
    showActionBar(enabled);
  }

  public void AppName(String name) {
    appName = name;
  }

  public void Icon(String name) {
    icon = name;
  }

  public void NavigationBarColor(int color) {
    getWindow().setNavigationBarColor(color);
  }

  public void PrimaryColor(int color) {
    getActionBar().setBackgroundDrawable(new ColorDrawable(color));
  }

  public void PrimaryColorDark(int color) {
    getWindow().setStatusBarColor(color);
  }

  public void ShowListsAsJson(boolean json) {
    showListsAsJson = json;
  }

  public void Sizing(String mode) {
    sizing = mode;
  }

  public void Title(String title) {
    setTitle(title);
  }

  public void TitleVisible(boolean visible) {
    showActionBar(visible);
  }

  private void showActionBar(boolean show) {
    if (show) {
      getActionBar().show();
    } else {
      getActionBar().hide();
    }
  }
}
