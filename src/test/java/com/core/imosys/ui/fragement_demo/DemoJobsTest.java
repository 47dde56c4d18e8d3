/*
 * Starts DemoActivity through its whole lifecycle and checks that it shows DemoFragment, found by
 * its class name as tag, whose NativeAdsView sits inside the container, is visible, carries the
 * sponsored title and shows its install button.
 */
package com.core.imosys.ui.fragement_demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.core.imosys.ui.custom.NativeAdsView;
import com.omgapps.sleep.samppo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The demo screen. */
@RunWith(RobolectricTestRunner.class)
public class DemoJobsTest {

    @Test
    public void demoActivityShowsDemoFragmentWithItsNativeAdsView() {
        DemoActivity activity = Robolectric.buildActivity(DemoActivity.class).setup().get();
        // A tag other than the class name would return null and fail at the visibility check.
        DemoFragment fragment = (DemoFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DemoFragment.class.getName());
        assertTrue(fragment.isVisible());
        View shown = activity.findViewById(R.id.container).findViewById(R.id.nativeAdsView);
        assertTrue(shown instanceof NativeAdsView);
        // The view found in the layout is the same instance the fragment keeps in its field.
        assertEquals(fragment.nativeAdsView, shown);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(activity.getString(R.string.ads_sponsored),
                ((TextView) shown.findViewById(R.id.ads_title)).getText().toString());
        assertTrue(shown.findViewById(R.id.ads_install).isShown());
    }
}
