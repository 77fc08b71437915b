package com.lanvano.supertoolkit.widgets.sugaradapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that picks each item's holder by the item's class: every holder class
 * extends SugarHolder of its data type, declares its layout in a static SugarLayout field named
 * LAYOUT, and has a constructor taking the item view.
 */
@Deprecated
@SuppressWarnings({"rawtypes", "unchecked"})
public class SugarAdapter extends RecyclerView.Adapter<SugarHolder> {

    private static class Entry {
        final Class<? extends SugarHolder> holderClass;
        final Class<?> dataClass;
        final int layoutRes;
        final SugarHolder.OnCreatedCallback callback;

        Entry(Class<? extends SugarHolder> holderClass, SugarHolder.OnCreatedCallback callback) {
            this.holderClass = holderClass;
            this.dataClass = dataClassOf(holderClass);
            this.layoutRes = layoutOf(holderClass);
            this.callback = callback;
        }
    }

    private final List<?> items;
    private final List<Entry> entries;

    private SugarAdapter(List<?> items, List<Entry> entries) {
        this.items = items;
        this.entries = entries;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The index of the first registered holder whose data type the item is an instance of.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).dataClass.isInstance(item)) return i;
        }
        throw new IllegalStateException("No holder added for " + item.getClass().getName());
    }

    @NonNull
    @Override
    public SugarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Entry entry = entries.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(entry.layoutRes, parent, false);
        SugarHolder holder;
        try {
            holder = entry.holderClass.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + entry.holderClass.getName(), e);
        }
        holder.setAdapter(this);
        if (entry.callback != null) entry.callback.onCreated(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SugarHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull SugarHolder holder, int position, @NonNull List<Object> payloads) {
        Object item = items.get(position);
        holder.setData(item);
        holder.onBindData(item, payloads);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull SugarHolder holder) {
        holder.onAttach();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull SugarHolder holder) {
        holder.onDetach();
    }

    static Class<?> dataClassOf(Class<?> holderClass) {
        for (Class<?> type = holderClass; type != null; type = type.getSuperclass()) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == SugarHolder.class) {
                Type argument = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (argument instanceof ParameterizedType) argument = ((ParameterizedType) argument).getRawType();
                if (argument instanceof Class) return (Class<?>) argument;
            }
        }
        throw new IllegalArgumentException(holderClass.getName() + " does not name its data type");
    }

    static int layoutOf(Class<?> holderClass) {
        try {
            return ((SugarLayout) holderClass.getField("LAYOUT").get(null)).get();
        } catch (Exception e) {
            throw new IllegalArgumentException(holderClass.getName() + " has no SugarLayout LAYOUT", e);
        }
    }

    public static final class Builder {
        private final List<?> items;
        private final List<Entry> entries = new ArrayList<>();

        private Builder(List<?> items) {
            this.items = items;
        }

        public static Builder with(@NonNull List<?> items) {
            return new Builder(items);
        }

        public <SH extends SugarHolder> Builder add(@NonNull Class<SH> holderClass) {
            return add(holderClass, null);
        }

        public <SH extends SugarHolder> Builder add(@NonNull Class<SH> holderClass,
                                                   @Nullable SugarHolder.OnCreatedCallback<SH> callback) {
            entries.add(new Entry(holderClass, callback));
            return this;
        }

        public SugarAdapter build() {
            return new SugarAdapter(items, entries);
        }
    }
}
