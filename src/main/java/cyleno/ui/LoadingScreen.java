/*
 * Splash screen that fills a progress bar over about one and a half seconds and then opens
 * SelectActivity. LoadingTask builds the layout in onPreExecute, counts on a background thread,
 * shows each step through onProgressUpdate, and when done starts SelectActivity and finishes this
 * activity.
 */
package cyleno.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.omgapps.sleep.samppo.R;

public class LoadingScreen extends AppCompatActivity {
    private ViewSwitcher viewSwitcher;

    @Override
    public void onBackPressed() {
        // Only one view is ever added, so the displayed child stays 0 and the back key is ignored
        // while loading.
        if (this.viewSwitcher.getDisplayedChild() != 0) super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
        // Landscape is forced back to portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onPreExecute runs inside execute(), so the view switcher exists before onCreate returns.
        new LoadingScreen.LoadingTask().execute(new Void[0]);
    }

    @Override
    public void onDestroy() {
        this.viewSwitcher = null;
        super.onDestroy();
    }

    private class LoadingTask extends AsyncTask<Void, Integer, Void> {
        private ProgressBar progressBar;
        private TextView progressText;

        private LoadingTask() {
        }

        /**
         * Waits 300 ms five times on the task's own monitor; x goes from 1 to 5, publishing 25,
         * 50, 75, 100 and 125 percent. An interrupt ends the count early, and onPostExecute still
         * follows.
         */
        protected Void countUp(Void... params) {
            try {
                int x = 0;
                synchronized (this) {
                    while (x <= 4) {
                        wait(300L);
                        x++;
                        publishProgress(x * 25);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void openSelectActivity(Void result) {
            // finish() takes the splash off the back stack, so pressing back in SelectActivity
            // doesn't return here.
            LoadingScreen.this.startActivity(new Intent(LoadingScreen.this, SelectActivity.class));
            LoadingScreen.this.finish();
        }

        protected void showProgress(Integer... progress) {
            // Values above 100, such as the last step's 125, are skipped, so the bar and text stop
            // at 100%.
            if (progress[0] <= 100) {
                this.progressText.setText("Progress: " + Integer.toString(progress[0]) + "%");
                this.progressBar.setProgress(progress[0]);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            return this.countUp(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            this.openSelectActivity(result);
        }

        @Override
        protected void onPreExecute() {
            // The layout is inflated into a ViewSwitcher built in code, which is then set as the
            // content; activity_loadingscreen must contain tv_progress and pb_progressbar.
            LoadingScreen.this.viewSwitcher = new ViewSwitcher(LoadingScreen.this);
            LoadingScreen.this.viewSwitcher.addView(ViewSwitcher.inflate(LoadingScreen.this, R.layout.activity_loadingscreen, null));
            this.progressText = LoadingScreen.this.viewSwitcher.findViewById(R.id.tv_progress);
            this.progressBar = LoadingScreen.this.viewSwitcher.findViewById(R.id.pb_progressbar);
            this.progressBar.setMax(100);
            LoadingScreen.this.setContentView(LoadingScreen.this.viewSwitcher);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            this.showProgress(progress);
        }
    }
}
