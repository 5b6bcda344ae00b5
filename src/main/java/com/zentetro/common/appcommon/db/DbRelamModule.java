/*
 * Marks a Realm library module that covers all of this library's model classes.
 */
package com.zentetro.common.appcommon.db;

import io.realm.annotations.RealmModule;

@RealmModule(library = true, allClasses = true)
public class DbRelamModule {

}
