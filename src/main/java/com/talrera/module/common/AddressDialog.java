/*
 * Picker that walks the user through four region levels: province, city, county and town. Each
 * level has one ViewPager page, and a tab indicator shows the chosen name for each level. The
 * province list arrives through AddressContext.observeAddress; lower lists are filled from the
 * chosen parent's sub-regions, and town lists are fetched from the server per county.
 * selectedRegions, keyed by level ordinal, is shared by the tabs, the pages and the submit step;
 * choosing a region clears deeper choices and moves to the next page. When the last available
 * level is chosen, the result is posted as an Address through EventBus and the dialog closes.
 */
package com.talrera.module.common;

import com.galdalor.rcl.R;

import static com.talrera.module.common.AddressDialog.RegionLevel.CITY;
import static com.talrera.module.common.AddressDialog.RegionLevel.COUNTY;
import static com.talrera.module.common.AddressDialog.RegionLevel.DISTRICT;
import static com.talrera.module.common.AddressDialog.RegionLevel.PROVINCE;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.TownInfo;
import com.talrera.bean.address.BaseRegion;
import com.talrera.bean.address.City;
import com.talrera.bean.address.County;
import com.talrera.bean.address.District;
import com.talrera.bean.address.Province;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.CompatDialog;
import com.talrera.module.common.AddressEntity.DataBean.Address;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.NoFastClickUtils;
import com.talrera.view.KindTitleView;
import com.talrera.view.MainIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Description 选择地址
 */
public class AddressDialog extends CompatDialog {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private MyPagerAdapter pagerAdapter;

    /**
     * Four, which is one page and one tab per RegionLevel.
     */
    private final int levelCount = RegionLevel.values().length;
    /**
     * The level whose empty tab shows the prompt text; it advances as regions are picked and
     * follows tab clicks.
     */
    private RegionLevel currentLevel = RegionLevel.PROVINCE;
    private List<BaseRegion> provinces = new ArrayList<>();
    private List<BaseRegion> cities = new ArrayList<>();
    private List<BaseRegion> counties = new ArrayList<>();
    private List<BaseRegion> districts = new ArrayList<>();

    /**
     * Key省市区,Value此集合
     */
    private Map<RegionLevel, List<BaseRegion>> regionLists;

    /**
     * 用户已选中的情况,Key省市区,Value唯一选中的结果
     */
    private SparseArray<BaseRegion> selectedRegions = new SparseArray<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_address;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the dialog's views are built.
        setStyle(STYLE_NO_TITLE, R.style.address_dialog);

        // Each map value is the same list object as its field, so filling a field also fills what
        // the pages read through regionLists.
        regionLists = new HashMap<>();
        regionLists.put(PROVINCE, provinces);
        regionLists.put(CITY, cities);
        regionLists.put(COUNTY, counties);
        regionLists.put(DISTRICT, districts);

        // An address without a province name counts as no address. Otherwise all four levels are
        // preselected from it, possibly with null ids or names for lower levels, and
        // fillSubRegions later resolves them against the loaded lists.
        Address address = (Address) getArguments().getSerializable("addr");

        if (address != null && TextUtils.isEmpty(address.province)) address = null;

