/*
 * Loads the normal cart, turns the server's warehouses into adapter rows, and keeps checked states
 * and totals in step as the user toggles rows. getCartData maps the reply through mapCartData;
 * each checking method sets line states and ends in checkStandardState, which derives spec,
 * product and warehouse states from the lines' checked flags and reports the totals. A failed
 * count edit reloads the cart; a successful one posts UpdateCartCountEvent on the RxBus.
 */
package com.vallevel.platform.module.main.shoppingcart.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.bean.main.shoppingcart.CartProductSkuBean;
import com.vallevel.platform.bean.main.shoppingcart.CommonCartDataResult;
import com.vallevel.platform.bean.main.shoppingcart.CommonCartWarehouseBean;
import com.vallevel.platform.bean.main.shoppingcart.CommonProductBean;
import com.vallevel.platform.bean.main.shoppingcart.InvalidProduct;
import com.vallevel.platform.bean.main.shoppingcart.InvalidProductHeader;
import com.vallevel.platform.bean.main.shoppingcart.NormalCartHandSkuBean;
import com.vallevel.platform.bean.main.shoppingcart.PlaceholderItem;
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProductFirst;
import com.vallevel.platform.bean.main.shoppingcart.PreCartInvalidProductLast;
import com.vallevel.platform.bean.main.shoppingcart.ProductSubtotalBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.shoppingcart.contract.NormalOrderContract;
import com.vallevel.platform.module.main.shoppingcart.model.NormalOrderModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.utils.rx.event.UpdateCartCountEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.reactivex.functions.Function;

/**
 * The normal cart: loads it, flattens it into rows (warehouse, product, its lines or its
 * hand-picked specs, its subtotal, the warehouse's closing row, a gap; then the invalid products),
 * keeps the checked states consistent and counts the totals of what is checked.
 */
public class NormalShoppingCartPresenterImpl extends BaseRxBusPresenter<NormalOrderContract.View> implements NormalOrderContract.Presenter {

    private final NormalOrderContract.Model model;

    public NormalShoppingCartPresenterImpl(NormalOrderContract.View view) {
        super(view);
        model = new NormalOrderModelImpl();
    }

