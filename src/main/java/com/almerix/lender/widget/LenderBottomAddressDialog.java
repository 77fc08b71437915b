/*
 * A full-screen dialog for choosing an address level by level (province, city, district, village),
 * or from one flat city list when cityOnly is set. Each level's list comes from the API, keyed by
 * the chosen parent's value, and is shown in a RecyclerView. An item click records the pick in
 * selectEvent, clears the deeper levels and loads the next list. Picking the last level hands
 * selectEvent to the callback and closes the dialog. allList holds the fetched level and
 * displayList holds the filtered rows given to the adapter. refreshLabels copies selectEvent back
 * into the bean fields and redraws the tab strip, so selectEvent is what the tabs show.
 */
package com.almerix.lender.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.LabelBean;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.profile.model.AreaStandardTreeResponse;
import com.almerix.lender.module.rdl.adapter.LenderAddressAdapter;
import com.almerix.lender.module.rdl.model.LenderAddressSelectEvent;
import com.lanvano.idnbaselib.model.AreaDataType;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.caldevio.android.statistics.AutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class LenderBottomAddressDialog extends FullScreenDialog {

    public interface CallBack {
        void onSelected(LenderAddressSelectEvent event);
    }


    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_address_province)
    TextView tvAddressProvince;
    @BindView(R.id.line_address_province)
    View lineAddressProvince;
    @BindView(R.id.ll_address_province)
    LinearLayout llAddressProvince;
    @BindView(R.id.tv_address_city)
    TextView tvAddressCity;
    @BindView(R.id.line_address_city)
    View lineAddressCity;
    @BindView(R.id.ll_address_city)
    LinearLayout llAddressCity;
    @BindView(R.id.tv_address_district)
    TextView tvAddressDistrict;
    @BindView(R.id.line_address_district)
    View lineAddressDistrict;
    @BindView(R.id.ll_address_district)
    LinearLayout llAddressDistrict;
    @BindView(R.id.tv_address_village)
    TextView tvAddressVillage;
    @BindView(R.id.line_address_village)
    View lineAddressVillage;
    @BindView(R.id.ll_address_village)
    LinearLayout llAddressVillage;
    @BindView(R.id.scroll_view)
    HorizontalScrollView scrollView;
    @BindView(R.id.cl_search)
    ConstraintLayout clSearch;
    @BindView(R.id.ll_pleases_choose)
    LinearLayout llPleasesChoose;
    @BindView(R.id.line_pleases_choose)
    View linePleasesChoose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search_address)
    EditText etSearchAddress;

    private LenderCommonActivity activity;


    private CallBack callBack;
    /**
     * 当前在选的是什么地址
     */
    private AreaDataType areaType = AreaDataType.PROVINCE;
    // 原始列表
    private List<LabelBean> allList = new ArrayList<>();
    // 过滤列表
    private List<LabelBean> displayList = new ArrayList<>();
    private LenderAddressAdapter adapter;
    // 选择结果
    private LenderAddressSelectEvent selectEvent = new LenderAddressSelectEvent();

    /**
     * Working copies of the selectEvent levels. They are re-read from selectEvent on every
     * refreshLabels call.
     */
    private LabelBean provinceBean, cityBean, districtBean, villageBean;
    /**
     * When true, the search box replaces the tab strip, and typing filters the current list.
     */
    private boolean searchable;
    private boolean cityOnly;
    /**
     * Left gap in pixels put before each filled city, district or village tab. It is read only in
     * refreshLabels, which runs after a click or a reset, never during construction.
     */
    private int margin;

    public LenderBottomAddressDialog(LenderCommonActivity activity, String title, boolean searchable, boolean cityOnly, CallBack callBack) {
        super(activity, R.layout.lender_dailog_bottom_address_selector);
        // The bound fields are null until this bind runs on the inflated layout, so it must come
        // before any view access below.
        ButterKnife.bind(this, inflatedView);
        this.activity = activity;

        this.callBack = callBack;
        this.searchable = searchable;
        this.cityOnly = cityOnly;

        tvTitle.setText(title);

        initSearch();
        // This creates the adapter that the load callbacks notify, and it runs before either load
        // is started.
        initRecyclerView();

        if (cityOnly) {
            loadCityList();
        } else {
            // An empty parent value asks for the top level, the provinces. resetSelection and the
            // province tab use the same call.
            loadAreaData("");
        }

        margin = activity.getResources().getDimensionPixelSize(R.dimen.ds18);
    }

    /**
     * 显示选中的下划线，隐藏其余的
     */
    private void selectLine(View lineView) {
        // View does not override equals, so each check is an identity test. Exactly the given
        // underline stays visible and the other four become GONE.
        lineView.setVisibility(View.VISIBLE);
        if (!lineAddressProvince.equals(lineView)) {
            lineAddressProvince.setVisibility(View.GONE);
        }
        if (!lineAddressCity.equals(lineView)) {
            lineAddressCity.setVisibility(View.GONE);
        }
        if (!lineAddressDistrict.equals(lineView)) {
            lineAddressDistrict.setVisibility(View.GONE);
        }
        if (!lineAddressVillage.equals(lineView)) {
            lineAddressVillage.setVisibility(View.GONE);
        }
        if (!linePleasesChoose.equals(lineView)) {
            linePleasesChoose.setVisibility(View.GONE);
        }
    }

    /**
     * 滚动到最右侧
     */
    private void scrollToEnd() {
        scrollView.fullScroll(View.FOCUS_RIGHT);
    }

    /**
     * 选完地址之后的回调
     */
    private void onAddressItemClick(View view, int position, LabelBean bean) {
        // In city-only mode the single list is cities, so one click finishes the flow and sets
        // only cityLabelBean.
        if (cityOnly) {
            cityBean = bean;
            selectEvent.cityLabelBean = cityBean;

            if (callBack != null) {
                callBack.onSelected(selectEvent);
                dismiss();
            }
        } else {
            switch (areaType) {
                // 选完省份
                case PROVINCE:
                    // Picking a province nulls every deeper level in both selectEvent and the bean
                    // fields, so an earlier city, district or village cannot outlive a new
                    // province. The cities are then loaded with the province's value.
                    provinceBean = bean;
                    areaType = AreaDataType.CITY;
                    selectEvent.provinceLabelBean = bean;
                    selectEvent.cityLabelBean = null;
                    selectEvent.districtLabelBean = null;
                    selectEvent.villageLabelBean = null;
                    cityBean = null;
                    districtBean = null;
                    villageBean = null;
                    loadAreaData(provinceBean.value);
                    selectLine(linePleasesChoose);
                    break;
                // 选完城市
                case CITY:
                    // Same pattern one level down: district and village are cleared, and districts
                    // load for the chosen city's value.
                    cityBean = bean;
                    areaType = AreaDataType.DISTRICT;
                    selectEvent.cityLabelBean = cityBean;
                    selectEvent.districtLabelBean = null;
                    selectEvent.villageLabelBean = null;
                    districtBean = null;
                    villageBean = null;
                    loadAreaData(cityBean.value);
                    selectLine(linePleasesChoose);
                    break;
                // 选完区县
                case DISTRICT:
                    districtBean = bean;
                    areaType = AreaDataType.VILLAGE;
                    selectEvent.districtLabelBean = districtBean;
                    selectEvent.villageLabelBean = null;
                    villageBean = null;
                    loadAreaData(districtBean.value);
                    selectLine(linePleasesChoose);
                    break;
                // 选完乡村
                case VILLAGE:
                    // Village is the last level, so no further list is loaded and the finished
                    // selectEvent goes to the callback before the dialog closes.
                    villageBean = bean;
                    selectEvent.villageLabelBean = villageBean;
                    if (callBack != null) {
                        callBack.onSelected(selectEvent);
                    }
                    selectLine(linePleasesChoose);
                    dismiss();
                    break;
                default:
                    break;
            }
        }

        // This runs after every branch, including after dismiss, so the tab texts and margins
        // always match selectEvent.
        refreshLabels();
        AutoTrackHelper.trackRecyclerViewItemOnClick(view, position, bean);
    }

    /**
     * Case-insensitive substring match of text against each label in allList. For example, "BAN"
     * becomes "ban" and keeps both "Eastbank" and "Bandar". An empty text restores the whole list.
     * When nothing has loaded yet, displayList is left as it is.
     */
    private void filterLabels(String text) {
        if (CollectionUtils.isEmpty(allList)) return;

        displayList.clear();

        if (text.length() == 0) {
            displayList.addAll(allList);
            adapter.notifyDataSetChanged();
            return;
        }

        for (LabelBean bean : allList) {
            if (bean.label.toLowerCase().contains(text.toLowerCase())) {
                displayList.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void refreshLabels() {
        // Re-syncs the bean fields from selectEvent before drawing, so the tabs reflect only what
        // selectEvent holds.
        if (selectEvent == null) return;

        provinceBean = selectEvent.provinceLabelBean;
        cityBean = selectEvent.cityLabelBean;
        districtBean = selectEvent.districtLabelBean;
        villageBean = selectEvent.villageLabelBean;

        // 改变 请选择 的左边距
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) llPleasesChoose.getLayoutParams();
        // The "please choose" tab gets a left gap only when a province tab is shown before it.
        if (provinceBean != null){
            llParams.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.ds20);
        } else {
            llParams.leftMargin = 0;
        }
        llPleasesChoose.setLayoutParams(llParams);

        if (provinceBean != null) {
            tvAddressProvince.setText(provinceBean.label);
        } else {
            tvAddressProvince.setText("");
        }
        // A filled tab gets the margin gap and its label. An empty tab gets zero margin and empty
        // text, so it takes no visible space.
        if (cityBean != null) {
            LinearLayout.LayoutParams llParams1 = (LinearLayout.LayoutParams) llAddressCity.getLayoutParams();
            llParams1.setMargins(margin, 0, 0, 0);
            tvAddressCity.setText(cityBean.label);
        } else {
            LinearLayout.LayoutParams llParams1 = (LinearLayout.LayoutParams) llAddressCity.getLayoutParams();
            llParams1.setMargins(0, 0, 0, 0);
            tvAddressCity.setText("");
        }
        if (districtBean != null) {
            LinearLayout.LayoutParams llParams1 = (LinearLayout.LayoutParams) llAddressDistrict.getLayoutParams();
            llParams1.setMargins(margin, 0, 0, 0);
            tvAddressDistrict.setText(districtBean.label);
        } else {
            LinearLayout.LayoutParams llParams1 = (LinearLayout.LayoutParams) llAddressDistrict.getLayoutParams();
            llParams1.setMargins(0, 0, 0, 0);
            tvAddressDistrict.setText("");
        }
        if (villageBean != null) {
            LinearLayout.LayoutParams llParams1 = (LinearLayout.LayoutParams) llAddressVillage.getLayoutParams();
            llParams1.setMargins(margin, 0, 0, 0);
            tvAddressVillage.setText(villageBean.label);
        } else {
            LinearLayout.LayoutParams llParams1 = (LinearLayout.LayoutParams) llAddressVillage.getLayoutParams();
            llParams1.setMargins(0, 0, 0, 0);
            tvAddressVillage.setText("");
        }

        // scrollView 右移至最后一个
        scrollView.post(() -> scrollToEnd());
    }

    private void initRecyclerView() {
        rvAddress.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new LenderAddressAdapter(activity, displayList);
        // Every row click is routed into onAddressItemClick, which drives the level-by-level flow.
        adapter.setItemClickListener((view, position, item) ->
                onAddressItemClick(view, position, item));
        rvAddress.setAdapter(adapter);
    }

    private void initSearch() {
        // Search and tabs are exclusive. With search on, the tab strip is hidden, and each edit
        // re-filters allList through filterLabels.
        if (searchable) {
            clSearch.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            etSearchAddress.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    filterLabels(s.toString());
                }
            });
        } else {
            clSearch.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the loading dialog and fetches the children of parentValue. On success it replaces
     * allList and displayList wholesale, then hides the dialog. Any text already in the search box
     * is not reapplied to the new list.
     */
    private void loadAreaData(String parentValue) {
        activity.showLoadingDialog();
        activity.apiHelper.getApi().getAreaDataList(parentValue)
                .subscribe(new IdnObserver<AreaStandardTreeResponse>(activity) {
                    @Override
                    public void onSuccess(AreaStandardTreeResponse data) {
                        allList.clear();
                        allList.addAll(data.body);
                        displayList.clear();
                        displayList.addAll(allList);
                        adapter.notifyDataSetChanged();
                        activity.dismissLoadingDialog();
                    }
                });

    }

    /**
     * The city-only counterpart of loadAreaData. It fetches one flat city list with no parent
     * value and fills the same two lists.
     */
    private void loadCityList() {
        activity.showLoadingDialog();
        activity.apiHelper.getApi().getCityList()
                .subscribe(new IdnObserver<AreaStandardTreeResponse>(activity) {
                    @Override
                    public void onSuccess(AreaStandardTreeResponse data) {
                        allList.clear();
                        allList.addAll(data.body);
                        displayList.clear();
                        displayList.addAll(allList);
                        adapter.notifyDataSetChanged();
                        activity.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Loads the list for the first unchosen level, keyed by the deepest chosen parent. For
     * example, with a province and a city set but no district, areaType becomes DISTRICT and
     * districts load for cityBean.value. With all three set, villages reload.
     */
    private void reloadCurrentLevel() {
        if (provinceBean == null) {
            areaType = AreaDataType.PROVINCE;
            loadAreaData("");
            return;
        }

        if (cityBean == null) {
            areaType = AreaDataType.CITY;
            loadAreaData(provinceBean.value);
            return;
        }

        if (districtBean == null) {
            areaType = AreaDataType.DISTRICT;
            loadAreaData(cityBean.value);
            return;
        }

        areaType = AreaDataType.VILLAGE;
        loadAreaData(districtBean.value);
    }

    /**
     * Returns to the city list for the chosen province. Deeper picks stay in selectEvent until a
     * new city is clicked, and that click clears them. Taps that BaseUtils.isRapidClick500 reports
     * as rapid repeats are ignored.
     */
    @OnClick(R.id.ll_address_city)
    public void clickAddressCity() {
        if (BaseUtils.isRapidClick500()) return;

        areaType = AreaDataType.CITY;
        loadAreaData(provinceBean.value);
        selectLine(lineAddressCity);
    }

    /**
     * Reopens the district list for the chosen city, following the same pattern as the city tab.
     */
    @OnClick(R.id.ll_address_district)
    public void clickAddressDistrict() {
        if (BaseUtils.isRapidClick500()) return;

        areaType = AreaDataType.DISTRICT;
        loadAreaData(cityBean.value);
        selectLine(lineAddressDistrict);
    }

    /**
     * Reopens the province list. An empty parent value asks for the top level.
     */
    @OnClick(R.id.ll_address_province)
    public void clickAddressProvince() {
        if (BaseUtils.isRapidClick500()) return;

        areaType = AreaDataType.PROVINCE;
        loadAreaData("");
        selectLine(lineAddressProvince);
    }

    /**
     * Reopens the village list for the chosen district.
     */
    @OnClick(R.id.ll_address_village)
    public void clickAddressVillage() {
        if (BaseUtils.isRapidClick500()) return;

        areaType = AreaDataType.VILLAGE;
        loadAreaData(districtBean.value);
        selectLine(lineAddressVillage);
    }

    @OnClick(R.id.ll_pleases_choose)
    public void clickPleasesChoose() {
        if (BaseUtils.isRapidClick500()) return;
        // A visible underline means the pending level's list is already shown, so no reload is
        // needed.
        if (linePleasesChoose.getVisibility() == View.VISIBLE) return;

        reloadCurrentLevel();
        selectLine(linePleasesChoose);
    }

    /**
     * Clears all four levels in both selectEvent and the bean fields, then redraws the empty tabs
     * and reloads the first list (cities when cityOnly, otherwise provinces).
     */
    public void resetSelection() {
        areaType = AreaDataType.PROVINCE;

        selectEvent.provinceLabelBean = null;
        selectEvent.cityLabelBean = null;
        selectEvent.districtLabelBean = null;
        selectEvent.villageLabelBean = null;

        provinceBean = null;
        cityBean = null;
        districtBean = null;
        villageBean = null;

        etSearchAddress.clearFocus();
        // Clearing the text fires afterTextChanged, so when search is on, filterLabels("")
        // restores the old full list until the new load replaces it.
        etSearchAddress.setText("");

        refreshLabels();

        if (cityOnly) {
            loadCityList();
        } else {
            loadAreaData("");
        }

        selectLine(linePleasesChoose);
    }

    @OnClick(R.id.iv_close)
    public void onClickClose() {
        if (BaseUtils.isRapidClick500()) return;
        dismiss();
    }
}
