/*
 * Keeps one Tab per level in a row above a ListView of the names passed to setCities. selectedTab
 * is the level the list is taken to show. Picking an item writes its name into that tab, resets
 * the tabs below it and selects the next tab, or stays on the last one. It then calls the item
 * listener with the level the pick was made on. Clicking a tab with text only recolours the tabs
 * and calls the tab listener; the list changes only when the owner calls setCities.
 */
package com.vallevel.wigets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A region picker by levels: a row of tabs (one per level, "请选择" while open) over the list of the
 * current level. Picking an item names its tab, opens the next level's tab and tells the item
 * listener; the owner then hands over the next level's list with setCities. Tapping a tab tells the
 * tab listener, which shows that level's list again.
 */
public class AddressSelector extends LinearLayout {

    /**
     * Shown in the tab being entered. Non-empty tab text is also what onTabClicked takes as a
     * level already reached.
     */
    private static final String HINT = "请选择";
    private static final int COLOR_SELECTED = Color.parseColor("#FF4E00");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");

    public interface OnTabSelectedListener {
        void onTabSelected(AddressSelector selector, Tab tab);

        void onTabReselected(AddressSelector selector, Tab tab);
    }

    /**
     * One level's tab.
     */
    public class Tab {
        private final int index;
        private final TextView textView;

        Tab(int index, TextView textView) {
            this.index = index;
            this.textView = textView;
        }

        public int getIndex() {
            return index;
        }
    }

    private final LinearLayout tabLayout;
    private final ListView listView;
    private final List<Tab> tabs = new ArrayList<>();
    /**
     * Kept in the same order as the adapter's names, so a clicked list position maps back to its
     * CityInterface.
     */
    private final List<CityInterface> cities = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private int tabAmount = 3;
    private int selectedTab;
    private OnItemClickListener onItemClickListener;
    private OnTabSelectedListener onTabSelectedListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(HORIZONTAL);
        addView(tabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCityPicked(position);
            }
        });
        // Height 0 with weight 1 gives the list all the vertical space left under the tabs.
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setTabAmount(tabAmount);
    }

    /**
     * The number of levels; resets the tabs to the first level.
     */
    public void setTabAmount(int amount) {
        // Counts below 1 become 1. Rebuilding drops all picked names, and selectTab(0) puts the
        // hint in the first tab; the list contents stay as they were.
        tabAmount = Math.max(1, amount);
        tabLayout.removeAllViews();
        tabs.clear();
        for (int i = 0; i < tabAmount; i++) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            // These values are raw pixels, not dp.
            textView.setPadding(24, 24, 24, 24);
            final int index = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(index);
                }
            });
            tabLayout.addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tabs.add(new Tab(i, textView));
        }
        selectTab(0);
    }

    /**
     * The list of the level now selected.
     */
    public void setCities(List<? extends CityInterface> list) {
        // The items are copied into cities, so later changes to the caller's list do not reach the
        // selector; null empties it.
        cities.clear();
        if (list != null) {
            cities.addAll(list);
        }
        List<String> names = new ArrayList<>();
        for (CityInterface city : cities) {
            names.add(city.getCityName());
        }
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    private void onCityPicked(int position) {
        // Positions outside the current list are ignored.
        if (position < 0 || position >= cities.size()) {
            return;
        }
        CityInterface city = cities.get(position);
        int level = selectedTab;
        tabs.get(level).textView.setText(city.getCityName());
        // The levels below the one just picked are open again.
        for (int i = level + 1; i < tabs.size(); i++) {
            // Only the next level shows the hint; deeper levels go blank, so onTabClicked ignores
            // them until they are reached. With 3 levels, a pick on level 0 sets tab 1 to the hint
            // and tab 2 to empty.
            tabs.get(i).textView.setText(i == level + 1 ? HINT : "");
        }
        // On the last level the same tab stays selected, so another pick there just replaces its
        // name. The listener gets the level the pick was made on, not the new selectedTab.
        if (level + 1 < tabAmount) {
            selectTab(level + 1);
        } else {
            selectTab(level);
        }
        if (onItemClickListener != null) {
            onItemClickListener.itemClick(this, city, level);
        }
    }

    private void onTabClicked(int index) {
        Tab tab = tabs.get(index);
        if (tab.textView.getText().length() == 0) {
            // A level not reached yet.
            return;
        }
        // Compared before selectTab overwrites selectedTab.
        boolean reselected = index == selectedTab;
        selectTab(index);
        if (onTabSelectedListener != null) {
            if (reselected) {
                onTabSelectedListener.onTabReselected(this, tab);
            } else {
                onTabSelectedListener.onTabSelected(this, tab);
            }
        }
    }

    private void selectTab(int index) {
        selectedTab = index;
        for (Tab tab : tabs) {
            tab.textView.setTextColor(tab.index == index ? COLOR_SELECTED : COLOR_NORMAL);
            // Entering an empty tab puts the hint in it, which also makes that tab clickable from
            // then on.
            if (tab.index == index && tab.textView.getText().length() == 0) {
                tab.textView.setText(HINT);
            }
        }
    }
}
