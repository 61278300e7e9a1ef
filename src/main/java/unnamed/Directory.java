/*
 * Maps entry names to directory entries and holds an array of texture pages. find tries the exact
 * path first, then the part after the last slash.
 */
package unnamed;

import java.util.Hashtable;

final class Directory {
   public String name;
   public Hashtable entries = new Hashtable();
   public TexturePage[] frames = new TexturePage[0];

   public DirectoryEntry find(String path) {
      if (path == null) {
         return null;
      } else {
         DirectoryEntry entry = (DirectoryEntry)this.entries.get(path);
         if (entry != null) {
            return entry;
         } else {
            // fall back to the part after the last '/'
            int slash = path.lastIndexOf(47);
            // A trailing slash gives null. Example: "a/b.png" falls back to "b.png".
            return slash >= 0 && slash < path.length() - 1 ? (DirectoryEntry)this.entries.get(path.substring(slash + 1)) : null;
         }
      }
   }
}
