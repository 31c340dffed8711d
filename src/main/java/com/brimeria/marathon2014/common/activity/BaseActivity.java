package com.brimeria.marathon2014.common.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Base of the app's activities: inflates through ViewPump (so the app font applies) and keeps
 * the activity as mContext for its screens and listeners.
 */
public class BaseActivity extends AppCompatActivity {
    public Context mContext;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    public Context getMContext() {
        return mContext;
    }
}
