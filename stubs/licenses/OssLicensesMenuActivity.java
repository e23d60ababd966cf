/*
 * Shows a titled list whose rows are the trimmed, non-blank lines of the raw resource, and throws
 * IllegalStateException when that resource cannot be read.
 */
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the OSS-licences library's menu screen, which no registry serves: the settings
 * screen starts this activity by the library's class name, and it lists the app's libraries, one
 * row each, from the app's raw resource "libraries" (one name a line).
 */
public class OssLicensesMenuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licences");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, readLibraries()));
        setContentView(list);
    }

    private List<String> readLibraries() {
        List<String> names = new ArrayList<>();
        int id = getResources().getIdentifier("libraries", "raw", getPackageName());
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(getResources().openRawResource(id), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.trim().isEmpty()) {
                    names.add(line.trim());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("The app's library list cannot be read", e);
        }
        return names;
    }
}
