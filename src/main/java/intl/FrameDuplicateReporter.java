/*
 * Detects repeated camera frames by hashing each frame's YUV bytes with SHA-256 and grouping frame
 * indices by digest. It reports totals, duplicate counts, index groups and average hashing cost as
 * JSON. When reportHours is positive, per-session digest counts are persisted to rpt_file.json in
 * the app files directory, keyed by this instance's start time. They are reloaded on a background
 * executor, keeping only sessions within the last reportHours. setReportHours must run first to
 * enable and load that history; scheduleSave writes it back.
 */
package intl;

import ai.advance.common.utils.FpsData;
import ai.advance.common.utils.JsonUtils;
import ai.advance.sdk.GuardianSDK;

import app.liveness.capture.YuvFrame;

import android.content.Context;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class FrameDuplicateReporter {
    /**
     * Maps hex digest to the indices of every frame with that content, in recording order.
     */
    private final ConcurrentHashMap<String, List<Integer>> frameHashes = new ConcurrentHashMap<>();
    /**
     * Maps a session start time, as a string, to that session's digest-to-count map. It holds
     * entries loaded from the file plus the current session.
     */
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, Integer>> hashCountsByTime = new ConcurrentHashMap<>();
    /**
     * Accumulates per-frame hashing time in milliseconds, not frame rates.
     */
    private final FpsData fpsData = new FpsData();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final long startTime = System.currentTimeMillis();
    /**
     * Reused for every digest; recordFrame clears it before building each hex string.
     */
    private final StringBuilder hexBuilder = new StringBuilder();
    /**
     * Zero or below disables loading, saving and the app-wide counts.
     */
    private int reportHours;

    private ConcurrentHashMap<String, Integer> snapshotCounts() {
        ConcurrentHashMap<String, Integer> snapshot = new ConcurrentHashMap<>();
        for (Map.Entry<String, List<Integer>> entry : frameHashes.entrySet()) {
            snapshot.put(entry.getKey(), entry.getValue().size());
        }
        return snapshot;
    }

    private void scheduleLoad() {
        if (reportHours <= 0) return;
        executor.execute(new ReportLoader());
    }

    /**
     * Clears the map before reading, so a reload replaces the earlier history. Any parse failure,
     * such as a non-numeric key, silently ends loading with only the entries read so far.
     */
    private class ReportLoader implements Runnable {
        @Override
        public void run() {
            try {
                hashCountsByTime.clear();
                Context context = GuardianSDK.getContext();
                if (context == null) return;
                File file = new File(context.getFilesDir(), "rpt_file.json");
                if (!file.exists()) return;
                StringBuilder sb = new StringBuilder();
                try (BufferedReader br = new BufferedReader(new FileReader(file))) {
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line).append("\n");
                    }
                } catch (IOException ignored) {
                }
                JSONObject json = new JSONObject(sb.toString());
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    long timestamp = Long.parseLong(key);
                    // Casting to long before multiplying avoids int overflow. For example, 1000
                    // hours is 3,600,000,000 ms, which exceeds the int range.
                    if (System.currentTimeMillis() - timestamp > (long) reportHours * 3600000L) {
                        continue;
                    }
                    JSONObject item = json.getJSONObject(key);
                    ConcurrentHashMap<String, Integer> counts = new ConcurrentHashMap<>();
                    Iterator<String> itemKeys = item.keys();
                    while (itemKeys.hasNext()) {
                        String itemKey = itemKeys.next();
                        counts.put(itemKey, item.getInt(itemKey));
                    }
                    hashCountsByTime.put(key, counts);
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Adds a snapshot for this session only if none exists, so an entry already placed by
     * getAppCounts is kept. It then overwrites the file with the whole map.
     */
    private class ReportSaver implements Runnable {
        @Override
        public void run() {
            try {
                String key = String.valueOf(startTime);
                if (!hashCountsByTime.containsKey(key)) {
                    hashCountsByTime.put(key, snapshotCounts());
                }
                JSONObject root = new JSONObject(hashCountsByTime);
                Context context = GuardianSDK.getContext();
                File file = new File(context.getFilesDir(), "rpt_file.json");
                try (FileWriter writer = new FileWriter(file)) {
                    writer.write(root.toString());
                } catch (IOException ignored) {
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Sums counts into total, and into duplicates only for digests seen more than once, so the
     * first copy is counted too. For example, {a:3, b:1} gives total 4 and duplicates 3.
     */
    private Pair<Integer, Integer> countDuplicates(ConcurrentHashMap<String, Integer> counts) {
        int total = 0;
        int duplicates = 0;
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            Integer count = entry.getValue();
            if (count == null) continue;
            total += count;
            if (count > 1) {
                duplicates += count;
            }
        }
        return Pair.create(total, duplicates);
    }

    /**
     * Only digests seen more than once are considered. With keepAllFrames false, an index is kept
     * only if it is more than one above the last kept index. So [4, 5, 20] becomes [4, 20], and
     * [4, 5] shrinks to [4] and is dropped because a group needs two entries.
     */
    private JSONArray buildHashGroups(boolean keepAllFrames) {
        try {
            JSONArray result = new JSONArray();
            for (List<Integer> hashes : frameHashes.values()) {
                if (hashes.size() <= 1) {
                    continue;
                }
                List<Integer> group = new ArrayList<>();
                int lastFrame = -2;
                for (Integer frame : hashes) {
                    if (keepAllFrames) {
                        group.add(frame);
                        continue;
                    }
                    if (frame > lastFrame + 1) {
                        group.add(frame);
                        lastFrame = frame;
                    }
                }
                if (group.size() > 1) {
                    result.put(new JSONArray(group));
                }
            }
            return result;
        } catch (Throwable ignored) {
        }
        return new JSONArray();
    }

    public JSONArray getLoopDuplicates() {
        return buildHashGroups(false);
    }

    /**
     * An exception stops filling at that point, and the partially filled report is returned.
     */
    public JSONObject buildReport() {
        JSONObject report = new JSONObject();
        try {
            Pair<Integer, Integer> total = getTotalCounts();
            JsonUtils.put(report, "rpt_total_count", total.first);
            JsonUtils.put(report, "rpt_duplicate_count", total.second);
            Pair<Integer, Integer> app = getAppCounts();
            JsonUtils.put(report, "rpt_total_count_app", app.first);
            JsonUtils.put(report, "rpt_duplicate_count_app", app.second);
            JsonUtils.put(report, "rpt_array", getRptArray());
            JsonUtils.put(report, "rpt_loop_array", getLoopDuplicates());
            JsonUtils.put(report, "rpt_sha256_avg_cost", getSha256AvgCost());
        } catch (Exception ignored) {
        }
        return report;
    }

    /**
     * Loading runs asynchronously, so history from the file appears only after the loader
     * finishes.
     */
    public void setReportHours(int reportHours) {
        this.reportHours = reportHours;
        scheduleLoad();
    }

    public void recordFrame(YuvFrame frame) {
        try {
            long start = System.currentTimeMillis();
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hashBytes = digest.digest(frame.getYuvData());
            hexBuilder.setLength(0);
            for (byte b : hashBytes) {
                // Masking gives 0 to 255, and single digits are left-padded, e.g. 0x0A becomes
                // "0a", giving 64 hex characters in all.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    hexBuilder.append('0');
                }
                hexBuilder.append(hex);
            }
            String hashKey = hexBuilder.toString();
            if (!frameHashes.containsKey(hashKey)) {
                frameHashes.put(hashKey, Collections.synchronizedList(new ArrayList<Integer>()));
            }
            List<Integer> hashList = frameHashes.get(hashKey);
            hashList.add(frame.getFrameIndex());
            long cost = System.currentTimeMillis() - start;
            fpsData.add((int) cost);
        } catch (Throwable ignored) {
        }
    }

    public JSONArray getRptArray() {
        return buildHashGroups(true);
    }

    /**
     * Refreshes this session's entry with a current snapshot, then sums the countDuplicates
     * results over every session held. It returns (0, 0) when disabled and (-1, -1) on failure.
     */
    public Pair<Integer, Integer> getAppCounts() {
        if (reportHours <= 0) {
            return Pair.create(0, 0);
        }
        try {
            hashCountsByTime.put(String.valueOf(startTime), snapshotCounts());
            int total = 0;
            int duplicates = 0;
            for (Map.Entry<String, ConcurrentHashMap<String, Integer>> entry : hashCountsByTime.entrySet()) {
                Pair<Integer, Integer> counts = countDuplicates(entry.getValue());
                total += counts.first;
                duplicates += counts.second;
            }
            return Pair.create(total, duplicates);
        } catch (Throwable ignored) {
        }
        return Pair.create(-1, -1);
    }

    /**
     * Covers only this session's frames, with the same duplicate rule as countDuplicates; (-1, -1)
     * signals a failure.
     */
    public Pair<Integer, Integer> getTotalCounts() {
        try {
            int total = 0;
            int duplicates = 0;
            for (List<Integer> hashes : frameHashes.values()) {
                int size = hashes.size();
                total += size;
                if (size > 1) {
                    duplicates += size;
                }
            }
            return Pair.create(total, duplicates);
        } catch (Throwable ignored) {
        }
        return Pair.create(-1, -1);
    }

    public float getSha256AvgCost() {
        return fpsData.getAverage();
    }

    public void scheduleSave() {
        if (reportHours <= 0) return;
        executor.execute(new ReportSaver());
    }
}
