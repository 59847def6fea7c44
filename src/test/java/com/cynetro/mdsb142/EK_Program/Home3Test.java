/*
 * Drives the screen Home3 under Robolectric. start opens it as the launcher does, and webView
 * finds a component's WebView by its position in the form's layout. handler and bindHandler plant
 * Kawa procedures in the form environment so that EventDispatcher reaches them. Each test opens a
 * fresh Home3, then fires events, presses keys or calls the screen's Scheme procedures, and checks
 * the window, the activities started, the dialogs shown or the recorded handler calls.
 */
package com.cynetro.mdsb142.EK_Program;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.StopBlocksExecution;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.youngandroid.runtime;

import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import gnu.mapping.WrongType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kawa.lib.misc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Home3Test {
  /**
   * setup() runs create, start, postCreate and resume and makes the activity visible, so
   * Form.onCreate has built the screen and fired Initialize before this returns. A null startValue
   * stores a null extra, which getStartValue turns into "".
   */
  static Home3 start(String startValue) {
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClass(RuntimeEnvironment.getApplication(), Home3.class).putExtra("APP_INVENTOR_START", startValue);
    return Robolectric.buildActivity(Home3.class, intent).setup().get();
  }

  /**
   * Child 0 of android.R.id.content is the vertical LinearLayout that Form.onCreate sets as the
   * content view, and its children are the components' views in the order $add received them, so
   * index 0 is the first WebView made.
   */
  static WebView webView(Home3 home, int index) {
    ViewGroup content = home.findViewById(android.R.id.content);
    return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
  }

  /**
   * symbolAppendJoinsSymbolNames asserts that equal names give the very same Symbol.
   */
  static Symbol sym(String name) {
    return misc.string$To$Symbol(name);
  }

  /**
   * Both halves are sent because Activity tracks the back key on key-down and calls onBackPressed
   * only on the matching key-up.
   */
  private static void pressBack(Home3 home) {
    home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
  }

  /** A handler that records each call's arguments, then throws failure when there is one. */
  private static Procedure handler(List<List<Object>> calls, RuntimeException failure) {
    return new Procedure() {
      @Override
      public Object applyN(Object[] args) {
        // Arrays.asList gives a fixed-size view over args, which compares equal to the expected
        // lists below element by element.
        calls.add(Arrays.asList(args));
        if (failure != null) {
          throw failure;
        }
        return null;
      }
    };
  }

  /** Binds handler as componentName$eventName and registers the event, so that firing it runs the handler. */
  private static void bindHandler(Home3 home, String componentName, String eventName, Procedure handler) {
    // For Web_View1 and PageLoaded the key is Web_View1$PageLoaded. The registration is needed
    // too, because EventDispatcher offers an event only to delegates registered for its name.
    home.addToFormEnvironment(sym(EventDispatcher.makeFullEventName(componentName, eventName)), handler);
    EventDispatcher.registerEventForDelegation(home, componentName, eventName);
  }

  @Test
  public void openingTheScreenAppliesItsPropertiesAndMakesWebView1() {
    Home3 home = start("https://example.org/a");
    assertEquals("Home3", home.getTitle().toString());
    assertFalse(home.getActionBar().isShowing());
    // getIdentifier finds the framework's action_bar_container view. Its private mBackground holds
    // the ColorDrawable that Form.PrimaryColor passed to setBackgroundDrawable.
    View bar = home.getWindow().getDecorView().findViewById(home.getResources().getIdentifier("action_bar_container", "id", "android"));
    assertEquals(0xFF009688, ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor());
    assertEquals(0xFF000000, home.getWindow().getStatusBarColor());
    assertEquals(0xFF000000, home.getWindow().getNavigationBarColor());
    // AccentColor, AppName, Icon, ShowListsAsJson and Sizing only store into Form's public fields,
    // so the fields are what can be checked.
    assertEquals(0xFF000000, home.accentColor);
    assertEquals("sampleapp", home.appName);
    assertEquals("14.png", home.icon);
    assertTrue(home.showListsAsJson);
    assertEquals("Responsive", home.sizing);
    // The component must be the same object both as Home3's field and under its name in the form
    // environment.
    assertSame(home.Web_View1, home.lookupInFormEnvironment(sym("Web_View1")));
    WebView view = webView(home, 0);
    // The MATCH_PARENT height comes from Form.$add.
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
    assertEquals(0, ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin);
    // The paddings are compared as one list, so a failure shows all four sides at once.
    assertEquals(Arrays.asList(0, 0, 0, 0), Arrays.asList(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom()));
  }

  @Test
  public void initializeLoadsTheStartValue() {
    assertEquals("https://example.org/a", webView(start("https://example.org/a"), 0).getUrl());
    // start(null) leaves the extra null, and getStartValue turns that into "", so the URL expected
    // is the empty string rather than null.
    assertEquals("", webView(start(null), 0).getUrl());
  }

  @Test
  public void backGoesBackInTheHistoryThenOpensHome() {
    Home3 home = start("https://example.org/a");
    WebView view = webView(home, 0);
    // Three entries are pushed so that the two presses below can be told apart by URL.
    shadowOf(view).pushEntryToHistory("https://example.org/1");
    shadowOf(view).pushEntryToHistory("https://example.org/2");
    shadowOf(view).pushEntryToHistory("https://example.org/3");

    // The first press only steps the history back, and no activity may have been started yet.
    pressBack(home);
    assertEquals("https://example.org/2", view.getUrl());
    assertNull(shadowOf(home).getNextStartedActivity());

    // The second press steps back and also opens Home. Its class name is the screen's package plus
    // ".Home", as Form.openScreen builds it.
    pressBack(home);
    assertEquals("https://example.org/1", view.getUrl());
    Intent opened = shadowOf(home).getNextStartedActivity();
    assertEquals("com.cynetro.mdsb142.EK_Program.Home", opened.getComponent().getClassName());
    // Home3 must not finish, so the BackPressed event was reported handled and Form.onBackPressed
    // never called super.
    assertFalse(home.isFinishing());
  }

  @Test
  public void aHandlerOfWebView1RunsWithTheEventsArguments() {
    Home3 home = start("");
    List<List<Object>> calls = new ArrayList<>();
    bindHandler(home, "Web_View1", "PageLoaded", handler(calls, null));
    // The result is true because Home3, registered as the delegate for Web_View1 and PageLoaded,
    // reports the event handled.
    assertTrue(EventDispatcher.dispatchEvent(home.Web_View1, "PageLoaded", "https://example.org/b"));
    assertEquals(Arrays.asList(Arrays.asList("https://example.org/b")), calls);
  }

  @Test
  public void aFailingHandlerShowsTheRuntimeErrorDialog() {
    Home3 home = start("");
    bindHandler(home, "Home3", "Test", handler(new ArrayList<>(), new YailRuntimeError("bad index", "Bad Index")));
    // The YailRuntimeError does not escape dispatchEvent. The result is false, and a dialog titled
    // by getErrorType shows the message.
    assertFalse(EventDispatcher.dispatchEvent(home, "Test"));
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Bad Index", shadowOf(dialog).getTitle().toString());
    assertEquals("bad index", shadowOf(dialog).getMessage().toString());

    // Rebinding replaces the procedure in the form environment. The registration set keeps a
    // single entry because the (delegate, name) pair equals the first one, so the event still
    // fires once.
    bindHandler(home, "Home3", "Test", handler(new ArrayList<>(), new IllegalStateException("broken")));
    EventDispatcher.dispatchEvent(home, "Test");
    dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    // Any other exception gets the generic Runtime Error title, and getLatestAlertDialog now
    // returns this newer dialog.
    assertEquals("Runtime Error", shadowOf(dialog).getTitle().toString());
    assertEquals("End Application", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
    dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
    // AlertDialog delivers a button click through a Handler message, so the main looper must be
    // idled before the listener's finish has run.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(home.isFinishing());
  }

  @Test
  public void stopBlocksExecutionIsQuietAndAPermissionFailureGoesToPermissionDenied() {
    Home3 home = start("");
    List<List<Object>> calls = new ArrayList<>();
    bindHandler(home, "Home3", "Test", handler(calls, new StopBlocksExecution()));
    // The recorded call shows that the handler ran, yet dispatchEvent reports false.
    assertFalse(EventDispatcher.dispatchEvent(home, "Test", "x"));
    assertEquals(Arrays.asList(Arrays.asList("x")), calls);

    bindHandler(home, "Home3", "Test", handler(new ArrayList<>(), new PermissionException("CAMERA")));
    List<List<Object>> denied = new ArrayList<>();
    bindHandler(home, "Home3", "PermissionDenied", handler(denied, null));
    EventDispatcher.dispatchEvent(home, "Test");
    // The PermissionException becomes the form's PermissionDenied event, with the form as
    // component, the failing event's name and the permission as given. A handler takes it, so
    // Form.PermissionDenied shows no alert.
    assertEquals(Arrays.asList(Arrays.asList(home, "Test", "CAMERA")), denied);
    // No dialog at all means neither failure reached RuntimeErrorAlert.
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void anEventForAnUnboundComponentNameDropsItsDelegation() {
    Home3 home = start("");
    EventDispatcher.registerEventForDelegation(home, "Button1", "Click");
    // This dispatch comes while nothing named Button1 is bound, and it is expected to remove
    // Home3's registration for Button1 and Click.
    EventDispatcher.dispatchEvent(home.Web_View1, "Click");
    List<List<Object>> calls = new ArrayList<>();
    home.addToFormEnvironment(sym("Button1"), home.Web_View1);
    home.addToFormEnvironment(sym("Button1$Click"), handler(calls, null));
    // Even with Button1 bound and a handler in place nothing runs, which shows the registration is
    // gone rather than the lookup failing again.
    assertFalse(EventDispatcher.dispatchEvent(home.Web_View1, "Click"));
    assertTrue(calls.isEmpty());
  }

  @Test
  public void aGenericHandlerGetsTheComponentAndWhetherTheEventWasHandled() {
    Home3 home = start("");
    List<List<Object>> generic = new ArrayList<>();
    // A generic handler is named any$, then the component's class name, here WebViewer, then the
    // event.
    home.addToFormEnvironment(sym("any$WebViewer$PageLoaded"), handler(generic, null));
    EventDispatcher.dispatchEvent(home.Web_View1, "PageLoaded", "x");
    bindHandler(home, "Web_View1", "PageLoaded", handler(new ArrayList<>(), null));
    EventDispatcher.dispatchEvent(home.Web_View1, "PageLoaded", "y");
    // The first call gets notAlreadyHandled true because no specific handler existed yet, and the
    // second gets false. Each call receives the component, that flag and then the event's own
    // arguments.
    assertEquals(Arrays.asList(Arrays.asList(home.Web_View1, true, "x"), Arrays.asList(home.Web_View1, false, "y")), generic);
  }

  @Test
  public void theBodyInTheCompanionActsOnTheCurrentForm() throws Throwable {
    Home3 home = start("");
    // Title, action bar and the BackPressed registration are disturbed first, so only the body's
    // run can restore them.
    home.setTitle("other");
    home.getActionBar().show();
    EventDispatcher.unregisterEventForDelegation(home, "Home3", "BackPressed");
    // This second Home3 is never started. Its run must act on the form that is already running, as
    // the checks on home below require.
    Home3 body = new Home3();
    // This is the flag that makes run take the companion path. The finally puts FALSE back so
    // later code sees the normal state.
    runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.TRUE;
    try {
      body.run();
    } finally {
      runtime.$Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
    }
    assertEquals("Home3", home.getTitle().toString());
    assertFalse(home.getActionBar().isShowing());
    // The handler procedures belong to the unstarted body object, yet they are bound in home's
    // environment.
    assertSame(body.Home3$Initialize, home.lookupInFormEnvironment(sym("Home3$Initialize")));
    assertSame(body.Home3$BackPressed, home.lookupInFormEnvironment(sym("Home3$BackPressed")));
    assertSame(home.Web_View1, home.lookupInFormEnvironment(sym("Web_View1")));
    webView(home, 1);

    // The BackPressed registration removed above is back, since back again opens Home.
    pressBack(home);
    assertEquals("com.cynetro.mdsb142.EK_Program.Home", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void theFormsSchemeProceduresWorkAndCheckTheirArguments() throws Throwable {
    Home3 home = start("");
    Symbol key = sym("key");
    // These fields are Procedures called from Scheme: apply1 and apply2 are their one- and
    // two-argument entries, and lookup's second argument is the default for an unbound name.
    home.add$Mnto$Mnform$Mnenvironment.apply2(key, "value");
    assertEquals("value", home.lookup$Mnin$Mnform$Mnenvironment.apply1(key));
    assertEquals("default", home.lookup$Mnin$Mnform$Mnenvironment.apply2(sym("unbound"), "default"));
    assertEquals(Boolean.TRUE, home.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1(key));
    assertEquals(Boolean.FALSE, home.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1(sym("unbound")));
    home.add$Mnto$Mnglobal$Mnvar$Mnenvironment.apply2(key, 7);
    assertEquals(7, home.global$Mnvar$Mnenvironment.get(key));
    home.send$Mnerror.apply1("oops");
    // send-error is expected to reach RetValManager.sendError, whose Log.e under that tag
    // ShadowLog captures.
    assertEquals("oops", ShadowLog.getLogsForTag("RetValManager").get(0).msg);

    // Arguments are type-checked: a String where a Symbol is wanted gives Kawa's WrongType, and a
    // second argument to is-bound gives IllegalArgumentException.
    assertThrows(WrongType.class, () -> home.lookup$Mnin$Mnform$Mnenvironment.apply1("key"));
    assertThrows(WrongType.class, () -> home.add$Mnto$Mnglobal$Mnvar$Mnenvironment.apply2("key", 7));
    assertThrows(IllegalArgumentException.class, () -> home.is$Mnbound$Mnin$Mnform$Mnenvironment.apply2(key, key));
  }

  @Test
  public void symbolAppendJoinsSymbolNames() throws Throwable {
    // The symbols come as one array, so "a" and "bc" give the Symbol abc.
    assertSame(sym("abc"), Home3.symbolAppend(new Object[] {sym("a"), sym("bc")}));
    assertThrows(WrongType.class, () -> Home3.symbolAppend(new Object[] {sym("a"), "b"}));
  }
}
