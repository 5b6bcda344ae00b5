package com.vallevel.platform.module.confirmorder;

import static org.junit.Assert.assertEquals;

import com.vallevel.platform.bean.confirmorder.ConfirmOrderWarehouseBean;
import com.vallevel.platform.bean.confirmorder.StationedUserItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The confirm page's delivery rows (the older page's view model). */
@RunWith(RobolectricTestRunner.class)
public class ConfirmViewModelTest {

    private static StationedUserItemData merchant(long id, String company) {
        StationedUserItemData merchant = new StationedUserItemData(id, "商家" + id);
        ConfirmOrderWarehouseBean warehouse = new ConfirmOrderWarehouseBean();
        warehouse.setLogistics_company_name(company);
        merchant.getWarehouseList().add(warehouse);
        return merchant;
    }

    /** Two merchants, each sending from one warehouse by its own company: each row names its own company. */
    @Test
    public void eachMerchantKeepsItsDeliveryCompany() {
        ConfirmViewModel model = new ConfirmViewModel();
        StationedUserItemData first = merchant(1, "顺丰速运");
        StationedUserItemData second = merchant(2, "中通快递");
        model.setupStationedFreightData(first);
        model.setupStationedFreightData(second);
        assertEquals("顺丰速运", first.getFreightType().getMsg());
        assertEquals("中通快递", second.getFreightType().getMsg());
    }
}
