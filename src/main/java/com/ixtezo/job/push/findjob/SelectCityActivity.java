/*
 * Lets the user pick a city and returns its id to the caller with result code RESULT_CITY.
 * setDialogLayout reads all top-level cities from AreaDao and turns them into SortModel items
 * keyed by the first pinyin letter. It sorts them, groups them per letter for CityListAdapter and
 * fills the side bar's letter counts. A grid of hot cities sits in the list header, and a tap
 * there or in the adapter calls returnCityResult, which finishes the screen.
 */
package com.ixtezo.job.push.findjob;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtezo.job.push.R;
import com.ixtezo.job.push.base.BaseActivity;
import com.ixtezo.job.push.data.AreaDao;
import com.ixtezo.job.push.io.bean.skbean.Area;
import com.ixtezo.job.push.ui.adapter.CityIndexAdapter;
import com.ixtezo.job.push.view.sortListview.CityListAdapter;
import com.ixtezo.job.push.view.skview.ClearEditText;
import com.ixtezo.job.push.model.sort.PinyinComparator;
import com.ixtezo.job.push.model.sort.PinyinUtil;
import com.ixtezo.job.push.model.sort.SideBar;
import com.ixtezo.job.push.model.sort.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.a_activity_select_city)
public class SelectCityActivity extends BaseActivity {

    /**
     * Returned as the result code itself rather than RESULT_OK, so the caller must compare against
     * 110.
     */
    public static final int RESULT_CITY = 110;
    /**
     * Parallel to cityIds by index; first filled with all cities, then overwritten with the hot
     * cities.
     */
    String[] cityNames;
    int[] cityIds;

    @ViewById(R.id.title_iv_back)
    ImageView backButton;
    @ViewById(R.id.title_tv_text)
    TextView titleText;
    @ViewById(R.id.filter_edit)
    ClearEditText filterEdit;
    @ViewById(R.id.country_lv)
    ListView cityList;
    @ViewById(R.id.tv_dialog)
    TextView dialogText;
    @ViewById(R.id.country_sidrbar)
    SideBar sideBar;