        if (address != null) {
            selectedRegions.put(PROVINCE.ordinal(), new Province(address.provinceId, address.province));
            selectedRegions.put(CITY.ordinal(), new City(address.cityId, address.city));
            selectedRegions.put(COUNTY.ordinal(), new County(address.area_id, address.area));
            selectedRegions.put(DISTRICT.ordinal(), new District(address.townId, address.town));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clicking the root view closes the dialog.
        view.setOnClickListener(this::dismissOnClick);

        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return levelCount;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new MainIndicator(context);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                KindTitleView titleView = new KindTitleView(context, R.layout.tab_kind_item, index);
                BaseRegion region = selectedRegions.get(index);
                // A level with a chosen region shows that region's name. Otherwise the current
                // level shows the prompt and later levels show an empty title, which onTitleClick
                // uses to block jumping ahead. Example: with a province chosen and currentLevel
                // CITY, the tabs read the province name, the prompt, and then two blanks.
                String title = region == null ? (currentLevel.ordinal() == index ? "请选择" : "") : region.getRegionName();
                titleView.getTextView().setText(title);
                titleView.setUseBold(true);
                titleView.setNormalSize(context.getResources().getDimension(R.dimen.sp_13));
                titleView.setSelectedSize(context.getResources().getDimension(R.dimen.sp_14));
                titleView.setNormalColor(0xFF9B9B9B);
                titleView.setSelectedColor(0xFF2C2C2C);
                // The title is captured when the tab view is built, so it changes only after the
                // navigator is notified and rebuilds its tabs.
                final String tempTitle = title;
                titleView.setOnClickListener((View v) -> onTitleClick(tempTitle, index, v));
                return titleView;
            }

