/*
 * Turns an "app-icon" URI into a bitmap for an image-request pipeline, where the URI's
 * scheme-specific part is a package key. canHandle accepts a request only when the URI scheme is
 * "app-icon", and handleRequest then looks that key up in the appDetails map, using userProfiles
 * to reach apps that belong to another user. The mode byte picks one of two paths in
 * handleRequest: mode 0 first tries BroadcastHelper.loadBitmap and may compose the icon over a
 * theme background, while any other mode only draws the system icon at size 35. A null result
 * means no icon could be produced.
 */
package unnamed;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.calroro.maclauncher.model.AppDetail;

import java.util.HashMap;
import java.util.List;

public final class AppIconRequestHandler extends IconRequestHandlerBase {
  public final Context context;
  public final PackageManager packageManager;
  public HashMap userProfiles;
  public HashMap appDetails;
  /**
   * Fixed at construction and read only by canHandle and handleRequest; 0 selects the
   * load-and-compose path, and any other value selects plain icon drawing.
   */
  public final byte mode;

  /**
   * Every mode stores the same four references, and the package manager is taken from the context
   * once here for later loadIcon calls.
   */
  public AppIconRequestHandler(Context context, HashMap userProfiles, HashMap appDetails, byte mode) {
    this.mode = mode;
      switch (mode){
          case 1: {
              this.context = context;
              this.packageManager = context.getPackageManager();
              this.userProfiles = userProfiles;
              this.appDetails = appDetails;
              break;
          }default: {
              this.context = context;
              this.packageManager = context.getPackageManager();
              this.userProfiles = userProfiles;
              this.appDetails = appDetails;
              break;
          }
      }
  }

  @Override
  public final boolean canHandle(RequestHolder request) {
      switch (mode){
          case 0: {
              Uri data = (Uri)request.data;
              return "app-icon".equals(data.getScheme());
          }default: {
              Uri data = (Uri)request.data;
              return "app-icon".equals(data.getScheme());
          }
      }
  }

