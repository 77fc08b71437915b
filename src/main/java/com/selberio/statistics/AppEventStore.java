/*
 * Keeps unsent events in one private app file through Java serialization of a PersistedEvents
 * object. Loading reads the file and deletes it, returning an empty PersistedEvents when the file
 * is missing or unreadable. Saving loads the current contents, appends the session's events and
 * writes the whole set back. Both entry points are synchronized on the class, so a save's load,
 * append and write never interleave with another load or save.
 */
package com.selberio.statistics;

import android.content.Context;

import com.selberio.statistics.utils.Logger;
import com.selberio.statistics.utils.StatisticsThirdEventReporter;
import com.selberio.statistics.utils.Utility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * 事件存储(缓存至应用内部文件)
 */
class AppEventStore {
    static synchronized void saveSession(SessionEventsState sessionEvents) {
        PersistedEvents persistedEvents = loadEvents();

        // The session's events are appended after those already read from disk, keeping their
        // order in the file.
        List<AppEvent> delta = sessionEvents.takeEvents();

        persistedEvents.addEvents(delta);

        writeEvents(persistedEvents);
    }

    private static void writeEvents(PersistedEvents persistedEvents) {
        Context context = AlmerixAnalyticsManager.getInstance().getContext();
        ObjectOutputStream oos = null;
        try {
            // Mode 0 is Context.MODE_PRIVATE, which replaces any existing file contents.
            oos = new ObjectOutputStream(
                    new BufferedOutputStream(context.openFileOutput("EventsLogger.persisted", 0)));

            oos.writeObject(persistedEvents);
            // 在缓存事件的同时也需要缓存 sequenceNumber
            AlmerixAnalyticsManager.getInstance().saveSequenceNumber();
            Logger.getInstance().debug("save events to disk success, size: " + persistedEvents.getEvents().size());
        } catch (Exception e) {
            Logger.getInstance().error("Got unexpected exception while persisting events: ", e);
            StatisticsThirdEventReporter.reportException(new IllegalStateException("Got unexpected exception while persisting events: " + e));
            try {
                // The partly written file is removed so a later load does not read a broken
                // stream.
                context.getFileStreamPath("EventsLogger.persisted").delete();
            } catch (Exception ex) {
                // 这里不抛出异常，因为这是无所谓的（删除缓存而已）
            }
        } finally {
            Utility.closeQuietly(oos);
        }
    }

    static synchronized PersistedEvents loadEvents() {
        Context context = AlmerixAnalyticsManager.getInstance().getContext();
        ObjectInputStream ois = null;
        PersistedEvents result = null;
        try {
            ois = new ObjectInputStream(
                    new BufferedInputStream(context.openFileInput("EventsLogger.persisted")));

            // A file holding another type fails the cast; that exception is logged below and an
            // empty PersistedEvents is returned.
            result = (PersistedEvents) ois.readObject();
        } catch (FileNotFoundException e) {
            // 这不是一个异常，只是说明当前还没有储存活跃的事件
        } catch (Exception e) {
            Logger.getInstance().error("Got unexpected exception while reading events: ", e);
        } finally {
            Utility.closeQuietly(ois);
            try {
                // Deleted in finally whether or not reading worked, so an unreadable file is
                // dropped instead of failing on every later load.
                context.getFileStreamPath("EventsLogger.persisted").delete();
            } catch (Exception exception) {
                Logger.getInstance().error("Got unexpected exception when removing events file: ", exception);
                StatisticsThirdEventReporter.reportException(new IllegalStateException("Got unexpected exception when removing events file: " + exception));
            }
        }

        return result != null ? result : new PersistedEvents();
    }
}
