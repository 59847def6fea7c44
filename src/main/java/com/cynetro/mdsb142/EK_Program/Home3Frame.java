/*
 * Routes numbered ModuleMethod calls from the Kawa runtime to the one Home3 instance held in form,
 * which the Home3 constructor sets. For each arity, a matchN method checks the arguments, stores
 * them in the CallContext with pc set to the argument count, and returns 0, or a negative code
 * when a check fails. The matching applyN casts the arguments and calls the Home3 method. Any
 * selector not listed falls through to ModuleBody's default handling.
 */
package com.cynetro.mdsb142.EK_Program;

import android.os.Bundle;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

public class Home3Frame extends ModuleBody {
  /**
   * Set by the Home3 constructor immediately after this frame is created, and used by every applyN
   * case that calls an instance method.
   */
  Home3 form;

  @Override
  public int match0(ModuleMethod proc, CallContext context) {
    // Selectors 18 to 24 are the zero-argument thunks and methods. Each one only records the
    // procedure with pc 0, since there are no values to store.
    switch (proc.selector) {
      case 18:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 19:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 20:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 21:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 22:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 23:
        context.proc = proc;
        context.pc = 0;
        return 0;
      case 24:
        context.proc = proc;
        context.pc = 0;
        return 0;
      default:
        return super.match0(proc, context);
    }
  }

  @Override
  public Object apply0(ModuleMethod method) throws Throwable {
    // Zero-argument calls. Selector 19 runs the whole $define sequence, 20 applies the form
    // defaults, 21 and 22 run the Initialize and BackPressed handlers, and 18, 23 and 24 are the
    // static thunks.
    switch (method.selector) {
      case 18:
        return Home3.returnNull();
      case 19:
        this.form.$define();
        return Values.empty;
      case 20:
        return Home3.initFormDefaults();
      case 21:
        return this.form.Home3$Initialize();
      case 22:
        return this.form.Home3$BackPressed();
      case 23:
        return Home3.setWebViewPaddings();
      case 24:
        return Home3.setWebViewPaddingsNoRepl();
      default:
        return super.apply0(method);
    }
  }

  @Override
  public int match1(ModuleMethod proc, Object value1, CallContext context) {
    // One-argument calls. Selectors 1, 3, 12 and 13 accept any value. Selectors 5 and 7 require a
    // Symbol before the call is accepted.
    switch (proc.selector) {
      case 1:
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      case 2:
        if (!(value1 instanceof Home3)) {
          return -786431;
        }
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      case 3:
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      case 5:
        if (!(value1 instanceof Symbol)) {
          return -786431;
        }
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      case 7:
        if (!(value1 instanceof Symbol)) {
          return -786431;
        }
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      case 12:
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      case 13:
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      case 14:
        if (!(value1 instanceof Home3)) {
          return -786431;
        }
        context.value1 = value1;
        context.proc = proc;
        context.pc = 1;
        return 0;
      default:
        return super.match1(proc, value1, context);
    }
  }

  @Override
  public Object apply1(ModuleMethod method, Object value) throws Throwable {
    switch (method.selector) {
      case 1:
        return this.form.getSimpleName(value);
      // The argument must be a Bundle. Any other type raises WrongType naming onCreate and
      // argument 1.
      case 2: {
        Home3 home = this.form;
        Bundle bundle;
        try {
          bundle = (Bundle)value;
        } catch (ClassCastException e) {
          throw new WrongType(e, "onCreate", 1, value);
        }
        home.onCreate(bundle);
        return Values.empty;
      }
      case 3:
        this.form.androidLogForm(value);
        return Values.empty;
      // The one-argument form of lookup-in-form-environment. It uses the Boolean.FALSE default, so
      // an unbound name comes back as FALSE.
      case 5: {
        Home3 home = this.form;
        Symbol symbol;
        try {
          symbol = (Symbol)value;
        } catch (ClassCastException e) {
          throw new WrongType(e, "lookup-in-form-environment", 1, value);
        }
        return home.lookupInFormEnvironment(symbol);
      }
      case 7: {
        Home3 home = this.form;
        Symbol symbol;
        try {
          symbol = (Symbol)value;
        } catch (ClassCastException e) {
          throw new WrongType(e, "is-bound-in-form-environment", 1, value);
        }
        // Converts the Java boolean into Boolean.TRUE or Boolean.FALSE so Scheme code can test it.
        return home.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
      }
      case 12:
        this.form.addToFormDoAfterCreation(value);
        return Values.empty;
      case 13:
        this.form.sendError(value);
        return Values.empty;
      case 14:
        this.form.processException(value);
        return Values.empty;
      default:
        return super.apply1(method, value);
    }
  }

