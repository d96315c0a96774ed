package com.th.android.widget.SiMiClock.util;

import android.content.SharedPreferences;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

public final class PrefsBackup {
    /** Save one widget preferences to the backup file */
    public static void writePrefs(SharedPreferences prefs,DataOutputStream os,int widgetId) throws IOException {
        // Get all the preferences
        Map<String,?> allPrefs = prefs.getAll();
        // A key of this widget is a key name followed by exactly this id. Key names are letters,
        // except the tap launcher's slot keys, which end in one slot digit 1-5.
        String ownKey = "(Launch[PC]?Name[A-Za-z]+[1-5]|(?!Launch[PC]?Name)[A-Za-z]+)" + widgetId;
        int valuesInCurrentWidget = 0;
        for(Map.Entry<String,?> entry : allPrefs.entrySet()) {
            String key = entry.getKey();
            if (key.matches(ownKey)) valuesInCurrentWidget++;
        }
        // Write the number of preferences in this application widget
        os.writeInt(valuesInCurrentWidget);

        // Write all the preferences in the backup file
        for(Map.Entry<String,?> entry : allPrefs.entrySet()) {
            String key = entry.getKey();
            if (key.matches(ownKey)) {
                // Strip widget Id from the end of the key
                key = key.substring(0, key.length() - String.valueOf(widgetId).length());
                Object value = entry.getValue();
                // Write the key and a type marker so readPrefs can read the value back
                os.writeUTF(key);
                if (value instanceof Boolean) {
                    os.writeByte(0);
                    os.writeBoolean( ((Boolean)value).booleanValue() );
                } else if (value instanceof Integer) {
                    os.writeByte(2);
                    os.writeInt( ((Integer)value).intValue() );
                } else if (value instanceof Long) {
                    os.writeByte(1);
                    os.writeLong( ((Long)value).longValue() );
                } else if (value instanceof Float) {
                    os.writeByte(3);
                    os.writeFloat( ((Float)value).floatValue() );
                } else if (value instanceof String) {
                    os.writeByte(5);
                    os.writeUTF((String)value);
                } else {
                    throw new IllegalArgumentException("Type " + value.getClass().getName() + " not supported");
                }
            }
        }
        os.flush();
    }

    /** Load one widget preferences from the backup file */
    public static boolean readPrefs(DataInputStream is,SharedPreferences prefs,int appWidgetId) throws IOException {
        // Write all the preferences
        SharedPreferences.Editor ed = prefs.edit();
        int numItems = is.readInt();
        for(int i = 0; i< numItems;i++) {
            String key = is.readUTF();
            byte type = is.readByte();
            key += appWidgetId;
            switch (type) {
            case 0: //boolean
                ed.putBoolean(key, is.readBoolean());
                break;
            case 1: //long
                ed.putLong(key, is.readLong());
                break;
            case 2: //int
                ed.putInt(key, is.readInt());
                break;
            case 3: //float
                ed.putFloat(key,is.readFloat());
                break;
            case 5: //String
                ed.putString(key,is.readUTF());
                break;
            default: //unknown type is ignored
                break;
            }
        }
        return ed.commit();
    }
}
