// Stand-in for Kawa's gnu.expr.ModuleMethod: a procedure of a module, run by the module's body under its selector.
package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;

import java.util.HashMap;
import java.util.Map;

public class ModuleMethod extends Procedure {
  public final ModuleBody module;
  public final int selector;
  private final Object name;
  /** The least number of arguments in the low 12 bits, the most above them (negative: any number). */
  private final int numArgs;
  private final Map<String, Object> properties = new HashMap<>();

  public ModuleMethod(ModuleBody module, int selector, Object name, int numArgs) {
    this.module = module;
    this.selector = selector;
    this.name = name;
    this.numArgs = numArgs;
  }

  public void setProperty(String key, Object value) {
    properties.put(key, value);
  }

  boolean takes(int count) {
    int most = numArgs >> 12;
    return count >= (numArgs & 0xFFF) && (most < 0 || count <= most);
  }

  @Override
  public Object apply0() throws Throwable {
    CallContext context = CallContext.getInstance();
    check(module.match0(this, context));
    return module.apply0(this);
  }

  @Override
  public Object apply1(Object arg1) throws Throwable {
    CallContext context = CallContext.getInstance();
    check(module.match1(this, arg1, context), arg1);
    return module.apply1(this, context.value1);
  }

  @Override
  public Object apply2(Object arg1, Object arg2) throws Throwable {
    CallContext context = CallContext.getInstance();
    check(module.match2(this, arg1, arg2, context), arg1, arg2);
    return module.apply2(this, context.value1, context.value2);
  }

  @Override
  public Object apply4(Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
    CallContext context = CallContext.getInstance();
    check(module.match4(this, arg1, arg2, arg3, arg4, context), arg1, arg2, arg3, arg4);
    return module.apply4(this, context.value1, context.value2, context.value3, context.value4);
  }

  @Override
  public Object applyN(Object[] args) throws Throwable {
    switch (args.length) {
      case 0:
        return apply0();
      case 1:
        return apply1(args[0]);
      case 2:
        return apply2(args[0], args[1]);
      case 4:
        return apply4(args[0], args[1], args[2], args[3]);
      default:
        check(takes(args.length) ? 0 : ModuleBody.WRONG_ARG_COUNT, args);
        return module.applyN(this, args);
    }
  }

  /** A match result of 0xFFF4nnnn names argument nnnn as of the wrong type; any other negative one a wrong count. */
  private void check(int match, Object... args) {
    if ((match & 0xFFFF0000) == 0xFFF40000) {
      int argNo = match & 0xFFFF;
      throw new WrongType(null, String.valueOf(name), argNo, args[argNo - 1]);
    }
    if (match < 0) {
      // Kawa reports a wrong count with its WrongArguments exception, while this stub throws
      // IllegalArgumentException.
      throw new IllegalArgumentException("wrong number of arguments (" + args.length + ") to " + name);
    }
  }

  @Override
  public String toString() {
    return "#<procedure " + name + ">";
  }
}
