/*
 * Binds contract Views and Models for the product fragments. A fragment builds the module with
 * itself as one of four View types, and the @Provides methods hand that View and the concrete
 * models to the component. Only the field matching the chosen constructor is set. Every other View
 * provider returns null, and its factory throws NullPointerException if that View is requested.
 * Model bindings upcast the model Dagger supplies to its contract interface.
 */
package com.garrizo.component_lvc_product.di;

import com.garrizo.component_lvc_product.ui.mvp.contract.FirstCategoryProductContract;
import com.garrizo.component_lvc_product.ui.mvp.contract.IndexClassifyContract;
import com.garrizo.component_lvc_product.ui.mvp.contract.IndexFragmentContract;
import com.garrizo.component_lvc_product.ui.mvp.contract.MainClassifyContract;
import com.garrizo.component_lvc_product.ui.mvp.contract.MainIndexContract;
import com.garrizo.component_lvc_product.ui.mvp.model.FirstCategoryProductModel;
import com.garrizo.component_lvc_product.ui.mvp.model.IndexClassifyModel;
import com.garrizo.component_lvc_product.ui.mvp.model.MainClassifyModel;
import com.garrizo.component_lvc_product.ui.mvp.model.MainIndexModel;

import dagger.Module;
import dagger.Provides;

@Module
public class ProductFragmentModule {
    /**
     * Each of these four fields is set only by its matching constructor, so for any one module
     * instance at most one of them is non-null.
     */
    private MainIndexContract.View mView;
    private MainClassifyContract.View mClassifyView;
    private FirstCategoryProductContract.View firstCateProView;
    private IndexClassifyContract.View indexClassifyView;
    private IndexFragmentContract.View indexFragmentView;

    /**
     * Java picks the overload from the argument's static type. An object implementing several of
     * these View interfaces needs a cast to select one.
     */
    public ProductFragmentModule(MainIndexContract.View view) {
        mView = view;
    }
    public ProductFragmentModule(MainClassifyContract.View view) {
        mClassifyView = view;
    }
    public ProductFragmentModule(FirstCategoryProductContract.View view){
        firstCateProView = view;
    }
    public ProductFragmentModule(IndexClassifyContract.View view){
        indexClassifyView = view;
    }

    /**
     * Returns null unless the MainIndexContract.View constructor built this module.
     */
    @Provides
    MainIndexContract.View providerIndexCategoryListView() {
        return mView;
    }
    /**
     * Returns null unless the MainClassifyContract.View constructor was used.
     */
    @Provides
    MainClassifyContract.View providerMainClassifyView() {
        return mClassifyView;
    }

    /**
     * Returns null unless this module was built with a FirstCategoryProductContract.View.
     */
    @Provides
    FirstCategoryProductContract.View providerFirstCateProView() {
        return firstCateProView;
    }

    /**
     * Returns null unless the IndexClassifyContract.View constructor was used.
     */
    @Provides
    IndexClassifyContract.View providerIndexClassifyView() {
        return indexClassifyView;
    }





    /**
     * The module keeps no state for models, so whether the model is shared depends on
     * FirstCategoryProductModel's own binding.
     */
    @Provides
    FirstCategoryProductContract.Model providerFirstCateProModel(FirstCategoryProductModel model){
        return model;
    }



    /**
     * Binds MainIndexModel as the MainIndexContract.Model; the argument is returned unchanged.
     */
    @Provides
    MainIndexContract.Model providerIndexCategoryListModel(MainIndexModel model) {
        return model;
    }

    @Provides
    IndexClassifyContract.Model providerIndexClassifyModel(IndexClassifyModel model){
        return model;
    }

    @Provides
    MainClassifyContract.Model providerMainClassifyModel(MainClassifyModel model){
        return model;
    }
}