  @Override
  public final BitmapResult handleRequest(RequestHolder request, int policy) {
      switch (mode){
          case 0: {
              // Tries the cached icon first, then applies the icon pack or theme background.
              String pkg = ((Uri)request.data).getSchemeSpecificPart();
              // For example, app-icon:com.example.app gives the key com.example.app; an unknown
              // key leaves bitmap null, so the method returns null.
              AppDetail appDetail = (AppDetail)this.appDetails.get(pkg);
              Bitmap bitmap = null;
              if(appDetail != null) {
                  // Requested size is 35 dp converted to pixels for this context's display
                  // density.
                  int imgSize = (int)LauncherUtils.dpToPx(35.0F, this.context);
                  bitmap = BroadcastHelper.loadBitmap(this.context, appDetail.pkg, appDetail.activityInfoName, imgSize);
                  // A bitmap from loadBitmap is returned as it is and skips the theme composition
                  // further down.
                  if(bitmap != null) {
                      return new BitmapResult(bitmap);
                  }

                  // Apps of another user profile get a badged icon through LauncherApps, using the
                  // first activity listed for that package.
                  if (!appDetail.isCurrentUser) {
                      LauncherApps launcher = (LauncherApps)this.context.getSystemService("launcherapps");
                      if(launcher != null) {
                          // userProfiles is keyed by the app's userId; a missing profile or a
                          // missing LauncherApps service leaves bitmap null.
                          UserHandleInfo app = (UserHandleInfo)this.userProfiles.get(appDetail.userId);
                          if(app != null) {
                              List activityList = launcher.getActivityList(appDetail.pkg, app.getUserHandle());
                              LauncherActivityInfo launcherActivityInfo = (LauncherActivityInfo)activityList.get(0);
                              Drawable drawable = launcherActivityInfo.getBadgedIcon(0);
                              bitmap = BitmapUtils.toBitmap(this.context, drawable);
                          }
                      }
                  } else {
                      Drawable mIcon;
                      // The calendar package takes its icon from CalendarIconLoader instead of the
                      // package manager.
                      if("com.google.android.calendar".equals(appDetail.pkg)) {
                          mIcon = CalendarIconLoader.getIcon(this.context, appDetail.activityInfoName);
                          bitmap = BitmapUtils.toBitmap(this.context, mIcon);
                      } else {
                          // A null activity lookup leaves bitmap null, which ends in a null
                          // result.
                          PackageItemInfo mActInfo = LauncherUtils.getActivityInfo(this.context, appDetail.pkg, appDetail.activityInfoName);
                          if(mActInfo != null) {
                              mIcon = mActInfo.loadIcon(this.packageManager);
                              bitmap = BitmapUtils.toBitmap(this.context, mIcon);
                          }
                      }
                  }
              }

              if(bitmap != null) {
                  Context bgIcon = this.context;
                  // The composed icon keeps the source bitmap's width as its size.
                  int dimen = bitmap.getWidth();
                  Bitmap bgIcon1 = null;
                  // Composition runs only when an icon pack is applied or AdPolicy returns a
                  // package-name setting; otherwise the fallback icon is returned unchanged.
                  if (BroadcastHelper.appliedIconPack(bgIcon) != null || AdPolicy.getPackageNameSetting(bgIcon) != null) {
                      Bitmap themeBackground = ThemeState.iconBackground;
                      // With use_theme_icon_background on and a live theme background, the icon is
                      // drawn over that background along with the wallpaper and size factor.
                      // Otherwise composeIcon uses the theme background or, when that is null or
                      // recycled, ThemeState.iconBackgroundBitmap.
                      if (PreferenceHelper.getPreferences(bgIcon.getApplicationContext()).getBoolean("use_theme_icon_background", false) && themeBackground != null && !themeBackground.isRecycled()) {
                          bgIcon1 = FolderLoader.composeWithBackground(bgIcon, bitmap, themeBackground, ThemeState.iconBackgroundBitmap, ThemeState.wallpaperBitmap, ThemeState.iconSizeFactor, dimen);
                      } else {
                          bgIcon1 = FolderLoader.composeIcon(bgIcon, bitmap, themeBackground == null || themeBackground.isRecycled() ? ThemeState.iconBackgroundBitmap : themeBackground, dimen);
                      }
                  }

                  // If composition returns null, the uncomposed bitmap is kept.
                  if(bgIcon1 != null) {
                      bitmap = bgIcon1;
                  }

                  return new BitmapResult(bitmap);
              } else {
                  return null;
              }
          }default: {
              // This path does the same lookup as mode 0 but has no loadBitmap step and no theme
              // composition; each drawable goes through drawableToBitmap with size 35.
              Context context = this.context;
              String pkg = ((Uri)request.data).getSchemeSpecificPart();
              AppDetail appDetail = (AppDetail)this.appDetails.get(pkg);
              Bitmap bitmap = null;
              if (appDetail != null) {
                  Drawable mIcon;
                  if (!appDetail.isCurrentUser) {
                      LauncherApps launcher = (LauncherApps) context.getSystemService("launcherapps");
                      if (launcher != null) {
                          UserHandleInfo app = (UserHandleInfo) this.userProfiles.get(appDetail.userId);
                          if (app != null) {
                              List activityList = launcher.getActivityList(appDetail.pkg, app.getUserHandle());
                              LauncherActivityInfo launcherActivityInfo = (LauncherActivityInfo) activityList.get(0);
                              mIcon = launcherActivityInfo.getBadgedIcon(0);
                              bitmap = LauncherUtils.drawableToBitmap(context, mIcon, 35);
                          }
                      }
                  } else {
                      if ("com.google.android.calendar".equals(appDetail.pkg)) {
                              mIcon = CalendarIconLoader.getIcon(context, appDetail.activityInfoName);
                              bitmap = LauncherUtils.drawableToBitmap(context, mIcon, 35);
                      } else {
                          PackageItemInfo mActInfo = LauncherUtils.getActivityInfo(context, appDetail.pkg, appDetail.activityInfoName);
                          if (mActInfo != null) {
                              mIcon = mActInfo.loadIcon(this.packageManager);
                              bitmap = LauncherUtils.drawableToBitmap(context, mIcon, 35);
                          }
                      }
                  }
              }
              if(bitmap != null){
                  return new BitmapResult(bitmap);
              }
              return null;
          }
      }
  }



}
