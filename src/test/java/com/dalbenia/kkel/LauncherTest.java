/*
 * Checks that the app's launcher entry resolves to UserTypeSelectionActivity, and that this screen
 * shows its title and its two buttons when started through that same launcher intent. The intent
 * is limited to the app's package, so only this app's launcher activities are considered.
 */
package com.dalbenia.kkel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dalbenia.kkel.activity.UserTypeSelectionActivity;

import org.junit.Test;

public class LauncherTest extends ServerTestBase {

    @Test
    public void launcherOpensUserTypeSelection() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context().getPackageName());
        ResolveInfo info = context().getPackageManager().resolveActivity(launch, 0);
        assertEquals(UserTypeSelectionActivity.class.getName(), info.activityInfo.name);

        // setClassName makes the launcher intent explicit, so the controller starts exactly the
        // activity the resolver found.
        UserTypeSelectionActivity activity = start(UserTypeSelectionActivity.class,
                launch.setClassName(context(), info.activityInfo.name));
        assertEquals("User Type Selection", activity.getTitle().toString());
        assertEquals("New User", text(activity, R.id.newuser));
        assertEquals("Login", text(activity, R.id.login));
    }
}
