/*
 * Parses a server reply with the fields state, des, activity and body, with state -10000 and a
 * generic error text as defaults for anything missing. The body text and the caller's type go to a
 * ResponseParser, which the handlers later ask for the typed result. Parsing runs once, from the
 * constructor; a JSON error is printed and keeps whatever was read before it.
 */
package com.valronia.net.response;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.valronia.utils.StringUtils;

public class MyMessage implements Serializable {

    /**
     * 结构体中状态数据
     */
    private int state = -10000;

    /**
     * 结构体中描述数据
     */
    private String description = "服务器出错，请稍后再试...";

    /**
     * 结构体中 资源数据
     */
    private ResponseParser body;

    /**
     * 是否有活动
     */
    private boolean activity;

    private void parseJson(String json, int type) {
        try {
            JSONObject jsonObject = null;
            // Null or empty input leaves jsonObject null, so state stays -10000, activity false
            // and body null.
            if (StringUtils.isNotEmpty(json)) {
                jsonObject = new JSONObject(json);
            }
            if (jsonObject != null) {
                if (jsonObject.has("state")) {
                    state = jsonObject.getInt("state");
                }
                if (jsonObject.has("des")) {
                    description = jsonObject.getString("des");
                }
                if (jsonObject.has("activity")) {
                    // Only the strings "0" and "1" change activity; any other value leaves it
                    // false.
                    if ("0".equals(jsonObject
                            .getString("activity"))) {
                        activity = false;
                    } else if ("1".equals(jsonObject
                            .getString("activity"))) {
                        activity = true;
                    }
                }
                // A missing body still yields a ResponseParser, with null text, so once the JSON
                // parses, the handlers get a non-null body.
                if (jsonObject.has("body")) {
                    body = new ResponseParser(
                            jsonObject.getString("body"), type);
                } else {
                    body = new ResponseParser(null, type);
                }
            }
        } catch (JSONException e) {
            // Parsing stops at the failing field: a state that is not a number throws before des
            // is read, so the default state and text remain and body stays null.
            e.printStackTrace();
        }
    }

    /**
     * 解析返回的数据
     */
    public MyMessage(String json, int type) {
        parseJson(json, type);
    }

    public ResponseParser getBody() {
        return body;
    }

    public String getDescription() {
        return description;
    }

    public int getState() {
        return state;
    }

    public boolean isActivity() {
        return activity;
    }

    public void setActivity(boolean activity) {
        this.activity = activity;
    }

    public void setBody(ResponseParser body) {
        this.body = body;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "MyMessage{" + "state=" + state + ", description='"
                + description + '\'' + ", body=" + body + ", activity="
                + activity + '}';
    }

}
