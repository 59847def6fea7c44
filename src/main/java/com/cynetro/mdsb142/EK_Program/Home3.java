/*
 * Builds an App Inventor screen holding a single WebViewer, using the Kawa Scheme runtime.
 * run(CallContext) runs the screen body: it makes the form and global-variable environments and
 * then takes one of two paths. In REPL mode it applies form properties and registers handlers and
 * components at once. Otherwise it queues them in four lists (events, components, global vars and
 * after-creation thunks). $define runs that body and then drains the queues in a fixed order,
 * ending with Initialize on each component. dispatchEvent and dispatchGenericEvent find handlers
 * by symbol in the form environment and send failures to processException, while Home3Frame maps
 * numbered ModuleMethod selectors back onto these methods.
 */
package com.cynetro.mdsb142.EK_Program;

import android.os.Bundle;

import com.google.appinventor.components.runtime.AppInventorCompatActivity;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.WebViewer;
import com.google.appinventor.components.runtime.errors.PermissionException;
import com.google.appinventor.components.runtime.errors.StopBlocksExecution;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.functions.IsEqual;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;

/**
 * Acts as the Android screen and as the Scheme module body, so its methods are reached both from
 * Java overrides and through the ModuleMethod fields below.
 */
public class Home3 extends Form implements Runnable {
  /**
   * Assigned by reflection in $define through SlotSet, using the symbol Web_View1, so the field
   * name must match symWebView1 exactly.
   */
  public WebViewer Web_View1;
  public Symbol form$Mnname$Mnsymbol;
  /**
   * Maps symbols to the form itself, its components and its event handler procedures. Every lookup
   * done during dispatch goes through this table.
   */
  public Environment form$Mnenvironment;
  public Environment global$Mnvar$Mnenvironment;
  /**
   * Holds (component . event) pairs. Each is prepended by addToEvents, so the newest pair comes
   * first, and $define walks the list in that order.
   */
  public LList events$Mnto$Mnregister;
  /**
   * Holds four-element entries (container type name init). They are prepended here and reversed in
   * $define, so components are created in the order they were added.
   */
  public LList components$Mnto$Mncreate;
  public LList global$Mnvars$Mnto$Mncreate;
  /**
   * Holds Promise thunks that $define forces before any component is created. The deferred
   * form-property setup is one of them.
   */
  public LList form$Mndo$Mnafter$Mncreation;
  public Boolean $Stdebug$Mnform$St;
  /**
   * Stays null while run executes and points at the live screen only once $define has finished
   * running the body.
   */
  public static Home3 Home3;
  /**
   * Each ModuleMethod wraps one method so Scheme code can call it. Its selector number picks the
   * matching case in Home3Frame's matchN/applyN switches.
   */
  public final ModuleMethod get$Mnsimple$Mnname;
  public final ModuleMethod onCreate;
  public final ModuleMethod android$Mnlog$Mnform;
  public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
  public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnevents;
  public final ModuleMethod add$Mnto$Mncomponents;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
  public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
  public final ModuleMethod send$Mnerror;
  public final ModuleMethod process$Mnexception;
  public final ModuleMethod dispatchEvent;
  public final ModuleMethod dispatchGenericEvent;
  public final ModuleMethod lookup$Mnhandler;
  public final ModuleMethod $define;
  public final ModuleMethod Home3$Initialize;
  public final ModuleMethod Home3$BackPressed;
  static final SimpleSymbol symLookupHandler;
  static final SimpleSymbol symDispatchGenericEvent;
  static final SimpleSymbol symDispatchEvent;
  static final SimpleSymbol symSendError;
  static final SimpleSymbol symAddToFormDoAfterCreation;
  static final SimpleSymbol symAddToGlobalVars;
  static final SimpleSymbol symAddToComponents;
  static final SimpleSymbol symAddToEvents;
  static final SimpleSymbol symAddToGlobalVarEnvironment;
  static final SimpleSymbol symIsBoundInFormEnvironment;
  static final SimpleSymbol symLookupInFormEnvironment;
  static final SimpleSymbol symAddToFormEnvironment;
  static final SimpleSymbol symAndroidLogForm;
  static final SimpleSymbol symGetSimpleName;
  static final FString webViewerType;
  static final SimpleSymbol symHeihPadding;
  static final SimpleSymbol symHeihMargin;
  static final FString webViewerTypeRepl;
  static final SimpleSymbol symBackPressed;
  static final SimpleSymbol symHome3BackPressed;
  static final SimpleSymbol symText;
  static final PairWithPosition openScreenArgTypes;
  static final SimpleSymbol symBoolean;
  static final PairWithPosition notArgTypes;
  static final SimpleSymbol symGoBack;
  static final SimpleSymbol symCanGoBack;
  static final SimpleSymbol symInitialize;
  static final SimpleSymbol symHome3Initialize;
  static final PairWithPosition goToUrlArgTypes;
  static final SimpleSymbol symGoToUrl;
  static final SimpleSymbol symWebView1;
  static final SimpleSymbol symTitleVisible;
  static final SimpleSymbol symTitle;
  static final SimpleSymbol symSizing;
  static final SimpleSymbol symShowListsAsJson;
  static final IntNum primaryColorDarkValue;
  static final SimpleSymbol symPrimaryColorDark;
  static final IntNum primaryColorValue;
  static final SimpleSymbol symPrimaryColor;
  static final IntNum navigationBarColorValue;
  static final SimpleSymbol symNavigationBarColor;
  static final SimpleSymbol symIcon;
  static final SimpleSymbol symAppName;
  static final SimpleSymbol symActionBar;
  static final SimpleSymbol symNumber;
  static final IntNum accentColorValue;
  static final SimpleSymbol symAccentColor;
  static final SimpleSymbol symTheNullValue;
  static final SimpleSymbol symGetMessage;
  static final SimpleSymbol symHome3;
  /**
   * These four static thunks are built in the constructor with selectors 18, 20, 23 and 24. They
   * take no arguments and are reached through Home3Frame.apply0.
   */
  static ModuleMethod nullValueThunk = null;
  static ModuleMethod formPropertiesThunk = null;
  static ModuleMethod webViewReplInit = null;
  static ModuleMethod webViewInit = null;

