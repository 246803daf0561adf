/*
 * Picks an Alipay payment module at runtime and forwards payments to it. init first tries the app
 * module class and then the web module class, creating each by reflection through the activity's
 * class loader. The first class that loads becomes the shared static module, and its own init
 * result is returned. pay uses that module without checking it, so init must have succeeded first.
 */
package com.lanreLio.PayAgents.AliPay;

import android.app.Activity;

public class AliPayLoader {
    private static AliPayModuleBase     module;
	  
    public static boolean init(Activity activity) {
      String className = null;
      className = "com.lanreLio.PayAgents.AliPay.AliPayModuleApp";
      module = loadModule(activity, className);
      if (module != null)
        return module.init();
      
      className = "com.lanreLio.PayAgents.AliPay.AliPayModuleWeb";
      module = loadModule(activity, className);
      if (module != null)
        return module.init();
      
      return false;
    }

    private static AliPayModuleBase loadModule(Activity activity, String className) {
      AliPayModuleBase moduleObj = null;
      if (className == null)
        return moduleObj;
      
      ClassLoader classLoader = activity.getClass().getClassLoader();
      try {
        Class<?> localClass = classLoader.loadClass(className);
        // Only subclasses of AliPayModuleBase are created; any exception, such as a missing class
        // or no usable no-arg constructor, leaves the result null.
        if (AliPayModuleBase.class.isAssignableFrom(localClass))
          moduleObj = (AliPayModuleBase) localClass.newInstance();
      } catch (Exception e) {
      }
      return moduleObj;
    }

    public static void pay(Activity activity, int goodsId, int price, String subject, String body, String userdata, PayCallback callback) {
      module.pay(activity, goodsId, price, subject, body, userdata, callback);
    }
}
