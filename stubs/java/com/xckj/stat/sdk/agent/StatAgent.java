package com.xckj.stat.sdk.agent;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in (stubs/) for an analytics agent that is not rebuilt here: it only records page
 * starts, ends, pauses and events in memory, in order ("start:NAME", "end", "end:NAME", "pause",
 * "event:ID").
 */
public class StatAgent {

    public static final List<String> records = new ArrayList<>();

    public static void onPageStart(String name) {
        records.add("start:" + name);
    }

    public static void onPageEnd() {
        records.add("end");
    }

    public static void onPageEnd(String name) {
        records.add("end:" + name);
    }

    public static void onPause() {
        records.add("pause");
    }

    public static void onEvent(Context context, String eventId, String label) {
        records.add("event:" + eventId);
    }
}
