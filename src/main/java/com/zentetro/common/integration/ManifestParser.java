/*
 * Reads the application's manifest meta-data and turns each entry whose value is ConfigModule into
 * an instance of the class named by its key. parse fetches the entries through the package
 * manager, and parseModule loads each class by name and calls its no-argument constructor. Every
 * failure is thrown as an unchecked exception, from a missing package or class to a class that
 * cannot be constructed or does not implement ConfigModule. A bad entry therefore ends the whole
 * parse instead of being skipped.
 */
package com.zentetro.common.integration;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the ConfigModules named in the manifest's application meta-data:
 * {@code <meta-data android:name="com.example.SomeConfig" android:value="ConfigModule"/>}.
 */
public final class ManifestParser {

    /**
     * Compared with equals, so only an exact, case-sensitive match counts, and meta-data with any
     * other value is ignored.
     */
    private static final String MODULE_VALUE = "ConfigModule";

    private final Context context;

    public ManifestParser(Context context) {
        this.context = context;
    }

    /**
     * One new instance of each ConfigModule. The order is that of the meta-data Bundle's keys,
     * which need not be the order written in the manifest.
     */
    public List<ConfigModule> parse() {
        List<ConfigModule> modules = new ArrayList<>();
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            // An application without meta-data has a null Bundle, which yields an empty list.
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    // A value may be a non-String, such as an int or boolean from the manifest;
                    // equals on the constant then just returns false.
                    if (MODULE_VALUE.equals(metaData.get(key))) {
                        modules.add(parseModule(key));
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Occurs only if the app's own package cannot be found; it is rethrown unchecked, so
            // callers need no catch.
            throw new RuntimeException("Unable to find metadata to parse ConfigModule", e);
        }
        return modules;
    }

    private static ConfigModule parseModule(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find ConfigModule implementation " + className, e);
        }
        Object module;
        try {
            // Needs an accessible no-argument constructor. A private one gives
            // IllegalAccessException and an abstract class gives InstantiationException; both are
            // rethrown together with the class.
            module = clazz.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Unable to instantiate ConfigModule implementation for " + clazz, e);
        }
        // Checked after construction, so the constructor of a wrong class has already run by then.
        if (!(module instanceof ConfigModule)) {
            throw new RuntimeException("Expected instanceof ConfigModule, but found: " + module);
        }
        return (ConfigModule) module;
    }
}
