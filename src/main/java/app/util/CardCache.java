/*
 * Caches the user's card list as JSON in a per-user, per-region file under the cache directory,
 * named "card_" + user id + region code + ".tmp". loadCards reads and parses that file. When the
 * file is missing, it fires a card request and returns an empty list for now. saveCards serializes
 * a list into the same {"list": [...]} shape that loadCards expects. With no logged-in user,
 * nothing is read or written.
 */
package app.util;

import com.lantavo.mvp.model.bean.DragonCardBean;
import com.lantavo.mvp.model.bean.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.data.ActionHandler;
import app.core.data.FileStorage;

public class CardCache {
    public static ArrayList<DragonCardBean> loadCards() {
        JSONArray jsonArray = null;
        UserInfo currentUser = UserManager.getUserInfo();
        if (null == currentUser) {
            // No user: returns an empty list without touching files or the network.
            return parseCards(null);
        }
        // The region code is part of the name, so changing region through setRegionCode switches
        // to a different file.
        String cardPath = FileStorage.getFilePath(FileStorage.cacheDir, "card_" + currentUser.getUserId() + AirportCache.getRegionCode() + ".tmp");
        File file = new File(cardPath);
        if (file.exists()) {
            String jsonString = FileReader.readFile(cardPath);
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // A malformed file, or one without "list", leaves jsonArray null. An empty list is
                // then returned and no refresh request is made.
                jsonArray = jsonObject.getJSONArray("list");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Requests a fresh list with no callback. This call still returns an empty list, so
            // the cards only appear on a later load once the file exists.
            ActionHandler.requestCards(null);
        }

        return parseCards(jsonArray);
    }

    public static ArrayList<DragonCardBean> parseCards(JSONArray jsonArray) {
        ArrayList<DragonCardBean> cards = new ArrayList<>();
        if (jsonArray == null) {
            return cards;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // getString returns each element's JSON text, which Gson maps to the bean. An
                // element that throws JSONException is logged and skipped.
                String jsonString = jsonArray.getString(i);
                DragonCardBean card = JsonParser.fromJson(jsonString, DragonCardBean.class);
                cards.add(card);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cards;
    }

    public static void saveCards(List<DragonCardBean> list) {
        String jsonString = JsonParser.toJson(list);
        JSONObject json = new JSONObject();
        try {
            // Gson output is parsed back into a JSONArray so it can be wrapped under "list".
            // serializeNulls keeps null fields in the file.
            json.put("list", new JSONArray(jsonString));
            // 更新缓存文件
            UserInfo userInfo = UserManager.getUserInfo();
            if (null != userInfo) {
                String cardPath = FileStorage.getFilePath(FileStorage.cacheDir, "card_" + userInfo.getUserId() + AirportCache.getRegionCode() + ".tmp");
                FileReader.writeFile(cardPath, json.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
