/*
 * File system backed by java.io.File, where createDirectory succeeds if mkdir creates the
 * directory or a directory already exists at the path, and reports an IO failure otherwise.
 */
package unnamed;

public class JvmFileSystem extends FileSystemBase {
   @Override
   public final void createDirectory(FilePath path) {
      path.getClass();
      if (!path.toFile().mkdir()) {
         PathInfo info = this.lookupInfo(path);
         if (info == null || !info.isDirectory) {
            ExceptionThrower.throwIoException(path, "failed to create directory: ");
         }
      }
   }

   @Override
   public String toString() {
      return "JvmSystemFileSystem";
   }
}
