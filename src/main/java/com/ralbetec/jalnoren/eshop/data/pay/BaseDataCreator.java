/*
 * Builds EshopPayDataBean purchase records from a ProductDetailBean for the PayDataCreator
 * subclasses. buildPayData copies the product's type, ids, prices, SKU, texts, module list and
 * free-try configs into a fresh bean with pay state 4 and module count 1. fillModuleState then
 * compares each module of the product with the modules EshopPayManager reports as purchased, and
 * narrows the bean to what is still unbought. When exactly one module is left, it calls the
 * subclass's createPayData for that module and relabels the result as the package. So
 * createPayData and fillModuleState can call each other.
 */
package com.ralbetec.jalnoren.eshop.data.pay;

import com.ralbetec.jalnoren.base.proxy.JsonUtil;
import com.ralbetec.jalnoren.eshop.bean.EshopGoodsPriceInfo;
import com.ralbetec.jalnoren.eshop.bean.EshopPayDataBean;
import com.ralbetec.jalnoren.eshop.bean.ProductDetailBean;
import com.ralbetec.jalnoren.eshop.data.account.AccountDataSource;
import com.ralbetec.jalnoren.eshop.data.factory.AccountDataFactory;
import com.ralbetec.jalnoren.eshop.freetry.FreeTryManager;
import com.ralbetec.jalnoren.eshop.manager.EshopPayManager;
import com.ralbetec.jalnoren.eshop.manager.ShopGoodsManager;
import com.ralbetec.jalnoren.eshop.utils.EshopLogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataCreator implements PayDataCreator {
    private static final String TAG = "BaseDataCreator";
    /**
     * Created once per instance from AccountDataFactory in the constructor; subclasses read the
     * purchased list and VIP status from it.
     */
    protected final AccountDataSource accountDataSource;

    protected BaseDataCreator() {
        accountDataSource = AccountDataFactory.get().create();
    }

    /**
     * 构建基础订单信息
     */
    protected EshopPayDataBean buildPayData(ProductDetailBean productDetailBean) {
        EshopPayDataBean eshopPayDataBean = new EshopPayDataBean();
        eshopPayDataBean.setGoodsType(productDetailBean.getGoodsType());
        eshopPayDataBean.setGoodId(String.valueOf(productDetailBean.getGoodsID()));
        // Every bean starts in pay state 4; the subclasses overwrite it once purchase data has
        // been checked.
        eshopPayDataBean.setPayState(4);
        eshopPayDataBean.setPrice(productDetailBean.getPrice());
        eshopPayDataBean.setOriginPrice(productDetailBean.getOriginalPrice());
        eshopPayDataBean.setSku(productDetailBean.getInAppProductID());
        eshopPayDataBean.setDescription(productDetailBean.getDescription());
        eshopPayDataBean.setGoodsName(productDetailBean.getGoodsName());
        eshopPayDataBean.setModuleIdList(productDetailBean.getModuleIDList());
        eshopPayDataBean.setModuleCount(1);
        eshopPayDataBean.setUserType(productDetailBean.getUserType());
        eshopPayDataBean.setFreeConfig(productDetailBean.getGoodsFreeConfig());
        // The local free-try config is looked up by the goods id as a string, the same key stored
        // in goodId and rxGoodsId.
        eshopPayDataBean.setLocalFreeConfig(FreeTryManager.getInstance().getConfigByGoodsId(String.valueOf(productDetailBean.getGoodsID())));
        // rxGoodsId and originGoodsType start as the product's own id and type; fillModuleState
        // replaces them with the package's values when it returns a single-module bean.
        eshopPayDataBean.setRxGoodsId(String.valueOf(productDetailBean.getGoodsID()));
        eshopPayDataBean.setOriginGoodsType(productDetailBean.getGoodsType());
        eshopPayDataBean.setCurrencyCode(productDetailBean.getCurrencyCode());
        return eshopPayDataBean;
    }

    /**
     * 填充已购和未购页面的展示参数
     *
     * @param productDetailBean 当前步骤的商品数据
     */
    protected EshopPayDataBean fillModuleState(ProductDetailBean productDetailBean, EshopPayDataBean paramBean) {
        ArrayList<ProductDetailBean> purchasedDataList = new ArrayList<>();
        // Each module id is sorted either into purchased, resolved to its ProductDetailBean
        // through ShopGoodsManager, or into unpurchased. A null module list leaves both lists
        // empty, which leads to state 3 below.
        List<String> purchasedModule = EshopPayManager.getInstance().getPurchasedModules();
        ArrayList<String> unpurchasedModule = new ArrayList<>();
        if (productDetailBean.getModuleIDList() != null) {
            for (String moduleId : productDetailBean.getModuleIDList()) {
                if (purchasedModule.contains(moduleId)) {
                    //已经购买的模块
                    purchasedDataList.add(ShopGoodsManager.instance.findDetailByIdOrModule(moduleId, ""));
                } else {
                    //未购买的模块
                    unpurchasedModule.add(moduleId);
                }
            }
        }
        paramBean.setPurchasedDataList(purchasedDataList);
        if (unpurchasedModule.size() > 0) {
            //还有模块未购买
            paramBean.setModuleIdList(unpurchasedModule);
            paramBean.setPayState(4);
            paramBean.setModuleCount(unpurchasedModule.size());
            // Example: a package of modules A, B, C with A and B bought leaves [C]. The bean built
            // for C alone is returned, named and described as the package, pointing back to the
            // package's id and type, and carrying the details of A and B.
            if (unpurchasedModule.size() == 1) {
                //只剩下一个可购买的
                EshopPayDataBean modifyParam = createPayData(ShopGoodsManager.instance.findDetailByIdOrModule(unpurchasedModule.get(0), ""));
                //指向套餐
                modifyParam.setOriginGoodsType(productDetailBean.getGoodsType());
                modifyParam.setRxGoodsId(String.valueOf(productDetailBean.getGoodsID()));
                //套餐的名字替换单品的名字
                modifyParam.setGoodsName(productDetailBean.getGoodsName());
                modifyParam.setDescription(productDetailBean.getDescription());
                //添加已购单品数据
                modifyParam.setPurchasedDataList(purchasedDataList);
                try {
                    if (productDetailBean.getModuleIDList() != null && !productDetailBean.getModuleIDList().isEmpty()) {
                        // moduleId becomes the package's first module id, not the remaining one;
                        // the try keeps an exception here from blocking the return.
                        modifyParam.setModuleId(productDetailBean.getModuleIDList().get(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                EshopLogUtil.e(TAG, "只剩下一个单品，数据是：" + JsonUtil.toJson(modifyParam));
                return modifyParam;
            } else {
                // Only a partial purchase looks up a new price; when nothing is bought, the SKU
                // and prices set by buildPayData stay.
                if (unpurchasedModule.size() != productDetailBean.getModuleIDList().size()) {
                    //部分购买的套餐，需要在配置中找价格
                    List<EshopGoodsPriceInfo> priceList = productDetailBean.getPriceList();
                    if (priceList != null) {
                        for (EshopGoodsPriceInfo priceInfo : priceList) {
                            // A price entry applies when its child count equals the number of
                            // unbought modules and differs from the full package size; when
                            // several entries match, the last one wins. Example: a 4-module
                            // package with 1 module bought leaves 3, so the entry with
                            // childGoodsAmount 3 supplies the SKU and prices.
                            if (priceInfo.getChildGoodsAmount() == unpurchasedModule.size()
                                    && priceInfo.getChildGoodsAmount() != productDetailBean.getModuleIDList().size()) {
                                paramBean.setSku(priceInfo.getInAppProductID());
                                paramBean.setOriginPrice(priceInfo.getOriginalPrice());
                                paramBean.setPrice(priceInfo.getPrice());
                            }
                        }
                    }
                }
            }
        } else {
            // Reached when no module is unbought, including when the module list is null or empty.
            paramBean.setPayState(3);
        }
        return paramBean;
    }


    /**
     * 创建购物中心数据
     */
    abstract EshopPayDataBean createPayData(ProductDetailBean productDetailBean);
}
