// Stand-in for the migration host's file name helper.
package oracle.mtg.util.io;

import java.io.File;

public class FileUtils {
  /** The file name without its folder and extension: "/m/MASTER/SS2K_SYSLOGINS.txt" gives "SS2K_SYSLOGINS". */
  public static String getUnqualifiedName(String fileName) {
    String name = new File(fileName).getName();
    int dot = name.lastIndexOf('.');
    return dot > 0 ? name.substring(0, dot) : name;
  }
}
