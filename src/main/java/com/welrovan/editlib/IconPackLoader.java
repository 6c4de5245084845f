/*
 * Loads an icon pack's XML resources through the pack package's own Resources, so init must run
 * before load; init also clears whatever an earlier load gathered. load reads appfilter first,
 * filling iconMap, then the drawable list, filling iconNames in document order. When the pack
 * lacks one of these resources, xml returns null and that part is skipped. Calling load again
 * without init appends the drawable names a second time, while a repeated component only
 * overwrites its map entry.
 */
package com.welrovan.editlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads an icon pack: res/xml/appfilter (component to drawable) and res/xml/drawable (the pack's
 * icons in order, a category written as "<>" + its title).
 */
public class IconPackLoader {
    /**
     * Drawable names in file order, with category markers placed where their tags appear.
     */
    public List<String> iconNames = new ArrayList<>();
    /** Keys are ComponentName.toString() ("ComponentInfo{pkg/cls}"), values drawable names. */
    public Map<String, String> iconMap = new HashMap<>();
    private Resources res;
    private String pkg;

    public void init(Context context, String pkg) throws PackageManager.NameNotFoundException {
        this.pkg = pkg;
        // Throws NameNotFoundException when pkg is not installed, and the earlier lists are then
        // left as they were.
        res = context.getPackageManager().getResourcesForApplication(pkg);
        iconNames = new ArrayList<>();
        iconMap = new HashMap<>();
    }

    public void load() throws XmlPullParserException, IOException {
        XmlResourceParser parser = xml("appfilter");
        // next() advances first, so getEventType reports the event just reached; the loop stops at
        // the document end.
        while (parser != null && parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                String component = parser.getAttributeValue(null, "component");
                String drawable = parser.getAttributeValue(null, "drawable");
                if (component != null && drawable != null) {
                    iconMap.put(component, drawable);
                }
            }
        }
        parser = xml("drawable");
        while (parser != null && parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if ("category".equals(parser.getName())) {
                // A category without a title becomes "<>null", since string concatenation turns
                // null into "null".
                iconNames.add("<>" + parser.getAttributeValue(null, "title"));
            } else if ("item".equals(parser.getName()) && parser.getAttributeValue(null, "drawable") != null) {
                iconNames.add(parser.getAttributeValue(null, "drawable"));
            }
        }
    }

    private XmlResourceParser xml(String name) {
        int id = res.getIdentifier(name, "xml", pkg);
        // getIdentifier returns 0 when the pack has no xml resource of that name.
        return id != 0 ? res.getXml(id) : null;
    }
}
