/*
 * Builds its screen in code: one padded TextView holding the policy string becomes the whole
 * content view, with no layout file.
 */
package myapp.suvichar.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import myapp.suvichar.R;

/**
 * Shows the app's privacy policy.
 */
public class Privacy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // setPadding takes raw pixels, so this is 32 px on each side whatever the screen density.
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.privacy_policy);
        setContentView(text);
    }
}
