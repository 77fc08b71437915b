/*
 * Runs a four-level address picker in a full-screen dialog: it lists provinces, then the cities,
 * districts and villages under each chosen entry, fetching each level from the area API by the
 * parent entry's value (an empty string for the top level). areaDataType records which level the
 * list shows, and so what a tap on the list means. A tap stores the pick in selectEvent, clears
 * every deeper pick and loads the next level; a village tap instead hands selectEvent to the
 * CallBack and closes the dialog. refreshSelection then redraws the header tabs from selectEvent,
 * and tapping a tab or the please-choose item reloads that level's list without clearing any pick.
 */
package com.lanvano.easycash.widght.bottomDialog;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.AddressAdapter;
import com.lanvano.easycash.adapters.LinearVerticalDecoration;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.LabelBean;
import com.lanvano.easycash.models.LiveAreaDataResponse;
import com.lanvano.easycash.models.event.AddressSelectEvent;
import com.lanvano.easycash.widght.FullScreenDialog;
import com.lanvano.idnbaselib.model.AreaDataType;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class EasyCashBottomAddressDialog extends FullScreenDialog {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.scrollView)
    HorizontalScrollView scrollView;
    @BindView(R.id.tv_address_province)
    TextView tvAddressProvince;
    @BindView(R.id.tv_address_city)
    TextView tvAddressCity;
    @BindView(R.id.tv_address_district)
    TextView tvAddressDistrict;
    @BindView(R.id.tv_address_village)
    TextView tvAddressVillage;
    @BindView(R.id.v_line_address_province)
    View lineAddressProvince;
    @BindView(R.id.v_line_address_city)
    View lineAddressCity;
    @BindView(R.id.v_line_address_district)
    View lineAddressDistrict;
    @BindView(R.id.v_line_address_village)
    View lineAddressVillage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_pleases_choose)
    LinearLayout llPleasesChoose;
    @BindView(R.id.v_line_pleases_choose)
    View linePleasesChoose;
    @BindView(R.id.ll_address_province)
    LinearLayout llAddressProvince;
    @BindView(R.id.ll_address_city)
    LinearLayout llAddressCity;
    @BindView(R.id.ll_address_district)
    LinearLayout llAddressDistrict;
    @BindView(R.id.ll_address_village)
    LinearLayout llAddressVillage;

    /**
     * Left margin in pixels, taken from R.dimen.ds18, that refreshSelection gives the city,
     * district and village tabs while they hold a pick.
     */
    private int indentWidth;
    /**
     * Level of the entries now in areaList. onAddressItemClick switches on it, so each change must
     * go with a loadAreaData call for the matching parent.
     */
    private AreaDataType areaDataType = AreaDataType.PROVINCE;
    /**
     * List handed to the adapter; loadAreaData clears and refills this same instance instead of
     * reassigning the field.
     */
    private List<LabelBean> areaList = new ArrayList<>();
    private AddressAdapter adapter;
    private EasyCashCommonActivity activity;
    private CallBack callBack;
    /**
     * Picks handed to CallBack. The callback receives this same instance, which a later pick or
     * reset() mutates. refreshSelection treats it as the source for the four mirror fields below.
     */
    private AddressSelectEvent selectEvent = new AddressSelectEvent();
    /**
     * Mirrors of selectEvent's four picks. The tab handlers and restoreCurrentLevel read their
     * value fields as parent keys for the next load.
     */
    private LabelBean selectedProvince;
    private LabelBean selectedCity;
    private LabelBean selectedDistrict;
    private LabelBean selectedVillage;

    /**
     * Views are bound to the inflated contentView before any of them is used; the first load then
     * asks for provinces with an empty parent value. indentWidth is read only by refreshSelection,
     * which does not run here, so setting it after the load call does not affect this first pass.
     */
    public EasyCashBottomAddressDialog(EasyCashCommonActivity activity, String title, CallBack callBack) {
        super(activity, R.layout.easycash_dialog_bottom_address_selector);
        ButterKnife.bind(this, contentView);
        this.activity = activity;
        this.callBack = callBack;
        tvTitle.setText(title);
        initRecyclerView();
        loadAreaData("");
        indentWidth = activity.getResources().getDimensionPixelSize(R.dimen.ds18);
    }

    /**
     * Shows the given indicator line and hides the other four of the five, marking which tab the
     * list belongs to. View does not override equals, so only the exact view passed in stays
     * visible.
     */
    private void showOnlyLine(View line) {
        line.setVisibility(View.VISIBLE);
        if (!lineAddressProvince.equals(line)) {
            lineAddressProvince.setVisibility(View.GONE);
        }
        if (!lineAddressCity.equals(line)) {
            lineAddressCity.setVisibility(View.GONE);
        }
        if (!lineAddressDistrict.equals(line)) {
            lineAddressDistrict.setVisibility(View.GONE);
        }
        if (!lineAddressVillage.equals(line)) {
            lineAddressVillage.setVisibility(View.GONE);
        }
        if (!linePleasesChoose.equals(line)) {
            linePleasesChoose.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the bottom shadow when more than seven entries load: 8 entries show it, 7 hide it.
     * Once the user scrolls, the listener set in initRecyclerView takes over.
     */
    private void updateShadowVisibility(final List<LabelBean> labelBeans) {
        View shadow = contentView.findViewById(R.id.view_shadow);
        if (labelBeans.size() > 7) {
            shadow.setVisibility(View.VISIBLE);
        } else {
            shadow.setVisibility(View.GONE);
        }
    }

    private void scrollToEnd() {
        scrollView.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * Handles a tap on the list according to the level shown. For a province, city or district,
     * the pick goes into both selectEvent and its mirror field, every deeper pick is nulled so old
     * children can't outlive a changed parent, areaDataType advances and the picked entry's
     * children are requested. Example: at CITY, tapping an entry with value v sets the city,
     * clears district and village, switches to DISTRICT and loads the children of v.
     */
    private void onAddressItemClick(View view, int position, LabelBean labelBean) {
        switch (areaDataType) {
            case PROVINCE:
                selectedProvince = labelBean;
                areaDataType = AreaDataType.CITY;
                selectEvent.provinceLabelBean = labelBean;
                selectEvent.cityLabelBean = null;
                selectEvent.districtLabelBean = null;
                selectEvent.villageLabelBean = null;
                selectedCity = null;
                selectedDistrict = null;
                selectedVillage = null;
                loadAreaData(labelBean.value);
                showOnlyLine(linePleasesChoose);
                break;
            case CITY:
                selectedCity = labelBean;
                areaDataType = AreaDataType.DISTRICT;
                selectEvent.cityLabelBean = labelBean;
                selectEvent.districtLabelBean = null;
                selectEvent.villageLabelBean = null;
                selectedDistrict = null;
                selectedVillage = null;
                loadAreaData(labelBean.value);
                showOnlyLine(linePleasesChoose);
                break;
            case DISTRICT:
                selectedDistrict = labelBean;
                areaDataType = AreaDataType.VILLAGE;
                selectEvent.districtLabelBean = labelBean;
                selectEvent.villageLabelBean = null;
                selectedVillage = null;
                loadAreaData(labelBean.value);
                showOnlyLine(linePleasesChoose);
                break;
            case VILLAGE:
                selectedVillage = labelBean;
                selectEvent.villageLabelBean = labelBean;
                // callBack may be null; the completed selection then stays only in selectEvent.
                if (callBack != null) {
                    callBack.onAddressSelected(selectEvent);
                }
                showOnlyLine(linePleasesChoose);
                dismiss();
                break;
        }
        // Runs for every level, including after dismiss() on a village tap, so the header always
        // matches selectEvent.
        refreshSelection();
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, labelBean);
    }

    /**
     * Copies the four picks back from selectEvent, then restyles each header tab. A set pick shows
     * its label in black with the indentWidth margin; an unset one is blank, light black and has
     * no margin. Example: with only a province set, the province tab shows its label, the
     * please-choose item gets a ds20 left margin, and the city, district and village tabs have
     * empty text.
     */
    private void refreshSelection() {
        if (selectEvent != null) {
            selectedProvince = selectEvent.provinceLabelBean;
            selectedCity = selectEvent.cityLabelBean;
            selectedDistrict = selectEvent.districtLabelBean;
            selectedVillage = selectEvent.villageLabelBean;

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llPleasesChoose.getLayoutParams();
            if (selectedProvince != null) {
                layoutParams.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.ds20);
            } else {
                layoutParams.leftMargin = 0;
            }
            llPleasesChoose.setLayoutParams(layoutParams);

            if (selectedProvince != null) {
                tvAddressProvince.setTextColor(activity.getResources().getColor(R.color.c_base_black));
                tvAddressProvince.setText(selectedProvince.label);
            } else {
                tvAddressProvince.setTextColor(activity.getResources().getColor(R.color.c_base_light_black));
                tvAddressProvince.setText("");
            }

            if (selectedCity != null) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llAddressCity.getLayoutParams();
                linearParams.setMargins(indentWidth, 0, 0, 0);
                tvAddressCity.setTextColor(activity.getResources().getColor(R.color.c_base_black));
                tvAddressCity.setText(selectedCity.label);
            } else {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llAddressCity.getLayoutParams();
                linearParams.setMargins(0, 0, 0, 0);
                tvAddressCity.setTextColor(activity.getResources().getColor(R.color.c_base_light_black));
                tvAddressCity.setText("");
            }

            if (selectedDistrict != null) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llAddressDistrict.getLayoutParams();
                linearParams.setMargins(indentWidth, 0, 0, 0);
                tvAddressDistrict.setTextColor(activity.getResources().getColor(R.color.c_base_black));
                tvAddressDistrict.setText(selectedDistrict.label);
            } else {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llAddressDistrict.getLayoutParams();
                linearParams.setMargins(0, 0, 0, 0);
                tvAddressDistrict.setTextColor(activity.getResources().getColor(R.color.c_base_light_black));
                tvAddressDistrict.setText("");
            }

            if (selectedVillage != null) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llAddressVillage.getLayoutParams();
                linearParams.setMargins(indentWidth, 0, 0, 0);
                tvAddressVillage.setTextColor(activity.getResources().getColor(R.color.c_base_black));
                tvAddressVillage.setText(selectedVillage.label);
            } else {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) llAddressVillage.getLayoutParams();
                linearParams.setMargins(0, 0, 0, 0);
                tvAddressVillage.setTextColor(activity.getResources().getColor(R.color.c_base_light_black));
                tvAddressVillage.setText("");
            }

            // Posted so the scroll to the right edge runs after the new labels are laid out and
            // uses their updated widths.
            scrollView.post(() -> scrollToEnd());
        }
    }

    private void initRecyclerView() {
        rvAddress.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AddressAdapter(activity, areaList);
        adapter.setItemClickListener(this::onAddressItemClick);
        rvAddress.addItemDecoration(new LinearVerticalDecoration(activity, R.dimen.ds0, R.dimen.ds2, R.color.c_base_bg_gray));
        rvAddress.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hide the bottom shadow only once the list rests at its end
                View shadow = contentView.findViewById(R.id.view_shadow);
                // canScrollVertically(1) is false once the list is at its bottom. Any other case,
                // including a scroll still moving at the bottom, shows the shadow again.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    shadow.setVisibility(View.GONE);
                } else {
                    shadow.setVisibility(View.VISIBLE);
                }
            }
        });
        rvAddress.setAdapter(adapter);
    }

    /**
     * Requests the children of parentValue, where an empty string asks for the provinces. The
     * loading dialog is shown before the request and is dismissed in onSuccess.
     */
    private void loadAreaData(String parentValue) {
        activity.showLoadingDialog();
        activity.apiHelper.getApi().getAreaDataList(parentValue).subscribe(new IdnObserver<LiveAreaDataResponse>(
                activity) {
            @Override
            public void onSuccess(LiveAreaDataResponse liveAreaDataResponse) {
                // clear then addAll keeps the instance the adapter was built with; the shadow is
                // recomputed before the adapter is notified.
                areaList.clear();
                areaList.addAll(liveAreaDataResponse.body);
                updateShadowVisibility(areaList);
                adapter.notifyDataSetChanged();
                activity.dismissLoadingDialog();
            }
        });
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        dismiss();
    }

    /**
     * Picks the shallowest level that still lacks a pick and reloads it from its parent. Example:
     * province and city set, district null, gives DISTRICT with the city's value as the parent
     * key. Once a district is set it always goes to VILLAGE, whatever selectedVillage holds.
     */
    private void restoreCurrentLevel() {
        if (selectedProvince == null) {
            areaDataType = AreaDataType.PROVINCE;
            loadAreaData("");
        } else if (selectedCity == null) {
            areaDataType = AreaDataType.CITY;
            loadAreaData(selectedProvince.value);
        } else if (selectedDistrict == null) {
            areaDataType = AreaDataType.DISTRICT;
            loadAreaData(selectedCity.value);
        } else {
            areaDataType = AreaDataType.VILLAGE;
            loadAreaData(selectedDistrict.value);
        }
    }

    /**
     * Reopens the city list under the current province without clearing deeper picks; a new tap in
     * that list then clears them. Requires selectedProvince to be non-null.
     */
    @OnClick(R.id.ll_address_city)
    public void clickAddressCity() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        areaDataType = AreaDataType.CITY;
        loadAreaData(selectedProvince.value);
        showOnlyLine(lineAddressCity);
    }

    /**
     * Same as the city tab, one level down; requires selectedCity to be set.
     */
    @OnClick(R.id.ll_address_district)
    public void clickAddressDistrict() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        areaDataType = AreaDataType.DISTRICT;
        loadAreaData(selectedCity.value);
        showOnlyLine(lineAddressDistrict);
    }

    /**
     * The province list has no parent, so it loads with an empty value and needs no earlier pick.
     */
    @OnClick(R.id.ll_address_province)
    public void clickAddressProvince() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        areaDataType = AreaDataType.PROVINCE;
        loadAreaData("");
        showOnlyLine(lineAddressProvince);
    }

    /**
     * Reloads the villages of selectedDistrict, which must be set.
     */
    @OnClick(R.id.ll_address_village)
    public void clickAddressVillage() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        areaDataType = AreaDataType.VILLAGE;
        loadAreaData(selectedDistrict.value);
        showOnlyLine(lineAddressVillage);
    }

    @OnClick(R.id.ll_pleases_choose)
    public void clickPleasesChoose() {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        // A visible please-choose line means the list already shows the level being picked, so
        // there is nothing to reload.
        if (linePleasesChoose.getVisibility() == View.VISIBLE) {
            return;
        }
        restoreCurrentLevel();
        showOnlyLine(linePleasesChoose);
    }

    /**
     * Returns the dialog to its starting state so it can be reused: clears every pick, redraws the
     * header and reloads the provinces. Because selectEvent is the instance given to the callback
     * earlier, that object is cleared as well.
     */
    public void reset() {
        areaDataType = AreaDataType.PROVINCE;
        selectEvent.provinceLabelBean = null;
        selectEvent.cityLabelBean = null;
        selectEvent.districtLabelBean = null;
        selectEvent.villageLabelBean = null;
        selectedProvince = null;
        selectedCity = null;
        selectedDistrict = null;
        selectedVillage = null;
        refreshSelection();
        loadAreaData("");
        showOnlyLine(linePleasesChoose);
    }

    /**
     * Receives the completed four-level selection when a village is tapped.
     */
    public interface CallBack {
        void onAddressSelected(AddressSelectEvent event);
    }
}
