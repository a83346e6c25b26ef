/*
 * A singleton PayDataCreator that sets the purchase state from the account's purchased SKUs.
 * createPayData builds the base bean, then returns early with state 2 when the list holds the
 * unlock-all SKU or the account is VIP. Type-0 goods compare their own SKU with the list, and the
 * remove-ad SKU counts as bought whenever any purchase exists. Other types go to
 * applyPurchaseState, which treats the product as bought if its own SKU or any multi-item package
 * SKU is listed. If none is listed, it falls back to the per-module check in fillModuleState.
 */
package com.ralbetec.jalnoren.eshop.data.pay;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopGoodsPriceInfo;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GoogleDataCreatorImp extends BaseDataCreator {
    private volatile static GoogleDataCreatorImp instance = null;
    private static final String UNLOCK_ALL_SKU = "unLockAll";
    private static final String REMOVE_AD_SKU = "remove_ad";
    private static final String TAG2 = "GoogleDataCreatorImp";
    private GoogleDataCreatorImp() {
    }
    /**
     * 配置是否购买
     */
    private EshopPayDataBean applyPurchaseState(List<String> purchasedList,EshopPayDataBean resBean, ProductDetailBean productDetailBean) {
        if (productDetailBean == null){
            return resBean;
        }
        //套餐sku与商品本身sku，任一已购即视为已购
        ArrayList<String> listSKU = new ArrayList<>(2);
        if (productDetailBean.getPriceList() != null){
            for (EshopGoodsPriceInfo priceInfo : productDetailBean.getPriceList()) {
                // Price entries with childGoodsAmount 1 are skipped, entries for any other count
                // add their SKU, and the product's own SKU is added last.
                if (priceInfo.getChildGoodsAmount() != 1){
                    listSKU.add(priceInfo.getInAppProductID());
                }
            }
        }
        listSKU.add(productDetailBean.getInAppProductID());


        boolean hasPurchase = false;
        for (String sku : listSKU) {
            if (purchasedList.contains(sku)) {
                hasPurchase = true;
                break;
            }
        }

        resBean.setPayState(hasPurchase ? 3 : 4);

        // When bought, every module of the product is listed as purchased and registered with
        // EshopPayManager, whatever state that module has on its own.
        if (hasPurchase) {
            ArrayList<ProductDetailBean> purchasedDataList = new ArrayList<>();
            if (productDetailBean.getModuleIDList() != null) {
                for (String moduleId : productDetailBean.getModuleIDList()) {
                    purchasedDataList.add(ShopGoodsManager.instance.findDetailByIdOrModule(moduleId, ""));
                    EshopPayManager.getInstance().addExtraModule(moduleId);
                }
            }
            resBean.setPurchasedDataList(purchasedDataList);
        }else {
            //转换成购买实体数据
            EshopLogUtil.e("转换成购买实体数据", JsonUtil.toJson(resBean));
            // When none of the SKUs matched, the per-module check decides between state 3, state
            // 4, a repriced partial package, or a single remaining module.
            resBean = fillModuleState(productDetailBean, resBean);
        }

        return resBean;
    }

    /**
     * Same double-checked locking as the other creator: the volatile field plus the second check
     * inside the lock give one instance across threads.
     */
    public static GoogleDataCreatorImp getInstance() {
        if (instance == null) {
            synchronized (GoogleDataCreatorImp.class) {
                if (instance == null) {
                    instance = new GoogleDataCreatorImp();
                }
            }
        }
        return instance;
    }

    @Override
    public EshopPayDataBean getPayData(String goodsId) {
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
    public @NotNull EshopPayDataBean createPayData(ProductDetailBean productDetailBean) {
        if (productDetailBean == null){
            return new EshopPayDataBean();
        }
        EshopPayDataBean resBean = buildPayData(productDetailBean);
        try {
            if (productDetailBean.getModuleIDList() != null && !productDetailBean.getModuleIDList().isEmpty()) {
                resBean.setModuleId(productDetailBean.getModuleIDList().get(0));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // A null purchased list is treated as empty, so the contains checks below run on a list.
        List<String> purchasedList = accountDataSource.getPurchasedList();
        if (purchasedList == null){
            purchasedList = new ArrayList<>();
        }
        // Unlock-all or VIP wins over every per-product rule and skips the module registration
        // below.
        if (purchasedList.contains(UNLOCK_ALL_SKU) || accountDataSource.isVip()) {
            //购买了全解锁，默认都已经购买
            EshopLogUtil.e(TAG2, "已经购买了-解锁全部");
            resBean.setPayState(2);
            return resBean;
        }

        if (productDetailBean.getGoodsType() == 0) {
            // Example: purchased list [x] with this bean's SKU equal to remove_ad gives state 3,
            // even though x is a different item.
            if (TextUtils.equals(REMOVE_AD_SKU,resBean.getSku()) && !purchasedList.isEmpty()){
                resBean.setPayState(3);
                EshopLogUtil.e(TAG2, "已有购买项目，并且当前项是去广告，直接解锁去广告");
                return resBean;
            }

            boolean hasPurchased = purchasedList.contains(resBean.getSku());
            int stateFlag = hasPurchased ? 3 : 4;
            try {
                // Only the first module of a bought item is registered. The try keeps a null
                // module list from ending the call, and the state is still set afterwards.
                if (stateFlag == 3 && !resBean.getModuleIdList().isEmpty()) {
                    EshopPayManager.getInstance().addExtraModule(resBean.getModuleIdList().get(0));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            resBean.setPayState(stateFlag);
            return resBean;
        }

        return applyPurchaseState(purchasedList,resBean,productDetailBean);
    }
}
