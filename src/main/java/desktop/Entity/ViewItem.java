/*
 * Mutable record with public fields. Each constructor fills only the fields for one kind of item.
 * Fields a constructor leaves out keep their defaults: origins -1, a 1x1 span, parentFolder
 * Desktop and isCurrentUser true. Nothing here checks type against the fields set or keeps the
 * stored and on-screen parts in step; callers read and write them directly.
 */
package desktop.Entity;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A desktop, dock, folder or widget item as the launcher handles it: the fields of its
 * ViewItemTable row (DesktopItemRow) plus what only lives on screen (icon, drag and animation
 * state). type is one of AppIcon, AppFolderIcon, FileFolderIcon, SystemIcon, LockedAppFolderIcon,
 * HiddenAppFolderIcon, AppAdIcon, AppWidget, AppEmpty. Pixel origins are kept per orientation
 * (xP/yP portrait, xL/yL landscape); -1 means not set.
 */
public class ViewItem {

    // -- Stored in ViewItemTable --
    public long mID;
    public String userId;
    public int xP = -1;
    public int yP = -1;
    public int xL = -1;
    public int yL = -1;
    public String label;
    public String rename;
    public boolean isSet;
    public String type;
    /** Package; the file path of a FileFolderIcon; an id such as computer.theme for a SystemIcon. */
    public String pkg;
    public String infoName;
    public int widgetId;
    /**
     * Widget size in dp, separate from its cell span.
     */
    public int widgetWidthDp;
    public int widgetHeightDp;
    public boolean isSystemWidget;
    public boolean isResizeEnabled;
    /** "Desktop", "Widgets", "Locked Apps", "Hidden Apps" or a folder's label. */
    public String parentFolder = "Desktop";
    public int pageNo;
    public boolean useMask;
    public boolean useTheme;
    public String themePackage;
    public String themeResIdName;
    public String resIdName;
    /** An ad icon's URL, or a watch face's instance. */
    public String url;
    /** Set on items that launch like an app. */
    public String time;
    public int noti_count;
    public int notiColor;
    public int folderIconIndex;
    public boolean isHidden;
    public boolean isLocked;
    public boolean isCurrentUser = true;
    /** Hex colour of the icon. */
    public String color;
    public int colorPos;
    /**
     * Cells taken across and down; 1 by 1 unless set.
     */
    public int spanX = 1;
    public int spanY = 1;

    // -- On screen only --
    public Bitmap icon;
    public Bitmap tempBmp;
    /**
     * The on-screen view showing this item, if one has been made.
     */
    public View view;
    public boolean isDraging;
    public boolean canResizeH;
    public boolean canResizeV;
    public boolean isClickAnimating;
    public boolean isAnimating;
    public float animProgress;
    public float animStartX;
    public float animStartY;
    /** Added without its usual announcement (toast or animation). */
    public boolean quiet;

    /**
     * Every field keeps its declared default.
     */
    public ViewItem() {
    }

    /** An app. */
    public ViewItem(String userId, String label, String rename, String type, String pkg, String infoName, boolean isHidden, boolean isLocked, int noti_count, boolean isCurrentUser, int pageNo) {
        // The other fields keep their defaults: origins unset, 1x1 span, parentFolder Desktop, no
        // theme.
        this.userId = userId;
        this.label = label;
        this.rename = rename;
        this.type = type;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
        this.isLocked = isLocked;
        this.noti_count = noti_count;
        this.isCurrentUser = isCurrentUser;
        this.pageNo = pageNo;
    }

    /** A system item, file folder or bundled icon drawn from resIdName. */
    public ViewItem(String label, String type, String resIdName, String pkg, int pageNo) {
        // No userId is set, and isCurrentUser stays true.
        this.label = label;
        this.type = type;
        this.resIdName = resIdName;
        this.pkg = pkg;
        this.pageNo = pageNo;
    }

    public ViewItem(String label, String type, String resIdName, String pkg, int pageNo, int noti_count) {
        // The same as the system-item form, plus a notification count.
        this(label, type, resIdName, pkg, pageNo);
        this.noti_count = noti_count;
    }

    /** An ad icon: pkg to install, url of its icon. */
    public ViewItem(String label, String type, String pkg, String url, String time, int pageNo) {
        // Told apart from the five-argument system form only by the extra time string, so the
        // argument order decides which fields are filled.
        this.label = label;
        this.type = type;
        this.pkg = pkg;
        this.url = url;
        this.time = time;
        this.pageNo = pageNo;
    }

    public ViewItem(String label, String type, String pkg, String infoName, boolean isHidden, int pageNo) {
        // No userId or lock state; isLocked stays false and isCurrentUser stays true.
        this.label = label;
        this.type = type;
        this.pkg = pkg;
        this.infoName = infoName;
        this.isHidden = isHidden;
        this.pageNo = pageNo;
    }

    /** An app with its theme icon. */
    public ViewItem(String userId, String label, String rename, String type, String pkg, String infoName, boolean isHidden, boolean isLocked, int noti_count, boolean useTheme, boolean useMask, String themePackage, String themeResIdName, boolean isCurrentUser, int pageNo) {
        // The app fields are filled first, then the theme fields on top.
        this(userId, label, rename, type, pkg, infoName, isHidden, isLocked, noti_count, isCurrentUser, pageNo);
        this.useTheme = useTheme;
        this.useMask = useMask;
        this.themePackage = themePackage;
        this.themeResIdName = themeResIdName;
    }

    /** An app with its theme icon and a bundled drawable. */
    public ViewItem(String userId, String label, String rename, String type, String pkg, String infoName, boolean isHidden, boolean isLocked, int noti_count, boolean useTheme, boolean useMask, String resIdName, String themePackage, String themeResIdName, boolean isCurrentUser, int pageNo) {
        // The chain goes through the themed form, so all app and theme fields are set before
        // resIdName.
        this(userId, label, rename, type, pkg, infoName, isHidden, isLocked, noti_count, useTheme, useMask, themePackage, themeResIdName, isCurrentUser, pageNo);
        this.resIdName = resIdName;
    }
}
