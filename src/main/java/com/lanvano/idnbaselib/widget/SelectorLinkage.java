/*
 * Keeps an ordered chain of views, each paired with a task and optionally split by separators.
 * next(view) runs the task of the entry right after the given view, passing that view as the
 * source.
 */
package com.lanvano.idnbaselib.widget;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SelectorLinkage {
    private final List<View> views = new ArrayList<>();
    private final Map<View, Task> tasks = new HashMap<>();

    public void appendSeparator() {
        // A null entry ends a group, so next() on the view just before it does nothing.
        views.add(null);
    }

    public void append(@NonNull View view, @NonNull Task task) {
        Objects.requireNonNull(view);
        Objects.requireNonNull(task);

        views.add(view);
        tasks.put(view, task);
    }

    public void next(@NonNull View view) {
        // indexOf finds the first occurrence, so a view appended twice always advances from its
        // first position; unknown views and the last entry do nothing.
        int index = views.indexOf(view);
        if (index < 0) {
            return;
        }

        final View nextView;
        if (index + 1 < views.size()) {
            nextView = views.get(index + 1);
        } else {
            return;
        }

        if (nextView != null) {
            Task task = tasks.get(nextView);
            task.run(view);
        }
    }

    public interface Task {
        void run(@NonNull View source);
    }
}
