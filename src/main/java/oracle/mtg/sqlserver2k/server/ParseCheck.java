package oracle.mtg.sqlserver2k.server;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rewrites the parts of a check expression that Oracle does not accept. A LIKE whose pattern uses
 * SQL Server's bracket classes becomes REGEXP_LIKE: "([au_id] like '[0-9][0-9]%')" becomes
 * "(REGEXP_LIKE([au_id], '^[0-9][0-9].*$'))". Any other text is returned unchanged.
 */
public class ParseCheck
{
  private static final Pattern LIKE = Pattern.compile(
      "(\\[[^\\]]+\\]|[\\w@#$.]+)\\s+(NOT\\s+)?LIKE\\s+'([^']*)'", Pattern.CASE_INSENSITIVE);

  public String parseString(String text)
  {
    Matcher m = LIKE.matcher(text);
    StringBuffer result = new StringBuffer();
    while (m.find())
    {
      String pattern = m.group(3);
      if (pattern.indexOf('[') == -1)
        continue;
      String regexp = (m.group(2) == null ? "" : "NOT ") + "REGEXP_LIKE(" + m.group(1) + ", '^" + toRegexp(pattern) + "$')";
      m.appendReplacement(result, Matcher.quoteReplacement(regexp));
    }
    m.appendTail(result);
    return result.toString();
  }

  /**
   * % becomes .*, _ becomes . and a [...] class is kept; other special characters are escaped.
   */
  private String toRegexp(String pattern)
  {
    StringBuffer regexp = new StringBuffer();
    boolean inClass = false;
    for (int i = 0; i < pattern.length(); i++)
    {
      char c = pattern.charAt(i);
      if (inClass)
      {
        regexp.append(c);
        inClass = c != ']';
      }
      else if (c == '[')
      {
        regexp.append(c);
        inClass = true;
      }
      else if (c == '%')
        regexp.append(".*");
      else if (c == '_')
        regexp.append('.');
      else
      {
        if ("\\.+*?(){}|^$".indexOf(c) != -1)
          regexp.append('\\');
        regexp.append(c);
      }
    }
    return regexp.toString();
  }
}
