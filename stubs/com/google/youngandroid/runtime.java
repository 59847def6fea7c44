// Stand-in for the compiled Scheme runtime module com.google.youngandroid.runtime: the primitives that a screen's
// blocks call (properties, component methods, start value, not, open another screen) and its companion (REPL) support.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Pair;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import kawa.standard.Scheme;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class runtime extends ModuleBody implements Runnable {
  public static final runtime $instance = new runtime();
  /** *this-is-the-repl*: TRUE while the companion runs the blocks. */
  public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
  /** *this-form*: the form that the blocks act on. */
  public static Object $Stthis$Mnform$St;
  public static final ModuleMethod get$Mnstart$Mnvalue = new ModuleMethod($instance, 1, "get-start-value", 0);
  public static final ModuleMethod yail$Mnnot = new ModuleMethod($instance, 2, "yail-not", 4097);
  public static final ModuleMethod open$Mnanother$Mnscreen = new ModuleMethod($instance, 3, "open-another-screen", 4097);

  @Override
  public void run() {
    ModuleInfo.register(this);
  }

  @Override
  public Object apply0(ModuleMethod method) {
    return form().getStartValue();
  }

  @Override
  public Object apply1(ModuleMethod method, Object value) {
    if (method == yail$Mnnot) {
      // Here yail-not casts to Boolean, so a non-boolean throws ClassCastException. The runtime's
      // yail-not applies Scheme's not, which gives false for any value but false.
      return !(Boolean) value;
    }
    form().openScreen(value.toString());
    return Values.empty;
  }

  public static void setThisForm() {
    $Stthis$Mnform$St = Form.getActiveForm();
  }

  public static void initRuntime() {
    setThisForm();
  }

  public static Object setAndCoerceProperty$Ex(Object component, Object property, Object value, Object type) throws Throwable {
    return invoke(lookup(component), property, new Object[] {coerce(value, type, property)});
  }

  public static Object callComponentMethod(Object component, Object method, Object args, Object types) throws Throwable {
    return invoke(lookup(component), method, coerceAll(args, types, method));
  }

  public static Object callYailPrimitive(Object primitive, Object args, Object types, Object description) throws Throwable {
    return ((Procedure) primitive).applyN(coerceAll(args, types, description));
  }

  public static void addToCurrentFormEnvironment(Symbol name, Object value) {
    form().addToFormEnvironment(name, value);
  }

  /** Makes the component in its container of the current form, as $define does, and runs its init. */
  public static Object addComponentWithinRepl(Object containerName, Object type, Object componentName, Object init) throws Throwable {
    Object component = Invoke.make.apply2(type, lookup(containerName));
    try {
      SlotSet.set$Mnfield$Ex.apply3(form(), componentName, component);
    } catch (NoSuchFieldException e) {
      // A form with no field of that name finds the component by its binding alone.
    }
    addToCurrentFormEnvironment((Symbol) componentName, component);
    if (init != Boolean.FALSE) {
      Scheme.applyToArgs.apply1(init);
    }
    return component;
  }

  private static Form form() {
    return (Form) $Stthis$Mnform$St;
  }

  private static Object lookup(Object component) {
    return component instanceof Symbol ? form().lookupInFormEnvironment((Symbol) component) : component;
  }

  private static Object[] coerceAll(Object args, Object types, Object description) {
    List<Object> coerced = new ArrayList<>();
    for (; args instanceof Pair; args = ((Pair) args).getCdr(), types = ((Pair) types).getCdr()) {
      coerced.add(coerce(((Pair) args).getCar(), ((Pair) types).getCar(), description));
    }
    return coerced.toArray();
  }

  private static Object coerce(Object value, Object type, Object description) {
    switch (type.toString()) {
      case "number":
        if (value instanceof Number) {
          return value;
        }
        try {
          // A numeric string becomes a Double here, so "5" gives 5.0, while the runtime's coercion
          // reads it as a Scheme number, the exact integer 5.
          return Double.valueOf(String.valueOf(value));
        } catch (NumberFormatException e) {
          break;
        }
      case "boolean":
        if (value instanceof Boolean) {
          return value;
        }
        break;
      case "text":
        if (value != null) {
          return value.toString();
        }
        break;
      default:
        return value;
    }
    throw new YailRuntimeError("The operation " + description + " cannot accept the argument " + value, "Bad arguments to " + description);
  }

  /** Calls the component's public method of that name, numbers passed as ints where it takes ints. */
  private static Object invoke(Object component, Object name, Object[] args) throws Throwable {
    for (Method method : component.getClass().getMethods()) {
      if (method.getName().equals(name.toString()) && method.getParameterCount() == args.length) {
        Class<?>[] parameters = method.getParameterTypes();
        for (int i = 0; i < args.length; i++) {
          if (parameters[i] == int.class) {
            args[i] = ((Number) args[i]).intValue();
          }
        }
        try {
          return method.invoke(component, args);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
    }
    throw new YailRuntimeError("No method " + name + " taking " + args.length + " arguments in " + component, "Runtime Error");
  }
}
