/*
 * Finds a Yahoo WOEID from a place name or from coordinates, downloads the weather RSS for a
 * WOEID, and stores the current condition in the widget's shared preferences. The usual order is
 * findPlaceWoeid or geocodeWoeid, then loadWeather with the returned id, then saveToPrefs. The
 * loaded flag is set by loadWeather and checked by saveToPrefs to choose between saving weather
 * and a short retry. The city field is shared: the lookups build it, loadWeather overwrites it,
 * and saveToPrefs stores it. All requests go through openStream, whose null result on a network
 * failure makes the XML parse throw, so each caller reports failure.
 */
package com.th.android.widget.SiMiClock.weather;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.th.android.widget.SiMiClock.R;

import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class WeatherFetcher {
    /** Current page/fragment context */
    private Context context;
    /** WOEID (Where on earth identifier) of the location for detecting weather conditions */
    public String woeid = "";
    /** City name to store in the preferences while scheduling fetcher task */
    public String city;

    /** Weather icons map */
    private HashMap icons;
    /** Weather location parameters */
    private String conditionCode;
    private String conditionText;
    /**
     * These hold attribute values of the first condition and forecast elements; they are only
     * saved while loaded is true.
     */
    private String temperature;
    private String tempHigh;
    private String tempLow;

    /** Did we load data? */
    private boolean loaded;

    /** Create */
    public WeatherFetcher(Context context) {
        this.context = context;

        // Read the correct icon by weather code
        icons = new HashMap<String,Integer>();
        // Keys are condition codes as strings, "0" to "47" plus "3200", matching the code
        // attribute that loadWeather reads and saveToPrefs stores.
        icons.put("0",R.drawable.wc00);
        icons.put("1",R.drawable.wc01);
        icons.put("2",R.drawable.wc02);
        icons.put("3",R.drawable.wc03);
        icons.put("4",R.drawable.wc04);
        icons.put("5",R.drawable.wc05);
        icons.put("6",R.drawable.wc06);
        icons.put("7",R.drawable.wc07);
        icons.put("8",R.drawable.wc08);
        icons.put("9",R.drawable.wc09);
        icons.put("10",R.drawable.wc10);
        icons.put("11",R.drawable.wc11);
        icons.put("12",R.drawable.wc12);
        icons.put("13",R.drawable.wc13);
        icons.put("14",R.drawable.wc14);
        icons.put("15",R.drawable.wc15);
        icons.put("16",R.drawable.wc16);
        icons.put("17",R.drawable.wc17);
        icons.put("18",R.drawable.wc18);
        icons.put("19",R.drawable.wc19);
        icons.put("20",R.drawable.wc20);
        icons.put("21",R.drawable.wc21);
        icons.put("22",R.drawable.wc22);
        icons.put("23",R.drawable.wc23);
        icons.put("24",R.drawable.wc24);
        icons.put("25",R.drawable.wc25);
        icons.put("26",R.drawable.wc26);
        icons.put("27",R.drawable.wc27);
        icons.put("28",R.drawable.wc28);
        icons.put("29",R.drawable.wc29);
        icons.put("30",R.drawable.wc30);
        icons.put("31",R.drawable.wc31);
        icons.put("32",R.drawable.wc32);
        icons.put("33",R.drawable.wc33);
        icons.put("34",R.drawable.wc34);
        icons.put("35",R.drawable.wc35);
        icons.put("36",R.drawable.wc36);
        icons.put("37",R.drawable.wc37);
        icons.put("38",R.drawable.wc38);
        icons.put("39",R.drawable.wc39);
        icons.put("40",R.drawable.wc40);
        icons.put("41",R.drawable.wc41);
        icons.put("42",R.drawable.wc42);
        icons.put("43",R.drawable.wc43);
        icons.put("44",R.drawable.wc44);
        icons.put("45",R.drawable.wc45);
        icons.put("46",R.drawable.wc46);
        icons.put("47",R.drawable.wc47);
        icons.put("3200",R.drawable.wcna);
    }

    /** Open read stream from url */
    private static InputStream openStream(String url) {
        InputStream inputStream = null;
        // Only spaces are escaped here, so other special characters must already be encoded by the
        // caller, as findPlaceWoeid does with Uri.encode.
        url = url.replace(" ","%20");
        // simiclock.weather.server, when set, points all three services at another server
        String server = System.getProperty("simiclock.weather.server");
        if (server != null) url = server + url.substring(url.indexOf('/', "http://".length()));
        try {
            HttpGet httpGet = new HttpGet(url);
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            inputStream = httpEntity.getContent();
        } catch(Exception ee) {}
        return inputStream;
    }

    /** Get icon resource by weather code */
    public final int getIconRes(String weatherCode) {
        // A null or unmapped code, for example "48", falls through to the same wcna icon that
        // "3200" maps to.
        if (icons.containsKey(weatherCode)) return ((Integer)icons.get(weatherCode));
        return R.drawable.wcna;
    }

    /** Find WOEID by address query */
    public final String findPlaceWoeid(String country,String city) {
        // The field is set to "-1" first, so a failed lookup leaves woeid equal to the "-1" that
        // is returned.
        woeid = "-1";
        String url = "http://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20geo.places%20where%20text%3D%22" + Uri.encode(city) + "%20" + Uri.encode(country) + "%22&format=xml";
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        String xmlWoeid = "";
        Document xml;
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            xml = builder.parse(openStream(url));
            NodeList woeidElements = xml.getElementsByTagName("woeid");
            // Only the first woeid and the first name element count. A missing element, or one
            // with no text child, throws and returns "-1", with the field left at "-1".
            Node woeidElement = woeidElements.item(0);
            xmlWoeid = woeidElement.getFirstChild().getNodeValue();
            NodeList nameElements = xml.getElementsByTagName("name");
            Node nameElement = nameElements.item(0);
            this.city = nameElement.getFirstChild().getNodeValue();
        } catch(Exception e) {
            return "-1";
        }
        // Country and admin1 are optional and are tried on their own. Name "X", country "Y" and
        // admin1 "Z" give "X Y (Z)"; with no country the result is "X (Z)".
        try {
            NodeList countryElements = xml.getElementsByTagName("country");
            Node countryElement = countryElements.item(0);
            this.city = this.city + " " + countryElement.getFirstChild().getNodeValue();
        } catch (Exception e) {}
        try {
            NodeList admin1Elements = xml.getElementsByTagName("admin1");
            Node admin1Element = admin1Elements.item(0);
            this.city = this.city + " (" + admin1Element.getFirstChild().getNodeValue() + ")";
        } catch (Exception e) {}

        woeid = xmlWoeid;
        return xmlWoeid;
    }

    /** Find WOEID by coordinates */
    public final String geocodeWoeid(String latitude,String longitude) {
        // Same steps as findPlaceWoeid, using the city, country and state elements. The
        // coordinates are joined by a comma and are not URL-encoded.
        woeid = "-1";
        String url = "http://where.yahooapis.com/geocode?q=" + latitude + "," + longitude + "&gflags=R";
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        String xmlWoeid = "";
        Document xml;
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            xml = builder.parse(openStream(url));
            NodeList woeidElements = xml.getElementsByTagName("woeid");
            Node woeidElement = woeidElements.item(0);
            xmlWoeid = woeidElement.getFirstChild().getNodeValue();
            NodeList cityElements = xml.getElementsByTagName("city");
            Node cityElement = cityElements.item(0);
            this.city = cityElement.getFirstChild().getNodeValue();
        } catch (Exception e) {
            return "-1";
        }
        try {
            NodeList countryElements = xml.getElementsByTagName("country");
            Node countryElement = countryElements.item(0);
            this.city = this.city + " " + countryElement.getFirstChild().getNodeValue();
        } catch (Exception e) {}
        try {
            // With city "X", country "Y" and state "Z" the stored name is "X Y (Z)"; a missing
            // state leaves "X Y".
            NodeList stateElements = xml.getElementsByTagName("state");
            Node stateElement = stateElements.item(0);
            this.city = this.city + " (" + stateElement.getFirstChild().getNodeValue() + ")";
        } catch (Exception e) {}

        woeid = xmlWoeid;
        return xmlWoeid;
    }

    /** Load data for forecast and condition */
    public final boolean loadWeather(String woeid,Boolean celsius) {
        // The flag is cleared first so that a failed load stops saveToPrefs from storing fields
        // that may be partly overwritten.
        loaded = false;
        String url = "";
        // Passing c or f makes the service return every temperature in that unit.
        if (celsius) {
            url = "http://weather.yahooapis.com/forecastrss?w=" + woeid + "&u=c";
        } else {
            url = "http://weather.yahooapis.com/forecastrss?w=" + woeid + "&u=f";
        }

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document xml = builder.parse(openStream(url));

            // Read the needed attributes of the first matching elements
            NodeList node = xml.getElementsByTagName("yweather:location");
            // Any missing element or attribute throws into the catch and returns false. On
            // success, city becomes the forecast's own location name, replacing the name built by
            // the lookup methods.
            city = node.item(0).getAttributes().getNamedItem("city").getNodeValue();
            node = xml.getElementsByTagName("yweather:condition");
            conditionText = node.item(0).getAttributes().getNamedItem("text").getNodeValue();
            conditionCode = node.item(0).getAttributes().getNamedItem("code").getNodeValue();
            temperature = node.item(0).getAttributes().getNamedItem("temp").getNodeValue();
            node = xml.getElementsByTagName("yweather:forecast");
            // The low and high come from the first forecast element only.
            tempLow = node.item(0).getAttributes().getNamedItem("low").getNodeValue();
            tempHigh = node.item(0).getAttributes().getNamedItem("high").getNodeValue();
        } catch(Exception ee) {
            // Did not successfully load
            return false;
        }

        // Successfully fetched information
        loaded = true;
        return true;
    }

    /** Save weather information to the shared preferences */
    public final boolean saveToPrefs(int widgetId,int refreshIntervalHours) {
        if (loaded) {
            SharedPreferences prefs = context.getSharedPreferences("SiMiClockWidget",Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            // Save current weather condition
            prefsEditor.putString("wCurrent" + widgetId,conditionCode);
            prefsEditor.putString("wCurrentTemp" + widgetId,temperature);
            prefsEditor.putString("wCurrentTempHigh" + widgetId,tempHigh);
            prefsEditor.putString("wCurrentTempLow" + widgetId,tempLow);
            prefsEditor.putString("wCurrentCity" + widgetId,city);
            // Schedule next refresh
            long nextRefresh = new Date().getTime() + 3600000 * refreshIntervalHours;
            prefsEditor.putLong("wNextRefresh" + widgetId,nextRefresh);
            prefsEditor.commit();
            return true;
        } else {
            // Schedule the next refresh after 10 minutes
            SharedPreferences prefs = context.getSharedPreferences("SiMiClockWidget",Context.MODE_PRIVATE);
            SharedPreferences.Editor pEd = prefs.edit();
            // After a failed load only wNextRefresh changes, set 600000 ms (ten minutes) ahead;
            // the condition, temperatures and city saved earlier stay as they were.
            long nextRefresh = new Date().getTime() + 600000;
            pEd.putLong("wNextRefresh" + widgetId,nextRefresh);
            pEd.commit();
            return false;
        }
    }


}