  @Override
  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
    // Two-argument calls. Selectors 4, 5 and 8 need a Symbol as the first argument. Selectors 9,
    // 11 and 17 reach the shared code after the switch and accept any two values. Every other
    // selector goes to the superclass.
    switch (proc.selector) {
      case 4:
        if (!(value1 instanceof Symbol)) {
          return -786431;
        }

        context.value1 = value1;
        context.value2 = value2;
        context.proc = proc;
        context.pc = 2;
        return 0;
      case 5:
        if (!(value1 instanceof Symbol)) {
          return -786431;
        }

        context.value1 = value1;
        context.value2 = value2;
        context.proc = proc;
        context.pc = 2;
        return 0;
      case 6:
      case 7:
      case 10:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      default:
        return super.match2(proc, value1, value2, context);
      case 8:
        if (!(value1 instanceof Symbol)) {
          return -786431;
        }

        context.value1 = value1;
        context.value2 = value2;
        context.proc = proc;
        context.pc = 2;
        return 0;
      case 9:
      case 11:
      case 17:
    }

    context.value1 = value1;
    context.value2 = value2;
    context.proc = proc;
    context.pc = 2;
    return 0;
  }

  @Override
  public Object apply2(ModuleMethod method, Object value1, Object value2) throws Throwable {
    Home3 home;
    Symbol symbol;
    switch (method.selector) {
      case 4:
        home = this.form;

        try {
          symbol = (Symbol)value1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "add-to-form-environment", 1, value1);
        }

        home.addToFormEnvironment(symbol, value2);
        return Values.empty;
      // The two-argument form of lookup-in-form-environment, with the caller supplying the default
      // returned for an unbound name.
      case 5:
        home = this.form;

        try {
          symbol = (Symbol)value1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "lookup-in-form-environment", 1, value1);
        }

        return home.lookupInFormEnvironment(symbol, value2);
      case 8:
        home = this.form;

        try {
          symbol = (Symbol)value1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "add-to-global-var-environment", 1, value1);
        }

        home.addToGlobalVarEnvironment(symbol, value2);
        return Values.empty;
      case 9:
        this.form.addToEvents(value1, value2);
        return Values.empty;
      case 11:
        this.form.addToGlobalVars(value1, value2);
        return Values.empty;
      // Returns whatever lookupHandler finds, which is Boolean.FALSE when no handler is bound
      // under the combined name.
      case 17:
        return this.form.lookupHandler(value1, value2);
      default:
        return super.apply2(method, value1, value2);
    }
  }

  @Override
  public int match4(ModuleMethod proc, Object value1, Object value2, Object value3, Object value4, CallContext context) {
    // Four-argument calls. Selector 10 (addToComponents) accepts anything. Selectors 15 and 16
    // check argument types one at a time, and the code they return identifies which argument
    // failed.
    switch (proc.selector) {
      case 10:
        context.value1 = value1;
        context.value2 = value2;
        context.value3 = value3;
        context.value4 = value4;
        context.proc = proc;
        context.pc = 4;
        return 0;
      case 15:
        if (!(value1 instanceof Home3)) {
          return -786431;
        }

        context.value1 = value1;
        if (!(value2 instanceof Component)) {
          return -786430;
        }

        context.value2 = value2;
        if (!(value3 instanceof String)) {
          return -786429;
        }

        context.value3 = value3;
        if (!(value4 instanceof String)) {
          return -786428;
        }

        context.value4 = value4;
        context.proc = proc;
        context.pc = 4;
        return 0;
      case 16:
        if (!(value1 instanceof Home3)) {
          return -786431;
        }

        context.value1 = value1;
        if (!(value2 instanceof Component)) {
          return -786430;
        }

        context.value2 = value2;
        if (!(value3 instanceof String)) {
          return -786429;
        }

        context.value3 = value3;
        // The fourth argument is not type-checked here. apply4 casts it to Object[] and raises
        // WrongType if that cast fails.
        context.value4 = value4;
        context.proc = proc;
        context.pc = 4;
        return 0;
      default:
        return super.match4(proc, value1, value2, value3, value4, context);
    }
  }

  @Override
  public Object apply4(ModuleMethod method, Object value1, Object value2, Object value3, Object value4) throws Throwable {
    switch (method.selector) {
      case 10:
        this.form.addToComponents(value1, value2, value3, value4);
        return Values.empty;
      case 15: {
        Home3 home = this.form;

        Component component;
        try {
          component = (Component)value1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 1, value1);
        }

        String componentName;
        try {
          componentName = (String)value2;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 2, value2);
        }

        String eventName;
        try {
          eventName = (String)value3;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 3, value3);
        }

        Object[] args;
        try {
          args = (Object[])value4;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchEvent", 4, value4);
        }

        // The boolean result of dispatchEvent is boxed as Boolean.TRUE or Boolean.FALSE for the
        // Scheme caller.
        return home.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
      }
      case 16: {
        Home3 home = this.form;

        Component component;
        try {
          component = (Component)value1;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchGenericEvent", 1, value1);
        }

        String eventName;
        try {
          eventName = (String)value2;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchGenericEvent", 2, value2);
        }

        // Every value other than Boolean.FALSE counts as true, so a null third argument reads as
        // notAlreadyHandled = true.
        boolean notAlreadyHandled = value3 != Boolean.FALSE;

        Object[] args;
        try {
          args = (Object[])value4;
        } catch (ClassCastException e) {
          throw new WrongType(e, "dispatchGenericEvent", 4, value4);
        }

        home.dispatchGenericEvent(component, eventName, notAlreadyHandled, args);
        return Values.empty;
      }
      default:
        return super.apply4(method, value1, value2, value3, value4);
    }
  }
}