            private void onTitleClick(String title, int index, View v) {
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                viewPager.setCurrentItem(index);
                currentLevel = RegionLevel.values()[index];
            }
        });

        indicator.setNavigator(navigator);
        pagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        ViewPagerHelper.bind(indicator, viewPager);

        //观察省市区数据返回
        AddressContext.observeAddress(this, new Observer<List<Province>>() {
            @Override
            public void onChanged(List<Province> provinceList) {
                // Only the first delivery fills the lists, so a repeated delivery adds no
                // duplicates. The fill calls must run in level order, because each one appends the
                // children of the preselected region at its level to the next level's list, which
                // the following call then searches.
                if (provinces.isEmpty()) {
                    provinces.addAll(provinceList);

                    fillSubRegions(PROVINCE);
                    fillSubRegions(CITY);
                    fillSubRegions(COUNTY);
                    fillSubRegions(DISTRICT);

                    // Pages not yet instantiated are skipped by updatePage; they read regionLists
                    // when they are created.
                    for (RegionLevel level : RegionLevel.values()) {
                        pagerAdapter.updatePage(regionLists.get(level), null, level.ordinal());
                    }
                }
            }
        });
    }

    private void dismissOnClick(View view) {
        dismiss();
    }

    private class MyPagerAdapter extends PagerAdapter {
        /**
         * Keeps one RecyclerView per position, so a page that is scrolled away and back reuses its
         * adapter instead of being rebuilt.
         */
        SparseArray<RecyclerView> pageViews = new SparseArray<>();

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            RecyclerView recyclerView;
            if ((recyclerView = pageViews.get(position)) == null) {
                Context context = container.getContext();
                recyclerView = new RecyclerView(context);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                RegionAdapter regionAdapter = new RegionAdapter(context);
                regionAdapter.addData(regionLists.get(RegionLevel.values()[position]));

                // Preselection here compares by name, so a preselected region with a null id is
                // still highlighted.
                BaseRegion region = selectedRegions.get(position);
                for (BaseRegion item : regionAdapter.getData()) {
                    if (region != null && item.getRegionName().equals(region.getRegionName())) {
                        regionAdapter.setSelectItem(item);
                        break;
                    }
                }
                recyclerView.setAdapter(regionAdapter);
                pageViews.put(position, recyclerView);
            }
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public int getCount() {
            return levelCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        void updatePage(List<BaseRegion> dataList, BaseRegion parentRegion, int position) {
            // Selected flags are cleared on the passed items before the early return, even when
            // the page does not exist yet.
            clearSelection(dataList);

            RecyclerView recyclerView = pageViews.get(position);
            if (recyclerView == null) return;

            BaseRegion region = selectedRegions.get(position);
            // These hold the region already chosen at this page's own level; an item matches on
            // id, or on name when that id is null.
            String parentId = region != null ? region.getId() : null;
            String parentName = region != null ? region.getRegionName() : null;

            RegionAdapter regionAdapter = (RegionAdapter) recyclerView.getAdapter();
            regionAdapter.setNewData(dataList);
            for (BaseRegion item : regionAdapter.getData()) {
                if (item.getId().equals(parentId) || (parentId == null && item.getRegionName().equals(parentName))) {
                    regionAdapter.setSelectItem(item);
                }
            }
        }
    }

    private void clearSelection(List<? extends BaseRegion> regions) {
        for (BaseRegion item : regions) {
            item.setSelected(false);
        }
    }

    private class RegionAdapter extends RecyclerAdapter<BaseRegion> {
        public RegionAdapter(Context context) {
            super(context, R.layout.layout_address_region_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, BaseRegion item) {
            holder.setText(R.id.tv_name, item.getRegionName());
            holder.setActivated(R.id.tv_name, item.isSelected());
            holder.setOnItemClickListener(view -> onRegionClick(item, view));
        }

        private void onRegionClick(BaseRegion region, View view) {
            // A tap within 300 ms of the previous one is ignored.
            if (NoFastClickUtils.isFastClickNoDelay(300)) {
                return;
            }
            // The level comes from the visible page rather than from currentLevel, since the user
            // may have swiped between pages.
            currentLevel = RegionLevel.values()[viewPager.getCurrentItem()];
            LogUtil.d("CKKK " + currentLevel.name() + "  " + region);
            setSelectItem(region);
            //记录下来当前用户选择的结果
            selectedRegions.put(currentLevel.ordinal(), region);

            //清除比当前级别更低的已选结果
            for (int i = 0; i < selectedRegions.size(); i++) {
                // Deeper levels are set to null rather than removed, so their keys remain and get
                // returns null for them. Example: picking a new city while a county and town are
                // chosen nulls ordinals 2 and 3.
                if (selectedRegions.keyAt(i) > currentLevel.ordinal()) {
                    selectedRegions.setValueAt(i, null);
                }
            }
            notifyDataSetChanged();

            // Choosing a town always finishes the selection.
            if (currentLevel == DISTRICT) {
                submitSelection();
                return;
            }

            int nextPageIndex = currentLevel.ordinal() + 1;
            currentLevel = RegionLevel.values()[nextPageIndex];
            indicator.getNavigator().notifyDataSetChanged();

            // When there are no known sub-regions, a province or city choice submits at once. A
            // county choice instead starts a town request that submits by itself if the server
            // reports no towns, and the town page is cleared meanwhile.
            List<? extends BaseRegion> subRegion = region.getSubRegion();
            if (APPUtils.isListEmpty(subRegion)) {
                //已经没有下一级了,就可以返回了
                if (currentLevel != DISTRICT) {
                    submitSelection();
                    return;
                }
                loadTowns((County) region, true);
            }

            //下一级为空时也要清空之前的选项
            List<? extends BaseRegion> newData = subRegion == null ? new ArrayList<>() : new ArrayList<>(subRegion);
            // A copy of the sub-list is shown, so an empty or missing sub-list still replaces what
            // the next page showed before.
            pagerAdapter.updatePage((List<BaseRegion>) newData, region, nextPageIndex);
            viewPager.setCurrentItem(Math.min(levelCount, nextPageIndex));
        }
    }

    /**
     * Province must be selected because it is dereferenced. City, county and town are
     * optional.
     */
    private void submitSelection() {
        Address address = new Address();

        BaseRegion province = selectedRegions.get(PROVINCE.ordinal());
        BaseRegion city = selectedRegions.get(CITY.ordinal());
        BaseRegion area = selectedRegions.get(COUNTY.ordinal());
        BaseRegion town = selectedRegions.get(DISTRICT.ordinal());

        address.province = province.getRegionName();
        address.provinceId = province.getId();

        if (city != null) {
            address.city = city.getRegionName();
            address.cityId = city.getId();
        }

        if (area != null) {
            address.area = area.getRegionName();
            address.area_id = area.getId();
        }

        if (town != null) {
            address.town = town.getRegionName();
            address.townId = town.getId();
        }

        // The result goes out on the default EventBus under event code 1031.
        // dismissAllowingStateLoss lets this run from a network callback even after the host's
        // state has been saved.
        EventBus.getDefault().post(MsgEvent.obtain(1031, address));
        this.dismissAllowingStateLoss();
    }

    private void fillSubRegions(RegionLevel level) {
        // Finds the preselected region for this level in its list and appends that entry's
        // children to the next level's list. When the preselection has no id, a name match
        // supplies one. Example: a preselected city with a null id whose name matches an entry
        // with id 25 gets id 25, and that entry's counties are appended to counties.
        BaseRegion parentRegion = selectedRegions.get(level.ordinal());
        List<BaseRegion> dataList = regionLists.get(level);
        if (parentRegion != null) {
            String parentId = parentRegion.getId();
            String parentName = parentRegion.getRegionName();
            for (BaseRegion region : dataList) {
                if (region.getId().equals(parentId) || (parentId == null && region.getRegionName().equals(parentName))) {
                    if (parentId == null) parentRegion.setId(region.getId());
                    List<? extends BaseRegion> subs = region.getSubRegion();
                    // A match without a sub-list ends the scan; for a county this starts a town
                    // request without auto-submit.
                    if (subs == null) {
                        if (region instanceof County) loadTowns((County) region, false);
                        return;
                    }
                    regionLists.get(RegionLevel.values()[level.ordinal() + 1]).addAll(subs);
                }
            }
        }
    }

    private void loadTowns(County county, boolean autoSubmit) {
        // Requests towns for the county by its id; a non-positive code or missing data ends the
        // callback without any change.
        getApi().reqTownList(county.getId()).enqueue(new Tcallback<BaseEntity<List<TownInfo>>>(this) {
            @Override
            public void onCallback(BaseEntity<List<TownInfo>> bean, int code) {
                if (code <= 0 || bean.data == null) return;
                List<TownInfo> towns = bean.data;

                //上面异步请求网络时可能用户又做了新的选择
                BaseRegion selectedCounty = selectedRegions.get(COUNTY.ordinal());

                //如果服务器返回数据是空,说明没有下级了,当前县区仍被选中时直接submit
                if (towns.isEmpty()) {
                    if (autoSubmit && selectedCounty != null && county.getId().equals(selectedCounty.getId())) {
                        submitSelection();
                    }
                    return;
                }

                if (county.getTownDtoList() == null) county.setTownDtoList(new ArrayList<>());
                List<District> districts = county.getTownDtoList();
                districts.clear();

                // Towns get ids from their position in the reply, not from the server, so three
                // towns become ids 0, 1 and 2.
                int index = 0;
                for (TownInfo info : towns) {
                    District district = new District();
                    district.setTownName(info.name);
                    district.setId(String.valueOf(index));
                    districts.add(district);
                    index++;
                }

                // The fetched towns are stored on the county in every case, but they are shown
                // only when that county is still the selected one.
                if (selectedCounty != null && county.getId().equals(selectedCounty.getId())) {
                    AddressDialog.this.districts.clear();
                    AddressDialog.this.districts.addAll(districts);
                    pagerAdapter.updatePage((List<BaseRegion>) county.getSubRegion(), county, DISTRICT.ordinal());
                }
            }
        });
    }

    public static AddressDialog newInstance(Address address) {
        Bundle bundle = new Bundle();
        // A null address leaves the bundle without addr, so onCreate reads null and nothing is
        // preselected.
        if (address != null) bundle.putSerializable("addr", address);
        AddressDialog addressDialog = new AddressDialog();
        addressDialog.setArguments(bundle);
        return addressDialog;
    }

    /**
     * Ordinals double as page positions, tab indexes and selectedRegions keys, so the order of the
     * constants must match the order of the pages.
     */
    enum RegionLevel {
        PROVINCE,
        CITY,
        COUNTY,
        DISTRICT
    }
}
