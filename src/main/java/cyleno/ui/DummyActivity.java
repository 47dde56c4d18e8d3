/*
 * Activity that finishes itself right after creation, so launching it shows no screen.
 */
package cyleno.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class DummyActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
