/*
 * A static screen with no logic of its own: it only inflates its layout, and leaving it is left to
 * default back handling.
 */
package quh.surpipa.breezzy;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows a short text about the app. The system back key finishes it and returns to the slide
 * screen.
 */
public class ViewInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_info);
    }
}
