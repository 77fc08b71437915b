/*
 * Stand-in for com.ittianyu:bottomnavigationviewex, which no registry serves (not the real library):
 * a Material BottomNavigationView with the members the tab pages call, written from those callers.
 */
package com.ittianyu.bottomnavigationviewex;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

public class BottomNavigationViewEx extends BottomNavigationView {

    private OnNavigationItemSelectedListener selectedListener;
    private ViewPager viewPager;

    public BottomNavigationViewEx(Context context) {
        super(context);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomNavigationViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BottomNavigationMenuView getBottomNavigationMenuView() {
        return (BottomNavigationMenuView) getChildAt(0);
    }

    /**
     * Off: the selected item's label keeps the size of the others.
     */
    public void enableAnimation(boolean enable) {
        setLabelVisibilityMode(enable ? NavigationBarView.LABEL_VISIBILITY_AUTO : NavigationBarView.LABEL_VISIBILITY_LABELED);
    }

    /**
     * Off: every item shows its label.
     */
    public void enableShiftingMode(boolean enable) {
        setLabelVisibilityMode(enable ? NavigationBarView.LABEL_VISIBILITY_SELECTED : NavigationBarView.LABEL_VISIBILITY_LABELED);
    }

    public void enableItemShiftingMode(boolean enable) {
        setItemHorizontalTranslationEnabled(enable);
    }

    /**
     * Label size in sp, for both the selected and the unselected label.
     */
    public void setTextSize(float sp) {
        BottomNavigationMenuView menuView = getBottomNavigationMenuView();
        for (int i = 0; i < menuView.getChildCount(); i++) {
            setLabelSize(menuView.getChildAt(i), sp);
        }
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

    public ImageView getIconAt(int index) {
        return getBottomNavigationMenuView().getChildAt(index)
                .findViewById(com.google.android.material.R.id.navigation_bar_item_icon_view);
    }

    public int getCurrentItem() {
        Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == getSelectedItemId()) {
                return i;
            }
        }
        return -1;
    }

    public void setCurrentItem(int index) {
        setSelectedItemId(getMenu().getItem(index).getItemId());
    }

    @Override
    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        selectedListener = listener;
        super.setOnNavigationItemSelectedListener(item -> {
            boolean selected = selectedListener == null || selectedListener.onNavigationItemSelected(item);
            if (selected && viewPager != null) {
                Menu menu = getMenu();
                for (int i = 0; i < menu.size(); i++) {
                    if (menu.getItem(i) == item && viewPager.getCurrentItem() != i) {
                        viewPager.setCurrentItem(i, false);
                    }
                }
            }
            return selected;
        });
    }

    /**
     * Keeps the selected item and the pager's page in step, in both directions.
     */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        if (pager == null) {
            return;
        }
        setOnNavigationItemSelectedListener(selectedListener);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (viewPager == pager && position < getMenu().size() && getCurrentItem() != position) {
                    setCurrentItem(position);
                }
            }
        });
    }
}
