/*
 * Lets the user pick an address one level at a time, from a starting level down to village, and
 * reports the picks through EventBus. The launcher passes a parent area code, the level to show
 * first and a request source, and initParams restores them. initData copies the source and
 * starting level into one shared event and loads the first list. Each tap stores the chosen item
 * in that event, advances areaDataType and reloads the same list with the children of the item's
 * value. A village tap posts the event and finishes, and pressing back posts it too, carrying only
 * the levels picked so far.
 */
package com.lanvano.easycash.authentication.addresslocation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.AddressAdapter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.LabelBean;
import com.lanvano.easycash.models.LiveAreaDataResponse;
import com.lanvano.easycash.models.enums.AddressSelectRequestSource;
import com.lanvano.easycash.models.event.AddressSelectEvent;
import com.lanvano.idnbaselib.model.AreaDataType;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.widget.OnItemClickListener;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.screen.IScreenShotProtectPage;
import com.caldevio.android.statistics.AutoTrackHelper;

import app.dorrotec.ScreenShotGuard;
import app.dorrotec.TrackInfoNames;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressSelectActivity extends EasyCashCommonActivity implements IScreenShotProtectPage {

    /**
     * These are the Bundle and intent-extra keys; the launcher, initParams and saveParams must all
     * use the same three.
     */
    private static String UPPER_LEVEL_ADDRESS = "upperLevelAddress";

    private static String ADDRESS_DATA_TYPE = "addressDataType";

    private static String REQUEST_SOURCE = "requestSource";

    @BindView(R.id.rv_address)
    RecyclerView rvAddress;

    private String upperLevelAddress;

    private AddressAdapter addressAdapter;

    /**
     * A single list instance is shared with the adapter and refilled in place, never replaced, so
     * the adapter always sees the current rows.
     */
    private List<LabelBean> addressList = new ArrayList<>();

    private AreaDataType areaDataType;

    private LabelBean provinceLabelBean;

    private LabelBean cityLabelBean;

    private LabelBean districtLabelBean;

    private LabelBean villageLabelBean;

    /**
     * Accumulates every selection and is the only result this screen produces. The same instance
     * is posted whether the flow completes or is abandoned.
     */
    private AddressSelectEvent addressSelectEvent = new AddressSelectEvent();

    private AddressSelectRequestSource requestSource;


    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_address_select;
    }

    @Override
    protected void initData() {
        super.initData();
        // Relies on initParams having filled requestSource and areaDataType. The areaDataType
        // recorded here stays the starting level, even as the local field advances with each tap.
        addressSelectEvent.requestSource = requestSource;
        addressSelectEvent.areaDataType = areaDataType;
        sendGetAreaDataListRequest(upperLevelAddress);
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        // The casts assume the values were stored by startAddressSelectActivity or saveParams,
        // which put these enums under the same keys.
        upperLevelAddress = savedInstanceState.getString(UPPER_LEVEL_ADDRESS);
        areaDataType = (AreaDataType) savedInstanceState.getSerializable(ADDRESS_DATA_TYPE);
        requestSource = (AddressSelectRequestSource) savedInstanceState.getSerializable(REQUEST_SOURCE);
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putString(UPPER_LEVEL_ADDRESS, upperLevelAddress);
        outState.putSerializable(ADDRESS_DATA_TYPE, areaDataType);
        outState.putSerializable(REQUEST_SOURCE, requestSource);
    }

    @Override
    protected void initView() {
        super.initView();
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new AddressAdapter(this, addressList);
        addressAdapter.setItemClickListener(new OnItemClickListener<LabelBean>() {
            @Override
            public void onItemClick(View view, int pos, @Nullable LabelBean labelBean) {
                // Example: starting at CITY, a city tap stores it as cityLabelBean, switches to
                // DISTRICT and requests the districts under that city's value. A district tap then
                // moves to VILLAGE, and the next tap completes the flow. Starting from PROVINCE,
                // the flow takes four taps.
                switch (areaDataType) {
                    case PROVINCE:
                        provinceLabelBean = labelBean;
                        areaDataType = AreaDataType.CITY;
                        addressSelectEvent.provinceLabelBean = provinceLabelBean;
                        sendGetAreaDataListRequest(provinceLabelBean.value);
                        break;
                    case CITY:
                        cityLabelBean = labelBean;
                        areaDataType = AreaDataType.DISTRICT;
                        addressSelectEvent.cityLabelBean = cityLabelBean;
                        sendGetAreaDataListRequest(cityLabelBean.value);
                        break;
                    case DISTRICT:
                        districtLabelBean = labelBean;
                        areaDataType = AreaDataType.VILLAGE;
                        addressSelectEvent.districtLabelBean = districtLabelBean;
                        sendGetAreaDataListRequest(districtLabelBean.value);
                        break;
                    case VILLAGE:
                        villageLabelBean = labelBean;
                        addressSelectEvent.villageLabelBean = villageLabelBean;
                        // Posting before finish hands the full selection, including the village,
                        // to subscribers; no activity result is set.
                        EventBus.getDefault().post(addressSelectEvent);
                        finish();
                        break;
                }
                // Tracking runs after the switch, so it follows the handling of every level,
                // including the final one that finishes the activity.
                AutoTrackHelper.trackRecyclerViewItemOnClick(view, pos, labelBean);
            }
        });
        rvAddress.setAdapter(addressAdapter);
    }

    /**
     * Shows the loading dialog and asks the API for the children of parentAreaCode. On success it
     * dismisses the dialog and swaps in the new list contents. reportFullyDisplayed runs on both
     * success and error.
     */
    private void sendGetAreaDataListRequest(String parentAreaCode) {
        showLoadingDialog();
        apiHelper.getApi()
                .getAreaDataList(parentAreaCode)
                .subscribe(new IdnObserver<LiveAreaDataResponse>(this) {
                    @Override
                    public void onSuccess(LiveAreaDataResponse data) {
                        dismissLoadingDialog();
                        reportFullyDisplayed();
                        // Clearing first means an empty response leaves an empty list rather than
                        // the previous level's rows.
                        addressList.clear();
                        addressList.addAll(data.body);
                        addressAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(Throwable e, LiveAreaDataResponse data) {
                        super.onError(e, data);
                        reportFullyDisplayed();
                    }
                });
    }

    public static void startAddressSelectActivity(
            Activity context,
            String upperLevelAddress,
            AreaDataType areaDataType,
            AddressSelectRequestSource source) {
        // The activity is started with startActivity, not for a result, so callers learn the
        // outcome only from the posted AddressSelectEvent.
        Intent intent = new Intent(context, AddressSelectActivity.class);
        intent.putExtra(UPPER_LEVEL_ADDRESS, upperLevelAddress);
        intent.putExtra(ADDRESS_DATA_TYPE, areaDataType);
        intent.putExtra(REQUEST_SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    public boolean isNeedProcessScreenShot() {
        return ScreenShotGuard.isProtected(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is posted after super, so back sends it carrying only the levels picked so
        // far.
        EventBus.getDefault().post(addressSelectEvent);
    }

    @Override
    public String getTrackUrl() {
        return TrackInfoNames.getInfoClassName(this);
    }

    /**
     * These lifecycle hooks pass this activity and the caller's runnable to LifecycleUtils and
     * return its Disposable, so callers can cancel a pending run.
     */
    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent stage,
                                 @Nullable Runnable doOnEvent) {
        return LifecycleUtils.runWhenReached(this, stage, doOnEvent);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable doOnEvent) {
        return LifecycleUtils.runOnceResumed(this, doOnEvent);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] stages,
                                  @Nullable Runnable doOnEvent) {
        return LifecycleUtils.runWhenAnyEvent(this, stages, doOnEvent);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable doOnEvent) {
        return LifecycleUtils.runWhenCreated(this, doOnEvent);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable doOnEvent) {
        return LifecycleUtils.runWhenDestroyed(this, doOnEvent);
    }

}
