/*
 * Loads the bundled region list from the proandcity.txt asset and sorts it into three lists of
 * string maps: provinces, cities and districts. Cities and districts keep parent_id, so a caller
 * can link each entry to the level above. getProAndCity must run before the getters return
 * anything, and the getters hand back the same lists the loader fills.
 */
package com.example.shopcg.utils;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PcUtil {
    private ArrayList<HashMap<String, String>> pros;
    private ArrayList<HashMap<String, String>> cities;
    private ArrayList<HashMap<String, String>> dis;
    private Activity activity;

    public PcUtil(Activity activity) {
        this.activity = activity;
        pros = new ArrayList<>();
        cities = new ArrayList<>();
        dis = new ArrayList<>();
    }

    /**
     * The returned list is the one getProAndCity appends to, so a caller's changes are seen here
     * too.
     */
    public ArrayList<HashMap<String, String>> getPros() {
        return pros;
    }

    public ArrayList<HashMap<String, String>> getCities() {
        return cities;
    }

    public ArrayList<HashMap<String, String>> getDis() {
        return dis;
    }

    /**
     * Reads the asset line by line and joins the lines with no separator, returning null if
     * opening or reading fails.
     */
    private String getJson() {
        try (InputStream is = activity.getAssets().open("proandcity.txt");
             InputStreamReader isr = new InputStreamReader(is);
             BufferedReader br = new BufferedReader(isr)) {
            String line = "";
            StringBuffer sb = new StringBuffer();
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true once the whole array is read. It returns false if the asset cannot be read or
     * any entry lacks one of the four fields, and a failure midway keeps the entries added before
     * it. The lists are never cleared, so a second call appends every region again.
     */
    public boolean getProAndCity() {
        try {
            String jaString = getJson();

            if (jaString != null) {
                JSONObject jo = new JSONObject(jaString.trim());
                JSONArray jaData = jo.getJSONArray("data");
                for (int i = 0; i < jaData.length(); i++) {
                    JSONObject ag = jaData.getJSONObject(i);
                    String region_id = ag.getString("region_id");
                    String region_type = ag.getString("region_type");
                    String parent_id = ag.getString("parent_id");
                    String region_name = ag.getString("region_name");
                    // Types other than 1, 2 and 3 are skipped; a province map holds only region_id
                    // and region_name, while cities and districts also carry parent_id.
                    switch (region_type) {
                        case "1":
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("region_id", region_id);
                            hashMap.put("region_name", region_name);
                            pros.add(hashMap);
                            break;
                        case "2":
                            hashMap = new HashMap<>();
                            hashMap.put("region_id", region_id);
                            hashMap.put("region_name", region_name);
                            hashMap.put("parent_id", parent_id);
                            cities.add(hashMap);
                            break;
                        case "3":
                            hashMap = new HashMap<>();
                            hashMap.put("region_id", region_id);
                            hashMap.put("region_name", region_name);
                            hashMap.put("parent_id", parent_id);
                            dis.add(hashMap);
                            break;
                    }
                }


                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

}