  /**
   * Registers the module and creates one Home3Frame that points back at this instance. It then
   * gives each method a selector, so no method can run before construction. Selector 5 serves both
   * the one-argument and two-argument lookup forms, which Home3Frame tells apart by arity.
   */
  public Home3() {
    ModuleInfo.register(this);
    Home3Frame frame = new Home3Frame();
    frame.form = this;
    this.get$Mnsimple$Mnname = new ModuleMethod(frame, 1, symGetSimpleName, 4097);
    this.onCreate = new ModuleMethod(frame, 2, "onCreate", 4097);
    this.android$Mnlog$Mnform = new ModuleMethod(frame, 3, symAndroidLogForm, 4097);
    this.add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 4, symAddToFormEnvironment, 8194);
    this.lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, symLookupInFormEnvironment, 8193);
    this.is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 7, symIsBoundInFormEnvironment, 4097);
    this.add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 8, symAddToGlobalVarEnvironment, 8194);
    this.add$Mnto$Mnevents = new ModuleMethod(frame, 9, symAddToEvents, 8194);
    this.add$Mnto$Mncomponents = new ModuleMethod(frame, 10, symAddToComponents, 16388);
    this.add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 11, symAddToGlobalVars, 8194);
    this.add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 12, symAddToFormDoAfterCreation, 4097);
    this.send$Mnerror = new ModuleMethod(frame, 13, symSendError, 4097);
    this.process$Mnexception = new ModuleMethod(frame, 14, "process-exception", 4097);
    this.dispatchEvent = new ModuleMethod(frame, 15, symDispatchEvent, 16388);
    this.dispatchGenericEvent = new ModuleMethod(frame, 16, symDispatchGenericEvent, 16388);
    this.lookup$Mnhandler = new ModuleMethod(frame, 17, symLookupHandler, 8194);
    // This thunk later becomes the value of *the-null-value*: $define calls it with no arguments,
    // and it returns null.
    nullValueThunk = new ModuleMethod(frame, 18, null, 0);
    nullValueThunk.setProperty("source-location", "/tmp/runtime5268895912876741482.scm:627");
    this.$define = new ModuleMethod(frame, 19, "$define", 0);
    formPropertiesThunk = new ModuleMethod(frame, 20, null, 0);
    this.Home3$Initialize = new ModuleMethod(frame, 21, symHome3Initialize, 0);
    this.Home3$BackPressed = new ModuleMethod(frame, 22, symHome3BackPressed, 0);
    webViewReplInit = new ModuleMethod(frame, 23, null, 0);
    webViewInit = new ModuleMethod(frame, 24, null, 0);
  }

  @Override
  public void run() {
    // Swaps in a VoidConsumer so nothing the body writes reaches the caller. Any throwable is
    // captured rather than thrown, and runCleanup receives both the failure and the original
    // consumer.
    CallContext ctx = CallContext.getInstance();
    Consumer result = ctx.consumer;
    ctx.consumer = VoidConsumer.instance;

    Throwable failure;
    try {
      this.run(ctx);
      failure = null;
    } catch (Throwable ex) {
      failure = ex;
    }
    ModuleBody.runCleanup(ctx, failure, result);
  }

  /**
   * Executes the screen body. The branch on the REPL flag decides whether each step happens now or
   * is only recorded for $define.
   */
  public final void run(CallContext ctx) throws Throwable {
    Consumer result = ctx.consumer;
    runtime.$instance.run();
    this.$Stdebug$Mnform$St = Boolean.FALSE;
    this.form$Mnenvironment = Environment.make(misc.symbol$To$String(symHome3));
    FString globalVarsName = strings.stringAppend(misc.symbol$To$String(symHome3), "-global-vars");
    this.global$Mnvar$Mnenvironment = Environment.make(globalVarsName.toString());
    // The static stays null here. $define sets it after this method returns.
    Home3 = null;
    this.form$Mnname$Mnsymbol = symHome3;
    this.events$Mnto$Mnregister = LList.Empty;
    this.components$Mnto$Mncreate = LList.Empty;
    this.global$Mnvars$Mnto$Mncreate = LList.Empty;
    this.form$Mndo$Mnafter$Mncreation = LList.Empty;
    runtime.$instance.run();
    // Outside the REPL, the property settings are wrapped in a Promise around formPropertiesThunk
    // (selector 20, initFormDefaults), which $define forces later. In the REPL they are applied at
    // once, and the last result is written to the consumer.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St == Boolean.FALSE) {
      this.addToFormDoAfterCreation(new Promise(formPropertiesThunk));
    } else {
      runtime.setAndCoerceProperty$Ex(symHome3, symAccentColor, accentColorValue, symNumber);
      runtime.setAndCoerceProperty$Ex(symHome3, symActionBar, Boolean.TRUE, symBoolean);
      runtime.setAndCoerceProperty$Ex(symHome3, symAppName, "sampleapp", symText);
      runtime.setAndCoerceProperty$Ex(symHome3, symIcon, "14.png", symText);
      runtime.setAndCoerceProperty$Ex(symHome3, symNavigationBarColor, navigationBarColorValue, symNumber);
      runtime.setAndCoerceProperty$Ex(symHome3, symPrimaryColor, primaryColorValue, symNumber);
      runtime.setAndCoerceProperty$Ex(symHome3, symPrimaryColorDark, primaryColorDarkValue, symNumber);
      runtime.setAndCoerceProperty$Ex(symHome3, symShowListsAsJson, Boolean.TRUE, symBoolean);
      runtime.setAndCoerceProperty$Ex(symHome3, symSizing, "Responsive", symText);
      runtime.setAndCoerceProperty$Ex(symHome3, symTitle, "Home3", symText);
      Object lastValue = runtime.setAndCoerceProperty$Ex(symHome3, symTitleVisible, Boolean.FALSE, symBoolean);
      Values.writeValues(lastValue, result);
    }

    // Binds the Initialize handler under the symbol Home3$Initialize. That is the name
    // lookupHandler must build from the component name Home3 and the event name Initialize.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(symHome3Initialize, this.Home3$Initialize);
    } else {
      this.addToFormEnvironment(symHome3Initialize, this.Home3$Initialize);
    }

    // In the REPL the event is registered with the dispatcher straight away. Otherwise the (Home3
    // . Initialize) pair is queued for $define to register.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "Home3", "Initialize");
    } else {
      this.addToEvents(symHome3, symInitialize);
    }

    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(symHome3BackPressed, this.Home3$BackPressed);
    } else {
      this.addToFormEnvironment(symHome3BackPressed, this.Home3$BackPressed);
    }

    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching)runtime.$Stthis$Mnform$St, "Home3", "BackPressed");
    } else {
      this.addToEvents(symHome3, symBackPressed);
    }

    // The field stays null until $define creates the WebViewer outside the REPL. The component
    // entry names Home3 as its container, Web_View1 as its name and webViewInit as its init thunk.
    this.Web_View1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Object added = runtime.addComponentWithinRepl(symHome3, webViewerTypeRepl, symWebView1, webViewReplInit);
      Values.writeValues(added, result);
    } else {
      this.addToComponents(symHome3, webViewerType, symWebView1, webViewInit);
    }

    runtime.initRuntime();
  }

  /**
   * Applies the same eleven form properties as the REPL branch of run and returns the result of
   * the last one (TitleVisible). Outside the REPL it runs when $define forces the deferred
   * Promise.
   */
  static Object initFormDefaults() throws Throwable {
    runtime.setAndCoerceProperty$Ex(symHome3, symAccentColor, accentColorValue, symNumber);
    runtime.setAndCoerceProperty$Ex(symHome3, symActionBar, Boolean.TRUE, symBoolean);
    runtime.setAndCoerceProperty$Ex(symHome3, symAppName, "sampleapp", symText);
    runtime.setAndCoerceProperty$Ex(symHome3, symIcon, "14.png", symText);
    runtime.setAndCoerceProperty$Ex(symHome3, symNavigationBarColor, navigationBarColorValue, symNumber);
    runtime.setAndCoerceProperty$Ex(symHome3, symPrimaryColor, primaryColorValue, symNumber);
    runtime.setAndCoerceProperty$Ex(symHome3, symPrimaryColorDark, primaryColorDarkValue, symNumber);
    runtime.setAndCoerceProperty$Ex(symHome3, symShowListsAsJson, Boolean.TRUE, symBoolean);
    runtime.setAndCoerceProperty$Ex(symHome3, symSizing, "Responsive", symText);
    runtime.setAndCoerceProperty$Ex(symHome3, symTitle, "Home3", symText);
    return runtime.setAndCoerceProperty$Ex(symHome3, symTitleVisible, Boolean.FALSE, symBoolean);
  }

  /**
   * Handles the screen's Initialize event. It fetches the start value passed to this screen and
   * calls GoToUrl on Web_View1 with it, coerced as text through goToUrlArgTypes.
   */
  public Object Home3$Initialize() throws Throwable {
    runtime.setThisForm();
    SimpleSymbol componentName = symWebView1;
    SimpleSymbol methodName = symGoToUrl;
    LList args = LList.list1(runtime.callYailPrimitive(runtime.get$Mnstart$Mnvalue, LList.Empty, LList.Empty, "get start value"));
    return runtime.callComponentMethod(componentName, methodName, args, goToUrlArgTypes);
  }

  /**
   * Handles the screen's BackPressed event. It steps the WebViewer back once if it can, then
   * checks CanGoBack again. When no history is left, it opens the screen named Home. For example,
   * with one page of history, GoBack runs, CanGoBack then gives false, and Home opens on the same
   * press.
   */
  public Object Home3$BackPressed() throws Throwable {
    runtime.setThisForm();
    Object canGoBack = runtime.callComponentMethod(symWebView1, symCanGoBack, LList.Empty, LList.Empty);
    if (canGoBack != Boolean.FALSE) {
      runtime.callComponentMethod(symWebView1, symGoBack, LList.Empty, LList.Empty);
    }

    canGoBack = runtime.callComponentMethod(symWebView1, symCanGoBack, LList.Empty, LList.Empty);
    // The negation goes through the not primitive with boolean coercion. The open-screen branch
    // runs only when the result is anything other than Boolean.FALSE.
    Object result = runtime.callYailPrimitive(runtime.yail$Mnnot, LList.list1(canGoBack), notArgTypes, "not");
    if (result != Boolean.FALSE) {
      result = runtime.callYailPrimitive(runtime.open$Mnanother$Mnscreen, LList.list1("Home"), openScreenArgTypes, "open another screen");
    } else {
      // Gives back an empty Values result when the screen stays open.
      result = Values.empty;
    }

    return result;
  }

  /**
   * Sets HeihMargin and HeihPadding on Web_View1 to "0,0,0,0" and returns the second result. It is
   * the init thunk (selector 23) passed when the component is added inside the REPL.
   */
  static Object setWebViewPaddings() throws Throwable {
    runtime.setAndCoerceProperty$Ex(symWebView1, symHeihMargin, "0,0,0,0", symText);
    return runtime.setAndCoerceProperty$Ex(symWebView1, symHeihPadding, "0,0,0,0", symText);
  }

  /**
   * Sets the same two properties as setWebViewPaddings. It is the init thunk (selector 24) queued
   * with the component entry and run by $define after all components exist.
   */
  static Object setWebViewPaddingsNoRepl() throws Throwable {
    runtime.setAndCoerceProperty$Ex(symWebView1, symHeihMargin, "0,0,0,0", symText);
    return runtime.setAndCoerceProperty$Ex(symWebView1, symHeihPadding, "0,0,0,0", symText);
  }

  static Object returnNull() {
    return null;
  }

  /**
   * Supplies the class-name part of generic handler names in dispatchGenericEvent. A null
   * component throws NullPointerException here.
   */
  public String getSimpleName(Object component) {
    return component.getClass().getSimpleName();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The classic-mode flag is set before super.onCreate so the base form builds its views with
    // that setting.
    AppInventorCompatActivity.setClassicModeFromYail(true);
    super.onCreate(savedInstanceState);
  }

  /**
   * The body is empty, so every message that callers format here is discarded.
   */
  public void androidLogForm(Object message) {
  }

  /**
   * Env.put replaces any existing binding, so re-adding a name keeps only the latest value. The
   * log string is still built before the put.
   */
  public void addToFormEnvironment(Symbol name, Object value) {
    this.androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.form$Mnenvironment, value));
    this.form$Mnenvironment.put(name, value);
  }

  /**
   * Returns defaultValue when the environment is not yet created or the name is unbound, so callers
   * can test against it.
   */
  public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
    boolean found = this.form$Mnenvironment != null && this.form$Mnenvironment.isBound(name);
    return found ? this.form$Mnenvironment.get(name) : defaultValue;
  }

  /**
   * Uses Boolean.FALSE as the default, so callers treat FALSE as "not found". A handler actually
   * bound to FALSE would look the same as a missing one.
   */
  public Object lookupInFormEnvironment(Symbol name) {
    return this.lookupInFormEnvironment(name, Boolean.FALSE);
  }

  /**
   * Has no null check, unlike lookupInFormEnvironment, so it needs run to have created the form
   * environment first.
   */
  public boolean isBoundInFormEnvironment(Symbol name) {
    return this.form$Mnenvironment.isBound(name);
  }

  public void addToGlobalVarEnvironment(Symbol name, Object value) {
    this.androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A", name, this.global$Mnvar$Mnenvironment, value));
    this.global$Mnvar$Mnenvironment.put(name, value);
  }

  /**
   * Conses a (component . event) pair onto the front of the queue. Duplicates are kept, and each
   * one is registered again in $define.
   */
  public void addToEvents(Object componentName, Object eventName) {
    this.events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), this.events$Mnto$Mnregister);
  }

  /**
   * Stores the entry positionally. $define reads the name with caddr, the type with cadr, the
   * container with car and the init thunk with cadddr.
   */
  public void addToComponents(Object container, Object componentType, Object componentName, Object init) {
    LList entry = LList.list4(container, componentType, componentName, init);
    this.components$Mnto$Mncreate = lists.cons(entry, this.components$Mnto$Mncreate);
  }

  /**
   * Each queued global is a two-element list (name valueThunk). $define calls the thunk and binds
   * the result in the global-variable environment.
   */
  public void addToGlobalVars(Object var, Object val) {
    this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, val), this.global$Mnvars$Mnto$Mncreate);
  }

  public void addToFormDoAfterCreation(Object thunk) {
    this.form$Mndo$Mnafter$Mncreation = lists.cons(thunk, this.form$Mndo$Mnafter$Mncreation);
  }

  /**
   * A null error is passed on as a null message rather than as the text "null".
   */
  public void sendError(Object error) {
    String message = error == null ? null : error.toString();
    RetValManager.sendError(message);
  }

  /**
   * Calls getMessage on the exception through Kawa's named-part lookup. It shows an alert labelled
   * with the YailRuntimeError type, or "Runtime Error" for any other exception. Anything thrown
   * while doing this escapes unchecked through rethrow.
   */
  public void processException(Object ex) {
    try {
      Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(ex, symGetMessage));
      String messageText = message == null ? null : message.toString();
      String errorType = ex instanceof YailRuntimeError ? ((YailRuntimeError)ex).getErrorType() : "Runtime Error";
      RuntimeErrorAlert.alert(this, messageText, errorType, "End Application");
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
    SimpleSymbol componentSymbol = misc.string$To$Symbol(componentName);
    boolean bound = this.isBoundInFormEnvironment(componentSymbol);
    boolean handled = false;
    if (bound) {
      Object registered = this.lookupInFormEnvironment(componentSymbol);
      if (registered == component) {
        Object handler = this.lookupHandler(componentName, eventName);
        try {
          Scheme.apply.apply2(handler, LList.makeList(args, 0));
          handled = true;
        } catch (StopBlocksExecution stop) {
        } catch (PermissionException e) {
          e.printStackTrace();
          // A PermissionException from the form's own PermissionNeeded event is shown as an error
          // alert. Every other permission failure is turned into a PermissionDenied event on the
          // form.
          if (this == component && IsEqual.apply(eventName, "PermissionNeeded")) {
            this.processException(e);
          } else {
            this.PermissionDenied(component, eventName, e.getPermissionNeeded());
          }
        } catch (Throwable e) {
          this.androidLogForm(e.getMessage());
          e.printStackTrace();
          this.processException(e);
        }
      }
    } else {
      EventDispatcher.unregisterEventForDelegation(this, componentName, eventName);
    }

    return handled;
  }

  @Override
  public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args) {
    // Builds the handler name from the component's class and the event. For example, a WebViewer
    // with event PageLoaded gives any$WebViewer$PageLoaded. The handler receives the component,
    // the notAlreadyHandled flag and then the event arguments.
    FString handlerName = strings.stringAppend("any$", this.getSimpleName(component), "$", eventName);
    Object handler = this.lookupInFormEnvironment(misc.string$To$Symbol(handlerName));
    // A missing handler comes back as Boolean.FALSE from the lookup, so nothing runs and the event
    // passes silently.
    if (handler != Boolean.FALSE) {
      try {
        Scheme.apply.apply2(handler, lists.cons(component, lists.cons(notAlreadyHandled, LList.makeList(args, 0))));
      } catch (StopBlocksExecution stop) {
      } catch (PermissionException e) {
        e.printStackTrace();
        if (this == component && IsEqual.apply(eventName, "PermissionNeeded")) {
          this.processException(e);
        } else {
          this.PermissionDenied(component, eventName, e.getPermissionNeeded());
        }
      } catch (Throwable e) {
        this.androidLogForm(e.getMessage());
        e.printStackTrace();
        this.processException(e);
      }
    }
  }

  /**
   * Converts both names to strings (null stays null) and joins them with EventDispatcher's
   * full-event-name rule. It interns the result as a symbol and returns the bound handler, or
   * Boolean.FALSE if none is bound.
   */
  public Object lookupHandler(Object componentName, Object eventName) {
    String componentNameString = componentName == null ? null : componentName.toString();
    String eventNameString = eventName == null ? null : eventName.toString();
    String fullName = EventDispatcher.makeFullEventName(componentNameString, eventNameString);
    SimpleSymbol handlerSymbol = misc.string$To$Symbol(fullName);
    return this.lookupInFormEnvironment(handlerSymbol);
  }

  @Override
  public void $define() {
    try {
      Language.setDefaults(Scheme.getInstance());
      try {
        // A failure inside the body is logged and shown as an alert, but setup carries on with
        // whatever was queued before the failure.
        this.run();
      } catch (Exception e) {
        this.androidLogForm(e.getMessage());
        this.processException(e);
      }
      Home3 = this;
      // The form must be bound under Home3 before components are created, because each component
      // entry names Home3 as its container and looks it up by that symbol.
      this.addToFormEnvironment(symHome3, this);

      // Register every (component . event) pair collected while running the form body.
      Object events = this.events$Mnto$Mnregister;
      // A value that is not a pair in the list raises WrongType instead of looping forever.
      while (events != LList.Empty) {
        Pair pair;
        try {
          pair = (Pair)events;
        } catch (ClassCastException e) {
          throw new WrongType(e, "arg0", -2, events);
        }
        Object event = pair.getCar();
        Object componentName = lists.car.apply1(event);
        String componentNameString = componentName == null ? null : componentName.toString();
        Object eventName = lists.cdr.apply1(event);
        String eventNameString = eventName == null ? null : eventName.toString();
        EventDispatcher.registerEventForDelegation(this, componentNameString, eventNameString);
        events = pair.getCdr();
      }

      try {
        Object components = lists.reverse(this.components$Mnto$Mncreate);
        // Because addToGlobalVars prepends and the list is reversed later, *the-null-value* is
        // bound after all globals queued by the body.
        this.addToGlobalVars(symTheNullValue, nullValueThunk);

        // Forced in the order they were added, so the deferred form properties are applied before
        // any component is created.
        Object thunks = lists.reverse(this.form$Mndo$Mnafter$Mncreation);
        while (thunks != LList.Empty) {
          Pair pair;
          try {
            pair = (Pair)thunks;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, thunks);
          }
          misc.force(pair.getCar());
          thunks = pair.getCdr();
        }

        // Each entry is (container type name init).
        Object remaining = components;
        // Constructs each component by passing its container to the type's constructor, stores it
        // in the field of the same name, and binds it in the form environment. dispatchEvent's
        // identity check compares against that binding.
        while (remaining != LList.Empty) {
          Pair pair;
          try {
            pair = (Pair)remaining;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, remaining);
          }
          Object entry = pair.getCar();
          Object componentName = lists.caddr.apply1(entry);
          Object componentType = lists.cadr.apply1(entry);
          Object containerName = lists.car.apply1(entry);
          Symbol containerSymbol;
          try {
            containerSymbol = (Symbol)containerName;
          } catch (ClassCastException e) {
            throw new WrongType(e, "lookup-in-form-environment", 0, containerName);
          }
          Object container = this.lookupInFormEnvironment(containerSymbol);
          Object component = Invoke.make.apply2(componentType, container);
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, component);
          Symbol componentSymbol;
          try {
            componentSymbol = (Symbol)componentName;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-form-environment", 0, componentName);
          }
          this.addToFormEnvironment(componentSymbol, component);
          remaining = pair.getCdr();
        }

        Object globals = lists.reverse(this.global$Mnvars$Mnto$Mncreate);
        while (globals != LList.Empty) {
          Pair pair;
          try {
            pair = (Pair)globals;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, globals);
          }
          Object entry = pair.getCar();
          Object varName = lists.car.apply1(entry);
          Object valueThunk = lists.cadr.apply1(entry);
          Symbol varSymbol;
          try {
            varSymbol = (Symbol)varName;
          } catch (ClassCastException e) {
            throw new WrongType(e, "add-to-global-var-environment", 0, varName);
          }
          // Each value thunk is called with no arguments, and its result becomes the global's
          // value.
          this.addToGlobalVarEnvironment(varSymbol, Scheme.applyToArgs.apply1(valueThunk));
          globals = pair.getCdr();
        }

        remaining = components;
        // Init thunks run only after every component exists, so one component's init can refer to
        // another. An init of Boolean.FALSE is skipped.
        while (remaining != LList.Empty) {
          Pair pair;
          try {
            pair = (Pair)remaining;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, remaining);
          }
          Object entry = pair.getCar();
          Object init = lists.cadddr.apply1(entry);
          if (init != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(init);
          }
          remaining = pair.getCdr();
        }

        // Reads each component back from its field and calls callInitialize on it. This runs last,
        // after properties and globals are in place.
        remaining = components;
        while (remaining != LList.Empty) {
          Pair pair;
          try {
            pair = (Pair)remaining;
          } catch (ClassCastException e) {
            throw new WrongType(e, "arg0", -2, remaining);
          }
          Object entry = pair.getCar();
          Object componentName = lists.caddr.apply1(entry);
          this.callInitialize(SlotGet.field.apply2(this, componentName));
          remaining = pair.getCdr();
        }
      } catch (YailRuntimeError e) {
        this.processException(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Joins the names of the given symbols into one new symbol. For example, symbols Home3 and
   * Initialize give Home3Initialize. An element that is not a Symbol raises WrongType naming
   * symbol->string.
   */
  public static SimpleSymbol symbolAppend(Object[] symbols) throws Throwable {
    Object rest = LList.makeList(symbols, 0);
    LList names = LList.Empty;
    while (rest != LList.Empty) {
      Pair pair;
      try {
        pair = (Pair)rest;
      } catch (ClassCastException e) {
        throw new WrongType(e, "arg0", -2, rest);
      }
      rest = pair.getCdr();
      Object first = pair.getCar();
      Symbol symbol;
      try {
        symbol = (Symbol)first;
      } catch (ClassCastException e) {
        throw new WrongType(e, "symbol->string", 1, first);
      }
      // Names are collected in reverse, and reverseInPlace restores the original order before
      // string-append joins them.
      names = Pair.make(misc.symbol$To$String(symbol), names);
    }
    Object joined = Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names));
    CharSequence sequence;
    try {
      sequence = (CharSequence)joined;
    } catch (ClassCastException e) {
      throw new WrongType(e, "string->symbol", 1, joined);
    }
    return misc.string$To$Symbol(sequence);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T)thrown;
  }

  static {
    // readResolve gives the canonical symbol for each name. The form environment and the event
    // registrations compare these symbols by identity.
    try {
      symLookupHandler = (SimpleSymbol)(new SimpleSymbol("lookup-handler")).readResolve();
      symDispatchGenericEvent = (SimpleSymbol)(new SimpleSymbol("dispatchGenericEvent")).readResolve();
      symDispatchEvent = (SimpleSymbol)(new SimpleSymbol("dispatchEvent")).readResolve();
      symSendError = (SimpleSymbol)(new SimpleSymbol("send-error")).readResolve();
      symAddToFormDoAfterCreation = (SimpleSymbol)(new SimpleSymbol("add-to-form-do-after-creation")).readResolve();
      symAddToGlobalVars = (SimpleSymbol)(new SimpleSymbol("add-to-global-vars")).readResolve();
      symAddToComponents = (SimpleSymbol)(new SimpleSymbol("add-to-components")).readResolve();
      symAddToEvents = (SimpleSymbol)(new SimpleSymbol("add-to-events")).readResolve();
      symAddToGlobalVarEnvironment = (SimpleSymbol)(new SimpleSymbol("add-to-global-var-environment")).readResolve();
      symIsBoundInFormEnvironment = (SimpleSymbol)(new SimpleSymbol("is-bound-in-form-environment")).readResolve();
      symLookupInFormEnvironment = (SimpleSymbol)(new SimpleSymbol("lookup-in-form-environment")).readResolve();
      symAddToFormEnvironment = (SimpleSymbol)(new SimpleSymbol("add-to-form-environment")).readResolve();
      symAndroidLogForm = (SimpleSymbol)(new SimpleSymbol("android-log-form")).readResolve();
      symGetSimpleName = (SimpleSymbol)(new SimpleSymbol("get-simple-name")).readResolve();
      webViewerType = new FString("com.google.appinventor.components.runtime.WebViewer");
      symHeihPadding = (SimpleSymbol)(new SimpleSymbol("HeihPadding")).readResolve();
      symHeihMargin = (SimpleSymbol)(new SimpleSymbol("HeihMargin")).readResolve();
      webViewerTypeRepl = new FString("com.google.appinventor.components.runtime.WebViewer");
      symBackPressed = (SimpleSymbol)(new SimpleSymbol("BackPressed")).readResolve();
      symHome3BackPressed = (SimpleSymbol)(new SimpleSymbol("Home3$BackPressed")).readResolve();
      symText = (SimpleSymbol)(new SimpleSymbol("text")).readResolve();
      openScreenArgTypes = PairWithPosition.make(symText, LList.Empty, "/tmp/1637080985855_0.0093249848294924-0/youngandroidproject/../src/com/cynetro/mdsb142/EK_Program/Home3.yail", 106877);
      symBoolean = (SimpleSymbol)(new SimpleSymbol("boolean")).readResolve();
      notArgTypes = PairWithPosition.make(symBoolean, LList.Empty, "/tmp/1637080985855_0.0093249848294924-0/youngandroidproject/../src/com/cynetro/mdsb142/EK_Program/Home3.yail", 106781);
      symGoBack = (SimpleSymbol)(new SimpleSymbol("GoBack")).readResolve();
      symCanGoBack = (SimpleSymbol)(new SimpleSymbol("CanGoBack")).readResolve();
      symInitialize = (SimpleSymbol)(new SimpleSymbol("Initialize")).readResolve();
      symHome3Initialize = (SimpleSymbol)(new SimpleSymbol("Home3$Initialize")).readResolve();
      goToUrlArgTypes = PairWithPosition.make(symText, LList.Empty, "/tmp/1637080985855_0.0093249848294924-0/youngandroidproject/../src/com/cynetro/mdsb142/EK_Program/Home3.yail", 98456);
      symGoToUrl = (SimpleSymbol)(new SimpleSymbol("GoToUrl")).readResolve();
      symWebView1 = (SimpleSymbol)(new SimpleSymbol("Web_View1")).readResolve();
      symTitleVisible = (SimpleSymbol)(new SimpleSymbol("TitleVisible")).readResolve();
      symTitle = (SimpleSymbol)(new SimpleSymbol("Title")).readResolve();
      symSizing = (SimpleSymbol)(new SimpleSymbol("Sizing")).readResolve();
      symShowListsAsJson = (SimpleSymbol)(new SimpleSymbol("ShowListsAsJson")).readResolve();
      // Each colour constant is built from a two-word int array in which only the first word is
      // set.
      int[] words = new int[2];
      words[0] = -16777216;
      primaryColorDarkValue = IntNum.make(words);
      symPrimaryColorDark = (SimpleSymbol)(new SimpleSymbol("PrimaryColorDark")).readResolve();
      words = new int[2];
      words[0] = -16738680;
      primaryColorValue = IntNum.make(words);
      symPrimaryColor = (SimpleSymbol)(new SimpleSymbol("PrimaryColor")).readResolve();
      words = new int[2];
      words[0] = -16777216;
      navigationBarColorValue = IntNum.make(words);
      symNavigationBarColor = (SimpleSymbol)(new SimpleSymbol("NavigationBarColor")).readResolve();
      symIcon = (SimpleSymbol)(new SimpleSymbol("Icon")).readResolve();
      symAppName = (SimpleSymbol)(new SimpleSymbol("AppName")).readResolve();
      symActionBar = (SimpleSymbol)(new SimpleSymbol("ActionBar")).readResolve();
      symNumber = (SimpleSymbol)(new SimpleSymbol("number")).readResolve();
      words = new int[2];
      words[0] = -16777216;
      accentColorValue = IntNum.make(words);
      symAccentColor = (SimpleSymbol)(new SimpleSymbol("AccentColor")).readResolve();
      symTheNullValue = (SimpleSymbol)(new SimpleSymbol("*the-null-value*")).readResolve();
      symGetMessage = (SimpleSymbol)(new SimpleSymbol("getMessage")).readResolve();
      symHome3 = (SimpleSymbol)(new SimpleSymbol("Home3")).readResolve();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
}
