/*
 * Stand-in for BottomNavigationViewEx (com.ittianyu.bottomnavigationviewex, not served): a Material
 * BottomNavigationView with the extras the project calls (shifting and animation switches, label
 * size, icon access, current item, ViewPager link). Written from the project's callers; not the
 * real library.
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

public class BottomNavigationViewEx extends BottomNavigationView {
    @Nullable
    private OnNavigationItemSelectedListener selectedListener;
    @Nullable
    private ViewPager viewPager;

    public BottomNavigationViewEx(@NonNull Context context) {
        super(context);
        super.setOnNavigationItemSelectedListener(this::onItemSelected);
    }

    public BottomNavigationViewEx(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        super.setOnNavigationItemSelectedListener(this::onItemSelected);
    }

    /**
     * The app's listener decides first; an accepted selection then moves the linked ViewPager.
     */
    private boolean onItemSelected(@NonNull MenuItem item) {
        if (selectedListener != null && !selectedListener.onNavigationItemSelected(item)) {
            return false;
        }
        if (viewPager != null) {
            int index = indexOf(item);
            if (index >= 0 && viewPager.getCurrentItem() != index) {
                viewPager.setCurrentItem(index, false);
            }
        }
        return true;
    }

    @Override
    public void setOnNavigationItemSelectedListener(@Nullable OnNavigationItemSelectedListener listener) {
        this.selectedListener = listener;
    }

    private int indexOf(MenuItem item) {
        for (int i = 0; i < getMenu().size(); i++) {
            if (getMenu().getItem(i) == item) {
                return i;
            }
        }
        return -1;
    }

    public BottomNavigationViewEx enableAnimation(boolean enable) {
        // Item changes are drawn without transition animations in any case.
        return this;
    }

    public BottomNavigationViewEx enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? LabelVisibilityMode.LABEL_VISIBILITY_SELECTED : LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        return this;
    }

    public BottomNavigationViewEx enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
        return this;
    }

    /**
     * Sets every item's label size, in sp.
     */
    public BottomNavigationViewEx setTextSize(float sp) {
        setLabelSize(getBottomNavigationMenuView(), sp);
        return this;
    }

    private static void setLabelSize(View view, float sp) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setLabelSize(group.getChildAt(i), sp);
            }
        }
    }

    public BottomNavigationMenuView getBottomNavigationMenuView() {
        return (BottomNavigationMenuView) getChildAt(0);
    }

    /**
     * The icon of the item at the index, or null when there is none.
     */
    @Nullable
    public ImageView getIconAt(int index) {
        View itemView = getBottomNavigationMenuView().getChildAt(index);
        return itemView == null ? null : findImageView(itemView);
    }

    @Nullable
    private static ImageView findImageView(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ImageView found = findImageView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public int getCurrentItem() {
        for (int i = 0; i < getMenu().size(); i++) {
            if (getMenu().getItem(i).getItemId() == getSelectedItemId()) {
                return i;
            }
        }
        return -1;
    }

    public BottomNavigationViewEx setCurrentItem(int index) {
        if (index >= 0 && index < getMenu().size()) {
            setSelectedItemId(getMenu().getItem(index).getItemId());
        }
        return this;
    }

    /**
     * Keeps the selected item and the ViewPager's page in step, both ways.
     */
    public BottomNavigationViewEx setupWithViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < getMenu().size()) {
                    getMenu().getItem(position).setChecked(true);
                }
            }
        });
        return this;
    }
}
