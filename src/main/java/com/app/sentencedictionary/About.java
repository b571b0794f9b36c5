/*
 * Shows a static about screen by inflating its layout on creation, with no state or behaviour
 * beyond that.
 */
package com.app.sentencedictionary;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }
}
