package com.vellalor.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The stub server's data: one JSON tree merged from every seed/*.json file (each file an object whose keys
 * are tables, each table an array of records). Kept in memory and changed by the routes; reset() reloads it.
 */
public class Store {
    private final File seedDir;
    private JSONObject data;

    public Store(String seedDir) throws IOException {
        this.seedDir = new File(seedDir);
        reset();
    }

    public synchronized void reset() throws IOException {
        JSONObject merged = new JSONObject(true);
        File[] files = seedDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed folder " + seedDir.getAbsolutePath());
        }
        Arrays.sort(files);
        for (File file : files) {
            merged.putAll(JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
        }
        data = merged;
    }

    public synchronized JSONArray table(String name) {
        JSONArray table = data.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            data.put(name, table);
        }
        return table;
    }

    public synchronized JSONObject find(String table, String field, String value) {
        for (int i = 0; i < table(table).size(); i++) {
            JSONObject record = table(table).getJSONObject(i);
            if (value != null && value.equals(record.getString(field))) {
                return record;
            }
        }
        return null;
    }

    public synchronized String nextId(String table) {
        long max = 0;
        for (int i = 0; i < table(table).size(); i++) {
            try {
                max = Math.max(max, Long.parseLong(table(table).getJSONObject(i).getString("id")));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }
}
