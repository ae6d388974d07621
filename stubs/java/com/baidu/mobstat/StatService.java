package com.baidu.mobstat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in (stubs/) for an analytics service that is not rebuilt here: it only records the
 * page starts and ends in memory, in order ("start:NAME", "end:NAME").
 */
public class StatService {

    public static final List<String> records = new ArrayList<>();

    public static void onPageStart(Context context, String name) {
        records.add("start:" + name);
    }

    public static void onPageEnd(Context context, String name) {
        records.add("end:" + name);
    }
}
