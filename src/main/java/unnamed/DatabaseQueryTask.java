/*
 * A Mapper whose byte type picks one of three jobs that share the same four fields. Type 0 reads
 * one ViewItemTable row into a DesktopItem2, type 1 deletes matching ViewItemTable rows, and any
 * other type appends the selection outline of a text range to a PathWrapper. For the two SQL jobs
 * invoke receives an SqlConnection and input is the parent folder; for the path job it receives a
 * ParagraphSlot and input is the destination PathWrapper. The two int fields serve as query
 * parameters or as text offsets, depending on type. Any Throwable raised along the way reaches the
 * caller unchanged through sneakyThrow.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class DatabaseQueryTask implements Mapper {
    /**
     * Selects the branch in invoke: 0 reads a row, 1 deletes rows, and every other value builds a
     * text selection path.
     */
    public final byte type;
    /**
     * For types 0 and 1 this is a parent-folder String, which may be null; otherwise it is the
     * destination PathWrapper.
     */
    public final Object input;
    /**
     * Bound as the widgetId parameter for types 0 and 1; otherwise it is the start text offset.
     */
    public final int startIndex;
    /**
     * Bound as the pageNo parameter for types 0 and 1; otherwise it is the end text offset.
     */
    public final int endIndex;

    /**
     * Stores the arguments as given; note that type is the last argument although it is the first
     * field.
     */
    public DatabaseQueryTask(Object input, int startIndex, int endIndex, byte type) {
        this.type = type;
        this.input = input;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    /**
     * The expected class of the argument depends on type, and a mismatch fails at the cast with
     * ClassCastException. The whole body sits in one try, so every failure, checked or unchecked,
     * reaches the caller as the original Throwable.
     */
    @Override
    public final Object invoke(Object db) {
        try {
            // The fields are copied into locals once, and nothing below reassigns them.
            byte type = this.type;
            int endIndex = this.endIndex;
            int startIndex = this.startIndex;
            Object input = this.input;
            switch (type) {

                case 0: {
                    String parentFolder = (String) input;
                    // Parameters bind in order: 1 parentFolder, 2 isSystemWidget, 3 widgetId, 4
                    // pageNo.
                    SqlStatement statement = ((SqlConnection) db).prepare("SELECT * FROM ViewItemTable WHERE parentFolder = ? AND isSystemWidget = ? AND widgetId = ? AND pageNo = ?");
                    try {
                        int indexId;
                        int indexUserId;
                        int indexXP;
                        int indexYP;
                        int indexXL;
                        int indexYL;
                        int indexLabel;
                        int indexIsSet;
                        int indexType;
                        int indexPkg;
                        int indexWidgetId;
                        int indexUseMask;
                        int indexParentFolder;
                        int indexResIdName;
                        int indexUrl;
                        int indexUseTheme;
                        int indexThemePackage;
                        int indexThemeResIdName;
                        int indexTime;
                        int indexNotiCount;
                        int indexFolderIconIndex;
                        int indexIsHidden;
                        int indexIsLocked;
                        int indexIsSystemWidget;
                        int indexInfoName;
                        int indexNotiColor;
                        int indexIsCurrentUser;
                        int indexColor;
                        int indexColorPos;
                        int indexSpanX;
                        int indexSpanY;
                        int indexWidgetWidthDp;
                        int indexWidgetHeightDp;
                        int indexPageNo;
                        int indexRename;
                        int indexIsResizeEnabled;
                        DesktopItem2 result = null;

                        // In SQL, a parameter bound to NULL never satisfies "= ?", so a null
                        // parentFolder returns no row and the method returns null.
                        if (parentFolder == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, parentFolder);
                        }
                        // The fixed 0 means only rows with isSystemWidget 0 can match. startIndex
                        // and endIndex become widgetId and pageNo; for example, widget 12 on page
                        // 3 binds 12, then 3.
                        statement.bindLong(2, 0L);
                        statement.bindLong(3, startIndex);
                        statement.bindLong(4, endIndex);
                        // Column positions are looked up by name once, after binding and before
                        // stepping, so the reads below do not depend on the order in which SELECT
                        // * returns columns.
                        indexId = DockSaver.columnIndexOrThrow(statement, "id");
                        indexUserId = DockSaver.columnIndexOrThrow(statement, "userId");
                        indexXP = DockSaver.columnIndexOrThrow(statement, "xP");
                        indexYP = DockSaver.columnIndexOrThrow(statement, "yP");
                        indexXL = DockSaver.columnIndexOrThrow(statement, "xL");
                        indexYL = DockSaver.columnIndexOrThrow(statement, "yL");
                        indexLabel = DockSaver.columnIndexOrThrow(statement, "label");
                        indexIsSet = DockSaver.columnIndexOrThrow(statement, "isSet");
                        indexType = DockSaver.columnIndexOrThrow(statement, "type");
                        indexPkg = DockSaver.columnIndexOrThrow(statement, "pkg");
                        indexWidgetId = DockSaver.columnIndexOrThrow(statement, "widgetId");
                        indexUseMask = DockSaver.columnIndexOrThrow(statement, "useMask");
                        indexParentFolder = DockSaver.columnIndexOrThrow(statement, "parentFolder");
                        indexResIdName = DockSaver.columnIndexOrThrow(statement, "resIdName");
                        indexUrl = DockSaver.columnIndexOrThrow(statement, "url");
                        indexUseTheme = DockSaver.columnIndexOrThrow(statement, "useTheme");
                        indexThemePackage = DockSaver.columnIndexOrThrow(statement, "themePackage");
                        indexThemeResIdName = DockSaver.columnIndexOrThrow(statement, "themeResIdName");
                        indexTime = DockSaver.columnIndexOrThrow(statement, "time");
                        indexNotiCount = DockSaver.columnIndexOrThrow(statement, "noti_count");
                        indexFolderIconIndex = DockSaver.columnIndexOrThrow(statement, "folderIconIndex");
                        indexIsHidden = DockSaver.columnIndexOrThrow(statement, "isHidden");
                        indexIsLocked = DockSaver.columnIndexOrThrow(statement, "isLocked");
                        indexIsSystemWidget = DockSaver.columnIndexOrThrow(statement, "isSystemWidget");
                        indexInfoName = DockSaver.columnIndexOrThrow(statement, "infoName");
                        indexNotiColor = DockSaver.columnIndexOrThrow(statement, "notiColor");
                        indexIsCurrentUser = DockSaver.columnIndexOrThrow(statement, "isCurrentUser");
                        indexColor = DockSaver.columnIndexOrThrow(statement, "color");
                        indexColorPos = DockSaver.columnIndexOrThrow(statement, "colorPos");
                        indexSpanX = DockSaver.columnIndexOrThrow(statement, "spanX");
                        indexSpanY = DockSaver.columnIndexOrThrow(statement, "spanY");
                        indexWidgetWidthDp = DockSaver.columnIndexOrThrow(statement, "widgetWidthDp");
                        indexWidgetHeightDp = DockSaver.columnIndexOrThrow(statement, "widgetHeightDp");
                        indexPageNo = DockSaver.columnIndexOrThrow(statement, "pageNo");
                        indexRename = DockSaver.columnIndexOrThrow(statement, "rename");
                        indexIsResizeEnabled = DockSaver.columnIndexOrThrow(statement, "isResizeEnabled");
                        // step is called once, so only the first matching row is read and any
                        // further matches are ignored; with no match, result stays null.
                        if (statement.step()) {
                            result = new DesktopItem2();
                            // Integer columns are read as long and narrowed to int, so a stored
                            // value outside int range wraps.
                            result.id= (int) statement.getLong(indexId);
                            // Nullable text columns are tested with isNull and mapped to Java
                            // null; non-null values are read with getText.
                            if (statement.isNull(indexUserId)) {
                                result.userId= null;
                            } else {
                                result.userId= statement.getText(indexUserId);
                            }
                            result.xP= (int) statement.getLong(indexXP);
                            result.yP = (int) statement.getLong(indexYP);
                            result.xL = (int) statement.getLong(indexXL);
                            result.yL = (int) statement.getLong(indexYL);
                            if (statement.isNull(indexLabel)) {
                                result.label = null;
                            } else {
                                result.label = statement.getText(indexLabel);
                            }
                            // Flags are stored as integers. Any nonzero value reads as true, so 1
                            // and 2 both give true and only 0 gives false.
                            result.isSet = ((int) statement.getLong(indexIsSet)) != 0;
                            if (statement.isNull(indexType)) {
                                result.type = null;
                            } else {
                                result.type = statement.getText(indexType);
                            }
                            if (statement.isNull(indexPkg)) {
                                result.pkg = null;
                            } else {
                                result.pkg = statement.getText(indexPkg);
                            }
                            result.widgetId = (int) statement.getLong(indexWidgetId);
                            result.useMask = ((int) statement.getLong(indexUseMask)) != 0;
                            if (statement.isNull(indexParentFolder)) {
                                result.parentFolder = null;
                            } else {
                                result.parentFolder = statement.getText(indexParentFolder);
                            }
                            if (statement.isNull(indexResIdName)) {
                                result.resIdName = null;
                            } else {
                                result.resIdName = statement.getText(indexResIdName);
                            }
                            if (statement.isNull(indexUrl)) {
                                result.url = null;
                            } else {
                                result.url = statement.getText(indexUrl);
                            }
                            result.useTheme = ((int) statement.getLong(indexUseTheme)) != 0;
                            if (statement.isNull(indexThemePackage)) {
                                result.themePackage = null;
                            } else {
                                result.themePackage = statement.getText(indexThemePackage);
                            }
                            if (statement.isNull(indexThemeResIdName)) {
                                result.themeResIdName = null;
                            } else {
                                result.themeResIdName = statement.getText(indexThemeResIdName);
                            }
                            if (statement.isNull(indexTime)) {
                                result.time = null;
                            } else {
                                result.time = statement.getText(indexTime);
                            }
                            result.noti_count = (int) statement.getLong(indexNotiCount);
                            result.folderIconIndex = (int) statement.getLong(indexFolderIconIndex);
                            result.isHidden = ((int) statement.getLong(indexIsHidden)) != 0;
                            result.isLocked = ((int) statement.getLong(indexIsLocked)) != 0;
                            result.isSystemWidget = ((int) statement.getLong(indexIsSystemWidget)) != 0;
                            if (statement.isNull(indexInfoName)) {
                                result.infoName = null;
                            } else {
                                result.infoName = statement.getText(indexInfoName);
                            }
                            result.notiColor = (int) statement.getLong(indexNotiColor);
                            result.isCurrentUser = ((int) statement.getLong(indexIsCurrentUser)) != 0;
                            if (statement.isNull(indexColor)) {
                                result.color = null;
                            } else {
                                result.color = statement.getText(indexColor);
                            }
                            result.colorPos = (int) statement.getLong(indexColorPos);
                            result.spanX = (int) statement.getLong(indexSpanX);
                            result.spanY = (int) statement.getLong(indexSpanY);
                            result.widgetWidthDp = (int) statement.getLong(indexWidgetWidthDp);
                            result.widgetHeightDp = (int) statement.getLong(indexWidgetHeightDp);
                            result.pageNo = (int) statement.getLong(indexPageNo);
                            if (statement.isNull(indexRename)) {
                                result.rename = null;
                            } else {
                                result.rename = statement.getText(indexRename);
                            }
                            result.isResizeEnabled = ((int) statement.getLong(indexIsResizeEnabled)) != 0;
                        }
                        // Null when no row matched, otherwise the fully populated item.
                        return result;
                    } finally {
                        // Closing in finally releases the statement even when binding, a column
                        // lookup or a read throws.
                        statement.close();
                    }
                }


                case 1: {
                    String parentFolder = (String) input;
                    // Deletes every row with this parent folder, widgetId startIndex and pageNo
                    // endIndex. Unlike type 0, it does not filter on isSystemWidget.
                    SqlStatement statement = ((SqlConnection) db).prepare("DELETE FROM ViewItemTable WHERE parentFolder = ? AND widgetId = ? AND pageNo = ?");
                    try {
                        // As in type 0, a null folder binds NULL, which "= ?" never matches, so
                        // nothing is deleted.
                        if (parentFolder == null) statement.bindNull(1);
                        else statement.bindText(1, parentFolder);
                        statement.bindLong(2, startIndex);
                        statement.bindLong(3, endIndex);
                        // One step executes the DELETE; the method returns null however many rows
                        // were removed.
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    return null;
                }

                default: {
                    // Here the receiver is a ParagraphSlot, and the two ints are text offsets in
                    // the slot's coordinates.
                    PathWrapper destination = (PathWrapper) input;
                    ParagraphSlot layout = (ParagraphSlot) db;
                    ParagraphText text = layout.paragraph;
                    // Both offsets are converted to the paragraph's local index space before they
                    // are validated and passed to the layout.
                    int start = layout.toLocalIndex(startIndex);
                    int end = layout.toLocalIndex(endIndex);
                    CharSequence chars = text.text;
                    // Rejects a negative start, a start after end, or an end past the text length.
                    // An empty range where start equals end passes; for example, with length 10,
                    // start 4 and end 12 is rejected.
                    if (start < 0 || start > end || end> chars.length()) {
                        int length = chars.length();
                        String message = StringUtils.concat(start, end, "start(", ") or end(", ") is out of range [0..").append(length)
                                .append("], or start > end!")
                                .toString();
                        Require.fail(message);
                    }
                    Path path = new Path();
                    LayoutHolder holder = text.layoutHolder;
                    // The platform Layout fills path with the selection highlight for start
                    // through end, in the layout's own coordinates.
                    holder.layout.getSelectionPath(start, end, path);
                    int lineHeight = holder.topOffset;
                    // The holder's topOffset shifts the outline down. The shift is skipped when it
                    // is zero or the path is empty, since it would change nothing.
                    if (lineHeight != 0 && !path.isEmpty()) {
                        path.offset(0.0F, lineHeight);
                    }
                    PathWrapper transformTarget = new PathWrapper(path);
                    float lineBottomPosition = layout.yOffset;
                    // Packs two floats into one long: 0 in the high 32 bits and the slot's yOffset
                    // in the low 32 bits. Unpacking below gives dx 0 and dy yOffset; for example,
                    // yOffset 48.5 translates by (0, 48.5).
                    long packedOffset = ((long) Float.floatToRawIntBits(lineBottomPosition) & 0xFFFFFFFFL)
                            | (((long) Float.floatToRawIntBits(0.0F)) << 32);
                    Matrix matrix = transformTarget.matrix;
                    // The wrapper's matrix is created on first use and reset otherwise, so no
                    // earlier transform carries over.
                    if (matrix == null) {
                        transformTarget.matrix = new Matrix() ;
                    } else {
                        matrix.reset();
                    }
                    matrix = transformTarget.matrix;
                    float dx = Float.intBitsToFloat((int) (packedOffset >> 32));
                    float dy = Float.intBitsToFloat((int) (packedOffset & 0xFFFFFFFFL));
                    // getClass fails fast with a NullPointerException if the matrix is missing.
                    matrix.getClass();
                    matrix.setTranslate(dx, dy);
                    matrix= transformTarget.matrix;
                    matrix.getClass();
                    // The outline is moved down by the slot's yOffset before it is appended to
                    // destination.
                    path.transform(matrix);
                    PathWrapper.addPath(destination, transformTarget);
                    // Returns the unit singleton; the useful result is the change to destination.
                    return UnitSingleton.INSTANCE;
                }

            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows t itself without wrapping. The cast to T is erased, so a checked exception can
     * leave invoke without a throws clause. The declared RuntimeException return only lets callers
     * write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
