/*
 * One URL exclusion rule: a pattern plus a comparison mode chosen through the equal, contains or
 * startWith factories, and tested by isMatch.
 */
package com.ralbetec.jalnoren.network.sampling;

/**
 * description 黑名单的url列表
 */
public class BlackUrlBean {
    private final static int METHOD_EQUAL = 1;
    private final static int METHOD_CONTAIN = 2;
    private final static int METHOD_START_WITH = 3;
    private String urlParam;
    private int compareMethod;

    private BlackUrlBean(){}
    public static BlackUrlBean equal(String urlParam){
       return build(urlParam,METHOD_EQUAL);
    }

    public static BlackUrlBean contains(String urlParam){
       return build(urlParam,METHOD_CONTAIN);
    }

    public static BlackUrlBean startWith(String urlParam){
       return build(urlParam,METHOD_START_WITH);
    }

    /**
     * Public and accepts any int; a mode other than 1, 2 or 3 builds a rule that matches nothing.
     */
    public static BlackUrlBean build(String urlParam,int compareMethod){
        BlackUrlBean blackUrlBean = new BlackUrlBean();
        blackUrlBean.urlParam = urlParam;
        blackUrlBean.compareMethod = compareMethod;
        return blackUrlBean;
    }

    public boolean isMatch(String url){
       if(compareMethod == METHOD_EQUAL){
          return url.equals(urlParam);
       }else if(compareMethod == METHOD_CONTAIN){
          return url.contains(urlParam);
       }else if(compareMethod == METHOD_START_WITH){
          return url.startsWith(urlParam);
       }
       return false;
    }
}
