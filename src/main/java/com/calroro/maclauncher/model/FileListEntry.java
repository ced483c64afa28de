/*
 * One file-manager row, backed by either a plain File or a DocumentFile. The name, size and date
 * are copied when an entry is built or when setFile is called, so they are snapshots and do not
 * follow later changes to the file. The setters can overwrite each copied value on its own.
 * isDirectory checks documentFile first.
 */
package com.calroro.maclauncher.model;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.Date;

/**
 * One row of the file manager's list: the file, or its SAF document where the file lives on a
 * granted tree, with the name, size and date shown and whether the row is selected.
 */
public class FileListEntry {
    public File file;
    public DocumentFile documentFile;
    public String name;
    public long size;
    public Date lastModified;
    public boolean selected;

    /**
     * Leaves the file, documentFile, name and date null, so isDirectory returns false.
     */
    public FileListEntry() {
    }

    public FileListEntry(File file) {
        setFile(file);
    }

    /** A document of a granted tree, with the name, size and date the provider reports. */
    public FileListEntry(DocumentFile documentFile) {
        // The values are read once, here. The provider may report a length and time of 0, and a
        // time of 0 becomes the epoch Date.
        this.documentFile = documentFile;
        this.name = documentFile.getName();
        this.size = documentFile.length();
        this.lastModified = new Date(documentFile.lastModified());
    }

    public FileListEntry(String path) {
        this(new File(path));
    }

    public File getFile() {
        return file;
    }

    /** The file and the name, size and date read from it. */
    public void setFile(File file) {
        // file must not be null, or getName throws a NullPointerException. For a missing file,
        // length() and lastModified() return 0, so the size is 0 and the date is the epoch.
        this.file = file;
        this.name = file.getName();
        this.size = file.length();
        this.lastModified = new Date(file.lastModified());
    }

    public DocumentFile getDocumentFile() {
        return documentFile;
    }

    public void setDocumentFile(DocumentFile documentFile) {
        // Unlike setFile, this does not refresh the name, size or date; once set, though,
        // isDirectory follows this document.
        this.documentFile = documentFile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    /** A folder on disk, or a folder document of a granted tree. */
    public boolean isDirectory() {
        // When both a document and a file are set, the document decides.
        if (documentFile != null) {
            return documentFile.isDirectory();
        }
        return file != null && file.isDirectory();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsSelected(boolean selected) {
        this.selected = selected;
    }
}
