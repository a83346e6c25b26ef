/*
 * A singleton PayDataCreator that turns a goods id into an EshopPayDataBean using the shared
 * base-class steps. getPayData looks the product up in ShopGoodsManager and passes it to
 * createPayData. createPayData builds the base bean, records the first module id, and then sets
 * the state from the account's purchased list. Goods type 0 is decided by its first module alone;
 * every other type goes through fillModuleState.
 */
package com.ralbetec.jalnoren.eshop.data.pay;

import android.text.TextUtils;

import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DefaultDataCreator extends BaseDataCreator {
    private volatile static DefaultDataCreator instance = null;

    private DefaultDataCreator() {
    }

    @Override
    public EshopPayDataBean getPayData(String goodsId) {
        // An empty or null id and an unknown product both give a blank bean rather than null.
        if (TextUtils.isEmpty(goodsId)) {
            return new EshopPayDataBean();
        }
        ProductDetailBean productDetailBean = ShopGoodsManager.instance.findDetailByGoodsId(goodsId);
        if (productDetailBean == null){
            return new EshopPayDataBean();
        }
        return createPayData(productDetailBean);
    }

    /**
     * 创建购物中心数据
     */
    @Override
    @NotNull
    EshopPayDataBean createPayData(ProductDetailBean productDetailBean) {
        if (productDetailBean == null){
            return new EshopPayDataBean();
        }
        EshopPayDataBean resBean = buildPayData(productDetailBean);
        try {
            if (productDetailBean.getModuleIDList() != null && !productDetailBean.getModuleIDList().isEmpty()) {
                resBean.setModuleId(productDetailBean.getModuleIDList().get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without an account source, the bean keeps state 4 from buildPayData.
        if (accountDataSource == null){
            return resBean;
        }
        List<String> purchasedList = accountDataSource.getPurchasedList();
        if (productDetailBean.getGoodsType() == 0) {
            // Example: modules [m1, m2] with m1 in the purchased list give state 3, and an empty
            // or null module list gives 4. Only the first module is checked.
            resBean.setPayState(productDetailBean.getModuleIDList() != null && productDetailBean.getModuleIDList().size() > 0 && purchasedList.contains(productDetailBean.getModuleIDList().get(0)) ? 3 : 4);
        }else {
            resBean = applyProductDetail(resBean,productDetailBean);
        }

        return resBean;
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first read see a fully built
     * instance. The second check inside the lock stops two threads from each creating one.
     */
    public static DefaultDataCreator getInstance(){
        if (instance == null){
            synchronized (DefaultDataCreator.class){
                if (instance == null){
                    instance = new DefaultDataCreator();
                }
            }
        }
        return instance;
    }

    /**
     * 根据商品数据刷新展示数据
     */
    private EshopPayDataBean applyProductDetail(EshopPayDataBean resBean, ProductDetailBean productDetailBean){
        if (productDetailBean == null){
            return resBean;
        }
        return fillModuleState(productDetailBean,resBean);
    }
}
