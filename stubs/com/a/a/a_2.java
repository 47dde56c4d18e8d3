// Stand-in for the class BaseActivity.injectDependencies calls in shrunk form as com.a.a.a_2;
// nothing in the code names the library it comes from. The activities inject themselves through
// their UiInjector, so this does nothing.
package com.a.a;

import android.app.Activity;

public final class a_2 {

    private a_2() {
    }

    public static void a(Activity activity) {
    }
}
