package com.dramevik.xiaoshuang.gexingqiannming.tool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stroke sequences of the 3,755 GB2312 level-1 characters, one letter per stroke (h 横, s 竖,
 * p 撇, n 捺/点, z 折), so a sequence's length is the character's stroke count. The table
 * (from Debian's rime-data-stroke) is a class-path resource, read once on first use.
 */
public class HanDict {

    private static Map<String, String> table;

    /** The stroke sequence of ch, or "" for null, "" and characters not in the table. */
    public static String getBH(String ch) {
        if (ch == null || ch.length() == 0) {
            return "";
        }
        String bh = load().get(ch);
        return bh == null ? "" : bh;
    }

    private static synchronized Map<String, String> load() {
        if (table == null) {
            Map<String, String> map = new HashMap<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    HanDict.class.getResourceAsStream("/stroke_gb2312.txt"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    map.put(line.substring(0, 1), line.substring(1));
                }
            } catch (IOException e) {
                throw new IllegalStateException("stroke table unreadable", e);
            }
            table = map;
        }
        return table;
    }
}