    @Override
    public void getCartData() {
        // Rows are built in map before _onNext, so an exception thrown while flattening goes down
        // the error path like a failed request.
        model.getCartData()
                .compose(getView().<CommonCartDataResult>bindToLife())
                .map(mapCartData())
                .subscribe(new MySubscriber<List<MultiItemEntity>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                        getView().loadListDataError();
                    }

                    @Override
                    public void _onNext(List<MultiItemEntity> rows) {
                        getView().loadOrderListData(rows);
                    }
                });
    }

    /**
     * Only warehouse rows, a PlaceholderItem after each, and the invalid section go into the
     * returned list. Each warehouse holds as sub-items its products, each followed by that
     * product's subtotal row, then a closing PreCartInvalidProductLast; each product holds its
     * lines or hand-picked spec rows. Beans are changed in place: products and lines get their
     * warehouse id and lines their product.
     */
    private Function<CommonCartDataResult, List<MultiItemEntity>> mapCartData() {
        return new Function<CommonCartDataResult, List<MultiItemEntity>>() {
            @Override
            public List<MultiItemEntity> apply(CommonCartDataResult result) {
                List<MultiItemEntity> data = new ArrayList<>();
                List<CommonCartWarehouseBean> warehouses = result.getValidProducts();
                // A missing valid list becomes empty, so the result may hold only the invalid
                // section.
                if (warehouses == null) {
                    warehouses = new ArrayList<>(0);
                }
                for (CommonCartWarehouseBean warehouse : warehouses) {
                    data.add(warehouse);
                    List<CommonProductBean> products = warehouse.getProduct_list();
                    if (products == null) {
                        products = new ArrayList<>(0);
                    }
                    for (CommonProductBean product : products) {
                        // The warehouse id on the product lets checkWarehouseState find a
                        // warehouse's products by id alone.
                        product.setWarehouseId(warehouse.getWarehouseId());
                        warehouse.addSubItem(product);
                        List<CartProductSkuBean> sizes = product.getProduct_size_list();
                        if (sizes == null) {
                            sizes = new ArrayList<>(0);
                            // Stored back on the product, not just used locally, because
                            // setProductChecked, checkStandardState and removeCheckedProductSku
                            // iterate getProduct_size_list without a null check.
                            product.setProduct_size_list(sizes);
                        }
                        // This pass runs before grouping, so a spec row of an invalid product
                        // comes out invalid through its sizes.
                        for (CartProductSkuBean sku : sizes) {
                            sku.setProduct(product);
                            sku.setWarehouseId(warehouse.getWarehouseId());
                            // An invalid product makes all its lines invalid.
                            if (product.getValid_flag() == 0) {
                                sku.setValid_flag(0);
                            }
                        }
                        if (product.getOrder_quantity_type() == 1) {
                            // Sizes bought together: one row per colour/spec, the sizes inside it.
                            Map<String, NormalCartHandSkuBean> specs = new LinkedHashMap<>();
                            for (CartProductSkuBean sku : sizes) {
                                // Lines red/A, red/A and blue/A give two spec rows, the first
                                // holding two lines; the LinkedHashMap keeps first-seen order, and
                                // a null colour or spec joins as the text null.
                                String key = sku.getProduct_color() + "/" + sku.getProduct_specs();
                                NormalCartHandSkuBean hand = specs.get(key);
                                if (hand == null) {
                                    hand = new NormalCartHandSkuBean();
                                    hand.setProduct_color(sku.getProduct_color());
                                    hand.setProduct_specs(sku.getProduct_specs());
                                    hand.setProduct_size_list(new ArrayList<>());
                                    hand.setProduct(product);
                                    hand.setWarehouseId(warehouse.getWarehouseId());
                                    // A spec row starts valid and turns invalid as soon as any one
                                    // of its sizes is invalid.
                                    hand.setValid_flag(1);
                                    specs.put(key, hand);
                                    product.addSubItem(hand);
                                }
                                // The same line objects sit in the product's size list and in the
                                // spec row, so a check through either is seen by the other.
                                hand.getProduct_size_list().add(sku);
                                if (sku.getValid_flag() == 0) {
                                    hand.setValid_flag(0);
                                }
                            }
                        } else {
                            for (CartProductSkuBean sku : sizes) {
                                product.addSubItem(sku);
                            }
                        }
                        // checkStandardState later overwrites this row's count and subtotal from
                        // the checked lines.
                        warehouse.addSubItem(new ProductSubtotalBean(product, product.getOrder_quantity()));
                    }
                    // The warehouse's closing row has the same type as the marker that closes the
                    // invalid section.
                    warehouse.addSubItem(new PreCartInvalidProductLast());
                    data.add(new PlaceholderItem());
                }
                List<InvalidProduct> invalidProducts = result.getInvalidProducts();
                if (invalidProducts != null && invalidProducts.size() > 0) {
                    // Added only when non-empty: a header holding the list, an opening marker, one
                    // row per invalid product and a closing marker, so N invalid products add N +
                    // 3 rows.
                    data.add(new InvalidProductHeader(invalidProducts));
                    data.add(new PreCartInvalidProductFirst());
                    data.addAll(invalidProducts);
                    data.add(new PreCartInvalidProductLast());
                }
                return data;
            }
        };
    }

    @Override
    public void getUpdateCount(String cartIds, String counts) {
        model.getUpdateCount(cartIds, counts)
                .compose(getView().<String>bindToLife())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // The count shown was not kept: show the cart as the server has it.
                        getView().showMessage(responseThrowable.message);
                        getCartData();
                    }

                    @Override
                    public void _onNext(String s) {
                        // On success the rows are not reloaded; an UpdateCartCountEvent is posted
                        // on the RxBus.
                        RxBus.getIntanceBus().post(new UpdateCartCountEvent());
                    }
                });
    }

    @Override
    public void deleteCommonProductSku(String cartIds, String productIds) {
        // Bound until the fragment's DESTROY event instead of the view's life, and not registered
        // through addDisposable.
        model.getRemoveCommon(cartIds, productIds)
                .compose(getView().<String>bindToUntilFragmentEvent(FragmentEvent.DESTROY))
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onNext(String message) {
                        // The view gets the server's message here and an empty string on failure,
                        // which is how it tells the two apart.
                        getView().loadRemoveCommon(message);
                        getView().showMessage("删除商品成功");
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                        getView().loadRemoveCommon("");
                    }
                });
    }

    @Override
    public void removeCheckedProductSku(List<MultiItemEntity> datas) {
        StringBuilder ids = new StringBuilder();
        for (MultiItemEntity item : datas) {
            if (item instanceof CommonProductBean) {
                for (CartProductSkuBean sku : ((CommonProductBean) item).getProduct_size_list()) {
                    if (sku.isChecked()) {
                        ids.append(sku.getId()).append(",");
                    }
                }
            }
        }
        if (ids.length() > 0) {
            deleteCommonProductSku(ids.substring(0, ids.length() - 1), null);
        } else {
            // With nothing checked no request is made and the user is asked to pick products.
            getView().showMessage("请选择要删除的商品");
        }
    }

    @Override
    public void checkWarehouseState(boolean checked, Long warehouseId, List<MultiItemEntity> datas) {
        for (MultiItemEntity item : datas) {
            // Objects.equals compares the boxed Long ids by value and tolerates a null id; ==
            // would compare references and could miss equal ids outside the Long cache.
            if (item instanceof CommonProductBean && Objects.equals(((CommonProductBean) item).getWarehouseId(), warehouseId)) {
                setProductChecked((CommonProductBean) item, checked);
            }
        }
        // Every checking method ends here, so derived states and totals are recomputed after each
        // change.
        checkStandardState(datas);
    }

    @Override
    public void checkProductState(boolean checked, MultiItemEntity product, List<MultiItemEntity> datas) {
        if (product instanceof CommonProductBean) {
            setProductChecked((CommonProductBean) product, checked);
        }
        checkStandardState(datas);
    }

    @Override
    public void checkAll(boolean checked, List<MultiItemEntity> datas) {
        for (MultiItemEntity item : datas) {
            if (item instanceof CommonProductBean) {
                setProductChecked((CommonProductBean) item, checked);
            }
        }
        checkStandardState(datas);
    }

    /** Checks or unchecks every valid line of the product (invalid lines stay unchecked). */
    private void setProductChecked(CommonProductBean product, boolean checked) {
        // Lines are set directly because the spec rows set below reach their sizes in
        // checkStandardState only when they are themselves in datas. Checking lines valid, valid,
        // invalid leaves true, true, false.
        for (CartProductSkuBean sku : product.getProduct_size_list()) {
            sku.setChecked(checked && sku.getValid_flag() == 1);
        }
        // Spec rows get the bare flag even when invalid; checkStandardState re-derives them from
        // their sizes and validity.
        if (product.getSubItems() != null) {
            for (MultiItemEntity line : product.getSubItems()) {
                if (line instanceof NormalCartHandSkuBean) {
                    ((NormalCartHandSkuBean) line).setChecked(checked);
                }
            }
        }
    }

    /**
     * A hand-picked spec's checked state covers its sizes; a product is checked when all its valid
     * lines are; a warehouse when all its products with valid lines are. Subtotals, the warehouses'
     * checked pieces and the totals follow.
     */
    @Override
    public void checkStandardState(List<MultiItemEntity> datas) {
        // The hand-picked rows carry their state down to their sizes first.
        for (MultiItemEntity item : datas) {
            if (item instanceof NormalCartHandSkuBean) {
                NormalCartHandSkuBean hand = (NormalCartHandSkuBean) item;
                for (CartProductSkuBean sku : hand.getProduct_size_list()) {
                    sku.setChecked(hand.isChecked() && sku.getValid_flag() == 1);
                }
            }
        }
        // Prices are summed unrounded and rounded once at the end; only each product's subtotal is
        // rounded for display.
        BigDecimal totalPrice = BigDecimal.ZERO;
        int totalQty = 0;
        for (MultiItemEntity item : datas) {
            // Sub-items are read from the warehouse itself, so the counts hold whether or not
            // those rows are also present in datas.
            if (!(item instanceof CommonCartWarehouseBean)) {
                continue;
            }
            CommonCartWarehouseBean warehouse = (CommonCartWarehouseBean) item;
            boolean allChecked = true;
            boolean anyValid = false;
            int warehouseCount = 0;
            List<MultiItemEntity> subItems = warehouse.getSubItems();
            if (subItems == null) {
                subItems = new ArrayList<>(0);
            }
            for (MultiItemEntity sub : subItems) {
                if (sub instanceof CommonProductBean) {
                    CommonProductBean product = (CommonProductBean) sub;
                    boolean productChecked = true;
                    boolean productValid = false;
                    // Invalid lines neither make the product valid nor keep it unchecked: valid
                    // checked, valid unchecked, invalid gives productValid true and productChecked
                    // false.
                    for (CartProductSkuBean sku : product.getProduct_size_list()) {
                        if (sku.getValid_flag() == 1) {
                            productValid = true;
                            productChecked &= sku.isChecked();
                        }
                    }
                    // A product with no valid line is never checked, even though productChecked
                    // stays true.
                    product.setChecked(productValid && productChecked);
                    if (product.getSubItems() != null) {
                        for (MultiItemEntity line : product.getSubItems()) {
                            if (line instanceof NormalCartHandSkuBean) {
                                NormalCartHandSkuBean hand = (NormalCartHandSkuBean) line;
                                // A spec row is checked only if valid and all its sizes are
                                // checked, which corrects one that setProductChecked set
                                // regardless of validity.
                                boolean handChecked = hand.getValid_flag() == 1;
                                for (CartProductSkuBean sku : hand.getProduct_size_list()) {
                                    handChecked &= sku.isChecked();
                                }
                                hand.setChecked(handChecked);
                            }
                        }
                    }
                    // A product with no valid line is left out of the warehouse's all-checked
                    // test, so it cannot keep the warehouse unchecked; a warehouse with none at
                    // all ends invalid and unchecked.
                    if (productValid) {
                        anyValid = true;
                        allChecked &= product.isChecked();
                    }
                } else if (sub instanceof ProductSubtotalBean) {
                    ProductSubtotalBean subtotalBean = (ProductSubtotalBean) sub;
                    BigDecimal subtotal = BigDecimal.ZERO;
                    int count = 0;
                    for (CartProductSkuBean sku : subtotalBean.getProduct().getProduct_size_list()) {
                        // Only checked valid lines count; a null sale price counts as zero, so the
                        // line adds pieces but no money.
                        if (sku.isChecked() && sku.getValid_flag() == 1) {
                            count += sku.getCount();
                            BigDecimal price = sku.getProduct_prize_sale() == null ? BigDecimal.ZERO : sku.getProduct_prize_sale();
                            // 3 pieces at 12.50 and 2 at 8.00 give count 5 and subtotal 37.50 +
                            // 16.00 = 53.50.
                            subtotal = subtotal.add(price.multiply(new BigDecimal(sku.getCount())));
                        }
                    }
                    subtotalBean.setCount(count);
                    // Rounded HALF_UP to 2 places, while totalPrice adds the unrounded value: two
                    // products at 1.005 show 1.01 each yet total 2.01, not 2.02.
                    subtotalBean.setSubtotal(subtotal.setScale(2, RoundingMode.HALF_UP));
                    warehouseCount += count;
                    totalQty += count;
                    totalPrice = totalPrice.add(subtotal);
                }
            }
            // The warehouse counts as checked only when it has a valid product and every valid
            // product is checked.
            warehouse.setIs_vaild(anyValid);
            warehouse.setChecked(anyValid && allChecked);
            warehouse.setWarehouse_count(warehouseCount);
        }
        // Reported once per recount, also when there are no warehouses, as 0.00 and 0.
        getView().loadTotalInfo(totalPrice.setScale(2, RoundingMode.HALF_UP), totalQty);
    }
}
