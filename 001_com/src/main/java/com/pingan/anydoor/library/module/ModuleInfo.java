package com.pingan.anydoor.library.module;

/**
 * A module loaded from a jar: its route name, main class and class loader, and where its files
 * and resources lie.
 */
public class ModuleInfo {
    public String moduleName;
    public String clsPath;
    public ClassLoader classLoader;
    public String modulePath;
    public String resPath;
}
