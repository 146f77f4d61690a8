/*
 * Shows a bottom-anchored window where the user picks a province, a city and a county, and returns
 * the chosen names and codes to the caller. initView finds the views and wires the listeners, and
 * initData requests the address data. When the response arrives, the province level is filled and
 * each level refills the level below it: updateCityData ends by calling updateAreaData. Each level
 * has a Spinner and a PickerView, which share the same lists and the same name and code fields.
 * Submit sends those fields back with result code 1001.
 */
package com.zenvidex.app.view.activity.personal.address;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvidex.app.AppConstants;
import com.zenvidex.app.IntentBuilder;
import com.zenvidex.app.R;
import com.zenvidex.app.core.api.ApiClient;
import com.zenvidex.app.core.api.request.ApiRequest;
import com.zenvidex.app.core.api.request.ApiSubscriber;
import com.zenvidex.app.model.response.Area;
import com.zenvidex.app.model.response.City;
import com.zenvidex.app.model.response.PickerViewAddress;
import com.zenvidex.app.model.response.ProvinceAddress;
import com.zenvidex.app.util.NavigationBarUtil;
import com.zenvidex.app.view.activity.BaseActivity;
import com.zenvidex.app.view.component.PickerView;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaActivity extends BaseActivity {

    /**
     * Value read in initData and sent with the address request.
     */
    private String token;

    private Spinner provinceSpinner, citySpinner, areaSpinner;
    private PickerView provincePicker, cityPicker, areaPicker;
    private TextView mSubmit;
    /**
     * Lists behind the widgets. cityList and areaList are replaced each time a higher level
     * changes, so an index is only valid against the list of the moment.
     */
    protected List<ProvinceAddress> provinceList;
    protected List<City> cityList;
    protected List<Area> areaList;

    /**
     * Current selection, sent back on submit. areaName and areaCode are set only by the county
     * listeners, never by updateAreaData, so they stay null until a county listener fires.
     */
    protected String provinceName;
    protected String cityName;
    protected String areaName;

    protected String provinceCode;
    protected String cityCode;
    protected String areaCode;


    /**
     * Requests the address data and, on success, turns the single province, city and county chain
     * of the response into the list shape that fillProvinceData expects. initView must already
     * have assigned the views before the response arrives, because the fill methods use them.
     */
    private void loadProvinces() {
        ApiSubscriber<ProvinceAddress> subscriber = new ApiSubscriber<ProvinceAddress>(this) {
            @Override
            public void onNext(ProvinceAddress model) {
                if (model != null) {
                    // Rebuild the single province/city/county chain from the response as a one-item list
                    List<ProvinceAddress> result = new ArrayList<>();
                    // Copies only the province id and name, plus a city list built below. The
                    // response's own province object is reused rather than copied.
                    ProvinceAddress provinceAddress = new ProvinceAddress();
                    provinceAddress.setProvince(model.province);
                    provinceAddress.getProvince().setId(model.province.id);
                    provinceAddress.getProvince().setName(model.province.name);

                    List<City> list = new ArrayList<>();
                    City city = new City();
                    city.setId(model.province.city.id);
                    city.setName(model.province.city.name);

                    List<Area> arealist = new ArrayList<>();
                    // Copies each county into a new Area with only its id and name. Example: a
                    // response with three counties yields one city holding three Areas.
                    for (int j = 0; j < model.province.city.getCounty().size(); j++) {
                        Area area = new Area();
                        area.id = model.province.city.getCounty().get(j).id;
                        area.name = model.province.city.getCounty().get(j).name;
                        arealist.add(area);
                    }
                    city.setCounty(arealist);
                    list.add(city);
                    provinceAddress.getProvince().setCityList(list);

                    result.add(provinceAddress);

                    // The list always holds exactly one province here, so the province widgets
                    // show a single entry.
                    SelectAreaActivity.this.provinceList = result;
                    if (result.size() > 0) {
                        fillProvinceData();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the lists stay unset and nothing is filled, so the widgets stay
                // empty.
                super.onError(e);
            }
        };

        ApiRequest request = new ApiRequest<>(subscriber);
        ApiClient.getInstance().fetchProvinceAddress(request, token, sourceCode);
        // Adds the request to compositeDisposable so it is disposed along with the others held
        // there.
        compositeDisposable.add(request);
    }


    private void setupWindowLayout() {
        Window window = this.getWindow();
        // Pads the bottom by the navigation bar height so the panel's content is not drawn under
        // the bar.
        window.getDecorView().setPadding(0, 0, 0, NavigationBarUtil.getNavigationBarHeight(this));

        // Full width, content height and bottom gravity make the window sit at the bottom of the
        // screen as a panel.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * Builds the launch intent, with sc stored under "extra_sc".
     */
    public static Intent createIntent(Context context, String sc) {
        IntentBuilder builder = new IntentBuilder();
        builder.setTarget(context, SelectAreaActivity.class);
        builder.putString("extra_sc", sc);
        return builder.build();
    }

    @Override
    protected void initData() {
        token = AppConstants.peekHomeMallId();
        loadProvinces();

    }

    /**
     * Puts provinceList into both province widgets and defaults the selection to index 0. It then
     * cascades through updateCityData(0) and updateAreaData(0), so the first city and its counties
     * are shown. Requires a non-empty provinceList.
     */
    private void fillProvinceData() {
        List<PickerViewAddress> provinceData = new ArrayList<>();
        for (int i = 0; i < provinceList.size(); i++) {
            provinceData.add(new PickerViewAddress(provinceList.get(i).getProvince().id, provinceList.get(i).getProvince().name));
        }
        provincePicker.setData(provinceData);

        provinceSpinner.setAdapter(new AreaAdapter(hostContext, provinceList));
        provinceName = provinceList.get(0).province.name;
        provinceCode = provinceList.get(0).province.id;
        updateCityData(0);
    }

    @Override
    protected void initView() {
        setupWindowLayout();
        provinceSpinner = (Spinner) findViewById(R.id.provinceSpinner);
        citySpinner = (Spinner) findViewById(R.id.citySpinner);
        areaSpinner = (Spinner) findViewById(R.id.areaSpinner);
        mSubmit = (TextView) findViewById(R.id.mSubmit);
        provincePicker = (PickerView) findViewById(R.id.provincePicker);
        cityPicker = (PickerView) findViewById(R.id.cityPicker);
        areaPicker = (PickerView) findViewById(R.id.areaPicker);
        TextView cancel = (TextView) findViewById(R.id.mCancel);
        View root = findViewById(R.id.root);
        // Cancel and a tap on the root view both close the window without setting a result.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        bindListeners();
    }

    private void bindListeners() {
        // The spinner gives a position into provinceList directly, and that position is passed to
        // the city cascade.
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                provinceName = provinceList.get(position).province.name;
                provinceCode = provinceList.get(position).province.id;
                updateCityData(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        provincePicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerViewAddress picked) {
                provinceName = picked.name;
                provinceCode = picked.id;
                // The picker reports an entry rather than a position, so the index is found by
                // matching ids. It keeps the last match and falls back to 0 if no id matches.
                // Example: a picked id equal to the second entry's id gives index 1.
                int provinceIndex = 0;
                for (int i = 0; i < provinceList.size(); i++) {
                    if (picked.id.equals(provinceList.get(i).province.id)) {
                        provinceIndex = i;
                    }
                }
                updateCityData(provinceIndex);
            }
        });
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sets the city fields, which updateAreaData then sets again from the same
                // position.
                cityName = cityList.get(position).name;
                cityCode = cityList.get(position).id;
                updateAreaData(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        cityPicker.setOnSelectListener(new PickerView.OnSelectListener() {

            @Override
            public void onSelect(PickerViewAddress picked) {
                cityName = picked.name;
                cityCode = picked.id;
                // Same id search as for provinces, but done against the current cityList.
                int cityIndex = 0;
                for (int i = 0; i < cityList.size(); i++) {
                    if (picked.id.equals(cityList.get(i).id)) {
                        cityIndex = i;
                    }
                }
                updateAreaData(cityIndex);
            }
        });
        areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                areaName = areaList.get(position).name;
                areaCode = areaList.get(position).id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        areaPicker.setOnSelectListener(new PickerView.OnSelectListener() {
            @Override
            public void onSelect(PickerViewAddress picked) {
                areaName = picked.name;
                areaCode = picked.id;
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys are fixed: the county name goes under "district" and its code under
                // "area_code". Any level that was never chosen is sent as null.
                Intent intent = new Intent();
                intent.putExtra("province", provinceName);
                intent.putExtra("city", cityName);
                intent.putExtra("district", areaName);
                intent.putExtra("province_code", provinceCode);
                intent.putExtra("city_code", cityCode);
                intent.putExtra("area_code", areaCode);

                setResult(1001, intent);
                finish();

            }
        });
    }

    /**
     * Makes the city at position in cityList current and shows its counties in both county
     * widgets, with index 0 selected. Example: position 1 takes the second city's county list.
     */
    private void updateAreaData(int position) {
        cityName = cityList.get(position).name;
        cityCode = cityList.get(position).id;
        areaList = cityList.get(position).getCounty();
        List<PickerViewAddress> areaData = new ArrayList<>();
        for (int i = 0; i < areaList.size(); i++) {
            areaData.add(new PickerViewAddress(areaList.get(i).id, areaList.get(i).name));
        }

        areaPicker.setData(areaData);
        areaSpinner.setAdapter(new AreaAdapter(hostContext, areaList));
        areaSpinner.setSelection(0);

        areaPicker.setSelected(0);
        areaPicker.notifySelected();
    }

    /**
     * Makes the province at position current, shows its cities with index 0 selected, and then
     * cascades to that city's counties. Both the city and the county levels are reset on every
     * province change.
     */
    private void updateCityData(int position) {
        cityList = provinceList.get(position).province.cityList;
        List<PickerViewAddress> cityData = new ArrayList<PickerViewAddress>();
        for (int i = 0; i < cityList.size(); i++) {
            cityData.add(new PickerViewAddress(cityList.get(i).id, cityList.get(i).name));
        }

        cityPicker.setData(cityData);
        citySpinner.setAdapter(new AreaAdapter(hostContext, cityList));
        citySpinner.setSelection(0);


        updateAreaData(0);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.m_new_adderss_select_area;
    }

    /**
     * Spinner adapter over a raw list of ProvinceAddress, City or Area. It shows the name of each
     * entry.
     */
    private class AreaAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List items;

        public AreaAdapter(Context ctx, List items) {
            inflater = LayoutInflater.from(ctx);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, because entries have no numeric id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates a row only when no recycled view is given. The row's root must be a
                // TextView, because of the casts below.
                convertView = inflater.inflate(R.layout.m_new_adderss_select_area_item, parent, false);
            }

            Object item = items.get(position);
            if (item != null) {

                // Entries that are null or of another type leave a recycled row's old text in
                // place.
                if (item instanceof ProvinceAddress) {
                    ProvinceAddress province = (ProvinceAddress) item;
                    ((TextView) convertView).setText(province.province.name);
                } else if (item instanceof City) {
                    City city = (City) item;
                    ((TextView) convertView).setText(city.name);
                } else if (item instanceof Area) {
                    Area area = (Area) item;
                    ((TextView) convertView).setText(area.name);
                }
            }
            return convertView;
        }
    }
}
