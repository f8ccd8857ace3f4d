/*
 * Lets the user pick a city for the chauffeur service, either by tapping the located city, a
 * history city or a city in the lettered list, or by searching. initData loads the service cities
 * from AirportModelPerecenter and builds both adapters, and initViews relies on them when it wires
 * the list, the side letter bar, the search box and the location client. Every pick goes through
 * back(), which records the name in the history and returns it under "picked_city" with result
 * code 10000. A non-empty "city" extra is shown as the located city, and no location request is
 * made.
 */
package com.lorviren.avisapp.avishome.utils.citypicker;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorviren.avisapp.R;
import com.lorviren.common.model.ListCityHostInfo;
import com.lorviren.avisapp.avishome.perecenter.AirportModelPerecenter;
import com.lorviren.avisapp.avishome.utils.citypicker.adapter.CityListAdapter;
import com.lorviren.avisapp.avishome.utils.citypicker.adapter.ResultListAdapter;
import com.lorviren.avisapp.avishome.utils.citypicker.model.City;
import com.lorviren.avisapp.avishome.utils.citypicker.model.LocateState;
import com.lorviren.avisapp.avishome.utils.citypicker.utils.StringUtils;
import com.lorviren.avisapp.avishome.utils.citypicker.view.SideLetterBar;
import com.lorviren.common.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 专车的城市选择：定位城市、历史记录、按字母排列的服务城市和搜索。
 * 选中的城市以结果码10000、"picked_city"返回给打开它的页面，并记入历史记录。
 * 可以用"city"传入已知的当前城市，此时不再定位。
 */
public class CityPickerActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_PICKED_CITY = "picked_city";
    public static final int KEY_RESULTCODE_CITY = 10000;

    /**
     * The current city passed in by the caller. When it is non-empty, it fills the location row
     * and initLocation skips the location request.
     */
    private String city;
    /**
     * Never null after initData. The list adapter, the letter bar's initials and every search all
     * read this same list.
     */
    private List<ListCityHostInfo> mAllCities;
    private ListView mListView;
    private ListView mResultListView;
    private SideLetterBar mLetterBar;
    private EditText searchBox;
    private ImageView clearBtn;
    private ImageView backBtn;
    private ViewGroup emptyView;
    private CityListAdapter mCityAdapter;
    private ResultListAdapter mResultAdapter;
    /**
     * Created in initLocation, restarted by the location row's retry, and released and nulled in
     * onDestroy.
     */
    private AMapLocationClient mLocationClient;

    @Override
    public int getLayoutResId() {
        return R.layout.cp_activity_city_list;
    }

    @Override
    protected void initData() {
        super.initData();
        city = getIntent().getStringExtra("city");
        mAllCities = AirportModelPerecenter.getListCityHostInfo();
        if (mAllCities == null) {
            mAllCities = new ArrayList<>();
        }
        mCityAdapter = new CityListAdapter(this, mAllCities);
        mCityAdapter.setOnCityClickListener(new CityListAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(String name) {
                back(name);
            }

            @Override
            public void onLocateClick() {
                // This is reached only from a failed location row. The row shows the locating text
                // until the new one-shot request reports back through the listener.
                mCityAdapter.updateLocateState(LocateState.LOCATING, null);
                mLocationClient.startLocation();
            }
        });
        mResultAdapter = new ResultListAdapter(this, null);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mListView = (ListView) findViewById(R.id.listview_all_city);
        mListView.setAdapter(mCityAdapter);

        TextView overlay = (TextView) findViewById(R.id.tv_letter_overlay);
        mLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        mLetterBar.setOverlay(overlay);
        // The letters come from the same city list that the adapter indexed. A letter with no row
        // makes getLetterPosition return -1, which the check below ignores.
        mLetterBar.setInitials(AirportModelPerecenter.getInitials(mAllCities));
        mLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // “热门”对应第1行的历史记录
                int position = "热门".equals(letter) ? 1 : mCityAdapter.getLetterPosition(letter);
                if (position >= 0) {
                    mListView.setSelection(position);
                }
            }
        });

        searchBox = (EditText) findViewById(R.id.et_search);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reruns the search with the trimmed text. Spaces alone therefore count
                // as empty and hide the results.
                search(s.toString().trim());
            }
        });
        emptyView = (ViewGroup) findViewById(R.id.empty_view);
        mResultListView = (ListView) findViewById(R.id.listview_search_result);
        mResultListView.setAdapter(mResultAdapter);
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Result positions match the City list that was last passed to changeData, so the
                // position picks the city that was clicked.
                back(mResultAdapter.getItem(position).getName());
            }
        });
        clearBtn = (ImageView) findViewById(R.id.iv_search_clear);
        backBtn = (ImageView) findViewById(R.id.back);
        clearBtn.setOnClickListener(this);
        backBtn.setOnClickListener(this);
        initLocation();
    }

    private void initLocation() {
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Uses high accuracy with a single fix, so each startLocation call is a one-shot request.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location leaves the row as it was, for example still showing the locating
                // text.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        // Builds the shown name from city and district. For example, city "A" and
                        // district "B" give "A B". An empty district gives just "A", and a
                        // district that already contains the city name is used alone.
                        String located = StringUtils.extractLocation(aMapLocation.getCity(), aMapLocation.getDistrict());
                        mCityAdapter.updateLocateState(LocateState.SUCCESS, located);
                    } else {
                        mCityAdapter.updateLocateState(LocateState.FAILED, null);
                    }
                }
            }
        });
        // A passed-in city is shown as a successful location, so the row can be tapped at once.
        if (TextUtils.isEmpty(city)) {
            mLocationClient.startLocation();
        } else {
            mCityAdapter.updateLocateState(LocateState.SUCCESS, city);
        }
    }

    /**
     * 按城市名或拼音搜索
     */
    private void search(String keyword) {
        // An empty keyword hides the clear button, the empty view and the results, so the full
        // list shows again.
        if (TextUtils.isEmpty(keyword)) {
            clearBtn.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            mResultListView.setVisibility(View.GONE);
            return;
        }
        clearBtn.setVisibility(View.VISIBLE);
        mResultListView.setVisibility(View.VISIBLE);
        List<City> result = new ArrayList<>();
        String lower = keyword.toLowerCase();
        for (ListCityHostInfo info : mAllCities) {
            if (info.getAreaName().contains(keyword) || info.getAreaPinYin().toLowerCase().startsWith(lower)) {
                result.add(new City(info.getAreaName(), info.getAreaPinYin()));
            }
        }
        // The empty view appears only when a non-empty keyword matched nothing. The result list
        // stays visible underneath it, with zero rows.
        emptyView.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
        mResultAdapter.changeData(result);
    }

    /**
     * An empty name is ignored, so nothing is saved or returned. This happens, for example, when a
     * location yields neither a city nor a district.
     */
    private void back(String city) {
        if (TextUtils.isEmpty(city)) {
            return;
        }
        // The history is written before the result is set and the activity finishes.
        AirportModelPerecenter.saveHistoryCity(city);
        Intent data = new Intent();
        data.putExtra(KEY_PICKED_CITY, city);
        setResult(KEY_RESULTCODE_CITY, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_search_clear) {
            // Setting empty text also runs search("") through the text watcher.
            searchBox.setText("");
            clearBtn.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            mResultListView.setVisibility(View.GONE);
        } else if (id == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a client that initLocation never created.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
