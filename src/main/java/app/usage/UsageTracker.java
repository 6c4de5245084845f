package app.usage;

import settings.LauncherSettingsHelper;

import android.app.usage.UsageEvents.Event;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import org.greenrobot.eventbus.EventBus;
import messages.StatusMessage;
import results.UsageResult;
import stats.UsageQueries;

import java.text.Format;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public final class UsageTracker {
    public static UsageTracker instance;
    public final Context context;
    public ArrayList events;
    public ArrayList sessionEvents;
    public final ArrayList sessions = new ArrayList();
    public ArrayList usageStats;
    public final ArrayList packageUsages = new ArrayList();

    // Skips start/stop pairs of the same class; at the first other event it removes
    // that event and starts over on the shortened list.
    public static void removeDuplicateEvents(ArrayList events) {
        int i = 0;
        while (i < events.size() - 1) {
            String className = ((Event) events.get(i)).getClassName();
            int next = i + 1;
            if (className.equals(((Event) events.get(next)).getClassName())) {
                Event shownEvent;
                // A first event that is not a move to the foreground is the one shown; otherwise
                // the pair is skipped only when the second is a move to the background.
                if (((Event) events.get(i)).getEventType() != Event.MOVE_TO_FOREGROUND) {
                    CompatUtils.logEventPackage((Event) events.get(i));
                    shownEvent = (Event) events.get(i);
                } else {
                    if (((Event) events.get(next)).getEventType() == Event.MOVE_TO_BACKGROUND) {
                        // A foreground event followed by a background one is kept as a pair and
                        // skipped together.
                        i += 2;
                        continue;
                    }
                    CompatUtils.logEventPackage((Event) events.get(next));
                    shownEvent = (Event) events.get(next);
                }
                DateUtils.formatSameDayTime(shownEvent.getTimeStamp(), System.currentTimeMillis(), 2, 2).toString();
            }
            // Every path that is not a skipped pair removes index i, including events whose class
            // differs from the next one.
            events.remove(i);
            removeDuplicateEvents(events);
            break;
        }
    }

    public UsageTracker(Context context) {
        this.context = context;
    }

    /**
     * Lazy and unsynchronized; the first context passed is kept for every later call.
     */
    public static UsageTracker getInstance(Context context) {
        if (instance == null) {
            instance = new UsageTracker(context);
        }
        return instance;
    }

    // 0 queries today up to now, n > 0 the whole day n days ago
    public final ArrayList queryEvents(int i) {
        long currentTimeMillis;
        long startTime;
        // Days are cut at local midnight.
        if (i == 0) {
            currentTimeMillis = System.currentTimeMillis();
            startTime = currentTimeMillis - (currentTimeMillis + java.util.TimeZone.getDefault().getOffset(currentTimeMillis)) % 86400000L;
        } else {
            // For i = 1, dayTime is now, the range runs from yesterday's midnight to one ms
            // before today's; each higher i moves back one day.
            long dayTime = System.currentTimeMillis() - (i - 1) * 86400000L;
            long dayStart = dayTime - (dayTime + java.util.TimeZone.getDefault().getOffset(dayTime)) % 86400000L;
            startTime = dayStart - 86400000L;
            // The end is one ms before the day start so the next day's first instant is excluded.
            currentTimeMillis = dayStart - 1L;
        }
        return UsageQueries.queryEvents(this.context, startTime, currentTimeMillis);
    }

    public final ArrayList filterForegroundEvents() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.events.size(); i++) {
            // Keeps only the foreground and background moves, the types that buildSessions pairs.
            if (((Event) this.events.get(i)).getEventType() == Event.MOVE_TO_BACKGROUND || ((Event) this.events.get(i)).getEventType() == Event.MOVE_TO_FOREGROUND) {
                arrayList.add(this.events.get(i));
            }
        }
        return arrayList;
    }

    // 0 queries today up to now, n > 0 the whole day n days ago
    public final ArrayList queryUsageStats(int i) {
        long currentTimeMillis;
        long startTime;
        if (i == 0) {
            currentTimeMillis = System.currentTimeMillis();
            startTime = currentTimeMillis - (currentTimeMillis + java.util.TimeZone.getDefault().getOffset(currentTimeMillis)) % 86400000L;
        } else {
            long dayTime = System.currentTimeMillis() - (i - 1) * 86400000L;
            long dayStart = dayTime - (dayTime + java.util.TimeZone.getDefault().getOffset(dayTime)) % 86400000L;
            startTime = dayStart - 86400000L;
            currentTimeMillis = dayStart - 1L;
        }
        Format format = UsageQueries.timeFormat;
        format.format(Long.valueOf(startTime));
        format.format(Long.valueOf(currentTimeMillis));
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : ((UsageStatsManager) this.context.getSystemService("usagestats")).queryAndAggregateUsageStats(startTime, currentTimeMillis).entrySet()) {
            UsageStats usageStats = (UsageStats) entry.getValue();
            // Packages with zero foreground time are dropped.
            if (usageStats.getTotalTimeInForeground() > 0) {
                arrayList.add(usageStats);
                com.p.launcher.compat.UsageStatsCompat.readStats(usageStats);
                com.p.launcher.compat.UsageStatsCompat.readStatsTime(usageStats);
            }
        }
        return arrayList;
    }

    public final void refresh(int i) {
        this.events = queryEvents(i);
        this.usageStats = queryUsageStats(i);
        // With no events, a status 1 message is posted, and a second one follows when usage stats
        // are also empty.
        if (this.events == null || this.events.size() == 0) {
            if (LauncherSettingsHelper.messageBus == null) {
                LauncherSettingsHelper.messageBus = new EventBus();
            }
            LauncherSettingsHelper.messageBus.post(new StatusMessage(1));
        } else {
            this.sessionEvents = filterForegroundEvents();
            buildSessions(0);
            aggregateUsage();
            publishUpdate();
            // Sessions, aggregation and the result post run only when events exist.
            return;
        }
        if (!(this.usageStats == null || this.usageStats.size() == 0)) {
            return;
        }
        if (LauncherSettingsHelper.messageBus == null) {
            LauncherSettingsHelper.messageBus = new EventBus();
        }
        LauncherSettingsHelper.messageBus.post(new StatusMessage(1));
    }

    // Collects the run of events of one package starting at index i, then continues with the next run.
    public final void buildSessions(int i) {
        // Only the top-level call clears sessions; recursive calls append.
        if (i == 0 && this.sessions != null) {
            this.sessions.clear();
        }
        ArrayList arrayList = new ArrayList();
        String packageName = null;
        int nextIndex = 0;
        for (int index = i; index < this.sessionEvents.size(); index++) {
            // The event at i sets the package of this run; the run ends at the first event of a
            // different package.
            if (index == i) {
                CompatUtils.logEventType((Event) this.sessionEvents.get(index));
                packageName = ((Event) this.sessionEvents.get(index)).getPackageName();
                arrayList.add(this.sessionEvents.get(index));
            } else if (packageName != null) {
                if (packageName.equals(((Event) this.sessionEvents.get(index)).getPackageName())) {
                    arrayList.add(this.sessionEvents.get(index));
                    // When the run reaches the end of the list, nextIndex is the last index, which
                    // stops the recursion below.
                    if (index == this.sessionEvents.size() - 1) {
                        nextIndex = index;
                    }
                } else {
                    nextIndex = index;
                    break;
                }
            }
        }
        // Removes unmatched events so the list is left as alternating pairs.
        removeDuplicateEvents(arrayList);
        long totalTime = 0;
        // Only pairs in which a foreground move is followed by a background one count, summing
        // stop minus start.
        for (int index = 1; index < arrayList.size(); index += 2) {
            if (((Event) arrayList.get(index)).getEventType() == Event.MOVE_TO_BACKGROUND && ((Event) arrayList.get(index - 1)).getEventType() == Event.MOVE_TO_FOREGROUND) {
                totalTime = (((Event) arrayList.get(index)).getTimeStamp() - ((Event) arrayList.get(index - 1)).getTimeStamp()) + totalTime;
            }
        }
        // A list with no foreground event has no run, and so no session.
        if (packageName != null) {
            this.sessions.add(new PackageUsageTime(packageName, totalTime));
        }
        // A final single event of another package at the last index is not collected as its own
        // run; recursion depth grows with the number of runs.
        if (nextIndex < this.sessionEvents.size() - 1) {
            buildSessions(nextIndex);
        }
    }

    public final void aggregateUsage() {
        // The list is rebuilt on every call; it stays empty when there are no stats.
        this.packageUsages.clear();
        if (!(this.usageStats == null || this.usageStats.isEmpty())) {
            for (int i = 0; i < this.usageStats.size(); i++) {
                String packageName = ((UsageStats) this.usageStats.get(i)).getPackageName();
                long totalTime = 0;
                for (int index = 0; index < this.sessions.size(); index++) {
                    // Several sessions of one package add to a single total.
                    if (((PackageUsageTime) this.sessions.get(index)).packageName.equals(packageName)) {
                        totalTime += ((PackageUsageTime) this.sessions.get(index)).time;
                    }
                }
                this.packageUsages.add(new PackageUsageStat(0, totalTime, ((UsageStats) this.usageStats.get(i)).getPackageName()));
            }
        }
        for (int i = 0; i < this.packageUsages.size(); i++) {
            String packageName = ((PackageUsageStat) this.packageUsages.get(i)).packageName;
            for (int index = 0; index < this.sessions.size(); index++) {
                // Count is the number of sessions of that package, starting from 0 when the list
                // is rebuilt.
                if (TextUtils.equals(packageName, ((PackageUsageTime) this.sessions.get(index)).packageName)) {
                    ((PackageUsageStat) this.packageUsages.get(i)).count++;
                }
            }
        }
    }

    public final ArrayList getSortedUsage() {
        // Sorts the shared list in place and returns it, not a copy.
        Collections.sort(this.packageUsages, new UsageComparator(0));
        return this.packageUsages;
    }

    public final void publishUpdate() {
        UsageResult usageResult = new UsageResult(0);
        if (!(this.sessionEvents == null || this.sessionEvents.size() <= 0)) {
            CompatUtils.logTimeStamp((Event) this.sessionEvents.get(0));
            CompatUtils.logTimeStamp((Event) this.sessionEvents.get(this.sessionEvents.size() - 1));
        }
        if (LauncherSettingsHelper.messageBus == null) {
            LauncherSettingsHelper.messageBus = new EventBus();
        }
        // The bus is created on first use, so a post never finds it null.
        LauncherSettingsHelper.messageBus.post(usageResult);
    }
}
