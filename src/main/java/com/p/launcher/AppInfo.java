package com.p.launcher;

/** A launchable activity listed in the drawer. */
public class AppInfo extends ItemInfoWithIcon {
}
