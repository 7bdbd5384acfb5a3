/*
 * Turns a raw JSON response string into a typed result chosen by the integer request code given at
 * construction. parseResponse branches three ways: codes 4700 and 3900 expect a top-level array,
 * while every other code expects an object whose paging and text fields are first copied into
 * instance fields and whose data key, when present, is dispatched by a nested switch. Most array
 * payloads are rewrapped as {"data":[...]} and handed to Gson with a per-bean TypeToken subclass
 * built around this parser. The getters report values stored by parseResponse, so read them only
 * after calling it.
 */
package com.valronia.net.response;

import com.google.gson.Gson;
import com.valronia.askandanswer.bean.AskHomeListBean;
import com.valronia.bean.BangDanListBean;
import com.valronia.bean.HomeBangdanListBean;
import com.valronia.bean.SelectParent;
import com.valronia.config.AppConfig;
import com.valronia.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResponseParser {

    /**
     * Raw response text; parseResponse returns null at once when it is null.
     */
    private String response;
    /**
     * Selects the parsing branch in parseResponse; a code matched by no case yields null.
     */
    private int requestCode;
    /**
     * Filled from the goodAt key of an object response; null until one carries it, and an earlier
     * value survives a later response without the key.
     */
    private String goodAt;
    /**
     * Filled from the des key, not from a key named description.
     */
    private String description;
    /**
     * Read only for request code 3200, where 600, 700 and 500 pick the department, disease or area
     * select token; the default -1 matches none and leaves the result null.
     */
    private int selectType = -1;
    /**
     * These paging counters stay 0 unless an object response carries the matching key; getLastPage
     * exposes pageCurrent and getPageNumber exposes pageNext.
     */
    private int pageCount;
    private int pageCurrent;
    private int pageNext;
    private int rowCount;
    /**
     * Stays -1 when no parsed response had a resultType key.
     */
    private int resultType = -1;

    /**
     * Only stores its inputs; nothing is parsed until parseResponse runs, so set selectType first
     * when the code is 3200.
     */
    public ResponseParser(String response, int requestCode) {
        this.response = response;
        this.requestCode = requestCode;
    }

    //保存缓存
    private void saveCache(String response, String key) {
        // Each call starts a new BackgroundTaskThread, passing this parser, the raw text and the
        // cache file name.
        new BackgroundTaskThread(this, response, key).start();
    }

    public String getResponse() {
        return response;
    }

    /**
     * Takes effect only if called before parseResponse, since the 3200 branch reads it during
     * parsing.
     */
    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    /**
     * Returns null for a null response, an unmatched code, a failed parse or any exception, so
     * callers cannot tell these apart; otherwise the runtime type depends on requestCode and
     * callers cast it.
     */
    @SuppressWarnings("unchecked")
    public Object parseResponse() {
        try {
            if (response != null) {
                Object result = null;
                Gson gson = new Gson();
                if (requestCode == 4700) {//搜索热词
                    // The hot-word cache is written only while AppConfig.isSplashShown is false,
                    // and before parsing, so text that later fails to parse is still saved.
                    if (!AppConfig.isSplashShown) {
                        saveCache(response, "searchHotWords.txt");
                    }
                    // The bare array is rewrapped, e.g. ["a","b"] becomes {"data":["a","b"]}, so
                    // Gson maps it under the data key; a non-array response throws and the call
                    // returns null.
                    result = gson.fromJson("{\"data\":" + new JSONArray(response).toString() + "}", new SearchHotWordsType(this).getType());
                } else if (requestCode == 3900) {//首页的榜单
                    // Expects an array of arrays: each inner array is wrapped and parsed into one
                    // BangDanListBean, so [[...],[...]] yields two entries; an element that is not
                    // an array throws a ClassCastException and the whole call returns null.
                    JSONArray jsonArray = new JSONArray(response);
                    HomeBangdanListBean homeBangdanListBean = new HomeBangdanListBean();
                    homeBangdanListBean.data = new ArrayList<BangDanListBean>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        BangDanListBean bangDanListBean = gson.fromJson("{\"data\":" + ((JSONArray) jsonArray.get(i)).toString() + "}", new BangDanListType(this).getType());
                        if (bangDanListBean != null) {
                            homeBangdanListBean.data.add(bangDanListBean);
                        }
                    }
                    // The cache is saved and a result returned only when at least one bean was
                    // parsed; an empty outer array writes no cache and returns null.
                    if (homeBangdanListBean.data.size() > 0) {
                        saveCache(response, "homeCache.txt");
                        result = homeBangdanListBean;
                    }
                } else {
                    LogUtils.logWarn(response);
                    // Every other code expects a JSON object; a top-level array here throws and
                    // the call returns null.
                    JSONObject jsonObject = new JSONObject(response);
                    // Metadata is copied before the per-code dispatch, and a non-integer value
                    // under any of these keys throws, so the whole call returns null.
                    if (jsonObject.has("pageCount")) {
                        pageCount = jsonObject.getInt("pageCount");
                    }
                    if (jsonObject.has("pageCurrent")) {
                        pageCurrent = jsonObject.getInt("pageCurrent");
                    }
                    if (jsonObject.has("pageNext")) {
                        pageNext = jsonObject.getInt("pageNext");
                    }
                    if (jsonObject.has("rowCount")) {
                        rowCount = jsonObject.getInt("rowCount");
                    }
                    if (jsonObject.has("resultType")) {
                        resultType = jsonObject.getInt("resultType");
                    }
                    if (jsonObject.has("goodAt")) {
                        goodAt = jsonObject.getString("goodAt");
                    }
                    if (jsonObject.has("des")) {
                        description = jsonObject.getString("des");
                    }
                    // For 4800, a body holding a one-element array returns early with only
                    // hotWords set from that element, which must itself be an array; any other
                    // length falls through to the data handling below.
                    if (requestCode == 4800) {
                        if (jsonObject.has("body")) {
                            String body = jsonObject.getString("body");
                            JSONArray jsonArray = new JSONArray(body);
                            AskHomeListBean askHomeListBean = new AskHomeListBean();
                            if (jsonArray.length() == 1) {//问答首页的热词记录是json数组，其中的元素为热词列表
                                AskHomeListBean askHomeListBean1 = gson.fromJson("{\"hotWords\":" + ((JSONArray) jsonArray.get(0)).toString() + "}", new AskHomeListType(this).getType());
                                // If Gson yields null, the fresh bean is still returned with
                                // hotWords unset.
                                if (askHomeListBean1 != null) {
                                    askHomeListBean.hotWords = askHomeListBean1.hotWords;
                                }
                                return askHomeListBean;
                            }
                        }
                    }
                    // Code 1 appears in both switches: with a data key it is parsed as a string
                    // map via StringMapType, without one via StringMapCopyType over the whole
                    // object.
                    if (jsonObject.has("data")) {
                        switch (requestCode) {
                            case 1:
                            case 1500:
                            case 2100:
                            case 2800:
                            case 3500:
                            case 3700:
                            case 3800:
                            case 4000:
                                // These codes treat data as a JSON object of key/value pairs
                                // rather than an array.
                                result = (Map) gson.fromJson(jsonObject.getString("data"), new StringMapType(this).getType());
                                break;
                            default://需要单独解析的数据
                                // The remaining codes need data to hold array text; anything else
                                // throws, and codes with no case below leave the result null.
                                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                                switch (requestCode) {
                                    case 200:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new DoctorSortListType(this).getType());
                                        break;
                                    case 300:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new DoctorEvaluationListType(this).getType());
                                        break;
                                    case 400:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new DepartmentSortListType(this).getType());
                                        break;
                                    case 500:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new AreaListType(this).getType());
                                        break;
                                    case 600:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new DepartmentListType(this).getType());
                                        break;
                                    case 700:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new DiseaseListType(this).getType());
                                        break;
                                    case 800:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new DepartmentEvaluationListType(this).getType());
                                        break;
                                    case 900:
                                        // Only the diseaseList value of the first element is used,
                                        // rewrapped under a diseaseList key; an empty array throws
                                        // and the call returns null.
                                        result = gson.fromJson("{\"diseaseList\":" + jsonArray.getJSONObject(0).getString("diseaseList") + "}", new DiseaseOfDepartmentType(this).getType());
                                        break;
                                    case 1000:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new SymptomListType(this).getType());
                                        break;
                                    case 1100:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new AskAnswerItemListType(this).getType());
                                        break;
                                    case 1200:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new TopicListType(this).getType());
                                        break;
                                    case 1300:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new CommentListType(this).getType());
                                        break;
                                    case 1400:
                                        // Reads eight strings from the first element; any missing
                                        // key throws and the whole call returns null.
                                        String numbers = jsonArray.getJSONObject(0).getString("concern");
                                        String imgUrl = jsonArray.getJSONObject(0).getString("imgUrl");
                                        String hospitalBrief = jsonArray.getJSONObject(0).getString("hospitalBrief");
                                        String flowerNumber = jsonArray.getJSONObject(0).getString("concernCount");
                                        String flagCount = jsonArray.getJSONObject(0).getString("flagCount");
                                        String hospitalName = jsonArray.getJSONObject(0).getString("hospitalName");
                                        String longitude = jsonArray.getJSONObject(0).getString("lon");
                                        String latitude = jsonArray.getJSONObject(0).getString("lat");
                                        Map<String, String> jsonMap = new HashMap<>();
                                        jsonMap.put("concern", numbers);
                                        // Two map keys differ from the JSON keys: imgUrl is stored
                                        // as hoapitalImageUrl and hospitalBrief as
                                        // hospitalIntroduce, so readers must use these map keys.
                                        jsonMap.put("hoapitalImageUrl", imgUrl);
                                        jsonMap.put("hospitalIntroduce", hospitalBrief);
                                        jsonMap.put("hospitalName", hospitalName);
                                        jsonMap.put("concernCount", flowerNumber);
                                        jsonMap.put("flagCount", flagCount);
                                        jsonMap.put("lon", longitude);
                                        jsonMap.put("lat", latitude);
                                        result = jsonMap;
                                        break;
                                    case 1600:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new AttentionDepDocListType(this).getType());
                                        break;
                                    case 1700:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new FlagListType(this).getType());
                                        break;
                                    case 1800:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new FlagWallListType(this).getType());
                                        break;
                                    case 2000:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new FlowerListType(this).getType());
                                        break;
                                    case 2200:
                                        // Returns only the brief text as a String, not a bean.
                                        result = jsonArray.getJSONObject(0).getString("hospitalBrief");
                                        break;
                                    case 2300:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new AccountListType(this).getType());
                                        break;
                                    case 2600:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new GuideImageListType(this).getType());
                                        break;
                                    case 2700:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new DisplayListType(this).getType());
                                        break;
                                    case 3000:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new MessageListType(this).getType());
                                        break;
                                    case 3200:
                                        // The bean type comes from selectType, not from the
                                        // response; the cast to SelectParent throws if the parsed
                                        // bean is not one, which ends in null.
                                        if (selectType == 600) {
                                            result = (SelectParent) gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new DepartmentSelectType(this).getType());
                                        } else if (selectType == 700) {
                                            result = (SelectParent) gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new DiseaseSelectType(this).getType());
                                        } else if (selectType == 500) {
                                            result = (SelectParent) gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new AreaSelectType(this).getType());
                                        }
                                        break;
                                    case 3300:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new UnhealthyListType(this).getType());
                                        break;
                                    case 3400:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new MyEvaluationListType(this).getType());
                                        break;
                                    case 3600:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new EvaReplyListType(this).getType());
                                        break;
                                    case 4100:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new DiseaseSortListType(this).getType());
                                        break;
                                    case 4200:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new HomeBannerType(this).getType());
                                        break;
                                    case 4300:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new BannerCategoryType(this).getType());
                                        break;
                                    case 4400:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new BannerContentType(this).getType());
                                        break;
                                    case 4500:
                                        // Unlike most codes, 4500 and 4600 parse the first element
                                        // directly as one object without the data wrapper; later
                                        // elements are ignored.
                                        result = gson.fromJson(jsonArray.getJSONObject(0).toString(), new DoctorEvaluationType(this).getType());
                                        break;
                                    case 4600:
                                        result = gson.fromJson(jsonArray.getJSONObject(0).toString(), new DepartmentEvaluationType(this).getType());
                                        break;
                                    case 4900:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new HomeAdType(this).getType());
                                        break;
                                    case 5000:
                                        result = gson.fromJson("{\"data\":" + jsonArray.toString() + "}", new HosDepartmentType(this).getType());
                                        break;
                                }
                                break;
                        }
                    } else {
                        // Without a data key only codes 100, 1, 1900, 2900 and 3100 produce a
                        // result, each from the whole object including any paging keys.
                        switch (requestCode) {
                            case 100:
                                result = gson.fromJson(jsonObject.toString(), new UserType(this).getType());
                                break;
                            case 1:
                            case 1900:
                            case 2900:
                            case 3100:
                                result = (Map) gson.fromJson(jsonObject.toString(), new StringMapCopyType(this).getType());
                                break;
                        }
                    }
                }
                return result;
            } else {
                return null;
            }
        } catch (Exception e) {
            // JSON, cast and Gson errors all land here and are printed, then reported as null.
            e.printStackTrace();
            return null;
        }
    }

    public String getGoodAt() {
        return goodAt;
    }

    public String getDescription() {
        return description;
    }

    public int getResultType() {
        return resultType;
    }

    /**
     * Returns pageCurrent from the parsed object responses, or 0 if none carried it.
     */
    public int getLastPage() {
        return pageCurrent;
    }

    /**
     * Returns pageNext, not a page count; 0 when no parsed response carried it.
     */
    public int getPageNumber() {
        return pageNext;
    }

    /**
     * Stays 0 unless an object response carried rowCount.
     */
    public int getRowCount() {
        return rowCount;
    }
}
