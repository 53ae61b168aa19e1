/*
 * Handles Baidu map SDK general callbacks by showing a long toast when the network state callback
 * reports error code 2; permission callbacks do nothing.
 */
package com.lorvalix.hmarket.common.listener;

import android.widget.Toast;

import com.baidu.mapapi.MKGeneralListener;
import com.lorvalix.hmarket.TaocheApplication;

public class MyGeneralListener implements MKGeneralListener {
	  @Override  
      public void onGetNetworkState(int iError) {  
          // 2：网络连接错误
          if (iError == 2) {  
              // Uses the application context, so the toast does not depend on a live activity.
              Toast.makeText(TaocheApplication.getInstance().getApplicationContext(), "您的网络出错啦！",  
                      Toast.LENGTH_LONG).show();  
          }  
      }  

      @Override  
      public void onGetPermissionState(int iError) {  
      }  
}
