/*
 * Persists analytics sessions as one Java-serialized PersistedEvents object in the app's private
 * file "EventsLogger.persisted". Loading consumes the file: it reads the object, then deletes the
 * file whatever happened, and returns an empty PersistedEvents when nothing could be read.
 * saveSession loads, merges and writes while holding the class lock, so the events already on disk
 * and the given session end up in one file.
 */
package com.caldevio.android.statistics;

import android.content.Context;

import com.caldevio.android.statistics.utils.Logger;
import com.caldevio.android.statistics.utils.StatisticsThirdEventReporter;
import com.caldevio.android.statistics.utils.Utility;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Provide the fuction of loading and saving statistics event to disk
 */
class AppEventStore {
    synchronized static void saveSession(SessionEventsState session) {
        // Because loading deletes the file, the write below replaces it with the merged set. If
        // the write fails, the file is removed and none of these events remain on disk.
        final PersistedEvents persistedEvents = loadPersistedEvents();
        persistedEvents.addEvents(session.getEventsMap());
        writePersistedEvents(persistedEvents);
    }

    synchronized static PersistedEvents loadPersistedEvents() {

        ObjectInputStream ois = null;
        PersistedEvents persistedEvents = null;
        Context context = MsAnalyticsManager.getInstance().getContext();
        try {
            ois = new ObjectInputStream(new BufferedInputStream(
                    context.openFileInput("EventsLogger.persisted")));
            // A corrupt stream or an object of another type falls into the generic catch and
            // yields an empty result.
            persistedEvents = (PersistedEvents) ois.readObject();
        } catch (FileNotFoundException e) {
            // no persisted events yet
        } catch (Exception e) {
            Logger.getInstance().error("Got unexpected exception while reading events: ", e);
        } finally {
            Utility.closeQuietly(ois);
            try {
                // The delete runs even after a read error, so an unreadable file does not make
                // later loads fail again.
                context.getFileStreamPath("EventsLogger.persisted").delete();
            } catch (Exception e) {
                Logger.getInstance().error("Got unexpected exception when removing events file: ", e);
                StatisticsThirdEventReporter.reportError(new IllegalStateException("Got unexpected exception when removing events file: " + e));
            }
        }
        if (persistedEvents == null) {
            persistedEvents = new PersistedEvents();
        }
        return persistedEvents;
    }

    private static void writePersistedEvents(PersistedEvents persistedEvents) {
        ObjectOutputStream oos = null;
        Context context = MsAnalyticsManager.getInstance().getContext();
        try {
            oos = new ObjectOutputStream(new BufferedOutputStream(
                    context.openFileOutput("EventsLogger.persisted", Context.MODE_PRIVATE)));
            oos.writeObject(persistedEvents);
            // The sequence number is saved only after the object has been written without error.
            MsAnalyticsManager.getInstance().saveSequenceNumber();
            Logger.getInstance().info("save events to disk success, size: " + persistedEvents.getEvents().size());
        } catch (Exception e) {
            Logger.getInstance().error("Got unexpected exception while persisting events: ", e);
            StatisticsThirdEventReporter.reportError(new IllegalStateException("Got unexpected exception while persisting events: " + e));
            try {
                // Removing the partly written file keeps the next load from reading a truncated
                // stream.
                context.getFileStreamPath("EventsLogger.persisted").delete();
            } catch (Exception ex) {
                // ignore failure to remove a partially written file
            }
        } finally {
            Utility.closeQuietly(oos);
        }
    }
}
