// Stand-in for Kawa's gnu.kawa.functions.Format: here only the ~A directive (an argument's text).
package gnu.kawa.functions;

public class Format {
  public static String formatToString(int column, Object... formatAndArgs) {
    String[] pieces = formatAndArgs[0].toString().split("~A", -1);
    StringBuilder text = new StringBuilder(pieces[0]);
    for (int i = 1; i < pieces.length; i++) {
      text.append(formatAndArgs[i]).append(pieces[i]);
    }
    return text.toString();
  }
}