    /**
     * Character codes of 'A' to 'Z'; index i is both the grouping key and the letter's offset in
     * the list.
     */
    private int[] letterCodes = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78,
            79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90};
    private List<SortModel> sortedCities;
    private PinyinComparator pinyinComparator;
    private CityListAdapter cityAdapter;

    /**
     * Keys 0–25 are always present, even when their lists are empty. A city is grouped by its
     * pinyin letter, so cities under "#" join no group. Input order is kept within each group.
     * Each grouped city's letter is counted on the side bar, which answers only letters counted.
     */
    public HashMap<Integer, List<SortModel>> groupByLetter(List<SortModel> cities) {
        //首个字母对应的下标 存List下标
        HashMap<Integer, List<SortModel>> cityListByLetterMap = new HashMap<Integer, List<SortModel>>();

        // Each outer pass scans the whole list, so the cost is 26 times the number of cities.
        for (int i = 0; i < letterCodes.length; i++) {
            List<SortModel> objList = new ArrayList<>();
            for (int j = 0; j < cities.size(); j++) {
                SortModel sortModel = cities.get(j);
                if (sortModel.getLetter().charAt(0) == letterCodes[i]) {
                    objList.add(sortModel);
                    // Nothing here resets the counts, so a second call on the same side bar would
                    // count each city twice.
                    sideBar.increaseCount(sortModel.getLetter());
                }
            }
            cityListByLetterMap.put(i, objList);
        }
        return cityListByLetterMap;
    }

    @Override
    protected void initData() {

    }

    @Click(R.id.title_iv_back)
    void onBackClick(View v) {
        finish();
    }

    private void returnCityResult(int cityId) {
        Intent intent = new Intent();
        intent.putExtra("city_id", cityId);
        // The extra "city_id" carries the Area id, and finish() delivers the result to the caller.
        setResult(RESULT_CITY, intent);
        finish();
    }

    @AfterViews
    void setDialogLayout() {
        titleText.setText("选择城市");

        pinyinComparator = new PinyinComparator();
        // Areas of type 3 with parent 0; an empty result still yields 26 empty groups.
        List<Area> areaList = AreaDao.getInstance().listByTypeAndParent(3, 0);
        cityNames = new String[areaList.size()];
        cityIds = new int[areaList.size()];
        for (int i = 0; i < areaList.size(); i++) {
            cityNames[i] = areaList.get(i).getName();
            cityIds[i] = areaList.get(i).getId();
        }
        sortedCities = buildCityItems(cityNames, cityIds);
        // Sorting first puts each letter's group in PinyinComparator order, since grouping keeps
        // input order.
        Collections.sort(sortedCities, pinyinComparator);
        final HashMap<Integer, List<SortModel>> cityMap = groupByLetter(sortedCities);
        // 获取ListView 对应的index 位置
        sideBar.setTextView(dialogText);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Passes the letter's index after the hot-city header as the list position, e.g.
                // 'C' gives 3. A letter outside A–Z selects nothing.
                for (int i = 0; i < letterCodes.length; i++) {
                    if (letterCodes[i] == s.charAt(0)) {
                        cityList.setSelection(i + cityList.getHeaderViewsCount());
                    }
                }
            }
        });
        cityAdapter = new CityListAdapter(this, cityMap);
        cityAdapter.setOnCitySelectedListener(new CityListAdapter.OnCitySelectedListener() {
            @Override
            public void onCitySelected(int cityId) {
                returnCityResult(cityId);
            }
        });


        // 热门城市表头
        View headerView = View.inflate(context, R.layout.a_item_city, null);
        TextView hotCityHeader = (TextView) headerView.findViewById(R.id.catalog);
        hotCityHeader.setText("热门城市");
		hotCityHeader.setBackgroundResource(R.drawable.bg_green_circle_big);
        GridView gvContent = (GridView) headerView.findViewById(R.id.gv_content);
        // Reuses the fields for the hot cities, so from here on cityNames, cityIds and
        // sortedCities no longer describe the full list, which lives only in cityMap.
        cityNames = new String[Area.HOT_CITYS.size()];
        cityIds = new int[Area.HOT_CITYS.size()];
        for (int i = 0; i < Area.HOT_CITYS.size(); i++) {
            cityNames[i] = Area.HOT_CITYS.get(i).getName();
            cityIds[i] = Area.HOT_CITYS.get(i).getId();
        }
        // buildCityItems keeps input order, so grid position i matches Area.HOT_CITYS index i in
        // the click handler.
        sortedCities = buildCityItems(cityNames, cityIds);
        gvContent.setAdapter(new CityIndexAdapter(sortedCities, context));
        gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                returnCityResult(Area.HOT_CITYS.get(position).getId());
            }
        });
        // The header goes in before setAdapter, which ListView requires before API 19. The header
        // is also why letter positions are shifted by getHeaderViewsCount.
        cityList.addHeaderView(headerView);
        cityList.setAdapter(cityAdapter);

        filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private List<SortModel> buildCityItems(String[] cityStrings, int[] cityIds) {
        List<SortModel> tmps = new ArrayList<>();
        for (int i = 0; i < cityStrings.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(cityStrings[i]);
            String pinyin = PinyinUtil.toPinyin(cityStrings[i]);
            // Takes the first pinyin character: a name whose pinyin starts with "b" gets "B", and
            // a non-letter first character gets "#". The pinyin must not be empty, or substring
            // throws.
            String letter = pinyin.substring(0, 1).toUpperCase();
            if (letter.matches("[A-Z]")) {
                sortModel.setLetter(letter.toUpperCase());
            } else {
                sortModel.setLetter("#");
            }
            sortModel.setId(cityIds[i]);
            tmps.add(sortModel);
        }
        return tmps;
    }
}
