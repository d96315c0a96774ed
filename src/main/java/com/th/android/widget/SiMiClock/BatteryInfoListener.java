/*
 * Turns a battery-change broadcast into display text and writes it straight into the
 * package-visible text views of the BatteryInfoDialog it was built with. Numeric extras are scaled
 * into percent, volts and degrees, and the plugged, status and health codes are mapped to fixed
 * labels. Codes without a label fall back to a dash or to the raw number.
 */
package com.th.android.widget.SiMiClock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryInfoListener extends BroadcastReceiver{
     /**
      * onReceive writes into this dialog's views, so it assumes the dialog's onCreate has already
      * looked them up.
      */
     private BatteryInfoDialog dialog;
     
     public BatteryInfoListener(BatteryInfoDialog dialog){
          this.dialog = dialog;
     }
     
     @Override
     public void onReceive(Context context, Intent intent){
          // Each missing integer extra reads as 0, and the technology string reads as null when it
          // is absent.
          int level      = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
     	  int max        = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
     	  int voltage    = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
     	  int temp       = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
     	  int plugged    = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
     	  int status     = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
     	  int health     = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
     	  String tech    = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

     	  // Converts the raw level to a percentage of the reported scale, and integer division
     	  // truncates: level 57 on scale 60 gives 5700 / 60 = 95.
     	  level          = (level * 100 / max);
          dialog.batteryLevel.setText(String.valueOf(level) + "%");
          // Voltage arrives in millivolts, so 4123 becomes 4.123 and shows as "4.123V".
          dialog.batteryVoltage.setText(String.valueOf((double)voltage / 1000) + "V");
          // Temperature arrives in tenths of a degree, so 315 becomes 31.5 and is followed by the
          // unit suffix.
          dialog.batteryTemperature.setText(String.valueOf((double)temp / 10) + "\u00b0C");
          
          switch (plugged){
          case BatteryManager.BATTERY_PLUGGED_AC:
               dialog.batteryPlugged.setText("AC");
               break;
          case BatteryManager.BATTERY_PLUGGED_USB:
               dialog.batteryPlugged.setText("USB");
               break;
          default:
               // Anything other than the AC or USB codes, including 0 when the device is unplugged
               // or the extra is missing, shows a dash.
               dialog.batteryPlugged.setText("-");
               break;
          }
          
          switch (status){
          case BatteryManager.BATTERY_STATUS_CHARGING:
               dialog.batteryStatus.setText("\u0417\u0430\u0440\u044f\u0434\u043a\u0430");
          	   break;
          case BatteryManager.BATTERY_STATUS_DISCHARGING:
               dialog.batteryStatus.setText("\u0420\u0430\u0437\u0440\u044f\u0434\u043a\u0430");
          	   break;
          case BatteryManager.BATTERY_STATUS_FULL:
               dialog.batteryStatus.setText("\u041f\u043E\u043B\u043D\u044B\u0439");
          	   break;
          case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
               dialog.batteryStatus.setText("\u041D\u0435\u0442 \u0437\u0430\u0440\u044F\u0434\u043A\u0438");
          	   break;
          case BatteryManager.BATTERY_STATUS_UNKNOWN:
               dialog.batteryStatus.setText("\u041D\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043D\u043E");
          	   break;     	        	   
    	  default:
               // A status code without a label is shown as its raw number, so a missing extra
               // shows "0".
               dialog.batteryStatus.setText(String.valueOf(status));
    	  }
          
          switch (health){
          case BatteryManager.BATTERY_HEALTH_DEAD:
               dialog.batteryHealth.setText("\u041f\u043b\u043e\u0445\u043e\u0435");
          	   break;
          case BatteryManager.BATTERY_HEALTH_GOOD:
               dialog.batteryHealth.setText("\u0425\u043E\u0440\u043E\u0448\u0435\u0435");
        	   break;
          case BatteryManager.BATTERY_HEALTH_OVERHEAT:
               dialog.batteryHealth.setText("\u041F\u0435\u0440\u0435\u0433\u0440\u0435\u0432");
        	   break;
          case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
               dialog.batteryHealth.setText("\u041F\u0435\u0440\u0435\u043D\u0430\u043F\u0440\u044F\u0436\u0435\u043D\u0438\u0435");
        	   break;
          case BatteryManager.BATTERY_HEALTH_UNKNOWN:
               dialog.batteryHealth.setText("\u041D\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043D\u043E");
        	   break;
          case BatteryManager. BATTERY_HEALTH_UNSPECIFIED_FAILURE:
               dialog.batteryHealth.setText("\u041D\u0435\u0441\u043F\u0435\u0446\u0438\u0444\u0438\u0447\u043D\u044B\u0439 \u043E\u0442\u043A\u0430\u0437");
        	   break;
       	  default:
               // As with status, an unlabeled health code is shown as its number.
               dialog.batteryHealth.setText(String.valueOf(health));
          }
          
          // String.valueOf on a null String gives the text "null", so a missing technology extra
          // shows that word.
          dialog.batteryTechnology.setText(String.valueOf(tech));
     }
}
