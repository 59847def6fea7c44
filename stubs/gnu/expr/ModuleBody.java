// Stand-in for Kawa's gnu.expr.ModuleBody: the body of a compiled module, which runs its ModuleMethods by selector.
package gnu.expr;

import gnu.lists.Consumer;
import gnu.mapping.CallContext;

public abstract class ModuleBody {
  /** A match result that means the procedure does not take that many arguments. */
  static final int WRONG_ARG_COUNT = 0xFFF10000;

  public int match0(ModuleMethod proc, CallContext context) {
    return matched(proc, 0, context);
  }

  public int match1(ModuleMethod proc, Object value1, CallContext context) {
    context.value1 = value1;
    return matched(proc, 1, context);
  }

  public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
    context.value1 = value1;
    context.value2 = value2;
    return matched(proc, 2, context);
  }

  public int match4(ModuleMethod proc, Object value1, Object value2, Object value3, Object value4, CallContext context) {
    context.value1 = value1;
    context.value2 = value2;
    context.value3 = value3;
    context.value4 = value4;
    return matched(proc, 4, context);
  }

  /**
   * Checks only the count: these stub match methods never return the 0xFFF4nnnn wrong-type code,
   * which Kawa's compiled modules return for an argument of the wrong type.
   */
  private static int matched(ModuleMethod proc, int count, CallContext context) {
    if (!proc.takes(count)) {
      return WRONG_ARG_COUNT;
    }
    context.proc = proc;
    context.pc = count;
    return 0;
  }

  public Object apply0(ModuleMethod method) throws Throwable {
    return applyN(method, new Object[0]);
  }

  public Object apply1(ModuleMethod method, Object arg1) throws Throwable {
    return applyN(method, new Object[] {arg1});
  }

  public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
    return applyN(method, new Object[] {arg1, arg2});
  }

  public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
    return applyN(method, new Object[] {arg1, arg2, arg3, arg4});
  }

  public Object applyN(ModuleMethod method, Object[] args) throws Throwable {
    throw new UnsupportedOperationException("module has no body for " + method);
  }

  /** Puts the caller's consumer back, then rethrows the body's failure, if any, unchecked. */
  public static void runCleanup(CallContext context, Throwable failure, Consumer consumer) {
    context.consumer = consumer;
    if (failure instanceof RuntimeException) {
      throw (RuntimeException) failure;
    }
    if (failure instanceof Error) {
      throw (Error) failure;
    }
    if (failure != null) {
      // Kawa wraps a checked failure in its WrappedException, while this stub uses a plain
      // RuntimeException.
      throw new RuntimeException(failure);
    }
  }
}
