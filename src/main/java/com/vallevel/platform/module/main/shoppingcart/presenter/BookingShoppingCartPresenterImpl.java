/*
 * Presents a pre-order shopping cart. It loads the cart from the model and flattens warehouses,
 * products, spec groups, SKUs and price rows into one typed list for the view, then recomputes
 * check states and totals whenever the user toggles items or changes quantities. The item types
 * used are 0 warehouse, 1 product, 2 spec group with SKU children, 3 SKU, 4 price row, and 5 spec
 * group whose SKUs stay inside its size list. Each check handler changes the shared list in place
 * and then calls checkStandardState, which settles product and warehouse checks and hands off to
 * getTotalInfo for the sums. Both of those passes rely on each product's spec and SKU rows coming
 * before its price row. Quantity edits and deletions go through the model, and their results are
 * reported back to the view.
 */
package com.vallevel.platform.module.main.shoppingcart.presenter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.bean.main.shoppingcart.PayEarnestMoneyBean;
import com.vallevel.platform.bean.main.shoppingcart.PlaceholderItem;
import com.vallevel.platform.bean.main.shoppingcart.PreCartDataResult;
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProduct;
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProductFirst;
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProductHeader;
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProductLast;
import com.vallevel.platform.bean.main.shoppingcart.ReserveCartWareHouseBean;
import com.vallevel.platform.bean.main.shoppingcart.ReservePriceBean;
import com.vallevel.platform.bean.main.shoppingcart.ReservePriceRuleBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductItemBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveProductSpecsBean;
import com.vallevel.platform.bean.main.shoppingcart.ReserveSkuBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.shoppingcart.CartRulePriceHelper;
import com.vallevel.platform.module.main.shoppingcart.contract.BookingOrderContract;
import com.vallevel.platform.module.main.shoppingcart.model.ReserveOrderModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.utils.rx.event.UpdateCartCountEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class BookingShoppingCartPresenterImpl extends BaseRxBusPresenter<BookingOrderContract.View> implements BookingOrderContract.Presenter {

    /**
     * Source of every network call in this presenter; the constructor sets it to
     * ReserveOrderModelImpl and nothing replaces it.
     */
    private BookingOrderContract.Model model;

    public BookingShoppingCartPresenterImpl(BookingOrderContract.View view) {
        super(view);
        model = new ReserveOrderModelImpl();
    }

    @Override
    public void getCartData() {
        // The raw result is bound to the view lifecycle and flattened by _mapInitCartsData before
        // it reaches the view; on failure the view gets both the error message and the list-error
        // callback.
        model.getCartData()
                .compose(getView().<PreCartDataResult>bindToLife())
                .map(_mapInitCartsData())
                .subscribe(new MySubscriber<List<MultiItemEntity>>() {

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                        getView().loadListDataError();
                    }

                    @Override
                    public void _onNext(List<MultiItemEntity> preCartDataResults) {
                        getView().loadOrderListData(preCartDataResults);
                    }
                });
    }

    /**
     * 删除以勾选的商品
     *
     * @param checkedData
     */
    @Override
    public void removeCheckedProductSku(List<MultiItemEntity> checkedData) {
        // Ids are joined with a trailing comma that is cut off before sending. A checked spec adds
        // all of its SKUs, whatever each SKU's own check flag says.
        StringBuilder productSkuId = new StringBuilder();
        for (int i = 0; i < checkedData.size(); i++) {
            //产品属性标题 或者 属性标题sku
            if (checkedData.get(i).getItemType() == 2
                    || checkedData.get(i).getItemType() == 5) {
                ReserveProductSpecsBean productSpecsBean = (ReserveProductSpecsBean) checkedData.get(i);
                if (productSpecsBean.isChecked()) {
                    for (ReserveSkuBean skuBean : productSpecsBean.getSizeList()) {
                        productSkuId.append(skuBean.getId()).append(",");
                    }
                }
            }
        }
        // Nothing is sent when no checked spec had SKUs, and the activity id is passed as null.
        if (!StringUtils.isEmpty(productSkuId)) {
            deleteReserveProductSku(productSkuId.substring(0, productSkuId.length() - 1), null);
        }
    }

    /**
     * 收集指定位置商品在购物车的SKU Id并删除
     *
     * @param testData
     * @param position
     */
    @Override
    public void getRemoveProduct(List<MultiItemEntity> testData, int position) {
        StringBuilder productSkuId = new StringBuilder();
        // The scan starts at the given position and runs forward to the product's price row (type
        // 4). Example: a product whose order quantity type is not 1, followed by a spec row, SKU
        // a, SKU b and a price row, yields "a,b".
        for (int i = position; i < testData.size(); i++) {
            // A product with order quantity type 1 has type-5 specs whose SKUs are never added as
            // sub-items, so its SKU ids are read straight from its spec lists and the scan stops
            // there.
            if (testData.get(i).getItemType() == 1 && ((ReserveProductItemBean) testData.get(i)).getOrder_quantity_type() == 1) {
                for (ReserveProductSpecsBean productSpecsBean : ((ReserveProductItemBean) testData.get(i)).getProduct_specs_list()) {
                    for (ReserveSkuBean skuBean : productSpecsBean.getSizeList()) {
                        productSkuId.append(skuBean.getId()).append(",");
                    }
                }
                break;
            }
            //查到SkuItem
            if (testData.get(i).getItemType() == 3) {
                productSkuId.append(((ReserveSkuBean) testData.get(i)).getId()).append(",");
            } else if (testData.get(i).getItemType() == 4) {
                break;
            }
        }
        if (!StringUtils.isEmpty(productSkuId)) {
            deleteReserveProductSku(productSkuId.substring(0, productSkuId.length() - 1), null);
        }
    }

    @Override
    public void cleanLoseProduct(List<MultiItemEntity> testData) {
        StringBuilder productSkuId = new StringBuilder();
        // SKUs with valid flag 0 are gathered both from type-5 size lists and from type-3 rows,
        // because the two spec layouts hold their SKUs in different places.
        for (int i = 0; i < testData.size(); i++) {
            //产品属性标题
            if (testData.get(i).getItemType() == 5) {
                ReserveProductSpecsBean productSpecsBean = (ReserveProductSpecsBean) testData.get(i);
                for (ReserveSkuBean skuSonBean : productSpecsBean.getSizeList()) {
                    if (skuSonBean.getValid_flag() == 0) {
                        productSkuId.append(skuSonBean.getId()).append(",");
                    }
                }
            } else {
                if (testData.get(i).getItemType() == 3) {
                    ReserveSkuBean reserveSkuBean = (ReserveSkuBean) testData.get(i);
                    if (reserveSkuBean.getValid_flag() == 0) {
                        productSkuId.append(reserveSkuBean.getId()).append(",");
                    }
                }
            }
        }
        if (!StringUtils.isEmpty(productSkuId)) {
            deleteReserveProductSku(productSkuId.substring(0, productSkuId.length() - 1), null);
        }
    }

    @Override
    public void deleteReserveProductSku(String product_sku_ids, String activityId) {

        // Bound until the fragment is destroyed, not to the general lifecycle. On failure the view
        // still gets loadRemoveCommon, but with an empty string and no message.
        model.getRemoveReserve(product_sku_ids, activityId)
                .compose(getView().<String>bindToUntilFragmentEvent(FragmentEvent.DESTROY))
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onNext(String removeEntity) {
                        getView().loadRemoveCommon(removeEntity);
                        getView().showMessage("删除商品成功");
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().loadRemoveCommon("");
                    }
                });
    }

    @Override
    public void getUpdateCount(String productSkuId, String activityId, String count) {
        // Pass-through: the view receives the returned string, and an error only shows its message
        // while the local list stays as it is.
        model.getUpdateCount(productSkuId, activityId, count)
                .compose(getView().<String>bindToLife())
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                    }

                    @Override
                    public void _onNext(String bean) {
                        getView().loadUpdateCount(bean);
                    }
                });
    }

    @Override
    public void getSubmitOrder(String product_sku_ids, String order_remark, long shipping_id, String activityId, String union_mode, int use_user_money_flag) {
        // On success only the order number of the returned bean reaches the view.
        model.getSubmitOrder(product_sku_ids, order_remark, shipping_id, activityId, union_mode, use_user_money_flag)
                .compose(getView().<PayEarnestMoneyBean>bindToLife())
                .subscribe(new MySubscriber<PayEarnestMoneyBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                    }

                    @Override
                    public void _onNext(PayEarnestMoneyBean bean) {
                        getView().submitOrderSuccess(bean.getOrder_number());
                    }

                });
    }

    /**
     * Only warehouse headers, a PlaceholderItem after each, and the invalid block go into the
     * returned list directly; products, specs, SKUs and price rows are attached as nested
     * sub-items. Activity id and deposit percent are copied down from the warehouse to every
     * product, spec and SKU, so later passes never look up a parent. A null valid or invalid list
     * counts as empty.
     */
    private Function<PreCartDataResult, List<MultiItemEntity>> _mapInitCartsData() {
        return new Function<PreCartDataResult, List<MultiItemEntity>>() {
            @Override
            public List<MultiItemEntity> apply(PreCartDataResult datasBean) throws Exception {
                List<MultiItemEntity> data = new ArrayList<>();
                List<ReserveCartWareHouseBean> validProducts = datasBean.getValidProducts();
                if (validProducts == null) {
                    validProducts = new ArrayList<>(0);
                }

                for (ReserveCartWareHouseBean itemEntity : validProducts) {
                    data.add(itemEntity);

                    for (ReserveProductItemBean productBean : itemEntity.getProduct_list()) {
                        productBean.setActivity_id(itemEntity.getActivity_id());
                        itemEntity.addSubItem(productBean);

                        for (ReserveProductSpecsBean productSpecsBean : productBean.getProduct_specs_list()) {
                            productSpecsBean.setProduct(productBean);
                            // Order quantity type 1 makes the spec a type-5 row that keeps its
                            // SKUs only in its size list. Any other value makes it a type-2 row
                            // whose SKUs become its children and also get a product reference.
                            if (productBean.getOrder_quantity_type() == 1) {
                                productSpecsBean.setItemType(5);
                                productSpecsBean.setDeposit_percent(itemEntity.getDeposit_percent());
                                productSpecsBean.setActivity_id(itemEntity.getActivity_id());
                                productSpecsBean.setValid_flag(productBean.getValid_flag());
                                productBean.addSubItem(productSpecsBean);
                                for (ReserveSkuBean sizeListBean : productSpecsBean.getSizeList()) {
                                    sizeListBean.setActivity_id(itemEntity.getActivity_id());
                                    // A SKU's own valid flag is overwritten only when the whole
                                    // product is invalid; under a valid product each SKU keeps the
                                    // flag it was sent with.
                                    if (productBean.getValid_flag() == 0) {
                                        sizeListBean.setValid_flag(productBean.getValid_flag());
                                    }
                                    sizeListBean.setDeposit_percent(itemEntity.getDeposit_percent());
                                    // SKUs start out with their spec's check state.
                                    sizeListBean.setChecked(productSpecsBean.isChecked());
                                }
                            } else {
                                productSpecsBean.setItemType(2);
                                productSpecsBean.setDeposit_percent(itemEntity.getDeposit_percent());
                                productSpecsBean.setActivity_id(itemEntity.getActivity_id());
                                productSpecsBean.setValid_flag(productBean.getValid_flag());
                                productBean.addSubItem(productSpecsBean);
                                for (ReserveSkuBean sizeListBean : productSpecsBean.getSizeList()) {
                                    sizeListBean.setProduct(productBean);
                                    sizeListBean.setActivity_id(itemEntity.getActivity_id());
                                    if (productBean.getValid_flag() == 0) {
                                        sizeListBean.setValid_flag(productBean.getValid_flag());
                                    }
                                    sizeListBean.setDeposit_percent(itemEntity.getDeposit_percent());
                                    sizeListBean.setChecked(productSpecsBean.isChecked());
                                    productSpecsBean.addSubItem(sizeListBean);
                                }
                            }
                        }
                        // One price row per product, added after its specs, with zero subtotal and
                        // the product's order quantity; getTotalInfo fills in the subtotal later.
                        itemEntity.addSubItem(new ReservePriceBean(productBean, 0, new BigDecimal(0), new BigDecimal(0), productBean.getOrder_quantity()));
                    }
                    //商品与分组脚部间距
                    itemEntity.addSubItem(new PreCartInvalidProductLast());
                    //商品与提示文案间距
                    data.add(new PlaceholderItem());
                }

                List<PreCartInvalidProduct> invalidProducts = datasBean.getInvalidProducts();
                if (invalidProducts == null) {
                    invalidProducts = new ArrayList<>(0);
                }

                List<MultiItemEntity> invalidItems = new ArrayList<>(invalidProducts.size());

                // Invalid products form their own block: a header holding the whole list, a top
                // spacer, the products, then a bottom spacer. An empty list adds nothing.
                if (invalidProducts.size() > 0) {
                    invalidItems.add(new PreCartInvalidProductHeader(invalidProducts));
                    invalidItems.add(new PreCartInvalidProductFirst());
                    invalidItems.addAll(invalidProducts);
                    invalidItems.add(new PreCartInvalidProductLast());
                }

                data.addAll(invalidItems);

                return data;
            }
        };
    }

    @Override
    public void checkWarehouseState(boolean checkedValue, long activityId, List<MultiItemEntity> datas) {
        // Sets the value on each warehouse, product and spec row whose activity id matches. SKU
        // rows are not touched here, because checkStandardState copies each spec's state down to
        // its SKUs.
        for (int i = 0; i < datas.size(); i++) {
            MultiItemEntity item = datas.get(i);

            if (item.getItemType() == 0) {
                ReserveCartWareHouseBean reserveCartWareHouseBean = (ReserveCartWareHouseBean) item;
                if (reserveCartWareHouseBean.getActivity_id() == activityId) {
                    reserveCartWareHouseBean.setChecked(checkedValue);
                }
            } else {
                // Rows of type 1 or 2 are told apart by class, since both product and spec rows
                // are handled under either type here.
                if (datas.get(i).getItemType() == 1 || datas.get(i).getItemType() == 2) {
                    if (datas.get(i) instanceof ReserveProductItemBean) {
                        ReserveProductItemBean childProductItemBean = (ReserveProductItemBean) datas.get(i);
                        if (childProductItemBean.getActivity_id() == activityId) {
                            childProductItemBean.setChecked(checkedValue);
                        }
                    } else {
                        //属性项选中状态以及订货量
                        if (datas.get(i) instanceof ReserveProductSpecsBean) {
                            ReserveProductSpecsBean childProductSpecsBean = (ReserveProductSpecsBean) datas.get(i);
                            if (childProductSpecsBean.getActivity_id() == activityId) {
                                childProductSpecsBean.setChecked(checkedValue);
                            }
                        }
                    }
                } else {
                    if (datas.get(i).getItemType() == 5) {
                        ReserveProductSpecsBean reserveProductSpecsBean = (ReserveProductSpecsBean) datas.get(i);
                        if (reserveProductSpecsBean.getActivity_id() == activityId) {
                            reserveProductSpecsBean.setChecked(checkedValue);
                        }
                    }
                }
            }
        }
        //调用统计方法
        checkStandardState(datas);
    }

    @Override
    public void checkProductItemState(boolean checkedValue, long activityId, String product_id, List<MultiItemEntity> datas) {

        // A product is matched by both activity id and sale product id. Its type-2 and type-5
        // specs then take the new value, and a spec of any other type is cleared.
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getItemType() == 1) {
                ReserveProductItemBean childProductItemBean = (ReserveProductItemBean) datas.get(i);
                if (childProductItemBean.getActivity_id() == activityId && childProductItemBean.getSale_product_id().equals(product_id)) {
                    childProductItemBean.setChecked(checkedValue);
                    for (ReserveProductSpecsBean productSpecs : childProductItemBean.getProduct_specs_list()) {
                        if (productSpecs.getItemType() == 2 || productSpecs.getItemType() == 5) {
                            productSpecs.setChecked(checkedValue);
                        } else {
                            productSpecs.setChecked(false);
                        }
                    }
                }
            }
        }
        //调用统计方法
        checkStandardState(datas);
    }

    @Override
    public void checkSkuState(List<MultiItemEntity> datas, long activityId) {
        // The activity id is not used; the whole list is recounted.
        checkStandardState(datas);
    }

    /**
     * 统计以选中的商品数量、商品小计、总计、总商品数、总价等
     */
    @Override
    public void checkStandardState(List<MultiItemEntity> datas) {
        // One forward pass keeps per-warehouse and per-product counters. A warehouse is closed,
        // meaning its check state and ordered quantity are written, when the next warehouse header
        // starts, at its last price row if that row is the final entry, or after the loop.
        int preWarehousePosition = -1;
        //仓库内被勾选的商品数量
        int productStandardCheckCount = 0;
        //仓库内价格项数量
        int priceItemCount = 0;
        //仓库内失效商品数量
        int productInvalidCount = 0;
        //商品规格被选中数量
        int productCheckCount = 0;
        int warehouseRealCount = 0;
        int itemPosition = -1;
        //商品内失效规格数量
        int productStandardInvalidCount = 0;

        for (int i = 0; i < datas.size(); i++) {
            //仓库
            if (datas.get(i).getItemType() == 0) {
                if (preWarehousePosition != -1) {
                    ReserveCartWareHouseBean warehouseBean = (ReserveCartWareHouseBean) datas.get(preWarehousePosition);
                    // A warehouse's sub-items are its products, one price row per product and one
                    // trailing spacer. Subtracting the spacer, the price rows seen and the invalid
                    // products leaves the number of valid products. Example: 3 products with 1
                    // invalid gives 7 sub-items, and 7 - 1 - 3 - 1 = 2, so the warehouse is
                    // checked when both valid products are.
                    if (productStandardCheckCount == warehouseBean.getSubItems().size() - 1 - priceItemCount - productInvalidCount && productStandardCheckCount > 0) {
                        warehouseBean.setChecked(true);
                    } else {
                        warehouseBean.setChecked(false);
                    }
                    //总计
                    ((ReserveCartWareHouseBean) datas.get(preWarehousePosition)).setWarehouse_count(warehouseRealCount);
                }
                // This header becomes the open warehouse and its counters restart.
                preWarehousePosition = i;
                //重置选中试算
                productStandardCheckCount = 0;
                priceItemCount = 0;
                productInvalidCount = 0;
                //重置真实总数量
                warehouseRealCount = 0;
            } else {
                //商品
                if (datas.get(i).getItemType() == 1) {
                    // Remembered so the next price row can update this product.
                    itemPosition = i;
                    //记录商品失效数量
                    if (((ReserveProductItemBean) datas.get(i)).getValid_flag() == 0) {
                        productInvalidCount++;
                    }
                    //商品内容项的选中数量重置
                    productCheckCount = 0;
                    //失效规格数量重置
                    productStandardInvalidCount = 0;
                } else {
                    //商品规格标题
                    if (datas.get(i).getItemType() == 5) {
                        ReserveProductSpecsBean productSpecsBean = (ReserveProductSpecsBean) datas.get(i);
                        //统计被选中的属性标题个数
                        if (productSpecsBean.isChecked()) {
                            productCheckCount++;
                        }
                        //循环验证订货量的值
                        for (ReserveSkuBean skuBean : productSpecsBean.getSizeList()) {
                            // The spec's state overwrites each SKU's, so a spec controls all of
                            // its SKUs, and only checked SKUs add their count to the warehouse
                            // quantity.
                            skuBean.setChecked(productSpecsBean.isChecked());
                            //如果SKU选中了，累加订货量
                            if (skuBean.isChecked()) {
                                warehouseRealCount += skuBean.getCount();
                            }
                        }

                        // Invalid specs are left out of the number of checks a product needs.
                        if (productSpecsBean.getValid_flag() == 0) {
                            productStandardInvalidCount++;
                        }
                    } else {
                        //商品规格标题集合
                        if (datas.get(i).getItemType() == 2) {
                            ReserveProductSpecsBean productSpecsBean = (ReserveProductSpecsBean) datas.get(i);
                            //属性标题是否被选中，被选中后将商品属性集合中所有选中状态置为选中，总和订货量
                            if (productSpecsBean.isChecked()) {
                                productCheckCount++;
                            }
                            //循环所有SKUItem，置为以选中
                            for (ReserveSkuBean skuBean : productSpecsBean.getSubItems()) {
                                // Same rule for type-2 specs, except that their SKUs are read from
                                // sub-items instead of the size list.
                                skuBean.setChecked(productSpecsBean.isChecked());
                                //如果SKU选中了，累加订货量
                                if (skuBean.isChecked()) {
                                    warehouseRealCount += skuBean.getCount();
                                }
                            }

                            if (productSpecsBean.getValid_flag() == 0) {
                                productStandardInvalidCount++;
                            }
                            //生成订单实体类中的标准价
                            ReservePriceRuleBean ladderPrice = null;
                            // When a spec has a price rule, the helper picks a ladder tier from
                            // its SKUs. The tier's minimum count and price become the spec's order
                            // count and price; without a tier the order count is 0 and the price
                            // is left unchanged.
                            if (productSpecsBean.getSpec_price_rule() != null) {
                                ladderPrice = CartRulePriceHelper.getLadderPrice(productSpecsBean.getSpec_price_rule(), productSpecsBean.getSizeList());
                            }
                            if (ladderPrice == null) {
                                productSpecsBean.setOrderCount(0);
                            } else {
                                productSpecsBean.setOrderCount(ladderPrice.getMin_count());
                                productSpecsBean.setOrderPrice(new BigDecimal(ladderPrice.getPrize()));
                            }
                        } else {
                            //价格项：根据规格勾选状态更新商品和仓库的勾选状态
                            if (datas.get(i).getItemType() == 4) {
                                ReserveProductItemBean itemBean = (ReserveProductItemBean) datas.get(itemPosition);
                                //以勾选的属性标题等于商品第二层一一次继承的Item
                                if (productCheckCount > 0 && productCheckCount == itemBean.getSubItems().size() - productStandardInvalidCount) {
                                    itemBean.setChecked(true);
                                    // Each fully checked product counts toward its warehouse's
                                    // check.
                                    productStandardCheckCount++;
                                } else {
                                    itemBean.setChecked(false);
                                }
                                // Price rows seen here are subtracted from the warehouse's
                                // sub-item count when the warehouse is closed.
                                priceItemCount++;

                                // The final warehouse has no following header. It is closed here
                                // when its price item is the very last entry of the list, and
                                // after the loop otherwise.
                                if (i == datas.size() - 1) {
                                    ReserveCartWareHouseBean warehouseBean = (ReserveCartWareHouseBean) datas.get(preWarehousePosition);
                                    if (productStandardCheckCount > 0 && productStandardCheckCount == warehouseBean.getSubItems().size() - 1 - priceItemCount - productInvalidCount) {
                                        warehouseBean.setChecked(true);
                                    } else {
                                        warehouseBean.setChecked(false);
                                    }

                                    //总计
                                    ((ReserveCartWareHouseBean) datas.get(preWarehousePosition)).setWarehouse_count(warehouseRealCount);
                                }
                                //商品内容项的选中数量重置
                                productCheckCount = 0;
                                //失效规格数量重置
                                productStandardInvalidCount = 0;
                            }
                        }
                    }
                }
            }
        }
        // Closes the last warehouse, which has no following header.
        if (preWarehousePosition != -1) {
            ReserveCartWareHouseBean warehouseBean = (ReserveCartWareHouseBean) datas.get(preWarehousePosition);
            if (productStandardCheckCount > 0 && productStandardCheckCount == warehouseBean.getSubItems().size() - 1 - priceItemCount - productInvalidCount) {
                warehouseBean.setChecked(true);
            } else {
                warehouseBean.setChecked(false);
            }
            //总计
            warehouseBean.setWarehouse_count(warehouseRealCount);
        }
        // Totals are computed only after the check states settle, since getTotalInfo reads them.
        getTotalInfo(datas);
    }

    /**
     * 计算各商品小计以及总价、总数量和定金
     */
    public void getTotalInfo(List<MultiItemEntity> datas) {
        //总计
        BigDecimal total_price = new BigDecimal(0);
        // In one pass, checked SKU amounts are added to the grand total, the deposit, and a
        // running product subtotal and count. Each price row takes the running subtotal and count,
        // which are then reset, so a product's spec and SKU rows must come before its price row.
        BigDecimal subtotal = new BigDecimal(0);
        //定金总价
        BigDecimal total_deposit = new BigDecimal("0.00");
        //尾款
        BigDecimal last_price = new BigDecimal("0.00");
        int totalSelect = 0;
        int count = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getItemType() == 5) {
                //外层计算总价
                ReserveProductSpecsBean productSpecsBean = (ReserveProductSpecsBean) datas.get(i);

                CartRulePriceHelper.getLadderPrice(productSpecsBean.getSpec_price_rule(), productSpecsBean.getSizeList());

                if (productSpecsBean.isChecked()) {
                    //小计Item
                    for (ReserveSkuBean skuSonBean : productSpecsBean.getSizeList()) {
                        int c = skuSonBean.getCount();
                        totalSelect += c;
                        // For type-5 specs the SKU's current price is used only when the spec has
                        // a non-empty price rule and the price is set; otherwise the sale price is
                        // used. Every SKU of a checked spec counts, whatever its own check flag
                        // says.
                        BigDecimal itemPrice = (productSpecsBean.getSpec_price_rule() == null || productSpecsBean.getSpec_price_rule().size() <= 0 || skuSonBean.getCurrentPrice() == null) ? skuSonBean.getProduct_prize_sale() : skuSonBean.getCurrentPrice();
                        BigDecimal multiply = itemPrice.multiply(new BigDecimal(c));
                        total_price = total_price.add(multiply);
                        total_deposit = total_deposit.add(computeDeposit(productSpecsBean.getDeposit_percent(), multiply));
                        count += c;
                        subtotal = subtotal.add(multiply);
                    }
                }
            } else {
                //外层计算总价
                if (datas.get(i).getItemType() == 3) {
                    ReserveSkuBean skuSonBean = (ReserveSkuBean) datas.get(i);
                    if (skuSonBean.isChecked()) {
                        int c = skuSonBean.getCount();
                        totalSelect += c;
                        // Type-3 SKUs use their current price whenever it is set, without looking
                        // at a price rule.
                        BigDecimal itemPrice = skuSonBean.getCurrentPrice() != null
                                ? skuSonBean.getCurrentPrice() : skuSonBean.getProduct_prize_sale();
                        BigDecimal multiply = itemPrice.multiply(new BigDecimal(c));
                        total_price = total_price.add(multiply);
                        total_deposit = total_deposit.add(computeDeposit(skuSonBean.getDeposit_percent(), multiply));
                        count += c;
                        subtotal = subtotal.add(multiply);
                    }
                } else {
                    //写入商品小计
                    if (datas.get(i).getItemType() == 4) {
                        // Example: a product with checked SKUs of 2 × 10.50 and 1 × 4.00 gets
                        // subtotal 25.00 and count 3.
                        ReservePriceBean shoppingCartItemBean = (ReservePriceBean) datas.get(i);
                        shoppingCartItemBean.setSubtotal(subtotal);
                        shoppingCartItemBean.setCount(count);
                        subtotal = new BigDecimal(0);
                        count = 0;
                    }
                }
            }
        }

        //计算总价和定金金额
        total_price = total_price.setScale(2, RoundingMode.UP);
        // Both amounts are rounded up to cents, so 24.691 becomes 24.70. The view's third argument
        // is fixed at 0, and the deposit is sent as text.
        total_deposit = total_deposit.setScale(2, RoundingMode.UP);
        getView().loadTotalInfo(total_price, totalSelect, 0, total_deposit.toString());
    }

    /**
     * The percent string must be a decimal number, since new BigDecimal throws
     * NumberFormatException otherwise. A percent equal to one by compareTo, such as "1" or "1.00",
     * yields a zero deposit; otherwise the result is percent times amount, so 0.3 × 100.00 =
     * 30.000.
     */
    private BigDecimal computeDeposit(String money, BigDecimal single_price) {
        BigDecimal percent = new BigDecimal(money);
        if (percent.compareTo(BigDecimal.ONE) == 0) {
            return BigDecimal.ZERO;
        } else {
            return percent.multiply(single_price);
        }
    }

    /**
     * @param reserveProductSpecsBeans 设置数据之前洗一下，商品半选中状态查找和规格选中状态
     */
    @Override
    public void setStandardChecked(List<MultiItemEntity> reserveProductSpecsBeans) {
        // Lifts SKU checks up to their spec: a type-2 spec becomes checked if any of its SKUs is
        // checked, and this loop never unchecks one. checkStandardState then pushes the spec's
        // state back down to all its SKUs, so one checked SKU ends with the whole spec checked.
        for (MultiItemEntity itemEntity : reserveProductSpecsBeans) {
            if (itemEntity.getItemType() == 2) {
                ReserveProductSpecsBean productSpecsBean = (ReserveProductSpecsBean) itemEntity;
                for (ReserveSkuBean reserveSkuBean : productSpecsBean.getSubItems()) {
                    if (reserveSkuBean.isChecked()) {
                        productSpecsBean.setChecked(true);
                    }
                }
            }
        }
        checkStandardState(reserveProductSpecsBeans);
    }

    @Override
    public void _handSkuIncrease(int position, ReserveProductSpecsBean productSpecsBean) {
        StringBuilder skuId = new StringBuilder();
        StringBuilder activity_ids = new StringBuilder();
        StringBuilder count = new StringBuilder();
        int activityCount = 0;
        // All SKUs of the spec move together, each set to the current highest count plus one.
        // Example: counts 2, 5, 3 all become 6.
        for (ReserveSkuBean skuBean : productSpecsBean.getSizeList()) {
            //找出最大的Item
            if (skuBean.getCount() > activityCount) {
                activityCount = skuBean.getCount();
            }
        }
        //所有数据数量都设为最大数量加一
        activityCount += 1;
        for (ReserveSkuBean skuBean : productSpecsBean.getSizeList()) {
            // Only the first SKU's activity id is sent, as one value for the whole batch.
            if (activity_ids.length() <= 0) {
                activity_ids.append(skuBean.getActivity_id());
            }
            skuBean.setCount(activityCount);
            skuId.append(skuBean.getId()).append(",");
            count.append(skuBean.getCount()).append(",");
        }
        //刷新数量
        getView().updataHandSku(position);
        //提交数据
        if (skuId.length() > 0) {
            // An empty size list sends nothing, though the view is still refreshed. Otherwise the
            // list has already been changed and redrawn before this request is sent. A failure is
            // ignored and the raised counts stay on screen, while success posts an
            // UpdateCartCountEvent on the bus. The subscription is registered through
            // addDisposable.
            model.getUpdateCount(skuId.substring(0, skuId.length() - 1),
                    activity_ids.toString(),
                    count.substring(0, count.length() - 1))
                    .compose(getView().<String>bindToLife())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            addDisposable(disposable);
                        }
                    })
                    .subscribe(new MySubscriber<String>() {
                        @Override
                        public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                        }

                        @Override
                        public void _onNext(String s) {
                            RxBus.getIntanceBus().post(new UpdateCartCountEvent());
                        }
                    });
        }
    }

    @Override
    public void _handSkuDecrease(int position, ReserveProductSpecsBean productSpecsBean) {
        StringBuilder skuId = new StringBuilder();
        StringBuilder activity_ids = new StringBuilder();
        StringBuilder count = new StringBuilder();
        int activityCount = 0;
        // Only SKUs at the highest count drop by one; the others stay, and any result at or below
        // zero is raised to 1. Example: counts 3, 5, 5 become 3, 4, 4, while counts 1, 1 stay 1, 1
        // and are still sent.
        for (ReserveSkuBean skuBean : productSpecsBean.getSizeList()) {
            //找出最大的Item
            if (skuBean.getCount() > activityCount) {
                activityCount = skuBean.getCount();
            }
        }
        //判断所有数据的最大数量与定义数量相等的条数,如果有两条的情况,两条同时减
        for (ReserveSkuBean skuBean : productSpecsBean.getSizeList()) {
            if (activity_ids.length() <= 0) {
                activity_ids.append(skuBean.getActivity_id());
            }
            int saleNum = skuBean.getCount();
            if (saleNum == activityCount) {
                //两条数据数量都减一
                saleNum -= 1;
                skuBean.setCount(saleNum);
            }
            if (saleNum <= 0) skuBean.setCount(1);

            skuId.append(skuBean.getId()).append(",");
            count.append(skuBean.getCount()).append(",");
        }
        //刷新数量
        getView().updataHandSku(position);
        //提交数据
        if (skuId.length() > 0) {
            // Unlike the increase, a failure here shows the message and reloads the whole cart,
            // which replaces the locally lowered counts.
            model.getUpdateCount(skuId.substring(0, skuId.length() - 1),
                    activity_ids.toString(),
                    count.substring(0, count.length() - 1))
                    .compose(getView().<String>bindToLife())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            addDisposable(disposable);
                        }
                    })
                    .subscribe(new MySubscriber<String>() {
                        @Override
                        public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                            getView().showMessage(responseThrowable.message);
                            getCartData();
                        }

                        @Override
                        public void _onNext(String s) {
                            RxBus.getIntanceBus().post(new UpdateCartCountEvent());
                        }
                    });
        }
    }

    @Override
    public void _postDeleteHandSku(ReserveProductSpecsBean productSpecsBean) {
        StringBuilder skuId = new StringBuilder();
        for (ReserveSkuBean skuBeanSon : productSpecsBean.getSizeList()) {
            skuId.append(skuBeanSon.getId()).append(",");
        }
        // Deletes every SKU of the spec with no activity id. The size list must not be empty,
        // because the last character is cut off without a check.
        deleteReserveProductSku(skuId.substring(0, skuId.length() - 1), null);
    }


}
