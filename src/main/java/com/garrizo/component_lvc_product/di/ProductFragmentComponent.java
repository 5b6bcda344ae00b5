/*
 * Declares a fragment-scoped injector for five product fragments, built from ProductFragmentModule
 * and depending on AppComponent for the bindings the module does not supply.
 */
package com.garrizo.component_lvc_product.di;

import com.zentetro.common.di.AppComponent;
import com.zentetro.common.di.scope.FragmentScope;
import com.garrizo.component_lvc_product.ui.DiscountFragment;
import com.garrizo.component_lvc_product.ui.FirstCategoryProductListFragment;
import com.garrizo.component_lvc_product.ui.IndexClassifyFragment;
import com.garrizo.component_lvc_product.ui.MainCategoryFragment;
import com.garrizo.component_lvc_product.ui.MainIndexFragment;

import dagger.Component;

/**
 * Scoped bindings are cached per component instance, so each fragment that builds its own
 * component gets its own scoped objects.
 */
@FragmentScope
@Component(modules = {ProductFragmentModule.class},dependencies = AppComponent.class)
public interface ProductFragmentComponent {
    // Fills the @Inject members of the fragment. Any contract View it needs must be the one passed
    // to the ProductFragmentModule constructor, because the module holds one view per instance.
    void inject(MainIndexFragment mainIndexFragment);
    void inject(MainCategoryFragment mainClassifyFragment);
    void inject(FirstCategoryProductListFragment firstCategoryProductListFragment);
    void inject(DiscountFragment homeFragment);
    void inject(IndexClassifyFragment indexClassifyFragment);
}
