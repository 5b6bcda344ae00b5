/*
 * Dialog that leads the user through a three-level region pick on the bound AddressSelector:
 * province, then city, then county. Each level is fetched from the address-region endpoint using
 * the code of the previous pick as parent_id, with an empty code for the top level. Results are
 * parsed into CityBean lists and cached per level, so switching tabs can show them again. Picking
 * a county, or a failed city or county request, ends the flow: the names and ids gathered so far
 * go to OnCitySelectorListener and the dialog dismisses, with empty names and id -1 for levels not
 * reached. Network callbacks run on the main thread before they touch views.
 */
package com.vallevel.platform.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.CityBean;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.wigets.AddressSelector;
import com.vallevel.wigets.CityInterface;
import com.vallevel.wigets.OnItemClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.reactivestreams.Subscription;

public class AddressDialog extends BaseDialog implements DialogInterface.OnShowListener {

    /**
     * Filled in by AddressDialog_ViewBinding.
     */
    @BindView(R.id.mAddressSelector)
    AddressSelector mAddressSelector;
    @Override
    protected void initView() {
        init();
    }

    /**
     * Sets up three tabs and registers the pick and tab handlers, then starts loading the
     * top-level list.
     */
    private void init(){
        mAddressSelector.setTabAmount(3);
        mAddressSelector.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void itemClick(AddressSelector selector, CityInterface city, int tabPosition) {
                switch (tabPosition) {
                    case 0:
                        // Choosing a province clears any earlier city and county choice (empty
                        // names, id -1) before requesting that province's cities. The code string
                        // must parse as an int, or Integer.valueOf throws NumberFormatException.
                        province_id =Integer.valueOf( city.getCityCode());
                        provinceName =city.getCityName();
                        cityName ="";
                        city_id = -1;
                        countyName ="";
                        county_id = -1;
                        getCityList(String.valueOf( province_id));
                        break;
                    case 1:
                        // Choosing a city records it and requests its counties.
                        cityName = city.getCityName();
                        city_id = Integer.valueOf( city.getCityCode());
                        getCountyList(String.valueOf(city_id));
                        break;
                    case 2:
                        countyName = city.getCityName();
                        county_id =Integer.valueOf( city.getCityCode());
                        // The county is the last level, so all six values are reported and the
                        // dialog closes.
                        if(onCitySelectorListener!=null){
                            onCitySelectorListener.onCitySelector(provinceName ,cityName , countyName , province_id ,city_id ,county_id );
                        }
                        dismiss();
                        break;
                }
            }
        });
        mAddressSelector.setOnTabSelectedListener(new AddressSelector.OnTabSelectedListener() {
            @Override
            public void onTabSelected(AddressSelector selector, AddressSelector.Tab tab) {
                // Switching tabs restores that level's cached list. The city and county tabs are
                // refreshed only when their cache has entries; otherwise the selector keeps what
                // it already shows.
                switch (tab.getIndex()) {
                    case 0:
                        selector.setCities(cities1);
                        break;
                    case 1:
                        if (cities2.size() > 0) {
                            selector.setCities(cities2);
                        }
                        break;
                    case 2:
                        if (cities3.size() > 0) {
                            selector.setCities(cities3);
                        }
                        break;
                }
            }

            @Override
            public void onTabReselected(AddressSelector selector, AddressSelector.Tab tab) {

            }
        });
        setOnShowListener(this);
        // An empty parent_id requests the top-level list.
        getParentList("");
    }


    @Override
    protected int attachLayoutRes() {
        return  R.layout.dialog_address_selector;
    }

    public AddressDialog(Context context) {
        super(context);
    }


    @Override
    public void setOnDismissListener(@Nullable OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        LogUtils.d("show");
    }


    /**
     * Codes of the chosen province, city and county; -1 marks a city or county not yet chosen or
     * cleared by a new province pick.
     */
    private int province_id;
    private int city_id;
    private int county_id;
    private String provinceName;
    private String cityName;
    private String countyName;



    /**
     * Cached lists for the province, city and county tabs. Each successful load replaces a list
     * wholesale, and the tab listener shows it again.
     */
    private ArrayList<CityBean> cities1 = new ArrayList<>();
    private ArrayList<CityBean> cities2 = new ArrayList<>();
    private ArrayList<CityBean> cities3 = new ArrayList<>();

    private OnCitySelectorListener onCitySelectorListener;

    public void setOnCitySelectorListener(OnCitySelectorListener onCitySelectorListener) {
        this.onCitySelectorListener = onCitySelectorListener;
    }


    /**
     * Loads the top-level regions. A null parse result becomes an empty list, so the cache and the
     * selector are emptied rather than left stale. A failure only shows its message as a toast,
     * and the dialog stays open.
     */
    private void getParentList(String parent_id) {

        Map<String,Object> map = new HashMap<>();
        map.put("parent_id",parent_id);

        // Runs the request on the IO scheduler and delivers results on the main thread, where the
        // callbacks update the selector.
        RetrofitUtil.getDefault().getAddressRegion(ParamsUtil.getMapRequest(map))
                .compose(RxResultCompat.handleFlowableResults())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyFlowableSubscriber<Object>() {
                    @Override
                    public void _onSubscribe(Subscription s) {

                    }

                    @Override
                    public void _onNext(Object object) {
                        LogUtils.d(object);
                        List<CityBean> dataList = GsonUtil.getInstance().fromListParsing(object, CityBean.class);
                        if (dataList == null){
                            dataList = new ArrayList<>();
                        }
                            cities1.clear();
                            cities1.addAll(dataList);
                            mAddressSelector.setCities(cities1);
                    }

                    @Override
                    public void _onError(Throwable th) {
                        ToastUtils.showShort(th.getMessage());
                    }
                });

    }

    /**
     * Loads the cities under the chosen province into the second cache. On failure the pick ends
     * at province level: the listener gets the province with empty city and county names and ids
     * -1, and the dialog closes.
     */
    private void getCityList(String parent_id) {


        Map<String,Object> map = new HashMap<>();
        map.put("parent_id",parent_id);

        RetrofitUtil.getDefault().getAddressRegion(ParamsUtil.getMapRequest(map))
                .compose(RxResultCompat.handleFlowableResults())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyFlowableSubscriber<Object>() {
                    @Override
                    public void _onSubscribe(Subscription s) {

                    }

                    @Override
                    public void _onNext(Object object) {
                        LogUtils.d(object);
                        List<CityBean> dataList = GsonUtil.getInstance().fromListParsing(object, CityBean.class);
                        if (dataList == null){
                            dataList = new ArrayList<>();
                        }
                        cities2.clear();
                        cities2.addAll(dataList);
                        mAddressSelector.setCities(cities2);

                    }

                    @Override
                    public void _onError(Throwable th) {
                        if (onCitySelectorListener != null) {
                            onCitySelectorListener.onCitySelector(provinceName, "", "", province_id, -1, -1);
                        }
                        dismiss();
                    }
                });



    }

    /**
     * Loads the counties under the chosen city into the third cache. On failure the pick ends at
     * city level, with an empty county name and id -1, and the dialog closes.
     */
    private void getCountyList(String parent_id) {

        Map<String,Object> map = new HashMap<>();
        map.put("parent_id",parent_id);

        RetrofitUtil.getDefault().getAddressRegion(ParamsUtil.getMapRequest(map))
                .compose(RxResultCompat.handleFlowableResults())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyFlowableSubscriber<Object>() {
                    @Override
                    public void _onSubscribe(Subscription s) {

                    }

                    @Override
                    public void _onNext(Object object) {
                        LogUtils.d(object);
                        List<CityBean> dataList = GsonUtil.getInstance().fromListParsing(object, CityBean.class);
                        if (dataList == null){
                            dataList = new ArrayList<>();
                        }
                        cities3.clear();
                        cities3.addAll(dataList);
                        mAddressSelector.setCities(cities3);
                    }

                    @Override
                    public void _onError(Throwable th) {
                        if (onCitySelectorListener != null) {
                            onCitySelectorListener.onCitySelector(provinceName, cityName, "", province_id, city_id, -1);
                        }
                        dismiss();
                    }
                });


    }
    /**
     * Receives the final pick; levels that were not reached arrive as empty names and id -1.
     */
    public interface OnCitySelectorListener {

        void onCitySelector(String provinceName , String cityName , String countyName , int province_id , int city_id , int county_id );
    }

    /**
     * Adapter over ResourceSubscriber that forwards onNext and onError to the underscore-prefixed
     * hooks, logging each error first; completion is ignored. It is a non-static inner class, so
     * each instance keeps a reference to the enclosing dialog, whose fields and dismiss the
     * callbacks use.
     */
    public abstract class MyFlowableSubscriber<T> extends ResourceSubscriber<T> {

        @Override
        public void onComplete() {

        }

        @Override
        public void onNext(T t) {
            _onNext(t);
        }

        @Override
        public void onError(Throwable th) {
            LogUtils.e(th);
            _onError(th);
        }

        public abstract void _onSubscribe(Subscription s);

        public abstract void _onNext(T t);

        public abstract void _onError(Throwable th);
    }
}
