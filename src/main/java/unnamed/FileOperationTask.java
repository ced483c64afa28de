/*
 * A Runnable that does one of two jobs, chosen by which constructor set kind, with the shared
 * fields reused as differently typed slots. The rename job shows a toast, rescans media and
 * reloads the listing on success, or an error dialog otherwise. The write job opens an output,
 * calls ImportTracker.writeFiles and posts an ExportResultTask carrying the outcome.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.calroro.maclauncher.tools.ToolActivity;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public final class FileOperationTask implements Runnable {
   // 0: report a rename result, 1: write files to an output stream
   public final byte kind;
   /**
    * The slots mean: host is the Activity or the ImportTracker, target the fragment or the
    * Context, and payload the rename error or the file list.
    */
   public final Object host;
   public final Object target;
   public final Serializable payload;
   public final boolean flag;
   /**
    * primaryFile is the old or output file, extra the new name or the ToolActivity, secondaryFile
    * the new or source file, and reference the caller activity or the output Uri.
    */
   public final File primaryFile;
   public final Object extra;
   public final File secondaryFile;
   public final Object reference;

   public FileOperationTask(Activity activity, FileBrowserFragment fragment, Exception error, boolean renamed, File oldFile, String newName, File newFile, Activity callerActivity) {
      this.kind = (byte)0;
      this.host = activity;
      this.target = fragment;
      this.payload = error;
      this.flag = renamed;
      this.primaryFile = oldFile;
      this.extra = newName;
      this.secondaryFile = newFile;
      this.reference = callerActivity;
   }

   public FileOperationTask(ImportTracker tracker, Uri uri, Context context, File outputFile, File sourceFile, ArrayList files, boolean option, ToolActivity activity) {
      this.kind = (byte)1;
      this.host = tracker;
      this.reference = uri;
      this.target = context;
      this.primaryFile = outputFile;
      this.secondaryFile = sourceFile;
      this.payload = files;
      this.flag = option;
      this.extra = activity;
   }

   private static void writeOutput(FileOperationTask task) {
      ImportTracker tracker = (ImportTracker)task.host;
      Uri uri = (Uri)task.reference;
      Context context = (Context)task.target;
      ArrayList files = (ArrayList)task.payload;
      ToolActivity activity = (ToolActivity)task.extra;
      File outputFile = task.primaryFile;
      boolean success = true;

      try {
         // A non-null Uri takes precedence and is opened in write mode through the content
         // resolver; otherwise outputFile is used. A null stream from the resolver counts as
         // failure.
         OutputStream stream = uri != null ? context.getContentResolver().openOutputStream(uri, "w") : new FileOutputStream(outputFile);
         if(stream != null) {
            boolean written;
            try {
               written = ImportTracker.writeFiles(task.secondaryFile, files, task.flag, stream);
            } catch (Throwable e) {
               // On a write error, the stream is closed and any close error is attached as
               // suppressed before rethrowing; IOException and SecurityException then end as
               // failure below.
               try {
                  stream.close();
               } catch (Throwable closeError) {
                  e.addSuppressed(closeError);
               }

               throw e;
            }

            if(!written) {
               success = false;
            }
         } else {
            success = false;
         }

         if(stream != null) {
            stream.close();
         }
      } catch (IOException | SecurityException e) {
         success = false;
      }

      // outputFile is passed along even when the Uri was the destination.
      tracker.handler.post(new ExportResultTask(success, context, outputFile, activity, (byte)7));
   }

   private static void showRenameResult(FileOperationTask task) {
      Activity activity = (Activity)task.host;
      FileBrowserFragment fragment = (FileBrowserFragment)task.target;
      Exception error = (Exception)task.payload;
      String newName = (String)task.extra;
      File newFile = task.secondaryFile;
      Activity callerActivity = (Activity)task.reference;
      // Nothing is shown once the activity is finishing or destroyed, or the fragment is detached.
      if(!activity.isFinishing() && !activity.isDestroyed() && fragment.isAdded()) {
         File oldFile = task.primaryFile;
         try {
            // Rethrowing the stored error routes it to the catch, which shows the error dialog
            // with an alert icon.
            if(error != null) {
               throw error;
            }

            if(task.flag) {
               // The toast also needs the fragment's own activity to be alive.
               if(!fragment.activity.isFinishing() && !fragment.activity.isDestroyed()) {
                  Context context = fragment.activity;
                  ToastUtils.makeText(context, context.getString(R.string.rename_toast, oldFile.getName(), newName), 1).show();
               }

               // Both the old and the new path are rescanned: a directory uses the async refresh,
               // and a plain file uses a single-file scan.
               if(newFile.isDirectory()) {
                  LauncherUtils.refreshMediaAsync(callerActivity, oldFile);
                  LauncherUtils.refreshMediaAsync(callerActivity, newFile);
               } else {
                  LauncherUtils.scanMediaFile(callerActivity, oldFile);
                  LauncherUtils.scanMediaFile(callerActivity, newFile);
               }

               fragment.reloadDirectory();
            } else {
               // A false result without an error gets the same dialog, but without the icon.
               AlertDialog.Builder builder = new AlertDialog.Builder(new ThemedContext(fragment.getActivity(), R.style.AlertDialogMfm));
               builder.setTitle(fragment.getString(R.string.error));
               builder.setMessage(fragment.getString(R.string.rename_failed, oldFile.getName()));
               builder.show();
            }
         } catch (Exception e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ThemedContext(fragment.getActivity(), R.style.AlertDialogMfm));
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setTitle(fragment.getString(R.string.error));
            builder.setMessage(fragment.getString(R.string.rename_failed, oldFile.getName()));
            builder.show();
         }
      }
   }

   @Override
   public final void run() {
      // Kind 0 runs the rename job; any other kind runs the write job.
      switch (this.kind) {
         case 0:
            showRenameResult(this);
            break;
         default:
            writeOutput(this);
      }

   }
}
