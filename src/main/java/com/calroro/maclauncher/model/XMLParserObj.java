/*
 * The two constructors match how many attribute values an element had: one fills pkgName only, two
 * fill both fields. The fields stay public and can be changed after construction.
 */
package com.calroro.maclauncher.model;

/**
 * One element of an icon pack's appfilter.xml, its attributes taken by position: the first value
 * (an item's component, or a setting such as the icon size factor or the icon-pack list) is
 * pkgName, the second (an item's drawable name) is drawableName, null when the element has one.
 */
public class XMLParserObj {
    public String pkgName;
    public String drawableName;

    public XMLParserObj(String pkgName) {
        this.pkgName = pkgName;
    }

    public XMLParserObj(String pkgName, String drawableName) {
        this.pkgName = pkgName;
        this.drawableName = drawableName;
    }
}
