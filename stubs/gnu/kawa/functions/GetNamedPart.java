// Stand-in for Kawa's gnu.kawa.functions.GetNamedPart: (object:name) gives a procedure that calls the object's method of that name.
package gnu.kawa.functions;

import gnu.mapping.Procedure;

import java.lang.reflect.InvocationTargetException;

public class GetNamedPart extends Procedure {
  public static final GetNamedPart getNamedPart = new GetNamedPart();

  @Override
  public Object applyN(Object[] args) {
    Object object = args[0];
    String name = args[1].toString();
    return new Procedure() {
      @Override
      public Object applyN(Object[] methodArgs) throws Throwable {
        try {
          // Finds only a public method with no parameters, whereas Kawa picks an overload that
          // fits the arguments.
          return object.getClass().getMethod(name).invoke(object, methodArgs);
        } catch (InvocationTargetException e) {
          throw e.getCause();
        }
      }
    };
  }
}
