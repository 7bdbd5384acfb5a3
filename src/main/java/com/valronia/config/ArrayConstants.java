/*
 * Holds fixed string arrays; sortIds is read by the same index as sortLabels, so it needs as many
 * entries.
 */
package com.valronia.config;

/**
 * 常用数组常量
 */

public interface ArrayConstants {

    String[] sortLabels = {"排序", "综合评分", "人气优先"};
    String[] sortIds = {"", "allFeeling", "allUserAmount"};

    String[] examTypes = {"生化", "血常规", "尿常规", "大便常规", "B超", "X光", "CT", "核磁", "腔镜", "心电图", "脑电图", "血管造影"};

    String[] reportReasons = {"虚假信息", "广告骚扰", "诱导分享", "谣言", "政治敏感", "违法（暴力恐怖、违禁品等）", "其他（收集隐私信息等）"};
}
