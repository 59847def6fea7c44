// Stand-in for Kawa's gnu.expr.Language: a programming language, and the one in use by default.
package gnu.expr;

public abstract class Language {
  private static Language defaults;

  public static void setDefaults(Language language) {
    defaults = language;
  }
}
