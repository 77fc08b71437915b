/*
 * Shows shortcut items in a single-row grid inside a card. Tapping an item opens its redirect
 * link, and clicks and exposures are reported to analytics. The layout is inflated in
 * onFinishInflate, so the card must be inflated from XML before bindData runs. The first bindData
 * creates the adapter over dataList, and every call refills that list and resets the grid's span
 * count.
 */
package com.lanvano.easycash.widght.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.HomeMiddleAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.home.HomeMiddleData;
import com.lanvano.easycash.models.home.HomeMiddleInfo;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HomeMiddleCard extends CardView {


  private HomeMiddleAdapter adapter;


  RecyclerView recyclerView;
  /**
   * Read from the first attribute of the HomeMiddleCard styleable and passed to the adapter when
   * it is created. It stays false when there are no attrs.
   */
  private boolean booleanAttr = false;

  /**
   * The adapter is given this list once. It is refilled in place and never replaced, so the
   * adapter sees every update.
   */
  private List<HomeMiddleData> dataList = new ArrayList<>();

  private String pageName;

  public HomeMiddleCard(@NonNull Context context) {
    this(context, null);
  }

  public HomeMiddleCard(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HomeMiddleCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initTypedArray(context, attrs);

  }

  /**
   * bindData relies on recyclerView, which is set only once onFinishInflate has run.
   */
  private void initRecyclerView() {
    recyclerView = findViewById(R.id.rv_middle);

  }

  private void initTypedArray(@NonNull Context context, @Nullable AttributeSet attrs) {
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeMiddleCard);
      booleanAttr =
          typedArray.getBoolean(0, false);
      typedArray.recycle();
    }
  }

  public void bindData(EasyCashCommonActivity activity, Fragment fragment, HomeMiddleInfo data) {
    // The adapter and its listeners are built once. Later calls reuse listeners that captured the
    // activity and fragment from the first call.
    if (adapter == null) {
      adapter = new HomeMiddleAdapter(activity, dataList, booleanAttr);
      adapter.setItemClickListener((view, position, itemData) -> {
          // An item with no redirect URL logs no event and opens nothing, but the auto-track click
          // is still recorded.
          if (itemData != null && !TextUtils.isEmpty(itemData.redirectUrl)) {
              JsonParamsBuilder builder = new JsonParamsBuilder().forKey("id").value(itemData.id)
                      .forKey("content").value(itemData.name)
                      .forKey("imageUrl").value(itemData.iconUrl)
                      .forKey("redirectUrl").value(itemData.redirectUrl);
              ThirdPartEventUtils.trackFragmentEventWithContent(activity, fragment, EasycashUmengEvent.homeMiddle, builder.toJsonString());
              RouteCenter.openUrl(activity, itemData.redirectUrl);
          }
          AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, itemData);
      });
      // Sends one exposure event for each item the adapter reports as visible, with the same
      // fields as the click event.
      adapter.setVisibleListener((itemData, position) -> {
        JsonParamsBuilder builder = new JsonParamsBuilder().forKey("id").value(itemData.id)
                .forKey("content").value(itemData.name)
                .forKey("imageUrl").value(itemData.iconUrl)
                .forKey("redirectUrl").value(itemData.redirectUrl);
        ThirdPartEventUtils.trackFragmentEventWithContent(activity, fragment, EasycashUmengEvent.homeMiddleExpose, builder.toJsonString());
      });
      this.recyclerView.setAdapter(adapter);

    }
    dataList.clear();
    // data and its data list must be non-null here.
    dataList.addAll(data.data);
    // The span count equals the item count, so every item sits in one row. An empty list uses a
    // span count of 1, since GridLayoutManager rejects 0.
    recyclerView.setLayoutManager(new GridLayoutManager(activity, Math.max(1, data.data.size())));

    adapter.notifyDataSetChanged();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    View.inflate(getContext(), R.layout.easycash_layout_home_middle_card, this);
    initRecyclerView();
  }

  public void setPageName(String pageName){
    this.pageName = pageName;
  }

}
