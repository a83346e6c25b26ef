/*
 * Plain holder for the host app's package name, version name and code, project ID and product ID,
 * in public mutable fields; the no-arg constructor leaves strings null and numbers zero.
 */
package com.ralbetec.jalnoren.graft.template;

public class GraftAppInfo {
     public String packageName;//包名
     public String versionName;//版本名
     public int versionCode;//版本号
     public int projectId;//项目Id
     public int productId;//产品Id

     public GraftAppInfo(String packageName, String versionName, int versionCode, int projectId, int productId) {
          this.packageName = packageName;
          this.versionName = versionName;
          this.versionCode = versionCode;
          this.projectId = projectId;
          this.productId = productId;
     }

     public GraftAppInfo() {
     }
}
