/*
 * Lets the user pick a label from a list in a full-screen dialog, either in one step or in two
 * levels, parent then child. The list starts as rootList at stage 0. Tapping an item with children
 * moves to stage 1, fills the same list with those children, and shows the second tab. Tapping an
 * item with no children at stage 0, or any item at stage 1, hands the choice to the callback and
 * dismisses the dialog. The two tabs at the top switch between the levels, and a shadow shows
 * while more items may lie below the visible part.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.AddressAdapter;
import com.lanvano.easycash.adapters.LinearVerticalDecoration;
import com.lanvano.easycash.models.LabelBean;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class EasyCashBottomSelectDialog extends FullScreenDialog {

  @Retention(RetentionPolicy.SOURCE)
  public @interface ViewType {
  }

  private String title;
  private List<LabelBean> displayList = new ArrayList<>();
  private AddressAdapter adapter;
  /**
   * 0 while the top-level list is shown, 1 while the children of parentLabel are shown.
   */
  private int stage = 0;
  /**
   * Unboxed in onCreate, so it must not be null; the shorter constructor passes true.
   */
  private Boolean showFirstTab;
  private List<LabelBean> rootList;
  /**
   * Set on drill-down, and sent as the first result value of a second-level pick.
   */
  private LabelBean parentLabel;
  private CallBack callback;

  @BindView(R.id.tv_title)
  TextView tvTitle;

  @BindView(R.id.rv_selector)
  RecyclerView rvSelector;

  @BindView(R.id.cl_content_dialog)
  ConstraintLayout clContentDialog;

  @BindView(R.id.tv_choose_one)
  TextView tvChooseOne;

  @BindView(R.id.v_line_choose_one)
  View vLineChooseOne;

  @BindView(R.id.tv_choose_two)
  TextView tvChooseTwo;

  @BindView(R.id.v_line_choose_two)
  View vLineChooseTwo;

  @BindView(R.id.view_shadow)
  View viewShadow;

  public EasyCashBottomSelectDialog(Activity activity,
      String title,
      List<LabelBean> list,
      CallBack callBack) {
    this(activity, title, true, list, callBack);
  }

  public EasyCashBottomSelectDialog(Activity activity,
      String title,
      Boolean showFirstTab,
      List<LabelBean> nationalList,
      CallBack callBack) {
    super(activity, R.layout.easycash_dialog_bottom_selector);
    this.title = title;
    this.showFirstTab = showFirstTab;
    this.rootList = nationalList;
    this.callback = callBack;
  }

  private void updateTabVisibility() {
    if (showFirstTab) {
      tvChooseOne.setVisibility(View.VISIBLE);
      vLineChooseOne.setVisibility(View.VISIBLE);
    } else {
      tvChooseOne.setVisibility(View.GONE);
      vLineChooseOne.setVisibility(View.GONE);
    }
  }

  private void updateContentHeight() {
    double maxHeight = 0.6;
    double minHeight = 0.4;
    double activityScreenHeight = ScreenUtils.getActivityScreenHeight(activity);
    // Casting truncates: an activity height of 2001 gives a 40% floor of 800 and a 60% floor of
    // 1200.
    int minHeightCurrent = (int) (activityScreenHeight * minHeight);
    int maxHeightCurrent = (int) (activityScreenHeight * maxHeight);
    // With the first tab shown, the content keeps at least 60% of the activity height; without it,
    // at least 40%.
    if (showFirstTab) {
      clContentDialog.setMinHeight(maxHeightCurrent);
    } else {
      clContentDialog.setMinHeight(minHeightCurrent);
    }
  }

  private void initList() {
    // The list handed to the adapter is filled in place, and later level switches refill this same
    // list before notifying the adapter.
    displayList.clear();
    displayList.addAll(rootList);
    updateShadowVisibility(displayList);
    rvSelector.setLayoutManager(new LinearLayoutManager(activity));
    adapter = new AddressAdapter(activity, displayList);
    adapter.setItemClickListener((view, position, bean) -> {
      onItemClick(view, position, bean);
    });
    rvSelector.addItemDecoration(new LinearVerticalDecoration(activity, R.dimen.ds0, R.dimen.ds2, R.color.c_base_bg_gray));
    rvSelector.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Hide the shadow once the list rests at its bottom
        if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
          viewShadow.setVisibility(View.GONE);
        } else {
          // Dragging, settling, or stopping above the end brings the shadow back.
          viewShadow.setVisibility(View.VISIBLE);
        }
      }
    });
    rvSelector.setAdapter(adapter);
  }

  private void updateShadowVisibility(List<LabelBean> displayList) {
    // More than seven items shows the shadow: eight items show it, seven hide it.
    if (displayList.size() > 7) {
      viewShadow.setVisibility(View.VISIBLE);
    } else {
      viewShadow.setVisibility(View.GONE);
    }
  }

  private void onItemClick(View view, int position, LabelBean bean) {
    // A null item is only logged; the click changes nothing.
    if (bean == null) {
      AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, bean);
      return;
    }
    if (stage == 0) {
      // A first-level item with no children is a final choice and goes to the callback as the
      // single value.
      if (CollectionUtils.isEmpty(bean.getSonList())) {
        tvChooseOne.setText(bean.label);
        tvChooseOne.setTextColor(activity.getResources().getColor(R.color.c_base_black));
        if (callback != null) {
          callback.onResult(bean);
        }
        dismiss();
      } else {
        // The short rapid-click check guards only the drill-down and the second-level pick; a
        // first-level final choice is taken at once.
        if (BaseUtils.isRapidClick200()) {
          AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, bean);
          return;
        }
        stage = 1;
        parentLabel = bean;
        tvChooseOne.setText(bean.label);
        tvChooseOne.setTextColor(activity.getResources().getColor(R.color.c_base_black));
        tvChooseTwo.setText(activity.getString(R.string.easycash_pleases_choose));
        tvChooseTwo.setTextColor(activity.getResources().getColor(R.color.c_base_light_black));
        tvChooseTwo.setVisibility(View.VISIBLE);
        vLineChooseTwo.setVisibility(View.VISIBLE);
        // Moves the underline from the first tab to the second.
        vLineChooseOne.setVisibility(View.GONE);
        displayList.clear();
        displayList.addAll(bean.getSonList());
        updateShadowVisibility(displayList);
        adapter.notifyDataSetChanged();
      }
    } else {
      if (BaseUtils.isRapidClick200()) {
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, bean);
        return;
      }
      tvChooseTwo.setText(bean.label);
      tvChooseTwo.setTextColor(activity.getResources().getColor(R.color.c_base_black));
      if (callback != null) {
        // A second-level pick returns two values, the parent and then the child.
        callback.onResult(parentLabel, bean);
      }
      dismiss();
    }
    // Every path logs the tap once, either here or just before an early return.
    AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, bean);
  }

  @OnClick(R.id.tv_choose_one)
  public void onClickChoseOne(View view) {
    if (BaseUtils.isRapidClick500()) {
      return;
    }
    // Acts only at stage 1: it goes back to the top level, and the first tab keeps the chosen
    // parent's text.
    if (stage == 1) {
      stage = 0;
      displayList.clear();
      displayList.addAll(rootList);
      updateShadowVisibility(displayList);
      adapter.notifyDataSetChanged();
      vLineChooseOne.setVisibility(View.VISIBLE);
      vLineChooseTwo.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.iv_close)
  public void onClickClose() {
    if (BaseUtils.isRapidClick500()) {
      return;
    }
    dismiss();
  }

  @OnClick(R.id.tv_choose_two)
  public void onClickPleasesChoose(View view) {
    if (BaseUtils.isRapidClick500()) {
      return;
    }
    // Goes back into the children of the last chosen parent. parentLabel is set only by a
    // drill-down in onItemClick, the same step that makes this tab visible.
    if (stage == 0) {
      stage = 1;
      displayList.clear();
      displayList.addAll(parentLabel.getSonList());
      updateShadowVisibility(displayList);
      adapter.notifyDataSetChanged();
      vLineChooseOne.setVisibility(View.GONE);
      vLineChooseTwo.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    tvTitle.setText(title);
    // 动态调整 content 高度
    updateContentHeight();
    // 是否展示第一个Tab
    updateTabVisibility();
    // initList runs after the height and tab steps and fills the list from rootList, so rootList
    // must not be null.
    initList();
  }

  public interface CallBack {
    /**
     * Receives one label for a first-level final choice, or the parent and the child for a
     * second-level pick.
     */
    void onResult(LabelBean... params);
  }
}
