package com.EvvoZo;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Lets the framework's own tab code run: Robolectric's shadows of tabs and activity groups are
 * fakes, and its getParent() knows only a parent that a test set, and its finish() never reaches a parent.
 */
public class TabShadows {

    @Implements(Activity.class)
    public static class ParentActivity extends ShadowActivity {
        @RealObject
        Activity realActivity;

        @Implementation
        @Override
        protected Activity getParent() {
            Activity parent = super.getParent();
            // Falls back to the framework's own mParent field, which is set for children started
            // inside an activity group.
            return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
        }

        /** As on a device, a child of an activity group finishes through its parent. */
        @Implementation
        @Override
        protected void finish() {
            // Only mParent decides here, so a parent set by a test does not take over this child's
            // finish.
            Activity parent = ReflectionHelpers.getField(realActivity, "mParent");
            if (parent != null) {
                parent.finishFromChild(realActivity);
            } else {
                super.finish();
            }
        }
    }

    /**
     * Registered for each subclass so activity groups and tab activities get the same parent
     * handling in place of Robolectric's fakes.
     */
    @Implements(ActivityGroup.class)
    public static class Group extends ParentActivity {
    }

    @Implements(TabActivity.class)
    public static class Tabs extends Group {
    }

    /**
     * This shadow is empty, so TabHost runs its own code.
     */
    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false, minSdk = 34)
    public static class SandboxAuthority {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // On API 34 and up, no intent is treated as an SDK sandbox activity.
            return false;
        }
    }
}
